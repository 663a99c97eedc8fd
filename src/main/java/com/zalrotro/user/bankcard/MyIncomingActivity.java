/*
 * Shows the income summary and links to the per-status lists. onCreate starts two independent
 * requests: loadIncomes fills the three amounts and the update-time line, and isBindCard collects
 * the already bound accounts into bindCards. The right-hand title opens BindWeChatActivity with
 * that list. On return with request code 1, the red point and the update line are refreshed from
 * the UserPrefs bind flag, which BindWeChatActivity sets after a successful bind.
 */
package com.zalrotro.user.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

import java.util.ArrayList;

/**
 * @Title:MyIncomingActivity
 * @Package com.zalrotro.user.bankcard
 * @Description: 我的收入
 */
public class MyIncomingActivity extends BaseActivity {
    private RelativeLayout tradingLayout, tradeLayout, tradedLayout;
    private TextView tradingText, tradeText, tradedText;
    private TextView tradingTitle, tradeTitle, tradedTitle;
    private TextView updateTimeText;
    private String updateTime;
    /**
     * Empty until isBindCard succeeds with has_card true. A tap on the right title before that
     * passes the empty list, so BindWeChatActivity starts unbound.
     */
    private ArrayList<BindCardModel> bindCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myincoming_activity);
        loadIncomes();//获得总收入
        isBindCard();
    }

    @Override
    public void initView() {
        setTitle(R.string.my_revenue);//设置标题
        titleFragment.setrightTitle(getString(R.string.account));
        tradingLayout = (RelativeLayout) findViewById(R.id.trading_layout);
        tradeLayout = (RelativeLayout) findViewById(R.id.trade_layout);
        tradedLayout = (RelativeLayout) findViewById(R.id.traded_layout);
        updateTimeText = (TextView) findViewById(R.id.tv_update_time);
        tradingText = (TextView) findViewById(R.id.tv_trading);
        tradeText = (TextView) findViewById(R.id.tv_trade);
        tradedText = (TextView) findViewById(R.id.tv_traded);
        tradingTitle = (TextView) findViewById(R.id.tv_trading_title);
        tradeTitle = (TextView) findViewById(R.id.tv_trade_title);
        tradedTitle = (TextView) findViewById(R.id.tv_traded_title);
        // The trading row is shown and clickable only for userType "1". For other users
        // loadIncomes still fills its amount, but the row stays hidden.
        if (UserSession.getInstance().userType.equals("1")) {
            tradingLayout.setVisibility(View.VISIBLE);
            tradingLayout.setOnClickListener(this);
        } else {
            tradingLayout.setVisibility(View.GONE);
        }

        // The red point on the right title is shown while UserPrefs records no WeChat binding.
        if (UserPrefs.getBindWeiXin()) {
            titleFragment.setRightRedPointVisibility(View.GONE);
        } else {
            titleFragment.setRightRedPointVisibility(View.VISIBLE);
        }
        tradeLayout.setOnClickListener(this);
        tradedLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // For userType "1", every row opens QBTransactionActivity. Other users open
        // IncomingListActivity, which only gets "trade" or "traded" from here because the trading
        // row is clickable only for userType "1".
        Intent intent = new Intent(context, IncomingListActivity.class);
        if (UserSession.getInstance().userType.equals("1")) {
            intent = new Intent(context, QBTransactionActivity.class);
        }
        switch (view.getId()) {
            case R.id.trading_layout://正在发布交易
                intent.putExtra("type", "trading");
                startActivity(intent);
                break;
            case R.id.trade_layout://正在结算交易
                intent.putExtra("type", "trade");
                startActivity(intent);
                break;
            case R.id.traded_layout://已经结算交易
                intent.putExtra("type", "traded");
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取收入概况
     */
    private void loadIncomes() {
        // The reply's account object is parsed into MyIncomingBean; only trading, settled,
        // settling and update_time are read from it.
        ServerRequest request = new ServerRequest(0, "https://api.service.example/transaction_app/bank_accounts/incomes_v1?");
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    MyIncomingBean bean = JSON.parseObject(result.bodyData.optJSONObject("account").toString(), MyIncomingBean.class);
                    // The update time is always stored but shown only when WeChat is already bound;
                    // otherwise a hint replaces it.
                    updateTime = bean.update_time;
                    if (UserPrefs.getBindWeiXin()) {//已经绑定微信
                        if (!TextUtils.isEmpty(bean.update_time)) {
                            updateTimeText.setText("注：所有数据截至" + bean.update_time);
                        }
                    } else {
                        updateTimeText.setText(R.string.no_bing_we_chat);
                    }
                    // The three amounts go into a price format string exactly as the server sent
                    // them: settling goes to the trade row and settled to the traded row.
                    tradingText.setText(getString(R.string.price_format, bean.trading));
                    tradedText.setText(getString(R.string.price_format, bean.settled));
                    tradeText.setText(getString(R.string.price_format, bean.settling));
                }
            }
        };
        request.startVolley();
    }

    @Override
    public void fClick(int v) {
        super.fClick(v);
        switch (v) {
            case R.id.tv_right://账户
                Intent intent = new Intent(this, BindWeChatActivity.class);
                // Guards the value from the account query's parse before it is put into the extra.
                if (bindCards != null) {
                    intent.putParcelableArrayListExtra("data", bindCards);
                }
                // Request code 1 is the value onActivityResult checks before refreshing the bind
                // state.
                startActivityForResult(intent, 1);
                break;

        }
    }

    public void isBindCard() {
        ServerRequest request = new ServerRequest(0, "https://api.service.example/transaction_app/bank_accounts?");

        request.listener = new ServerRequest.ServerResultListener() {

            @Override
            public void serverFinish(ServerResult result) {

                if (result.isContinue) {
                    // When has_card is false or the request fails, bindCards keeps its earlier
                    // contents.
                    boolean has_card = result.bodyData.optBoolean("has_card");
                    if (has_card) {
                        bindCards = (ArrayList<BindCardModel>) JSON.parseArray(result.bodyData.optString("bank_cards"), BindCardModel.class);
                    }
                }
            }
        };
        request.startVolley();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, because the bound flag is re-read from UserPrefs, which
        // BindWeChatActivity sets on success. updateTime has a value once loadIncomes has stored
        // one.
        if (requestCode == 1) {
            if (UserPrefs.getBindWeiXin()) {
                titleFragment.setRightRedPointVisibility(View.GONE);
                if (!TextUtils.isEmpty(updateTime)) {
                    updateTimeText.setText("注：所有数据截至" + updateTime);
                }
            } else {
                titleFragment.setRightRedPointVisibility(View.VISIBLE);
            }
        }

    }
}
