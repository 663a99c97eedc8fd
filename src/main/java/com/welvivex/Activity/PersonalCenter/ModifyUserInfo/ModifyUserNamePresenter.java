/*
 * Presenter for the nickname and introduction edits made in EditNameActivity. Each method checks
 * that a view is attached and puts the text into a one-field JSON body. It then sends the body
 * through a new ModifyUserInfoModel to its own endpoint. Both requests use UpdataUserNameBean
 * replies. Results are forwarded to the name or flag callbacks of ModifyUserNameView, and dropped
 * if the view has detached.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.UpdataUserNameBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class ModifyUserNamePresenter extends BasePresenter<ModifyUserNameView> {
    /**
     * Only checks attachment; it starts no request.
     */
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    /**
     * 修改用户昵称
     */
    public void updateUserName(String userName) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Sent as {"name": userName}; any length check has already happened in the caller.
        jsonObject.addProperty("name", userName);
        BaseModel model = new ModifyUserInfoModel();
        // Each listener re-checks isAttach before touching view, because the reply can arrive
        // after the activity has gone.
        model.setHttplistner(new Httplistener<UpdataUserNameBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.updateUserNameFail(code, msg);
            }

            @Override
            public void onSuccess(UpdataUserNameBean data) {
                if (!isAttach()) {
                    return;
                }
                view.updateUserNameSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.updateUserNameError();
            }
        });
        // UPDATE_USERNAME selects UpdataUserNameBean parsing in the model.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UpdateUserName", jsonObject.toString(), ModifyUserInfoModel.UPDATE_USERNAME);
    }

    /**
     * 修改个人介绍
     */
    public void updateFlag(String sign) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Sent as {"sign": sign}, with no length limit applied in this presenter.
        jsonObject.addProperty("sign", sign);
        BaseModel model = new ModifyUserInfoModel();
        // Routes to the flag callbacks, which store the text under "SIGN" rather than "NAME".
        model.setHttplistner(new Httplistener<UpdataUserNameBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.updateUserFlagFail(code, msg);
            }

            @Override
            public void onSuccess(UpdataUserNameBean data) {
                if (!isAttach()) {
                    return;
                }
                view.updateUserFlagSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.updateUserFlagError();
            }
        });
        // UPDATE_USERSIGN also parses UpdataUserNameBean, so both edits share one reply type.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UpdateUserSign", jsonObject.toString(), ModifyUserInfoModel.UPDATE_USERSIGN);
    }
}
