/*
 * Drives the wallet screens against the test backend. A top-up shows as the balance. A withdrawal
 * first sends the user to bind an Alipay account, then goes through the two-step dialog (amount,
 * then password) and lowers the balance. An amount above the balance or a lone decimal point gets
 * a toast and no change, and the transactions list shows top-ups newest first. bindAlipay sets up
 * a bound account directly, on the backend and in prefs, so those tests skip the bind screen.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PersonalCenter.Setting.BindAliPay.BindAliPayActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyWalletActivityTest extends AppTest {

    @Test
    public void walletShowsTheBalance() throws Exception {
        topUp(logIn("13800000021", "secret1"), 30);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        settle();
        // A balance of 30 is shown with one decimal and the yuan sign.
        assertEquals("¥30.0", ((TextView) wallet.findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void withdrawalGoesToTheAlipayAccountBoundFirstAndLowersTheBalance() throws Exception {
        topUp(logIn("13800000022", "secret1"), 30);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        settle();
        // With no account bound yet, the cash button starts the bind screen rather than the
        // withdraw dialog.
        click(wallet, R.id.btn_cash);
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edit_number)).setText("zhangsan@example.com");
        click(bind, R.id.txt_toolbar_save);
        // Saving stores the entered account in prefs under ALIPAY.
        assertEquals("zhangsan@example.com", prefs().getString("ALIPAY"));

        // Now that an account is bound, the same cash button on the same wallet opens the withdraw
        // dialog.
        withdraw(wallet, "10", "secret1");
        assertEquals("提现申请已提交，我们将在1-3个工作日审核完成", ShadowToast.getTextOfLatestToast());
        // A successful withdrawal finishes the wallet, so a fresh one is built to read the balance
        // again: 30 - 10 = 20.
        assertTrue(wallet.isFinishing());
        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        settle();
        assertEquals("¥20.0", ((TextView) again.findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        UserLoginBean user = logIn("13800000023", "secret1");
        topUp(user, 30);
        bindAlipay(user, "lisi@example.com");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        settle();

        withdraw(wallet, "50", "secret1");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // onResume is called directly to make the wallet fetch the balance again; 30 still showing
        // means the refused request changed nothing.
        wallet.onResume();
        settle();
        assertEquals("¥30.0", ((TextView) wallet.findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void withdrawalOfABareDecimalPointAsksForAnAmount() throws Exception {
        UserLoginBean user = logIn("13800000025", "secret1");
        topUp(user, 30);
        bindAlipay(user, "wangwu@example.com");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        settle();

        // A lone point gets the minimum-amount toast rather than reaching the backend.
        withdraw(wallet, ".", "secret1");
        assertEquals("提现金额需要大于5元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionsListWhatTheWalletDidNewestFirst() throws Exception {
        UserLoginBean user = logIn("13800000024", "secret1");
        topUp(user, 30);
        topUp(user, 18);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.txt_changelist).performClick();

        TransactionActivity list = Robolectric.buildActivity(TransactionActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.topic_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Measuring and laying out gives the RecyclerView a size so it creates view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_tr_value);
        // The 18 top-up came second, so newest first puts it in row 0, with a "+ " prefix.
        assertEquals("+ 18.0", first.getText().toString());
    }

    /** Types amount and password into the withdraw dialog the wallet opens, and confirms. */
    private static void withdraw(MyWalletActivity wallet, String amount, String password) {
        click(wallet, R.id.btn_cash);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pay)).setText(amount);
        // Moves the dialog from the amount step to the password step; both fields are looked up in
        // the same dialog.
        dialog.findViewById(R.id.tv_next_step).performClick();
        ((EditText) dialog.findViewById(R.id.ed_pay)).setText(password);
        dialog.findViewById(R.id.withdraw).performClick();
        // Waits for the withdraw request and its result before the caller reads the toast.
        settle();
    }

    /** Binds the account as the bind screen does: the backend's record and the stored copy. */
    private void bindAlipay(UserLoginBean user, String account) throws IOException {
        // Authenticated by the userId and userToken headers from the login result; the account and
        // a fixed real name go as form fields.
        Request request = new Request.Builder()
                .url(backend.url() + "/api_v2.0/personal_center.asmx/SaveUserAlipayInfo")
                .header("userId", String.valueOf(user.data.id))
                .header("userToken", user.data.userToken)
                .post(new FormBody.Builder().add("alipay", account).add("realName", "李四").build())
                .build();
        // Runs synchronously on the test thread, and the response is closed unread, which releases
        // OkHttp's connection.
        new OkHttpClient().newCall(request).execute().close();
        prefs().putString("ALIPAY", account);
    }
}
