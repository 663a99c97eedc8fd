package com.welvivex.view.recyclerviewItemD;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: edge dp before the first and after the last item, space dp
 * between items.
 */
public class MyRvItemD extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int space;

    public MyRvItemD(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int left = position == 0 ? (int) (edge * density) : 0;
        int right = position == count - 1 ? (int) (edge * density) : (int) (space * density);
        outRect.set(left, 0, right, 0);
    }
}
