/*
 * Drives the material order screen: each public method checks that a view is attached, builds a
 * JSON body, creates a fresh model with a one-off listener and fires a request. Results come back
 * through MaterialOrderView callbacks. For an Alipay payment, toDatumPay chains into payV2 with
 * the order string from the server. Every callback checks isAttach again, because responses can
 * arrive after the view has gone.
 */
package com.welvivex.Activity.Material.MaterialOrder;

import android.app.Activity;

import com.welvivex.Activity.Material.MaterialInfo.MaterInfoModel;
import com.welvivex.Activity.pay.PayOrderModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

public class MaterialOrderPresenter extends BasePresenter<MaterialOrderView> {

    /**
     * payType values sent to the server; toDatumPay's success path also branches on them.
     */
    public static final int ALIPAY = 1;
    public static final int WALLET = 3;

    @Override
    protected void start() {
        if (!isAttach()) return;
    }


    public void getUserWallet() {
        if (!isAttach()) return;
        BaseModel model = new MaterialOrderModel();
        // Each listener repeats the attach check before touching view, since the reply arrives
        // asynchronously.
        model.setHttplistner(new Httplistener<UserWalletBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) return;
                view.getUserWalletFail(type, msg);
            }

            @Override
            public void onSuccess(UserWalletBean bean) {
                if (!isAttach()) return;
                view.getUserWalletSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getUserWalletError();
            }
        });
        // The literal 1 equals MaterialOrderModel.GET_USERWALLET, so the reply is parsed as a
        // UserWalletBean; the body is an empty string.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetUserWallet", "", 1);

    }

    /**
     * TAG is sent as payType and also picks the success path. With ALIPAY (1) the returned data
     * string goes to payV2. With WALLET (3) the view gets the bean directly. Any other value
     * reaches the view only on fail or error.
     */
    public void toDatumPay(final int TAG, int datumId) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payType", TAG);
        jsonObject.addProperty("datumId", datumId);
        BaseModel model = new MaterialOrderModel();
        model.setHttplistner(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) return;
                view.toDatumPayFail(type, msg);
            }

            @Override
            public void onSuccess(PayOrderBean bean) {
                if (!isAttach()) return;
                switch (TAG) {
                    case ALIPAY:
                        payV2(bean.data);
                        break;
                    case WALLET:
                        view.toDatumPaySuccess(bean);
                        break;

                }
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.toDatumPayError();
            }
        });
        // Uses the two-argument model call, which parses the reply as a PayOrderBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/payment.asmx/DatumPay", jsonObject.toString());
    }

    /**
     * Starts the Alipay flow with PayOrderModel, not MaterialOrderModel. The view is cast to
     * Activity, so the attached view must be an Activity or this throws ClassCastException.
     */
    public void payV2(String info) { //支付宝

        if (!isAttach()) return;
        PayOrderModel aliPayModel = new PayOrderModel();
        aliPayModel.setHttpForAliPayListener(new HttpForAliPayListener() {
            @Override
            public void aliPaySuccess(AliPayBean data) {
                if (!isAttach()) return;
                view.alipaySuccess(data);
            }

            @Override
            public void aliPayFail(String msg) {
                if (!isAttach()) return;
                view.alipayFail(msg);
            }
        });
        aliPayModel.startAliPay(info, (Activity) view);
    }



    public void getOrderInfo(String orderCode) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderCode", orderCode);
        BaseModel model = new MaterialOrderModel();
        model.setHttplistner(new Httplistener<GetOrderInfoBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) return;
                view.getOrderInfoFail(type, msg);
            }

            @Override
            public void onSuccess(GetOrderInfoBean bean) {
                if (!isAttach()) return;
                view.getOrderInfoSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getOrderInfoError();
            }
        });
        // GET_ORDERINFO makes the model parse the reply as a GetOrderInfoBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetOrderInfo", jsonObject.toString(), MaterialOrderModel.GET_ORDERINFO);

    }


    /**
     * The user id comes from the shared preference key "ID", so a stored login id is expected.
     */
    public void getMaterialInfo(int datumId) {
        if (!isAttach()) return;
        JsonObject object = new JsonObject();
        object.addProperty("datumId", datumId);
        object.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));

        // Uses MaterInfoModel's two-argument request, so that model decides how the reply is
        // parsed.
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<MaterialInfoBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) return;
                view.getMaterialInfoFail(type, msg);
            }

            @Override
            public void onSuccess(MaterialInfoBean bean) {
                if (!isAttach()) return;
                view.getMaterialInfoSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getMaterialInfoError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetDatumInfo", object.toString());
    }

    public void checkIsBuyDatum(int datumId) {
        if (!isAttach()) return;
        JsonObject object = new JsonObject();
        object.addProperty("datumId", datumId);
        object.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));

        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<IsBuyDatumBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) return;
                view.checkIsBuyDatumFail(type, msg);
            }

            @Override
            public void onSuccess(IsBuyDatumBean bean) {
                if (!isAttach()) return;
                view.checkIsBuyDatumSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.checkIsBuyDatumError();
            }
        });
        // Passes tag 7 to MaterInfoModel, which decides how the IsBuyDatumBean reply is handled.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/CheckIsBuyDatum ", object.toString(), 7);


    }
}
