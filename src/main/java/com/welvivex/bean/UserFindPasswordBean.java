/*
 * Declares no members, so it carries only what BaseBean provides.
 */
package com.welvivex.bean;

public class UserFindPasswordBean extends BaseBean {
}
