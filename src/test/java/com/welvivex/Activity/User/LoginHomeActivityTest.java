/*
 * Tests the phone login home and the screens after it: the verification-code screen, registration
 * step two and the agreement pages. codeScreen types a phone, ticks the agreement, and builds the
 * code screen from the intent the login button started. typeCodes copies into the form the captcha
 * and SMS code that the fake backend recorded. A registered phone logs in and stores its login in
 * prefs, while a new phone goes to UserRegisterStep2Activity to set name, sex and avatar. Invalid
 * input must leave the user logged out with no screen opened.
 */
package com.welvivex.Activity.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginWithVerificationActivity;
import com.welvivex.Activity.User.register.UserRegisterStep2Activity;
import com.welvivex.common.CommonMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class LoginHomeActivityTest extends AppTest {

    /** Types the phone on the login home, ticks the agreement and goes on to the code screen. */
    private UserLoginWithVerificationActivity codeScreen(String phone) {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_mobile)).setText(phone);
        click(home, R.id.cb_agree);
        click(home, R.id.login);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserLoginWithVerificationActivity.class.getName(), next.getComponent().getClassName());
        UserLoginWithVerificationActivity activity =
                Robolectric.buildActivity(UserLoginWithVerificationActivity.class, next).setup().get();
        settle();
        return activity;
    }

    /** Types the captcha shown, asks for the SMS code and types the code the backend sent. */
    private void typeCodes(UserLoginWithVerificationActivity activity, String phone) {
        ImageView captcha = activity.findViewById(R.id.register_getcode_img);
        // The captcha image must have loaded as a bitmap before its text is typed.
        assertTrue(captcha.getDrawable() instanceof BitmapDrawable);
        ((EditText) activity.findViewById(R.id.et_identifyingimg)).setText(backend.lastCaptcha());
        click(activity, R.id.register_getcode);
        // Asking for the SMS code makes the backend record a code for this phone, which is then
        // read back and typed.
        assertNotNull(backend.lastCode(phone));
        ((EditText) activity.findViewById(R.id.et_identifyingCode)).setText(backend.lastCode(phone));
    }

    @Test
    public void smsCodeLogsInARegisteredPhoneAndStoresTheLogin() throws Exception {
        int id = logIn("13800000011", "secret1").data.id;
        // logIn creates the account. Clearing the stored user info then leaves a phone that is
        // registered but logged out.
        prefs().clearUserInfoBean();

        UserLoginWithVerificationActivity activity = codeScreen("13800000011");
        typeCodes(activity, "13800000011");
        click(activity, R.id.btn_register);
        // The 1.6 simulated seconds pass before the next activity is checked. The wrong-code test
        // waits the same time to show that nothing opens.
        wait(Duration.ofMillis(1600));

        assertTrue(CommonMethod.isLogin());
        assertEquals(id, prefs().getInt("ID"));
        assertFalse(prefs().getString("USERTOKEN").isEmpty());
        assertEquals(HomeActivity.class, nextActivity(activity));
    }

    @Test
    public void newPhoneRegistersWithNameAndAvatar() throws Exception {
        UserLoginWithVerificationActivity activity = codeScreen("13900000022");
        typeCodes(activity, "13900000022");
        click(activity, R.id.btn_register);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserRegisterStep2Activity.class.getName(), next.getComponent().getClassName());

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        UserRegisterStep2Activity step2 = Robolectric.buildActivity(UserRegisterStep2Activity.class, next).setup().get();
        ((EditText) step2.findViewById(R.id.et_nick)).setText("小林");
        click(step2, R.id.rb_girl);
        click(step2, R.id.user_photo3);
        Intent picker = shadowOf(step2).getNextStartedActivityForResult().intent;
        File photo = new File(step2.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is simulated with a file URI to a JPEG in the cache dir. The avatar
        // is uploaded right away, and its URL under backend.url()/files/ is stored as PHOTOURL
        // before registering.
        shadowOf(step2).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        String photoUrl = prefs().getString("PHOTOURL");
        assertTrue(photoUrl.startsWith(backend.url() + "/files/"));

        click(step2, R.id.btn_register);
        assertTrue(CommonMethod.isLogin());
        assertEquals("小林", prefs().getString("NAME"));
        // Choosing rb_girl is stored as SEX "1".
        assertEquals("1", prefs().getString("SEX"));
        assertEquals(photoUrl, prefs().getString("PHOTOURL"));
        assertEquals(HomeActivity.class, nextActivity(step2));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNothingIsStored() throws Exception {
        logIn("13800000033", "secret1");
        prefs().clearUserInfoBean();

        UserLoginWithVerificationActivity activity = codeScreen("13800000033");
        typeCodes(activity, "13800000033");
        // The wrong code always differs from the one the backend sent: "000000", unless that is
        // the real code, in which case "111111".
        String wrong = "000000".equals(backend.lastCode("13800000033")) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_identifyingCode)).setText(wrong);
        click(activity, R.id.btn_register);

        assertEquals("登录失败", tipText());
        assertFalse(CommonMethod.isLogin());
        wait(Duration.ofMillis(1600));
        assertEquals(null, nextActivity(activity));
    }

    @Test
    public void voiceCodeFromTheNoCodeHelpLogsIn() throws Exception {
        logIn("13800000055", "secret1");
        prefs().clearUserInfoBean();

        UserLoginWithVerificationActivity activity = codeScreen("13800000055");
        click(activity, R.id.btn_register_noaccess);
        // The no-code help shows login_dialogRel. The voice code is requested from it after the
        // captcha is typed, and a toast confirms that it was sent.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_dialogRel).getVisibility());
        ((EditText) activity.findViewById(R.id.et_identifyingimg)).setText(backend.lastCaptcha());
        click(activity, R.id.login_dialogRel_telText);
        assertEquals("发送成功请注意接听", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_identifyingCode)).setText(backend.lastCode("13800000055"));
        click(activity, R.id.btn_register);
        assertTrue(CommonMethod.isLogin());
    }

    @Test
    public void untickedAgreementOrShortPhoneStaysOnTheLoginHome() {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_mobile)).setText("13800000044");
        click(home, R.id.login);
        // Without the agreement ticked, login is refused with a toast.
        assertEquals("请先阅读并勾选同意协议", ShadowToast.getTextOfLatestToast());

        click(home, R.id.cb_agree);
        ((EditText) home.findViewById(R.id.et_mobile)).setText("1380000");
        click(home, R.id.login);
        // A 7-digit number is refused with a tip rather than a toast, and no screen opens.
        assertEquals("手机号输入有误！请重新输入", tipText());
        assertEquals(null, nextActivity(home));

        click(home, R.id.switchTo);
        // switchTo leads to the password login screen.
        assertEquals(UserLoginActivity.class, nextActivity(home));
    }

    @Test
    public void agreementLinksOpenTheLocalPages() {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        TextView sign = home.findViewById(R.id.text_sign4);
        ClickableSpan[] links = ((Spanned) sign.getText()).getSpans(0, sign.getText().length(), ClickableSpan.class);
        // The agreement text holds clickable spans in order: the first opens UserAgreeActivity and
        // the second opens PrivacyActivity.
        links[0].onClick(sign);
        assertEquals(UserAgreeActivity.class, nextActivity(home));
        links[1].onClick(sign);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        // The privacy page loads its HTML from the app's assets. Both asset files are then read
        // back to check that they exist and contain HTML.
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.tvContent)).getLastLoadedUrl());
        assertTrue(asset(page, "privacy.html").contains("<html"));
        assertTrue(asset(page, "jymarket_user_agree.html").contains("<html"));
    }

    /**
     * Reads a whole asset as UTF-8. A missing asset fails the test with an AssertionError naming
     * the file, not a bare IOException.
     */
    private static String asset(Activity activity, String name) {
        try (java.io.InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(name, e);
        }
    }
}
