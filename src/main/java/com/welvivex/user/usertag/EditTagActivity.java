/*
 * Edits the user's tags. Tags passed in through the intent fill a three-column selected grid
 * (`adapter`), and search results from the server fill a flow layout. Tapping a result appends it
 * to the selection. The "完成" title action joins the selected ids with commas and posts them. On
 * success it broadcasts "userinfo" on RxBus and closes. A button opens `AddTagActivity`.
 */
package com.welvivex.user.usertag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EditTagActivity extends BaseActivity{
    /**
     * Holds the selected tags shown in the grid; its list supplies the ids sent on completion.
     */
    TagAdapter adapter;
    public static final String EXTRA_COMING = "COMING";
    /**
     * The latest search result, indexed by position in the flow layout.
     */
    ArrayList<TagBean> tagList;
    private TagFlowLayout tagFlowLayout;
    RecyclerView recyclerView;
    EditText searchEdit;
    LayoutInflater inflater;
    /**
     * Passes the current tags as a serializable extra, which `onCreate` reads back under the same
     * key.
     */
    public static void startEditTagActivity(Context context, ArrayList<TagBean> tagBeen){
        Intent intent = new Intent(context,EditTagActivity.class);
        intent.putExtra(EXTRA_COMING,tagBeen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.welvivex_edittag_activity);
        searchEdit = (EditText) findViewById(R.id.tag_search_et);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ArrayList<TagBean> tagBeen = (ArrayList<TagBean>) getIntent().getSerializableExtra(EXTRA_COMING);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Without the extra, the selection starts as an empty list, so `adapter` is never null.
        if (tagBeen!=null){
            adapter = new TagAdapter(tagBeen);
        }else {
            adapter = new TagAdapter(new ArrayList<TagBean>());
        }
        recyclerView.setAdapter(adapter);
        setTitle("编辑标签");
        titleFragment.setrightTitle("完成");
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // `tagList` is set before the flow layout gets its adapter, so any tag that can be
                // tapped has a matching entry at that position.
                adapter.addDat(tagList.get(position));
                return true;
            }
        });
        //搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search key is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    // Both branches query with the text as typed, so an empty keyword sends the
                    // same request as the first load.
                    if (!TextUtils.isEmpty(keyword)) {
                       GetLabelList(keyword);
                    } else {
                        GetLabelList("");
                    }
                    hideSoftInputFromWindow();
                    flag = true;
                }
                return flag;
            }
        });
        // The first load searches with an empty keyword.
        GetLabelList("");
    }

    /**
     * Called through the generated view binder's debounced click listener.
     */
    @OnClick(R.id.btn_login_2)
    public void onViewClicked() {
        startActivity(AddTagActivity.class);
    }

    //获取标签
    public void GetLabelList(String p) {
        // The keyword is URL-encoded before it is appended, so "a b" is sent as "a%20b".
        ServerRequest request = new ServerRequest(0,
                "http://tag-server.example/service/personal_center.asmx/GetLabelList?searchBy=" + Uri.encode(p) + "&", new Object[0]);
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    // Each reply replaces `tagList` and builds a fresh flow adapter over it. Each
                    // cell is inflated without being attached, and the flow layout adds it itself.
                    tagList = (ArrayList<TagBean>) JSON.parseArray(serverResult.bodyData.optJSONArray("data").toString(), TagBean.class);
                    tagFlowLayout.setAdapter(new com.welvivex.user.usertag.TagAdapter<TagBean>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView tv = (TextView) inflater.inflate(R.layout.welvivex_tag_cellv,
                                    tagFlowLayout, false);
                            tv.setText(tagBean.getName());
                            return tv;
                        }
                    });
                }
            }
        };
        RequestStarter requestStarter = new RequestStarter(this);
        requestStarter.startControl(request);

    }
    //添加标签
    public void addTage(String p) {
        // `p` is the comma-joined id string built in `fClick`, sent as "labelIds".
        ServerRequest request = new ServerRequest(0,
                "http://tag-server.example/service/personal_center.asmx/AddUserLabels?", new Object[]{"labelIds", p});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if(serverResult.isContinue){
                    // Broadcasts "userinfo" so subscribers can refresh, then closes the screen and
                    // shows the success message.
                    RxBus.getDefault().post("userinfo");
                    finish();
                    MessageDialog dialog = new MessageDialog();
                    dialog.show("编辑成功");

                }
            }
        };
        new RequestStarter(this).startControl(request);

    }

    @Override
    public void fClick(int i) {
        super.fClick(i);
        switch (i){
            case R.id.tv_right:
                List<TagBean> tagBeans = adapter.getmBookList();
                // With no selected tags, a prompt is shown and nothing is sent.
                if (tagBeans!=null&&tagBeans.size()>0){
                    StringBuffer sb = new StringBuffer();
                    for (TagBean tagBean: tagBeans){
                        sb.append(tagBean.getId()+",");
                        System.out.println(tagBean);
                    }
                     // Every id is appended followed by a comma, and the last character is then
                     // cut off, so ids 3 and 7 build "3,7," and send "3,7".
                     addTage(sb.toString().substring(0,sb.toString().length()-1));
                }else {
                    MessageDialog dialog = new MessageDialog();
                    dialog.show("请选择标签");
                }
                break;
        }
    }
}
