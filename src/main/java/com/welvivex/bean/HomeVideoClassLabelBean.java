package com.welvivex.bean;

/**
 * Reply of the home video class label request; callers read only status and message.
 */
public class HomeVideoClassLabelBean extends BaseBean {
}
