/*
 * Collects a student's school, department, education level, grade and two card photos, then
 * submits them for identity verification through AuthenticationPresenter. Photos are chosen
 * through PhotoUtils, which calls back into callBack. There the image is JPEG-compressed,
 * Base64-encoded and uploaded on its own, and the string the server returns is kept as that card's
 * image reference. School and department come from picker activities via onActivityResult,
 * education from a two-choice dialog, and grade from a year list whose adapter reports taps to
 * RvOnItemClick. Tapping upload runs checkAllInfo, which calls the presenter only when every field
 * and both image references are filled.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.format.Time;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.selectDepartment.SelectDepartmentActivity;
import com.welvivex.Activity.selectschool.SelectSchoolActivity;
import com.welvivex.R;
import com.welvivex.adapter.YearAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AuthenticationBean;
import com.welvivex.bean.UploadPersonalIDBean;
import com.welvivex.bean.UploadStudentIDBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.PermissionUtil;
import com.welvivex.utils.PhotoUtils;
import com.welvivex.utils.RequestPermissionSuccessListener;
import com.welvivex.utils.SDKUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One object acts as the MVP view, the PhotoUtils result receiver, the year-list click listener
 * and the click handler for every tappable view, so all these callbacks read and write the same
 * field state.
 */
public class AuthenticationActivity extends
        BaseActivity<AuthenticationPresenter> implements
        AuthenticationView, PhotoUtils.PhoneCall, RVOnItemOnClick ,View.OnClickListener {


    /**
     * Server ids for the chosen school and department, and these ids, not the display names, are
     * what checkAllInfo sends. In pre-filled mode they are read from SharedPreferences; otherwise
     * they stay 0 until a picker returns.
     */
    private int id_school;
    private int id_dep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    /*选择了上传左边还是上传右边*/
    private boolean isLeft = false;
    /**
     * School and department names start empty so the isEmpty checks in checkAllInfo reject them
     * until a picker fills them in.
     */
    private String str_school = "";
    private String str_dep = "";
    private String str_year = "";
    /**
     * Intent extra keys shared by the two start methods and initView.
     */
    private static final String STR_EDUID = "STR_EDUID";
    private static final String STR_DEP = "STR_DEP";
    private static final String STR_SCHOOL = "STR_SCHOOL";
    private static final String STR_YEAR = "STR_YEAR";
    private static final String TYPE = "TYPE";
    private static final String STR_IMG_IDEN = "STR_IMG_IDEN"; //身份证
    private static final String STR_IMG_EDUA = "STR_IMG_EDUA";//学生证
    public static final int RESULT_SCHOOL_CODE = 228;
    public static final int RESULT_DEPARTMENT_CODE = 227;
    /**
     * Image references for the student card and the ID card, taken from upload replies or from the
     * intent when pre-filled. An empty value means that card has not been uploaded yet.
     */
    private String str_stu_dataurl = "";
    private String str_per_dataurl = "";
    private String str_edu = "";
    /**
     * Education code sent to the server, set to 1, 2 or 3 by getEducationType or the grade dialog;
     * 0 means none chosen and blocks submission.
     */
    private int eduID;
    /**
     * Decides whether initView pre-fills the form: IS_AU_CODE (1) fills from intent extras, and
     * any other value, including the default 0, leaves the form blank.
     */
    private int type = 0;
    public static final int NO_AU_CODE = 0;
    public static final int IS_AU_CODE = 1;

    /**
     * Opens the screen with every field pre-filled. The eduID argument carries the education label
     * text, not a number, and initView maps it through getEducationType. The extras are read only
     * when type is IS_AU_CODE.
     */
    public static void startForIsAuAction(Context mContext, String eduID, String str_school, String str_dep, String str_year, int type, String img_iden, String img_edua) {
        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        intent.putExtra(STR_EDUID, eduID);
        intent.putExtra(STR_SCHOOL, str_school);
        intent.putExtra(STR_DEP, str_dep);
        intent.putExtra(STR_YEAR, str_year);
        intent.putExtra(TYPE, type);
        intent.putExtra(STR_IMG_IDEN, img_iden);//身份证
        intent.putExtra(STR_IMG_EDUA, img_edua);//学生证
        mContext.startActivity(intent);
    }

    /**
     * 跳转到身份认证界面
     *
     * @param mContext
     */
    public static void startAction(Context mContext, int type) {

        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        intent.putExtra(TYPE, type);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        img_stu = findViewById(R.id.img_right);
        img_per = findViewById(R.id.img_left);
        txt_check_edu = findViewById(R.id.txt_check_edu);
        txt_check_school = findViewById(R.id.txt_check_school);
        txt_check_depen = findViewById(R.id.txt_check_depen);
        txt_check_year = findViewById(R.id.txt_check_year);
        txt_edu = findViewById(R.id.txt_edu);
        txt_school = findViewById(R.id.txt_school);
        txt_depen = findViewById(R.id.txt_depen);
        txt_year = findViewById(R.id.txt_year);
        txt_upload = findViewById(R.id.txt_upload);
        consult_tips2 = findViewById(R.id.consult_tips2);

        txt_check_edu.setOnClickListener(this);
        txt_check_school.setOnClickListener(this);
        txt_check_depen.setOnClickListener(this);
        txt_check_year.setOnClickListener(this);
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.img_right).setOnClickListener(this);
        txt_upload.setOnClickListener(this);
        consult_tips2.setOnClickListener(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_toolbar_title.setText("身份认证");

        // Must be read before the pre-fill branch below, which depends on it.
        type = getIntent().getIntExtra(TYPE, 0);
        photoUtils = new PhotoUtils();
        photoUtils.call = this;
        list = new ArrayList<>();

        // Builds ten grade choices around the current year: for year Y the list runs from Y-5 up
        // to Y+4, because the loop stops before Y+5.
        Time time = new Time();

        time.setToNow();
        int year = time.year;

        for (int i = year - 5; i < year + 5; i++) {

            list.add(i + "");
        }
        yearAdapter = new YearAdapter(this, list, this);
        if (type == IS_AU_CODE) {
            id_school = SharedPreferencesUtil.getInstance().getInt("SCHOOLID");
            id_dep = SharedPreferencesUtil.getInstance().getInt("DEPARTMENTID");
            str_school = getIntent().getStringExtra(STR_SCHOOL);
            str_edu = getIntent().getStringExtra(STR_EDUID);
            str_dep = getIntent().getStringExtra(STR_DEP);
            str_year = getIntent().getStringExtra(STR_YEAR);
            txt_depen.setText(str_dep);
            txt_school.setText(str_school);
            txt_edu.setText(str_edu);
            // Turns the label back into eduID so a pre-filled form can pass the eduid == 0 check
            // without reopening the grade dialog.
            getEducationType(str_edu);
            txt_year.setText(str_year);
            str_stu_dataurl = getIntent().getStringExtra(STR_IMG_EDUA);
            str_per_dataurl = getIntent().getStringExtra(STR_IMG_IDEN);
            Httphelper.getHttpImageToImageViewWithHead(this, str_per_dataurl, img_per);
            Httphelper.getHttpImageToImageViewWithHead(this, str_stu_dataurl, img_stu);
        }
        // Underlines the consult link text, which opens a web page when tapped.
        consult_tips2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        consult_tips2.getPaint().setAntiAlias(true);
    }

    TextView txt_toolbar_title;
    Toolbar toolbar;
    TextView txt_toolbar_save;
    ImageView img_stu;
    ImageView img_per;
    TextView txt_check_edu;
    TextView txt_check_school;
    TextView txt_check_depen;
    TextView txt_check_year;
    TextView txt_edu;
    TextView txt_school;
    TextView txt_depen;
    TextView txt_year;
    TextView txt_upload;
    TextView consult_tips2;


    /**
     * Maps an education label to eduID: 本科 to 1, 硕士 to 2, 博士 to 3. Any other label leaves eduID
     * unchanged.
     */
    public void getEducationType(String edu) {
        if (edu.equals("本科")) {
            eduID = 1;
        } else if (edu.equals("硕士")) {
            eduID = 2;
        } else if (edu.equals("博士")) {
            eduID = 3;
        }
    }

    /**
     * Fail and error callbacks all end the loading tip with the same retry message. The code and
     * msg arguments are not shown to the user.
     */
    @Override
    public void studentAuthenticationFail(int code, String msg) {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void studentAuthenticationSuccess(AuthenticationBean bean) {
        // The screen closes only after the success tip is dismissed; a null bean leaves the
        // loading tip as it is.
        if (bean != null) {
            hideloadingCustomWithDismiss("身份信息已提交,请注意系统消息", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    finish();
                }
            });

        }
    }

    @Override
    public void studentAuthenticationError() {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void upLoadStudentIDFail(int code, String msg) {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void upLoadStudentIDSuccess(UploadStudentIDBean bean) {
        hideloadingCustom("上传成功", 2);
        if (bean != null) {
            str_stu_dataurl = bean.getData();
            Httphelper.getHttpImageToImageViewWithHead(this, str_stu_dataurl, img_stu);
        }
    }

    @Override
    public void upLoadStudentIDError() {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void uploadPersonalIDFail(int code, String msg) {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void uploadPersonalIDSuccess(UploadPersonalIDBean bean) {
        hideloadingCustom("上传成功", 2);
        if (bean != null) {
            // The returned string becomes the ID card reference and is shown in the left image
            // view.
            str_per_dataurl = bean.getData();
            Httphelper.getHttpImageToImageViewWithHead(this, str_per_dataurl, img_per);
        }
    }

    @Override
    public void uploadPersonalIDError() {
        hideloadingCustom("上传失败,请重试", 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_check_edu:
                showGradeDialog();
                break;
            case R.id.txt_check_school:
                // Request codes 888 and 999 tag the school and department pickers respectively.
                Intent intent = new Intent(this, SelectSchoolActivity.class);
                startActivityForResult(intent, 888);
                break;
            case R.id.txt_check_depen:
                Intent intent1 = new Intent(this, SelectDepartmentActivity.class);
                intent1.putExtra("enter_type", 11);
                startActivityForResult(intent1, 999);
                break;
            case R.id.txt_check_year:
                showYearDialog();
                break;
            case R.id.img_left:
                // The left image is the ID card slot. isLeft is set before the permission request
                // so that callBack knows which upload to run once a photo comes back.
                isLeft = true;
                if (SDKUtil.isAfter23()) {
                    PermissionUtil.INSTANCE.requestPermission(AuthenticationActivity.this, new RequestPermissionSuccessListener(AuthenticationActivity.this) {
                        @Override
                        public void onRequestPermissionSuccess() {
                            photoUtils.showCanmel(AuthenticationActivity.this, false, false, 1);
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                } else {
                    photoUtils.showCanmel(AuthenticationActivity.this, false, false, 1);
                }
                break;
            case R.id.img_right://学生证
                // The right image is the student card slot, so isLeft is cleared and callBack
                // uploads it as the student card.
                isLeft = false;
                if (SDKUtil.isAfter23()) {
                    PermissionUtil.INSTANCE.requestPermission(AuthenticationActivity.this, new RequestPermissionSuccessListener(AuthenticationActivity.this) {
                        @Override
                        public void onRequestPermissionSuccess() {
                            photoUtils.showCanmel(AuthenticationActivity.this, false, false, 1);
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                } else {
                    photoUtils.showCanmel(AuthenticationActivity.this, false, false, 1);
                }
                break;
            case R.id.txt_upload://上传
                // Validation and submission use the current field values, including image
                // references from earlier uploads.
                checkAllInfo(str_school, str_dep, str_year, eduID, str_stu_dataurl, str_per_dataurl);

                break;
            case R.id.consult_tips2:
                WebViewActivity.startAction(this,14,"","");
                break;
            default:

                break;

        }
    }

    public static final int REQUEST_PERMISSION_CODE = 0X1911;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After photo results go to PhotoUtils, the switch reads picker data when resultCode is
        // 888 or 999, copying both the name and the id. A missing id extra falls back to 0.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK forwards picker results to PhotoUtils.
        if (resultCode == RESULT_OK) {
            photoUtils.activityResult(requestCode, data, AuthenticationActivity.this);
        }
        switch (resultCode) {
            case 888:
                str_school = data.getStringExtra("school_name_result");
                id_school = data.getIntExtra("school_id_result", 0);
                txt_school.setText(str_school);
                break;
            case 999:
                str_dep = data.getStringExtra("department_name_result");
                id_dep = data.getIntExtra("department_id_result", 0);
                txt_depen.setText(str_dep);
                break;
        }

    }

    private AlertDialog alertDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handed to PhotoUtils so it can continue the camera or gallery
        // flow it started.
        photoUtils.permissOnresult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void callBack(List<Uri> mSelected) {
        // Only the first selected Uri is used. If it cannot be decoded into a bitmap, a tip is
        // shown and nothing is uploaded.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(mSelected.get(0), this);
        if (bitmap == null) {
            hideloadingCustom("您选择的图片有问题", 3);
            return;
        }
        ByteArrayOutputStream ous = new ByteArrayOutputStream();
        // The first pass is at quality 100. If the output is 1 MiB or less, as the integer
        // division below counts it, that pass is kept unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ous);
        //质量压缩，压缩到指定大小
        long length = ous.toByteArray().length;
        int options = 90;
        // Each extra pass lowers quality by 10, trying 80, 70 and so on down to 10. It stops as
        // soon as the size is 1024 KiB or less, or after the quality-10 pass, so a very large
        // photo can still exceed the limit.
        while (length / 1024 > 1024 && options >= 20) {
            ous.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, ous);
            length = ous.toByteArray().length;
        }
        byte[] bitmapByte = ous.toByteArray();
        // The bytes are already copied out, so the bitmap can be released before the upload
        // starts.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }


        // Base64.DEFAULT inserts line breaks into the encoded text. isLeft picks the ID card
        // upload, otherwise the student card upload, and the outcome returns through the matching
        // Success, Fail or Error callback.
        showloadingCustom("正在上传图片,请耐心等待", 5);
        if (isLeft) {
            String str = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            presenter.uploadPersonalID(str);
        } else {
            String str = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            presenter.upLoadStudentID(str);
        }
    }

    /**
     * Offers only 硕士 (2) and 博士 (3). The dialog is held in a local variable, so RvOnItemClick,
     * which dismisses the alertDialog field, never closes it.
     */
    public void showGradeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(AuthenticationActivity.this).inflate(R.layout.view_grade, null);
        TextView txt_shuo = view.findViewById(R.id.txt_shuo);
        TextView txt_bo = view.findViewById(R.id.txt_bo);

        txt_shuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduID = 2;
                str_edu = "硕士";
                txt_edu.setText(str_edu);
                alertDialog.dismiss();
            }
        });
        txt_bo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduID = 3;
                str_edu = "博士";
                txt_edu.setText(str_edu);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setView(view);
        alertDialog.show();

    }

    private List<String> list;
    private YearAdapter yearAdapter;
    private PhotoUtils photoUtils;

    /**
     * The dialog is stored in the field so RvOnItemClick can dismiss it. The same adapter and year
     * list are reused each time the dialog opens.
     */
    public void showYearDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(AuthenticationActivity.this).inflate(R.layout.view_date_year, null);

        RecyclerView topicList = view.findViewById(R.id.topic_list);
        LinearLayoutManager lm = new LinearLayoutManager(AuthenticationActivity.this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        topicList.setLayoutManager(lm);
        topicList.setAdapter(yearAdapter);
        alertDialog.setCancelable(true);
        alertDialog.setView(view);
        alertDialog.show();

    }


    /**
     * Checks the fields in a fixed order and shows a tip only for the first missing one. For
     * example, with no school chosen it reports that, even if both photos are also missing. Once
     * every check passes, it sends id_school and id_dep rather than the name arguments, together
     * with grade, education code and both image references.
     */
    public void checkAllInfo(String str_school, String str_dep, String str_year, int eduid, String str_stu_dataurl, String str_per_dataurl) {
        if (str_school.isEmpty()) {
            hideloadingCustom("请选择学校", 3);
        } else if (str_dep.isEmpty()) {
            hideloadingCustom("请选择专业", 3);
        } else if (str_stu_dataurl.isEmpty()) {
            hideloadingCustom("请上传学生证图像", 3);
        } else if (str_per_dataurl.isEmpty()) {
            hideloadingCustom("请上传身份证图像", 3);
        } else if (eduid == 0) {
            hideloadingCustom("请选择学历", 3);
        } else if (CommonMethod.isNull(str_year)) {
            hideloadingCustom("请选择年级", 3);
        } else {

            showloadingCustom("正在上传您的身份信息,请稍候", 5);
            presenter.studentAuthentication(id_school, id_dep, str_year, eduid, str_stu_dataurl, str_per_dataurl);
        }
    }

    @Override
    public void RvOnItemClick(int position) {
        if (list != null) {
            str_year = list.get(position);
            txt_year.setText(str_year);
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }
}
