package com.welvivex.user.myinformation;

import android.content.Context;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;

/**
 * Entry of the old screens to a user's information page, which the app's personal page shows.
 */
public class MyInformActivity {

    public static void stActivity(Context context, String userId) {
        PresonalPageActivity.startAction(context, Integer.parseInt(userId));
    }
}
