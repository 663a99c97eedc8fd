/*
 * Checks the class-video list's toolbar title and that its navigation arrow finishes the activity.
 */
package com.welvivex.Activity.List.CourseVideoList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CourseVideoListActivityTest extends AppTest {

    @Test
    public void showsTheClassPageAndItsBackArrowCloses() {
        CourseVideoListActivity activity = Robolectric.buildActivity(CourseVideoListActivity.class).setup().get();
        assertEquals("小班", ((TextView) activity.findViewById(R.id.txt_toolbar_title)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.common_toolbar);
        // The navigation arrow is an ImageButton child of the toolbar with no id of its own, so
        // the children are scanned and every ImageButton is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
