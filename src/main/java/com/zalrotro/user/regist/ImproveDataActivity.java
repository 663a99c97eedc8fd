/*
 * Collects a new user's profile (name, gender, country, introduction and an optional avatar) and
 * submits it to the server. Button clicks go through onClick, which sets the gender, starts the
 * camera permission flow or calls submitInfo. The picked image path arrives through camerPickphoto
 * and is stored in avatarPath, which putProfile later attaches as a file. On a successful reply, a
 * returned face value is saved to UserPrefs and the home activity replaces this one.
 */
package com.zalrotro.user.regist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;
import com.welvivex.house.HomActivity;
import com.zalrotro.R;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.common.utilis.img.CameraHelper;
import com.zalrotro.common.utilis.img.ImagePicker;
import com.zalrotro.common.utilis.img.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本资料
 */
public class ImproveDataActivity extends BaseActivity implements ImagePicker.ImagePickListener {
    private ImageView avatarView;
    private EditText nameEdit;
    private EditText cityEdit;
    private EditText countryEdit;
    private EditText introEdit;
    private ImageView maleView;
    private ImageView femaleView;
    /**
     * Server code for gender: "1" for the male button and "0" for the female one. Male is the
     * default until a button is tapped.
     */
    private String gender = "1";
    /**
     * Path of the picked avatar image. It is null until camerPickphoto runs, and while it is null
     * no image is sent.
     */
    private String avatarPath;

    private ImagePicker imagePicker = null;

