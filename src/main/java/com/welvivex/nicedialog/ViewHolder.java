package com.welvivex.nicedialog;

import android.view.View;

/**
 * Holds the root view of a {@link BaseNiceDialog} and looks up its child views.
 */
public class ViewHolder {
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) convertView.findViewById(viewId);
    }
}
