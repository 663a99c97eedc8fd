/*
 * Paged list of the user's themes for one review status, taken from the "type" argument. page
 * holds the next page to request, or -1 once no more exist; pull-to-refresh and refreshPage reset
 * it to 1, and onLoadMore sends a request only while it is positive. Each response clears the list
 * on page 1, appends results and advances page from total_page, and resetRefresh then stops the
 * spinner and picks the footer.
 */
package com.zalrotro.user.older.theme;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.LoadMoreListView;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ProgressView;

import java.util.ArrayList;

public class ThemeListFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener{	
	private ProgressView progressView;
	private LoadMoreListView listView; 
	private ThemeListAdapter adapter;
	private String type = "approved";
	
	private SwipeRefreshLayout refreshLayout;
	
	private int page = 1;
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if(args != null){
			type = args.getString("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		page=1;
		return inflater.inflate(R.layout.order_list_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = getView();
		progressView = (ProgressView) view.findViewById(R.id.progress);
		listView = (LoadMoreListView) view.findViewById(R.id.order_list_view);
		listView.setOnLoadMoreListViewListener(this);
		
		adapter = new ThemeListAdapter(getActivity(), new ArrayList<ThemeBean>());
		adapter.setType(type);
		listView.setAdapter(adapter);
		
		
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				getThemeRequest(type, false);
			}
		});
		// Only the first load shows the progress view; refreshes and load-more call startVolley
		// directly.
		getThemeRequest(type, true);
	}
	
	@Override
	public void onLoadMore() {
		if(page > 0){
			getThemeRequest(type, false);
		}
	}
	/**
	 * 获取服务器数据
	 */
	public void getThemeRequest(String type, boolean showProgress) {
		
		// page is read when the URL is built, so callers set it before calling.
		ServerRequest request = new ServerRequest(0, "http://app.example/transaction_app/themes/my_theme?type="+type+"&page="+page+"&", new Object[0]);
		request.serverFinishListener = new ServerRequest.ServerResultListener() {
			@Override
			public void serverFinish(ServerResult result) {
				if(result.isContinue){
					ArrayList<ThemeBean> list = (ArrayList<ThemeBean>) JSON.parseArray(result.bodyData.optJSONArray("themes").toString(), ThemeBean.class);
					if(list != null){
						if(page == 1){
							adapter.clear();
						}
						// An empty page marks the end: -1 stops further load-more requests.
						if(list.size() > 0){
							// For example, with total_page 3, page 1 becomes 2 and page 3 becomes
							// -1.
							page = getNextPage(result.bodyData.optInt("total_page"), page);
							adapter.addAll(list);
						}
						else{
							page = -1;
						}
						
					}
				}
				// Also runs when the result does not continue, so the refresh spinner stops either
				// way.
				resetRefresh();
			}
		};
		if(showProgress){			
			progressView.startControl(request);
		}else{
			request.startVolley();
		}
	}
	
	public void resetRefresh(){
		refreshLayout.setRefreshing(false);
		// 有可能没有更多数据
		if(page < 0){
			listView.noMoreData();
		}
		else{			
			listView.showLoadMore();
		}
	}
	
	/**
	 * Returns -1 when current has reached or passed max, else the next page number.
	 */
	public int getNextPage(int max,int current){
		return current >= max ? -1 : current+1;
	}
	
	public void refreshPage(){
		page = 1;
		getThemeRequest(type, false);
	}
}
