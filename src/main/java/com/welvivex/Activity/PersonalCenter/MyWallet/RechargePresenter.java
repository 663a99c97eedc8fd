/*
 * Drives a recharge in three chained steps. getOrderString asks the server for an order, payV2
 * hands the returned order string to the payment call, and getOrderInfo asks for the order's
 * status after the view reports payment success. Each step uses a fresh RechargeModel with its own
 * listener, and every callback returns early unless isAttach() is true, so a detached view never
 * receives results.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import android.app.Activity;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class RechargePresenter extends BasePresenter<RechargeView> {
    public static final int SDK_PAY_FLAG = 1;
    @Override
    protected void start() {
        if(!isAttach()){

        }
    }
    public void getOrderString(int type,double amount){
        if(!isAttach()){
            return;
        }
        // The content is a JSON object with type and amount, e.g. {"type":1,"amount":45.0} for the
        // 45 tile, since the int amount widens to double.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("amount",amount);
        BaseModel baseModel=new RechargeModel();
        baseModel.setHttplistner(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int i, String s) {
                if(!isAttach()){
                    return;
                }
                view.getOrderStringFail(i,s);
            }

            @Override
            public void onSuccess(PayOrderBean payOrderBean) {
                if(!isAttach()){
                    return;
                }
                // A created order goes straight to payment with the order string in data; the view
                // hears nothing until payment finishes.
                payV2(payOrderBean.data);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.getOrderStringError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/Recharge",jsonObject.toString(),RechargeModel.RECHARGE);
    }
    /**
     * Precondition: the attached view must be an Activity, because it is cast and passed to the
     * payment call.
     */
    public void payV2(final String orderInfo){

        if(!isAttach()){
            return;
        }
        RechargeModel rechargeModel=new RechargeModel();
        rechargeModel.setHttpForAliPayListener(new HttpForAliPayListener() {
            @Override
            public void aliPaySuccess(AliPayBean aliPayBean) {
                if(!isAttach()){
                    return;
                }
                // The view takes the trade number from this bean and calls getOrderInfo, which
                // closes the chain.
                view.alipaySuccess(aliPayBean);
            }

            @Override
            public void aliPayFail(String s) {
                if(!isAttach()){
                    return;
                }
                view.alipayFail(s);
            }
        });
        rechargeModel.startAliPay(orderInfo, (Activity) view);
    }

    public void getOrderInfo(String orderCode) {
        if(!isAttach()){
            return;
        }
        JsonObject jsonObject=new JsonObject();
        // Sends the trade number as orderCode; the GET_ORDERINFO type makes the model decode the
        // reply as GetOrderInfoBean.
        jsonObject.addProperty("orderCode",orderCode);
        BaseModel baseModel=new RechargeModel();
        baseModel.setHttplistner(new Httplistener<GetOrderInfoBean>() {
            @Override
            public void onFail(int i, String s) {
                if(!isAttach()){
                    return;
                }
                view.getOrderInfoFail(i,s);
            }

            @Override
            public void onSuccess(GetOrderInfoBean bean) {
                if(!isAttach()){
                    return;
                }
                view.getOrderInfoSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.getOrderInfoError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/GetOrderInfo",jsonObject.toString(),RechargeModel.GET_ORDERINFO);
    }
}
