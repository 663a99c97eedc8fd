/*
 * Loads one page of transaction records and forwards the outcome to TransactionRecordView. The
 * isLoading flag allows one request at a time: a call made while one is in flight returns without
 * sending anything, which absorbs bursts of calls from scroll events.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TransactionRecordBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TransactionRecordPresenter extends BasePresenter<TransactionRecordView> {
    private boolean isLoading = false;//是否正在加载.
    @Override
    protected void start() {
        if (!isAttach()) {

        }
    }
    public void getTransactionRecord(int page){
        // Dropped calls are not queued; the caller has to ask again later.
        if (!isAttach()||isLoading) {
            return;
        }
        isLoading=true;
        JsonObject jsonObject=new JsonObject();
        // Content is a JSON object such as {"page":2}.
        jsonObject.addProperty("page",page);
        BaseModel baseModel=new TransactionRecordModel();
        baseModel.setHttplistner(new Httplistener<TransactionRecordBean>() {
            @Override
            public void onFail(int i, String s) {
                // Cleared before the attach check, so a reply that arrives after the view detaches
                // still unblocks later requests.
                isLoading=false;
                if (!isAttach()) {
                    return;
                }
                view.getTransactionRecordFail(i,s);
            }

            @Override
            public void onSuccess(TransactionRecordBean transactionRecordBean) {
                isLoading=false;
                if (!isAttach()) {
                    return;
                }
                view.getTransactionRecordSuccess(transactionRecordBean);
            }

            @Override
            public void onError() {
                isLoading=false;
                if (!isAttach()) {
                    return;
                }
                view.getTransactionRecordError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/GetTransactionRecordList",jsonObject.toString());
    }
}
