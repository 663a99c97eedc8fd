/*
 * Checks the two pages of AdvideListActivity, latest at position 0 and hot at position 1, against
 * the backend's answered questions. An unanswered problem is added so the test can show that
 * neither list includes it. Problem 1 is bought through the ProblemAnswerPay endpoint before the
 * screen opens, and the hot page is expected to list the two answered questions in the reverse of
 * the latest page's order.
 */
package com.welvivex.Activity.advice.advideList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdvideListActivityTest extends AppTest {

    private static RecyclerView list(AdvideListActivity lists, int position) {
        ViewPager pages = lists.findViewById(R.id.viewpager);
        // Reaches the fragment that the pager's adapter holds for a position, then that fragment's
        // recycler_advide list.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView().findViewById(R.id.recycler_advide);
    }

    private static List<String> questions(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Collects each row's question title in adapter order, so the assertions also check the
        // order of the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.item_ask_title)).getText().toString());
        }
        return texts;
    }

    @Test
    public void latestAndHotListsShowAnsweredQuestions() throws Exception {
        Map<String, Object> unanswered = new HashMap<>();
        unanswered.put("userId", 3);
        unanswered.put("toUserId", 1);
        unanswered.put("content", "还没回答的问题");
        unanswered.put("status", 1);
        unanswered.put("createTime", "2024-03-01 10:00:00");
        backend.add("problems", unanswered);
        UserLoginBean listener = logIn("13800000151", "secret1");
        // The listener gets a wallet balance before the direct pay call.
        topUp(listener, 5);
        // The purchase is made straight against the backend with the listener's id and token
        // headers; the response is closed without being checked.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/api_v2.0/payment.asmx/ProblemAnswerPay")
                .header("userId", String.valueOf(listener.data.id)).header("userToken", listener.data.userToken)
                .post(new FormBody.Builder().add("problemId", "1").add("payType", "3").build()).build()).execute().close();

        // isHotList set to true is expected to open the screen on page 1.
        Intent hot = new Intent(RuntimeEnvironment.getApplication(), AdvideListActivity.class).putExtra("isHotList", true);
        AdvideListActivity lists = Robolectric.buildActivity(AdvideListActivity.class, hot).setup().get();
        settle();

        assertEquals(1, ((ViewPager) lists.findViewById(R.id.viewpager)).getCurrentItem());
        // The unanswered question appears in neither list.
        assertEquals(List.of("跨专业考北大经济学，数学要复习到什么程度？", "复旦新闻学的复试看重哪些材料？"), questions(list(lists, 1)));
        ((ViewPager) lists.findViewById(R.id.viewpager)).setCurrentItem(0);
        settle();
        assertEquals(List.of("复旦新闻学的复试看重哪些材料？", "跨专业考北大经济学，数学要复习到什么程度？"), questions(list(lists, 0)));
        // Tapping item_personal in the first latest row is expected to open PresonalPageActivity.
        row(list(lists, 0), 0).findViewById(R.id.item_personal).performClick();
        assertEquals(PresonalPageActivity.class, nextActivity(lists));
    }
}
