package com.welvivex.bean;

/**
 * Reply of saving a talk or material evaluation or a reply to one; only status and message are
 * read.
 */
public class AddTalkEvaluateBean extends BaseBean {
}
