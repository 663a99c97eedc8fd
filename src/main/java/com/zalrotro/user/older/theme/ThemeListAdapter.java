package com.zalrotro.user.older.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the old theme lists: title and price of each theme.
 */
public class ThemeListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ThemeBean> list;
    private String type;

    public ThemeListAdapter(Context context, List<ThemeBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Which list this is (approved, pending, ...), as the fragment requests it. */
    public void setType(String type) {
        this.type = type;
    }

    public void addAll(List<ThemeBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ThemeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ThemeBean theme = list.get(position);
        row.setText(theme.title + "  " + theme.price);
        return row;
    }
}
