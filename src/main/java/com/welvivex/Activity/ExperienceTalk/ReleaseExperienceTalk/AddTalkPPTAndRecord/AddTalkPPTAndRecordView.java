/*
 * Lists the callbacks the presenter invokes on the screen. Each of the four remote requests has a
 * success callback, a fail callback carrying the server's code and message, and an error callback
 * with no details. Two further callbacks receive results of local database work.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.UploadImgBean;

/**
 * 添加ppt和录音的view
 */
public interface AddTalkPPTAndRecordView extends BaseView{
    /**
     * 获取的课程章节信息
     * @param talkChapterListBean
     */
    void getTalkChapterListSuccess(TalkChapterListBean talkChapterListBean);

    void getTalkChapterListFail(int code, String mess);

    void getTalkChapterListError();

    void upLoadRecordSuccess(UploadImgBean uploadImgBean);

    void upLoadRecordFail(int code, String mess);

    void upLoadRecordError();

    void saveAudioSuccess(BaseBean bean);

    void saveAudioFail(int code, String mess);

    void saveAudioError();

    void upLoadImgSuccess(UploadImgBean uploadImgBean);

    void upLoadImgFail(int code, String mess);

    void upLoadImgError();
   /**
    * Receives the boolean from both the record JSON update and the isShow update.
    */
   void updateRecordJsonData(boolean result);
   void getRecordJsonData(String jsonData);

}
