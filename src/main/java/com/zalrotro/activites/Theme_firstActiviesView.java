/*
 * A compound view for a theme's first-free discount, with an on/off switch, a collapsible frame
 * and a rule link. setBean stores the theme and sets the switch from the discount type. A tap on
 * the switch sets userToggled, and the next checked-change callback turns that change into openSet
 * or closeSet. If the server rejects the change, the result listener puts the switch back with
 * setChecked. That call sends no request, because the flag has already been cleared. setBean must
 * be called before any tap, since every handler reads theme. The hosting context must be a
 * BaseActivity.
 */
package com.zalrotro.activites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.view.IosLikeToggleButton;
import com.zalrotro.user.older.theme.ThemeBean;

public class Theme_firstActiviesView extends LinearLayout implements View.OnClickListener {
    /**
     * True means the next tap on the off button will show the frame, and false means it will hide
     * it.
     */
    private boolean expanded ;

    private TextView offButton;
    private View collapsibleFrame;
    private IosLikeToggleButton switchButton;
    /**
     * Set to match the server state after each successful open or close.
     */
    private Boolean freeActive = false;
    /**
     * Set only by a tap on the switch. It makes the next checked change send a request, while
     * changes made through setChecked send none.
     */
    private boolean userToggled = false;
    private Context context;
    private ThemeBean theme;

    public void setBean(ThemeBean bean){
        theme = bean;
        // Type "1" means the discount is on: the frame is shown, the switch is checked, and
        // expanded becomes false so the next tap hides the frame. Any other type only unchecks the
        // switch.
        if (bean.discount.type.equals("1")){
            expanded = false;
            freeActive = true;
            collapsibleFrame.setVisibility(VISIBLE);
            switchButton.setChecked(true);
        }else{
            freeActive = false;
            switchButton.setChecked(false);
        }
    }
    public Theme_firstActiviesView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        expanded = true;
        freeActive = false;
        // The layout is inflated without a parent and added as this view's only child.
        final View view = View.inflate(context, R.layout.activies_freefirst_theme_adapter,null);
        offButton = (TextView) view.findViewById(R.id.activitys_first_off);
        collapsibleFrame = view.findViewById(R.id.frame_viable_gone);
        switchButton = (IosLikeToggleButton) view.findViewById(R.id.switch_id);
        view.findViewById(R.id.show_rule).setOnClickListener(this);
        offButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        addView(view);

        switchButton.setOnCheckedChangeListener(new IosLikeToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IosLikeToggleButton button, boolean isOn) {
                if(userToggled){
                    // The flag is cleared before the request, so a later setChecked revert from
                    // the result listener is not treated as a user action.
                    userToggled=false; //reset
                    if(isOn){
                        openSet(theme.id);
                    }else {
                       closeSet(theme.id);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activitys_first_off:
                if (expanded){
                    collapsibleFrame.setVisibility(VISIBLE);
                    expanded = false;
                }else{
                    expanded = true;
                    collapsibleFrame.setVisibility(GONE);
                }
                break;
            case R.id.show_rule:
                ActiviesRuleDialog.newInstance(theme.discount.rule)
                        .show(((BaseActivity)context).getFragmentManager(),"aaaa");
                break;
            case R.id.switch_id:
                userToggled=true;
                break;
        }
    }
    public void  openSet(String theme_id){
        // Request type 1 to theme_discounts with theme_id. On success the rule dialog opens and
        // freeActive becomes true. On failure the switch is turned back off.
        ServerRequest control = new ServerRequest(1, "http://api-server.example/transaction_app/theme_discounts",new Object[]{"theme_id",theme_id});
        control.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue){
                    ActiviesRuleDialog.newInstance(theme.discount.rule)
                            .show(((BaseActivity)context).getFragmentManager(),"aaaa");
                    freeActive = true;
                }else{
                    switchButton.setChecked(false);
                }
            }
        };
        new RequestStarter(context).startControl(control,"正在开启");
    }

    public void closeSet(String theme_id){
        // Request type 3 to theme_discounts followed by the theme id, with no parameters. On
        // success freeActive becomes false. On failure the switch is turned back on.
        ServerRequest control = new ServerRequest(3, "http://api-server.example/transaction_app/theme_discounts/"+theme_id,new Object[]{});
        control.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue){
                    freeActive = false;
                }else{
                    switchButton.setChecked(true);
                }
            }
        };
        new RequestStarter(context).startControl(control,"正在关闭");
    }

}
