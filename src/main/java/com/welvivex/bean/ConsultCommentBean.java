package com.welvivex.bean;

/**
 * Reply of saving a consult evaluation; only status and message are read.
 */
public class ConsultCommentBean extends BaseBean {
}
