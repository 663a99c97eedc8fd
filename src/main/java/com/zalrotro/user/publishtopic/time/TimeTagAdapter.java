package com.zalrotro.user.publishtopic.time;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Time options of the old topic and application forms; the selected one is highlighted.
 */
public class TimeTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<TimeTagModel> list;

    public TimeTagAdapter(Context context) {
        this(context, new ArrayList<TimeTagModel>());
    }

    public TimeTagAdapter(Context context, List<TimeTagModel> list) {
        this.context = context;
        this.list = list;
    }

    public void addItem(List<TimeTagModel> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TimeTagModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        TimeTagModel model = list.get(position);
        row.setText(model.time_tag);
        row.setTextColor(model.select ? Color.parseColor("#FF9F4C") : Color.parseColor("#444444"));
        return row;
    }
}
