/*
 * Drives AdvideDetailActivity opened from the first row of the latest list; page 0 shows the
 * question with its audio player and page 1 shows its evaluations. One test buys the ¥3 listen
 * through AdvidePayActivity, hands BUY_OK back as an activity result, and then plays the answer
 * through MusicManager with a ShadowMediaPlayer media entry registered. The other test switches
 * the stored user between the senior and the listener with putUserInfoBean, first to reply to an
 * evaluation and then to delete it.
 */
package com.welvivex.Activity.advice.advidedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzx.musiclibrary.manager.MusicManager;
import com.welvivex.Activity.advice.advideList.AdvideListActivity;
import com.welvivex.Activity.advice.advidePay.AdvidePayActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

public class AdvideDetailActivityTest extends AppTest {

    /** The newest answered question of the public list, opened by a tap on its row. */
    private AdvideDetailActivity openFromTheList() {
        AdvideListActivity lists = Robolectric.buildActivity(AdvideListActivity.class).setup().get();
        settle();
        RecyclerView latest = ((Fragment) ((ViewPager) lists.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem(lists.findViewById(R.id.viewpager), 0)).getView().findViewById(R.id.recycler_advide);
        // The first row of the latest list is expected to be the question added by answered().
        row(latest, 0).performClick();
        AdvideDetailActivity detail = Robolectric.buildActivity(AdvideDetailActivity.class,
                shadowOf(lists).getNextStartedActivity()).setup().get();
        settle();
        return detail;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View page(AdvideDetailActivity detail, int position) {
        ViewPager pages = detail.findViewById(R.id.advide_vp);
        // The page is selected and the looper settled before its fragment's view is read, so the
        // page's content has been loaded.
        pages.setCurrentItem(position);
        settle();
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView();
    }

    /** A question the senior answered with a 30 s recording. */
    private Map<String, Object> answered(UserLoginBean senior) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", 3);
        p.put("toUserId", senior.data.id);
        p.put("content", "复旦新闻学的复试看重哪些材料？");
        p.put("price", 9.9);
        p.put("status", 3);
        p.put("timeLength", 30);
        p.put("createTime", "2024-03-01 10:00:00");
        // The map returned by backend.add carries the "id" that the evaluation test later passes
        // as problemId.
        return backend.add("problems", p);
    }

    private Map<String, Object> evaluation(Object problemId, Object userId, String content) {
        Map<String, Object> e = new HashMap<>();
        e.put("problemId", problemId);
        e.put("userId", userId);
        e.put("parentId", 0);
        e.put("level", 8);
        e.put("content", content);
        e.put("createTime", "2024-03-02 08:00:00");
        return backend.add("problemEvaluates", e);
    }

    @Test
    public void listenerPaysThreeYuanAndHearsTheAnswer() throws Exception {
        answered(addSenior("13900000121", "刘学姐", 12, "复旦大学", 22, "新闻学"));
        UserLoginBean listener = logIn("13800000121", "secret1");
        // With a balance of 5, the ¥3 listen leaves 5 − 3 = 2.0, which is checked at the end.
        topUp(listener, 5);
        AdvideDetailActivity detail = openFromTheList();
        View question = page(detail, 0);
        assertEquals("复旦新闻学的复试看重哪些材料？", text(question, R.id.ask_title));
        assertEquals("刘学姐", text(question, R.id.tv_user_name));
        assertEquals("¥3旁听", text(detail.getWindow().getDecorView(), R.id.activity_advide_info_buyBtn));
        // Before buying, tapping play only shows a tip.
        question.findViewById(R.id.view_play_cover).performClick();
        assertEquals("您还未购买，请购买后进行播放", tipText());

        click(detail, R.id.activity_advide_info_buyBtn);
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        AdvidePayActivity pay = Robolectric.buildActivity(AdvidePayActivity.class, payIntent).setup().get();
        settle();
        assertEquals("旁听订单", text(pay.getWindow().getDecorView(), R.id.txt_toolbar_title));
        click(pay, R.id.txt_buy_now);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue(pay.isFinishing());
        // Robolectric does not hand the pay screen's result back by itself, so BUY_OK is fed to
        // the detail screen for the same intent it started; after that the buy button turns
        // invisible.
        shadowOf(detail).receiveResult(payIntent, AdvidePayActivity.BUY_OK, null);
        settle();

        assertEquals(View.INVISIBLE, detail.findViewById(R.id.activity_advide_info_buyBtn).getVisibility());
        String audio = backend.url() + "/files/answer3.wav";
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be prepared; the 30000 ms length matches the answer's timeLength of 30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(30000, 0));
        page(detail, 0).findViewById(R.id.view_play_cover).performClick();
        settle();
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        assertEquals(2.0, ((Number) backend.items("users").stream()
                .filter(u -> u.get("id").equals(listener.data.id)).findFirst().get().get("totalAmount")).doubleValue(), 0.001);
    }

    @Test
    public void seniorRepliesToAnEvaluationAndItsWriterDeletesIt() throws Exception {
        UserLoginBean senior = addSenior("13900000122", "刘学姐", 12, "复旦大学", 22, "新闻学");
        Map<String, Object> question = answered(senior);
        UserLoginBean listener = logIn("13800000122", "secret1");
        evaluation(question.get("id"), listener.data.id, "讲得很清楚");
        // Storing the senior as the current user means the reopened detail screen is seen by the
        // senior, who replies through txt_reply.
        prefs().putUserInfoBean(senior);
        View evaluations = page(openFromTheList(), 1);
        RecyclerView list = evaluations.findViewById(R.id.rv_talk_evaluate);
        // The listener's evaluation is expected at row 1 of the evaluations list.
        assertEquals("讲得很清楚", text(row(list, 1), R.id.tv_evaluate_content));

        row(list, 1).findViewById(R.id.txt_reply).performClick();
        ((TextView) evaluations.findViewById(R.id.edit_aritcle)).setText("谢谢支持");
        evaluations.findViewById(R.id.txt_aritcle_send).performClick();
        settle();
        assertEquals("谢谢支持", text(row(list, 1), R.id.txt_reply_content));

        // Switching the stored user to the evaluation's writer and opening a fresh detail screen
        // makes a tap on its content bring up a popup with txt_delete.
        prefs().putUserInfoBean(listener);
        evaluations = page(openFromTheList(), 1);
        list = evaluations.findViewById(R.id.rv_talk_evaluate);
        row(list, 1).findViewById(R.id.tv_evaluate_content).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals("删除成功", tipText());
        // After the delete, one row remains in the adapter and the backend holds no evaluations.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(backend.items("problemEvaluates").isEmpty());
    }
}
