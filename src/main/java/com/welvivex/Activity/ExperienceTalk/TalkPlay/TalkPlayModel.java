/*
 * Sends the talk-play requests: getRemoteData(url, params, tag) chooses a response bean class from
 * the tag and starts an asynchronous GET through Httphelper. Results go to the listener passed to
 * setHttplistner, so that method must be called before any request.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class TalkPlayModel implements BaseModel {


    private Httplistener httplistener;

    /**
     * These tag values select the response bean class; an unknown tag sends no request.
     */
    public static final int GETTALKPPTLIST = 0x01;
    public static final int GETTALKCONTENTLIST = 0x02;
    public static final int GET_AUDIOPLAY_AUTH = 0x03;

    /**
     * This untagged overload sends nothing.
     */
    @Override
    public void getRemoteData(String url, String params) {
    }

    @Override
    public void getRemoteData(String url, String params, int tag) {
        switch (tag) {
            case GETTALKPPTLIST:
                new Httphelper(httplistener, TalkChapterMinBean.class).getAsynHttp(url, params);
                break;
            case GETTALKCONTENTLIST:
                new Httphelper(httplistener, TalkChapterListBean.class).getAsynHttp(url, params);
                break;
            case GET_AUDIOPLAY_AUTH:
                new Httphelper(httplistener, AudioPlayAuthBean.class).getAsynHttp(url, params);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        // Offers no local data.
        return null;
    }

}
