/*
 * Runs WelcomeActivity under Robolectric through its first-run dialogs and through the start of a
 * returning, logged-in user. The privacy and permission prompts are platform DialogFragments found
 * through the activity's FragmentManager, and pending transactions are executed before each lookup
 * so that getFragments already lists the shown dialog. Agreeing stores PRIVACY_KEY and leads to a
 * five-page guide whose last page opens LoginHomeActivity. Declining opens a nested disagree
 * dialog and starts nothing.
 */
package com.welvivex.Activity.Welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.User.LoginHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void firstRunConfirmsPrivacyAndPermissionsThenGuideLeadsToLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        FragmentManager fm = activity.getFragmentManager();
        fm.executePendingTransactions();
        // The privacy dialog is expected to be the only fragment at index 0; after agreeing, index
        // 0 is read again to find the permission dialog.
        DialogFragment privacy = (DialogFragment) fm.getFragments().get(0);
        privacy.getDialog().findViewById(R.id.btnAgree).performClick();
        fm.executePendingTransactions();
        DialogFragment permission = (DialogFragment) fm.getFragments().get(0);
        permission.getDialog().findViewById(R.id.btnKnow).performClick();

        assertTrue(prefs().getBoolean(WelcomeActivity.PRIVACY_KEY));
        // The guide is checked only after a 1600 ms wait, giving the screen's delayed step time to
        // run.
        wait(Duration.ofMillis(1600));
        ViewPager guide = activity.findViewById(R.id.boot_pager);
        assertEquals(5, guide.getAdapter().getCount());
        // Moving to page 4, the last of five, is expected to start the login home.
        guide.setCurrentItem(4);
        assertEquals(LoginHomeActivity.class, nextActivity(activity));
    }

    @Test
    public void loggedInStartOpensHomeWithItsFourTabs() throws Exception {
        // With privacy accepted, isFirstInstall set and a user logged in, the welcome screen is
        // expected to skip the dialogs and the guide and go straight to HomeActivity.
        prefs().putBoolean(WelcomeActivity.PRIVACY_KEY, true);
        prefs().putBoolean("isFirstInstall", true);
        logIn("13800000001", "secret1");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        wait(Duration.ofMillis(1600));
        Intent next = org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, next).setup();
        settle();
        TabLayout tabs = home.get().findViewById(R.id.tablayout_home);
        assertEquals(4, tabs.getTabCount());
        assertTrue(welcome.isFinishing());
        home.destroy();
    }

    @Test
    public void declinedPrivacyAsksAgainAndNothingStarts() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        FragmentManager fm = activity.getFragmentManager();
        fm.executePendingTransactions();
        DialogFragment privacy = (DialogFragment) fm.getFragments().get(0);
        privacy.getDialog().findViewById(R.id.btnCancel).performClick();
        // The disagree dialog is shown by the privacy dialog itself, so it is looked up in that
        // dialog's child manager and not in the activity's.
        FragmentManager child = privacy.getChildFragmentManager();
        child.executePendingTransactions();
        DialogFragment disagree = (DialogFragment) child.getFragments().get(0);
        assertTrue(disagree.getDialog().isShowing());

        // btnAgree inside the disagree dialog returns to the privacy prompt; even after the delay,
        // the flag stays unset and no activity is started.
        disagree.getDialog().findViewById(R.id.btnAgree).performClick();
        child.executePendingTransactions();
        wait(Duration.ofMillis(1600));
        assertTrue(privacy.getDialog().isShowing());
        assertTrue(!prefs().getBoolean(WelcomeActivity.PRIVACY_KEY));
        assertEquals(null, nextActivity(activity));
    }
}
