/*
 * Draws a two-button header: it inflates article_topview, relabels the buttons and styles the
 * chosen one. The selected button gets white text and its "1" drawable, and the other gets
 * color_main text and its "2" drawable. The first button starts selected. Clicks here only restyle
 * the buttons and never touch the search type.
 */
package com.welvivex.search;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.R;
import com.zalrotro.common.base.BaseFragment;

public class Search_topFragment extends BaseFragment {



    private TextView articleButton;
    private TextView askButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View top_view = View.inflate(getActivity(),R.layout.article_topview, null);
        articleButton = (TextView) top_view.findViewById(R.id.article_button);
        articleButton.setOnClickListener(this);
        askButton = (TextView) top_view.findViewById(R.id.ask_button);
        askButton.setOnClickListener(this);

        askButton.setText("用户");
        articleButton.setText("综合");
        // Starts with the first button, matching the activity's default type 1.
        setSelcet();
        return top_view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.article_button:
           setSelcet();
                break;
            case R.id.ask_button:
                setUnSelcet();

                break;
        }
    }

    /**
     * The buttons exist only after onCreateView, so outside calls before then would hit null
     * fields.
     */
    public void setSelcet(){
        articleButton.setTextColor(getResources().getColor(R.color.white));;
        articleButton.setBackgroundResource(R.drawable.roll_aticle_left1);
        askButton.setBackgroundResource(R.drawable.roll_aticle_right2);
        askButton.setTextColor(getResources().getColor(R.color.color_main));
    }
    /**
     * Mirrors setSelcet, styling the second button as chosen.
     */
    public void setUnSelcet(){
        articleButton.setBackgroundResource(R.drawable.roll_aticle_left2);
        askButton.setBackgroundResource(R.drawable.roll_aticle_right1);
        askButton.setTextColor(getResources().getColor(R.color.white));
        articleButton.setTextColor(getResources().getColor(R.color.color_main));;
    }



}