    private RequestStarter loadingHelper;
    private RequestQueue requestQueue;
    CameraHelper cameraHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.improvdata_activity);
        // The progress helper is created here because the upload callbacks in submitInfo show and
        // close it.
        loadingHelper = new RequestStarter(context);
        cameraHelper=new CameraHelper();
    }


    @Override
    public void initView() {
        avatarView = (ImageView) findViewById(R.id.chang_icon);
        nameEdit = (EditText) findViewById(R.id.et_name);
        cityEdit = (EditText) findViewById(R.id.et_city2);
        countryEdit = (EditText) findViewById(R.id.country);
        introEdit = (EditText) findViewById(R.id.et_introduce);
        maleView = (ImageView) findViewById(R.id.impro_nan);
        femaleView = (ImageView) findViewById(R.id.impro_nv);
    }

    @Override
    public void initClick() {
        setTitle("完善个人资料");
        femaleView.setOnClickListener(this);
        maleView.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        imagePicker = new ImagePicker(context, this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.impro_nan:
                gender = "1";
                // Swapping both backgrounds keeps exactly one gender button shown as selected.
                maleView.setBackgroundResource(R.drawable.aq_ask_name_select);
                femaleView.setBackgroundResource(R.drawable.aq_ask_name_un);
                break;
            case R.id.impro_nv:
                gender = "0";
                maleView.setBackgroundResource(R.drawable.aq_ask_name_un);
                femaleView.setBackgroundResource(R.drawable.aq_ask_name_select);
                break;
            case R.id.btn_login:
                InputUtils.hideSoftInputFromWindow(v);
                submitInfo();
                break;
            case R.id.chang_icon:
                // The picture flow continues in onRequestPermissionsResult and onActivityResult,
                // which both hand off to this same CameraHelper.
                cameraHelper.autoObtainCameraPermission(this);
                break;
        }
    }

    /**
     * 提交个人资料
     */
    private void submitInfo() {
        String name = nameEdit.getText().toString();
        String country = countryEdit.getText().toString();
        cityEdit.getText().toString();
        String intro = introEdit.getText().toString();

        // Name is the only required field; the introduction and country may be empty.
        if (TextUtils.isEmpty(name)) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.show(getString(R.string.empty_name));
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // putProfile fills the map with the text fields, the current gender and, if one was
            // picked, the avatar File.
            putProfile(params, name, intro, country);


            ServerRequest serverRequest = new ServerRequest();
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = "http://api.example/transaction_app/users/update_info";
            requestInfo.putAllParams(params);
            // The callbacks work in pairs: onStart shows the progress dialog and onFinish closes
            // it. onError and a JSON parse failure both show the same generic failure message.
            serverRequest.upload(requestInfo, new HttpCallback() {

                @Override
                public void onError(Exception arg0) {
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.show("提交失败，请稍后重试");
                }

                @Override
                public void onFinish() {
                    loadingHelper.close();
                }

                @Override
                public void onLoading(long arg0, long arg1) {
                }

                @Override
                public void onCancelled() {
                }

                @Override
                public void onStart() {
                    loadingHelper.showProgress("正在加载");
                }

                @Override
                public void onResult(String arg0) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg0);
                        // A true status means the profile was accepted; any other reply shows the
                        // server's msg text.
                        if (jsonObject.optBoolean("status")) {
                            // The face value is written to UserPrefs only when it is non-empty, so
                            // a reply without it leaves the stored value untouched.
                            if (!TextUtils.isEmpty(jsonObject.optString("face"))) {
                                UserPrefs.setFace(jsonObject.optString("face"));
                            }
                            startActivity(HomActivity.class);
                            // finish removes this screen, so pressing Back on the home screen does
                            // not return to the profile form.
                            finish();
                        } else {
                            MessageDialog messageDialog = new MessageDialog();
                            messageDialog.show(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MessageDialog messageDialog = new MessageDialog();
                        messageDialog.show("提交失败，请稍后重试");
                    }
                }
            });


        }
    }


    private void uploadProfile(String name, String intro, String country) {
        Map<String, Object> params = new HashMap<String, Object>();
        // putProfile runs only when an avatar was picked. Otherwise params stays empty and the
        // request carries no profile fields.
        if (avatarPath != null) {
            putProfile(params, name, intro, country);
        }


        ServerRequest serverRequest = new ServerRequest("http://api.example/transaction_app/users/update_info", params);
        serverRequest.listener = new ServerRequest.ServerResultListener() {

            @Override
            public void serverFinish(ServerResult serverResult) {
                // Unlike submitInfo, success here is read from ServerResult.isContinue rather than
                // from a status field in the body.
                if (serverResult.isContinue) {
                    if (!TextUtils.isEmpty(serverResult.bodyData.optString("face"))) {
                        UserPrefs.setFace(serverResult.bodyData.optString("face"));
                    }
                    startActivity(HomActivity.class);
                    finish();
                } else {
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.show(serverResult.bodyData.optString("msg"));
                }

            }
        };

        RequestStarter requestStarter = new RequestStarter(context);
        requestStarter.startControlUPpic(serverRequest);

    }

    /**
     * Fills the request with fields keyed in the server's user[...] form. The map takes Object
     * values so the avatar can be a File alongside the strings.
     */
    private void putProfile(Map<String, Object> params, String name, String intro, String country) {
        params.put("user[name]", name);
        params.put("user[sex]", gender);
        params.put("user[identity]", "");
        params.put("user[career]", intro);
        // The user[city] entry takes the text of the country parameter passed in.
        params.put("user[city]", country);
        // The avatar goes in as a File under profile_image_url only after an image was picked.
        if (avatarPath != null) {
            params.put("profile_image_url", new File(avatarPath));
        }
    }

    @Override
    public void camerPickphoto(String imgpath, int tpe) {
        // The preview is decoded with bounds of density times 65. The (int) cast applies to the
        // density before the multiply, so a fractional density is truncated first: 2.75 gives 2
        // and a 130-pixel bound.
        Bitmap bitmap = ImageUtils.bitmapFromPath(imgpath, (int) ImageUtils.getDensity() * 65,
                (int) ImageUtils.getDensity() * 65);
        // Only the path is kept for upload; the decoded bitmap is used just for the preview.
        avatarPath = imgpath;
        avatarView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so CameraHelper can continue the picture flow started
        // from the avatar click.
        cameraHelper.permissOnresult(requestCode,permissions,grantResults,this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; only RESULT_OK results reach CameraHelper,
        // together with this activity.
        if (resultCode == RESULT_OK){
            cameraHelper.activityResult(requestCode,data,this);
        }
    }

    private void uploadAvatar(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps full image quality at the cost of a larger payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and the text is sent as the dataUrl
        // parameter.
        String dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT);

        ServerRequest serverRequest = new ServerRequest("http://service.example/service/note.asmx/UpLoadImg", new Object[]{"dataUrl", dataUrl});
        // No listener is set, so the reply is not read.
        serverRequest.startVolley();
    }
}
