package com.welvivex.view.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvivex.base.BaseApplication;

/**
 * Short toast message shown on the main thread with the application context.
 */
public class MsgAlert {

    public void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.mApplication, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
