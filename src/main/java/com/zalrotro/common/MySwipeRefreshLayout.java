/*
 * Stops the swipe-to-refresh gesture from taking horizontal drags while a registered header view
 * is shown. On each move it compares distances from the touch-down point. A mostly horizontal move
 * goes straight to the LoadMoreListView instead of the refresh layout, and the following up event
 * is also sent to the header view. listView is found once in onFinishInflate, and
 * setListViewHeader turns the routing on.
 */
package com.zalrotro.common;

import android.content.Context;
import android.graphics.Rect;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private LoadMoreListView listView;
    private float downX;
    private float downY;
    /** ListView HeaderView */
    private View headerView;
    private Rect hitRect = new Rect();
    private boolean horizontalDrag = false;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // listView is assigned only when the inflated layout has exactly two children and the
        // second is a LoadMoreListView.
        if (getChildCount() == 2) {
            View view = getChildAt(1);
            if (view instanceof LoadMoreListView) {
                listView = ((LoadMoreListView) view);
            }
        }
    }

    public void setListViewHeader(View view) {
        headerView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (!headerView.isShown()) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // 横向移动的距离 > 纵向滚动的距离
                if ((Math.abs(curX - downX) > Math.abs(curY - downY))) {
                    horizontalDrag = true;
                    return listView.dispatchTouchEvent(ev);
                } else {
                    horizontalDrag = false;
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // After a horizontal drag, the header view also receives the up event, and then
                // the event still goes through super.
                if (horizontalDrag) {
                    headerView.dispatchTouchEvent(ev);
                }
                horizontalDrag = false;
                break;
        }
       return super.dispatchTouchEvent(ev);
    }

}
