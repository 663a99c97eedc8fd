/*
 * Shows a short toast on the application context, so it works without an activity; the resource
 * overload resolves the text first.
 */
package com.zalrotro.common.net.view;

import android.widget.Toast;

import com.welvivex.base.BaseApplication;

/**
 * Shows a short message to the user.
 */
public class MessageDialog {
    public void show(String message) {
        Toast.makeText(BaseApplication.mApplication, message, Toast.LENGTH_SHORT).show();
    }

    public void show(int messageRes) {
        show(BaseApplication.mApplication.getString(messageRes));
    }
}
