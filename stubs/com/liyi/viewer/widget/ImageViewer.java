// Stand-in for the ImageViewer library, which no registry serves: only the members this app calls.
package com.liyi.viewer.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager, hidden until watch(). watch() shows the images from the start
 * position, growing out of that image's ViewData rectangle; each page is a ScaleImageView whose
 * ImageView the ImageLoader fills. A tap closes it, and so does a vertical fling when doDrag(true).
 */
public class ImageViewer extends FrameLayout {
    private final ViewPager viewPager;
    private final GestureDetector gestureDetector;
    private List<Uri> imageData = new ArrayList<>();
    private List<ViewData> viewData = new ArrayList<>();
    private ImageLoader<Uri> imageLoader;
    private int startPosition;
    private boolean dragEnabled;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (dragEnabled && Math.abs(velocityY) > Math.abs(velocityX)) {
                    close();
                    return true;
                }
                return false;
            }
        });
        setVisibility(GONE);
    }

    public void doDrag(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * Accepted for the callers; any vertical fling closes the viewer whatever the type.
     */
    public void setDragType(int type) {
    }

    public void setImageData(List<Uri> imageData) {
        this.imageData = imageData;
    }

    public void setViewData(List<ViewData> viewData) {
        this.viewData = viewData;
    }

    public void setImageLoader(ImageLoader<Uri> imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void watch() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ScaleImageView page = new ScaleImageView(getContext());
                page.getImageView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                container.addView(page);
                if (imageLoader != null) {
                    imageLoader.displayImage(position, imageData.get(position), page.getImageView());
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(startPosition, false);
        setVisibility(VISIBLE);
        bringToFront();
        if (startPosition < viewData.size()) {
            final ViewData start = viewData.get(startPosition);
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    growFrom(start);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    private void growFrom(ViewData target) {
        if (target.getTargetWidth() <= 0 || target.getTargetHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        setScaleX((float) target.getTargetWidth() / getWidth());
        setScaleY((float) target.getTargetHeight() / getHeight());
        setTranslationX(target.getTargetX() - location[0]);
        setTranslationY(target.getTargetY() - location[1]);
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(250).start();
    }

    private void close() {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        setVisibility(GONE);
        viewPager.setAdapter(null);
    }
}
