/*
 * A compound view that shows a theme's sale discount. The constructor inflates the layout and
 * keeps its three text views. setBean fills the title, description and validity period from the
 * theme's discount. Tapping the title opens ActiviesRuleDialog with the discount rule. setBean
 * must run before any tap, and the context must be a BaseActivity for the dialog's fragment
 * manager.
 */
package com.zalrotro.activites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.user.older.theme.ThemeBean;

public class Theme_saleActivies_View extends LinearLayout implements View.OnClickListener{
    private TextView timeView;
    private TextView titleView;
    private TextView descriptionView;
    private ThemeBean theme;
    private Context context;

    public void setBean(ThemeBean bean){
        theme = bean;

        titleView.setText(theme.discount.title);
        descriptionView.setText(theme.discount.description);
        // The period line joins the start and end times. For example, start "A" and deadline "B"
        // give "活动期限：A至B".
        timeView.setText("活动期限：" + theme.discount.start_time +"至" + theme.discount.deadline_time);
    }
    public Theme_saleActivies_View(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.activies_sale_theme_adapter,null);
        timeView = (TextView) view.findViewById(R.id.title_time);
        titleView = (TextView) view.findViewById(R.id.title_sale);
        titleView.setOnClickListener(this);
        descriptionView = (TextView) view.findViewById(R.id.title_descripsion);
        addView(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_sale:
                ActiviesRuleDialog.newInstance(theme.discount.rule)
                        .show(((BaseActivity)context).getFragmentManager(),"aaaa");
                break;
        }
    }
}
