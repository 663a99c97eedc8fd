package com.welvivex.bean;

/**
 * Material list reply in My Release; callers read only status and message.
 */
public class MaterialListBean extends BaseBean {
}
