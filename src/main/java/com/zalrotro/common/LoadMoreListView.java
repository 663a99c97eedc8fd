/*
 * A ListView with a footer that asks for the next page when the user scrolls to the bottom,
 * tracked by a three-value loadState. onScroll fires only in STATE_CAN_LOAD; triggerLoadMore then
 * sets STATE_LOADING and calls the listener, and scrolling stays blocked until a caller picks the
 * next state. doneMore and the showLoadMore overloads go back to STATE_CAN_LOAD, and the
 * noMoreData overloads set STATE_NO_MORE. Each of them also shows the footer, and some resize its
 * inner loading layout through setFooterLayoutHeight. loadState starts at STATE_NO_MORE and the
 * footer starts GONE, so no load fires until a caller calls one of these methods.
 */
package com.zalrotro.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotro.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Values of loadState. setFooterLayoutHeight reuses them: STATE_CAN_LOAD gives loadingHeight,
     * STATE_NO_MORE gives collapsedHeight, and any other value, such as 3, gives the measured
     * footerHeight.
     */
    public static final int STATE_CAN_LOAD = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LOADING = 3;
    /**
     * Pixel height for the third case of setFooterLayoutHeight. noMoreData() sets it to the list's
     * height, less the first child's height when header views exist.
     */
    private int footerHeight;
    /**
     * 20dp and 50dp turned into pixels in initFooter. At a density of 2.0 that gives 40 and 100
     * px.
     */
    private int collapsedHeight;
    private int loadingHeight;
    private View footer;
    private TextView footerText;
    private ProgressBar footerProgressBar;//加载图片
    private LinearLayout footerLoadingLayout;
    private OnLoadMoreListener loadMoreListener;
    /**
     * 2 is STATE_NO_MORE, so no load-more can fire before doneMore or showLoadMore is called.
     */
    private int loadState = 2;//默认
    /**
     * When true, the third case of setFooterLayoutHeight halves footerHeight in place.
     */
    private boolean averageHeight;//默认不平分
    private Context context;

    public LoadMoreListView(Context context) {
        super(context);
        this.context = context;
        initFooter(context);
    }
    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFooter(context);
    }

    /**
     * The footer is added to the list first and then hidden, so it stays in the adapter as an
     * extra row. The list registers itself as its own scroll listener, so another
     * setOnScrollListener call would stop load-more from firing.
     */
    private void initFooter(Context context) {
        collapsedHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                        .getDisplayMetrics());
        loadingHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics());
        footer = View.inflate(context, R.layout.footer_list_view, null);
        footerProgressBar = (ProgressBar) footer
                .findViewById(R.id.footer_progress_bar);
        footerText = (TextView) footer.findViewById(R.id.footer_text);
        footerLoadingLayout = (LinearLayout) footer
                .findViewById(R.id.loading_layout);
        addFooterView(footer);
        footer.setVisibility(View.GONE);
        setOnScrollListener(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The last row is visible when first plus visible equals total, for example 10 + 5 == 15.
        // The footer is the last row.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && loadState != STATE_NO_MORE && loadState != STATE_LOADING) {
            if (loadState == STATE_CAN_LOAD) {
                ListAdapter listAdapter = view.getAdapter();
                // The adapter from getAdapter counts header and footer rows too. With no header,
                // firstItemSize is 1 and the count is data rows plus this footer, so at least one
                // data row is needed to trigger.
                int firstItemSize = getHeaderViewsCount() + 1;

                if (listAdapter != null
                        && listAdapter.getCount() > firstItemSize) {
                    triggerLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView,
                                     int scrollState) {

    }

    public void setOnLoadMoreListViewListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setAverageHeight(boolean averageHeight) {
        this.averageHeight = averageHeight;
    }

    /**
     * Without a listener the state stays STATE_CAN_LOAD, and each scroll to the bottom checks
     * again.
     */
    private void triggerLoadMore() {
        if (loadMoreListener != null) {
            loadState = STATE_LOADING;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Only restores STATE_CAN_LOAD and shows the footer. It leaves the text, progress bar and
     * height as they were.
     */
    public void doneMore() {
        loadState = STATE_CAN_LOAD;
        footer.setVisibility(View.VISIBLE);
    }

    public void showLoadMore() {
        loadState = STATE_CAN_LOAD;
        this.footer.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        if (footerProgressBar != null)
            footerProgressBar.setVisibility(View.VISIBLE);
        footerText.setText(R.string.loading);
    }

    /**
     * When show is false, the progress bar and text keep whatever state an earlier call left them
     * in.
     */
    public void showLoadMore(boolean show) {
        loadState = STATE_CAN_LOAD;
        this.footer.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        if (show) {
            if (footerProgressBar != null)
                footerProgressBar.setVisibility(View.VISIBLE);
            footerText.setText(R.string.loading);
        }
    }

    /**
     * The only showLoadMore overload that also resets the loading layout to loadingHeight.
     */
    public void showLoadMore(String info) {
        loadState = STATE_CAN_LOAD;
        this.footer.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        if (footerProgressBar != null)
            footerProgressBar.setVisibility(View.VISIBLE);
        footerText.setText(info);
        setFooterLayoutHeight(STATE_CAN_LOAD);
    }

    /**
     * Shows the given message without a progress bar and leaves the layout height unchanged.
     */
    public void noMoreData(String str) {
        loadState = STATE_NO_MORE;
        footer.setVisibility(View.VISIBLE);
        if (footerProgressBar != null)
            footerProgressBar.setVisibility(View.GONE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        footerText.setText(str);
    }

    public void noMoreData() {
        loadState = STATE_NO_MORE;
        footer.setVisibility(View.VISIBLE);
        if (footerProgressBar != null)
            footerProgressBar.setVisibility(View.GONE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        footerText.setText("");
        // The count includes headers and this footer. With no header, a count of 1 means no data
        // rows, so the footer takes the whole list height. With a header, the first child's height
        // is taken off so the footer fills the rest.
        int firstItemSize = getHeaderViewsCount() + 1;
        int count = getAdapter().getCount();
        footerHeight = getHeight();
        if (count == firstItemSize) {
            if (getHeaderViewsCount() > 0) {
                View view = getChildAt(0);
                if (view != null) {
                    footerHeight = getHeight() - view.getHeight();
                }
            }
            // 3 matches neither STATE_CAN_LOAD nor STATE_NO_MORE, so footerHeight is used.
            setFooterLayoutHeight(3);
        } else {
            setFooterLayoutHeight(2);
        }
    }

    public void setFooterLayoutHeight(int state) {
        // The cast needs the loading layout to sit inside a RelativeLayout in footer_list_view.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footerLoadingLayout
                .getLayoutParams();
        if (state == STATE_CAN_LOAD) {
            lp.height = loadingHeight;
        } else if (state == STATE_NO_MORE) {
            lp.height = collapsedHeight;
        } else {
            if (averageHeight) {
                // The halved value is stored, so another call before noMoreData measures again
                // halves it again, for example 800 to 400 to 200.
                footerHeight = footerHeight / 2;
            }
            lp.height = footerHeight;
        }
        footerLoadingLayout.setLayoutParams(lp);
    }

    /**
     * Called once per trigger. The list stays STATE_LOADING until the implementer calls doneMore,
     * showLoadMore or noMoreData.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public View getFooterView() {
        return footer;
    }
}
