/*
 * Callback contract between HomeFragmentPresenter and the home screens. Each request has a Failed
 * method taking the status code and message from onFail, a Success method taking the parsed bean,
 * and an argument-less Error method from onError. An implementer must supply all of them, even if,
 * like HomeCoachFragment, it leaves the ones for other requests empty.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.HomeCoachLableBean;
import com.welvivex.bean.HomeConsultLableBean;
import com.welvivex.bean.HomeMaterialLabelBean;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.bean.HomeVideoClassLabelBean;

public interface HomeFragmentView extends BaseView {
    void getHomeTalkFailed(int statueCode, String message);

    void getHomeTalkSuccess(HomeTalkLableBean t);

    void getHomeTalkError();

    void getHomeConsultFailed(int statueCode, String message);

    void getHomeConsultSuccess(HomeConsultLableBean t);

    void getHomeConsultError();

    void getHomeVideoClassFailed(int statueCode, String message);

    void getHomeVideoClassSuccess(HomeVideoClassLabelBean t);

    void getHomeVideoClassError();

    void getHomeCoachFailed(int statueCode, String message);
    void getHomeCoachSuccess(HomeCoachLableBean t);
    void getHomeCoachError();

    void getContactPhoneSuccess(ContactPhoneBean t);
    void getContactPhoneError();
    void getContactPhoneFailed(int statueCode, String message);

    void getHomeMaterialFailed(int statueCode, String message);

    void getHomeMaterialSuccess(HomeMaterialLabelBean t);

    void getHomeMaterialError();

}
