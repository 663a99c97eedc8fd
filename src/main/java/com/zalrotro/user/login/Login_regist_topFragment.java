/*
 * Tab header with two tabs, food_button and shop_button, that marks one as selected by showing its
 * underline and coloring its text while hiding the other's line and graying its text. setSelcet
 * selects the shop tab and setUnSelcet the food tab. Taps call these methods, and the host
 * activity also calls them and maps the same ids in fClick to swap its content.
 */
package com.zalrotro.user.login;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragment;

public class Login_regist_topFragment extends BaseFragment {
    private TextView foodTab,shopTab;
    private View foodLine,shopLine;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= View.inflate(getActivity(), R.layout.login_regist_topview,null);
        shopTab=(TextView)view.findViewById(R.id.shop_button);
        shopTab.setOnClickListener(this);
        foodTab=(TextView)view.findViewById(R.id.food_button);
        foodTab.setOnClickListener(this);
        shopLine=view.findViewById(R.id.shop_line);
        foodLine=view.findViewById(R.id.food_line);
        // All four views are looked up before this call, which needs them; the food tab starts
        // selected.
        setUnSelcet();
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.shop_button:
                setSelcet();
                break;
            case R.id.food_button:
                setUnSelcet();
                break;
        }
    }
    public void setSelcet(){
        shopLine.setVisibility(View.VISIBLE);
        shopTab.setTextColor(getResources().getColor(R.color.color_519ECC));
        foodLine.setVisibility(View.INVISIBLE);
        foodTab.setTextColor(getResources().getColor(R.color.color_999999));
    }
    public void setUnSelcet(){
        foodLine.setVisibility(View.VISIBLE);
        foodTab.setTextColor(getResources().getColor(R.color.color_519ECC));
        shopTab.setTextColor(getResources().getColor(R.color.color_999999));
        shopLine.setVisibility(View.INVISIBLE);
    }

}
