/*
 * Draws a row of small dot indicators, one per page, and marks one of them as selected. The dots
 * come from a layout inflated in init and are rebuilt by setSpotSize, which must run before
 * setPosition has any effect. setPosition then repaints every dot so that only the matching index
 * is white.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivex.R;

public class BottomSpotView extends FrameLayout
{
    private ImageView[] mImageViewArray;
    private LinearLayout linear;

    public BottomSpotView(Context context)
    {
        super(context);
        init();
    }

    public BottomSpotView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_spot_layout,this);
        linear = (LinearLayout) this.findViewById(R.id.bottom_spot_layout_rootLinear);
    }

    /**
     * Clears the old dots and rebuilds the array, so calling it again with a new count replaces
     * the row, and a size of 0 leaves it empty. Dot 0 starts out selected.
     */
    public void setSpotSize(int size)
    {
        linear.removeAllViews();

        mImageViewArray=new ImageView[size];

        for(int i=0;i<size;i++)
        {
            ImageView imageView=new ImageView(getContext());
            // These sizes are raw pixels, not density-scaled: each dot is 20x20 with 15 on each
            // side.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(20,20);
            layoutParams.setMargins(15,0,15,0);
            imageView.setLayoutParams(layoutParams);
            mImageViewArray[i]=imageView;

            if(i==0){
                imageView.setBackgroundResource(R.drawable.icon_circle_white);
            }else{
                imageView.setBackgroundResource(R.drawable.icon_circle_gray);

            }

            linear.addView(imageView);
        }
    }

    /**
     * A pos outside 0..size-1 turns every dot gray.
     */
    public void setPosition(int pos)
    {
        if(mImageViewArray ==null){
            return;
        }
        for (int i = 0; i < mImageViewArray.length; i++)
        {
            if(pos==i){
                mImageViewArray[i].setBackgroundResource(R.drawable.icon_circle_white);

            }else{
                mImageViewArray[i].setBackgroundResource(R.drawable.icon_circle_gray);
            }
        }

    }

}
