package com.huawei.hms.support.api.push;

/**
 * Stand-in for Huawei's HMS push SDK, which no registry serves: the app uses only the nested
 * {@link Event} type, as a parameter type.
 */
public class PushReceiver {

    public static class Event {
    }
}
