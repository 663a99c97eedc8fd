/*
 * Fragment dialog offering the three education choices. onCreateView inflates the layout, makes
 * the window background transparent, and registers the dialog itself as click listener on the
 * three choice views and on the root view. The choice ids are the ones that
 * IdentityActivity.fClick turns into labels.
 */
package com.welvivex.user.set;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivex.R;
import com.zalrotro.common.base.BaseFragmentDialog;

public class IdentityDialog extends BaseFragmentDialog {


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.welvivex_indentity_dialog, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.master).setOnClickListener(this);
        view.findViewById(R.id.master_er).setOnClickListener(this);
        view.findViewById(R.id.undergraduate).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(this);

        return view;
    }

}
