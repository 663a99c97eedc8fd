/*
 * Lists the time options of the old topic and application forms. Each row is a centred, padded
 * TextView built in code, and its text colour shows whether the option is selected. The list is
 * either passed in by the caller or starts empty and grows through addItem.
 */
package com.zalrotro.user.publishtopic.time;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Time options of the old topic and application forms; the selected one is highlighted.
 */
public class TimeTagAdapter extends ListDataAdapter<TimeTagModel> {

    public TimeTagAdapter(Context context) {
        this(context, new ArrayList<TimeTagModel>());
    }

    public TimeTagAdapter(Context context, List<TimeTagModel> list) {
        // The layout resource is 0 because getView builds every row in code and never inflates
        // one.
        super(context, list, 0);
    }

    public void addItem(List<TimeTagModel> items) {
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast of convertView to TextView only holds because every row this adapter returns is
        // a TextView.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        // Converts 10 dp to pixels. At a density of 2.0 that gives 20 px, and the cast to int
        // truncates any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        TimeTagModel model = getItem(position);
        row.setText(rowText(model));
        // The select flag picks one of two fixed colours, and this runs again on every bind, so
        // toggling select takes effect when the list is next redrawn.
        row.setTextColor(model.select ? Color.parseColor("#FF9F4C") : Color.parseColor("#444444"));
        return row;
    }

    @Override
    protected CharSequence rowText(TimeTagModel model) {
        return model.time_tag;
    }
}
