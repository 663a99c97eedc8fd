/*
 * Screen for topping up a balance: the user picks an amount tile and taps the charge button. The
 * presenter then creates an order, runs the payment and checks the order status. Each step's
 * result comes back through RechargeView, and a confirmed order adds its amount to the shown
 * balance and closes the screen.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.CashAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.common.RVOnItemOnClick;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView,RVOnItemOnClick,View.OnClickListener {
    RecyclerView recyclerView;

    TextView txt_cash;

    Toolbar toolbar;

    TextView txt_toolbar_title;

    TextView txt_tocharge;

    private String[] str_name,str_detail;
    private CashAdapter cashAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set by RvOnItemClick from the chosen tile; -1 means no tile has been picked yet.
     */
    private int currentPrice=-1;//当前充值金额
    /**
     * Read from the MONEY extra in initView and raised after a confirmed order.
     */
    private Double mon;//当前余额


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Passes the current balance as the MONEY extra that initView reads back.
     */
    public static void startAction(Context context,Double mon){
        Intent intent=new Intent(context,RechargeActivity.class);
        intent.putExtra("MONEY",mon);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        recyclerView=(RecyclerView) findViewById(R.id.topic_list);
        txt_cash=(TextView) findViewById(R.id.txt_cash);
        toolbar=(Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title=(TextView) findViewById(R.id.txt_toolbar_title);
        txt_tocharge=(TextView) findViewById(R.id.txt_tocharge);
        txt_tocharge.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_toolbar_title.setText("充值经币");
        str_name=getResources().getStringArray(R.array.cash_name);
        str_detail=getResources().getStringArray(R.array.cash_detail);
        cashAdapter=new CashAdapter(this,str_name,str_detail,this);
        // Three columns of tiles, one tile per entry of the cash_name array.
        gridLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(cashAdapter);
        // Falls back to 0.01 when the MONEY extra is absent.
        mon=getIntent().getDoubleExtra("MONEY",0.01);
        txt_cash.setText(mon+"币");

    }

    @Override
    public void getOrderStringFail(int i, String s) {
        hideloadingFailed();
    }

    @Override
    public void getOrderStringError() {
        hideloadingFailed();
    }



    @Override
    public void alipaySuccess(AliPayBean aliPayBean) {
        // This trade number is what getOrderInfo sends as orderCode to check the final status.
        String out_trade_no=aliPayBean.getAlipay_trade_app_pay_response().getOut_trade_no();
        presenter.getOrderInfo(out_trade_no);
    }

    @Override
    public void alipayFail(String msg) {
        hideloadingCustom("支付遇到问题,请重试",3);
    }

    @Override
    public void getOrderInfoSuccess(GetOrderInfoBean bean) {
        if(bean!=null){
            // Only statusX 1 credits the balance and 0 reports failure; any other status leaves
            // the screen as it is, with no message.
            if(bean.getData().getStatusX()==1){//充值成功
                hideloadingCustom("充值成功",2);
                // Example: a balance of 10.0 and an amount of 18 shows 28.0币 just before finish()
                // closes the screen.
                mon=mon+bean.getData().getAmount();
                txt_cash.setText(mon+"币");
                finish();
            }else if(bean.getData().getStatusX()==0){//充值失败
                hideloadingCustom("充值失败",3);
            }
        }
    }

    @Override
    public void getOrderInfoFail(int i, String s) {
        hideloadingCustom("充值失败",3);

    }

    @Override
    public void getOrderInfoError() {
        hideloadingCustom("充值失败",3);
    }


    @Override
    public void RvOnItemClick(int position) {
        // Marks the tile as selected and redraws the grid so the highlight moves to it.
        cashAdapter.setSelectItem(position);
        cashAdapter.notifyDataSetChanged();
        // Maps tile position to amount, e.g. position 2 gives 45; a position above 5 leaves
        // currentPrice unchanged.
        switch (position){
            case 0:
                currentPrice=6;
                break;
            case 1:
                currentPrice=18;
                break;
            case 2:
                currentPrice=45;
                break;
            case 3:
                currentPrice=68;
                break;
            case 4:
                currentPrice=98;
                break;
            case 5:
                currentPrice=198;
                break;
        }
    }
    @Override
    public void onClick(View view) {
        // Type 1 and the chosen amount start the order; the flow continues in alipaySuccess and
        // then getOrderInfoSuccess.
        presenter.getOrderString(1,currentPrice);
    }

}
