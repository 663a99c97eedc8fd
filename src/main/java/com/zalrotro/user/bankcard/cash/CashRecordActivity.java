/*
 * Only sets the cash_record_activity layout and a fixed title; any other content comes from that
 * layout.
 */
package com.zalrotro.user.bankcard.cash;

import android.os.Bundle;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

public class CashRecordActivity extends BaseActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_record_activity);
		setTitle("提现记录");
	}
	
}
