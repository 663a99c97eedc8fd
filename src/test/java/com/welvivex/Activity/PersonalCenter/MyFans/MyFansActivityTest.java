/*
 * Checks the drawer's fans list against the test backend. One user follows another through the
 * backend API; the followed user then sees that follower with a subscribe button, and tapping it
 * follows back. With no followers the empty image is shown instead.
 */
package com.welvivex.Activity.PersonalCenter.MyFans;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;

public class MyFansActivityTest extends AppTest {

    @Test
    public void drawerFansListsTheFollowerWhoIsFollowedBack() throws Exception {
        UserLoginBean fan = logIn("13800001671", "secret1");
        UserLoginBean me = logIn("13800001672", "secret1");
        // The follow is made as the fan, before the second user's screen is built, so the first
        // list load already includes it.
        callAs(fan, "home_page.asmx/FollowUser", "toUserId", String.valueOf(me.data.id), "type", "1");

        MyFansActivity list = fromDrawer(R.id.user_fans);
        // Lets the list request finish before rows are counted.
        settle();
        RecyclerView rows = list.findViewById(R.id.my_fans_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        TextView button = first.findViewById(R.id.personal_item_user_subscribe);
        assertEquals("学长1671", ((TextView) first.findViewById(R.id.personal_item_user_name)).getText().toString());
        assertEquals("订阅", button.getText().toString());

        button.performClick();
        settle();
        assertEquals("关注成功", tipText());
        // Two records: the fan's original follow plus the follow-back just made.
        assertEquals(2, backend.items("follows").size());
        assertEquals("已订阅", ((TextView) row(rows, 0).findViewById(R.id.personal_item_user_subscribe)).getText().toString());
    }

    @Test
    public void noFansShowTheEmptyImage() throws Exception {
        logIn("13800001673", "secret1");
        MyFansActivity list = fromDrawer(R.id.user_fans);
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_image).getVisibility());
    }
}
