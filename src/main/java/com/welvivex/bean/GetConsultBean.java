package com.welvivex.bean;

/**
 * Reply of the consult request sent from the pay flow; only status and message are read.
 */
public class GetConsultBean extends BaseBean {
}
