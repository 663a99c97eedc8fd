/*
 * Home screen that hosts a HouseFragment in one FrameLayout built in code rather than from a
 * layout file. The container's generated view id is saved in the instance state and reused when
 * the activity is recreated, so the restored fragment is reattached to a container with the same
 * id; the fragment is only added on a fresh start.
 */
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

    private static final String KEY_CONTAINER_ID = "home_container_id";

    /**
     * Stays View.NO_ID until onCreate restores an id or generates one.
     */
    private int containerId = View.NO_ID;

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
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        // An id is generated only on first creation, or when the saved state held none.
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        // After recreation the fragment manager restores the HouseFragment itself; adding one here
        // as well would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new HouseFragment()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the next onCreate gives the container the id the restored fragment expects.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
