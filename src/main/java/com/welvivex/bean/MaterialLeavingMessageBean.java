package com.welvivex.bean;

/**
 * Reply of the material leaving-message list request; callers read only status and message.
 */
public class MaterialLeavingMessageBean extends BaseBean {
}
