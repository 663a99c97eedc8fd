/*
 * Covers the drawer's following list. A followed user appears as subscribed, and the button
 * toggles unfollow and follow again, moving the backend's follow records from 1 to 0 to 1. Tapping
 * the row opens the personal page. Two more tests target timing: a pull-to-refresh fired while the
 * next page loads must end with both pages. A refresh that completes while another activity is
 * destroyed must still reach the list.
 */
package com.welvivex.Activity.PersonalCenter.MySubscribe;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.PersonalCenter.MyFans.MyFansActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public class MySubscribeActivityTest extends AppTest {

    @Test
    public void drawerFollowingListsTheFollowedUserWhoIsUnfollowedAndFollowedAgain() throws Exception {
        UserLoginBean me = logIn("13800001661", "secret1");
        callAs(me, "home_page.asmx/FollowUser", "toUserId", "2", "type", "1");

        MySubscribeActivity list = fromDrawer(R.id.user_subscribe);
        settle();
        RecyclerView rows = list.findViewById(R.id.my_subscribe_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        TextView button = first.findViewById(R.id.personal_item_user_subscribe);
        assertEquals("王学姐", ((TextView) first.findViewById(R.id.personal_item_user_name)).getText().toString());
        assertEquals("已订阅", button.getText().toString());

        button.performClick();
        settle();
        assertEquals("取消关注成功", tipText());
        assertEquals(0, backend.items("follows").size());
        // Fetched again from row 0 after the toggle, so the assertion reads what the list shows
        // now rather than the old reference.
        button = row(rows, 0).findViewById(R.id.personal_item_user_subscribe);
        assertEquals("订阅", button.getText().toString());
        button.performClick();
        settle();
        assertEquals(1, backend.items("follows").size());

        row(rows, 0).findViewById(R.id.personal_item_rela).performClick();
        assertEquals(PresonalPageActivity.class, nextActivity(list));
    }

    @Test
    public void followingNobodyShowsTheEmptyImage() throws Exception {
        logIn("13800001662", "secret1");
        MySubscribeActivity list = fromDrawer(R.id.user_subscribe);
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_image).getVisibility());
    }

    private void follow(UserLoginBean me, int users) {
        for (int i = 0; i < users; i++) {
            Map<String, Object> user = new HashMap<>();
            // Each seeded user gets a distinct phone suffix, 1000 + i, e.g. i = 11 gives 1011.
            user.put("phone", "1390000" + (1000 + i));
            user.put("name", "学姐" + i);
            Map<String, Object> f = new HashMap<>();
            f.put("userId", me.data.id);
            // The follow record points at the id backend.add assigned to the user just created.
            f.put("followUserId", backend.add("users", user).get("id"));
            backend.add("follows", f);
        }
    }

    /** A pull on the list, as SwipeRefreshLayout reports it. */
    private static void pull(MySubscribeActivity list) {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh, as
        // a real pull would, without a touch gesture; it depends on that field name in the
        // library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.findViewById(R.id.swipeRf), "mListener").onRefresh();
    }

    @Test
    public void pullingToRefreshWhileTheNextPageLoadsKeepsBothPages() throws Exception {
        follow(logIn("13800001663", "secret1"), 12);
        MySubscribeActivity list = fromDrawer(R.id.user_subscribe);
        settle();
        RecyclerView rows = list.findViewById(R.id.my_subscribe_recycler);
        // 12 users seeded and 10 rows shown, so the first page holds 10 and 2 remain for the next
        // page.
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolling far past the end starts the next-page load, and the pull arrives before it
        // settles; the final count must be 12, not fall back to one page.
        rows.scrollBy(0, 100000);
        pull(list);
        settle();

        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void aListStillGetsItsAnswerWhenAnotherScreenClosesMeanwhile() throws Exception {
        UserLoginBean me = logIn("13800001664", "secret1");
        follow(me, 1);
        // A second activity is kept alive while the list loads, and destroyed only after the
        // refresh has been sent.
        ActivityController<MyFansActivity> other = Robolectric.buildActivity(MyFansActivity.class).setup();
        MySubscribeActivity list = fromDrawer(R.id.user_subscribe);
        settle();
        // This follow is added after the first load, so 2 rows appear only if the refresh's answer
        // actually lands.
        follow(me, 1);

        pull(list);
        // Gives the refresh request time to be under way before the other screen closes.
        Thread.sleep(500);
        other.pause().stop().destroy();
        settle();

        assertEquals(2, ((RecyclerView) list.findViewById(R.id.my_subscribe_recycler)).getAdapter().getItemCount());
    }
}
