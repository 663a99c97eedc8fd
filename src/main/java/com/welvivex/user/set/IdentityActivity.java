/*
 * Collects a student's identity details (education level, school, major, entry year and photos of
 * two cards) and submits them for authentication. On create it loads the user's current record to
 * prefill the form and the stored image paths. Picking an image through ImagePicker leads to
 * camerPickphoto, which uploads it and keeps the path the server returns in idCardUrl or
 * studentCardUrl. Education choices and the submit action both arrive through fClick, which checks
 * every field before mapping the education label to a code and calling submitAuthentication.
 */
package com.welvivex.user.set;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.welvivex.R;
import com.welvivex.user.UserBean;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.log.LogUtils;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.utilis.img.ImagePicker;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class IdentityActivity extends BaseActivity implements ImagePicker.ImagePickListener {
    @Bind(R.id.et_bind_name)
    EditText etBindName;
    @Bind(R.id.et_bind_number)
    EditText etBindNumber;
    @Bind(R.id.up_my_card_show_view)
    LinearLayout upMyCardShowView;
    @Bind(R.id.up_my_card_show1)
    ImageView upMyCardShow1;
    @Bind(R.id.up_my_card_show2)
    ImageView upMyCardShow2;
    @Bind(R.id.et_bind_educational)
    TextView etBindEducational;
    @Bind(R.id.et_bind_year)
    TextView etBindYear;
    /**
     * Server paths of the two card images, set by loadUserInfo or by an upload; fClick refuses to
     * submit while either is empty.
     */
    String idCardUrl;
    String studentCardUrl;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Android 7.0及以上设置空的VmPolicy
        if (Build.VERSION.SDK_INT >= 24) {
            // A VmPolicy built with no detections turns off StrictMode VM checks on these
            // versions, including the file URI exposure check.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        setContentView(R.layout.welvivex_identity_activity);
        ButterKnife.bind(this);
        setTitle("身份认证");
        // fClick treats R.id.tv_right as the submit action.
        titleFragment.setrightTitle("完成");
        // This activity is the picker's listener, so chosen images come back through
        // camerPickphoto.
        imagePicker = new ImagePicker(context, this);
        loadUserInfo();
    }

    /**
     * Parameter names don't match the keys they fill: bindName is sent as school and majors as
     * dep. A continuing result posts "userinfo" on RxBus, shows the submitted notice and closes
     * the screen.
     */
    private void submitAuthentication(String bindName, String majors, String studentCardUrl, String year, String idCardUrl, String education) {
        ServerRequest request = new ServerRequest("http://app.example/service/personal_center.asmx/StudentAuthentication", new Object[]{"school", bindName, "dep", majors, "grade", year, "studentIdUrl", studentCardUrl, "personalIdUrl", idCardUrl, "education", education});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    RxBus.getDefault().post("userinfo");
                    new MessageDialog().show("认证信息已提交，请关注系统消息");
                    finish();
                }
            }
        };
        request.startVolley();
    }


    @OnClick({R.id.up_my_card_show2, R.id.up_my_card_show1, R.id.up_my_card, R.id.identity_select_education, R.id.identity_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.identity_select_education:
                // The dialog's three choices come back by view id to fClick, which writes the
                // matching label.
                new IdentityDialog().show(getSupportFragmentManager(), pageName);
                break;
            case R.id.identity_time:
                showDatePickerDialog(IdentityActivity.this, 3);
                break;
            case R.id.up_my_card_show1:
                // The clicked view id goes to the picker; camerPickphoto switches on the same two
                // ids to choose the upload endpoint and the target image.
                imagePicker.checkPermission(this, R.id.up_my_card_show1);
                break;
            case R.id.up_my_card_show2:
                imagePicker.checkPermission(this, R.id.up_my_card_show2);
                break;
        }
    }

    /**
     * The dialog opens in the current year, and after it is shown two picker columns are hidden so
     * only one is left. The listener keeps only the year: 2021 becomes "2021年", which fClick later
     * cuts back to "2021" with substring(0, 4).
     */
    public void showDatePickerDialog(Activity activity, int themeResId) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity,
                themeResId,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        //点击确定按钮后处理的事件
                        etBindYear.setText(year + "年");

                    }
                }

                // 设置初始日期
                , c.get(Calendar.YEAR)
                , 0
                , 0);

        dialog.show();

        //需要拿到Dialog上的DatePicker对象

        //获取dialog的最顶层的视图
        ViewGroup dialogRootView = (ViewGroup) dialog.getWindow().getDecorView();

        // The DatePicker sits somewhere inside the decor view, so it is found by recursive search;
        // the child indexes used below follow the platform's own picker layout.
        DatePicker mDatePicker = findDatePicker(dialogRootView);

        if (mDatePicker != null) {
            //隐藏下标为2和1的两个选择框
            ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
    }


    /**
     * Depth-first search in child order; it returns the first DatePicker found, or null for a null
     * parent or when there is no match.
     */
    private DatePicker findDatePicker(ViewGroup parent) {
        if (parent != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void fClick(int rid) {
        super.fClick(rid);
        switch (rid) {
            case R.id.undergraduate:
                etBindEducational.setText("本科");
                break;
            case R.id.master:
                etBindEducational.setText("硕士");
                break;
            case R.id.master_er:
                etBindEducational.setText("博士");
                break;
            case R.id.tv_right:
                String bindName = etBindName.getText().toString();
                String majors = etBindNumber.getText().toString();
                // Checks run in order: education, school, major, year, ID card, student card. The
                // first empty one shows its prompt and stops the submission.
                if (TextUtils.isEmpty(etBindEducational.getText().toString())) {
                    new MessageDialog().show("请选择学历");
                    return;
                } else if (TextUtils.isEmpty(bindName)) {
                    new MessageDialog().show("请填写学校名称");
                    return;
                } else if (TextUtils.isEmpty(majors)) {
                    new MessageDialog().show("请填写专业");
                    return;
                } else if (TextUtils.isEmpty(etBindYear.getText().toString())) {
                    new MessageDialog().show("请选择入学年份");
                    return;
                } else if (TextUtils.isEmpty(idCardUrl)) {
                    new MessageDialog().show("请上传身份证");
                    return;
                } else if (TextUtils.isEmpty(studentCardUrl)) {
                    new MessageDialog().show("请上传学生证");
                    return;
                }
                // Each label maps back to the code loadUserInfo reads (first label "1", second
                // "2", third "3"), and the year text is cut to its first four characters, so
                // "2019年" is sent as "2019".
                if (etBindEducational.getText().toString().equals("本科")) {
                    submitAuthentication(bindName, majors, studentCardUrl, etBindYear.getText().toString().substring(0, 4), idCardUrl, "1");
                } else if (etBindEducational.getText().toString().equals("硕士")) {
                    submitAuthentication(bindName, majors, studentCardUrl, etBindYear.getText().toString().substring(0, 4), idCardUrl, "2");
                } else if (etBindEducational.getText().toString().equals("博士")) {
                    submitAuthentication(bindName, majors, studentCardUrl, etBindYear.getText().toString().substring(0, 4), idCardUrl, "3");
                }
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Permission results are forwarded to the picker with their request code.
        imagePicker.permissOnresult(permsRequestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            imagePicker.onresult(requestCode, data);
        }
    }

    /**
     * Fetches the current user's record to prefill the form. Both image paths are stored as
     * returned, but a preview loads only when a path is non-empty and not the text "null".
     * Education codes "1", "2" and "3" set the matching label, and grade is shown unless it is
     * empty or "0".
     */
    private void loadUserInfo() {
        ServerRequest request = new ServerRequest(0, "http://app.example/service/personal_center.asmx/GetUserInfo?", new Object[]{"userId", UserSession.getInstance().userId});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    // fastjson parses the "data" text into a UserBean; a null bean skips all
                    // prefilling.
                    UserBean user = JSON.parseObject(serverResult.bodyData.optString("data").toString(), UserBean.class);
                    if (user != null) {
                        studentCardUrl = user.getStudentId();
                        idCardUrl = user.getPersonalId();
                        if (!TextUtils.isEmpty(user.getStudentId()) && !user.getStudentId().equals("null")) {
                            Glide.with(context)
                                    .load("http://app.example" + user.getStudentId())
                                    .placeholder(R.drawable.roll1_hui_hui)
                                    .into(upMyCardShow2);
                        }
                        if (!TextUtils.isEmpty(user.getPersonalId()) && !user.getPersonalId().equals("null")) {
                            Glide.with(context)
                                    .load("http://app.example" + user.getPersonalId())
                                    .placeholder(R.drawable.roll1_hui_hui)
                                    .into(upMyCardShow1);
                        }
                        etBindName.setText(user.getSchool());
                        etBindNumber.setText(user.getDepartment());
                        if (!TextUtils.isEmpty(user.education)) {

                            if (user.education.equals("1")) {
                                etBindEducational.setText("本科");
                            } else if (user.education.equals("2")) {
                                etBindEducational.setText("硕士");
                            } else if (user.education.equals("3")) {
                                etBindEducational.setText("博士");
                            }
                        }
                        if (!TextUtils.isEmpty(user.grade) && !user.grade.equals("0")) {
                            etBindYear.setText(user.grade);
                        }
                    }
                }
            }
        };
        request.startVolley();
    }


    //上传服务

    @Override
    public void camerPickphoto(String photoUri, int layoutId) {
        LogUtils.dLog("imageUri  1111:" + photoUri);
        switch (layoutId) {
            case R.id.up_my_card_show1:
                // inSampleSize 2 halves width and height, so a 4000x3000 photo decodes as
                // 2000x1500, a quarter of the pixels; a file that can't be decoded gives null and
                // nothing is uploaded.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;      //数值越高，图片像素越低

                Bitmap bitmap = BitmapFactory.decodeFile(photoUri, options);
                if (bitmap == null) {
                    break;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss at its lowest, and Base64.DEFAULT wraps the encoded
                // text into lines before it is sent as dataUrl.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                String base64String = Base64.encodeToString(bytes, Base64.DEFAULT);
                ServerRequest request = new ServerRequest("http://app.example/service/personal_center.asmx/UploadPersonalID", new Object[]{"dataUrl", base64String});
                request.resultListener = new ServerRequest.ServerResultListener() {
                    @Override
                    public void serverFinish(ServerResult serverResult) {
                        if (serverResult.isContinue) {
                            // The returned path becomes idCardUrl, which satisfies the submit
                            // check and feeds the preview.
                            idCardUrl = serverResult.bodyData.optString("data");
                            Glide.with(context)
                                    .load("http://app.example" + idCardUrl)
                                    .placeholder(R.drawable.roll1_hui_hui)
                                    .into(upMyCardShow1);
                        }
                    }
                };
                request.startVolley();
                break;
            case R.id.up_my_card_show2:
                // Same decode, compress and encode steps as for the ID card, sent to the
                // student-card endpoint, with the returned path kept in studentCardUrl.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 2;      //数值越高，图片像素越低
                Bitmap bitst = BitmapFactory.decodeFile(photoUri, opt);
                if (bitst == null) {
                    break;
                }
                ByteArrayOutputStream baost = new ByteArrayOutputStream();
                bitst.compress(Bitmap.CompressFormat.JPEG, 100, baost);
                byte[] bytest = baost.toByteArray();
                String base64Strs = Base64.encodeToString(bytest, Base64.DEFAULT);
                ServerRequest req = new ServerRequest("http://app.example/service/personal_center.asmx/UpLoadStudentID", new Object[]{"dataUrl", base64Strs});
                req.resultListener = new ServerRequest.ServerResultListener() {
                    @Override
                    public void serverFinish(ServerResult serverResult) {
                        if (serverResult.isContinue) {
                            studentCardUrl = serverResult.bodyData.optString("data");
                            Glide.with(context)
                                    .load("http://app.example" + studentCardUrl)
                                    .placeholder(R.drawable.roll1_hui_hui)
                                    .into(upMyCardShow2);
                        }
                    }
                };
                req.startVolley();
                break;
        }

    }
}
