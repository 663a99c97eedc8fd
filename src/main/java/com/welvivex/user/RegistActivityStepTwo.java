/*
 * Runs the second registration step: it collects a nickname, password and optional avatar, then
 * registers the account and signs the user in. Phone, phone code and invite code come in as intent
 * extras from the previous step. The avatar path runs separately through CameraHelper (click,
 * permission result, activity result, then callBack), uploads the picture as Base64 JPEG and keeps
 * the returned URL in uploadedPhotoUrl. The register button validates the input, sends whatever
 * URL is set at that moment, and on success saves the user, posts LOGIN_SUCESS on RxBus and opens
 * the home screen.
 */
package com.welvivex.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.house.HomActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CameraHelper;
import com.zalrotro.yunxin.ChatLoginManager;

import java.io.ByteArrayOutputStream;

public class RegistActivityStepTwo extends BaseActivity implements CameraHelper.PhotoCallback {

    @Bind(R.id.tv_country_number)
    TextView tvCountryNumber;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Created in onCreate with this activity as its callback, so a picked photo ends up in
     * callBack.
     */
    CameraHelper photoPicker;
    @Bind(R.id.user_img)
    ImageView userImg;
    private String phone;
    private String phoneCode;
    private String inviteCode;
    /**
     * Set only by a successful upload response. It stays null if no photo was picked or the upload
     * has not answered before register is tapped.
     */
    private String uploadedPhotoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.welvivex_activity_user_register2);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
        inviteCode = getIntent().getStringExtra("inviteCode");
        photoPicker = new CameraHelper();
        photoPicker.callback = this;

    }

    /**
     * Persists the registered user to UserPrefs and copies id, photo, name and phone into the
     * UserSession singleton, which other screens read to decide whether someone is logged in. Then
     * it logs into chat with the phone as account and the IM token as password. School is stored
     * under the country key and department under the career key.
     */
    private void saveLoginInfo(UserBean user) {
        UserPrefs.setUserID(user.getId());
        UserPrefs.setFace(user.getPhotoUrl());
        UserPrefs.setUserName(user.getName());
        UserPrefs.sethxID(user.getPhone());
        UserPrefs.sethxpass(user.getIMtoken());
        UserPrefs.setCountry(user.getSchool());
        UserPrefs.setCareer(user.getDepartment());

        UserSession userSession = UserSession.getInstance();
        userSession.userId = user.getId();
        userSession.photoUrl = user.getPhotoUrl();
        userSession.userName = user.getName();
        userSession.phone = user.getPhone();

        ChatLoginManager.getInstance().doLogin(user.getPhone(), user.getIMtoken());
    }

    private void register(String phone, String name, String password, String photoUrl, String inviteCode) {

        // Parameters go as alternating key/value entries. phoneCode is read from the field, not
        // passed in as an argument.
        ServerRequest request = new ServerRequest(1
                , "https://app-server.example/service/home.asmx/Register", new Object[]{"phone", phone, "name", name
                , "pwd", password, "phoneCode", phoneCode, "photoUrl", photoUrl, "inviteCode", inviteCode});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Re-serialises the response's "data" object and maps it onto UserBean.
                    UserBean user = JSON.parseObject(result.bodyData.optJSONObject("data").toString(), UserBean.class);
                    saveLoginInfo(user);
                    // The broadcast lets subscribers such as UserCenterFragment switch to the
                    // logged-in layout and reload the profile.
                    RxBus.getDefault().post("LOGIN_SUCESS");
                    startActivity(HomActivity.class);
                }
            }
        };
        new RequestStarter(context).startControl(request, "正在注册");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the picker so that a camera or storage grant can
        // continue the pick it started.
        photoPicker.permissOnresult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped here and never reach the picker.
        if (resultCode == Activity.RESULT_OK) {
            photoPicker.activityResult(requestCode, data, this);
        }
    }

    @Override
    public void callBack(final Uri uri) {

        // The image is shown right away, before its upload succeeds.
        final Bitmap bitmap = CameraHelper.getBitmapFromUri(uri, this);
        userImg.setImageBitmap(bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 JPEG, Base64 with DEFAULT flags, which wraps the text in lines. The request
        // body is sent under the key dataUrl.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT);
        ServerRequest request = new ServerRequest("http://app-server.example/service/home.asmx/UpLoadPhoto"
                , new Object[]{"dataUrl", dataUrl});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    uploadedPhotoUrl = result.bodyData.optString("data");
                }
            }
        };
        // Sent without the progress dialog that register uses. The URL arrives asynchronously in
        // uploadedPhotoUrl.
        request.startVolley();
    }

    @OnClick({R.id.btn_register, R.id.user_img})
    public void onViewClicked(View view) {
        // Checks run in order and stop at the first failure: empty name, then empty password, then
        // length, then characters.
        switch (view.getId()) {
            case R.id.btn_register:
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    new MessageDialog().show("请输入昵称");
                    return;
                }
                // The password is trimmed before checking, but the name is not, so a name of only
                // spaces passes the empty check.
                String pwd = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    new MessageDialog().show(getString(R.string.menu_login_activity_check_password));
                    return;
                }
                // Allowed length is 6 to 16 inclusive: "abc12" (5) is rejected and "abc123" (6) is
                // accepted.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    new MessageDialog().show(getString(R.string.menu_register_activity_check_password_length_min));
                    return;
                }

                // Only ASCII letters and digits are allowed, so "abc_123" is rejected.
                String regex1 = "[A-Za-z0-9]+";
                if (!pwd.matches(regex1)) {
                    new MessageDialog().show(getString(R.string.menu_register_activity_check_password_regex));
                    return;
                }

                // An empty or null photo URL or invite code is sent as a single space, e.g.
                // inviteCode null leads to " ".
                register(phone, name, pwd, (TextUtils.isEmpty(uploadedPhotoUrl)) ? " " : uploadedPhotoUrl,
                        (TextUtils.isEmpty(inviteCode)) ? " " : inviteCode);
                break;
            case R.id.user_img:
                photoPicker.showCanmel(this);
                break;
        }
    }
}
