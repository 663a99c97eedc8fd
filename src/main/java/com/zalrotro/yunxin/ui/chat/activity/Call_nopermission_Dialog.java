package com.zalrotro.yunxin.ui.chat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells the user that a voice call needs the microphone permission.
 */
public class Call_nopermission_Dialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("通话需要麦克风权限，请在系统设置中允许")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
