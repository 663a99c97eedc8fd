package com.zalrotro.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the old list screens' adapters: a list of items shown with one row layout (a TextView).
 * Subclasses say what a row shows of its item.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected int layoutRes;

    public ListDataAdapter(Context context, int layoutRes) {
        this(context, new ArrayList<T>(), layoutRes);
    }

    public ListDataAdapter(Context context, List<T> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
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
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        row.setText(rowText(getItem(position)));
        return row;
    }

    /** What a row shows of its item. */
    protected abstract CharSequence rowText(T item);
}
