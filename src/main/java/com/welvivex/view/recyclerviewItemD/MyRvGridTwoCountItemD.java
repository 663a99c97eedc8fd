package com.welvivex.view.recyclerviewItemD;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a two-column grid: space dp on the outer sides and below each item, and the same
 * total gap between the two columns. Full-width items, or items outside a grid, get no offsets.
 */
public class MyRvGridTwoCountItemD extends RecyclerView.ItemDecoration {
    private final int space;

    public MyRvGridTwoCountItemD(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() != 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (params.getSpanIndex() == 0) {
            outRect.set(px, 0, px / 2, px);
        } else {
            outRect.set(px / 2, 0, px, px);
        }
    }
}
