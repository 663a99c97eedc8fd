/*
 * Issues asynchronous HTTP requests for an order payment flow and starts an Alipay payment,
 * routing each result to a listener the caller sets beforehand. In the three-argument
 * getRemoteData, the type code picks which bean class the response is parsed into. All requests
 * share one general listener, while the payment call uses its own.
 */
package com.welvivex.Activity.pay;

import android.app.Activity;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetConsultBean;
import com.welvivex.bean.GetCouponAvailableCountBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class PayOrderModel implements BaseModel{
    public static final int GET_ORDERSTRING = 0;
    public static final int GET_USERWALLET = 1;
    public static final int GET_CONSULT  = 2;
    public static final int GET_ORDERINFO  = 3;
    public static final int GET_COUSULT_COUNT  = 4;

    private Httplistener httplistener;
    private HttpForAliPayListener httpForAliPayListener;

    @Override
    public void getRemoteData(String path, String body) {
        // Parses the response as PayOrderBean. The listener field is read at this moment, so
        // setHttplistner must be called before any request.
        new Httphelper<PayOrderBean>(httplistener, PayOrderBean.class).getAsynHttp(path,body);
    }

    @Override
    public void getRemoteData(String path, String body, int type) {
        // A type outside 0 to 4 matches no case and sends no request.
        switch (type){
            case GET_ORDERSTRING:
                getRemoteData(path,body);
                break;
            case GET_USERWALLET:
                new Httphelper<UserWalletBean>(httplistener, UserWalletBean.class).getAsynHttp(path,body);
                break;
            case GET_CONSULT:
                new Httphelper<GetConsultBean>(httplistener, GetConsultBean.class).getAsynHttp(path,body);
                break;
            case GET_ORDERINFO:
                new Httphelper<GetOrderInfoBean>(httplistener, GetOrderInfoBean.class).getAsynHttp(path,body);
                break;
            case GET_COUSULT_COUNT:
                new Httphelper<GetCouponAvailableCountBean>(httplistener, GetCouponAvailableCountBean.class).getAsynHttp(path,body);
                break;
        }
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    public void setHttpForAliPayListener(HttpForAliPayListener httpForAliPayListener) {
        this.httpForAliPayListener = httpForAliPayListener;
    }

    /**
     * Uses whatever listener setHttpForAliPayListener stored last. The order info string is passed
     * straight to the helper.
     */
    public void startAliPay(String orderinfo, Activity activity) {
        new Httphelper(httpForAliPayListener).startAliPay(orderinfo, activity);
    }
}
