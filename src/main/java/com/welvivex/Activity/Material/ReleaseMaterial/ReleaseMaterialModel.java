/*
 * Sends the requests for releasing a material through Httphelper, picking the response bean class
 * by TAG. Adding and re-adding a material both parse an AddMaterialBean, and the two upload tags
 * parse their own image beans. The two-argument getRemoteData does nothing, so callers must pass a
 * TAG. They must also set the listener first, because it is read when the request is made.
 */
package com.welvivex.Activity.Material.ReleaseMaterial;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AddMaterialBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ReleaseMaterialModel implements BaseModel {
    public static final int ADD_MATERIAL = 0;
    public static final int UPLOAD_MATERIAL_COVERIMG = 1;
    public static final int UPLOADIMG = 2;
    public static final int RE_ADD_MATERIAL = 3;

    private Httplistener httplistener;

    /**
     * Has an empty body, so no request is sent through this form.
     */
    @Override
    public void getRemoteData(String url, String json) {

    }

    @Override
    public void getRemoteData(String url, String json, int TAG) {
        // A TAG outside the four constants sends no request.
        switch (TAG) {
            case ADD_MATERIAL:
                new Httphelper<AddMaterialBean>(httplistener, AddMaterialBean.class)
                        .getAsynHttp(url, json);
                break;
            case UPLOAD_MATERIAL_COVERIMG:
                new Httphelper<UpLoadCoverImgBean>(httplistener, UpLoadCoverImgBean.class)
                        .getAsynHttp(url, json);
                break;
            case UPLOADIMG:
                new Httphelper<UploadImgBean>(httplistener, UploadImgBean.class)
                        .getAsynHttp(url, json);
                break;
            case RE_ADD_MATERIAL:
                new Httphelper<AddMaterialBean>(httplistener, AddMaterialBean.class)
                        .getAsynHttp(url, json);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
