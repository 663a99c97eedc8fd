/*
 * Issues the two wallet requests, reading the balance and withdrawing cash, and passes each
 * outcome to MyWalletView through its matching fail, success or error method. Each call builds its
 * own MyWalletModel with its own listener, so overlapping requests share no state. Every callback
 * returns early when isAttach() is false, so the view is only called while attached.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MyWalletPresenter extends BasePresenter<MyWalletView> {
    @Override
    protected void start() {
        if(!isAttach()){

        }
    }
    public void getUserWallet(){
        BaseModel baseModel=new MyWalletModel();
        baseModel.setHttplistner(new Httplistener<UserWalletBean>() {
            @Override
            public void onFail(int i, String s) {
                if(!isAttach()){
                    return;
                }
                view.getUserWalletFail(i,s);
            }

            @Override
            public void onSuccess(UserWalletBean userWalletBean) {
                if(!isAttach()){
                    return;
                }
                view.getUserWalletSuccess(userWalletBean);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.getUserWalletError();
            }
        });
        // Sends an empty content string through the two-argument overload, which decodes the reply
        // as UserWalletBean.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/GetUserWallet","");
    }
    /**
     * Returns without sending anything when no view is attached.
     */
    public void withdrawCash(String phone,String pwd,double amount){
        if(!isAttach()){
            return;
        }
        // The request content is a JSON object with phone, pwd and amount properties, sent as
        // text.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("phone",phone);
        jsonObject.addProperty("pwd",pwd);
        jsonObject.addProperty("amount",amount);
        BaseModel baseModel=new MyWalletModel();
        baseModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int i, String s) {
                if(!isAttach()){
                    return;
                }
                view.withdrawCashFail(i,s);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if(!isAttach()){
                    return;
                }
                view.withdrawCashSuccess(baseBean);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.withdrawCashError();
            }
        });
        // Passing WITHDRAWCASH makes the model decode the reply as BaseBean rather than
        // UserWalletBean.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/TransferToMyAccount",jsonObject.toString(),MyWalletModel.WITHDRAWCASH);
    }
}
