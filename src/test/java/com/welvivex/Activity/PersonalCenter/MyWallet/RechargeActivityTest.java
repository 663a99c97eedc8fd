/*
 * Follows a recharge started from the wallet. The recharge screen opens at 0.0 and an amount is
 * picked from the grid. The charge button makes the app create an order on the backend, whose
 * result the test then supplies through PayTask. The balance rises only when the backend itself
 * has recorded the order as paid, so a reported success for an unpaid order shows a failure tip. A
 * payment with no success result leaves the order at status 0 and no balance, and charging with no
 * amount picked makes no order at all.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class RechargeActivityTest extends AppTest {

    @Test
    public void rechargePaidThroughAlipayRaisesTheBalance() throws Exception {
        logIn("13800000031", "secret1");
        org.robolectric.android.controller.ActivityController<MyWalletActivity> wallet =
                Robolectric.buildActivity(MyWalletActivity.class).setup();
        settle();
        RechargeActivity recharge = openRecharge(wallet.get());
        pick(recharge, 1);

        recharge.findViewById(R.id.txt_tocharge).performClick();
        // The order appears asynchronously, so it is polled for; PayTask's result is set only
        // afterwards, because it must name that order's code.
        String order = awaitOrder();
        // Has the backend record the order as paid by Alipay, which must report success.
        assertTrue(backend.alipayPaid(order));
        // Result code 9000 with a response naming the order; settle then lets the app check the
        // order and credit it.
        PayTask.setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + order + "\"}}");
        settle();

        // Position 1 is 18, so the screen shows 18.0 and closes.
        assertEquals("18.0币", ((TextView) recharge.findViewById(R.id.txt_cash)).getText().toString());
        assertTrue(recharge.isFinishing());
        // Pausing and resuming the wallet makes it fetch the balance again.
        wallet.pause().resume();
        settle();
        assertEquals("¥18.0", ((TextView) wallet.get().findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void cancelledPaymentLeavesTheBalance() throws Exception {
        logIn("13800000032", "secret1");
        RechargeActivity recharge = openRecharge(Robolectric.buildActivity(MyWalletActivity.class).setup().get());
        pick(recharge, 0);

        // No PayTask result is set here, so the app shows the retry tip.
        click(recharge, R.id.txt_tocharge);
        assertEquals("支付遇到问题,请重试", tipText());
        // The order was created but stays at status 0, and the user's totalAmount was never set,
        // hence null.
        assertEquals(0, ((Number) backend.items("orders").get(0).get("status")).intValue());
        assertEquals(null, balanceOf("13800000032"));
    }

    @Test
    public void orderAlipayNeverReportedPaidCreditsNothingWhateverTheAppIsTold() throws Exception {
        logIn("13800000033", "secret1");
        RechargeActivity recharge = openRecharge(Robolectric.buildActivity(MyWalletActivity.class).setup().get());
        // Position 5 is the 198 amount, an order the backend never marks paid.
        pick(recharge, 5);

        recharge.findViewById(R.id.txt_tocharge).performClick();
        String order = awaitOrder();
        PayTask.setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + order + "\"}}");
        settle();

        assertEquals("充值失败", tipText());
        // After a failed recharge the screen stays open.
        assertFalse(recharge.isFinishing());
        assertEquals(null, balanceOf("13800000033"));
    }

    @Test
    public void rechargeWithoutAnAmountMakesNoOrder() throws Exception {
        logIn("13800000034", "secret1");
        RechargeActivity recharge = openRecharge(Robolectric.buildActivity(MyWalletActivity.class).setup().get());

        click(recharge, R.id.txt_tocharge);
        assertEquals("请求失败请重试", tipText());
        assertTrue(backend.items("orders").isEmpty());
    }

    private static RechargeActivity openRecharge(MyWalletActivity wallet) {
        click(wallet, R.id.btn_change);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // A user with no balance starts at 0.0.
        assertEquals("0.0币", ((TextView) recharge.findViewById(R.id.txt_cash)).getText().toString());
        return recharge;
    }

    /** Taps the amount at position in the grid (0: 6, 1: 18, ... 5: 198). */
    private static void pick(RechargeActivity recharge, int position) {
        RecyclerView grid = recharge.findViewById(R.id.topic_list);
        // Gives the grid a size so its view holders exist and can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_cash).performClick();
    }

    private Object balanceOf(String phone) {
        for (Map<String, Object> u : backend.items("users")) {
            if (phone.equals(u.get("phone"))) {
                return u.get("totalAmount");
            }
        }
        // An unknown phone fails the test instead of returning null, since null here means no
        // balance was ever set.
        throw new AssertionError("no user " + phone);
    }

    /** The code of the order the app has just asked the backend for. */
    private String awaitOrder() throws InterruptedException {
        // Polls up to 200 times, 10 ms apart (about 2 seconds), then fails; on success it returns
        // the code of the last, newest order.
        for (int i = 0; i < 200; i++) {
            List<Map<String, Object>> orders = backend.items("orders");
            if (!orders.isEmpty()) {
                return (String) orders.get(orders.size() - 1).get("orderCode");
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no order");
    }
}
