/*
 * Wraps a ServerRequest so one reusable, non-cancelable progress dialog shows while it runs and
 * closes before the caller's listener sees the answer.
 */
package com.zalrotro.common.net.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

/**
 * Starts a request with a progress dialog that closes when the answer arrives.
 */
public class RequestStarter {
    private final Context context;
    private ProgressDialog dialog;

    public RequestStarter(Context context) {
        this.context = context;
    }

    public void startControl(ServerRequest request) {
        startControl(request, "正在加载");
    }

    public void startControl(final ServerRequest request, String message) {
        // Picks the caller's listener in the same order deliver uses, then installs the wrapper as
        // resultListener, which deliver checks first, so the wrapper always receives the answer.
        final ServerRequest.ServerResultListener target = request.resultListener != null ? request.resultListener
                : request.listener != null ? request.listener
                : request.serverFinishListener != null ? request.serverFinishListener
                : request.finishListener != null ? request.finishListener : request.serverListener;
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                close();
                if (target != null) {
                    target.serverFinish(serverResult);
                }
            }
        };
        // The answer is posted to the main thread, so it cannot arrive before showProgress has
        // run.
        showProgress(message);
        request.startVolley();
    }

    public void startControlUPpic(ServerRequest request) {
        startControl(request, "正在上传");
    }

    public void showProgress(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void close() {
        // Does nothing when no dialog was ever created or it is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
