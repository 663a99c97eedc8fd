/*
 * Second registration screen. It collects a nickname, a gender and an optional avatar, while the
 * phone and the SMS code arrive from the previous step as intent extras. Tapping the avatar asks
 * for storage, audio and camera permissions, after which PhotoUtils picks an image. PhotoUtils
 * returns the choice to callBack, which compresses it to JPEG, encodes it as Base64 and uploads
 * it, and the returned URL is kept in imgeUlr. Tapping register checks the input and calls
 * presenter.register. If the reply contains data, the activity saves the user info, opens
 * HomeActivity, sets result 1 and finishes.
 */
package com.welvivex.Activity.User.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UserRegisterBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.PermissionUtil;
import com.welvivex.utils.PhotoUtils;
import com.welvivex.utils.RequestPermissionSuccessListener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.SoftKeyboardStateHelper;
import com.welvivex.view.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UserRegisterStep2Activity extends BaseActivity<UserRegisterStep2Presenter>
        implements UserRegisterStep2View, PhotoUtils.PhoneCall, View.OnClickListener {

    CircleImageView user_photo3;//头像
    EditText et_nick;//昵称
    RadioGroup rg_gender;//性别
    RadioButton rb_boy;
    RadioButton rb_girl;
    TextView btn_register;//注册按钮

    PhotoUtils photoUtils;

    private String phone;
    private String phoneCode;
    /**
     * Defaults to "0", but register still refuses to proceed until one of the two radio buttons is
     * checked.
     */
    private String sex = "0";//0:男1:女
    private Handler handler = new Handler();
    private InputMethodManager mInputMethodManager;

    /**
     * Stays null until an avatar upload succeeds, and in that case register sends a single space
     * as the photo URL.
     */
    private String imgeUlr;

    /**
     * Started for a result with request code 999, and on successful registration this activity
     * returns result 1.
     */
    public static void startAction(Activity activity, String phone, String phoneCode) {
        Intent intent = new Intent(activity, UserRegisterStep2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("phoneCode", phoneCode);
        activity.startActivityForResult(intent, 999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register_step2_v2;
    }

    @Override
    public void initView() {
        user_photo3 = (CircleImageView) findViewById(R.id.user_photo3);
        et_nick = (EditText) findViewById(R.id.et_nick);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        rb_boy = (RadioButton) findViewById(R.id.rb_boy);
        rb_girl = (RadioButton) findViewById(R.id.rb_girl);
        btn_register = (TextView) findViewById(R.id.btn_register);

        btn_register.setOnClickListener(this);
        rb_boy.setOnClickListener(this);
        rb_girl.setOnClickListener(this);
        user_photo3.setOnClickListener(this);

        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
        photoUtils = new PhotoUtils();
        // Registers this activity as the receiver, so PhotoUtils delivers the chosen image Uris to
        // callBack.
        photoUtils.call = this;


        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setListenerFotEditText(et_nick);

    }

    private void setListenerFotEditText(View editText) {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(editText);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {

            }
        });
    }

    @Override
    public void registerSuccess(UserRegisterBean t) {
        // When data is null, nothing is saved and the screen stays open.
        if (t.data != null) {
            SharedPreferencesUtil.getInstance().putUserInfoBean(t);
            startActivity(new Intent(this, HomeActivity.class));
            // The result is set before finish so that the starting activity receives 1.
            setResult(1);
            finish();
        }
    }

    @Override
    public void registerFail(int code, String message) {
       hideloadingCustom("注册失败,请重试", 3);
    }

    @Override
    public void registerError() {
       hideloadingCustom("注册失败,请重试", 3);
    }

    @Override
    public void upLoadPhotoFail(int code, String message) {
       hideloadingCustom("头像上传失败,请重试", 3);
    }

    @Override
    public void upLoadPhotoSuccess(UpLoadPhotoBean t) {
       hideloadingCustom("头像上传成功", 2);
        // Only a non-null URL updates the avatar view, the PHOTOURL preference and imgeUlr, which
        // register later sends.
        if (t.getData() != null) {
            // 显示上传后的头像
            Httphelper.getHttpImageToImageViewWithHead(UserRegisterStep2Activity.this, t.getData(), user_photo3);
            SharedPreferencesUtil.getInstance().putString("PHOTOURL", t.getData());
            imgeUlr = t.getData();
        }
    }

    @Override
    public void upLoadPhotoError() {
       hideloadingCustom("头像上传失败,请重试", 3);
    }

    @Override
    public void onClick(View v) {
        // Disables the tapped view for 1000 ms to absorb double taps, and the posted runnable
        // turns it back on.
        v.setEnabled(false);
        v.postDelayed(() -> v.setEnabled(true), 1000);
        switch (v.getId()) {
            case R.id.btn_register:
                String nick = et_nick.getText().toString();
                // Checks run in order: empty nickname, then fewer than two characters (so "A" is
                // rejected and "Ab" passes), then no gender chosen. Each failure shows a message
                // and returns.
                if (TextUtils.isEmpty(nick)) {
                    hideloadingCustom("请输入昵称", 3);
                    return;
                } else if (nick.length() < 2) {
                    hideloadingCustom("昵称需要大于等于两个字符", 3);
                    return;
                } else if (!rb_boy.isChecked() && !rb_girl.isChecked()) {
                    hideloadingCustom("请选择性别", 3);
                    return;
                }

                // phone and phoneCode come from intent extras. If either is missing, the tap does
                // nothing and shows no message.
                if (nick != null && phone != null && phoneCode != null && sex != null) {
                    presenter.register(nick, phone, TextUtils.isEmpty(imgeUlr) ? " " : imgeUlr, phoneCode, sex);
                }
                break;
            case R.id.rb_boy:
                // Each gender button sets sex and explicitly unchecks the other, so exactly one
                // stays checked after a tap.
                sex = "0";
                rb_girl.setChecked(false);
                rb_boy.setChecked(true);
                break;
            case R.id.rb_girl:
                sex = "1";
                rb_girl.setChecked(true);
                rb_boy.setChecked(false);
                break;
            case R.id.user_photo3:
                // The image chooser opens only from the success callback, once the requested
                // permissions are granted.
                PermissionUtil.INSTANCE.requestPermission(this, new RequestPermissionSuccessListener(this) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        photoUtils.showCanmel(UserRegisterStep2Activity.this, true, false,1);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    public void callBack(List<Uri> mSelected) {
        // Only the first selected Uri is used, so the list must contain at least one.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(mSelected.get(0), this);
        if (bitmap == null) {
            hideloadingCustom("您选择的图片有问题", 3);
            return;
        }

        //先对图片大小进行修整
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Starts at quality 100. While the output is over 1024 KB and options is still at least
        // 20, options drops by 10 before each recompression. The qualities tried are therefore
        // 100, 80, 70 and so on down to 10, and 90 is never used.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // The size is taken in whole kilobytes by integer division, so 1,049,599 bytes counts as
        // 1024 and ends the loop.
        while(baos.toByteArray().length / 1024 > 1024 && options >= 20){
            baos.reset();//重置baos即清空baos
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }

        // 将bitmap放入字节数组流中
        byte[] bitmapByte = baos.toByteArray();
        //将字节数组输入流中的数据通过base64进行处理变成字符串显示出来
        String imgBase64 = Base64.encodeToString(bitmapByte, Base64.DEFAULT); //byte[]换成Base64格式的String
        // Recycling is done only after the bytes are encoded, because the bitmap is not needed
        // again.
        bitmap.recycle();
        // The loading indicator stays up until one of the upload callbacks calls
        // hideloadingCustom.
        showloadingCustom("图片正在上传,请耐心等待", 5);
        // Sends user id 0 with the image.
        presenter.upLoadPhoto(imgBase64, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int re, Intent data) {
        super.onActivityResult(requestCode, re, data);
        // Only RESULT_OK results are passed on to PhotoUtils, so cancelled pickers or camera
        // screens are ignored.
        switch (re) {
            case Activity.RESULT_OK:
                photoUtils.activityResult(requestCode, data, this);
                break;

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down that CommonMethod.isShouldHideInput accepts for the focused view, the
        // keyboard is hidden. If hiding succeeds, focus is cleared and the touch is consumed, so
        // that tap goes no further. Any other touch is dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 多种隐藏软件盘方法的其中一种
            View v = getCurrentFocus();
            if (CommonMethod.isShouldHideInput(v, event)) {
                if (mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
                    et_nick.clearFocus();
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }
}
