package com.welvivex.bean;

/**
 * Reply of the home consult label request; callers read only status and message.
 */
public class HomeConsultLableBean extends BaseBean {
}
