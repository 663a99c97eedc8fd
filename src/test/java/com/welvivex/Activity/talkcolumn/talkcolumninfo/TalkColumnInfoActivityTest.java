/*
 * Tests the detail screen of talk column 1. open builds it while holding the backend's lock, then
 * settles. One test tops up a logged-in wallet with 50 and subscribes through TalkOrderActivity,
 * checking that the buy button hides, the talks open, and the balance falls. The other, with
 * nobody logged in, opens a talk, sees it offered through its column's subscription, and finds
 * that subscribing leads to the login screen without creating an order.
 */
package com.welvivex.Activity.talkcolumn.talkcolumninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkOrder.TalkOrderActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class TalkColumnInfoActivityTest extends AppTest {

    private TalkColumnInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkColumnInfoActivity.class);
        intent.putExtra("talkColumnId", 1);
        TalkColumnInfoActivity activity;
        // The backend answers once the pages exist, as a phone's first frame comes before the network.
        synchronized (backend) {
            activity = Robolectric.buildActivity(TalkColumnInfoActivity.class, intent).setup().get();
        }
        // Settling after the lock is released lets the backend's answers reach the built pages.
        settle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void subscribingWithTheWalletOpensTheColumnsTalks() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // A wallet top-up of 50, enough for the 29.9 subscription.
        topUp(me, 50);
        TalkColumnInfoActivity activity = open();
        RecyclerView talks = activity.findViewById(R.id.fragment_talkcolumnlist_rv);
        // Six talks are listed, matching the six issues the column list reports.
        assertEquals(6, talks.getAdapter().getItemCount());
        assertEquals("复试面试的十个问题", text(row(talks, 0), R.id.talk_column_title));
        // Before subscribing, the first talk is a free preview.
        assertEquals("免费试听", text(row(talks, 0), R.id.talk_column_price));
        assertEquals("英语口语", text(row(talks, 1), R.id.talk_column_title));
        assertEquals("¥29.9订阅", ((TextView) activity.findViewById(R.id.activity_talkcolumn_info_buyBtn)).getText().toString());

        click(activity, R.id.activity_talkcolumn_info_buyBtn);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkOrderActivity.class.getName(), started.getComponent().getClassName());
        TalkOrderActivity order = Robolectric.buildActivity(TalkOrderActivity.class, started).setup().get();
        settle();
        assertEquals("复试通关专栏", ((TextView) order.findViewById(R.id.course_title)).getText().toString());
        click(order, R.id.txt_buy_now);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.img_close).performClick();
        assertEquals(TalkOrderActivity.BUY_OK, Shadows.shadowOf(order).getResultCode());

        // The order screen's result is delivered to the detail screen as if it had finished.
        Shadows.shadowOf(activity).receiveResult(started, TalkOrderActivity.BUY_OK, null);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_talkcolumn_info_buyBtn).getVisibility());
        assertEquals("立即学习", text(row(talks, 0), R.id.talk_column_price));
        // The balance is 50 − 29.9 = 20.1, compared with a 0.001 tolerance because it is a double.
        assertEquals(20.1, (double) backend.items("users").stream()
                .filter(u -> u.get("id").equals(me.data.id)).findFirst().get().get("totalAmount"), 0.001);
    }

    @Test
    public void aColumnTalkIsSoldWithItsColumnAndSubscribingNeedsLogin() {
        TalkColumnInfoActivity activity = open();
        RecyclerView talks = activity.findViewById(R.id.fragment_talkcolumnlist_rv);

        row(talks, 0).findViewById(R.id.talk_column_all).performClick();
        Intent talk = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkInfoActivity.class.getName(), talk.getComponent().getClassName());
        TalkInfoActivity info = Robolectric.buildActivity(TalkInfoActivity.class, talk).setup().get();
        settle();
        // The talk screen offers the column's subscription, priced with two decimals.
        assertEquals("¥29.90订阅", ((TextView) info.findViewById(R.id.button_buy)).getText().toString());

        click(activity, R.id.activity_talkcolumn_info_buyBtn);
        // Without a login, subscribing opens the login screen.
        assertEquals(UserLoginActivity.class, nextActivity(activity));
        // No order is created when nobody is logged in.
        assertTrue(backend.items("orders").isEmpty());
    }
}
