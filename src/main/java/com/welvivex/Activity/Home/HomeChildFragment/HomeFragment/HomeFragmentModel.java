/*
 * Sends an asynchronous request for the given URL and content, choosing by tag the bean class that
 * the response is parsed into, and passes results to the listener set through setHttplistner. That
 * listener must be set before getRemoteData is called, or the helper receives null. The
 * two-argument overload does nothing and getLocalData returns null.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AdVertisementBean;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.HomeCoachLableBean;
import com.welvivex.bean.HomeConsultLableBean;
import com.welvivex.bean.HomeMaterialLabelBean;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.bean.HomeVideoClassLabelBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class HomeFragmentModel implements BaseModel {
    /**
     * Tag values 0 to 6 are distinct; each selects one response bean type in getRemoteData.
     */
    public static final int HOMETALK = 0;

    public static final int HOMECONSULT = 1;

    public static final int HOMEVIDEOCLASS = 2;

    public static final int HOMECOACH = 3;

    public static final int GET_CONTACTPHONE = 4;

    public static final int HOMEMATERIAL = 5;

    public static final int GETADVERTISEMENT = 6;
    /**
     * Null until setHttplistner is called.
     */
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String content, int tag) {
        // A tag outside 0 to 6 matches no case, so no request is sent.
        switch (tag) {
            case HOMETALK:
                new Httphelper<HomeTalkLableBean>(httplistener, HomeTalkLableBean.class).getAsynHttp(url, content);
                break;
            case HOMECONSULT:
                new Httphelper<HomeConsultLableBean>(httplistener, HomeConsultLableBean.class).getAsynHttp(url, content);
                break;
            case HOMEVIDEOCLASS:
                new Httphelper<HomeVideoClassLabelBean>(httplistener, HomeVideoClassLabelBean.class).getAsynHttp(url, content);
                break;
            case HOMECOACH:
                new Httphelper<HomeCoachLableBean>(httplistener, HomeCoachLableBean.class).getAsynHttp(url, content);
                break;
            case GET_CONTACTPHONE:
                new Httphelper<ContactPhoneBean>(httplistener, ContactPhoneBean.class).getAsynHttp(url, content);
                break;
            case HOMEMATERIAL:
                new Httphelper<HomeMaterialLabelBean>(httplistener, HomeMaterialLabelBean.class).getAsynHttp(url, content);
                break;
            case GETADVERTISEMENT:
                new Httphelper<AdVertisementBean>(httplistener, AdVertisementBean.class).getAsynHttp(url, content);
                break;
        }
    }

    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public Object getLocalData() {
        // There is no local data source, so callers always get null.
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }
}
