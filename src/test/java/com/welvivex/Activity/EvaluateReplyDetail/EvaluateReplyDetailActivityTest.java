/*
 * Checks replying to a talk evaluation reached from the notice messages. replyFromNotice sets up a
 * paid talk with one evaluation and walks NoticeMessageActivity, then the evaluations notice list,
 * then EvaluateReplyDetailActivity, replaying each started intent. It returns the reply screen.
 * The tests then save a reply and find it stored under the evaluation, or find an empty reply
 * refused.
 */
package com.welvivex.Activity.EvaluateReplyDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.Activity.message.NoticeMessageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

public class EvaluateReplyDetailActivityTest extends AppTest {

    /** A buyer's evaluation of a talk of the logged-in author; answers the reply screen its notice opens. */
    private EvaluateReplyDetailActivity replyFromNotice(String authorPhone) throws Exception {
        // The buyer logs in first and the author second. The notices shown are for the author's
        // talk, while callAs acts explicitly for the buyer.
        UserLoginBean buyer = logIn("13800001701", "secret1");
        UserLoginBean me = logIn(authorPhone, "secret1");
        Map<String, Object> talk = new HashMap<>();
        talk.put("userId", me.data.id);
        talk.put("title", "我的上岸经验");
        talk.put("price", 5);
        talk.put("status", 1);
        talk = backend.add("talks", talk);
        // topUp gives the buyer 10 to pay the price-5 talk with payType 3, so the evaluation that
        // follows comes from a paying buyer.
        topUp(buyer, 10);
        callAs(buyer, "payment.asmx/TalkPay", "talkId", String.valueOf(talk.get("id")), "payType", "3");
        callAs(buyer, "talk.asmx/SaveTalkEvaluate", "talkId", String.valueOf(talk.get("id")), "parentId", "0",
                "level", "8", "content", "讲得很清楚", "evaluateImgs", "");

        NoticeMessageActivity messages = Robolectric.buildActivity(NoticeMessageActivity.class).setup().get();
        settle();
        // Row 2 of the notice list is the evaluations entry, and its badge counts the one new
        // evaluation.
        View evaluations = row(messages.findViewById(R.id.topic_list), 2);
        assertEquals("1", ((TextView) evaluations.findViewById(R.id.txt_message_tip_time)).getText().toString());
        evaluations.findViewById(R.id.re_message).performClick();
        NoticeNoteThumbsUpListActivity list = Robolectric.buildActivity(NoticeNoteThumbsUpListActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        settle();
        View row = row((RecyclerView) list.findViewById(R.id.topic_list), 0);
        assertEquals("评价:讲得很清楚", ((TextView) row.findViewById(R.id.txt_message_content_item)).getText().toString());
        row.findViewById(R.id.re_message).performClick();
        return Robolectric.buildActivity(EvaluateReplyDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anEvaluationNoticeOpensTheReplyWhichIsSavedUnderTheEvaluation() throws Exception {
        EvaluateReplyDetailActivity reply = replyFromNotice("13800001702");
        assertEquals("回复学长1701:", ((EditText) reply.findViewById(R.id.edit_reply)).getHint().toString());
        ((EditText) reply.findViewById(R.id.edit_reply)).setText("谢谢支持");
        // Saving shows "回复成功", and the screen finishes after a delay; 1600 ms of waiting is enough
        // for isFinishing to turn true.
        click(reply, R.id.txt_toolbar_save);
        assertEquals("回复成功", tipText());
        wait(Duration.ofMillis(1600));
        assertTrue(reply.isFinishing());

        // The evaluation is the first talkEvaluates record and the reply is the second, linked by
        // parentId.
        List<Map<String, Object>> evaluates = backend.items("talkEvaluates");
        assertEquals("谢谢支持", evaluates.get(1).get("content"));
        assertEquals(evaluates.get(0).get("id"), evaluates.get(1).get("parentId"));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        EvaluateReplyDetailActivity reply = replyFromNotice("13800001703");
        // Saving with the field untouched shows "请输入内容" and leaves the evaluation as the table's
        // only record.
        click(reply, R.id.txt_toolbar_save);
        assertEquals("请输入内容", tipText());
        assertEquals(1, backend.items("talkEvaluates").size());
    }
}
