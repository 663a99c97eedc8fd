/*
 * Callbacks the presenter uses to deliver a column page, a contact image, or a shared error.
 */
package com.welvivex.Activity.talkcolumn;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.TalkColumnHomeBean;

public interface TalkColumnView extends BaseView {

    void getTalkColumnSuccess(TalkColumnHomeBean result);

    void getTalkColumnError();

    /**
     * Contact image loaded.
     */
    void getTalkColumnSuccess(ContactImgBean result);
}
