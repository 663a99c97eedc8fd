package com.welvivex.bean;

/**
 * Reply of the report-comment request; callers read only status and message.
 */
public class ReportCommentBean extends BaseBean {
}
