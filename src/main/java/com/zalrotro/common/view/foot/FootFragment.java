/*
 * Inflates the bottom navigation bar and keeps its four radio buttons in public fields for
 * callers. The fragment itself is registered as the radio group's checked-change listener, so tab
 * switches are handled by the listener method this class inherits from BaseFragment.
 */
package com.zalrotro.common.view.foot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragment;

public class FootFragment extends BaseFragment {
    /**
     * These stay null until onCreateView has run, so callers must wait for the view to be created
     * before using them.
     */
    public RadioButton mainButton,searchButton,messageButton,userButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater
                .inflate(R.layout.comm_foot_fragment, container, false);

         RadioGroup home_radiogroup = (RadioGroup) rootView
                .findViewById(R.id.home_radiogroup);

        mainButton = (RadioButton) rootView.findViewById(R.id.home_main);
        searchButton = (RadioButton) rootView.findViewById(R.id.home_search);
        messageButton = (RadioButton) rootView.findViewById(R.id.home_message);
        userButton = (RadioButton) rootView.findViewById(R.id.home_user);
        home_radiogroup.setOnCheckedChangeListener(this);

        return rootView;
    }




}
