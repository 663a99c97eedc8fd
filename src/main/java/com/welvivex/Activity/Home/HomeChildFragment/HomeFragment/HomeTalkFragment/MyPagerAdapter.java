/*
 * Supplies the pages of a ViewPager, one image per string in the list given to setData. A tap on a
 * page's image is reported to an optional listener along with that page's position. Page views
 * removed by destroyItem go into a cache that instantiateItem draws from before inflating new
 * ones. notifyDataSetChanged records the item count so that getItemPosition can make the pager
 * rebuild its pages after the data changes.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.welvivex.R;
import com.welvivex.http.Imagehelper;

import java.util.LinkedList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LinkedList<View> mViewCache;
    private List<String> imgs;
    /**
     * Number of getItemPosition calls still to be answered with POSITION_NONE after the last
     * refresh.
     */
    private int mChildCount;
    public ClickMyPageItemListener clickMyPageItemListener;

    public MyPagerAdapter(Context context) {
        mContext = context;
        mViewCache = new LinkedList<View>();
    }

    public void setData(List<String> imgs)
    {
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    /**
     * 表示当前适配器中数据有所变化 刷新界面
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    
    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    /**
     * 当notifyDataSetChanged方法调用后 会调用该方法
     * 来判读每一个mChildCount子view是否已经改变 如果返回旧值 则表示没有改变 那么就不会刷新该View
     * 如果返回POSITION_NONE 则表示该View已经改变 ，那么就会刷新
     * 如果notifyDataSetChanged方法没有被调用 那么就不走这个方法
     */
    @Override
    public int getItemPosition(Object object) {
        // Example: setData with 3 images sets the counter to 3, so the next three calls return
        // POSITION_NONE and the pager recreates those pages; later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        if (mViewCache.size() == 0)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mypager_layout, null);
        }
        else
        {
            // A recycled view already has the layout, so only the image and the click listener are
            // rebound below.
            view = mViewCache.removeFirst();
        }

        ImageView imageView = view.findViewById(R.id.item_mypager_img);
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(mContext,imgs.get(position),8).toImageView(imageView);


        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The new listener replaces the one from the view's previous use, so a reused view reports
        // its current position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(clickMyPageItemListener!=null)
                {
                    clickMyPageItemListener.clickItem(position);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    /**
     * 设置点击事件
     */
    public void setClickMyPageItem(ClickMyPageItemListener clickMyPageItemListener)
    {
        this.clickMyPageItemListener = clickMyPageItemListener;
    }

    /**
     * ViewPager子view的点击事件
     *
     */
    public interface ClickMyPageItemListener
    {
        public void clickItem(int pos);
    }
}
