/*
 * Tests buying a material from its detail screen: the buy button opens the order screen, which
 * pays from the wallet or through Alipay against the fake backend. A wallet payment finishes the
 * order screen with BUY_OK. Feeding that result back to the detail screen turns its button into
 * the link-claiming one. An Alipay order stays unpaid until the backend is told it was paid, and
 * buying without a login stops before any order is stored.
 */
package com.welvivex.Activity.Material.MaterialOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

public class MaterialOrderOrderActivityTest extends AppTest {

    /** Taps the material's buy button and opens the order screen it starts. */
    private static MaterialOrderOrderActivity order(MaterInfoActivity info) {
        click(info, R.id.button_buy);
        Intent intent = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(MaterialOrderOrderActivity.class.getName(), intent.getComponent().getClassName());
        MaterialOrderOrderActivity order = Robolectric.buildActivity(MaterialOrderOrderActivity.class, intent).setup().get();
        settle();
        return order;
    }

    private static MaterInfoActivity info(int datumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterInfoActivity.class);
        intent.putExtra("datumId", datumId);
        MaterInfoActivity activity = Robolectric.buildActivity(MaterInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletPaymentLowersTheBalanceAndUnlocksTheMaterial() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        topUp(me, 50);
        MaterInfoActivity info = info(1);
        MaterialOrderOrderActivity order = order(info);
        assertEquals("北大经济学真题汇编", text(order, R.id.material_title));
        assertEquals("¥19.90", text(order, R.id.material_price));
        // With 50 in the wallet against a 19.90 price, the order screen starts on the wallet.
        assertEquals("余额", text(order, R.id.aliOrWallet));

        click(order, R.id.txt_buy_now);
        // Closing the confirmation popup is what finishes the screen with BUY_OK.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_close).performClick();
        assertEquals(MaterialOrderOrderActivity.BUY_OK, Shadows.shadowOf(order).getResultCode());
        assertTrue(order.isFinishing());

        Map<String, Object> user = backend.items("users").stream().filter(u -> u.get("id").equals(me.data.id)).findFirst().get();
        // The balance drops by the price, 50 − 19.9 = 30.1, and the last transaction records type
        // 2 for that amount.
        assertEquals(30.1, (Double) user.get("totalAmount"), 0.001);
        List<Map<String, Object>> records = backend.items("transactions");
        assertEquals(2, records.get(records.size() - 1).get("recordType"));
        assertEquals(19.9, (Double) records.get(records.size() - 1).get("amount"), 0.001);

        // The detail screen started the order for a result; handing BUY_OK back to it reloads the
        // material as bought.
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivityForResult().intent,
                MaterialOrderOrderActivity.BUY_OK, null);
        settle();
        assertEquals("领取资料", text(info, R.id.button_buy));
        click(info, R.id.button_buy);
        // Claiming shows the link dialog and also copies the link to the clipboard.
        assertEquals(View.VISIBLE, info.findViewById(R.id.activity_material_detailDialogRel).getVisibility());
        assertEquals("https://pan.example/s/econ", text(info, R.id.activity_material_detailDialogLinkText));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.example/s/econ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void alipayAnswersUnpaidAndTheMaterialUnlocksOnlyWhenAlipayReportsIt() throws Exception {
        logIn("13800000001", "secret1");
        // There is no top-up here, and the order screen starts on Alipay.
        MaterialOrderOrderActivity order = order(info(2));
        assertEquals("支付宝", text(order, R.id.aliOrWallet));

        click(order, R.id.txt_buy_now);

        // The Alipay attempt is reported as failed, yet an unpaid order with status 0 and product
        // type datum is stored, and the button still offers the purchase.
        assertEquals("支付失败,请重试", tipText());
        List<Map<String, Object>> orders = backend.items("orders");
        assertEquals("datum", orders.get(orders.size() - 1).get("productType"));
        assertEquals(0, orders.get(orders.size() - 1).get("status"));
        assertEquals("¥9.9购买", text(info(2), R.id.button_buy));

        // Once the backend marks that order code as paid, a freshly opened detail screen offers to
        // claim the material.
        backend.alipayPaid((String) orders.get(orders.size() - 1).get("orderCode"));
        assertEquals("领取资料", text(info(2), R.id.button_buy));
    }

    @Test
    public void walletIsRefusedWhenTheBalanceIsShort() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        topUp(me, 5);
        MaterialOrderOrderActivity order = order(info(2));

        // The txt_reply entry in the payment-method popup chooses the wallet. A balance of 5 does
        // not cover the 9.9 price, so the choice is refused and Alipay stays selected.
        click(order, R.id.pay_constra);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_reply).performClick();

        assertEquals("钱包余额不足", tipText());
        assertEquals("支付宝", text(order, R.id.aliOrWallet));
    }

    @Test
    public void buyingNeedsALogin() {
        MaterialOrderOrderActivity order = order(info(2));

        click(order, R.id.txt_buy_now);

        // Without a login the purchase is stopped with a prompt, and no order is written.
        assertEquals("请先登录", tipText());
        assertTrue(backend.items("orders").isEmpty());
    }
}
