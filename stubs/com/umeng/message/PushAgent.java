// Stand-in for Umeng's push SDK, which can't run here (it rests on Umeng's common SDK, whose
// classes fail the JVM's bytecode verifier) and whose push channel can't be had. Registration
// hands out a device token made on this device; notifications arrive only through the click
// handler the app sets.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(DEVICE_TOKEN);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
