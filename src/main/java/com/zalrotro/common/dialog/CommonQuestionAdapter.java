package com.zalrotro.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Menu rows of a question/share dialog: each item is a string resource shown in the row layout
 * (a TextView); one row may get its own text colour.
 */
public class CommonQuestionAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> items;
    private final int layoutRes;
    private int colorPosition = -1;
    private int textColor;

    public CommonQuestionAdapter(Context context, List<Integer> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setMenuTextColorByPosition(int position, int color) {
        colorPosition = position;
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Integer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        row.setText(items.get(position));
        if (position == colorPosition) {
            row.setTextColor(textColor);
        }
        return row;
    }
}
