/*
 * Drives the paid-question flow: a tap in the consult list opens AdvideActivity, sending a
 * question opens AdvidePayActivity, and the backend's users, problems and orders tables are
 * checked afterwards. Each test adds a senior and logs in an asker. The pay screen offers 余额 when
 * the wallet has been topped up and 支付宝 otherwise. Alipay outcomes are steered through
 * PayTask.setNextResult together with backend.alipayPaid.
 */
package com.welvivex.Activity.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.ConsultServiceAcitivity;
import com.welvivex.Activity.advice.advidePay.AdvidePayActivity;
import com.welvivex.Activity.advice.myAdvide.MyAdvideActivity;
import com.alipay.sdk.app.PayTask;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AdvideActivityTest extends AppTest {

    /** The question screen for the senior in the consult list's row 2, opened by its 立即提问. */
    private AdvideActivity askFromConsultList() {
        ConsultServiceAcitivity consult = Robolectric.buildActivity(ConsultServiceAcitivity.class).setup().get();
        settle();
        RecyclerView list = consult.findViewById(R.id.all_consult_rv);
        // The tests expect row 2 of the consult list to be the senior each of them adds, and its
        // tv_contact to open the question screen for that senior.
        row(list, 2).findViewById(R.id.tv_contact).performClick();
        Intent ask = shadowOf(consult).getNextStartedActivity();
        AdvideActivity activity = Robolectric.buildActivity(AdvideActivity.class, ask).setup().get();
        settle();
        return activity;
    }

    private AdvidePayActivity send(AdvideActivity ask, String question) {
        ((EditText) ask.findViewById(R.id.edit_text)).setText(question);
        // The pay screen is built from whatever intent the question screen started, then settled
        // so its order data has loaded.
        click(ask, R.id.btn_advice);
        AdvidePayActivity pay = Robolectric.buildActivity(AdvidePayActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        settle();
        return pay;
    }

    private static PopupWindow popup() {
        // Popup windows are not part of the activity's view tree, so the most recent one is
        // fetched from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Matches ids with equals, so the id's boxed type must match the one the backend stores; a
     * missing user fails the test with an AssertionError.
     */
    private Map<String, Object> user(Object id) {
        for (Map<String, Object> u : backend.items("users")) {
            if (u.get("id").equals(id)) {
                return u;
            }
        }
        throw new AssertionError("no user " + id);
    }

    @Test
    public void questionPaidFromTheWalletReachesTheSenior() throws Exception {
        UserLoginBean senior = addSenior("13900000011", "陈学长", 11, "北京大学", 21, "金融学");
        // The seeded answered problem gives the senior one answered question, which the screen's
        // title shows as （1）.
        backend.add("problems", Map.of("userId", 3, "toUserId", senior.data.id, "content", "数学怎么复习？",
                "status", 3, "timeLength", 25, "createTime", "2024-03-01 10:00:00"));
        UserLoginBean asker = logIn("13800000111", "secret1");
        // A balance of 20 covers the 9.9 price, leaving 20 − 9.9 = 10.1, which is checked after
        // the purchase.
        topUp(asker, 20);
        AdvideActivity ask = askFromConsultList();
        assertEquals("陈学长", ((TextView) ask.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("9.9元咨询", ((TextView) ask.findViewById(R.id.btn_advice)).getText().toString());
        assertEquals("ta回答的问题（1）", ((TextView) ask.findViewById(R.id.recycler_title)).getText().toString());

        AdvidePayActivity pay = send(ask, "金融学复试考哪些科目？");
        assertTrue(ask.isFinishing());
        assertEquals("咨询订单", ((TextView) pay.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertEquals("余额", ((TextView) pay.findViewById(R.id.aliOrWallet)).getText().toString());
        click(pay, R.id.txt_buy_now);
        // The popup shown after paying is dismissed before the started activity is read.
        popup().dismiss();

        assertEquals(AdvideSuccessActivity.class, nextActivity(pay));
        assertEquals(10.1, ((Number) user(asker.data.id).get("totalAmount")).doubleValue(), 0.001);
        // The backend starts with two problems (the empty-question test counts 2), and the
        // answered one added here is index 2, so the new question is expected at index 3 with
        // status 1.
        Map<String, Object> problem = backend.items("problems").get(3);
        assertEquals("金融学复试考哪些科目？", problem.get("content"));
        assertEquals(senior.data.id, problem.get("toUserId"));
        assertEquals(1, problem.get("status"));
        AdvideSuccessActivity success = Robolectric.buildActivity(AdvideSuccessActivity.class).setup().get();
        click(success, R.id.btn_advice);
        assertEquals(MyAdvideActivity.class, nextActivity(success));
    }

    @Test
    public void questionLeftUnpaidWhenAlipayDoesNotPay() throws Exception {
        addSenior("13900000012", "刘学姐", 12, "复旦大学", 22, "新闻学");
        logIn("13800000112", "secret1");
        // Without a topUp, the pay screen is expected to offer 支付宝 instead of the wallet.
        AdvidePayActivity pay = send(askFromConsultList(), "新闻学要读哪些书？");
        assertEquals("支付宝", ((TextView) pay.findViewById(R.id.aliOrWallet)).getText().toString());

        // No PayTask result is queued in this test, and the payment is expected to fail: the
        // newest order stays at status 0 and the question at index 2 gets status 6.
        click(pay, R.id.txt_buy_now);

        assertEquals("支付遇到问题,请重试", tipText());
        List<Map<String, Object>> orders = backend.items("orders");
        assertEquals(0, orders.get(orders.size() - 1).get("status"));
        assertEquals(6, backend.items("problems").get(2).get("status"));
    }

    @Test
    public void questionPaidThroughAlipayWaitsForTheSeniorOnceAlipayReportsIt() throws Exception {
        addSenior("13900000014", "吴学姐", 12, "复旦大学", 22, "新闻学");
        logIn("13800000114", "secret1");
        AdvidePayActivity pay = send(askFromConsultList(), "新闻学考研难吗？");

        // The order appears asynchronously, so the test polls for up to 200 × 10 ms, about 2 s,
        // until the newest order's code can be read.
        pay.findViewById(R.id.txt_buy_now).performClick();
        String order = null;
        for (int i = 0; i < 200 && order == null; i++) {
            Thread.sleep(10);
            List<Map<String, Object>> orders = backend.items("orders");
            order = orders.isEmpty() ? null : (String) orders.get(orders.size() - 1).get("orderCode");
        }
        // The backend marks the order paid before the 9000 result naming the same out_trade_no is
        // queued, so the app's result and the backend agree about this order.
        backend.alipayPaid(order);
        PayTask.setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + order + "\"}}");
        settle();
        popup().dismiss();

        assertEquals(AdvideSuccessActivity.class, nextActivity(pay));
        MyAdvideActivity mine = Robolectric.buildActivity(MyAdvideActivity.class).setup().get();
        settle();
        // The paid question waits for the senior with status 1, and its row in MyAdvideActivity
        // offers 申请退款.
        assertEquals(1, backend.items("problems").get(2).get("status"));
        assertEquals("申请退款", ((TextView) row(mine.findViewById(R.id.recycler_my_advide), 0)
                .findViewById(R.id.item_tuikuan)).getText().toString());
    }

    @Test
    public void emptyQuestionIsNotSent() throws Exception {
        addSenior("13900000013", "周学长", 11, "北京大学", 21, "金融学");
        logIn("13800000113", "secret1");
        AdvideActivity ask = askFromConsultList();

        // With no text typed, only a toast appears and the problems table keeps its two rows.
        click(ask, R.id.btn_advice);

        assertEquals("请输入您要咨询的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.items("problems").size());
    }
}
