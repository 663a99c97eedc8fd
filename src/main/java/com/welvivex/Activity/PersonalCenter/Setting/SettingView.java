/*
 * Empty view contract for the settings screen, adding nothing beyond BaseView.
 */
package com.welvivex.Activity.PersonalCenter.Setting;

import com.welvivex.base.BaseView;

public interface SettingView extends BaseView{

}
