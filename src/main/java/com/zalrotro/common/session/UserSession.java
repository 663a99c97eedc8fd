/*
 * Holds the logged-in user's identity, chat credentials, token and two flags in one process-wide
 * instance whose public fields callers read and write directly. clear() resets every one of these
 * fields, so a later login starts from empty values.
 */
package com.zalrotro.common.session;

/**
 * The logged-in user of the old framework, held in memory for the whole process.
 */
public class UserSession {
    /**
     * Created when the class loads, so getInstance needs no locking and every caller shares the
     * same fields.
     */
    private static final UserSession INSTANCE = new UserSession();

    public String userId;
    public String userName;
    public String phone;
    public String userPhone;
    public String face;
    public String photoUrl;
    public String hxId;
    public String hxPassword;
    public String easemobName;
    public String chatAccount;
    public String accountId;
    public String token;
    public String identity;
    public String identityType;
    public String userType;
    public String masterStatus;
    public boolean needUpdate;
    public boolean seniorityApplied;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** Forgets the logged-in user (logout). */
    public void clear() {
        // Chained assignment sets each string to null; the two booleans below go back to false,
        // their default.
        userId = userName = phone = userPhone = face = photoUrl = null;
        hxId = hxPassword = easemobName = chatAccount = accountId = token = null;
        identity = identityType = userType = masterStatus = null;
        needUpdate = false;
        seniorityApplied = false;
    }
}
