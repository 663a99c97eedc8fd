package com.zalrotro.common.view.foot;

import android.widget.BaseAdapter;

/**
 * Adapter of a HorizontalScrollLayout: one view per item, with an image the layout can reset.
 */
public abstract class HorizontalScrollAdapter extends BaseAdapter {
    public HorizontalScrollLayout scrollLayout;

    public abstract void setImageViewResource(int viewId);

    public interface ItemClickListener {
        void ItemClick(int position);
    }
}
