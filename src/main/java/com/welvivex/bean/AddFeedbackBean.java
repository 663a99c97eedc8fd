package com.welvivex.bean;

/**
 * Reply of submitting feedback; only status and message are read.
 */
public class AddFeedbackBean extends BaseBean {
}
