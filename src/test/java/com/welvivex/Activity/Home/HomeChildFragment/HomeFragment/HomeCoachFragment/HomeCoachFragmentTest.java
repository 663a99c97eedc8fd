/*
 * Opens HomeActivity, turns its home_vp pager to page 2 and checks that the HomeCoachFragment's
 * WebView loaded a URL ending in /files/coach.html. The test then fetches that URL with OkHttp and
 * checks the served page's text. The controller field carries the screen from the test to the
 * @After teardown.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeCoachFragment;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeCoachFragmentTest extends AppTest {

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
    public void coachTabLoadsTheCoachPage() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        settle();
        ViewPager pages = home.findViewById(R.id.home_vp);
        pages.setCurrentItem(2);
        settle();
        // Settling, waiting one second and settling again gives the page's load time to reach the
        // WebView before its URL is read.
        wait(Duration.ofMillis(1000));
        settle();

        WebView page = ((HomeCoachFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2))
                .getView().findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last URL passed to it instead of rendering it,
        // so the content is checked by requesting that URL directly.
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url.endsWith("/files/coach.html"));
        // try-with-resources closes the Response and with it the body's connection.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("1v1辅导"));
        }
    }
}
