package com.zalrotro.user.older.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.List;

/**
 * Rows of the old theme lists: title and price of each theme.
 */
public class ThemeListAdapter extends ListDataAdapter<ThemeBean> {
    private String type;

    public ThemeListAdapter(Context context, List<ThemeBean> list) {
        super(context, list, 0);
    }

    /** Which list this is (approved, pending, ...), as the fragment requests it. */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(rowText(getItem(position)));
        return row;
    }

    @Override
    protected CharSequence rowText(ThemeBean theme) {
        return theme.title + "  " + theme.price;
    }
}
