package com.zalrotro.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.List;

/**
 * Menu rows of a question/share dialog: each item is a string resource shown in the row layout
 * (a TextView); one row may get its own text colour.
 */
public class CommonQuestionAdapter extends ListDataAdapter<Integer> {
    private int colorPosition = -1;
    private int textColor;

    public CommonQuestionAdapter(Context context, List<Integer> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    public void setMenuTextColorByPosition(int position, int color) {
        colorPosition = position;
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        if (position == colorPosition) {
            row.setTextColor(textColor);
        }
        return row;
    }

    @Override
    protected CharSequence rowText(Integer item) {
        return context.getText(item);
    }
}
