package com.welvivex.bean;

/**
 * data is the playable audio URL handed out for one chapter or answer.
 */
public class AudioPlayAuthBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
