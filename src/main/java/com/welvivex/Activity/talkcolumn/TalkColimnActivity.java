/*
 * Shows a paged vertical list of talk columns with pull-to-refresh and load-more. The field page
 * is shared by the listeners and the presenter callbacks. A refresh resets it to 1 and a load-more
 * adds one before asking the presenter for that page. A success clears the list on page 1 and
 * appends on later pages. An error steps a later page back. Tapping a row opens the detail screen
 * for that column's id, and both help entries open the same web view screen.
 */
package com.welvivex.Activity.talkcolumn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkColumnHomeAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.TalkColumnBean;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TalkColimnActivity extends BaseActivity<TalkColumnPresenter> implements TalkColumnView,RVOnItemOnClickWithType, View.OnClickListener {

    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    Toolbar common_toolbar;
    TextView txt_toolbar_title,findHelpText;
    private TalkColumnHomeAdapter talkColumnHomeAdapter;

    /**
     * The same list instance is handed to the adapter, so it is only ever cleared or appended in
     * place and then followed by notifyDataSetChanged; replacing the reference would detach it
     * from what the adapter shows.
     */
    private List<TalkColumnBean> talkColumnList;
    /**
     * One-based number of the page last requested; the success and error callbacks read it to
     * decide between replacing and appending, or whether to roll back.
     */
    private int page = 1;
    RelativeLayout emptyLinear;

    public static void start(Context activity){
        activity.startActivity(new Intent(activity,TalkColimnActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talkcolimn;
    }

    @Override
    public void initView() {
        nestedScrollView = (NestedScrollView) findViewById(R.id.activity_talkcolimn_nestedScrollView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.activity_talkcolimn_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.activity_talkcolimn_recycler);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        findHelpText = (TextView) findViewById(R.id.activity_talkcolimn_findHelpText);
        emptyLinear = (RelativeLayout) findViewById(R.id.activity_talkcolimn_emptyLinear);
        findViewById(R.id.activity_talkcolimn_findHelpLinear).setOnClickListener(this);
        findViewById(R.id.kefuweixin_text).setOnClickListener(this);

        setSupportActionBar(common_toolbar);
        txt_toolbar_title.setText("全部专栏");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before the adapter is built below, because the adapter receives this
        // reference.
        talkColumnList = new ArrayList<>();

        initRefreshAndLoadMore();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        talkColumnHomeAdapter = new TalkColumnHomeAdapter(this,talkColumnList,this);
        recyclerView.setAdapter(talkColumnHomeAdapter);

        // The indicator stays up until the presenter's first load reports success or error, as
        // both callbacks call hideloading.
        showloading();
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so it is switched back on in the next line.
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findHelpText.getPaint().setAntiAlias(true);
    }

    private void initRefreshAndLoadMore() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, which makes the success callback
                // clear the list.
                page = 1;
                presenter.getTalkColumnInfo(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moving from page 2 to 3 requests page 3; if that fails, getTalkColumnError moves
                // the counter back to 2 so the next load-more asks for 3 again.
                page += 1;
                presenter.getTalkColumnInfo(page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_talkcolimn_findHelpLinear:
            case R.id.kefuweixin_text:
                // Both the help row and the text open the web view screen with type 12 and empty
                // string arguments.
                WebViewActivity.startAction(this,12,"","");
                break;
        }
    }

    @Override
    public void getTalkColumnSuccess(TalkColumnHomeBean bean) {
        hideloading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // When data is null or empty the list and the scroll view visibility stay as they were;
        // only the refresh and load-more spinners are stopped.
        if(bean.data!=null && bean.data.size()>0){
            nestedScrollView.setVisibility(View.VISIBLE);
            // Page 1 comes from a refresh or the first load, so old rows are dropped before
            // adding; later pages are appended.
            if(page<=1){
                talkColumnList.clear();
            }
            talkColumnList.addAll(bean.data);
            talkColumnHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTalkColumnError() {
        hideloading();
        // Only a failed load-more is rolled back; a failed refresh stays on page 1, so a later
        // pull retries from the start.
        if(page>1){
            page -= 1;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Loading is hidden and this network error message is shown, with 3 as the second
        // argument.
        hideloadingCustom("网络异常,下拉重新加载",3);
    }



    @Override
    public void getTalkColumnSuccess(ContactImgBean bean) {

    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // The position indexes talkColumnList, which is the list the adapter renders, so row
        // positions match entries.
        TalkColumnInfoActivity.start(this, talkColumnList.get(position).id);
    }
}
