/*
 * Drives the talk detail screen under Robolectric against the test backend. Each test may log in,
 * seeds talks and evaluations through backend.add, opens TalkInfoActivity with a talkId extra, and
 * then checks views, started intents, popups and backend rows. Inside a test the helpers are used
 * in a fixed order: seed with talk or evaluation, open the screen, switch pages with tab, then act
 * on rows and popups. open and tab both call settle before they return, so callers read the views
 * right away. Talk 1 is already held by the backend, and seeded talks are opened by the id read
 * from the map that backend.add returns.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.Activity.ExperienceTalk.TalkPlay.TalkPlayActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class TalkInfoActivityTest extends AppTest {

    /**
     * Takes an Object so that ids read from backend maps can be passed in directly. The (int) cast
     * unboxes an Integer and throws ClassCastException for any other type, such as a Long.
     */
    private TalkInfoActivity open(Object talkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkInfoActivity.class);
        intent.putExtra("talkId", (int) talkId);
        TalkInfoActivity activity = Robolectric.buildActivity(TalkInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * These tests check the abstract web view on page 1 and read the evaluation list on page 2.
     */
    private static void tab(TalkInfoActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.talkinfo_vp)).setCurrentItem(page);
        settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the popup most recently shown anywhere in the application, so read it right after
     * the click that opens it.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Seeds a talk owned by userId, priced 5, with the given status: the tests pass 0 for the
     * unpublished talk the author deletes, 1 for the speaker test and 2 for a talk under review.
     * Callers read "id" from the returned map.
     */
    private Map<String, Object> talk(Object userId, int status) {
        Map<String, Object> t = new HashMap<>();
        t.put("userId", userId);
        t.put("title", "调剂经验");
        t.put("talkAbstract", "<p>调剂要趁早</p>");
        t.put("price", 5);
        t.put("status", status);
        t.put("createTime", "2024-03-01 10:00:00");
        return backend.add("talks", t);
    }

    /**
     * Seeds a level-8 evaluation with no images. parentId 0 marks a top-level evaluation, while
     * the reply check expects a reply to carry the id of the evaluation it answers.
     */
    private Map<String, Object> evaluation(Object talkId, Object userId, Object parentId, String content) {
        Map<String, Object> e = new HashMap<>();
        e.put("talkId", talkId);
        e.put("userId", userId);
        e.put("parentId", parentId);
        e.put("level", 8);
        e.put("content", content);
        e.put("evaluateImgs", "");
        e.put("createTime", "2024-03-02 08:00:00");
        return backend.add("talkEvaluates", e);
    }

    @Test
    public void visitorSeesDetailChaptersAndAbstractAndTriesTheFirstChapter() throws Exception {
        logIn("13800000001", "secret1");
        TalkInfoActivity activity = open(1);

        // Talk 1 costs 9.90, so the price label and the buy button both carry that amount. The
        // first chapter shows the trial mark and the second shows the lock.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.talkinfo_vp)).getAdapter().getCount());
        assertEquals("三个月上岸北大经济学", text(activity.getWindow().getDecorView(), R.id.talk_title));
        assertEquals("李老师", text(activity.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("¥9.90", text(activity.getWindow().getDecorView(), R.id.talk_price));
        assertEquals("时长0:55", text(activity.getWindow().getDecorView(), R.id.talk_time_length));
        assertEquals("3张PPT", text(activity.getWindow().getDecorView(), R.id.ppt_num));
        assertEquals("立即购买¥9.90", text(activity.getWindow().getDecorView(), R.id.button_buy));
        RecyclerView chapters = activity.findViewById(R.id.list_talk_unit);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(chapters, 0).findViewById(R.id.tv_try_listen).getVisibility());
        assertEquals(View.VISIBLE, row(chapters, 1).findViewById(R.id.sign_lock).getVisibility());

        tab(activity, 1);
        WebView abstractView = activity.findViewById(R.id.webview);
        // The abstract is loaded as HTML data with a base URL, so the check reads the payload of
        // the last loadDataWithBaseURL call rather than a loaded URL.
        assertTrue(Shadows.shadowOf(abstractView).getLastLoadDataWithBaseURL().data.contains("从择校到复习计划的全过程"));

        // A user who has not bought the talk gets isBuy 0. The -1 defaults in these checks tell a
        // missing extra apart from a real 0.
        row(chapters, 0).findViewById(R.id.item_all).performClick();
        Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("isBuy", -1));
        assertEquals(0, play.getIntExtra("position", -1));
    }

    @Test
    public void sharingSendsTheTalksPage() {
        // No login is needed here. On a talk the user does not own, the toolbar image shares the
        // talk, and the shared link ends with the talk's id, here id=1.
        TalkInfoActivity activity = open(1);

        click(activity, R.id.txt_toolbar_image_ll);

        UMWeb web = (UMWeb) ShareAction.last().getMedia();
        assertTrue(web.getUrl().endsWith("/appTalkInfo.aspx?id=1"));
        assertEquals("三个月上岸北大经济学", web.getTitle());
    }

    @Test
    public void speakerLikesAndRepliesToAnEvaluationThenDeletesTheReply() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // The logged-in user owns this talk and so acts as its speaker. The evaluation is written
        // by user 2.
        Map<String, Object> talk = talk(me.data.id, 1);
        Map<String, Object> first = evaluation(talk.get("id"), 2, 0, "讲得很清楚");
        TalkInfoActivity activity = open(talk.get("id"));
        tab(activity, 2);
        RecyclerView list = activity.findViewById(R.id.rv_talk_evaluate);
        // One evaluation gives two rows: row 0 shows the level 8 as "8.0", and row 1 holds the
        // evaluation itself.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("8.0", text(row(list, 0), R.id.sign_level));
        assertEquals("讲得很清楚", text(row(list, 1), R.id.tv_evaluate_content));
        assertEquals("王学姐", text(row(list, 1), R.id.tv_evaluater_name));

        // A like shows at once as "1" on the row and as one stored talkThumbs row.
        row(list, 1).findViewById(R.id.ll_thumb).performClick();
        settle();
        assertEquals("1", text(row(list, 1), R.id.txt_love_count));
        assertEquals(1, backend.items("talkThumbs").size());

        row(list, 1).findViewById(R.id.txt_reply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        // Sending while the edit box is still empty must store nothing, so the count stays at the
        // one seeded evaluation.
        click(activity, R.id.txt_aritcle_send);
        assertEquals(1, backend.items("talkEvaluates").size());
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("谢谢支持");
        click(activity, R.id.txt_aritcle_send);
        wait(Duration.ofSeconds(2));
        settle();
        // The reply is the second stored evaluation and points at the first through parentId.
        assertEquals(first.get("id"), backend.items("talkEvaluates").get(1).get("parentId"));
        assertEquals("谢谢支持", text(row(list, 1), R.id.txt_reply_content));

        // Tapping the speaker's own reply, not the evaluation, opens its delete action. Deleting
        // it leaves just the seeded evaluation and hides the reply block on the row.
        row(list, 1).findViewById(R.id.txt_reply_content).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(1, backend.items("talkEvaluates").size());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.comment_write_linear).getVisibility());
    }

    @Test
    public void evaluatorDeletesOwnEvaluationAndOthersCannotReplyOrLikeLoggedOut() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // The logged-in user writes this evaluation on talk 1, which they do not own, so their own
        // row shows no reply action.
        evaluation(1, me.data.id, 0, "我的评价");
        TalkInfoActivity activity = open(1);
        tab(activity, 2);
        RecyclerView list = activity.findViewById(R.id.rv_talk_evaluate);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_reply).getVisibility());

        // For the writer, tapping the evaluation text opens a popup with a delete entry.
        row(list, 1).findViewById(R.id.tv_evaluate_content).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertTrue(backend.items("talkEvaluates").isEmpty());
        // After the delete the backend holds no evaluation, yet the list still has one row, the
        // first one.
        assertEquals(1, list.getAdapter().getItemCount());

        // Clearing the stored user logs out, so the next screen is opened by a visitor. For a
        // visitor, a like goes to the login screen and writes no thumb.
        prefs().clearUserInfoBean();
        evaluation(1, 2, 0, "讲得很清楚");
        TalkInfoActivity visitor = open(1);
        tab(visitor, 2);
        RecyclerView others = visitor.findViewById(R.id.rv_talk_evaluate);
        row(others, 1).findViewById(R.id.ll_thumb).performClick();
        assertEquals(UserLoginActivity.class, nextActivity(visitor));
        assertTrue(backend.items("talkThumbs").isEmpty());
    }

    @Test
    public void authorDeletesOwnUnpublishedTalk() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // With status 0 and the logged-in user as owner, the toolbar image opens the owner's menu
        // instead of sharing.
        Map<String, Object> talk = talk(me.data.id, 0);
        TalkInfoActivity activity = open(talk.get("id"));

        click(activity, R.id.txt_toolbar_image_ll);
        popup().getContentView().findViewById(R.id.owner_more_pop_del).performClick();
        // Deleting asks for confirmation in a dialog, and the removal is checked after its yes
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        settle();

        assertTrue(backend.items("talks").stream().noneMatch(t -> t.get("id").equals(talk.get("id"))));
        assertEquals("删除成功", tipText());
        // The success tip is checked right after the delete, and the finish only after a further
        // two-second wait.
        wait(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authorWithoutADraftIsNotOfferedEditOnATalkUnderReview() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // An id no other test's talk has, so no local draft saved by another test matches it.
        Map<String, Object> t = new HashMap<>();
        t.put("id", 9001);
        t.put("userId", me.data.id);
        t.put("title", "调剂经验");
        t.put("talkAbstract", "<p>调剂要趁早</p>");
        t.put("price", 5);
        t.put("status", 2);
        t.put("createTime", "2024-03-01 10:00:00");
        TalkInfoActivity activity = open(backend.add("talks", t).get("id"));

        click(activity, R.id.txt_toolbar_image_ll);
        // With status 2 and no draft saved for this id, the owner's menu keeps its edit entry
        // hidden.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.owner_more_pop_edit).getVisibility());
    }

    @Test
    public void theTalkIsStillShownAfterTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkInfoActivity.class).putExtra("talkId", 1);
        ActivityController<TalkInfoActivity> controller = Robolectric.buildActivity(TalkInfoActivity.class, intent).setup();
        settle();

        // recreate runs the destroy-and-create cycle of a configuration change. The title is read
        // from the new instance that controller.get() then returns.
        controller.recreate();
        settle();

        assertEquals("三个月上岸北大经济学", text(controller.get().getWindow().getDecorView(), R.id.talk_title));
    }
}
