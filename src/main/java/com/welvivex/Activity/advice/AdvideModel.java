/*
 * Starts asynchronous HTTP requests for the advice screens through Httphelper, choosing from a
 * method code which bean class goes with the request, and reports results to the Httplistener
 * stored beforehand. setHttplistner must be called before getRemoteData, because each request is
 * created with whatever listener is stored at that moment.
 */
package com.welvivex.Activity.advice;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AdvicePriceBean;
import com.welvivex.bean.AdvideItemBean;
import com.welvivex.bean.SaveAdvideBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class AdvideModel implements BaseModel {
    /**
     * Method codes for getRemoteData; each selects the bean class handed to Httphelper:
     * AdvicePriceBean, SaveAdvideBean or AdvideItemBean.
     */
    public static final int GET_ADVICE_PRICE=1;
    public static final int SAVE_ADVICE=2;
    public static final int GET_USER_ANSWER_PROBLEM_LIST=3;
    private Httplistener httplistener;

    /**
     * The two-argument form always uses AdvicePriceBean, the same as the GET_ADVICE_PRICE code.
     */
    @Override
    public void getRemoteData(String url, String content) {
        new Httphelper(httplistener,AdvicePriceBean.class).getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int method) {
        // A code other than the three constants starts no request, and the listener is never
        // called.
        switch (method){
            case GET_ADVICE_PRICE:
                new Httphelper(httplistener,AdvicePriceBean.class).getAsynHttp(url,content);
                break;
            case SAVE_ADVICE:
                new Httphelper(httplistener,SaveAdvideBean.class).getAsynHttp(url,content);
                break;
            case GET_USER_ANSWER_PROBLEM_LIST:
                new Httphelper(httplistener,AdvideItemBean.class).getAsynHttp(url,content);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    /**
     * Holds no local data and always returns null.
     */
    @Override
    public Object getLocalData() {
        return null;
    }

}
