/*
 * Sends asynchronous HTTP requests for the material order screen through Httphelper, choosing
 * which bean class the response is parsed into. The two-argument getRemoteData always parses a
 * PayOrderBean, while the three-argument form picks the bean by a TAG constant. startAliPay passes
 * order info and an Activity to the helper with the Alipay listener instead. Both listener fields
 * are read when a request is made, so the matching setter must run before the request call.
 */
package com.welvivex.Activity.Material.MaterialOrder;

import android.app.Activity;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.CheckCouponBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MaterialOrderModel implements BaseModel {
    private Httplistener httplistener;
    private HttpForAliPayListener httpForAliPayListener;
    /**
     * TAG values for the three-argument getRemoteData; each selects the response bean class, and a
     * TAG not listed here sends no request at all.
     */
    public static final int PAY_FOR_VIDEO = 0;
    public static final int GET_USERWALLET = 1;
    public static final int COUPONCHECK = 2;
    public static final int GET_ORDERINFO = 3;


    @Override
    public void getRemoteData(String url, String json) {
        // The presenter's DatumPay call uses this form, so its response is read as a PayOrderBean.
        new Httphelper<PayOrderBean>(httplistener, PayOrderBean.class)
                .getAsynHttp(url, json);
    }

    @Override
    public void getRemoteData(String url, String json, int TAG) {
        switch (TAG) {
            case PAY_FOR_VIDEO:
                // This case parses only a BaseBean, so callers get no payload beyond what BaseBean
                // carries.
                new Httphelper<BaseBean>(httplistener, BaseBean.class)
                        .getAsynHttp(url, json);
                break;
            case GET_USERWALLET:
                new Httphelper<UserWalletBean>(httplistener, UserWalletBean.class)
                        .getAsynHttp(url, json);
                break;
            case COUPONCHECK:
                new Httphelper<CheckCouponBean>(httplistener,CheckCouponBean.class)
                        .getAsynHttp(url,json);
                break;
            case GET_ORDERINFO:
                new Httphelper<GetOrderInfoBean>(httplistener, GetOrderInfoBean.class)
                        .getAsynHttp(url, json);

        }
    }

    /**
     * Uses httpForAliPayListener rather than httplistener, so setHttpForAliPayListener must be
     * called first.
     */
    public void startAliPay(String info ,Activity activity){
         new Httphelper<>(httpForAliPayListener)
                .startAliPay(info, activity);
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    public void setHttpForAliPayListener(HttpForAliPayListener httpForAliPayListener) {
        this.httpForAliPayListener = httpForAliPayListener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
