/*
 * Shows a full-screen advertisement from a FirstFreeBean. onCreateView finds the views and sets
 * the click handlers. onActivityCreated then loads the image and starts a countdown that dismisses
 * the dialog when it runs out. Each countdown tick is a handler message with what 10 that carries
 * the remaining seconds in arg1. The jump button and taps on the whole view both stop the
 * countdown and notify the listener.
 */
package com.zalrotro.common.loading;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrotro.activites.FirstFreeBean;
import com.zalrotro.common.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.web.WebActivity;

@SuppressLint("NewApi")
public class AdverserDialog extends DialogFragment {
	private ImageView cancelButton;
	public TextView jumpButton;
	private static final String URL_KEY = "TEXT_Url";
	private static final String BEAN_KEY = "TEXT_FLAG";
	private FirstFreeBean bean;
	/**
	 * The bean is serialized into the arguments and read back in onActivityCreated.
	 */
	public static AdverserDialog newInstance(FirstFreeBean bean) {
		AdverserDialog newFragment = new AdverserDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable(BEAN_KEY,  bean);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// bean is only assigned here, so the click handlers set up in onCreateView read it when a
		// click happens, not when they are created.
		bean=(FirstFreeBean) getArguments().getSerializable(BEAN_KEY);
		// Runs after onCreateView, so cancelButton is already found. The image path from the bean
		// is appended to the fixed host before Glide loads it.
		if (cancelButton != null) if (!((BaseActivity) getActivity()).isFinishing()) Glide.with(getActivity()).load("http://server.example"+bean.image).placeholder(R.drawable.roll1_hui_hui).diskCacheStrategy(DiskCacheStrategy.DATA).into(cancelButton);
		// The first tick is sent at once with the full second count. The handler then counts down
		// from there.
		Message countmessage=new Message();
		countmessage.arg1=bean.second_number;
		countmessage.what=10;
		countdownHandler.sendMessage(countmessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view1 = inflater.inflate(com.zalrotro.R.layout.activies_adverser_dilag, container);
		// As an ARGB int, 0x000000 has alpha 0, so the window background is fully transparent.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelButton = (ImageView) view1.findViewById(com.zalrotro.R.id.rule_cancel);
		jumpButton = (TextView) view1.findViewById(com.zalrotro.R.id.but_jump);
		
		jumpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Removing pending what-10 messages stops later ticks from dismissing the dialog
				// again or writing to the button.
				countdownHandler.removeMessages(10);
				if (listener != null) listener.click();

			}
		});

		view1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
				countdownHandler.removeMessages(10);
				// When the bean has no URL, a tap only closes the advertisement and the listener
				// is not told.
				if(!TextUtils.isEmpty(bean.url)){
					countdownHandler.removeMessages(10);
					WebActivity.startWebActivity(getActivity(), bean.url);
					if (listener != null) listener.ClickURL(bean.url);
				}
				
			}
		});

		return view1;
	}


	public interface AdverListener {

		public void click();
		public void ClickURL(String url);

	}

	public AdverListener listener;
	
	 /**
	  * Each what-10 tick either dismisses at 0, or shows "N 跳过" and posts N-1 one second later.
	  * For second_number 3 the button reads 3, 2, 1, then the dialog closes about three seconds
	  * after it starts.
	  */
	 Handler countdownHandler = new Handler() {
		        public void dispatchMessage(Message msg) {
		            super.dispatchMessage(msg);
		        	switch (msg.what) {
					case 10:
						if(msg.arg1==0){
							dismiss();
							countdownHandler.removeMessages(10);
						}else{
							jumpButton.setVisibility(View.VISIBLE);
							jumpButton.setText(msg.arg1+" "+"跳过");
							Message countmessage=new Message();
							countmessage.arg1=msg.arg1-1;
							countmessage.what=10;
							countdownHandler.sendMessageDelayed(countmessage, 1000);
						}
						break;

					default:
						break;
					}
		        }
	 };


}
