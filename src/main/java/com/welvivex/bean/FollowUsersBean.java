package com.welvivex.bean;

/**
 * Reply of following several users at once; only status and message are read.
 */
public class FollowUsersBean extends BaseBean {
}
