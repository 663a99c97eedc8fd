package com.welvivex.bean;

/**
 * Reply to a nickname or signature change; only status and message are read.
 */
public class UpdataUserNameBean extends BaseBean {
}
