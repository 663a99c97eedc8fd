/*
 * Declares nothing, so it carries exactly the fields and accessors inherited from UserLoginBean.
 */
package com.welvivex.bean;

public class UserRegisterBean extends UserLoginBean{

}
