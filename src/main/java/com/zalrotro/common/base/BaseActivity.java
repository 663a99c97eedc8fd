/*
 * Base screen that registers itself in ActivityStack on create and removes itself on finish and
 * destroy. It sets isResumed and reports resume and pause to MobclickAgent. Both setContentView
 * overrides look up the title fragment at R.id.title_fragment and then call the initView and
 * initClick hooks, so subclasses build their views there, after the layout exists. It also has
 * fragment replace and show helpers, keyboard helpers and circular Glide image loading. Back
 * navigation arrives as fClick with title_left, which can also come from BaseFragment's forwarded
 * clicks.
 */
package com.zalrotro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrotro.R;
import com.zalrotro.common.net.control.BaseNetActivity;
import com.zalrotro.common.util.StatusBarUtils;
import com.zalrotro.common.utilis.img.CircleTransform;
import com.zalrotro.common.view.title.TitleFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends BaseNetActivity implements View.OnClickListener, ClickCallback {
    protected TitleFragment titleFragment;

    /**
     * Set to the class's toString, for example "class com.zalrotro.SomeActivity".
     */
    protected String pageName;
    /**
     * True only between onResume and onPause.
     */
    public boolean isResumed;//是否获得焦点
    protected Activity mActivity = this;
    protected Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, so the activity is already in the stack while the
        // superclass sets up.
        ActivityStack.getInstance().pushStack(this);
        super.onCreate(savedInstanceState);
        pageName = this.getClass().toString();
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the layout-id overload sets the white light status bar. The View overload skips it.
        StatusBarUtils.setStatusBarLightMode(this, Color.WHITE);
        super.setContentView(layoutResID);
        context = this;
        // Null when the layout has no fragment at R.id.title_fragment. setTitle checks for null,
        // but setTitleWhitStyle does not.
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        initView();
        initClick();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        context = this;
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        initView();
        initClick();
    }

    public void initView() {
    }

    public void initClick() {
    }

    public void setTitle(String title) {
        if (titleFragment != null) {
            titleFragment.setTitle(title);
        }
    }

    @Override
    public void setTitle(int rid) {
        if (titleFragment != null) {
            titleFragment.setTitle(getString(rid));
        }
    }

    /**
     * 替换 Fragment
     *
     * @param fragment Fragment对象，如果已经是加入过的直接是 show 不在重新创建
     * @param rid      替换的布局 rid
     */
    protected void replaceFragment(Fragment fragment, int rid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment that is not added replaces everything in the container. An added one is only
        // shown, which matters only if it was hidden earlier.
        if (!fragment.isAdded()) {
            ft.replace(rid, fragment);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    /**
     * The int tag becomes the string key, for example 3 becomes "3". The first call replaces and
     * adds to the back stack. Later calls with the same tag show the fragment already found and
     * ignore the one passed in.
     */
    protected void replaceFragmentWithBackStack(Fragment fragment, int tag, int rid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag1 = String.valueOf(tag);
        Fragment f = fm.findFragmentByTag(tag1);
        if (null == f) {
            ft.replace(rid, fragment, tag1);
            ft.addToBackStack(null);
        } else {
            ft.show(f);
        }

        ft.commit();
    }

    /**
     * One transaction adds nextFragment to R.id.lr_container if it is not there yet, shows it and
     * hides currentFragment.
     */
    private void switchFragment(Fragment nextFragment, Fragment currentFragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (!nextFragment.isAdded()) {
            transaction.add(R.id.lr_container, nextFragment);
        }
        transaction.show(nextFragment);
        nextFragment.setUserVisibleHint(true);
        transaction.hide(currentFragment);
        transaction.commit();
    }

    public void startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void fClick(int rid) {
        // Only title_left is handled: it hides the keyboard and then closes the screen.
        switch (rid) {
            case R.id.title_left:
                hideSoftInputFromWindow();
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 监听屏幕的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no child view consumed.
        hideSoftInputFromWindow();  //事件的触摸的时候 隐藏输入法
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // popStack runs both here and in onDestroy, so a finished activity is popped twice.
        ButterKnife.unbind(this);
        super.finish();
        ActivityStack.getInstance().popStack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().popStack(this);
    }

    /**
     * 跳转
     *
     * @param cls 跳转的activity的 Class
     */
    public void jump(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param intent 跳转的 intent
     */
    public void jump(Intent intent) {
        startActivity(intent);
    }


    public void setTitleWhitStyle() {
        titleFragment.setTitleWhitStyle();
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard(Context mContext) {
        InputMethodManager imm;
        // The passed context must be an Activity or the cast throws. It hides only while the input
        // method is active and a view has focus.
        Activity activity = (Activity) mContext;
        if (activity != null) {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Log.i("devlog", "hideKeyboard activity " + imm.isActive());
            if (imm.isActive() && activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public static void showKeyboard(Context mContext) {
        InputMethodManager imm;
        Activity activity = (Activity) mContext;
        if (activity != null) {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Log.i("devlog", "showKeyboard activity " + imm.isActive());
            // Uses the focused view's window token, then calls toggleSoftInput with the
            // HIDE_NOT_ALWAYS flag.
            imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Does nothing when no view has focus.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 把图片圆形化
     */
    public void setImageBitmapCircle(ImageView view, String url) {
        // Casts context to BaseActivity and skips loading once that activity is finishing. Until
        // loading ends, Glide shows ic_launcher from the common R class.
        if (!((BaseActivity) context).isFinishing()) {
            Glide
                    .with(context)
                    .load(url)
                    .placeholder(com.zalrotro.common.R.drawable.ic_launcher)
                    .transform(new CircleTransform(context))// 圆形的显示方法
                    .into(view);
        }
    }

    public boolean isNull(String s) {
        // True for null, for "" and for the literal text "null", such as a JSON null turned into a
        // string.
        if (TextUtils.isEmpty(s) || s.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把图片圆形化
     */
    public void setImageBitmapCircle(ImageView view, int v, String url) {
        // Same as the overload above, but the caller picks the placeholder resource v.
        if (!((BaseActivity) context).isFinishing()) {
            Glide
                    .with(context)
                    .load(url)
                    .placeholder(v)
                    .transform(new CircleTransform(context))// 圆形的显示方法
                    .into(view);
        }
    }
}
