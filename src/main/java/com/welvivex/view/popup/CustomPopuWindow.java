/*
 * Shows a full-screen, dimmed, swipeable guide of notice images with a row of page dots and a
 * button. The button advances pages and, on the last page, closes the popup. The constructor
 * chooses the image set from type and stores it in the static imgs array. initdot then builds one
 * dot per image, and initVp builds one ImageView per image and attaches them to the ViewPager;
 * both read imgs, so they must run after it is set. onPageSelected keeps the dots and the button
 * in step with the current page.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.adapter.VpAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomPopuWindow extends PopupWindow {
    private ViewPager notice_pager;
    private LinearLayout ll_dot;
    private List<ImageView> dots;
    private Button next_step;
    /**
     * Static, so every instance shares one array and each construction replaces it. A type other
     * than CONSULTSERVICE or RELEASESERVICE leaves whatever an earlier instance stored, or null if
     * none has run.
     */
    private static int[] imgs;
    private ArrayList<ImageView> imageViews;
    private View window;
    private Context context;
    /**
     * The consult guide has three images; the release guide has the same three plus a fourth.
     */
    public static final int CONSULTSERVICE = 1;
    public static final int RELEASESERVICE = 2;
    private int type;

    public CustomPopuWindow(Context context, View.OnClickListener itemsOnClick, int type) {
        super(context);
        this.type = type;
        imageViews = new ArrayList<ImageView>();
        dots = new ArrayList<ImageView>();
        if (type == CONSULTSERVICE)
            imgs = new int[]{R.drawable.consult_service_notice1, R.drawable.consult_service_notice2, R.drawable.consult_service_notice3};
        else if (type == RELEASESERVICE)
            imgs = new int[]{R.drawable.consult_service_notice1, R.drawable.consult_service_notice2, R.drawable.consult_service_notice3, R.drawable.consult_service_notice4};

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.notice_consult_service_pop, null);
        notice_pager = (ViewPager) window.findViewById(R.id.notice_pager);
        ll_dot = (LinearLayout) window.findViewById(R.id.ll_dot);
        next_step = (Button) window.findViewById(R.id.next_step);
        this.context = context;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        initdot();
        initVp();
        // This is the handler for the first page. onPageSelected replaces it with a new one on
        // every page change.
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notice_pager.setCurrentItem(notice_pager.getCurrentItem() + 1);
            }
        });
    }

    private void initdot() {
        // Dot i matches page i. The first dot starts selected at 20x20 and the rest at 12x12;
        // these sizes are raw pixels, not dp.
        for (int i = 0; i < imgs.length; i++) {
            ImageView image = new ImageView(context);
            if (i == 0) {
                image.setImageResource(R.drawable.notice_select_dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                // The 13-pixel right margin spaces the dots apart, and 5 pixels sit below each
                // one.
                params.setMargins(0, 0, 13, 5);
                ll_dot.addView(image, params);

            } else {
                image.setImageResource(R.drawable.notice_normal_dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
                params.setMargins(0, 0, 13, 5);
                ll_dot.addView(image, params);
            }
            // dots keeps the same order as the pager pages, so onPageSelected can index it by
            // position.
            dots.add(image);
        }
    }

    /**
     * Builds the page views and the adapter, then installs the listener that drives the dots and
     * the button. The listener reads dots, so initdot must have filled it first.
     */
    public void initVp() {
        initImages();//初始化显示的ImageView
        VpAdapter adapter = new VpAdapter(imageViews);
        notice_pager.setAdapter(adapter);
        notice_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gives the current dot the 20x20 selected look and every other dot 12x12. For
                // example, moving to position 2 of 4 enlarges dot 2 and shrinks dots 0, 1 and 3.
                for (int i = 0; i < dots.size(); i++) {
                    ImageView dot = dots.get(i);
                    if (position == i) {
                        ViewGroup.LayoutParams params = dot.getLayoutParams();
                        params.width = 20;
                        params.height = 20;
                        dot.setLayoutParams(params);
                        dot.setImageResource(R.drawable.notice_select_dot);
                    } else {
                        ViewGroup.LayoutParams params = dot.getLayoutParams();
                        params.width = 12;
                        params.height = 12;
                        dot.setLayoutParams(params);
                        dot.setImageResource(R.drawable.notice_normal_dot);
                    }
                }
                // imageViews.size() equals imgs.length, so the last page is 2 for the consult
                // guide and 3 for the release guide, and only there does the button close the
                // popup. Swiping back from the last page restores the next-page label and handler.
                if (position == imageViews.size() - 1) {
                    next_step.setText("关 闭");
                    next_step.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                } else {
                    next_step.setText("下一页");
                    next_step.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notice_pager.setCurrentItem(notice_pager.getCurrentItem() + 1);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initImages() {
        // One LayoutParams object is shared by every page view.
        ViewPager.LayoutParams param = new ViewPager.LayoutParams();
        // Replaces the list created in the constructor, so the adapter below sees only these new
        // views.
        imageViews = new ArrayList<ImageView>();

        for (int i = 0; i < imgs.length; i++) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(param);
            image.setImageResource(imgs[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(image);
        }
    }

}
