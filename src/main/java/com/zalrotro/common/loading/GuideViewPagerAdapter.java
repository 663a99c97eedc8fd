/*
 * Pages a fixed list of ImageViews that the caller builds. Each page object is the view itself: it
 * is added to the pager when instantiated and removed when destroyed. Identity comparison matches
 * pages to views. No state is saved or restored.
 */
package com.zalrotro.common.loading;

import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideViewPagerAdapter extends PagerAdapter {

	/**
	 * Held by reference, so it is the same list GuideActivity filled. The page count follows that
	 * list.
	 */
	private ArrayList<Object> pages;
	public GuideViewPagerAdapter(ArrayList<Object> pages) {
		super();
		this.pages = pages;
	}


	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) 
	{
		((ViewPager) container).removeView((ImageView)pages.get(position));

	}

	@Override
	public Object instantiateItem(View container, int position) 
	{
		
		((ViewPager) container).addView((ImageView) pages.get(position), 0);
		return (ImageView)pages.get(position);

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the view itself as the page key.
		return (arg0== arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means nothing is saved for this adapter.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void finishUpdate(View arg0) {

	}

}
