/*
 * Loading-feedback contract: show a progress tip, then replace it with a success, failure or
 * custom result tip.
 */
package com.welvivex.base;

import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public interface BaseView {
    void showloading();
    void showloading(String msg);
    void showloadingCustom(String tip,int loadingState);
    void hideloading();
    void hideloadingSuccess();
    void hideloadingFailed();
    void hideloadingCustom(String tip,int loadingState);
    void hideloadingCustomWithDismiss(String tip, int loadingState,TipLoadDialog.DismissListener dismissListener);

}
