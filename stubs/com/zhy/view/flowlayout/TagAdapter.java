// Stand-in for the FlowLayout library, which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Gives a TagFlowLayout one view per item. An interface here, so that the app's own TagAdapter
 * can also be a RecyclerView adapter.
 */
public interface TagAdapter<T> {
    int getCount();

    T getItem(int position);

    View getView(FlowLayout parent, int position, T t);
}
