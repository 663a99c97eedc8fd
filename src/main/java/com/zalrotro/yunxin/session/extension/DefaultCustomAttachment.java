/*
 * Catch-all attachment for types other than 3: it keeps the received data object as a JSON string
 * and parses it back when serialised, always writing type 0.
 */
package com.zalrotro.yunxin.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 其他类型的自定义消息。
 */

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parsePayload(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return data;
    }

    public String getContent() {
        return content;
    }
}
