/*
 * Callbacks the release presenter uses to report results. Each network request has a success
 * method taking the parsed response bean, a fail method taking a code and message, and an error
 * method without arguments. The last four methods receive the results of synchronous model calls:
 * booleans for draft and record writes, and the stored record JSON string.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import com.welvivex.base.BaseView;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;

public interface ReleaseExperienceTalkView extends BaseView{
    public void upLoadCoverImgSuccess(UpLoadCoverImgBean responds);
    public void upLoadCoverImgFail(int code, String error);
    public void upLoadCoverImgError();
    public void getTalkPriceSuccess(TalkPriceBean responds);
    public void getTalkPriceFail(int code, String error);
    public void getTalkPriceError();
    public void upLoadImgSuccess(UploadImgBean responds);
    public void upLoadImgFail(int code, String error);
    public void upLoadImgError();
    void addTalkInfoSuccess(SaveTalkBean responds);
    void addTalkInfoFail(int code, String error);
    void addTalkInfoError();
    void editTalkInfoSuccess(SaveTalkBean responds);
    void editTalkInfoFail(int code, String error);
    void editTalkInfoError();
    void addDrafts(boolean addDrafts);
    /**
     * Also receives the result of a draft delete, not only of a draft update.
     */
    void updateDrafts(boolean addDrafts);
    void getRecordJsonData(String jsonData);
    void updateRecordJsonData(boolean updateRecord);

}
