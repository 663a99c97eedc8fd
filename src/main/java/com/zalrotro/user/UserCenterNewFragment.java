/*
 * Drives the user-center screen. The root view is inflated once and reused, views and click
 * listeners are bound in onActivityCreated, and each resume shows either a logged-out state or
 * requests user info from the server. The response handler writes profile data and flags into
 * UserPrefs and UserSession, fills the header through setUserInfo, and rebuilds the tab grid
 * through createTabByUserType. Tab choice reads the session identity type and the stored
 * answer-setting flag, so the handler writes those before it rebuilds the tabs. Grid taps find
 * their destination by the tapped tab's icon resource ID.
 */
package com.zalrotro.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.base.BaseFragment;
import com.welvivex.http.Imagehelper;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.view.LineGridView;
import com.zalrotro.common.web.WebActivity;
import com.zalrotro.user.applymaster.ApplyZalrotroActivity;
import com.zalrotro.user.bankcard.MyIncomingActivity;
import com.zalrotro.user.login.LoginWxActivity;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.user.older.theme.MyAllThemeActivity;
import com.zalrotro.user.sharecode.ShareCodeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class UserCenterNewFragment extends BaseFragment {

    /**
     * Inflated once and kept for the fragment's lifetime, so the view tree and its listeners
     * survive view recreation; onCreateView detaches it from any old parent before returning it.
     */
    private View rootView;
    private boolean isCreated;
    private ImageView avatar;
    private ImageView avatarEdit;
    private TextView nameView;
    private TextView identityView;
    private TextView priceView;
    private TextView priceModifyView;
    private TextView incomeView;
    private TextView phoneView;
    private LineGridView gridView;
    private LinearLayout incomeLayout;
    private LinearLayout questionPriceLayout;
    private LinearLayout settlementLayout;
    private LinearLayout topLayout;
    private ScrollView scrollView;
    /**
     * Built with null data; each createTabByUserType call passes it the refilled tabList.
     */
    private TabAdapter tabAdapter;
    /**
     * An item's index in this list equals its grid position, which onItemClick uses to find the
     * tapped tab.
     */
    private List<UserCenterTableModel> tabList;
    private DisplayMetrics displayMetrics;
    /**
     * These three values are resolved once in onActivityCreated and reused by every span and
     * margin update.
     */
    private int highlightColor;
    private int incomeTextSize;
    private int bottomMarginPx;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("dev"," onCreate ");
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_user_center_new, container, false);

        // An Android view can have only one parent, so a reused rootView still attached to a
        // previous container is removed first; adding it again while attached would throw
        // IllegalStateException.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();

        if (viewGroup != null)
            viewGroup.removeView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        setTitle(getString(R.string.my_account));
        titleFragment.setRightImage(R.drawable.user_set);
        titleFragment.setLeftImageInVisable();
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        avatar = (ImageView) view.findViewById(R.id.iv_user_icon);
        avatarEdit = (ImageView) view.findViewById(R.id.iv_user_icon_edit);
        nameView = (TextView) view.findViewById(R.id.tv_user_name);
        identityView = (TextView) view.findViewById(R.id.tv_user_identity);
        priceView = (TextView) view.findViewById(R.id.tv_wen_da_price);
        priceModifyView = (TextView) view.findViewById(R.id.tv_wen_da_price_modify);
        incomeView = (TextView) view.findViewById(R.id.tv_income);
        phoneView = (TextView) view.findViewById(R.id.tv_customer_phone);
        gridView = (LineGridView) view.findViewById(R.id.grid_view);
        incomeLayout = (LinearLayout) view.findViewById(R.id.income_layout);
        questionPriceLayout = (LinearLayout) view.findViewById(R.id.question_price_layout);
        settlementLayout = (LinearLayout) view.findViewById(R.id.settlement_layout);
        topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        displayMetrics = getResources().getDisplayMetrics();
        highlightColor = getResources().getColor(R.color.color_FF9F4C);
        // 19 sp converted to pixels and truncated, which gives 57 px at a scaled density of 3.0,
        // because AbsoluteSizeSpan takes a pixel size.
        incomeTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, displayMetrics));
        // 22 dp in pixels, which is 66 at density 3.0; it is applied below the name while the
        // identity line is hidden.
        bottomMarginPx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, displayMetrics));
        tabList = new ArrayList<>();
        // Starts with no data. tabList is created just above because createTabByUserType below
        // clears and refills it.
        tabAdapter = new TabAdapter(activity, null, R.layout.item_user_center_tab);
        gridView.setAdapter(tabAdapter);
        // The fragment handles all of these clicks itself, and onClick and onItemClick dispatch
        // them by view ID and tab icon.
        topLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        avatarEdit.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        questionPriceLayout.setOnClickListener(this);
        settlementLayout.setOnClickListener(this);
        // Fills the grid with zero badges before any network response arrives, so the grid is not
        // empty.
        createTabByUserType(0,0,0,0,0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        // A non-empty stored user ID is the only login test used on this screen.
        if (!TextUtils.isEmpty(UserPrefs.getUserID())) {
            avatarEdit.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.VISIBLE);
            identityView.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = 0;
            // Refreshes profile, flags and badges on every resume while the user is logged in.
            loadUserInfo(false);
        } else {

            avatar.setImageResource(R.drawable.ic_launcher);
            avatarEdit.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.GONE);
            identityView.setVisibility(View.GONE);
            nameView.setText(R.string.user_login);
            // Rebuilds the tabs from the identity and answer-setting flags still stored, with
            // every badge at zero.
            createTabByUserType(0,0,0,0,0);
            layoutParams.bottomMargin = bottomMarginPx;
        }
        // The margin edited above takes effect only once the params are set back on the view.
        nameView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_layout:
                // Tapping the header does something only when the user is logged out.
                if (TextUtils.isEmpty(UserPrefs.getUserID())) {
                    jumpTo(LoginWxActivity.class);
                }
                break;
            case R.id.iv_user_icon_edit:
                jumpTo(ChangeUserActivity.class);
                break;
            case R.id.question_price_layout:
                startActivityByStatus();
                break;
            case R.id.settlement_layout:
                // When logged in, every branch opens MyIncomingActivity except one. A bound bank
                // card with the first-bind flag set makes this click clear the flag and return, so
                // the next click opens the screen.
                if (!TextUtils.isEmpty(UserPrefs.getUserID())){
                    if(UserPrefs.getBindWeiXin()){
                        startActivity(new Intent(getActivity(), MyIncomingActivity.class));
                    }else{
                        if(UserPrefs.getBindBankCard()){
                            if(UserPrefs.getBindBankCardFirst()){
                                UserPrefs.setBindBankCardFirst(false);
                                return;
                            }
                            startActivity(new Intent(getActivity(), MyIncomingActivity.class));
                        }else{
                            startActivity(new Intent(getActivity(), MyIncomingActivity.class));
                        }
                    }
                } else {
                    jumpTo(LoginWxActivity.class);
                }
                break;
            case R.id.tv_customer_phone: {
                String tel = getResources().getString(R.string.service_tel);
                // ACTION_DIAL opens the dialer with the number; the user places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                break;
            }
            default:
                break;
        }
    }
    public void startActivityByStatus(){

    }
    /**
     * The is flag picks the launcher: true sends the request through a RequestStarter bound to the
     * activity, and false calls startVolley directly. onResume passes false.
     */
    private void loadUserInfo(boolean is) {
        ServerRequest request = new ServerRequest(0, "http://app.example/transaction_app/users/user_info?need_tip=1&", new Object[0]);
        // Runs when the request finishes. The getActivity check skips all work once the fragment
        // is detached, because getString and the view updates below need it attached.
        request.finishListener = result -> {
            if (getActivity() != null) {
                // Nothing is updated unless the result reports isContinue.
                if (result.isContinue) {
                    UserMode user = JSON.parseObject(result.bodyData.optJSONObject("userInfo").toString(), UserMode.class);
                    TipsModel tips = JSON.parseObject(result.bodyData.optString("tips"), TipsModel.class);
                    if (user != null) {
                        UserPrefs.setFace(user.profile_image_url);
                        UserPrefs.setUserName(user.name);
                        UserPrefs.setWenDaKaiTong(user.answer_set);//是否开通问答
                        // Only the exact string true sets identity 1 and clears the stored apply
                        // info; any other value sets 0. Both the session and UserPrefs are written
                        // here because createTabByUserType, called at the end of this handler,
                        // reads the session value.
                        if (!user.type.equals("")&& user.type.equals("true")){
                            UserSession.getInstance().identityType = "1";
                            UserPrefs.setIdentity("1");
                            UserPrefs.setApplyInfo("");
                        } else {
                            UserPrefs.setIdentity("0");
                            UserSession.getInstance().identityType = "0";
                        }
                        // With no tips object the answer-open flag passed on is false, so the
                        // price area shows the not-opened text whenever answer_set is true.
                        setUserInfo(user,tips != null && tips.isAnswer_open());
                    }
                    if (tips != null) {
                        UserPrefs.setAnswerOpen(tips.isAnswer_open());//是否开通问答接口
                        UserPrefs.setBindWinXin(tips.isWeixin_bind());//是否绑定微信
                        UserPrefs.setBindBankCard(tips.getCard_tip_number()!=1 ?true:false);//是否绑定银行卡
                        if (UserPrefs.getFirstLogin()) {

                        }
                        // Cleared after the first tips object is received.
                        UserPrefs.setFirstLogin(false);
                    }
                    // Arguments follow createTabByUserType's parameter order: master, junior,
                    // answer, question, comment.
                    if (tips != null)
                        createTabByUserType(tips.getMaster_tip_number(),tips.getJunior_tip_number(),tips.getAnswer_tip_number(),tips.getQuestion_tip_number(),tips.getComment_tip_number());
                    else
                        createTabByUserType(0,0,0,0,0);
                }
            }
        };
        if (is)
            new RequestStarter(activity).startControl(request);
        else
            request.startVolley();
    }


    /**
     * Clears and refills the shared tabList, so repeated calls never duplicate tabs. Identity 1
     * with answering set gives 11 tabs: question, answer, looked, my appointments, appointments
     * me, theme, follow, comment, personal, share, help. Any other identity without answering
     * gives 8: question, looked, open, my appointments, follow, comment, help, apply. A null
     * identity type counts as a regular user because "1".equals(null) is false.
     */
    public void createTabByUserType(int masterTip, int juniorTip, int answerTip, int questionTip, int commentTip) {
        tabList.clear();
        // The question tab is always first, with the question badge.
        tabList.add(createTabModel(R.drawable.ic_user_tab_my_question, questionTip, R.string.my_question));//问过
        if("1".equals(UserSession.getInstance().identityType)){
            if (UserPrefs.getWenDaKaiTong()) {
                tabList.add(createTabModel(R.drawable.ic_user_my_answer, answerTip, R.string.my_answer));//已答
                tabList.add(createTabModel(R.drawable.ic_user_my_look, 0, R.string.my_looked));//想问
            }else{
                tabList.add(createTabModel(R.drawable.ic_user_my_look, 0, R.string.my_looked));//想问
                tabList.add(createTabModel(R.drawable.ic_user_open_wen_da, 0, R.string.open_wen_da));//开通问答
            }
            tabList.add(createTabModel(R.drawable.ic_user_my_appointments, juniorTip, R.string.my_appointments));//我的约见
            tabList.add(createTabModel(R.drawable.ic_user_appointments_me, masterTip, R.string.appointments_me));//约见我的

            tabList.add(createTabModel(R.drawable.ic_user_theme_manager, 0, R.string.my_theme));//主题管理
            tabList.add(createTabModel(R.drawable.ic_user_my_fllow, 0, R.string.my_follow));//关注的人
            tabList.add(createTabModel(R.drawable.ic_user_answer_comment, commentTip, R.string.question_comment));//回答点评

            tabList.add(createTabModel(R.drawable.ic_user_my_personal, 0, R.string.my_personal));//我的个人页
        }else{//普通用户
            if (UserPrefs.getWenDaKaiTong()) {
                tabList.add(createTabModel(R.drawable.ic_user_my_answer, answerTip, R.string.my_answer));//已答
                tabList.add(createTabModel(R.drawable.ic_user_my_look, 0, R.string.my_looked));//想问
                tabList.add(createTabModel(R.drawable.ic_user_my_appointments, juniorTip, R.string.my_appointments));//我的约见
                tabList.add(createTabModel(R.drawable.ic_user_my_fllow, 0, R.string.my_follow));//关注的人
                tabList.add(createTabModel(R.drawable.ic_user_answer_comment, commentTip, R.string.question_comment));//回答点评
                tabList.add(createTabModel(R.drawable.ic_user_my_personal, 0, R.string.my_personal));//我的个人页
            }else{
                tabList.add(createTabModel(R.drawable.ic_user_my_look, 0, R.string.my_looked));//想问
                tabList.add(createTabModel(R.drawable.ic_user_open_wen_da, 0, R.string.open_wen_da));//开通问答
                tabList.add(createTabModel(R.drawable.ic_user_my_appointments, juniorTip, R.string.my_appointments));//我的约见
                tabList.add(createTabModel(R.drawable.ic_user_my_fllow, 0, R.string.my_follow));//关注的人
                tabList.add(createTabModel(R.drawable.ic_user_answer_comment, commentTip, R.string.question_comment));//回答点评
            }
        }
        // The share-code tab appears only for identity 1 with answering set.
        if("1".equals(UserSession.getInstance().identityType) && UserPrefs.getWenDaKaiTong()){
            tabList.add(createTabModel(R.drawable.user_share_code, 0, R.string.user_share));//我的二维码
        }
        // Help is always present, and it is the one tab a logged-out user may open.
        tabList.add(createTabModel(R.drawable.ic_user_help, 0, R.string.help_question));//帮助反馈

        if(!"1".equals(UserSession.getInstance().identityType)){
            tabList.add(createTabModel(R.drawable.ic_user_apply_qian_bei,0,R.string.qian_bei));
        }

        // setDatas receives the same list object on every call.
        tabAdapter.setDatas(tabList);
    }

    /**
     * The icon resource ID doubles as the tab's identity because onItemClick switches on it, so
     * two tabs with the same icon would act the same.
     */
    public UserCenterTableModel createTabModel(int iconID, int tipsNum, int titleID) {
        UserCenterTableModel tableModel = new UserCenterTableModel();
        tableModel.setResId(iconID);
        // The title is resolved here, which needs the fragment attached.
        tableModel.setTitle(getString(titleID));
        tableModel.setTip(tipsNum);
        return tableModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Ignores a position beyond the list's current size.
        if (position < tabList.size()) {
            UserCenterTableModel tableModel = tabList.get(position);
            // When logged out, every tab except help redirects to login instead.
            if (TextUtils.isEmpty(UserPrefs.getUserID())) {
                if (tableModel.getResId() != R.drawable.ic_user_help) {
                    jumpTo(LoginWxActivity.class);
                    return;
                }
            }
            // Cases that only add an extra, or that open WebActivity themselves, leave this
            // Intent's component unset.
            Intent intent = new Intent();
            switch (tableModel.getResId()) {
                case R.drawable.ic_user_my_answer:
                    intent.putExtra("id", UserPrefs.getUserID());
                    break;
                case R.drawable.ic_user_theme_manager://主题管理
                    intent.setClass(activity, MyAllThemeActivity.class);
                    break;
                case R.drawable.ic_user_my_fllow:
                    WebActivity.startWebActivity(activity, "http://app.example/zalrotro/user_seniority_collections");
                    break;
                case R.drawable.ic_user_help://帮助反馈
                    intent.setClass(activity, OtherActivity.class);
                    break;
                case R.drawable.user_share_code://我的二维码
                    intent.setClass(activity, ShareCodeActivity.class);
                    break;
                case R.drawable.ic_user_apply_qian_bei:
                    intent.setClass(activity, ApplyZalrotroActivity.class);
                    break;
                case R.drawable.ic_user_my_personal://我的个人页
                    intent.putExtra("id",UserPrefs.getUserID());
                    break;
                default:
                    break;
            }
            // An Intent with neither class nor action has nothing to resolve, so only intents
            // given a class are launched.
            if (intent.getComponent() != null)
                startActivity(intent);
        }
    }

    /**获取跳转需要跳转到的Intent;
     */
    public Intent getTargetIntent(Class clazz){
        Intent intent = new Intent();
        // Returns an empty Intent unless WeChat is bound or the bind-first flag is set. When
        // WeChat is bound, answering is not open and getWenDaFirst is false, the Intent carries
        // only the tag extra target and no class; otherwise it targets clazz.
        if(UserPrefs.getBindWeiXin() || UserPrefs.getBindWeChatFirst()){
            if( UserPrefs.getBindWeiXin() && !UserPrefs.getAnswerOpen() && !UserPrefs.getWenDaFirst() ){
                intent.putExtra("tag","target");
            }else{
                intent.setClass(activity,clazz);
            }
        }
        return intent;
    }


    public void setUserInfo(UserMode user, boolean isOpenAnswer) {
        // The avatar URL is the profile image path appended to the fixed host.
        Imagehelper.getInstance().displayImage(getContext(), avatar, "http://app.example/" + user.profile_image_url);
        nameView.setText(user.name);
        identityView.setText(user.identity);
        // The income is placed into a format resource. The spans below enlarge and color its first
        // income.length() characters, which are the amount when the format starts with it; for
        // example, 12.50 covers characters 0 to 5.
        String priceText = getString(R.string.income_yun_format, user.income);
        Spannable priceSpannable = new SpannableString(priceText);
        priceSpannable.setSpan(new AbsoluteSizeSpan(incomeTextSize), 0, user.income.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new ForegroundColorSpan(highlightColor), 0, user.income.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeView.setText(priceSpannable);
        // Three outcomes are possible. answer_set false shows the no_open texts. answer_set true
        // shows the price when the tips flag says answering opened, and the answer_no_open and
        // open texts otherwise.
        if (user.answer_set)//是否开通问答
            answerOpenFormat(isOpenAnswer,user.answer_price);
        else
            formatQuestionNoOpen(R.string.no_open,R.string.no_open_second);
    }

    public void answerOpenFormat(boolean isOpenAnswer,String price){
        if(isOpenAnswer)//问答是否开通成功
            formatQuestionPrice(price);
        else
            formatQuestionNoOpen(R.string.answer_no_open,R.string.open);
    }
    /**
     * Enlarges only the leading price characters, without color. It then joins the label and the
     * modify text and colors only the suffix, so a 6-character label plus a 2-character suffix
     * gives a span from 6 to 8.
     */
    public void formatQuestionPrice(String answerPrice){
        String priceText = getString(R.string.income_yun_format, answerPrice);
        Spannable spannable = new SpannableString(priceText);
        spannable.setSpan(new AbsoluteSizeSpan(incomeTextSize), 0, answerPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannable);

        String string = getString(R.string.my_answer_price);
        String sum = string + getString(R.string.modify);
        Spannable modifySpannable = new SpannableString(sum);
        modifySpannable.setSpan(new ForegroundColorSpan(highlightColor), string.length(), sum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceModifyView.setText(modifySpannable);
    }

    public void formatQuestionNoOpen(int priceTextId,int openStringId){
        priceView.setText(priceTextId);
        priceModifyView.setText(openStringId);
        // This text color covers the whole view and stays set, and formatQuestionPrice only adds a
        // span without changing it.
        priceModifyView.setTextColor(highlightColor);
    }
}
