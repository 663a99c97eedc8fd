/*
 * Lists the other clients logged in to the same IM account and lets the user log each one out.
 * startActivity packs the list into the Intent as a Serializable extra. onCreate must call
 * initViews, loadClients and bindClientTypes in that order, because binding iterates the loaded
 * list and adds one row per client to the layout found first. A successful kick hides that row,
 * and the screen closes once the last row is gone.
 */
package com.zalrotro.yunxin.recentcontacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 多端状态管理
 */
public class MultiportActivity extends BaseActivity {


	private static final String EXTRA_DATA_KEY = "EXTRA_DATA";

	private LinearLayout versionsLayout;
	private List<OnlineClient> clients;
	private int clientCount = 0;

	public static void startActivity(Context context, List<OnlineClient> clients) {
		Intent intent = new Intent();
		intent.setClass(context, MultiportActivity.class);
		// The cast is unchecked here, so the list instance passed in must itself implement
		// Serializable or this line throws ClassCastException.
		intent.putExtra(EXTRA_DATA_KEY, (Serializable) clients);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiport_activity);
		setTitle(R.string.multiport_manager);
		initViews();
		loadClients();
		bindClientTypes();
	}

	private void initViews() {
		versionsLayout = (LinearLayout) findViewById(R.id.versions);
	}

	private void loadClients() {
		clients = (List<OnlineClient>) getIntent().getSerializableExtra(EXTRA_DATA_KEY);
		// Counts the rows still listed; each successful kick lowers it by one.
		clientCount = clients.size();
	}

	private void bindClientTypes() {
		for(final OnlineClient client : clients) {
			TextView clientType = addClientItem(client);

			// Types 1 and 2 share the mobile label, 4 is the computer label and 16 is the web
			// label. Any other type keeps the label as inflated, but its logout button still
			// works.
			switch (client.getClientType()) {
			case 1:
			case 2:
				clientType.setText(R.string.mobile_version);
				break;
			
			case 4:
				clientType.setText(R.string.computer_version);
				break;
			
			case 16:
				clientType.setText(R.string.web_version);
				break;
			
			default:
				break;
			}

		}
	}

	private TextView addClientItem(final OnlineClient client) {
		// Inflating with a null parent means the item root's layout params are not applied before
		// addView.
		final View view = getLayoutInflater().inflate(R.layout.multiport_item, null);
		versionsLayout.addView(view);

		TextView clientTypeView = (TextView) view.findViewById(R.id.client_name);
		TextView logoutView = (TextView) view.findViewById(R.id.client_logout);
		logoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's client and view, so the callback hides exactly
				// the row that was tapped.
				kickClient(client, view);
			}
		});

		return clientTypeView;
	}

	private void kickClient(OnlineClient client, final View view) {
		NIMClient.getService(AuthService.class).kickOtherClient(client).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void param) {
				// The count is lowered only once the kick succeeds, so the last row to go
				// passes 1.
				if (view.getVisibility() != View.GONE) {
					// Post-decrement passes the value before lowering it, so with three clients
					// the kicks pass 3, then 2, then 1, and only the last one finishes the
					// activity. The GONE check keeps a repeated success for an already hidden row
					// from lowering the count twice.
					hideClientItem(view, clientCount--);
				}
			}

			@Override
			public void onFailed(int code) {
				
			}

			@Override
			public void onException(Throwable exception) {

			}
		});
	}

	private void hideClientItem(View view, int position) {
		view.setVisibility(View.GONE);
		if (position == 1) {
			finish();
		}
	}
}
