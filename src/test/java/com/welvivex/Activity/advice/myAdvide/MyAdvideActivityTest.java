/*
 * Covers the asker's side of MyAdvideActivity: refunds on the asked tab (0) and the listing on the
 * bought tab (1). Questions, payments and answers are created through post(), which calls the
 * backend's HTTP API with the same userId and userToken headers the app sends. Balances are read
 * straight from the backend's users collection. A refund succeeds only while the question is
 * unanswered: status becomes 4 and the wallet is restored. It fails once the senior has answered
 * after the list loaded.
 */
package com.welvivex.Activity.advice.myAdvide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyAdvideActivityTest extends AppTest {

    /**
     * Kept so the test on the bought tab can read the activity started by a row click.
     */
    private MyAdvideActivity mine;

    /** The list on MyAdvideActivity's tab: 0 asked, 1 bought. */
    private RecyclerView tab(int position, int listId) {
        mine = Robolectric.buildActivity(MyAdvideActivity.class).setup().get();
        ViewPager pages = mine.findViewById(R.id.viewpager);
        pages.setCurrentItem(position);
        settle();
        // settle() runs after the page switch so the fragment's list is loaded before the test
        // reads it.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView().findViewById(listId);
    }

    /** A call to the backend as the user, the way the app makes it; answers the reply's data. */
    private String post(UserLoginBean user, String path, String... form) throws IOException {
        // form holds alternating keys and values. An odd length throws
        // ArrayIndexOutOfBoundsException on the last key.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + "/api_v2.0/" + path)
                .header("userId", String.valueOf(user.data.id)).header("userToken", user.data.userToken)
                .post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Gson parses untyped JSON numbers as Double, so a numeric id comes back as text such
            // as "5.0".
            return String.valueOf(new com.google.gson.Gson().fromJson(response.body().string(), Map.class).get("data"));
        }
    }

    /** The asker's question to a new senior, paid from the wallet; answers its id. */
    private String askAndPay(UserLoginBean asker, UserLoginBean senior) throws IOException {
        String id = post(asker, "problem.asmx/SaveProblem", "content", "调剂要注意什么？", "toUserId", String.valueOf(senior.data.id));
        // Turns that text into a plain integer id, e.g. "5.0" becomes 5.0, then 5, then "5",
        // before it is sent to the payment call.
        id = String.valueOf((int) Double.parseDouble(id));
        post(asker, "payment.asmx/CreateProblemPay", "problemId", id, "payType", "3");
        return id;
    }

    private double balance(UserLoginBean user) {
        return ((Number) backend.items("users").stream().filter(u -> u.get("id").equals(user.data.id))
                .findFirst().get().get("totalAmount")).doubleValue();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.callback_dialog_tv_title)).getText().toString();
    }

    @Test
    public void unansweredQuestionIsRefundedToTheWallet() throws Exception {
        UserLoginBean senior = addSenior("13900000141", "陈学长", 11, "北京大学", 21, "金融学");
        UserLoginBean asker = logIn("13800000141", "secret1");
        topUp(asker, 20);
        askAndPay(asker, senior);
        // The top-up of 20 minus the 9.9 price leaves 10.1.
        assertEquals(10.1, balance(asker), 0.001);
        RecyclerView asked = tab(0, R.id.recycler_my_advide);
        TextView refund = row(asked, 0).findViewById(R.id.item_tuikuan);
        assertEquals("申请退款", refund.getText().toString());

        refund.performClick();
        settle();

        assertEquals("退款成功", dialogTitle());
        assertEquals(20, balance(asker), 0.001);
        // Index 2 relies on the question just asked being the third stored problem.
        assertEquals(4, backend.items("problems").get(2).get("status"));
        assertEquals(View.GONE, row(asked, 0).findViewById(R.id.item_tuikuan).getVisibility());
    }

    @Test
    public void answerGivenMeanwhileIsNotRefunded() throws Exception {
        UserLoginBean senior = addSenior("13900000142", "刘学姐", 12, "复旦大学", 22, "新闻学");
        UserLoginBean asker = logIn("13800000142", "secret1");
        topUp(asker, 20);
        String id = askAndPay(asker, senior);
        RecyclerView asked = tab(0, R.id.recycler_my_advide);
        // The answer is saved after the list has loaded, so the row still offers a refund that the
        // backend must now reject.
        post(senior, "problem.asmx/SaveAnswer", "problemId", id, "audioUrl", backend.url() + "/files/a.mp3", "timeLength", "20");

        row(asked, 0).findViewById(R.id.item_tuikuan).performClick();
        settle();

        assertEquals("退款失败", dialogTitle());
        assertEquals(10.1, balance(asker), 0.001);
        // The asker keeps 10.1 and the senior holds the 9.9 credited by the answer.
        assertEquals(9.9, balance(senior), 0.001);
    }

    @Test
    public void boughtAnswersAreListed() throws Exception {
        UserLoginBean listener = logIn("13800000143", "secret1");
        topUp(listener, 5);
        // Buys the answer to stored problem 1 from the wallet. A top-up of 5 ending at 2 means
        // this costs 3.
        post(listener, "payment.asmx/ProblemAnswerPay", "problemId", "1", "payType", "3");
        RecyclerView bought = tab(1, R.id.recycler_my_adudit);

        assertEquals("李老师", ((TextView) row(bought, 0).findViewById(R.id.tv_user_name)).getText().toString());
        row(bought, 0).performClick();
        assertEquals(AdvideDetailActivity.class, nextActivity(mine));
        assertEquals(2, balance(listener), 0.001);
    }
}
