package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM UI kit, which no registry serves: a chat screen's customization,
 * passed in the intent; it gets the screen's activity results.
 */
public class SessionCustomization implements Serializable {
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
