package com.zalrotro.yunxin.session.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrotro.common.base.BaseActivity;

/**
 * 音视频通话界面. A plain stand-in: the call itself needs NetEase's AVChat engine and its native
 * libraries, which do not run here, so the screen only shows whom it calls.
 */
public class AVChatActivity extends BaseActivity {

    public static void start(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("type", callType);
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView callee = new TextView(this);
        callee.setText(getIntent().getStringExtra("account"));
        setContentView(callee);
    }
}
