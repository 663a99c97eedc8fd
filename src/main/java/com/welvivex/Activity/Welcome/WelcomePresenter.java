/*
 * Delays a hand-off to the welcome screen: gotoHome waits 1500 ms, then passes its string to the
 * attached view's gotoHome.
 */
package com.welvivex.Activity.Welcome;

import android.os.Handler;

import com.welvivex.base.BasePresenter;

public class WelcomePresenter extends BasePresenter<WelcomeView> {
    @Override
    protected void start() {
        if (this.isAttach()==false){
            return;
        }
    }



    public void gotoHome(final String json){
        if (this.isAttach()==false){
            return;
        }
        // A Handler built with no arguments posts to the calling thread's Looper, so run()
        // executes on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the view can detach during the 1500 ms wait, in which case
                // the hand-off is dropped.
                if (WelcomePresenter.this.isAttach()==false){
                    return;
                }
                view.gotoHome(json);

            }
        },1500);

    }
}
