package com.zalrotro.user.login;

/**
 * Told how a login started from the old login screens ended.
 */
public interface LoginCallback {
    void loginSuccess();

    void loginFail();
}
