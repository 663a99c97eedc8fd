/*
 * Tests how push notifications are handled, using Robolectric. A notification's custom JSON is
 * passed to the push agent's click handler, and the test checks which activity that starts. A
 * launch intent with a nested payload is followed from WelcomeActivity to HomeActivity and on to
 * the detail screen. The device token saved in preferences when push registers is compared with
 * what HomeActivity sends to the backend. The click and token tests call agreed() before they use
 * the handler or read the token.
 */
package com.welvivex.BroadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welvivex.AppTest;
import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.Activity.Welcome.WelcomeActivity;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.constant.Constant;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

public class PushHelperTest extends AppTest {

    /** Privacy agreed, as WelcomeActivity's dialogs announce it: the full SDK set-up runs. */
    private static Application agreed() {
        EventBus.getDefault().post(Constant.AGREE_PRIVACY);
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a message with only its custom field set and runs it through the agent's click
     * handler. Returns the next started activity, or null if none was started. Robolectric removes
     * each intent from the queue when it is read, so each call sees only the start it caused.
     */
    private static Intent click(Application app, String custom) {
        UMessage msg = new UMessage();
        msg.custom = custom;
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationClickOpensTheScreenOfItsType() {
        Application app = agreed();

        // Type 1 opens the article screen, and the payload's id travels as the NOTEID extra. Here
        // 7 comes back as 7; 0 is only the default when the extra is missing.
        Intent article = click(app, "{\"type\":1,\"id\":7}");
        assertEquals(ArticleInfoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(7, article.getIntExtra("NOTEID", 0));

        Intent thumbs = click(app, "{\"type\":100,\"id\":3}");
        assertEquals(NoticeNoteThumbsUpListActivity.class.getName(), thumbs.getComponent().getClassName());

        // An unknown type (42) and an empty payload both start nothing, so the handler must accept
        // unparseable or unmatched input without throwing.
        assertEquals(null, click(app, "{\"type\":42,\"id\":3}"));
        assertEquals(null, click(app, ""));
    }

    @Test
    public void launchMessageIsCarriedThroughWelcomeToHomeWhichOpensIt() {
        // Both flags are set first, so the test expects WelcomeActivity to start HomeActivity
        // within the wait below without any dialog being clicked.
        prefs().putBoolean(WelcomeActivity.PRIVACY_KEY, true);
        prefs().putBoolean("isFirstInstall", true);
        // The body extra holds the custom payload as an escaped JSON string inside body.custom.
        // Type 12 with id 5 is expected to open the talk screen with talkId 5.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("body", "{\"body\":{\"custom\":\"{\\\"type\\\":12,\\\"id\\\":5}\"}}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The same 1600 ms that StartApp idles. If Welcome had started nothing by then, home would
        // be null and the next line would fail.
        wait(Duration.ofMillis(1600));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Only create() runs, so HomeActivity must open the talk screen from the forwarded intent
        // during creation.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).create();
        Intent talk = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TalkInfoActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(5, talk.getIntExtra("talkId", 0));
        controller.destroy();
    }

    @Test
    public void homeSendsTheDeviceTokenOfThePushRegistration() throws Exception {
        Application app = agreed();
        // The token must already be in preferences when agreed() returns; an empty value fails
        // here, before Home is involved.
        String token = prefs().getString("UMENG_DEVICE_TOKEN");
        assertFalse(token.isEmpty());
        UserLoginBean me = logIn("13800000301", "secret1");

        putHomeOnTop();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        Object sent = null;
        // Both ids go through String.valueOf, so the match does not depend on the boxed type
        // stored in the map. If no user matches, sent stays null and the assertion fails.
        for (Map<String, Object> u : backend.items("users")) {
            if (String.valueOf(me.data.id).equals(String.valueOf(u.get("id")))) {
                sent = u.get("pushToken");
            }
        }
        assertEquals(token, sent);
        controller.pause().stop().destroy();
    }
}
