package com.welvivex.bean;

/**
 * Reply of following or unfollowing a user; only status and message are read.
 */
public class FollowSomeOneBean extends BaseBean {
}
