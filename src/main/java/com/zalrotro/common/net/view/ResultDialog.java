package com.zalrotro.common.net.view;

import android.widget.Toast;

import com.welvivex.base.BaseApplication;

/**
 * Tells the user how an operation (payment, top-up, listing) ended.
 */
public class ResultDialog {
    public void show(String message, boolean success) {
        Toast.makeText(BaseApplication.mApplication, message, Toast.LENGTH_SHORT).show();
    }

    public void show(int messageRes, boolean success) {
        show(BaseApplication.mApplication.getString(messageRes), success);
    }
}
