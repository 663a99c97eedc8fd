/*
 * Walks a purchase of talk 1, priced 9.90, from the talk detail screen through TalkOrderActivity,
 * paying either from the wallet or with Alipay. order clicks the buy button, keeps the started
 * intent in started[0] and builds the order screen from it, so that a test can later hand BUY_OK
 * back to the detail screen with receiveResult. talkOrder and balance read the outcome from the
 * backend's orders and users rows. The order screen preselects the wallet only in the test that
 * tops up 50. With a top-up of 5, or with none, it shows Alipay.
 */
package com.welvivex.Activity.ExperienceTalk.TalkOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkPlay.TalkPlayActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

public class TalkOrderActivityTest extends AppTest {

    private TalkInfoActivity info() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkInfoActivity.class);
        intent.putExtra("talkId", 1);
        TalkInfoActivity activity = Robolectric.buildActivity(TalkInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The order screen the talk's buy button opens. */
    private TalkOrderActivity order(TalkInfoActivity info, Intent[] started) {
        click(info, R.id.button_buy);
        // The intent is stored through the one-element array so the caller keeps it for
        // receiveResult, which matches a result to the request that started it.
        started[0] = Shadows.shadowOf(info).getNextStartedActivity();
        TalkOrderActivity order = Robolectric.buildActivity(TalkOrderActivity.class, started[0]).setup().get();
        settle();
        return order;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Map<String, Object> talkOrder() throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds in all, so an order stored
        // after the click returns is still found. The first order with productType "talk" is
        // returned, and finding none fails the test with an AssertionError.
        for (int i = 0; i < 200; i++) {
            for (Map<String, Object> o : backend.items("orders")) {
                if ("talk".equals(o.get("productType"))) {
                    return o;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no order");
    }

    private Object balance(UserLoginBean user) {
        // findFirst().get() throws NoSuchElementException when no user row has this id.
        // totalAmount is returned as stored, and the caller casts it.
        return backend.items("users").stream().filter(u -> u.get("id").equals(user.data.id)).findFirst().get().get("totalAmount");
    }

    @Test
    public void walletPaymentLowersTheBalanceAndTheTalkThenPlays() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        topUp(me, 50);
        TalkInfoActivity info = info();
        Intent[] started = new Intent[1];
        TalkOrderActivity order = order(info, started);
        assertEquals("三个月上岸北大经济学", text(order, R.id.course_title));
        assertEquals("¥ 9.9", text(order, R.id.sum_price));
        assertEquals("余额", text(order, R.id.aliOrWallet));

        click(order, R.id.txt_buy_now);
        // A top-up of 50 less the 9.9 price leaves 50 - 9.9 = 40.1. Since the value is a double,
        // it is compared within 0.001.
        assertEquals(40.1, (double) balance(me), 0.001);
        assertEquals(1, talkOrder().get("status"));
        // The order screen is checked as finishing with BUY_OK after its success popup is closed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.img_close).performClick();
        assertTrue(order.isFinishing());
        assertEquals(TalkOrderActivity.BUY_OK, Shadows.shadowOf(order).getResultCode());

        // Handing BUY_OK back through the saved intent switches the detail screen's button to the
        // learn label. Clicking that button then opens playback with isBuy 1.
        Shadows.shadowOf(info).receiveResult(started[0], TalkOrderActivity.BUY_OK, null);
        settle();
        assertEquals("立即学习", text(info, R.id.button_buy));
        click(info, R.id.button_buy);
        Intent play = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(TalkPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("isBuy", 0));
    }

    @Test
    public void alipayPaymentCountsOnceAlipayReportsItPaid() throws Exception {
        logIn("13800000001", "secret1");
        TalkOrderActivity order = order(info(), new Intent[1]);
        assertEquals("支付宝", text(order, R.id.aliOrWallet));

        order.findViewById(R.id.txt_buy_now).performClick();
        String code = (String) talkOrder().get("orderCode");
        assertTrue(backend.alipayPaid(code));
        // The scripted Alipay reply names the stored orderCode as out_trade_no. The order screen
        // is checked as finished only after settle runs on that reply.
        PayTask.setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + code + "\"}}");
        settle();

        assertTrue(order.isFinishing());
        assertEquals(TalkOrderActivity.BUY_OK, Shadows.shadowOf(order).getResultCode());
        // A newly opened detail screen also shows the learn label, so the purchase is read back
        // from the backend rather than held by one screen.
        assertEquals("立即学习", text(info(), R.id.button_buy));
    }

    @Test
    public void unpaidAlipayOrderLeavesTheTalkLocked() throws Exception {
        logIn("13800000001", "secret1");
        TalkOrderActivity order = order(info(), new Intent[1]);

        // With no Alipay result scripted, the order stays at status 0 and the talk stays locked.
        click(order, R.id.txt_buy_now);

        assertEquals("支付遇到问题,请重试", tipText());
        assertEquals(0, talkOrder().get("status"));
        assertEquals("立即购买¥9.90", text(info(), R.id.button_buy));
    }

    @Test
    public void walletCannotBeChosenWithoutEnoughBalance() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        topUp(me, 5);
        TalkOrderActivity order = order(info(), new Intent[1]);
        assertEquals("支付宝", text(order, R.id.aliOrWallet));

        // The payment row opens a chooser popup, and its txt_reply entry is the one this test
        // picks. With 5 against a price of 9.9 the wallet is refused with a tip, and Alipay stays
        // selected.
        click(order, R.id.pay_constra);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txt_reply).performClick();

        assertEquals("钱包余额不足", tipText());
        assertEquals("支付宝", text(order, R.id.aliOrWallet));
        List<Map<String, Object>> orders = backend.items("orders");
        assertEquals(1, orders.size());
    }
}
