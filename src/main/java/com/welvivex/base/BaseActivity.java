/*
 * Base screen that wires an MVP presenter to each activity and gives it one shared tip dialog for
 * loading and result messages. onCreate inflates the subclass layout, creates the dialog and, on
 * API 23+, styles the status bar. It then builds the presenter by reflection from the subclass's
 * first generic argument, attaches this view, starts it, and only then calls initView. onDestroy
 * drops pending messages tagged with this activity from the shared HTTP handler and detaches the
 * presenter. Each show and hide method of BaseView reconfigures the same dialog instance.
 */
package com.welvivex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseExperienceTalkActivity;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.AndroidBug5497Workaround;
import com.welvivex.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.lang.reflect.ParameterizedType;
import java.text.MessageFormat;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Null when getT cannot build the presenter, for example when the subclass is not
     * parameterized, so subclass code must check it before use.
     */
    public P presenter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        // Created before the presenter starts and before initView, so a showloading call made from
        // either of them finds a dialog.
        tipLoadDialog = new TipLoadDialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The keyboard-resize workaround is applied only to these two screens, and only on API
            // 23+ because it sits inside the version check.
            if (this instanceof ArticleInfoActivity || this instanceof ReleaseExperienceTalkActivity) {
                AndroidBug5497Workaround.assistActivity(this);
            }
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.setStatusTextColor(true, this);
        }

        // Index 0 selects the first type argument of the generic superclass. For class X extends
        // BaseActivity<XPresenter> this yields a new XPresenter built through its no-argument
        // constructor.
        P p = getT(this, 0);
        presenter = p;
        if (p != null) {
            p.attachView(this);
            // attachView comes before start so the presenter already holds its view when start
            // runs.
            p.start();
        }
        // Runs last, so subclasses can rely on the layout, mContext, the dialog and a possibly
        // non-null presenter.
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static and shared, so only what was posted with this screen as the
        // token is removed; results pending for other screens still arrive.
        if (Httphelper.handler != null) {

            Httphelper.handler.removeCallbacksAndMessages(this);

        }
        if (presenter!=null){
            // Releases the presenter's link to this view after the super call and the handler
            // cleanup.
            presenter.onDettach();
        }
    }

    @Override
    protected void onResume() {
        //umeng
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //umeng
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Any failure, such as a cast error on a raw superclass or a type without a public no-argument
     * constructor, is printed and turned into null so that onCreate continues.
     */
    private <T> T getT(Object object, int i) {
        try {
            return (T) ((Class) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (imm != null && v != null) {
            // Flag 0 hides the keyboard with no extra conditions. Nothing happens when no view
            // holds focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    private TipLoadDialog tipLoadDialog;

    /**
     * Returns false before onCreate has created the dialog.
     */
    public boolean isTipShowing(){
        if (tipLoadDialog!=null){
            return tipLoadDialog.isShowing();
        }
        return false;
    }

    @Override
    public void showloading() {
        // Does nothing while any tip is visible, so an earlier message is not replaced. Otherwise
        // it shows message type 5 with a tip time of 20000, the same as the String overload.
        if (!tipLoadDialog.isShowing()) {
            tipLoadDialog.setNoShadowTheme().setMsgAndType("正在加载数据,请稍候", 5)
                    .setTipTime(20000)
                    .show();
        }
    }

    @Override
    public void showloading(String text) {
        if (!tipLoadDialog.isShowing()) {
            tipLoadDialog.setNoShadowTheme().setMsgAndType(text, 5)
                    .setTipTime(20000)
                    .show();
        }
    }

    @Override
    public void showloadingCustom(String text, int msgType) {
        // Unlike the two showloading methods, this one sets no tip time.
        if (!tipLoadDialog.isShowing())
            tipLoadDialog.setNoShadowTheme().setMsgAndType(text, msgType)
                    .show();
    }

    ;

    @Override
    public void hideloadingSuccess() {
        // Closes whatever tip is open, then reuses the same dialog for a short result tip of type
        // 2 with a tip time of 1500.
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("请求成功", 2)
                .setTipTime(1500)
                .show();
    }

    @Override
    public void hideloading() {
        if (tipLoadDialog != null && tipLoadDialog.isShowing())
            tipLoadDialog.dismiss();
    }

    @Override
    public void hideloadingFailed() {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("请求失败请重试", 3)
                .setTipTime(1500)
                .show();
        // After the type 3 failure tip, the call path that reported the failure is logged.
        printTrack();
    }
    void printTrack(){
        // Each stack frame becomes a line of the form class.method() line. The lines are joined by
        // " <- " and a line separator, then logged as one error entry under the tag ceshi.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if(sts == null) {
            System.out.println("无堆栈...");
            return;
        }

        StringBuffer sbf = new StringBuffer();

        for(StackTraceElement st : sts) {
            if(sbf.length() > 0){
                sbf.append(" <- ");
                sbf.append(System.getProperty("line.separator"));
            }

            sbf.append(MessageFormat.format("{0}.{1}() {2}",st.getClassName(),st.getMethodName(),st.getLineNumber()));
        }

        Log.e("ceshi", "activity ++ printTrack: sbf.toString() == "+sbf.toString() );
    }

    @Override
    public void hideloadingCustom(String text, int msgType) {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType(text, msgType)
                .setTipTime(1500)
                .show();
    }

    @Override
    public void hideloadingCustomWithDismiss(String text, int msgType, TipLoadDialog.DismissListener dismissListener) {
        // Same as hideloadingCustom, but the listener is attached so the caller can react when
        // this tip closes.
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType(text, msgType)
                .setTipTime(1500)
                .setDismissListener(dismissListener)
                .show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

}
