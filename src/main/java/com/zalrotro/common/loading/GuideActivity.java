/*
 * Shows three full-screen onboarding images in a ViewPager with a row of dot indicators. Page
 * changes move the highlighted dot, and the skip button is visible only on the last page. Skip and
 * register both store isShowGuide as false in "user_info", which LoadingActivity checks to decide
 * whether to show this screen. Skip then opens HomActivity and finishes; register opens
 * LoginActivity. initViewPager must run before initDots, because the dots are sized from pages.
 */
package com.zalrotro.common.loading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivex.house.HomActivity;
import com.welvivex.user.LoginActivity;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * One indicator per page, and each one's index is stored as its tag.
	 */
	private ImageView[] dots ;
	/**
	 * Index of the highlighted dot. selectDot keeps it equal to the pager's selected page.
	 */
	private int currentIndex;
	private Context context2 = this;
	private TextView skipButton;
	 private LinearLayout dotLayout;
	 /**
	  * The same list is handed to the adapter, which adds these views to the pager and removes
	  * them again.
	  */
	 public  ArrayList<Object> pages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		skipButton = (TextView) findViewById(R.id.iv_guide_skip);
		skipButton.setOnClickListener(this);
		findViewById(R.id.iv_guide_resigt).setOnClickListener(this);
		initViewPager();
		 dotLayout = (LinearLayout) findViewById(R.id.customGalleryDirectionLayout);
		 initDots(dotLayout);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.myViewPager);
		
		pages = new ArrayList<Object>();
		addGuidePages();
		GuideViewPagerAdapter mainAdapter = new GuideViewPagerAdapter(pages);
		 viewPager.setAdapter(mainAdapter);
		 
		viewPager.setCurrentItem(0);
		viewPager.setPageMargin(0);
		viewPager.setOnPageChangeListener(new GuidePageListener());
	}

	/**
	 * Pages are added in the order guid_3, guid_1, guid_2, so index 2 is the last page.
	 */
	private void  addGuidePages(){
		  LinearLayout.LayoutParams mBackGroundParams=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				    LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView imageView;
		 imageView = new ImageView(context2);
         imageView.setLayoutParams(mBackGroundParams);
         imageView.setBackgroundResource(R.drawable.guid_3);
         pages.add(imageView);
		 imageView = new ImageView(context2);
		 imageView.setLayoutParams(mBackGroundParams);
         imageView.setBackgroundResource(R.drawable.guid_1);
         pages.add(imageView);
		 imageView = new ImageView(context2);
		 imageView.setLayoutParams(mBackGroundParams);
         imageView.setBackgroundResource(R.drawable.guid_2);
		pages.add(imageView);
	}
	
	private void  initDots( LinearLayout linearLayout){
		 dots = new ImageView[pages.size()];
		
		 for(int i=0 ;i < dots.length;i++)
		 {
		 dots[i] = new ImageView(context2);
		 dots[i].setImageResource(R.drawable.img_guide_dot_direction);
		 dots[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
		 dots[i].setTag(i);
		  // A weight of 1.0 on every dot spreads them evenly across dotLayout.
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		 dots[i].setLayoutParams(params);
		 linearLayout.addView(dots[i]);
		 }
		 currentIndex = 0;
		 // Highlights the first dot to match setCurrentItem(0).
		 dots[currentIndex].setImageResource(R.drawable.img_guide_dot_direction_selected);
		 }
		
		 private void selectDot (int position)
		 {
		 // Ignoring a repeat of the current index stops the second line below from clearing the
		 // highlight just set. For example, moving from 0 to 1 highlights dot 1, resets dot 0 and
		 // sets currentIndex to 1.
		 if ( position < 0 || position > pages.size() - 1 || currentIndex == position)
		 {
		 return;
		 }
		 
		 dots[position].setImageResource(R.drawable.img_guide_dot_direction_selected);
		 dots[currentIndex].setImageResource(R.drawable.img_guide_dot_direction);
		 currentIndex = position;
		 }

	class GuidePageListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int status) {

		}

		public void onPageScrolled(int index, float px, int partition) {

		}

		public void onPageSelected(int index) {
			selectDot(index);
			// Only the last of the three pages shows the skip button.
			if (index==2) {
					skipButton.setVisibility(View.VISIBLE);
					
			}else if(index==-1){
				dotLayout.setVisibility(View.GONE);	
				skipButton.setVisibility(View.VISIBLE);
				skipButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						skipButton.setEnabled(false); 
						getSharedPreferences("user_info", 0).edit().putBoolean("isShowGuide",
								false).commit();

						Intent main2Intent = new Intent();
						main2Intent.putExtra("isFromLunch", true);
						startActivity(main2Intent);
						finish();
						
					}
				});
			} else {
				// On any earlier page the skip button is hidden again.
				skipButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Both buttons land here and are told apart by view id.
	 */
	public void onClick(View v) {

		SharedPreferences mPreferences = getSharedPreferences("user_info", 0);
		switch (v.getId()) {
		case R.id.iv_guide_skip:
			// Disabling the button stops a second tap from starting HomActivity twice before
			// finish takes effect.
			skipButton.setEnabled(false); 
			// commit writes the flag synchronously, so it is stored before this activity finishes
			// and the next launch skips the guide.
			mPreferences.edit().putBoolean("isShowGuide",
					false).commit();

			Intent main2Intent = new Intent(context2, HomActivity.class);

			startActivity(main2Intent);
			this.finish();
			break;

		case R.id.iv_guide_resigt:
			mPreferences.edit().putBoolean("isShowGuide",
					false).commit();
			Intent regeistintent = new Intent(context2, LoginActivity.class); 
		
			// This path does not call finish, so going back from the login screen returns to the
			// guide.
			regeistintent.putExtra("targetClass", "com.zalrotro.home.HomActivity");//需要跳到的class
			startActivity(regeistintent);
			break;

		}
	}
}
