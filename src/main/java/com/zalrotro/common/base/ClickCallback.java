package com.zalrotro.common.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click hooks a host activity offers to its fragments and dialogs.
 */
public interface ClickCallback {
    void fClick(int viewId);

    void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
