/*
 * Sends recharge-order and order-status requests, decoding replies as PayOrderBean or
 * GetOrderInfoBean by type, and starts the payment through Httphelper.startAliPay. The two paths
 * report to separate listeners, so setHttplistner must come before getRemoteData and
 * setHttpForAliPayListener before startAliPay.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import android.app.Activity;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class RechargeModel implements BaseModel {
    public static final int RECHARGE=0;
    public static final int GET_ORDERINFO=1;

    private Httplistener httplistener;
    private HttpForAliPayListener httpForAliPayListener;


    @Override
    public void getRemoteData(String url, String content, int type) {

        // A type other than RECHARGE or GET_ORDERINFO sends nothing.
        switch (type){
            case RECHARGE:
                new Httphelper<PayOrderBean>(httplistener,PayOrderBean.class).getAsynHttp(url,content);
                break;
            case GET_ORDERINFO:
                new Httphelper<GetOrderInfoBean>(httplistener,GetOrderInfoBean.class).getAsynHttp(url,content);
                break;
        }
    }
    /**
     * The activity is handed to Httphelper together with the order string returned by the server.
     */
    public void startAliPay(String orderInfo,Activity activity){
        new Httphelper<>(httpForAliPayListener).startAliPay(orderInfo,activity);
    }
    /**
     * The two-argument form does nothing here; callers must pass a type.
     */
    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }
    public void setHttpForAliPayListener(HttpForAliPayListener httpForAliPayListener){
        this.httpForAliPayListener=httpForAliPayListener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
