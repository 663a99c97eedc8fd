/*
 * Sends the coupon-list request for a page and routes the result to the view. Each call builds a
 * new MyCouponsModel with a listener, posts {"page": page}, and sets isLoading so overlapping
 * calls are ignored. Success, failure and error each clear the flag first, then reach the view
 * only if it is still attached.
 */
package com.welvivex.Activity.PersonalCenter.MyCoupons;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.MyCouponsBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MyCouponsPresenter extends BasePresenter<MyCouponsView> {
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach())
            return;
    }

    /*获取优惠券列表*/
    public void getMyCoupons(final int page) {
        if (!isAttach()) {
            return;
        }
        // A second call while one is in flight is dropped, not queued, so the caller has to ask
        // again after a response.
        if (isLoading) {
            return;
        }
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);

        final BaseModel baseModel = new MyCouponsModel();
        baseModel.setHttplistner(new Httplistener<MyCouponsBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Cleared before the attach check, so a response that arrives after detach cannot
                // leave the presenter stuck.
                isLoading = false;

                if (!isAttach()) {
                    return;
                }
                view.getMyCouponsFail(code, msg);
            }

            @Override
            public void onSuccess(MyCouponsBean response) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }

                view.getMyCouponsSuccess(response);

            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMyCouponsError();
            }
        });

        String strGetCollectionList = Constant.WELVIVEX_SERVICERS_URL +
                "/api_v2.0/personal_center.asmx/GetMyCoupons";

        baseModel.getRemoteData(strGetCollectionList, jsonObject.toString());
    }

}
