/*
 * Checks the home screen in four areas: the drawer with the user's name, the unread message count
 * and entries that open other screens; the login screens offered when nobody is logged in; the
 * forced update dialog and its download handed to the package installer; and the launch ad popup.
 * Tests seed backend rows such as messages, versions or advertisements before home() builds a
 * HomeActivity. Each one is kept in started, so closeHomes takes every screen a test opened
 * through pause, stop and destroy.
 */
package com.welvivex.Activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.PersonalCenter.MyWallet.MyWalletActivity;
import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.Activity.User.LoginHomeActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.message.NoticeMessageActivity;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.constant.Constant;
import com.welvivex.view.dialog.UpdateAppDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class HomeActivityTest extends AppTest {

    /**
     * Holds every controller that home() builds, so that each one is torn down after a test that
     * opens several screens.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    /** The app's task as the system reports it once HomeActivity is on top of it. */
    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the screens, so that they leave EventBus before the next test. */
    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    /**
     * setup creates, starts and resumes the activity. Its controller is recorded before settle
     * runs and the activity is returned.
     */
    private HomeActivity home() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest popup shown in the application. Comparing it with an earlier reference
     * tells whether a new popup has been shown since.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void drawerShowsTheUserAndUnreadCountAndItsEntriesOpenTheirScreens() throws Exception {
        UserLoginBean me = logIn("13800000201", "secret1");
        for (int i = 0; i < 2; i++) {
            Map<String, Object> msg = new HashMap<>();
            msg.put("userId", me.data.id);
            msg.put("isRead", 0);
            backend.add("messages", msg);
        }
        HomeActivity home = home();

        assertEquals("学长0201", text(home, R.id.user_name));
        // Two unread messages for this user give a count of 2, shown as a visible badge.
        assertEquals("2", text(home, R.id.user_my_message_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_my_message_count).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.viewNotLogin).getVisibility());
        // Opening home also leaves the contact phone stored in the preferences.
        assertEquals("400-123-4567", prefs().getString("contactPhone"));

        click(home, R.id.user_my_wallte);
        assertEquals(MyWalletActivity.class, nextActivity(home));
        click(home, R.id.user_my_message);
        assertEquals(NoticeMessageActivity.class, nextActivity(home));
        click(home, R.id.user_setting);
        assertEquals(SettingActivity.class, nextActivity(home));

        click(home, R.id.user_kefu);
        Intent kefu = shadowOf(home).getNextStartedActivity();
        // The service entry is checked by building the web screen from the intent it started, then
        // reading its title and the URL it loaded.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, kefu).setup().get();
        assertEquals("客服", ((TextView) page.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("/help.html"));

        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(3).select();
        // Selecting the tab at index 3 sets currentIndex to 3.
        assertEquals(3, home.currentIndex);
    }

    @Test
    public void aHundredAndFiftyUnreadMessagesShowAs99Plus() throws Exception {
        UserLoginBean me = logIn("13800000202", "secret1");
        for (int i = 0; i < 150; i++) {
            Map<String, Object> msg = new HashMap<>();
            msg.put("userId", me.data.id);
            msg.put("isRead", 0);
            backend.add("messages", msg);
        }
        HomeActivity home = home();

        // Counts above 99 are capped, so 150 unread messages show as 99+.
        assertEquals("99+", text(home, R.id.user_my_message_count));
    }

    @Test
    public void loggedOutDrawerSendsItsEntriesToTheLoginScreens() {
        HomeActivity home = home();
        assertEquals("未登录", text(home, R.id.user_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewNotLogin).getVisibility());

        click(home, R.id.user_my_buy);
        assertEquals(UserLoginActivity.class, nextActivity(home));
        // user_photo is looked up inside the parent of viewNotLogin, the panel shown when nobody
        // is logged in.
        View panel = (View) home.findViewById(R.id.viewNotLogin).getParent();
        panel.findViewById(R.id.user_photo).performClick();
        assertEquals(UserLoginActivity.class, nextActivity(home));
        click(home, R.id.viewNotLogin);
        // The not-logged-in panel itself goes to LoginHomeActivity, while the other entries go to
        // UserLoginActivity.
        assertEquals(LoginHomeActivity.class, nextActivity(home));

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.LEFT, false);
        // Opening the drawer while logged out also starts LoginHomeActivity.
        assertEquals(LoginHomeActivity.class, nextActivity(home));
    }

    @Test
    public void newerVersionIsOfferedAndTheForcedDownloadGoesToTheInstaller() throws Exception {
        HomeActivity current = home();
        // With no newer version stored, the first home screen shows no update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);

        Map<String, Object> version = new HashMap<>();
        version.put("version", "1.1");
        version.put("updateType", 1);
        version.put("updateContent", "新增讲座倍速播放");
        version.put("url", "/files/update.apk");
        // With updateType 1 the dialog shows the update content in its title view and hides its
        // cancel button, so the update cannot be skipped.
        backend.add("versions", version);
        HomeActivity home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAppDialog);
        assertEquals("新增讲座倍速播放", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.check_cancel).getVisibility());

        dialog.findViewById(R.id.check_ok).performClick();
        settle();
        // The APK is written to the path Constant.getUpdateApkPath gives, and its bytes are the
        // file the test backend serves.
        File apk = new File(Constant.getUpdateApkPath(home));
        assertEquals("placeholder for the app's update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The installer gets a content URI from the app's FileProvider with a read grant, because
        // recent Android versions do not allow file URIs to be shared with other apps.
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.welvivex.fileprovider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void launchAdShowsOnceAndItsClickOpensWhatItNames() {
        HomeActivity home = home();
        PopupWindow ad = latestPopup();
        // The ad shows as soon as the first home screen opens. Clicking its image closes it and
        // opens the linked page in WebViewActivity.
        assertTrue(ad.isShowing());
        ad.getContentView().findViewById(R.id.advertisement_img).performClick();
        assertFalse(ad.isShowing());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(backend.url() + "/files/ad.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // After a second home screen the same popup is still the latest, so no new ad popup was
        // shown.
        home();
        assertTrue(latestPopup() == ad);

        Map<String, Object> article = new HashMap<>();
        // An ad of type 1 names an article. Its value "7" becomes the int NOTEID extra 7 for
        // ArticleInfoActivity.
        article.put("type", 1);
        article.put("value", "7");
        article.put("banner", "/files/banner.png");
        backend.add("advertisements", article);
        HomeActivity again = home();
        assertNotNull(latestPopup());
        latestPopup().getContentView().findViewById(R.id.advertisement_img).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("NOTEID", 0));
    }
}
