package com.welvivex.bean;

/**
 * Reply to an IM token update; only status and message are read.
 */
public class UpdateIMtokenBean extends BaseBean {
}
