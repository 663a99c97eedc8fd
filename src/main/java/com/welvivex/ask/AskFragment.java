/*
 * Loads a paged list of problems for one category and shows them through AskAdapter.
 * setServerControl builds a GET request from ids, the current page and the session user. setList
 * turns the response's "data" array into AskBean items. ids starts as null, so setIds has to be
 * called before the request is built.
 */
package com.welvivex.ask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.welvivex.R;
import com.zalrotro.common.base.BaseListViewFragment;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class AskFragment extends BaseListViewFragment {
	private String ids=null;
	@Override
	public  ArrayList setList(JSONObject result) {
		// A response without a "data" array yields an empty list instead of a parse failure.
		if (result.optJSONArray("data") == null) {
			return new ArrayList<>();
		}
		return  (ArrayList) JSON.parseArray(result.optJSONArray("data").toString(),AskBean.class);
	}

	@Override
	public ServerRequest setServerControl() {
		// An empty session user id is sent as "0", so a signed-out user still gets a valid
		// request.
		return new ServerRequest(Request.Method.GET, "http://app.example/service/list.asmx/GetCategoryProblemList?", new Object[]{
				"categoryId", ids,
				"page", page, "userId", TextUtils.isEmpty(UserSession.getInstance().userId)?"0":UserSession.getInstance().userId});
	}

	@Override
	public ListDataAdapter setAdapter() {
		return new AskAdapter(activity, R.layout.welvivex_ask_item);
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
