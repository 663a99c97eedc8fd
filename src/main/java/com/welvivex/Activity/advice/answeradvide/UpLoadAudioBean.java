package com.welvivex.Activity.advice.answeradvide;

import com.welvivex.bean.BaseBean;

/**
 * Reply to an audio upload; data is the URL of the stored file.
 */
public class UpLoadAudioBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
