/*
 * Screen callback that receives the string WelcomePresenter.gotoHome forwards after its delay.
 */
package com.welvivex.Activity.Welcome;

import com.welvivex.base.BaseView;

public interface WelcomeView extends BaseView {

    void gotoHome(String firstOrLogin);
}
