/*
 * Full-screen, transparent follow-up dialog shown after an order is finished, holding a ruleText
 * string taken from its arguments. A click on the whole layout or on complete_comment dismisses
 * it, and complete_comment also passes ruleText to showCommment.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalrotro.R;

@SuppressLint("NewApi")
public class CompleteOrder_comment_Dialog extends DialogFragment implements View.OnClickListener {

	public static CompleteOrder_comment_Dialog newInstance(String ruleText) {
		CompleteOrder_comment_Dialog dialogFragment = new CompleteOrder_comment_Dialog();
        Bundle bundle = new Bundle();
        bundle.putString("ruleText", ruleText);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is read in onActivityCreated, which runs after onCreateView, so ruleText is set by
        // the time any click can be handled.
        ruleText = getArguments().getString("ruleText");

       
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, android.R.style.Theme_Black);
	}

    private String ruleText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.complete_dialog_fragment, container);
	    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	    view.findViewById(R.id.complete_comment).setOnClickListener(this);
	    // The root view is clickable too, so a tap anywhere on the layout outside children with
	    // their own listeners closes the dialog.
	    view.setOnClickListener(this);
	    return view;
	}
	public void showCommment(String ruleText2) {
	}
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		
		case R.id.complete_comment:
			showCommment(ruleText);
			break;

		default:
			break;
		}
		
	}

}
