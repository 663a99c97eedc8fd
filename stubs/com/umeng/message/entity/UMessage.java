// Stand-in for Umeng's push SDK (see PushAgent): a push message; custom is the app's payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
