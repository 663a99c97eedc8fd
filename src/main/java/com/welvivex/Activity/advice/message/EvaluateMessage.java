package com.welvivex.Activity.advice.message;

/**
 * 评价订单成功
 */
public class EvaluateMessage {
}
