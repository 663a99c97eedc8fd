/*
 * Seeds one backend user and logs in through Httphelper three times. Each call gets its own
 * Recorder, so a callback from one call cannot show up in another's result.
 */
package com.welvivex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welvivex.AppTest;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.constant.Constant;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The three ways a call through Httphelper ends: onSuccess, onFail(status, message), onError. */
public class HttphelperTest extends AppTest {

    /**
     * Each callback only stores its argument, so which field is set shows which path ran.
     */
    private static class Recorder implements Httplistener<UserLoginBean> {
        UserLoginBean bean;
        String fail;
        boolean error;

        @Override
        public void onSuccess(UserLoginBean bean) {
            this.bean = bean;
        }

        @Override
        public void onFail(int state, String content) {
            fail = state + " " + content;
        }

        @Override
        public void onError() {
            error = true;
        }
    }

    private Recorder login(String password) {
        Recorder recorder = new Recorder();
        new Httphelper<>(recorder, UserLoginBean.class).getAsynHttp(
                Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/Login",
                "{\"phone\":\"13900000009\",\"pwd\":\"" + password + "\"}");
        // The recorder is read only after settle(), so an asynchronous callback is included.
        settle();
        return recorder;
    }

    @Test
    public void statusDecidesBetweenSuccessAndFailAndTransportErrorsGoToOnError() {
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13900000009");
        user.put("password", "right1");
        user.put("name", "Wang");
        backend.add("users", user);

        Recorder ok = login("right1");
        assertNotNull(ok.bean);
        assertEquals(200, ok.bean.getStatus());
        assertEquals("Wang", ok.bean.data.name);
        assertNotNull(ok.bean.data.userToken);

        // A wrong password ends in onFail: status 400 and the backend's message, joined by one
        // space.
        assertEquals("400 密码错误", login("wrong1").fail);

        // Port 1 on the loopback address is expected to refuse the connection, so the call ends in
        // onError, not onFail.
        Constant.WELVIVEX_SERVICERS_URL = "http://127.0.0.1:1";
        Recorder error = login("right1");
        assertEquals(true, error.error);
    }
}
