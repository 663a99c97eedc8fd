/*
 * Fragment counterpart of the base activity. onCreateView inflates the subclass layout and builds
 * a tip dialog on the host activity. It then creates, attaches and starts a presenter by
 * reflection before calling initAllMembersView. getT checks that the superclass is parameterized
 * and that its argument is a concrete class before instantiating it. onDestroyView unbinds
 * ButterKnife from the root view, and onDestroy detaches the presenter. onClick, changeFragment,
 * refresh and getDataModel are empty defaults for subclasses to override.
 */
package com.welvivex.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.welvivex.bean.UpTalkModelBean;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.MessageFormat;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {

    /**
     * Set in onCreateView and returned by getRootView. It is null before the first view is
     * created.
     */
    protected View mRootView;
    public P presenter;


    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preload();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view itself. The
        // container only supplies layout parameters.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // Recreated each time the view is created and bound to the current host activity.
        tipLoadDialog = new TipLoadDialog(getActivity());
        // A new presenter is created every time the view is created. The previous one is detached
        // first, and onDestroy detaches the latest one.
        if (presenter != null) {
            presenter.onDettach();
        }
        P p = getT(this, 0);
        presenter = p;
        if (p != null) {
            p.attachView(this);
            p.start();
        }
        // Called after the presenter starts, with the saved state, so subclasses can bind views
        // and use the presenter here.
        initAllMembersView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.onDettach();
        }
    }





    protected abstract void initAllMembersView(Bundle savedInstanceState);

    // =============================================统一处理控件的点击事件================
    @Override
    public void onClick(View v) {
    }

    // =============================================预加载====================================
    private void preload() {
    }

    public abstract int getContentViewId();

    /**
     * Returns null without an exception when the superclass is raw or its argument is a type
     * variable or a parameterized type. An example is an intermediate generic subclass extending
     * BaseFragment<T>.
     */
    private <T> T getT(Object object, int i) {
        try {
            Type type = object.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[i] instanceof Class) {
                return (T) ((Class) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private TipLoadDialog tipLoadDialog;

    @Override
    public void showloading() {
        // Guards against calls before onCreateView has built the dialog. The tip is shown only
        // when none is visible.
        if (tipLoadDialog != null) {
            if (!tipLoadDialog.isShowing())
                tipLoadDialog.setNoShadowTheme().setMsgAndType("正在加载数据,请稍候", 5)
                        .show();
        }
    }

    @Override
    public void showloading(String text) {
        if (tipLoadDialog != null) {
            if (!tipLoadDialog.isShowing())
                tipLoadDialog.setNoShadowTheme().setMsgAndType(text, 5)
                        .show();
        }
    }

    @Override
    public void showloadingCustom(String text, int msgType) {
        // This version shows the tip even when another is visible, and sets no tip time.
        tipLoadDialog.setNoShadowTheme().setMsgAndType(text, msgType)
                .show();
    }

    ;

    @Override
    public void hideloadingSuccess() {
        // Closes any open tip and reuses the dialog for a type 2 result tip with a tip time of
        // 1500.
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
        // After the type 3 failure tip, the current call stack is logged.
        printTrack();
    }

    void printTrack() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            System.out.println("无堆栈...");
            return;
        }

        StringBuffer sbf = new StringBuffer();

        for (StackTraceElement st : sts) {
            if (sbf.length() > 0) {
                sbf.append(" <- ");
                sbf.append(System.getProperty("line.separator"));
            }

            sbf.append(MessageFormat.format("{0}.{1}() {2}", st.getClassName(), st.getMethodName(), st.getLineNumber()));
        }


        // Same format as the activity's trace, with a fragment prefix to tell the two sources
        // apart in the log.
        Log.e("ceshi", "fragment ++ printTrack: sbf.toString() == " + sbf.toString());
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
        // The dismiss listener lets the caller act once the result tip has closed.
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType(text, msgType)
                .setTipTime(1500)
                .setDismissListener(dismissListener)
                .show();
    }

    /**
     * Does nothing by default. Subclasses that switch child fragments override it.
     */
    public void changeFragment(int i) {
    }

    ;

    public void refresh() {
    }

    ;

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public UpTalkModelBean getDataModel() {
        return null;
    }

    ;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound to mRootView when the fragment's view is torn down.
        ButterKnife.unbind(mRootView);
    }
}
