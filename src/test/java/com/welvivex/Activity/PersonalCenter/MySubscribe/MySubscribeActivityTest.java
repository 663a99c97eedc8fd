package com.welvivex.Activity.PersonalCenter.MySubscribe;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;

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
}
