/*
 * Adds one public string, data, to whatever BaseBean declares; Gson fills it from the data key.
 */
package com.welvivex.bean;

/**
 * 获取验证码后回传信息bean类
 */

@SuppressWarnings("WeakerAccess")
public class VerificationCodeBean extends BaseBean {

    public String data;

}
