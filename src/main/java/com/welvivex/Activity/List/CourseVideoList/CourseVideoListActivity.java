/*
 * Shows a screen with a fixed toolbar title and a back arrow that finishes the activity; its
 * content is the layout returned by getLayoutId.
 */
package com.welvivex.Activity.List.CourseVideoList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;

public class CourseVideoListActivity extends BaseActivity {
    Toolbar toolbar;
    TextView txt_toolbar_title;

    /**
     * Launches the screen with no extras, so callers have nothing to pass through the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseVideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);

        // The toolbar becomes the action bar before its navigation icon and click listener are
        // set.
        setSupportActionBar(toolbar);

        txt_toolbar_title.setText("小班");
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_video_list;
    }

}
