package com.netease.nim.uikit.uinfo;

/**
 * Stand-in for the NetEase IM UI kit, which no registry serves: without the IM server's user
 * cards, a user's title is the account itself.
 */
public class UserInfoHelper {
    public static String getUserTitleName(String account) {
        return account;
    }
}
