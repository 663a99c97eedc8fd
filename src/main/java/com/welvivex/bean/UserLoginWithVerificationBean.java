/*
 * Declares no members, so it carries only what UserLoginBean provides.
 */
package com.welvivex.bean;

public class UserLoginWithVerificationBean extends UserLoginBean {
}
