/*
 * Abstract overlay that runs a ServerRequest while showing its progress. startControl stores the
 * request, remembers its existing result listener, and installs itself as both result and progress
 * listener before starting it. Each result is first forwarded to the remembered listener. The
 * progress display is finished only when no exception came back, which leaves the error case to
 * subclasses.
 */
package com.zalrotro.common.net.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

/**
 * 用于进度显示
 */
public abstract class BaseProgressView extends FrameLayout implements ServerRequest.ProgressListener, ServerRequest.ServerResultListener {
    public View contentView;
    private ServerRequest request;
    private ServerRequest.ServerResultListener previousListener;

    public BaseProgressView(Context context) {
        this(context, null);
    }

    public BaseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startControl(ServerRequest request) {
        startControl(request, "正在加载");
    }

    public void startControl(ServerRequest request, String name) {
        if (request != null) {
            this.request = request;
            // Saved before it is replaced so that serverFinish can still deliver the result to the
            // original caller.
            previousListener = request.resultListener;
            //彼此关联
            request.resultListener = this;
            request.progressListener = this;
            showProgress(name);
            startControl();
        }
    }

    /**
     * Restarts the last stored request, which lets a retry reuse it; it does nothing until a
     * request has been set.
     */
    public void startControl() {
        if (request != null) {
            request.startVolley();
        }
    }


    @Override
    public void serverFinish(ServerResult serverResult) {
        previousListener.serverFinish(serverResult);
        if (serverResult.exception == null)
            progressFinish();
    }

    abstract public void showProgress(String description);

    abstract public void showError();

    @Override
    abstract public void progressRate(int var);

    abstract public void progressFinish();


}
