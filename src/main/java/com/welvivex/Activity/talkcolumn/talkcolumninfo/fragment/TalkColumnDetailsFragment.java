/*
 * Shows one poster image for a talk column; the host passes the poster path to setData, which
 * loads it through Imagehelper into the image view bound in initAllMembersView.
 */
package com.welvivex.Activity.talkcolumn.talkcolumninfo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.http.Imagehelper;

public class TalkColumnDetailsFragment extends BaseFragment {


    ImageView imageView;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        imageView = mRootView.findViewById(R.id.fragment_talkcolumndetail_img);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talkcolumndetail;
    }

    /**
     * Call only after initAllMembersView has run, because imageView stays null until then and the
     * image would have no view to load into.
     */
    public void setData(String posterImg) {
        Log.e("ceshi", "setData: posterImg =="+posterImg );
        Imagehelper.getInstance().settingWithPath(getContext(), posterImg)
                .toImageView(imageView);
    }
}
