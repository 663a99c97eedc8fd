/*
 * Callbacks the release presenter uses to report its four requests (publish, cover upload,
 * description image upload, republish), three per request: success with the parsed reply bean,
 * fail with the server's code and message, and error with no arguments.
 */
package com.welvivex.Activity.Material.ReleaseMaterial;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddMaterialBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;

public interface ReleaseMaterialView extends BaseView {
    void addMaterialSuccess(AddMaterialBean bean);
    void addMaterialFail(int code,String msg);
    void addMaterialError();
    void upLoadCoverImgSuccess(UpLoadCoverImgBean upLoadCoverImgBean);
    void upLoadCoverImgFail(int code, String msg);
    void upLoadCoverImgError();
    void upLoadImgError();
    void upLoadImgSuccess(UploadImgBean uploadImgBean);
    void upLoadImgFail(int code, String msg);
    void reAddMaterialSuccess(AddMaterialBean bean);
    void reAddMaterialFail(int code,String msg);
    void reAddMaterialError();
}
