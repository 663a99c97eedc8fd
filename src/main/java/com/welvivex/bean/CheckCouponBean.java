package com.welvivex.bean;

/**
 * Reply of checking a coupon; only status and message are read.
 */
public class CheckCouponBean extends BaseBean {
}
