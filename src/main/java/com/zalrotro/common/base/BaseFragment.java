/*
 * Base fragment that forwards its clicks, radio checks and list item clicks to the host activity,
 * which must implement ClickCallback or onAttach throws. In onActivityCreated it looks up the
 * title fragment at R.id.user_title_fragment through the child fragment manager, unless one was
 * already set. sartIsLog picks a target screen or the login screen based on the session token.
 */
package com.zalrotro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.welvivex.user.LoginActivity;
import com.zalrotro.R;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerCallback;
import com.zalrotro.common.view.title.TitleFragment;

public class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ClickCallback, PageCallback, ServerCallback {
    public TitleFragment titleFragment;
    protected Activity activity;
    private ClickCallback fragmentListener;
    public String pageName;
    /**
     * Only stored and returned by its getter and setter.
     */
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int cid) {
        this.containerId = cid;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = getClass().toString();
        // The public field can be set beforehand. Otherwise the child lookup runs, and a null
        // result makes setTitle and hideTitleLeft do nothing.
        if (titleFragment == null)
            titleFragment = (TitleFragment) getChildFragmentManager().findFragmentById(R.id.user_title_fragment);
    }

    protected void setTitle(String title) {
        if (titleFragment != null) {
            titleFragment.setTitle(title);
        }
    }

    protected void hideTitleLeft() {
        if (titleFragment != null) {
            Log.d("devtag", "ddddd");
            titleFragment.setLefeGone();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        // Rethrows with a message when the host does not implement ClickCallback, so the fragment
        // cannot attach to other activities.
        try {
            fragmentListener = (ClickCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshes the activity field. Subclasses that show content override this method to
        // supply a view.
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void jumpTo(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // Starts the screen through the stored activity, so it needs onAttach or onCreateView to
        // have run first.
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (fragmentListener != null) {
            // The activity's fClick decides what happens. BaseActivity, for example, closes the
            // screen on title_left.
            fragmentListener.fClick(view.getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (fragmentListener != null) {
            // The checked radio button id is passed like a clicked view id, so one fClick switch
            // in the activity handles both.
            fragmentListener.fClick(i);
        }
    }

    /**
     * The forwarding methods above call the activity's fClick, not this one.
     */
    @Override
    public void fClick(int rid) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragmentListener != null) {
            fragmentListener.onItemClick(adapterView, view, i, l);
        }
    }


    /**
     * 隐藏虚拟键盘
     */
    protected void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus.
        View view = getActivity().getCurrentFocus();
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 校验是否登录
     *
     * @param cls 未登录跳登录，已登录跳指定页面
     */
    public void sartIsLog(Class<? extends BaseActivity> cls) {
        // A non-empty token opens cls. A null or empty token opens LoginActivity.
        if (!TextUtils.isEmpty(UserSession.getInstance().token)) {
            jumpTo(cls);
        } else {
            jumpTo(LoginActivity.class);
        }
    }
}
