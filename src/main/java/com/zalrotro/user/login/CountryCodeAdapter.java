package com.zalrotro.user.login;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.List;

/**
 * Rows of the dialling-code list: "country +code", in the row layout (a TextView).
 */
public class CountryCodeAdapter extends ListDataAdapter<CountryCodeModel> {

    public CountryCodeAdapter(Context context, List<CountryCodeModel> list, int layoutRes) {
        super(context, list, layoutRes);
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
    protected CharSequence rowText(CountryCodeModel model) {
        return model.getCountry() + " +" + model.getCode();
    }
}
