/*
 * Edits the user's profile. onCreate finds the fields and loads their current values from the
 * server. Tapping the avatar asks for camera and storage permission before opening the image
 * picker. The commit button validates the fields and uploads them, adding the chosen avatar file
 * when there is one. The picker hands the chosen path to camerPickphoto, which keeps it in
 * imagePath for the upload, and onActivityResult forwards successful results to the picker so it
 * can deliver that path. The upload callback updates cached name and avatar data, and its onFinish
 * returns RESULT_OK and closes the screen.
 */
package com.zalrotro.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseApplication;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.ImagePicker;
import com.zalrotro.user.model.UserMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserActivity extends BaseActivity implements
        ImagePicker.ImagePickListener {

    private ImageView avatarView;

    private EditText nameEdit;
    private EditText identityEdit;
    private EditText careerEdit;
    private EditText cityEdit;
    private EditText countryEdit;
    private TextView commitBtn;
    /**
     * Local path of the picked avatar. It stays null until camerPickphoto runs, and while it is
     * null or empty the upload leaves out the image.
     */
    private String imagePath;
    private String statusFlag = "1";
    private ImagePicker imageChooser = null;
    /**
     * Progress indicator for the upload, created at the end of onCreate; loadUserInfo uses its own
     * RequestStarter instead.
     */
    private RequestStarter loadingView;

    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application instance rather than this activity.
        requestQueue = Volley.newRequestQueue(BaseApplication.instance);
        setContentView(R.layout.user_change_activity);
        nameEdit = (EditText) findViewById(R.id.et_name);
        cityEdit = (EditText) findViewById(R.id.et_city2);
        countryEdit = (EditText) findViewById(R.id.country);
        careerEdit = (EditText) findViewById(R.id.et_introduce);
        identityEdit = (EditText) findViewById(R.id.et_touxie);
        avatarView = (ImageView) findViewById(R.id.perceter_icon);
        avatarView.setOnClickListener(this);
        commitBtn = (TextView) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);
        setTitle("编辑个人资料");
        // loadUserInfo runs before imageChooser and loadingView exist. Its callback only touches
        // views and mActivity, so this order works.
        loadUserInfo();
        imageChooser = new ImagePicker(mActivity, this);
        loadingView = new RequestStarter(this);
    }

    /**
     * 获取已保存数据（从服务器）
     */
    private void loadUserInfo() {
        ServerRequest loadingRequest = new ServerRequest(
                Request.Method.GET, "http://api-server.example/transaction_app/users/user_info?");
        loadingRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult rs) {
                // The reply can arrive after the user has left, and returning here keeps it from
                // writing into a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (rs.isContinue) {
                    // Parses the userInfo object into UserMode with fastjson. A success reply must
                    // contain that object, because optJSONObject returns null when the key is
                    // missing and toString would then fail.
                    UserMode userInfo = JSON.parseObject(rs.bodyData.optJSONObject("userInfo").toString(), UserMode.class);
                    nameEdit.setText(userInfo.name);
                    identityEdit.setText(userInfo.identity);
                    // The avatar address is the server base joined with the relative
                    // profile_image_url, and the launcher icon shows until the image loads.
                    Glide.with((Context) mActivity)
                            .load("http://api-server.example/"+userInfo.profile_image_url)
                            .placeholder(R.drawable.ic_launcher)
                            .into(avatarView);
                    cityEdit.setText(userInfo.city);
                    countryEdit.setText(userInfo.country);
                    careerEdit.setText(userInfo.career);
                }
            }
        };
        new RequestStarter(mActivity).startControl(loadingRequest);
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit_btn:
                submitChanges();
                break;
            case R.id.perceter_icon:
                // The avatar tap goes through the permission check before the picker can open.
                checkPermission(v);
                break;
            case R.id.btn_login:
                hideSoftInputFromWindow();
                UserMode userInfo = new UserMode();
                userInfo.name = nameEdit.getText().toString();
                userInfo.career = careerEdit.getText().toString();
                userInfo.identity = identityEdit.getText().toString();
                userInfo.city = cityEdit.getText().toString();
                userInfo.country = countryEdit.getText().toString();
                break;
            default:
                break;
        }
    }

    //在这里申请运行时权限
    public void checkPermission(View v) {
        // Below Android 6.0 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together even if only one is missing. Request
                // code 1 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        1
                );
            } else {
                // 表示已经获取权限了
                imageChooser.showCanmel(v.getId(), 2);
            }
        } else {
            imageChooser.showCanmel(v.getId(), 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // grantResults follows the order of the requested array, storage then camera. The
            // picker opens only if both are granted, so a denial, or a dismissed request with an
            // empty array, leaves it closed.
            if (grantResults.length > 0 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //表示已经获取权限了
                imageChooser.showCanmel(R.id.perceter_icon, 2);
            }
        }
    }

    /**
     * 校验并提交修改的用户资料
     */
    private void submitChanges() {
        // Checks run in order and stop at the first failure. Name must be 2–20 characters, country
        // and city must be non-empty, title 2–20 and introduction 50–2000. Lengths count trimmed
        // characters, so a 49-character introduction is rejected.
        final String name = nameEdit.getText().toString().trim();
        String country = countryEdit.getText().toString().trim();
        String city = cityEdit.getText().toString().trim();
        String title = identityEdit.getText().toString().trim();
        String instruction = careerEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            new MessageDialog().show(getString(R.string.empty_name));
        } else if(name.length() < 2 || name.length() > 20) {
            new MessageDialog().show(getString(R.string.name_length));
        }
        //国家
        else if(TextUtils.isEmpty(country)){
            new MessageDialog().show(getString(R.string.empty_country));
        }
        //城市
        else if(TextUtils.isEmpty(city)){
            new MessageDialog().show(getString(R.string.empty_city));
        }
        //职位
        else if(TextUtils.isEmpty(title)){
            new MessageDialog().show(getString(R.string.empty_post));
        } else if(title.length() < 2 || title.length() > 20) {
            new MessageDialog().show(getString(R.string.post_length));
        }
        //个人简介
        else if(TextUtils.isEmpty(instruction)){
            new MessageDialog().show(getString(R.string.empty_introduction));
        } else if(instruction.length() < 50 || instruction.length() > 2000) {
            new MessageDialog().show(getString(R.string.introduction_length));
        } else {
            // Profile fields use user[...] keys. The avatar goes under profile_image_url as a File
            // object, added only when an image was picked.
            Map<String, Object> params = new HashMap<>();
            params.put("user[name]", name);//姓名
            params.put("user[identity]", title);//职位
            params.put("user[career]", instruction);//个人简介
            params.put("user[country]", country);//国家
            params.put("user[city]", city);//城市
            if (!TextUtils.isEmpty(imagePath)) {//如果不为空
                File avater = new File(imagePath);
                params.put("profile_image_url", avater);
            }
            // Shown before the upload starts and closed again in onFinish, onError and
            // onCancelled.
            loadingView
                    .showProgress(getString(R.string.commit_request));
            final ServerRequest request = new ServerRequest();
            RequestInfo info = new RequestInfo();
            info.url = "http://api-server.example/transaction_app/users/update_info";
            info.putAllParams(params);
            request.upload(info, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // When the session's userType is not "1", the returned face value is
                        // cached; otherwise the session's needUpdate flag is cleared. In both
                        // cases the reply message is shown and the new name cached.
                        if(!"1".equals(UserSession
                                .getInstance().userType)) {
                            UserPrefs.setFace(json.optString("face"));
                        } else {
                            UserSession
                                    .getInstance().needUpdate = false;
                        }
                        new MessageDialog().show(json.optString("msg"));
                        UserPrefs.setUserName(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoading(long count, long current) {
                }

                @Override
                public void onFinish() {
                    // Closes the progress, returns RESULT_OK and finishes, without checking
                    // whether onResult parsed the reply.
                    loadingView.close();
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    new MessageDialog().show("保存失败！");
                    loadingView.close();
                }

                @Override
                public void onCancelled() {
                    Log.i("devlog", " onCancelled");
                    loadingView.close();
                }
            });
        }
    }

    /**
     * 图片获取后的处理
     */
    @Override
    public void camerPickphoto(String path, int index) {
        // Keeps the path for the next submit and previews the image in the avatar view at once.
        imagePath = path;
        Glide.with(mActivity)
                .load(path)
                .placeholder(R.drawable.ic_launcher)
                .into(avatarView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are not forwarded, so imagePath keeps its previous value.
        if (resultCode == Activity.RESULT_OK){
            imageChooser.onresult(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in onCreate before the activity is torn down.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
