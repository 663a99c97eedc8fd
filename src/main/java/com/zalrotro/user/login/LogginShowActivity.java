/*
 * Shows a usage-instructions screen that closes when either the OK button or the title's left icon
 * is pressed. Both paths run doAction, which first opens HomActivity only when the targetClass
 * extra equals homeClassName.
 */
package com.zalrotro.user.login;

import android.os.Bundle;
import android.view.View;

import com.welvivex.house.HomActivity;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

public class LogginShowActivity extends BaseActivity {
	private String targetClass;
	private String homeClassName = "com.zalrotro.home.HomActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginshow_activity);
		setTitle("使用说明");
		titleFragment.setLeftImg(R.drawable.ic_close);
		// Null when the extra is absent; equals on homeClassName then returns false and the screen
		// simply closes.
		targetClass = getIntent().getStringExtra("targetClass");
		findViewById(R.id.show_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction();
			}
		});
	}

	@Override
	public void fClick(int viewId) {
		switch (viewId) {
			case R.id.title_left:
				doAction();
				break;
		}
	}

	public void doAction() {
		if (homeClassName.equals(targetClass)) {
			startActivity(HomActivity.class);
		}
		finish();
	}
}
