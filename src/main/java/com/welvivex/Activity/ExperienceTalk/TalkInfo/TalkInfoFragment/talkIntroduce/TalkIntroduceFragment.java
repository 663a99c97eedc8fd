/*
 * Shows a talk's introduction page: cover, price, length, rating, author card, category tags and
 * chapter list. Loading is lazy: lazyFetchData hides the scroll view, shows the loading state and
 * asks the presenter for the talk info. getTalkInfoSuccess then fills the header, passes purchase
 * and title data up to TalkInfoActivity, builds the chapter adapter and only then requests the
 * chapters; that callback fills the shared list and ends the loading and refresh states.
 * Pull-to-refresh repeats the talk-info request, so each refresh rebuilds the adapter and reloads
 * the chapters. Tapping a chapter opens playback when logged in, otherwise the login screen.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkIntroduce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkPlay.TalkPlayActivity;
import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkInfoListAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.TalkCategory;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DisplayUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TalkIntroduceFragment extends BaseLazyFragment<TalkIntroducePresenter>
        implements TalkIntroduceView, RVOnItemOnClick, View.OnClickListener {

    NestedScrollView nestedScrollView;
    CircleImageView iv_head_img;
    TextView tv_user_name;
    TextView tv_department;
    TextView tv_study_num;
    TextView tv_tag2;
    ImageView iv_talk_info;
    TextView talk_title;
    TextView talk_price;
    TextView talk_time_length;
    TextView talk_level;
    RecyclerView list_talk_unit;
    SmartRefreshLayout smartRefresh;
    TextView ppt_num;
    ConstraintLayout constr_personal;
    LinearLayout typeLinearContent;

    /**
     * Rebuilt on every talk-info success with the latest isBuy and userId, so a refresh that
     * changes the purchase state reaches the chapter rows.
     */
    private TalkInfoListAdapter adapter;
    /**
     * Created in lazyFetchData and handed to each new adapter; chapter results are written into it
     * with clear and addAll, never by assigning a new list.
     */
    private List<TalkChapterListBean.DataBean> list;
    /**
     * Purchase flag from the talk info; it goes to the activity's bottom bar, the adapter and
     * TalkPlayActivity.
     */
    private int isBuy;
    /**
     * Set by the one-argument constructor, which also keeps it in the arguments, so that a
     * fragment the system recreates with the no-argument constructor reads it back.
     */
    private int talkId;
    /**
     * Author id from the talk info, 0 until the first success; the author card opens this user's
     * personal page.
     */
    private int userId;
    /**
     * Cover path from the talk info, shown in the header and passed on to TalkPlayActivity.
     */
    private String coverImg;

    public TalkIntroduceFragment() {

    }

    public TalkIntroduceFragment(int talkId) {
        this.talkId = talkId;
        Bundle bundle = new Bundle();
        bundle.putInt("talkId", talkId);
        setArguments(bundle);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Arguments take priority when present; with no arguments, talkId keeps the field's value,
        // which is 0 for the no-argument constructor.
        talkId = getArguments() != null ? getArguments().getInt("talkId") : talkId;
        nestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.iv_talk_nestedScrollView);
        iv_head_img = (CircleImageView) mRootView.findViewById(R.id.iv_head_img);
        tv_user_name = (TextView) mRootView.findViewById(R.id.tv_user_name);
        tv_department = (TextView) mRootView.findViewById(R.id.tv_department);
        tv_tag2 = (TextView) mRootView.findViewById(R.id.tv_tag2);
        iv_talk_info = (ImageView) mRootView.findViewById(R.id.iv_talk_info);
        tv_study_num = (TextView) mRootView.findViewById(R.id.tv_study_num);
        talk_title = (TextView) mRootView.findViewById(R.id.talk_title);
        talk_price = (TextView) mRootView.findViewById(R.id.talk_price);
        talk_time_length = (TextView) mRootView.findViewById(R.id.talk_time_length);
        talk_level = (TextView) mRootView.findViewById(R.id.talk_level);
        list_talk_unit = (RecyclerView) mRootView.findViewById(R.id.list_talk_unit);
        smartRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefresh);
        ppt_num = (TextView) mRootView.findViewById(R.id.ppt_num);
        constr_personal = (ConstraintLayout) mRootView.findViewById(R.id.constr_personal);
        typeLinearContent = (LinearLayout) mRootView.findViewById(R.id.talk_typeLinearContent);
        // Only the constr_personal id has a case in onClick, so clicks that reach it from the name
        // or department view match nothing.
        constr_personal.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_department.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the userId from the last talk-info success, so a click before that passes 0.
        switch (v.getId()) {
            case R.id.constr_personal:
                PresonalPageActivity.startAction(getActivity(), userId);
                break;
        }
    }

    @Override
    public void getTalkInfoFail(int code, String msg) {
        hideloadingFailed();
    }

    @Override
    public void getTalkInfoSuccess(TalkInfoBean result) {
        // Reveals the content hidden in lazyFetchData; the loading view stays until the chapter
        // request ends.
        nestedScrollView.setVisibility(View.VISIBLE);
        userId = result.getData().getUserId();
        isBuy = result.getData().getIsBuy();
        // The fields set here must be filled before the activity call and the adapter below, which
        // read them; that call casts the host to TalkInfoActivity, so any other host throws
        // ClassCastException.
        coverImg = result.getData().getCoverImg();
        //需要将隐藏的底部和对象数据传给activity
        ((TalkInfoActivity) getActivity()).changeBottom(isBuy, result.getData().getTitle(), coverImg, userId, result.getData().getLevel(),result.getData().getPrice(),result.getData().getIsEvaluate(),result.getData().getStatusX());
        // A new adapter is built each time around the same list, which is filled only once
        // getTalkChapterList below returns.
        adapter = new TalkInfoListAdapter(getActivity(), list, isBuy, userId, this);
        list_talk_unit.setAdapter(adapter);
        // Chapters are requested only after the talk info succeeds, so a failed info request
        // leaves the chapter list empty.
        presenter.getTalkChapterList(talkId);

        // The pattern 0.00 always shows two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatPrice = decimalFormat.format(result.getData().getPrice());
        Imagehelper.getInstance().settingWithPath(getActivity(), coverImg)
                .toImageView(iv_talk_info);
        tv_study_num.setText(result.getData().getPlayCount() + "人听过");
        talk_title.setText(result.getData().getTitle());
        talk_price.setText("¥" + formatPrice);
        // Minutes are the truncated quotient and seconds the remainder, with no zero padding or
        // hours: timeCount 125 shows 时长2:5, and 3725 shows 时长62:5.
        double fen = result.getData().getTimeCount() / 60.0;
        double miao = result.getData().getTimeCount() % 60;
        talk_time_length.setText("时长" + (int) fen + ":" + (int) miao);
        talk_level.setText("评分:" + result.getData().getLevel());
        ppt_num.setText(result.getData().getPptCount() + "张PPT");

        Imagehelper.getInstance().settingWithPath(getActivity(), result.getData().getUserPhoto())
                .toImageView(iv_head_img);
        tv_user_name.setText(result.getData().getUserName());
        tv_department.setText(CommonMethod.getGradeInfo(result.getData().getUserSchool()
                , result.getData().getUserDepartment(), result.getData().getUserGrade() + "", result.getData().getUserEducation()));

        //setting tag to text view
        if(result!=null && result.getData().talkCategoryList!=null){
            // Cleared first so that a refresh replaces the tags instead of adding a second set;
            // each tag is inserted at index i, which keeps the server's order.
            typeLinearContent.removeAllViews();
            for(int i=0;i<result.getData().talkCategoryList.size();i++){
                TalkCategory item=result.getData().talkCategoryList.get(i);
                typeLinearContent.addView(getTextView(item.name,item.id),i);
            }
        }

    }

    /**
     * Builds one category chip, 30dp high, a single line with an end ellipsis, bold 11sp text on
     * the back_type_btn background; tapping it opens SearchSortReultActivity for the captured
     * category id.
     */
    private TextView getTextView(String name, final int id){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(30));
        // The margin and padding are raw pixels, not dp: a 40px gap to the right of each chip and
        // 35px side padding. Only the height goes through dip2px.
        layoutParams.setMargins(0,0,40,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView textView = new TextView(getContext());

        textView.setText(name);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(11f);
        textView.setMaxLines(1);
        textView.getPaint().setFakeBoldText(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FD8131));
        textView.setBackgroundResource(R.drawable.back_type_btn);
        textView.setPadding(35,0,35,0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSortReultActivity.start(getActivity(),id,"筛选结果");
            }
        });

        return textView;
    }

    @Override
    public void getTalkInfoError() {
        hideloadingFailed();
    }


    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean result) {
        // Both the refresh spinner and the loading view end even when the result has no data, and
        // then the previous chapters stay in place.
        smartRefresh.finishRefresh();
        hideloading();
        if (result != null && result.getData() != null) {
            list.clear();
            list.addAll(result.getData());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getTalkChapterListFail(int code, String msg) {
        smartRefresh.finishRefresh();
        // Fail and error both end the refresh and show the failed-loading state; the current
        // chapter list is left as it is.
        hideloadingFailed();
    }

    @Override
    public void getTalkChapterListError() {
        smartRefresh.finishRefresh();
        hideloadingFailed();
    }

    @Override
    protected void lazyFetchData() {
        // INVISIBLE rather than GONE keeps the view's space in the layout while loading;
        // getTalkInfoSuccess shows it again.
        nestedScrollView.setVisibility(View.INVISIBLE);
        showloading();
        // The viewer's id is read from preferences under "ID" on each request, so a login between
        // refreshes is reflected in the next one.
        presenter.getTalkInfo(talkId, SharedPreferencesUtil.getInstance().getInt("ID"));
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the layout manager is set here; the adapter is attached later, in
        // getTalkInfoSuccess.
        list_talk_unit.setLayoutManager(manager);
        initRefreshAndLoadMore();
    }

    private void initRefreshAndLoadMore() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the talk info, not just the chapters, so the header, the
                // activity's bottom bar and the chapters are all reloaded.
                presenter.getTalkInfo(talkId, SharedPreferencesUtil.getInstance().getInt("ID"));
            }
        });
        // Only pull-to-refresh is used; the chapter request carries no page, so load-more is
        // turned off.
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talk_introduce;
    }

    @Override
    public void RvOnItemClick(int position) {
        // position is the adapter row index, passed straight to TalkPlayActivity; isBuy and
        // coverImg come from the last talk-info success, and the title is read back from
        // TalkInfoActivity.
        if (CommonMethod.isLogin()) {
            String talkTitle = ((TalkInfoActivity) getActivity()).getTalkTitle();
            TalkPlayActivity.start(getActivity(), talkId, isBuy, coverImg, talkTitle, position);
        } else {
            // When not logged in, the login screen is opened for a result on the host activity and
            // no playback starts from this tap.
            UserLoginActivity.startActionForResult(getActivity());
            return;
        }
    }
}
