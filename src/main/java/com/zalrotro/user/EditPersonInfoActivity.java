/*
 * Shows and edits the user's profile. onCreate binds the views, routes clicks to onClick and fills
 * the fields from the user_info bean in the launching intent. Clicks on the head image or the
 * add-picture layout go through checkPermission, which opens the image picker at once or after
 * camera and storage access is granted. pendingViewId keeps the clicked view's id while the
 * permission dialog is open. The picker's result arrives in camerPickphoto, which either shows a
 * new head image or uploads a life photo. The review and commit buttons both start with
 * checkInput.
 */
package com.zalrotro.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;
import com.bumptech.glide.Glide;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.log.LogUtils;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.ImagePicker;
import com.zalrotro.common.view.NoScrollListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 编辑个人资料
 */

public class EditPersonInfoActivity extends BaseActivity implements ImagePicker.ImagePickListener{

    @Bind(R.id.img_head)
    ImageView mHeadImg;

    @Bind(R.id.img_edit)
    ImageView mEditImg;

    @Bind(R.id.et_real_name)
    EditText mRealNameEdit;

    @Bind(R.id.et_city)
    EditText mCityEdit;

    @Bind(R.id.et_country)
    EditText mCountryEdit;

    @Bind(R.id.et_post)
    EditText mPostEdit;

    @Bind(R.id.et_company)
    EditText mCompanyEdit;

    @Bind(R.id.et_introduce)
    EditText mIntroduceEdit;

    @Bind(R.id.review_btn)
    TextView mReviewBtn;

    @Bind(R.id.commit_btn)
    TextView mCommitBtn;

    @Bind(R.id.show_imge_list_view)
    NoScrollListView mShowImgeListView;

    @Bind(R.id.person_add_img_layout)
    FrameLayout mPersonAddImgLayout;

    /**
     * Created in onCreate with this activity as its listener. onActivityResult feeds it the picker
     * results, and it reports the chosen image back through camerPickphoto.
     */
    private ImagePicker imageHelper;

    /**
     * Shown by uploadImage and closed by UploadCallback.onFinish.
     */
    private RequestStarter progressDialog;

    /**
     * Local path of a newly picked head image. It stays null until one is picked, and
     * reviewPersonInfo copies it into userInfo only when it is non-empty.
     */
    private String faceUrl;

    /**
     * Remembers which view asked for permissions, so onRequestPermissionsResult can open the
     * picker for the same target.
     */
    private int pendingViewId;

    /**
     * Read from the intent in initData. reviewPersonInfo writes into it, so it expects the
     * launching intent to carry the user_info extra.
     */
    public ZalroTroUserInfoModel.UserInfoBean userInfo;

