/*
 * Abstract activity base that gives each screen a presenter and one shared loading-tip dialog.
 * onCreate inflates the subclass layout, builds the TipLoadDialog, makes the status bar
 * transparent on API 23 and later, then builds the presenter by reflection from the first generic
 * type argument, attaches and starts it, and finally calls initView. onDestroy removes Httphelper
 * handler work posted with this activity as token and detaches the presenter. The BaseView methods
 * all drive that single dialog, and onResume/onPause report to Umeng's MobclickAgent.
 */
package com.welvivex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvivex.http.Httphelper;
import com.welvivex.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.lang.reflect.ParameterizedType;
import java.text.MessageFormat;

/**
 * 小米推送基类
 */
public abstract class BaseMiPushActivity<P extends BasePresenter> extends UmengNotifyClickActivity implements BaseView {
    /**
     * Stays null when getT cannot build the presenter; onCreate and onDestroy both check for that,
     * so subclass code using it should too.
     */
    public P presenter;
    protected Context mContext;
    /**
     * Built in onCreate and reused for every tip; only isTipShowing and hideloading guard against
     * null, so the other tip methods need onCreate to have run.
     */
    private TipLoadDialog tipLoadDialog;
    public abstract void initView();
    public abstract int getLayoutId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        tipLoadDialog = new TipLoadDialog(this);
        //初始化沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.setStatusTextColor(true, this);
        }
        // start() runs before initView(), so anything start triggers synchronously sees the
        // inflated layout but nothing initView sets up.
        presenter = getT(this, 0);
        if (presenter!= null){
            presenter.attachView(this);
            presenter.start();
        }
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static and shared, so only what was posted with this screen as the
        // token is removed; results pending for other screens still arrive.
        if (Httphelper.handler != null){
            Httphelper.handler.removeCallbacksAndMessages(this);
        }
        if (presenter != null){
            presenter.onDettach();
        }
    }
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
    /**
     * Reads type argument i from the runtime class's generic superclass and calls its no-arg
     * constructor, so it works only when the concrete class directly extends this one with a
     * concrete presenter class. A raw superclass, a type variable, an abstract type or no usable
     * no-arg constructor throws, which is caught, printed and returned as null.
     */
    private <T> T getT(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //隐藏键盘
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        View v = getCurrentFocus();
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (null != imm && null!= v)
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
    }
    public boolean isTipShowing(){
        if (tipLoadDialog != null)
            return tipLoadDialog.isShowing();
        return false;
    }
    @Override
    public void showloading() {
        // A call while a tip is already showing is ignored and the earlier message stays; the tip
        // time here is 20*1000, against 1500 for the result tips below.
        if (!tipLoadDialog.isShowing()){
            tipLoadDialog.setNoShadowTheme().setMsgAndType("正在加载数据,请稍候",5).setTipTime(20*1000).show();
        }
    }

    @Override
    public void showloading(String msg) {
        if (!tipLoadDialog.isShowing()){
            tipLoadDialog.setNoShadowTheme().setMsgAndType(msg,5).setTipTime(20*1000).show();
        }
    }
    @Override
    public void showloadingCustom(String tip, int type) {
        if (!tipLoadDialog.isShowing()){
            tipLoadDialog.setNoShadowTheme().setMsgAndType(tip,type).show();
        }
    }

    @Override
    public void hideloadingSuccess() {
        // Dismisses whatever is showing, then reuses the same dialog for a 1500 result tip,
        // whether or not a loading tip was up.
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("请求成功",2).setTipTime(1500).show();
    }

    @Override
    public void hideloading() {
        if (tipLoadDialog != null){
            if (tipLoadDialog.isShowing()){
                tipLoadDialog.dismiss();
            }
        }
    }

    @Override
    public void hideloadingFailed() {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("请求失败请重试",3).setTipTime(1500).show();
        // Also logs the current call stack, so the code path that reported the failure can be
        // traced.
        printTrack();

    }
    void printTrack(){
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            System.out.println("无堆栈...");
            return;
        }
        StringBuffer sbf = new StringBuffer();
        for (StackTraceElement e : stackTraceElements) {
            if (sbf.length() > 0) {
                sbf.append(" <- ");
                sbf.append(System.getProperty("line.separator"));
            }
            sbf.append(MessageFormat.format("{0}.{1}() {2}", e.getClassName(), e.getMethodName(), e.getLineNumber()));
        }
        Log.e("ceshi", "activity ++ printTrack: sbf.toString() == "+sbf.toString() );
    }

    @Override
    public void hideloadingCustom(String tip, int type) {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType(tip,type).setTipTime(1500).show();

    }

    @Override
    public void hideloadingCustomWithDismiss(String tip, int loadingState, TipLoadDialog.DismissListener dismissListener) {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType(tip,loadingState).setTipTime(1500).setDismissListener(dismissListener).show();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
