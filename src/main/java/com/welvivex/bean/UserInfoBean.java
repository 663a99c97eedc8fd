package com.welvivex.bean;

/**
 * A user-info reply. It has the shape of UserLoginBean, so its data is a UserLoginBean.data and
 * it can be stored like a login reply.
 */
public class UserInfoBean extends UserLoginBean {
}
