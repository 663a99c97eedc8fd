package com.zalrotro.user.account;

import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;

/**
 * Logs the user out of the old screens: forgets the saved and the in-memory login.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void CleanData() {
        UserPrefs.clear();
        UserSession.getInstance().clear();
    }
}
