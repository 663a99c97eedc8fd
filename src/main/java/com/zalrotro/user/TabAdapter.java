/*
 * Adapts UserCenterTableModel entries to ListDataAdapter: getView takes the row from the base
 * getView, which must be a TextView, and puts the entry's icon above its text, while rowText
 * supplies the title with the count.
 */
package com.zalrotro.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of the old user centre grid: icon above the title (with the new-item count), in the
 * row layout (a TextView).
 */
public class TabAdapter extends ListDataAdapter<UserCenterTableModel> {

    public TabAdapter(Context context, List<UserCenterTableModel> list, int layoutRes) {
        // A null list becomes an empty one so setDatas can clear it.
        super(context, list != null ? list : new ArrayList<UserCenterTableModel>(), layoutRes);
    }

    public void setDatas(List<UserCenterTableModel> items) {
        // Clears the current list before adding, so the new items replace the old ones.
        list.clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        // Top drawable only; a resId of 0 shows no icon.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getResId(), 0, 0);
        return cell;
    }

    @Override
    protected CharSequence rowText(UserCenterTableModel model) {
        // A tip of 3 gives e.g. "Orders (3)"; zero or a negative tip shows the bare title.
        return model.getTip() > 0 ? model.getTitle() + " (" + model.getTip() + ")" : model.getTitle();
    }
}
