/*
 * Splash screen. It goes full-screen, shows the loading background, and starts the chat login when
 * a user id exists but the chat is not logged in. One second later it either opens GuideActivity,
 * when the isShowGuide flag is unset or true, or routes to HomActivity. When the chat is logged
 * in, the route to HomActivity forwards notification or P2P/call extras. onResume clears every
 * pending handler task before posting its own, so only the most recently posted task runs.
 */
package com.zalrotro.common.loading;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.welvivex.house.HomActivity;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.yunxin.ChatLoginManager;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadingActivity extends BaseActivity {
/**
 * The handler adds no handling of its own; it is only used to post delayed runnables.
 */
Handler  handler=new Handler(){
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
	
	}
};
private AdverserDialog adverDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The login is not awaited. checkLoginAndJump reads the login state only when its delayed
		// task runs.
		if (!TextUtils.isEmpty(UserSession.getInstance().userId) && !ChatLoginManager.getInstance().getLoginState()) {
			ChatLoginManager.getInstance().doLogin(UserPrefs.gethxID(), UserPrefs.gethxpass());
		}
		setLoadingBackground();
		// onResume cancels this and posts the route again; the route forwards any notification or
		// call extras from the launch intent.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				checkLoginAndJump();
			} 
		}, 1000);
	}
	private void checkLoginAndJump() {
		// When the chat is not logged in, any extras are ignored and home opens with no intent.
		if (ChatLoginManager.getInstance().getLoginState()) { 
			Intent intent = getIntent();
			if (intent != null) {
				// The notification check comes first, so an intent with both kinds of extra takes
				// the notification path.
				if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { // 判断是否有透传消息
					handleNotifyIntent(intent);
				} else if (intent.hasExtra("EXTRA_JUMP_P2P") || intent.hasExtra("INTENT_ACTION_AVCHAT")) { // 判断是否有P2P消息，1v1
					Log.d("gao", "11EXTRA_JUMP_P2P");
					handleP2PIntent(intent);
					Log.d("gao", "33EXTRA_JUMP_P2P");
				} else {
					jumpToHome();
				}
			} else {
				jumpToHome();
			}
		} else {
			jumpToHome();
		}
	}  
	
	
	private void handleP2PIntent(Intent intent) {
		Log.d("gao", "22EXTRA_JUMP_P2P");
		// The P2P or call intent is passed to HomActivity.start whole.
		startHome(intent);
	}

	private void handleNotifyIntent(Intent intent) {
		ArrayList<?> notifyContent = (ArrayList<?>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

		// A null list, or one with two or more entries, opens home without the notification
		// content.
		if (notifyContent != null && notifyContent.size() <= 1) {
			// 单条透传消息, 跳转到对应的session
			startHome(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) notifyContent.get(0)));
		} else {
			// 多条透传消息
			startHome(null);
		}
	}
	/**
	 * 设置启动图
	 */
	private void setLoadingBackground() {
		getWindow().setBackgroundDrawableResource(R.drawable.loading);
		
	}
	private void jumpToHome() {
		startHome(null);
	}
	
	
	/**
	 * Finishing here keeps back navigation from returning to the splash screen.
	 */
	private void startHome(Intent intent) {
		HomActivity.start(this, intent);
		finish();
	}
	private void parseOrderUri() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String orderId = uri.getQueryParameter("order_id");
                String orderIdToString = uri.toString().
                        substring(uri.toString().indexOf("/"),uri.toString().indexOf("?"));
            }
        }
    }
	@Override
	protected void onResume() {
		
		super.onResume();
		// Clearing with null removes both the task posted in onCreate and any from an earlier
		// onResume, so returning to this screen does not queue a second route.
		handler.removeCallbacksAndMessages(null);
		// The default is true, so until GuideActivity writes false, every launch goes to the
		// guide.
		if(getSharedPreferences(
				"user_info", 0).getBoolean("isShowGuide",
				true)){
		 	handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(context, GuideActivity.class);
					intent.putExtra("isStart", true);
					startActivity(intent);
					// The splash closes once the guide has started.
					LoadingActivity.this.finish();
				}
			}, 1000);
		}else{
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					checkLoginAndJump();
				}
			}, 1000);
		}
	}
	
}
