/*
 * Presenter for the settings screen; start only checks view attachment.
 */
package com.welvivex.Activity.PersonalCenter.Setting;

import com.welvivex.base.BasePresenter;

public class SettingPresenter  extends BasePresenter<SettingView> {
    @Override
    protected void start() {
        if(!isAttach()) return;
    }
}
