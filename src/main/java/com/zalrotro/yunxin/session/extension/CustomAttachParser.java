/*
 * Turns a custom message's JSON into an attachment object and builds that JSON back, using a
 * numeric "type" field and an optional "data" object. parse creates a StickerAttachment for type 3
 * and a DefaultCustomAttachment for any other type, then passes data to its fromJson. packData is
 * what CustomAttachment.toJson calls to produce the same layout.
 */
package com.zalrotro.yunxin.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息（贴图消息）的解析器。
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Malformed JSON, or a missing "type" (getInteger gives null and unboxing throws), ends
        // here and the method returns null.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 3:
                    attachment = new StickerAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * When data is null the "data" key is left out; parse then passes null to fromJson, which
     * skips the payload.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

}
