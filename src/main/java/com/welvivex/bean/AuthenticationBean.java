package com.welvivex.bean;

/**
 * Reply of submitting the student authentication; only status and message are read.
 */
public class AuthenticationBean extends BaseBean {
}
