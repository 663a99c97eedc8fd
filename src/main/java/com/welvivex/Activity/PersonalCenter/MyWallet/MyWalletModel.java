/*
 * Fetches wallet data over HTTP and decodes the reply into a bean chosen by the overload and the
 * type flag. Results go to the listener stored beforehand, so setHttplistner must be called before
 * either getRemoteData.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MyWalletModel implements BaseModel {

    public static final int WITHDRAWCASH=1;
    private Httplistener httplistener;
    @Override
    public void getRemoteData(String url, String content) {
        new Httphelper<UserWalletBean>(httplistener,UserWalletBean.class).getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int type) {
        // Only WITHDRAWCASH is handled; any other type sends no request at all.
        if(type==WITHDRAWCASH){
            new Httphelper<BaseBean>(httplistener,BaseBean.class).getAsynHttp(url,content);
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
