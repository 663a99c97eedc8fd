/*
 * Sends the home screen's network requests and passes each result to a HomeFragmentView. Every
 * public fetch method follows one pattern: return early if isAttach() is false, build a JSON body
 * with Gson, create a fresh HomeFragmentModel, and register an Httplistener. It then calls
 * getRemoteData with an endpoint under Constant.WELVIVEX_SERVICERS_URL, the body as a string, and
 * an integer. Each listener maps onFail, onSuccess and onError to the matching Failed, Success and
 * Error view method, checking isAttach() again first so that a reply arriving after the state has
 * changed is dropped. Because a new model is made per call, concurrent requests each keep their
 * own listener.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.HomeCoachLableBean;
import com.welvivex.bean.HomeConsultLableBean;
import com.welvivex.bean.HomeMaterialLabelBean;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.bean.HomeVideoClassLabelBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentView> {
    @Override
    protected void start() {
        // Nothing is loaded on start; requests begin only when a fragment calls one of the fetch
        // methods.
        if (!isAttach()) {
            return;
        }
    }
    /**
     * Loads the home index data for one user. The body is just the user id, for example userId 12
     * sends {"userId":12}.
     */
    public void getHomeTalk(int userId){
        if (!isAttach()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        HomeFragmentModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<HomeTalkLableBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                // The reply comes back later, so the attach state is checked again rather than
                // relying on the check made before sending.
                if (!isAttach()) {
                    return;
                }
                view.getHomeTalkFailed(statueCode, message);
            }

            @Override
            public void onSuccess(HomeTalkLableBean t) {
                if (!isAttach()) {
                    return;
                }
                view.getHomeTalkSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getHomeTalkError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/home.asmx/GetIndexData", jsonObject.toString(), 0);
    }
    //咨询
    public void getHomeConsult(int page,int userId){
        // Sends both the user id and the page. For example, page 2 for user 12 gives
        // {"userId":12,"page":2}, with the keys in insertion order as Gson's JsonObject keeps
        // them.
        if (!isAttach()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId" ,userId);
        jsonObject.addProperty("page",page);
        // Held as BaseModel here, so only the setHttplistner and getRemoteData calls shown are
        // needed from it.
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<HomeConsultLableBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                if (!isAttach()){
                    return;
                }
                view.getHomeConsultFailed(statueCode, message);
            }

            @Override
            public void onSuccess(HomeConsultLableBean t) {
                if (!isAttach()){
                    return;
                }
                view.getHomeConsultSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()){
                    return;
                }
                view.getHomeConsultError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/home.asmx/GetConsultServiceTablePage", jsonObject.toString(), 1);

    }

    /**
     * 获取资料页面数据
     * @param page
     * @param userId
     */
    public void getHomeMaterial(int page, int userId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("page", page);
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<HomeMaterialLabelBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                if (!isAttach()) {
                    return;
                }
                view.getHomeMaterialFailed(statueCode, message);
            }

            @Override
            public void onSuccess(HomeMaterialLabelBean t) {
                if (!isAttach()) {
                    return;
                }
                view.getHomeMaterialSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getHomeMaterialError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetDatumTablePage ", jsonObject.toString(), 5);

    }
    /**
     * Paged video course list. It uses the same body shape as the consult and material calls; only
     * the endpoint and the integer argument differ.
     */
    public void getHomeVideoClass(int page,int userId){
        if (!isAttach()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId" ,userId);
        jsonObject.addProperty("page" ,page);
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<HomeVideoClassLabelBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                if (!isAttach()){
                    return;
                }
                view.getHomeVideoClassFailed(statueCode, message);
            }

            @Override
            public void onSuccess(HomeVideoClassLabelBean t) {
                if (!isAttach()){
                    return;
                }
                view.getHomeVideoClassSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()){
                    return;
                }
                view.getHomeVideoClassError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/home.asmx/GetVideoCourseTablePage", jsonObject.toString(), 2);

    }
    /**
     * Takes no arguments, so the body is the empty object {}. The coach fragment calls this both
     * on its timed first load and on pull-to-refresh.
     */
    public void getHomeCoachClass(){
        if (!isAttach()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<HomeCoachLableBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                if (!isAttach()){
                    return;
                }
                view.getHomeCoachFailed(statueCode, message);
            }

            @Override
            public void onSuccess(HomeCoachLableBean t) {
                if (!isAttach()){
                    return;
                }
                view.getHomeCoachSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()){
                    return;
                }
                view.getHomeCoachError();
            }
        });
        // The reply's list field is what HomeCoachFragment loads as a URL, so this endpoint's data
        // drives that screen's WebView.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/home.asmx/GetCoachTablePage", jsonObject.toString(), 3);

    }
        /**
         * Also posts an empty {} body. The result reaches the view only through
         * getContactPhoneSuccess, getContactPhoneFailed or getContactPhoneError.
         */
        public void getContactPhone(){
        if (!isAttach()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<ContactPhoneBean>() {
            @Override
            public void onFail(int statueCode, String message) {
                if (!isAttach()){
                    return;
                }
                view.getContactPhoneFailed(statueCode,message);
            }

            @Override
            public void onSuccess(ContactPhoneBean t) {
                if (!isAttach()){
                    return;
                }
                view.getContactPhoneSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()){
                    return;
                }
                view.getContactPhoneError();
            }
        });
        // The final integer differs per endpoint: 4 for this one, 3 for coach, and 0 to 2 and 5
        // for the others. It is passed to the model as is.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/home.asmx/GetContactPhone",jsonObject.toString(),4);
    }
}
