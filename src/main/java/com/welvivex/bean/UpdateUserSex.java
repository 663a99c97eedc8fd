package com.welvivex.bean;

/**
 * Reply to a sex change; only status and message are read.
 */
public class UpdateUserSex extends BaseBean {
}
