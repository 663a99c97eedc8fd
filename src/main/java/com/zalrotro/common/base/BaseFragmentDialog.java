/*
 * Frameless dialog fragment with the Holo Light theme whose host activity must implement
 * ClickCallback. onClick first dismisses the dialog and then passes the clicked view's id to the
 * activity's fClick. Subclasses route their buttons to this class as the click listener.
 */
package com.zalrotro.common.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

public class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {
    protected Activity activity;
    private ClickCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            callback = (ClickCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity handles the id, so handlers run with the
        // dialog already going away.
        dismiss();
        if (callback != null)
            callback.fClick(v.getId());
    }
}
