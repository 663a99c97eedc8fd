package com.welvivex.bean;

/**
 * Reply of the evaluation reply request; callers read only status and message.
 */
public class ReplyEvaluateBean extends BaseBean {
}
