/*
 * Drives the talk order screen. Each public method builds a Gson JSON body, creates a fresh model,
 * registers an anonymous listener and sends the request to an endpoint under
 * Constant.WELVIVEX_SERVICERS_URL. Every callback checks isAttach() again before it touches view,
 * because responses arrive after the request call has returned and the view may have detached by
 * then. The two pay methods share one flow: the server returns a PayOrderBean, and for ALIPAY its
 * data string goes to payV2, which launches Alipay through PayOrderModel, while for WALLET the
 * bean goes straight to the view.
 */
package com.welvivex.Activity.ExperienceTalk.TalkOrder;

import android.app.Activity;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoModel;
import com.welvivex.Activity.pay.PayOrderModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkOrderPresenter extends BasePresenter<TalkOrderView> {

    /**
     * Pay type codes sent as "payType" and switched on in the pay success callbacks. Any other
     * value still reaches the server, but onSuccess then has no matching branch and the view gets
     * no callback.
     */
    public static final int ALIPAY = 1;
    public static final int WALLET = 3;

    @Override
    protected void start() {
        if (!isAttach())
            return;
    }


    /**
     * Fetches talk details for one talk and user. Each of the three listener outcomes maps to the
     * matching getTalkInfo view method.
     */
    public void getTalkInfo(int talkId, int userId) {
        if (!isAttach())
            return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("talkId", talkId);
        jsonObject.addProperty("userId", userId);

        // A new model and listener are made per call, so concurrent requests do not share callback
        // state.
        BaseModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<TalkInfoBean>() {
            @Override
            public void onFail(int status, String message) {
                if (!isAttach())
                    return;
                view.getTalkInfoFail(status, message);

            }

            @Override
            public void onSuccess(TalkInfoBean talkInfoBean) {
                if (!isAttach())
                    return;
                view.getTalkInfoSuccess(talkInfoBean);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getTalkInfoError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkInfo ", jsonObject.toString(), 1);

    }

    /**
     * Fetches the wallet with an empty string as the body, so this call passes no parameters.
     */
    public void getUserWallet() {
        if (!isAttach())
            return;

        BaseModel model = new TalkOrderModel();
        model.setHttplistner(new Httplistener<UserWalletBean>() {
            @Override
            public void onFail(int status, String message) {
                if (!isAttach())
                    return;
                view.getUserWalletFail(status, message);
            }

            @Override
            public void onSuccess(UserWalletBean bean) {
                if (!isAttach())
                    return;
                view.getUserWalletSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getUserWalletError();
            }
        });

        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetUserWallet", "", 1);
    }

    /**
     * Pays for a talk column. payType is final because the anonymous listener reads it later, when
     * the response arrives, to pick the branch.
     */
    public void toTalkColumnPay(final int payType, int couponId, int talkColumnId) {
        if (!isAttach())
            return;
        JsonObject object = new JsonObject();
        object.addProperty("payType", payType);
        object.addProperty("couponId", couponId);
        object.addProperty("talkColumnId", talkColumnId);

        BaseModel model = new TalkOrderModel();
        model.setHttplistner(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int status, String message) {
                if (!isAttach())
                    return;
                view.toTalkPayFail(status, message);
            }

            @Override
            public void onSuccess(PayOrderBean bean) {
                if (!isAttach())
                    return;
                // For example, payType 1 hands bean.data, the order string, to payV2, and the view
                // then hears only through alipaySuccess or alipayFail. payType 3 reports the
                // PayOrderBean at once through toTalkPaySuccess.
                switch (payType) {
                    case ALIPAY:
                        payV2(bean.data);
                        break;
                    case WALLET:
                        view.toTalkPaySuccess(bean);
                        break;
                }
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.toTalkPayError();
            }
        });


        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/payment.asmx/TalkColumnPay", object.toString());
    }


    /**
     * Same flow as toTalkColumnPay, keyed by talkId and sent to TalkPay. Both methods report
     * through the same toTalkPay view methods, so a callback alone does not show which request
     * produced it.
     */
    public void toCoursePay(final int payType, int couponId, int talkId) {
        if (!isAttach())
            return;

        JsonObject object = new JsonObject();
        object.addProperty("payType", payType);
        object.addProperty("couponId", couponId);
        object.addProperty("talkId", talkId);

        BaseModel model = new TalkOrderModel();
        model.setHttplistner(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int status, String message) {
                if (!isAttach())
                    return;
                view.toTalkPayFail(status, message);
            }

            @Override
            public void onSuccess(PayOrderBean bean) {
                if (!isAttach())
                    return;
                switch (payType) {
                    case ALIPAY:
                        payV2(bean.data);
                        break;
                    case WALLET:
                        view.toTalkPaySuccess(bean);
                        break;
                }
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.toTalkPayError();
            }
        });


        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/payment.asmx/TalkPay", object.toString());
    }

    /**
     * Starts the Alipay flow with the order string from the server. The cast requires the attached
     * view to be an Activity; any other view type throws ClassCastException here.
     */
    public void payV2(String orderInfo) {
        if (!isAttach())
            return;

        PayOrderModel model = new PayOrderModel();

        // The listener is registered before startAliPay so that results from the payment flow have
        // somewhere to go.
        model.setHttpForAliPayListener(new HttpForAliPayListener() {
            @Override
            public void aliPaySuccess(AliPayBean bean) {
                if (!isAttach())
                    return;
                view.alipaySuccess(bean);
            }

            @Override
            public void aliPayFail(String memo) {
                if (!isAttach())
                    return;
                view.alipayFail(memo);
            }

        });

        model.startAliPay(orderInfo, (Activity) view);
    }


    /**
     * Looks up one order by its code and reports the result through the getOrderInfo view methods.
     */
    public void getOrderInfo(String orderCode) {
        if (!isAttach())
            return;
        JsonObject object = new JsonObject();
        object.addProperty("orderCode", orderCode);

        BaseModel model = new TalkOrderModel();
        model.setHttplistner(new Httplistener<GetOrderInfoBean>() {
            @Override
            public void onFail(int status, String message) {
                if (!isAttach())
                    return;
                view.getOrderInfoFail(status, message);
            }

            @Override
            public void onSuccess(GetOrderInfoBean bean) {
                if (!isAttach())
                    return;
                view.getOrderInfoSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getOrderInfoError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetOrderInfo", object.toString(), 3);

    }
}
