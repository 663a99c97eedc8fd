package com.welvivex.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.welvivex.house.home.HouseFragment;
import com.zalrotro.common.base.BaseActivity;

/**
 * The older version's home screen: shows the study areas (HouseFragment).
 */
public class HomActivity extends BaseActivity {

    /** Opens the home screen, carrying over the extras of the given intent if there is one. */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, HomActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), new HouseFragment()).commit();
    }
}
