/*
 * Covers buying an exam reference from the buy button on ExamInfoActivity through ExamPayActivity.
 * The wallet test pays 10 for reference 1 and checks the balance, the order and the transaction
 * record. It then feeds BUY_OK back to the info screen and checks that the chapters unlock. The
 * Alipay tests check that reference 2 unlocks once the backend marks its order paid and the Alipay
 * result names that order. An unpaid order leaves it locked. Without a login no order is created.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

public class ExamPayActivityTest extends AppTest {

    /**
     * The intent that started the pay screen, kept so its result can be delivered back to the info
     * screen with receiveResult.
     */
    private Intent started;

    /** The pay screen the reference's buy button opens. */
    private ExamPayActivity pay(ExamInfoActivity info) {
        click(info, R.id.button_buy);
        started = Shadows.shadowOf(info).getNextStartedActivity();
        ExamPayActivity pay = Robolectric.buildActivity(ExamPayActivity.class, started).setup().get();
        settle();
        return pay;
    }

    private List<Map<String, Object>> examOrders() {
        List<Map<String, Object>> orders = backend.items("orders");
        // Keeps only orders whose productType is examReference. The comparison starts from the
        // literal, so an order without a productType is dropped.
        orders.removeIf(o -> !"examReference".equals(o.get("productType")));
        return orders;
    }

    @Test
    public void walletPaymentLowersTheBalanceAndUnlocksTheChapters() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        topUp(me, 50);
        ExamInfoActivity info = ExamInfoActivityTest.info(1);
        ExamPayActivity pay = pay(info);
        assertEquals("北大经济学考情内参", ExamInfoActivityTest.text(pay, R.id.course_title));
        assertEquals("¥ 10.0", ExamInfoActivityTest.text(pay, R.id.sum_price));
        assertEquals("余额", ExamInfoActivityTest.text(pay, R.id.aliOrWallet));

        click(pay, R.id.txt_buy_now);
        Map<String, Object> user = backend.items("users").stream().filter(u -> u.get("id").equals(me.data.id)).findFirst().get();
        // A top-up of 50 minus the 10 price leaves 40.
        assertEquals(40.0, ((Number) user.get("totalAmount")).doubleValue(), 0.001);
        assertEquals(1, examOrders().get(0).get("status"));
        // The newest transaction is the purchase: recordType 2 with an amount of 10.
        Map<String, Object> record = backend.items("transactions").get(backend.items("transactions").size() - 1);
        assertEquals(2, record.get("recordType"));
        assertEquals(10.0, ((Number) record.get("amount")).doubleValue(), 0.001);
        // The success popup is closed before the result code is checked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.img_close).performClick();
        assertEquals(ExamPayActivity.BUY_OK, Shadows.shadowOf(pay).getResultCode());

        // Delivering BUY_OK makes the info screen reload. The buy button disappears and the second
        // chapter opens ExamPlayActivity at POSITION 1.
        Shadows.shadowOf(info).receiveResult(started, ExamPayActivity.BUY_OK, null);
        settle();
        assertEquals(View.GONE, info.findViewById(R.id.button_buy).getVisibility());
        row((RecyclerView) info.findViewById(R.id.category_rg), 1).performClick();
        Intent play = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(ExamPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra(ExamPlayActivity.POSITION, 0));
    }

    @Test
    public void alipayPaymentCountsOnceAlipayReportsItPaid() throws Exception {
        logIn("13800000001", "secret1");
        ExamInfoActivity info = ExamInfoActivityTest.info(2);
        ExamPayActivity pay = pay(info);
        assertEquals("支付宝", ExamInfoActivityTest.text(pay, R.id.aliOrWallet));

        pay.findViewById(R.id.txt_buy_now).performClick();
        // The order is created off the main thread, so the test polls up to 200 times 10 ms, about
        // 2 s, until it appears.
        for (int i = 0; i < 200 && examOrders().isEmpty(); i++) {
            Thread.sleep(10);
        }
        String code = (String) examOrders().get(0).get("orderCode");
        assertTrue(backend.alipayPaid(code));
        // The next Alipay result carries the order code as out_trade_no, so the app can match it
        // to the order the backend now reports as paid.
        PayTask.setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + code + "\"}}");
        settle();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.img_close).performClick();

        assertEquals(ExamPayActivity.BUY_OK, Shadows.shadowOf(pay).getResultCode());
        // A newly opened info screen for reference 2 must no longer offer the buy button.
        assertEquals(View.GONE, ExamInfoActivityTest.info(2).findViewById(R.id.button_buy).getVisibility());
    }

    @Test
    public void unpaidAlipayOrderLeavesItLocked() throws Exception {
        logIn("13800000001", "secret1");
        ExamPayActivity pay = pay(ExamInfoActivityTest.info(2));

        click(pay, R.id.txt_buy_now);

        assertEquals("支付遇到问题,请重试", tipText());
        // Without alipayPaid the order stays at status 0 and the price button remains.
        assertEquals(0, examOrders().get(0).get("status"));
        assertEquals("¥20.00购买", ExamInfoActivityTest.text(ExamInfoActivityTest.info(2), R.id.button_buy));
    }

    @Test
    public void buyingNeedsALogin() {
        ExamPayActivity pay = pay(ExamInfoActivityTest.info(1));
        // With no login, fetching the wallet balance fails as soon as the pay screen opens.
        assertEquals("获取钱包余额发生错误", tipText());

        click(pay, R.id.txt_buy_now);

        assertEquals("支付遇到问题,请重试", tipText());
        assertTrue(examOrders().isEmpty());
    }
}
