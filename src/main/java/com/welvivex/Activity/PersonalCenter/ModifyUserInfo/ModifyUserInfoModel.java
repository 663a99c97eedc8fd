/*
 * Sends the personal-info requests built by the presenters. The int type passed to getRemoteData
 * picks which response bean Httphelper parses. setHttplistner must be called first, because the
 * listener it stores is handed to every Httphelper created here.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UpdataUserNameBean;
import com.welvivex.bean.UpdateUserSex;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

/**
 * @function:关于我的界面个人信息修改的请求数据存储
 */
public class ModifyUserInfoModel implements BaseModel {

    /**
     * Set through setHttplistner; it is still null if getRemoteData runs before that call.
     */
    private Httplistener httplistener;
    /**
     * 升级用户昵称
     */
    public final static int UPDATE_USERNAME = 0;
    /**
     * 上传用户头像
     */
    public final static int UPLOAD_PHOTO = 1;
    /**
     * 升级个人介绍
     */
    public final static int UPDATE_USERSIGN = 2;
    /**
     * 修改用户性别
     */
    public final static int UPDATE_USER_SEX = 3;

    /**
     * The two-argument form does nothing; callers use the typed overload.
     */
    @Override
    public void getRemoteData(String url, String parmas) {

    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String parmas, int type) {
        // The nickname and introduction types both parse UpdataUserNameBean. A type outside 0–3
        // matches no case and sends nothing.
        switch (type) {
            case UPDATE_USERNAME:
                new Httphelper<UpdataUserNameBean>(httplistener, UpdataUserNameBean.class).getAsynHttp(url, parmas);
                break;
            case UPLOAD_PHOTO:
                new Httphelper<UpLoadPhotoBean>(httplistener, UpLoadPhotoBean.class).getAsynHttp(url, parmas);
                break;
            case UPDATE_USERSIGN:
                new Httphelper<UpdataUserNameBean>(httplistener, UpdataUserNameBean.class).getAsynHttp(url, parmas);
                break;
            case UPDATE_USER_SEX:
                new Httphelper<UpdateUserSex>(httplistener, UpdateUserSex.class).getAsynHttp(url, parmas);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
