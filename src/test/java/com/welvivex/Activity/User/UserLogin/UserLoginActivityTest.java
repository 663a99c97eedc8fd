/*
 * Drives the password login screen under Robolectric, always reaching it the way a user would: by
 * building LoginHomeActivity, clicking its switch and launching the intent that switch started.
 * Each test first registers a phone through logIn and then clears the stored user info, so any
 * logged-in state checked afterwards can only come from the screen itself. The cases cover a
 * successful login that continues through HomeActivity into PopSubscribeActivity, with the follow
 * checked against the backend over HTTP. They also cover the rejections that keep the user logged
 * out, and a password reset with an SMS code followed by a login with the new password.
 */
package com.welvivex.Activity.User.UserLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.User.LoginHomeActivity;
import com.welvivex.Activity.User.findword.UserFindPasswordActivity;
import com.welvivex.Activity.User.register.PopSubscribeActivity.PopSubscribeActivity;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.common.CommonMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserLoginActivityTest extends AppTest {

    /** The password screen as the login home's switch opens it. */
    private UserLoginActivity passwordScreen() {
        // The login screen is built from the intent LoginHomeActivity actually started rather than
        // a hand-made one, so whatever the login home passes along reaches the screen as it does
        // in the app.
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        click(home, R.id.switchTo);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
    }

    /**
     * Both fields are set in one call; passing an empty string leaves that field blank, which the
     * rejection test uses to trigger the client-side empty-password tip.
     */
    private static void type(UserLoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void passwordLoginIsStoredAndCarriedByTheFollowCallsOfPopSubscribe() throws Exception {
        // The account id is kept to prove the screen's login stores the same user, and the token
        // is kept so that a new login can be recognised by a different token after the prefs are
        // cleared.
        int id = logIn("13800000101", "secret1").data.id;
        String oldToken = prefs().getString("USERTOKEN");
        prefs().clearUserInfoBean();

        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        click(home, R.id.switchTo);
        ActivityController<UserLoginActivity> controller =
                Robolectric.buildActivity(UserLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        UserLoginActivity activity = controller.get();
        type(activity, "13800000101", "secret1");
        click(activity, R.id.cb_agree);
        click(activity, R.id.login);

        // Login must succeed only because cb_agree was ticked first; a changed USERTOKEN shows a
        // fresh login call rather than a leftover value in prefs.
        assertTrue(CommonMethod.isLogin());
        assertEquals(id, prefs().getInt("ID"));
        assertNotEquals(oldToken, prefs().getString("USERTOKEN"));
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class, nextActivity(activity));

        // The controller is kept so that a CLEAR_TOP intent can be delivered to the already
        // finished login activity as a new intent, and that path is expected to start
        // PopSubscribeActivity.
        controller.newIntent(new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopSubscribeActivity.class.getName(), next.getComponent().getClassName());
        PopSubscribeActivity pop = Robolectric.buildActivity(PopSubscribeActivity.class, next).setup().get();
        settle();
        RecyclerView list = pop.findViewById(R.id.recyclervie);
        // Row 1 of the recommendation list is expected to show 王学姐; tapping its card_sub selects
        // that row before the submit.
        assertEquals("王学姐", ((TextView) row(list, 1).findViewById(R.id.txt_username)).getText().toString());
        row(list, 1).findViewById(R.id.card_sub).performClick();
        click(pop, R.id.txt_submit);

        assertEquals("订阅成功", tipText());
        // The count is read back through the backend API with the stored id and token, so it
        // matches only when the subscription reached the backend under the new login.
        assertEquals(2, myFollowCount());
        // Waiting 1600 ms gives the pop screen's delayed finish time to run before isFinishing is
        // checked.
        wait(Duration.ofMillis(1600));
        assertTrue(pop.isFinishing());
    }

    /** The stored user's follow count, read from the backend with the stored login. */
    private int myFollowCount() throws Exception {
        // The stored id and token go in the headers, and the id is sent again as a form field.
        Request request = new Request.Builder()
                .url(backend.url() + "/api_v2.0/personal_center.asmx/GetUserInfo")
                .header("userId", String.valueOf(prefs().getInt("ID")))
                .header("userToken", prefs().getString("USERTOKEN"))
                .post(new FormBody.Builder().add("userId", String.valueOf(prefs().getInt("ID"))).build())
                .build();
        // Try-with-resources closes the response; the body is parsed with the same UserLoginBean
        // type used for login, and only data.myFollowCount is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), UserLoginBean.class).data.myFollowCount;
        }
    }

    @Test
    public void wrongPasswordOrUntickedAgreementKeepsTheUserLoggedOut() throws Exception {
        // Registers the account and clears the stored user, so the password screen starts logged
        // out.
        logIn("13800000102", "secret1");
        prefs().clearUserInfoBean();

        UserLoginActivity activity = passwordScreen();
        type(activity, "13800000102", "secret1");
        // First attempt with the correct password but without ticking the agreement; the user must
        // stay logged out.
        click(activity, R.id.login);
        assertFalse(CommonMethod.isLogin());

        // With the agreement now ticked, the wrong password is the only reason for the rejection
        // and its tip.
        click(activity, R.id.cb_agree);
        type(activity, "13800000102", "wrong12");
        click(activity, R.id.login);
        assertEquals("密码错误", tipText());
        assertFalse(CommonMethod.isLogin());

        // An empty password is caught by the screen, whose tip comes from a string resource; the
        // activity stays open.
        type(activity, "13800000102", "");
        click(activity, R.id.login);
        assertEquals(activity.getString(R.string.menu_login_activity_check_password1), tipText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        logIn("13800000104", "secret1");
        prefs().clearUserInfoBean();
        UserLoginActivity login = passwordScreen();
        click(login, R.id.user_login_fogetpass);
        Intent next = shadowOf(login).getNextStartedActivity();
        UserFindPasswordActivity reset = Robolectric.buildActivity(UserFindPasswordActivity.class, next).setup().get();
        settle();

        ((EditText) reset.findViewById(R.id.et_mobile)).setText("13800000104");
        ((EditText) reset.findViewById(R.id.et_identifyingimg)).setText(backend.lastCaptcha().toLowerCase());
        // The SMS code must be requested here before backend.lastCode can return a code for this
        // phone.
        click(reset, R.id.tv_identifyingCode);
        ((EditText) reset.findViewById(R.id.et_identifyingCode)).setText(backend.lastCode("13800000104"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass9");
        ((EditText) reset.findViewById(R.id.et_password_two)).setText("newpass8");
        // The confirmation differs from the password, so the reset is expected to stop with a
        // mismatch tip.
        click(reset, R.id.btn_register);
        assertEquals("两次输入密码不一致", tipText());

        ((EditText) reset.findViewById(R.id.et_password_two)).setText("newpass9");
        click(reset, R.id.btn_register);
        assertEquals("密码重置成功", tipText());
        // After the success tip, the 1600 ms wait lets the reset screen finish itself.
        wait(Duration.ofMillis(1600));
        assertTrue(reset.isFinishing());

        // A new password screen from the login home shows that the backend now accepts newpass9
        // for this phone.
        UserLoginActivity again = passwordScreen();
        type(again, "13800000104", "newpass9");
        click(again, R.id.cb_agree);
        click(again, R.id.login);
        assertTrue(CommonMethod.isLogin());
    }
}
