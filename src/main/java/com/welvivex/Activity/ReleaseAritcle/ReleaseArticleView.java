/*
 * Callbacks the release-article presenter reports through. Cover upload, image upload and
 * red-envelope opening each have success, fail and error methods: fail carries a status code and
 * message, error carries nothing. Draft insert and update report a boolean.
 */
package com.welvivex.Activity.ReleaseAritcle;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;

public interface ReleaseArticleView extends BaseView {
    void upLoadCoverImgSuccess(UpLoadCoverImgBean upLoadCoverImgBean);

    void upLoadCoverImgFail(int statusCode, String message);

    void upLoadCoverImgError();

    void upLoadImgSuccess(UploadImgBean uploadImgBean);

    void upLoadImgFail(int statusCode, String message);

    void upLoadImgError();

    void openSuccess(BaseBean baseBean);

    void openFail(int statusCode, String message);

    void openError();
    
    void addDrafts(boolean flag);
    
    void updateDrafts(boolean flag);

}
