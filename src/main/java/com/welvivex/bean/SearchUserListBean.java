/*
 * Declares no members, so it carries only what SearchProfessionalListBean provides.
 */
package com.welvivex.bean;

public class SearchUserListBean extends SearchProfessionalListBean {
}
