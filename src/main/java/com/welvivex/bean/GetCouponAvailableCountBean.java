package com.welvivex.bean;

/**
 * Reply of the available coupon count request; only status and message are read.
 */
public class GetCouponAvailableCountBean extends BaseBean {
}
