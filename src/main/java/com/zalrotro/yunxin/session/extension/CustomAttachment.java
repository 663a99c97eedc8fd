/*
 * Base for custom attachments: it holds the numeric type that CustomAttachParser switches on and
 * leaves the payload format to subclasses. fromJson calls parsePayload only for non-null data, and
 * toJson ignores the send flag and wraps buildPayload's object with the type through packData.
 */
package com.zalrotro.yunxin.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息基类
 */

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parsePayload(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, buildPayload());
    }

    public int getType() {
        return type;
    }

    protected abstract void parsePayload(JSONObject data);

    protected abstract JSONObject buildPayload();

}
