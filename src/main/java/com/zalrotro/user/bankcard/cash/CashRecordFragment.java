/*
 * Supplies what BaseListViewFragment needs for a paged list of CashBean records: the request URL
 * for the current page, parsing of each response, and the row adapter. It also adds a header view
 * above the list.
 */
package com.zalrotro.user.bankcard.cash;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewFragment;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashRecordFragment extends BaseListViewFragment{
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View topview = View.inflate(activity,R.layout.myincoming_topview, null);
		// The header is added only when the base class has already created listView.
		if(listView != null)
		listView.addHeaderView(topview);
	
	}
	
	@Override
	public ArrayList setList(JSONObject json) {
		// The response must hold a "records" array; without it, data is null and the toString call
		// throws.
		JSONArray data = json.optJSONArray("records");
		return (ArrayList) JSON.parseArray(data.toString(), CashBean.class);
	}

	@Override
	public ServerRequest setServerControl() {
		// page comes from the base class, so each call builds the URL for whichever page it
		// currently holds.
		return new ServerRequest(0,
				"http://api.service.example/transaction_app/balances/records?page="+ page+ "&",
				new Object[0]);
	}

	@Override
	public ListDataAdapter setAdapter() {
		return new CashRecordAdapter(activity, new ArrayList(), R.layout.cash_record_item);
	}
	
}
