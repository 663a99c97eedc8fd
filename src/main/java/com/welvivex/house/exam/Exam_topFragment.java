/*
 * A two-tab header with article and ask text buttons that repaints itself to mark the tapped tab.
 * Both buttons route to onClick, which runs the base handling first and then swaps the colors and
 * backgrounds. The article tab starts out marked as selected.
 */
package com.welvivex.house.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.R;
import com.zalrotro.common.base.BaseFragment;

public class Exam_topFragment extends BaseFragment {
	private TextView articleButton;
	private TextView askButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View ll_recharge_container = View.inflate(getActivity(),
				R.layout.article_topview, null);
		articleButton=(TextView) ll_recharge_container
				.findViewById(R.id.article_button);
		articleButton.setOnClickListener(this);
		askButton=(TextView) ll_recharge_container.findViewById(R.id.ask_button);
		askButton.setOnClickListener(this);
		// The article tab is marked as selected before the view is returned, so the header starts
		// on articles.
		setSelcet();
		return ll_recharge_container;
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets the click before the tabs are repainted.
		super.onClick(v);
	    switch (v.getId()) {
		case R.id.article_button://文章
			setSelcet();
			break;
		case R.id.ask_button://答疑
			setUnSelcet();
			break;

		}
	
	}
	
	/**
	 * Marks the article tab selected. It gets white text on its "left1" background, and the ask
	 * tab gets color_main text on its "right2" background.
	 */
	public void setSelcet(){
		articleButton.setTextColor(getResources().getColor(R.color.white));
		articleButton.setBackgroundResource(R.drawable.roll_aticle_left1);
		
		askButton.setBackgroundResource(R.drawable.roll_aticle_right2);
		askButton.setTextColor(getResources().getColor(R.color.color_main));
	}
	/**
	 * The mirror of setSelcet. The ask tab gets white text on "right1", and the article tab gets
	 * color_main text on "left2".
	 */
	public void setUnSelcet(){
		articleButton.setBackgroundResource(R.drawable.roll_aticle_left2);
		
		askButton.setBackgroundResource(R.drawable.roll_aticle_right1);
		askButton.setTextColor(getResources().getColor(R.color.white));
		articleButton.setTextColor(getResources().getColor(R.color.color_main));
	}

}
