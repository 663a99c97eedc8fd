package com.welvivex.bean;

/**
 * Reply of the general search request; callers read only status and message.
 */
public class SearchBean extends BaseBean {
}
