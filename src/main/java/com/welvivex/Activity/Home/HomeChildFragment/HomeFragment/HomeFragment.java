/*
 * Builds the home screen: a sliding tab strip bound to a ViewPager with three child fragments, an
 * avatar that opens the host activity's drawer, and a release button that leads to a drop-down
 * menu of publishing actions once login and authentication checks pass. initAllMembersView finds
 * the views, registers with EventBus, builds the pager and loads the avatar, and refresh runs it
 * again. Selecting page 1 from another page resets the consult fragment through
 * resetConsultServiceData, and a CheckPersonalMessage event switches to that tab. The tip dialogs
 * set HomeActivity.isTipShowing, and onResume reloads the avatar only when the stored PHOTOURL has
 * changed.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseExperienceTalkActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeCoachFragment.HomeCoachFragment;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment.HomeConsultServiceFragment;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.HomeTalkFragment;
import com.welvivex.Activity.Material.ReleaseMaterial.ReleaseMaterialActivity;
import com.welvivex.Activity.PersonalCenter.Setting.Authentication.AuthenticationActivity;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.message.CheckPersonalMessage;
import com.welvivex.Activity.exam.ReleaseExamStepOneActivity;
import com.welvivex.R;
import com.welvivex.adapter.HomeFragmentPagerAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.base.BasePresenter;
import com.welvivex.base.BaseView;
import com.welvivex.common.CommonMethod;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.dialog.AdviceTipsDialog;
import com.welvivex.view.dialog.ArticleDialog;
import com.welvivex.view.dialog.TalkDialog;
import com.welvivex.view.popup.AuthenticationPopupWindow;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.MsgAlert;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<BasePresenter<BaseView>> {

    /**
     * Titles pair by index with the fragments added to the adapter, so their order and count must
     * match fragmentList.
     */
    private String[] mTitles = {"首页", "1v1咨询", "1v1辅导"};

    SlidingTabLayout commonTabLayout;
    ViewPager home_vp;
    CircleImageView user_photo;
    /**
     * Last avatar URL applied by onResume; it starts empty, so the first onResume reloads the
     * avatar whenever a non-empty PHOTOURL is stored.
     */
    private String photoUrl = "";
    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;
    private PopupWindow popupWindow;
    TextView release;
    RelativeLayout all;
    ImageView img_black;
    TextView red_dot;
    private AuthenticationPopupWindow authenticationPopupWindow;

    /**
     * 当前页
     */
    public int currentPage = 0;

    /**
     * 是否初始化过
     */
    private boolean hasInit = false;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        commonTabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.commonTabLayout);
        home_vp = (ViewPager) mRootView.findViewById(R.id.home_vp);
        user_photo = (CircleImageView) mRootView.findViewById(R.id.user_photo);
        release = (TextView) mRootView.findViewById(R.id.release);
        all = (RelativeLayout) mRootView.findViewById(R.id.all);
        img_black = (ImageView) mRootView.findViewById(R.id.img_black);
        red_dot = (TextView) mRootView.findViewById(R.id.red_dot);


        // Both clicks reach this fragment's onClick, which branches on the view id.
        user_photo.setOnClickListener(this);
        release.setOnClickListener(this);

        // refresh() runs this method again; EventBus throws on a second register
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getFragmentManager());

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeTalkFragment());
        fragmentList.add(new HomeConsultServiceFragment());
        fragmentList.add(new HomeCoachFragment());


        homeFragmentPagerAdapter.setFragments(fragmentList);
        home_vp.setAdapter(homeFragmentPagerAdapter);
        // The tab strip takes its tab count from mTitles and follows the pager's selected page.
        commonTabLayout.setViewPager(home_vp, mTitles);
        commonTabLayout.setIndicatorColor(Color.BLACK); //下划线和边框划过颜色
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // Alpha 140 of 255 gives the dim overlay that initPopMenu shows while the menu is open.
        img_black.getBackground().setAlpha(140);
        // A limit equal to the page count (three) keeps every page alive while the user moves
        // between tabs.
        home_vp.setOffscreenPageLimit(homeFragmentPagerAdapter.getCount());
        Imagehelper.getInstance()
                .settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"),
                        R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);

        // From API 23 the root is padded by the status bar height so the content starts below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            all.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        home_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // The reset runs only when page 1 is entered from another page, e.g. moving 0 to 1
                // resets, while a repeated selection of 1 does not.
                if (i == 1 && currentPage != 1) {
                    resetConsultServiceData();
                }
                // Updated after the check so the comparison above sees the previous page.
                currentPage = i;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 初始化结束后更改状态to true
        hasInit = true;

        //小红点显示之前是否显示过
        if(HomeActivity.redDotIsShow){
            // Restores the dot from HomeActivity's static flag so a rebuilt view matches the state
            // shown before.
            red_dot.setVisibility(View.VISIBLE);
        }else {
            red_dot.setVisibility(View.GONE);
        }
    }

    /**
     * 重置1v1咨询里的数据
     */
    public void resetConsultServiceData() {
        // hasInit makes calls that arrive before initAllMembersView has finished do nothing.
        if (homeFragmentPagerAdapter != null && hasInit) {
            // The cast relies on index 1 holding the HomeConsultServiceFragment added in
            // initAllMembersView.
            HomeConsultServiceFragment consultServiceFragment = (HomeConsultServiceFragment) homeFragmentPagerAdapter.getItem(1);
            if (consultServiceFragment != null) {
                consultServiceFragment.resetSchoolNDep();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_photo:

                // The fragment may already be detached, and the drawer lives on HomeActivity.
                if (getActivity() == null) {
                    return;
                }

                ((HomeActivity) getActivity()).openDrawerLayout();
                break;
            case R.id.release:
                // Release flow: a user who is not logged in goes to login; status 0 gets the
                // authentication popup; any status other than 0 or 1 gets the in-review message;
                // status 1 opens the publishing menu.
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startAction(getActivity());
                } else {
                    if (CommonMethod.isAuthenticate() != 1) {
                        //0未审核   1通过   2正在审核

                        if (CommonMethod.isAuthenticate() == 0) {
                            showAuthen();
                        } else {
                            hideloadingCustom("身份信息正在审核...", 3);
                        }
                    } else {
                        initPopMenu();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opened from the menu's article entry; the negative button closes the dialog and menu, then
     * opens the article editor or an authentication popup, while the positive button copies a
     * fixed web address to the clipboard.
     */
    private void showArticleDialog() {
        final ArticleDialog articleDialog = new ArticleDialog(getContext(), R.style.CustomDialog);
        articleDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                articleDialog.dismiss();
                if (getActivity() != null)
                    ((HomeActivity) getActivity()).isTipShowing = false;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                // checkedIsLoginIsAuthenticate rejects only a missing login or status 2, so status
                // 0 and 1 both reach the editor here.
                if (checkedIsLoginIsAuthenticate()) {
                    MobclickAgent.onEvent(getContext(), "push_aritcle");
                    TestRichTextActivityTwo.startAction(getContext(), TestRichTextActivityTwo.ADDARITCLE_CODE);
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // Shown when the check fails; only gotoAuthentication acts, and back leaves
                    // the popup as is.
                    new AuthenticationPopupWindow(getActivity(), new AuthenticationPopupWindow.GoListener() {
                        @Override
                        public void back() {

                        }

                        @Override
                        public void gotoAuthentication() {
                            AuthenticationActivity.startAction(getActivity(), 0);
                        }
                    }).showAtLocation(all, Gravity.CENTER, 0, 0);
                }

                popupWindow.dismiss();
            }
        });
        articleDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                articleDialog.dismiss();

                if (getActivity() == null) {
                    return;
                }

                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "http://www.site.example/login.html"));
                // Confirms the copy to the user once the clipboard holds the address.
                new com.welvivex.view.view.MsgAlert().show("复制网址成功!");
            }
        });

        // Touches outside the dialog don't close it, so the buttons are the way out and the place
        // where isTipShowing is cleared.
        articleDialog.setCanceledOnTouchOutside(false);
        articleDialog.show();
        articleDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (getActivity() != null)
                    ((HomeActivity) getActivity()).isTipShowing = true;
            }
        });
    }

    /**
     * 显示经验谈dialog
     */
    private void showTipDialog() {
        // Opened from the menu's talk entry; the positive button closes the dialog and menu,
        // clears isTipShowing and opens the release screen, while the negative button opens
        // WebViewActivity for a result and leaves the dialog open.
        TalkDialog talkDialog = new TalkDialog(getContext(), R.style.CustomDialog);
        talkDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }

                WebViewActivity.startActionForResult(getActivity(), 13, "", "");
            }
        });
        talkDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkDialog.dismiss();

                if (getActivity() != null)
                    ((HomeActivity) getActivity()).isTipShowing = false;

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }


                ReleaseExperienceTalkActivity.start(getActivity());
            }
        });

        // As with the article dialog, outside touches don't dismiss it.
        talkDialog.setCanceledOnTouchOutside(false);
        talkDialog.show();
        talkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (getActivity() != null)
                    ((HomeActivity) getActivity()).isTipShowing = true;
            }
        });
    }


    /**
     * Builds a new full-width popup on each call and gives each of the five entries its own
     * handler. The popup is only shown, together with the dim overlay, on API 19 and above, and
     * dismissing it hides the overlay again.
     */
    public void initPopMenu() {
        View centerView = getLayoutInflater().inflate(R.layout.view_home_popwindow, null, false);
        TextView release_experience_airticle = (TextView) centerView.findViewById(R.id.release_experience_airticle);
        TextView talk = (TextView) centerView.findViewById(R.id.release_talk);
        TextView data = (TextView) centerView.findViewById(R.id.release_data);
        TextView exam = (TextView) centerView.findViewById(R.id.release_exam);
        TextView close = (TextView) centerView.findViewById(R.id.close);
        talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();

            }
        });

        exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() == null){
                    return;
                }

                Intent intent = new Intent(getActivity(), ReleaseExamStepOneActivity.class);
                startActivity(intent);
            }
        });

        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the activity check so the menu closes even when the fragment is
                // detached.
                popupWindow.dismiss();
                if (getActivity() == null) {
                    return;
                }

                // A missing or zero ISOPENDATUM shows the invitation-only tip and stops; any other
                // value opens the material release screen.
                if (SharedPreferencesUtil.getInstance().getInt("ISOPENDATUM", 0) == 0) {
                    AdviceTipsDialog adviceTipsDialog = new AdviceTipsDialog(getActivity());
                    adviceTipsDialog.setTitle("提示", "资料功能现采用邀请制，被邀请开通资料发布权限后才可发布，如有问题可咨询微信example_wx", Gravity.CENTER);
                    adviceTipsDialog.show();

                    return;
                }

                ReleaseMaterialActivity.start(getActivity(), 0);
            }
        });

        release_experience_airticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleDialog();
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Created after all the entry listeners are set, so popupWindow is assigned before any of
        // those handlers can run.
        popupWindow = new PopupWindow(centerView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup takes input, including the back key, while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(release, 0, 1, Gravity.CENTER);
            img_black.setVisibility(View.VISIBLE);
        }

        // Registered after showing; it only needs to be in place before the popup is dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_black.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns false and shows a message only when the user is not logged in or the status is 2;
     * every other status returns true.
     */
    private boolean checkedIsLoginIsAuthenticate() {
        if (!CommonMethod.isLogin()) {
            hideloadingCustom("您还没有登录", 3);
            return false;
        }
        if (CommonMethod.isAuthenticate() == 2) {
            hideloadingCustom("请你等待身份认证审核通过", 3);
            return false;
        }
        return true;
    }

    /**
     * The popup is kept in a field so gotoAuthentication can dismiss it after starting
     * AuthenticationActivity; back does nothing.
     */
    public void showAuthen() {
        if (getActivity() == null) {
            return;
        }
        authenticationPopupWindow = new AuthenticationPopupWindow(getActivity(), new AuthenticationPopupWindow.GoListener() {
            @Override
            public void gotoAuthentication() {
                AuthenticationActivity.startAction(getActivity(), 0);
                if (authenticationPopupWindow != null) {
                    authenticationPopupWindow.dismiss();
                }
            }

            @Override
            public void back() {
            }
        });
        authenticationPopupWindow.showAtLocation(all, Gravity.CENTER, 0, 0);
    }

    @Override
    public void refresh() {
        super.refresh();
        initAllMembersView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares against the URL from the last completed onResume to avoid reloading an
        // unchanged avatar.
        if (!SharedPreferencesUtil.getInstance().getString("PHOTOURL").equals(photoUrl)) {
            if (getActivity() == null) {
                return;
            }

            Imagehelper.getInstance()
                    .settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"),
                            R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);
        }
        // Skipped by the early return when detached, so the next onResume compares again and
        // retries the load.
        photoUrl = SharedPreferencesUtil.getInstance().getString("PHOTOURL");
    }

    /**提示头像是否显示小红点
     * 显示小红点
     */
    public void setPhotoRedDotShow(boolean isShow){
        // red_dot is null until initAllMembersView runs, so calls made before then are ignored.
        if(red_dot != null){
            if(isShow){
                red_dot.setVisibility(View.VISIBLE);
            }else {
                red_dot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread, so it can change views; switching to tab 1 also triggers the
     * consult reset through the page listener when coming from another tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPersonal(CheckPersonalMessage message){
        commonTabLayout.setCurrentTab(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initAllMembersView; unregistering here rather than in
        // onDestroyView keeps events arriving for the whole fragment lifetime.
        EventBus.getDefault().unregister(this);
    }
}
