package com.zalrotro.yunxin.session.avchat.goog;

/**
 * 音视频开关状态
 */
public enum ToggleState {
    /**
     * Declaration order fixes ordinal() and compareTo() for these states.
     */
    DISABLE, // 关闭并置灰（用户无法操作）
    OFF, // 关闭（用户可操作开启）
    ON // 开启（用户可操作关闭）
}
