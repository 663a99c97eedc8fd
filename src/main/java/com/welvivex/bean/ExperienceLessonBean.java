package com.welvivex.bean;

/**
 * Reply of the user's course list; only status and message are read.
 */
public class ExperienceLessonBean extends BaseBean {
}
