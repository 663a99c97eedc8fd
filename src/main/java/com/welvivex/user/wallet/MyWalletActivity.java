/*
 * Shows the signed-in user's wallet balance and offers recharge, recharge history and withdrawal.
 * onCreate binds views and requests the wallet; its callback keeps the balance in amount and shows
 * it in the price label. A withdraw tap first fetches the user profile. Only when the profile
 * holds both an Alipay account and a real name does it open the withdrawal dialog with that name
 * and amount; otherwise it starts the Alipay binding screen.
 */
package com.welvivex.user.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.pay.RechangDialog;
import com.welvivex.user.UserBean;
import com.welvivex.Activity.PersonalCenter.Setting.BindAliPay.BindAliPayActivity;
import com.welvivex.user.wallet.rechangelist.RechangeListActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.control.ServerRequest;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.price)
    TextView price;
    /**
     * Balance text from the wallet callback; it is null until that callback runs, and it is passed
     * as is to the withdrawal dialog.
     */
    private String amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.welvivex_wallet_activity);
        // Must follow setContentView so the ids exist, and must precede loadWallet, whose callback
        // writes to price.
        ButterKnife.bind(this);
        setTitle("我的钱包");
        loadWallet();

    }

    @OnClick({R.id.rechange_go, R.id.withdraw, R.id.re_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rechange_go://充值明细
                startActivity(RechangeListActivity.class);
                break;
            case R.id.withdraw://提现
                checkWithdraw();
                break;
            case R.id.re_change://充值
                new RechangDialog().show(getSupportFragmentManager(), pageName);
                break;
        }
    }

    private void checkWithdraw() {
        ServerRequest request = new ServerRequest(0, "http://api.example/service/personal_center.asmx/GetUserInfo?",
                new Object[]{"userId", UserSession.getInstance().userId});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    String data = result.bodyData.optString("data").toString();
                    UserBean bean = JSON.parseObject(data, UserBean.class);

                    // Both values must be non-empty, so an Alipay account with a blank real name
                    // still leads to the binding screen.
                    if (!TextUtils.isEmpty(bean.getAlipay()) && !TextUtils.isEmpty(bean.getRealName())) {
                        WithdrawlDialog.newInstance(bean.getRealName(),amount).show(getSupportFragmentManager(), pageName);
                    }else {
                        startActivity(BindAliPayActivity.class);
                    }

                }
            }
        };

//发起request对象
        request.startVolley();
    }


    private void loadWallet() {
        ServerRequest request = new ServerRequest("http://api.example/service/note.asmx/GetUserWallet");
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    amount = result.bodyData.optJSONObject("data").optString("totalAmount");
                    // A missing totalAmount gives an empty string, which leaves the label as it
                    // was; for example, "12.5" is shown as 12.5元.
                    if (!TextUtils.isEmpty(amount)) price.setText(amount + "元");
                }
            }
        };

//发起request对象
        request.startVolley();
    }
}
