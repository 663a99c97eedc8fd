package com.zalrotro.user.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the dialling-code list: "country +code", in the row layout (a TextView).
 */
public class CountryCodeAdapter extends BaseAdapter {
    private final Context context;
    private final List<CountryCodeModel> list;
    private final int layoutRes;

    public CountryCodeAdapter(Context context, List<CountryCodeModel> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    /** Position of the first country listed under the letter, or -1. */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(list.get(i).getPinYin())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
        CountryCodeModel model = list.get(position);
        row.setText(model.getCountry() + " +" + model.getCode());
        return row;
    }
}
