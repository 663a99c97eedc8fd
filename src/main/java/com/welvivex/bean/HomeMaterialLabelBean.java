package com.welvivex.bean;

/**
 * Reply of the home material label request; callers read only status and message.
 */
public class HomeMaterialLabelBean extends BaseBean {
}
