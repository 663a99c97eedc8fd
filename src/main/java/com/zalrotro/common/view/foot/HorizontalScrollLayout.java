/*
 * Lays out the views supplied by a HorizontalScrollAdapter in one row of equal-width cells and
 * handles their clicks. On a click, the cell position is mapped through the static viewIndexes
 * list to a ViewPager page and the pager jumps there without animation. setAdapter must run before
 * any click, and setViewPager before a click can move a pager.
 */
package com.zalrotro.common.view.foot;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrotro.common.base.MyApplication;

import java.util.ArrayList;

public class HorizontalScrollLayout extends LinearLayout implements HorizontalScrollAdapter.ItemClickListener{
	private Context context;
	private int clickedIndex, selectedIndex;
	private HorizontalScrollAdapter adapter;
	public ViewPager viewPager;

	/**
	 * Static, so every instance shares one list. A page number is the index at which a cell
	 * position appears in it, and a position that is absent maps to -1.
	 */
	public static ArrayList<Integer> viewIndexes = new ArrayList<Integer>();
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public HorizontalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setAdapter(HorizontalScrollAdapter adapter) {
		this.adapter = adapter;
		// Gives the adapter a back-reference so it can call ItemClick on this layout.
		adapter.scrollLayout = this;
		for (int i = 0; i < adapter.getCount(); i++) {
			View itemView = adapter.getView(i, null, null);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			// Integer division splits the screen evenly: a 1080-pixel screen with 4 items gives
			// 270 pixels per cell, and any remainder is left unused.
			int itemWidth=MyApplication.screenWidth/adapter.getCount();
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
			addView(itemView, itemParams);
		}
	}

	private void setCurrentView(int position) {
		// For example, with viewIndexes [0, 2, 1], position 2 is at index 1, so the pager shows
		// page 1.
		int positionToCheck = viewIndexes.indexOf(position);
		viewPager.setCurrentItem(positionToCheck, false);
	}

	private void setPreviousView(int previousTextId) {

		adapter.setImageViewResource(previousTextId);
		int pos = viewIndexes.indexOf(selectedIndex);
	}

	@Override
	public void ItemClick(int position) {
		// Whichever branch runs, selectedIndex ends up equal to the clicked position.
		clickedIndex = position;
		if(selectedIndex != clickedIndex){
			selectedIndex = clickedIndex;
		}
		if (viewPager != null) {
			setCurrentView(position);
		}
	}


}
