/*
 * Shows the user's published themes in three swipeable tabs by review status (approved, notpass,
 * checkpending), each backed by a ThemeListFragment. The tab items and fragments go to
 * CommonTitleTabAdapter with the key "type", the argument key ThemeListFragment reads for its
 * status. The right title button opens ApplyInfoStep2Activity as request 1, and an OK result
 * reloads the tab currently shown.
 */
package com.zalrotro.user.older.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrotro.R;
import com.zalrotro.common.TabItem;
import com.zalrotro.common.adapter.CommonTitleTabAdapter;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.page.tab.PagerSlidingTabStrip;
import com.zalrotro.user.applymaster.ApplyInfoStep2Activity;

import java.util.ArrayList;
import java.util.List;

public class MyAllThemeActivity extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private List<TabItem> types = new ArrayList<>();
	/**
	 * One fragment per tab, in the same order as the types added in init; onActivityResult relies
	 * on this order to find the visible fragment by pager index.
	 */
	private Fragment[] fragments = new Fragment[] { new ThemeListFragment(), new ThemeListFragment(),
			new ThemeListFragment() };
	private CommonTitleTabAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_tab_layout);
		setTitle("发布主题管理");
		titleFragment.setrightTitle("发布主题");

		init();
	}

	public void init() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabs);

		types.add(createTypeModel("approved", getString(R.string.passed)));
		types.add(createTypeModel("notpass", getString(R.string.no_pass)));
		types.add(createTypeModel("checkpending", getString(R.string.pending)));

		adapter = new CommonTitleTabAdapter(getSupportFragmentManager(), types, fragments, "type");
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public void fClick(int resourecID) {
		super.fClick(resourecID);
		switch (resourecID) {
		case R.id.tv_right:
			Intent intent = new Intent(this, ApplyInfoStep2Activity.class);
			intent.putExtra("theme_status", 1);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a tab item whose id is the status string and whose title is the visible label.
	 */
	public TabItem createTypeModel(String id, String name) {
		TabItem model = new TabItem();
		model.setId(id);
		model.setTitle(name);
		return model;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ThemeListFragment fragment = (ThemeListFragment) fragments[viewPager.getCurrentItem()];
			fragment.refreshPage();
		}
	}
}