    public List<ZalroTroUserInfoModel.UserInfoBean.PicturesBean> pictures;//生活照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before ButterKnife.bind, because the bound fields must exist
        // before listeners are set on them.
        setContentView(R.layout.activity_edit_person_info);
        ButterKnife.bind(this);
        setTitle(R.string.edit_person_info);
        imageHelper = new ImagePicker(context, this);
        mCommitBtn.setOnClickListener(this);
        mReviewBtn.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mPersonAddImgLayout.setOnClickListener(this);
        progressDialog=new RequestStarter(context);
        initData();
    }

    /**
     * Career fills the introduce field and identity fills the post field. The head image URL is
     * the fixed host followed by the stored face path, and the load is skipped once the activity
     * is finishing.
     */
    public void initData() {
        userInfo = getIntent().getParcelableExtra("user_info");
        if (userInfo!=null){
            if (!((BaseActivity)context).isFinishing()) {
                Glide.with(this).load("http://app.example"+userInfo.getFace()).placeholder(R.drawable.ic_launcher).into(mHeadImg);
            }
            mRealNameEdit.setText(userInfo.getName());
            mCityEdit.setText(userInfo.getCity());
            mCountryEdit.setText(userInfo.getCountry());
            mIntroduceEdit.setText(userInfo.getCareer());
            mCompanyEdit.setText(userInfo.getWork_company());
            mPostEdit.setText(userInfo.getIdentity());
            pictures = userInfo.getPictures();
            // The picture list becomes visible only when there is at least one picture.
            if (pictures!=null&&pictures.size()>0){
                mShowImgeListView.setVisibility(View.VISIBLE);
                for (ZalroTroUserInfoModel.UserInfoBean.PicturesBean pictur:pictures) {

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Both the head image and add-picture go through
        // checkPermission, which passes the view id on so that camerPickphoto can tell which
        // control started the pick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.review_btn:
                reviewPersonInfo();
                break;
            case R.id.commit_btn:
                commit();
                break;
            case R.id.img_head://修改头像
                checkPermission(v);
                break;
            case R.id.person_add_img_layout:
                checkPermission(v);
                break;
        }

    }

    public void checkPermission(View v) {
        // Runtime permissions exist from API 23. Below that level the picker opens directly. If
        // either camera or storage access is missing, both are requested with request code 1.
        if (Build.VERSION.SDK_INT >= 23) {//android 6.0
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingViewId = v.getId();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            } else {
                imageHelper.showCanmel(v.getId(), 2);
            }
        } else {
            imageHelper.showCanmel(v.getId(), 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only when both requested permissions are granted. The results follow
        // the request order, storage then camera, so any denial leaves the click with no effect.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                imageHelper.showCanmel(pendingViewId, 2);
            }
        }
    }

    /**
     * Checks the fields in order and shows a dialog for only the first failure. The name must be 2
     * to 20 chars, country and city must be non-empty, the post must be 2 to 20 chars and the
     * introduction 50 to 2000 chars. For example, a 49-char introduction fails and a 50-char one
     * passes. The company value is read but not checked.
     */
    public boolean checkInput() {
        boolean isPass=false;
        String realName = mRealNameEdit.getText().toString();
        String country = mCountryEdit.getText().toString();
        String city = mCityEdit.getText().toString();
        String post = mPostEdit.getText().toString();
        String company = mCompanyEdit.getText().toString();
        String introduction = mIntroduceEdit.getText().toString();

        if (TextUtils.isEmpty(realName)) {
            new MessageDialog().show(R.string.empty_name);
        }else if (realName.length()<2||realName.length()>20){
            new MessageDialog().show(getString(R.string.name_length));
        }else if (TextUtils.isEmpty(country)) {
            new MessageDialog().show(R.string.empty_country);
        } else if (TextUtils.isEmpty(city)) {
            new MessageDialog().show(R.string.empty_city);
        } else if (TextUtils.isEmpty(post)) {
            new MessageDialog().show(R.string.empty_post);
        }else if (post.length()<2||post.length()>20){
            new MessageDialog().show(getString(R.string.post_length));
        }  else if (TextUtils.isEmpty(introduction)) {
            new MessageDialog().show(R.string.empty_introduction);
        } else if (introduction.length()<50||introduction.length()>2000){
            new MessageDialog().show(getString(R.string.introduction_length));
        }else {
            isPass=true;
        }
        return isPass;
    }

    /**
     * After validation, copies the edited text back into userInfo. The face changes only if a new
     * image was picked, so otherwise the existing server path stays.
     */
    public void reviewPersonInfo() {
        if (!checkInput()) {
            return;
        }
        if (!TextUtils.isEmpty(faceUrl)){
            userInfo.setFace(faceUrl);
        }
        userInfo.setCareer(mIntroduceEdit.getText().toString());
        userInfo.setCountry(mCountryEdit.getText().toString());
        userInfo.setCity(mCityEdit.getText().toString());
        userInfo.setIdentity(mPostEdit.getText().toString());
        userInfo.setWork_company(mCompanyEdit.getText().toString());
        userInfo.setName(mRealNameEdit.getText().toString());
    }

    public void commit() {
        if (!checkInput()) {
            return;
        }

    }

    /**
     * 相机或相册选择返回
     *
     * @param imagePath
     * @param viewId    view id
     */
    @Override
    public void camerPickphoto(String imagePath, int viewId) {
        LogUtils.dLog("imageUri  1111:" + imagePath);
        // viewId is the id that was handed to showCanmel. A head image is only stored locally and
        // shown. A life photo is uploaded at once, with UploadCallback type 0.
        switch (viewId) {
            case R.id.img_head:
                faceUrl = imagePath;
                if (!((BaseActivity)context).isFinishing()) {
                    Glide.with(this).load(imagePath).into(mHeadImg);
                }
                break;
            case R.id.person_add_img_layout://生活照
                uploadImage(imagePath,new UploadCallback(0));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker. Cancelled camera or gallery returns are
        // dropped, so camerPickphoto is not called for them.
        if (resultCode == Activity.RESULT_OK)
            imageHelper.onresult(requestCode, data);
    }

    /**
     * Sends the file under the parameter name sf to the upload endpoint. A null path sends the
     * request without a file. The progress dialog is shown after the upload is started and closed
     * by the callback's onFinish.
     */
    private void uploadImage(String file_path,HttpCallback httpCallback) {
        ServerRequest request = new ServerRequest();
        Map<String, Object> mp = new HashMap<>();
        if (file_path != null)
            mp.put("sf", new File(file_path));

        RequestInfo info = new RequestInfo();
        info.url = "http://upload.example/service/note.asmx/UpLoadImg";
        info.putAllParams(mp);
        request.upload(info,httpCallback);
        progressDialog.showProgress("正在上传");
    }

    /**
     * Handles the upload reply on the activity's own views.
     */
    class UploadCallback implements HttpCallback{

        private int type;
        public UploadCallback(int type){
            this.type=type;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String s) {
            // Expects a JSON object with a boolean status, where a missing status counts as false.
            // When status is true, the picture list is made visible, and the add-picture layout is
            // shown if the picture object has a url. A reply that is not valid JSON is only
            // printed.
            try {
                JSONObject json=new JSONObject(s);
                boolean isSuccess=json.optBoolean("status");
                if (isSuccess){
                    if (!mShowImgeListView.isShown()){
                        mShowImgeListView.setVisibility(View.VISIBLE);
                    }
                    JSONObject picture=json.optJSONObject("picture");
                    String id=picture.optString("id");
                    if (picture.has("url")){
                        mPersonAddImgLayout.setVisibility(View.VISIBLE);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoading(long l, long l1) {
        }

        @Override
        public void onFinish() {
            progressDialog.close();
        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onCancelled() {

        }

    }



}
