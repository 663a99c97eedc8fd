/*
 * Opens ExamInfoActivity for an exam reference id passed as the EXAMID extra and checks what a
 * visitor, the author and another user see. The static info() and text() helpers are
 * package-visible and are reused by the pay and play tests. For stored reference 1 the test checks
 * the title, the price on the buy button, two locked chapters that open nothing, and a share link
 * ending in the reference id. A reference in review (status 2) shows its author a delete menu. It
 * only shows others a not-found tip with the content hidden.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class ExamInfoActivityTest extends AppTest {

    static ExamInfoActivity info(int examId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamInfoActivity.class);
        intent.putExtra(ExamInfoActivity.EXAMID, examId);
        ExamInfoActivity activity = Robolectric.buildActivity(ExamInfoActivity.class, intent).setup().get();
        // settle() lets the detail request's reply reach the views before any assertion reads
        // them.
        settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLockedChaptersAndTheAuthorAndSharesIt() throws Exception {
        logIn("13800000001", "secret1");
        ExamInfoActivity info = info(1);

        assertEquals("北大经济学考情内参", text(info, R.id.exam_title));
        assertEquals("李老师", text(info, R.id.tv_user_name));
        assertEquals("¥10.00购买", text(info, R.id.button_buy));
        RecyclerView chapters = info.findViewById(R.id.category_rg);
        assertEquals(2, chapters.getAdapter().getItemCount());
        View first = row(chapters, 0);
        assertEquals("招生人数与报录比", ((TextView) first.findViewById(R.id.category_title)).getText().toString());
        assertEquals("音频 · 00:30", ((TextView) first.findViewById(R.id.category_time)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_lock).getVisibility());
        first.performClick();
        // A locked chapter must not start any activity when tapped.
        assertNull(Shadows.shadowOf(info).getNextStartedActivity());

        click(info, R.id.txt_toolbar_image_ll);
        // The media of the last ShareAction is read back to check the shared link and title.
        UMWeb shared = (UMWeb) ShareAction.last().getMedia();
        assertTrue(shared.getUrl().endsWith("examReferenceInfo.html?id=1"));
        assertEquals("北大经济学考情内参", shared.getTitle());
    }

    @Test
    public void authorDeletesHisReferenceInReview() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> e = new HashMap<>();
        e.put("userId", me.data.id);
        e.put("title", "浙大计算机考情内参");
        e.put("status", 2);
        e.put("price", 0);
        e.put("createTime", "2024-03-01 10:00:00");
        Object id = backend.add("examReferences", e).get("id");
        ExamInfoActivity info = info((int) id);
        assertEquals("浙大计算机考情内参", text(info, R.id.exam_title));

        click(info, R.id.txt_toolbar_image_ll);
        // For the author the toolbar button opens a popup menu in which sharing is hidden.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.owner_more_pop_share).getVisibility());
        menu.findViewById(R.id.owner_more_pop_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        settle();

        assertEquals("删除成功", tipText());
        assertFalse(backend.items("examReferences").stream().anyMatch(x -> x.get("id").equals(id)));
        // The activity finishes only after a delay, so the test waits 2 s before checking that it
        // is finishing with RESULT_OK.
        wait(Duration.ofSeconds(2));
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(info).getResultCode());
    }

    @Test
    public void othersCannotOpenAReferenceStillInReview() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> e = new HashMap<>();
        // The reference belongs to user 2, not to the signed-in user, so the in-review rule hides
        // it.
        e.put("userId", 2);
        e.put("title", "审核中的内参");
        e.put("status", 2);
        e.put("createTime", "2024-03-01 10:00:00");
        ExamInfoActivity info = info((int) backend.add("examReferences", e).get("id"));

        assertEquals("考情内参不存在", tipText());
        assertEquals(View.GONE, info.findViewById(R.id.nestedScrollView_all).getVisibility());
    }
}
