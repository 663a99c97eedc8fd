/*
 * Shows a two-page pager, a school list page and a department page, under a sliding tab bar, and
 * keeps the tab titles and indicator color in step with names received over EventBus. The fragment
 * registers for events when its views are set up and unregisters in onDestroy. SchoolMessage
 * events store the latest non-empty university and special names and use them as tab titles. The
 * selected page index, kept by the page listener, decides which child fragment the select button
 * calls. On each resume the avatar is reloaded if the stored photo URL has changed, and the red
 * dot follows a flag on HomeActivity.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.R;
import com.welvivex.adapter.FragmentViewPagerAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.base.BasePresenter;
import com.welvivex.base.BaseView;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.view.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSchoolFragment extends BaseFragment<BasePresenter<BaseView>> {
    SlidingTabLayout commonTabLayout;
    ViewPager school_pager;
    TextView red_dot;
    CircleImageView user_photo;

    View btn_select;
    private SchoolFragment schoolFragment;

    private DepartmentFragment departmentFragment;

    /**
     * Tab titles in pager order: index 0 pairs with schoolFragment and index 1 with
     * departmentFragment, and the getTitleView(0)/(1) calls below depend on this order.
     */
    private String[] mTitles = {"院校", "专业"};
    /**
     * Last non-empty names from SchoolMessage; an empty field in a later message never clears
     * them, so once set they stay set.
     */
    private String mUniversityName;
    private String mSpecialName;
    /**
     * Index of the selected page, 0 until the user swipes; onClick and SchoolMessage read it to
     * pick the matching child and indicator color.
     */
    private int currentPosition;
    /**
     * URL of the avatar last loaded; it starts empty, so if the stored URL is also empty on first
     * resume nothing is loaded.
     */
    private String photoUrl = "";


    TextView mMubiaoTxt;
    ImageView mMubiaoImg;
    View all;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        commonTabLayout = mRootView.findViewById(R.id.commonTabLayout);
        red_dot = mRootView.findViewById(R.id.red_dot);
        user_photo = mRootView.findViewById(R.id.user_photo);
        school_pager = mRootView.findViewById(R.id.school_pager);
        all = mRootView.findViewById(R.id.all);
        btn_select = mRootView.findViewById(R.id.btn_select);
        mMubiaoImg = mRootView.findViewById(R.id.mubiao_img);
        mMubiaoTxt = mRootView.findViewById(R.id.mubiao_txt);


        btn_select.setOnClickListener(this);
        user_photo.setOnClickListener(this);
        // Paired with the unregister in onDestroy; SchoolMessage only fires while registered.
        EventBus.getDefault().register(this);
        // On API 23 and above the root is pushed down by the status bar height so its content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            all.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }

        schoolFragment = new SchoolFragment();
        departmentFragment = new DepartmentFragment();
        // Array order sets page order and therefore the tab index of each child.
        Fragment[] fragments = {schoolFragment, departmentFragment};
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getFragmentManager(),fragments);
        school_pager.setAdapter(adapter);
        commonTabLayout.setViewPager(school_pager, mTitles);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // The limit equals the page count (2), so neither child is destroyed when off screen and
        // onClick can call either one.
        school_pager.setOffscreenPageLimit(adapter.getCount());

        school_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved before the colors are set, because the indicator branch below reads it.
                currentPosition = position;
                // Every tab that already has a chosen name is colored with the main color again
                // whenever the selection changes.
                if (!TextUtils.isEmpty(mUniversityName)) {
                    commonTabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.color_main));
                }
                if (!TextUtils.isEmpty(mSpecialName)) {
                    commonTabLayout.getTitleView(1).setTextColor(getResources().getColor(R.color.color_main));
                }
                // The indicator uses the main color only when the visible tab has a name. Example:
                // a university name is set but no special name, and page 1 is selected, so the
                // indicator is black.
                if (currentPosition == 0) {
                    if (!TextUtils.isEmpty(mUniversityName)) {
                        commonTabLayout.setIndicatorColor(getResources().getColor(R.color.color_main));

                    } else {

                        commonTabLayout.setIndicatorColor(getResources().getColor(R.color.black));
                    }
                } else {
                    if (!TextUtils.isEmpty(mSpecialName)) {
                        commonTabLayout.setIndicatorColor(getResources().getColor(R.color.color_main));

                    } else {
                        commonTabLayout.setIndicatorColor(getResources().getColor(R.color.black));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Initial red dot state comes from the static flag; setPhotoRedDotShow changes it later.
        if (HomeActivity.redDotIsShow) {

            red_dot.setVisibility(View.VISIBLE);
        } else {

            red_dot.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();


        // The image is reloaded only when the stored URL differs from the last one loaded.
        // Example: photoUrl is "" and the stored value is "a", so it loads; on the next resume "a"
        // equals "a", so it is skipped.
        if (!SharedPreferencesUtil.getInstance().getString("PHOTOURL").equals(photoUrl)) {
            if (getActivity() == null) {
                // Returning here skips the assignment below, so the next resume tries the load
                // again.
                return;
            }
            Imagehelper.getInstance()
                    .settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar)
                    .toImageView(user_photo);
        }

        photoUrl = SharedPreferencesUtil.getInstance().getString("PHOTOURL");
    }

    /**
     * The null check covers calls made before initAllMembersView has found the view.
     */
    public void setPhotoRedDotShow(boolean isShow) {
        if (red_dot != null) {
            if (isShow) {

                red_dot.setVisibility(View.VISIBLE);
            } else {

                red_dot.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 在主线程接收消息, 并且更新主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SchoolMessage(SchoolMessage schoolMessage) {
        // Only non-empty fields overwrite, so a message that carries one name updates only that
        // tab.
        if (!TextUtils.isEmpty(schoolMessage.universityName)) {
            mUniversityName = schoolMessage.universityName;
        }
        if (!TextUtils.isEmpty(schoolMessage.specialName)) {
            mSpecialName = schoolMessage.specialName;
        }
        if (!TextUtils.isEmpty(mUniversityName)) {
            // The tab is widened to 100 dp to hold the longer name text.
            commonTabLayout.getTitleView(0).setWidth((int) ScreenUtils.dpToPx(100));
            commonTabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.color_main));
            commonTabLayout.getTitleView(0).setText(mUniversityName);
        }
        if (!TextUtils.isEmpty(mSpecialName)) {
            commonTabLayout.getTitleView(1).setWidth((int) ScreenUtils.dpToPx(100));
            commonTabLayout.getTitleView(1).setTextColor(getResources().getColor(R.color.color_main));

            commonTabLayout.getTitleView(1).setText(mSpecialName);
        }

        // Same indicator rule as onPageSelected, applied to the page shown when the event arrives.
        String currentName = currentPosition == 0 ? mUniversityName : mSpecialName;
        commonTabLayout.setIndicatorColor(getResources().getColor(TextUtils.isEmpty(currentName) ? R.color.black : R.color.color_main));
        // The target image and text switch only once both names are known; nothing here switches
        // them back.
        if (!TextUtils.isEmpty(mUniversityName) && !TextUtils.isEmpty(mSpecialName)) {
            mMubiaoImg.setImageDrawable(getResources().getDrawable(R.drawable.mubiao_setting));
            mMubiaoTxt.setTextColor(getResources().getColor(R.color.color_FD4C19));

        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                // The select button opens the chooser of the page that is shown.
                if (currentPosition == 0) {
                    schoolFragment.gotoSelectSchool();
                } else {
                    departmentFragment.gotoSelectDepartment();
                }

                break;

            case R.id.user_photo:
                // The fragment may be detached; the cast expects the host activity to be a
                // HomeActivity.
                if (getActivity() == null) {
                    return;
                }
               ((HomeActivity)getActivity()).openDrawerLayout();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_school;
    }
}
