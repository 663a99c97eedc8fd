package com.welvivex.Activity.advice.message;

/**
 * 查看个人资料
 */
public class CheckPersonalMessage {
}
