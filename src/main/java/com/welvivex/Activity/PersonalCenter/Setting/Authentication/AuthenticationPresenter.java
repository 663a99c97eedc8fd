/*
 * Builds JSON request bodies for the three authentication calls and relays each outcome to
 * AuthenticationView. Every call first checks isAttach, then creates a fresh AuthenticationModel
 * and installs a listener that maps onFail, onSuccess and onError to the matching view method. It
 * then posts to a path under Constant.WELVIVEX_SERVICERS_URL, with a tag that selects the reply
 * type. The two upload calls return strings that the activity keeps and later passes to
 * studentAuthentication as the card image fields.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AuthenticationBean;
import com.welvivex.bean.UploadPersonalIDBean;
import com.welvivex.bean.UploadStudentIDBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    /**
     * Sends ids and codes, not names: universityId and specialityId are the picker ids, education
     * is 1 to 3, and both image fields carry strings returned by earlier uploads.
     */
    public void studentAuthentication(int universityId, int specialityId, String grade, int education, String studentCardImg, String idCardImg) {


        if (!isAttach()) {
            return;
        }
        // These property names form the request body read by the server endpoint, so renaming them
        // changes what is sent.
        JsonObject parmers = new JsonObject();
        parmers.addProperty("universityId", universityId);
        parmers.addProperty("specialityId", specialityId);
        parmers.addProperty("grade", grade);
        parmers.addProperty("education", education);
        parmers.addProperty("studentCardImg", studentCardImg);
        parmers.addProperty("idCardImg", idCardImg);

        // The listener must be installed before getRemoteData, because the model builds its
        // Httphelper with the listener it holds at call time.
        BaseModel baseModel = new AuthenticationModel();
        baseModel.setHttplistner(new Httplistener<AuthenticationBean>() {
            @Override
            public void onFail(int errcode, String msg) {
                // Attachment is checked again when the callback runs, so a result that arrives
                // after the view has detached is dropped instead of reaching the view.
                if (!isAttach()) {
                    return;
                }
                view.studentAuthenticationFail(errcode, msg);

            }

            @Override
            public void onSuccess(AuthenticationBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.studentAuthenticationSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.studentAuthenticationError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/Authentication", parmers.toString(), AuthenticationModel.STUDENT_AUTHENTICATION);
    }

    /**
     * dataUrl is the Base64 JPEG text from the activity. A successful reply reaches
     * upLoadStudentIDSuccess, whose data becomes the student card reference.
     */
    public void upLoadStudentID(String dataUrl) {
        if (!isAttach()) {
            return;
        }

        JsonObject parmers = new JsonObject();
        parmers.addProperty("dataUrl", dataUrl);
        BaseModel baseModel = new AuthenticationModel();
        baseModel.setHttplistner(new Httplistener<UploadStudentIDBean>() {
            @Override
            public void onFail(int errcode, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadStudentIDFail(errcode, msg);

            }

            @Override
            public void onSuccess(UploadStudentIDBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadStudentIDSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.upLoadStudentIDError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UpLoadStudentID", parmers.toString(), AuthenticationModel.UPLOAD_STUDENTID);

    }

    /**
     * Same flow as the student card upload, but it posts to the personal ID path and reports
     * through the uploadPersonalID view methods.
     */
    public void uploadPersonalID(String dataUrl) {
        if (!isAttach()) {
            return;
        }

        JsonObject parmers = new JsonObject();
        parmers.addProperty("dataUrl", dataUrl);
        BaseModel baseModel = new AuthenticationModel();
        baseModel.setHttplistner(new Httplistener<UploadPersonalIDBean>() {
            @Override
            public void onFail(int errcode, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.uploadPersonalIDFail(errcode, msg);

            }

            @Override
            public void onSuccess(UploadPersonalIDBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.uploadPersonalIDSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.uploadPersonalIDError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UploadPersonalID", parmers.toString(), AuthenticationModel.UPLOAD_PERSONALID);

    }


}
