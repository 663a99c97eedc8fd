/*
 * Declares no fields of its own; it carries only what BaseBean defines.
 */
package com.welvivex.bean;

public class AddCourseCommentBean extends BaseBean {
}
