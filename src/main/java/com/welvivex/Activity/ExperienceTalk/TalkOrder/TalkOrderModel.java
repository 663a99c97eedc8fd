/*
 * Makes the HTTP calls for the talk-order flow through Httphelper and also starts Alipay payments.
 * Callers set the Httplistener, and the HttpForAliPayListener for Alipay, before making a call,
 * because each helper is built with whatever listener the field holds at that moment. The
 * three-argument getRemoteData picks the response class by type: 0 BaseBean, 1 UserWalletBean, 2
 * CheckCouponBean, 3 GetOrderInfoBean. The two-argument form always parses into PayOrderBean.
 */
package com.welvivex.Activity.ExperienceTalk.TalkOrder;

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

public class TalkOrderModel implements BaseModel{

    public static final int PAY_FOR_VIDEO = 0;
    public static final int GET_USERWALLET = 1;
    /**
     * Passed by reference into each new Httphelper, so replacing it affects only requests started
     * afterwards.
     */
    private Httplistener httplistener;
    public static final int COUPONCHECK = 2;
    public static final int GET_ORDERINFO = 3;
    private HttpForAliPayListener httpForAliPayListener;


    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    public void setHttpForAliPayListener(HttpForAliPayListener httpForAliPayListener) {
        this.httpForAliPayListener = httpForAliPayListener;
    }

    /**
     * 获取数据
     *
     * @param url
     * @param content
     */
    @Override
    public void getRemoteData(String url, String content) {
        // Parses the reply into PayOrderBean whatever the URL is.
        new Httphelper(httplistener, PayOrderBean.class).getAsynHttp(url, content);
    }

    @Override
    public Object getLocalData() {
        // There is no local data; this always returns null.
        return null;
    }


    @Override
    public void getRemoteData(String url, String content, int type) {
        // Example: type 1 parses the reply into UserWalletBean, while a type such as 4 matches no
        // case and sends no request.
        switch (type) {
            case PAY_FOR_VIDEO:
                new Httphelper(httplistener, BaseBean.class).getAsynHttp(url, content);
                break;

            case GET_USERWALLET:
                new Httphelper(httplistener, UserWalletBean.class).getAsynHttp(url, content);
                break;
            case COUPONCHECK:
                new Httphelper(httplistener, CheckCouponBean.class).getAsynHttp(url, content);
                break;
            case GET_ORDERINFO:
                new Httphelper(httplistener, GetOrderInfoBean.class).getAsynHttp(url, content);
                break;

        }

    }

    public void startAliPay(String signStr, Activity activity) {

        // Built with the Alipay listener rather than the HTTP one, so the listener passed to
        // setHttpForAliPayListener receives the payment result.
        new Httphelper(httpForAliPayListener).startAliPay(signStr, activity);
    }
}
