// Stand-in for the FlowLayout library, which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. Tapping a tag toggles its selection (shown
 * through the view's selected state), then reports the selected positions to the OnSelectListener
 * and the tap to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        addTags(adapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        if (selected.remove(position)) {
            tag.setSelected(false);
        } else {
            selected.add(position);
            tag.setSelected(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
