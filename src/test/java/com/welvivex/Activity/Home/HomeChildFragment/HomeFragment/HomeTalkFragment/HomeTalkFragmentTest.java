/*
 * Seeds five published talks by user 2 with different play counts, opens HomeActivity on its
 * default tab and checks the feed: one banner page, the first module's label, the talk list ranked
 * by plays and the first activity row, whose click opens WebViewActivity.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class HomeTalkFragmentTest extends AppTest {

    private ActivityController<HomeActivity> controller;

    /** The app's task as the system reports it once HomeActivity is on top of it. */
    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    @Test
    public void homeFeedShowsBannerModulesActivitiesAndTheMostPlayedTalks() throws Exception {
        logIn("13800000001", "secret1");
        // Sorted by plays these are 40, 12, 7, 3, 1. The list is asserted to hold 4 rows led by
        // 经验谈40, so the talk with 1 play is the one left out.
        for (int plays : new int[]{3, 40, 7, 12, 1}) {
            Map<String, Object> talk = new HashMap<>();
            // The author name shown on the row (王学姐) is read from user 2's record, not from the
            // talk map.
            talk.put("userId", 2);
            talk.put("title", "经验谈" + plays);
            talk.put("playCount", plays);
            talk.put("price", 9.9);
            talk.put("status", 1);
            backend.add("talks", talk);
        }

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        wait(Duration.ofMillis(1000));
        settle();

        // The banner pager must hold exactly one page.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.talk_banner_page)).getAdapter().getCount());
        TextView firstModule = home.findViewById(R.id.talk_titleBtnLinear0).findViewById(R.id.image_text_layout_text);
        assertEquals("考场参考", firstModule.getText().toString());
        RecyclerView talks = home.findViewById(R.id.all_talk_rv);
        assertEquals(4, talks.getAdapter().getItemCount());
        assertEquals("经验谈40", ((TextView) row(talks, 0).findViewById(R.id.talk_title)).getText().toString());
        assertEquals("王学姐", ((TextView) row(talks, 0).findViewById(R.id.talk_user_name)).getText().toString());
        RecyclerView activities = home.findViewById(R.id.home_activities_recycler);
        assertEquals("考研经验分享会", ((TextView) row(activities, 0).findViewById(R.id.activities_title)).getText().toString());
        row(activities, 0).performClick();
        assertEquals(WebViewActivity.class, nextActivity(home));
    }
}
