/*
 * Tests the personal page reached three ways: from the drawer's release entry for one's own page,
 * from a row of the fans list, and directly with a userId extra as a guest. Backend data is seeded
 * first through addNote and the local add helper. The page's counters, follow button, consulting
 * button and share action are then checked against that data. Each counter click must open a list
 * screen with a type code and the user's id.
 */
package com.welvivex.Activity.PresonalPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.Activity.PersonalCenter.MyFans.MyFansActivity;
import com.welvivex.Activity.PersonalCenter.MyRelease.MyReleaseActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.advice.AdvideActivity;
import com.welvivex.Activity.exam.MyReleaseExamListActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class PresonalPageActivityTest extends AppTest {

    private static String text(PresonalPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Builds a minimal item with userId, title and status, stores it in the named backend
     * collection, and returns what backend.add returns.
     */
    private Map<String, Object> add(String collection, Object userId, String title, int status) {
        Map<String, Object> item = new HashMap<>();
        item.put("userId", userId);
        item.put("title", title);
        item.put("status", status);
        return backend.add(collection, item);
    }

    @Test
    public void drawerReleaseEntryOpensOnesOwnPageWhoseCountsOpenTheListsAndWhichShares() throws Exception {
        UserLoginBean me = logIn("13800001611", "secret1");
        addNote(me.data.id, "我的备考笔记", "<p>每天三小时</p>");
        addNote(me.data.id, "复试经验", "<p>准备自我介绍</p>");
        // The talk has status 2 and the datum status 1; each counts as one in the header. The
        // article count of 2 comes from the two addNote calls.
        add("talks", me.data.id, "审核中的Talk", 2);
        add("datums", me.data.id, "我的真题", 1);

        PresonalPageActivity page = fromDrawer(R.id.user_my_release);
        settle();
        assertEquals("学长1611的主页", text(page, R.id.txt_toolbar_title));
        assertEquals("经验文章(2)", text(page, R.id.article));
        assertEquals("经验talk(1)", text(page, R.id.talk));
        assertEquals("资料(1)", text(page, R.id.material));
        // On one's own page the follow button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.personal_isFollowed).getVisibility());

        // Each pair is a counter view id and the type extra it must send: article 0, talk 2,
        // material 4. The loop takes the next started intent after each click, so each click is
        // checked against the intent it started.
        int[][] lists = {{R.id.article, 0}, {R.id.talk, 2}, {R.id.material, 4}};
        for (int[] list : lists) {
            click(page, list[0]);
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals(MyReleaseActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(list[1], open.getIntExtra("type", -1));
            assertEquals(me.data.id, open.getIntExtra("userId", 0));
        }
        click(page, R.id.exam);
        assertEquals(MyReleaseExamListActivity.class, nextActivity(page));

        click(page, R.id.txt_toolbar_image_ll);
        UMWeb shared = (UMWeb) ShareAction.last().getMedia();
        // The shared link is backend.url() plus the appPersonalCenter.aspx path and the user's id,
        // and its title matches the toolbar title.
        assertEquals(backend.url() + "/appPersonalCenter.aspx?userId=" + me.data.id, shared.getUrl());
        assertEquals("学长1611的主页", shared.getTitle());
    }

    @Test
    public void aFansPageIsFollowedBackAndUnfollowedAndItsConsultingOpens() throws Exception {
        UserLoginBean me = logIn("13800001612", "secret1");
        Map<String, Object> follow = new HashMap<>();
        // A follow record with userId 1 and followUserId set to the logged-in user makes user 1 a
        // fan, so that user appears in row 0 of the fans list.
        follow.put("userId", 1);
        follow.put("followUserId", me.data.id);
        backend.add("follows", follow);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        settle();
        row(fans.findViewById(R.id.my_fans_recycler), 0).findViewById(R.id.personal_item_rela).performClick();
        PresonalPageActivity page = Robolectric.buildActivity(PresonalPageActivity.class,
                shadowOf(fans).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("李老师", text(page, R.id.personal_name));
        assertEquals("订阅", text(page, R.id.personal_isFollowed));

        click(page, R.id.personal_isFollowed);
        assertEquals("已订阅", text(page, R.id.personal_isFollowed));
        // Following adds a second record next to the seeded one, and unfollowing brings "follows"
        // back to 1. The button text switches between "订阅" and "已订阅" to match.
        assertEquals(2, backend.items("follows").size());
        click(page, R.id.personal_isFollowed);
        assertEquals("订阅", text(page, R.id.personal_isFollowed));
        assertEquals(1, backend.items("follows").size());

        click(page, R.id.consult);
        assertEquals(AdvideActivity.class, nextActivity(page));
    }

    @Test
    public void aGuestIsSentToLoginToFollowAndClosedConsultingIsSaidSo() {
        PresonalPageActivity page = Robolectric.buildActivity(PresonalPageActivity.class,
                new Intent().putExtra("userId", 3)).setup().get();
        settle();
        assertEquals("张同学的主页", text(page, R.id.txt_toolbar_title));
        click(page, R.id.consult);
        assertEquals("该用户已关闭咨询功能，若需要咨询请联系客服", tipText());
        click(page, R.id.personal_isFollowed);
        assertEquals(UserLoginActivity.class, nextActivity(page));
    }
}
