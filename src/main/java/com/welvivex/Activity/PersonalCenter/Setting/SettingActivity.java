/*
 * Runs the settings screen, routing each row tap to another screen, with some rows first sending
 * logged-out users to login. Two switches restore their state from preferences. The first starts
 * or stops the floating overlay service after checking overlay permission, and the second sends
 * the consult setting to the server. The logout row returns LOGINOUT to the caller that opened
 * this screen through startAction. Account cancellation goes through a tips dialog, then a
 * confirmation dialog, then the server request.
 */
package com.welvivex.Activity.PersonalCenter.Setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.LogUtils;
import com.welvivex.Activity.PersonalCenter.ModifyUserInfo.EditActivity;
import com.welvivex.Activity.PersonalCenter.Setting.Authentication.AuthenticationActivity;
import com.welvivex.Activity.PersonalCenter.Setting.BindAliPay.BindAliPayActivity;
import com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate.CheckUpdateActivity;
import com.welvivex.Activity.PersonalCenter.Setting.Feedback.AddFeedbackActivity;
import com.welvivex.Activity.User.PrivacyActivity;
import com.welvivex.Activity.User.UserAgreeActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.User.findword.UserFindPasswordActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.base.BaseApplication;
import com.welvivex.bean.BaseBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.service.FloatingService;
import com.welvivex.utils.ActivityUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.ToastUtils;
import com.welvivex.view.dialog.AdviceTipsDialog;
import com.welvivex.view.dialog.TalkDialog;
import com.google.gson.JsonObject;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView,View.OnClickListener {

    private static final String TAG = "SettingActivity";

    /**
     * Started for result with request code 123 so the opener's onActivityResult can receive
     * LOGINOUT when the user logs out here.
     */
    public static  void startAction(Activity context) {
        LogUtils.e("xxxxx user_setting   aaaa");

        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivityForResult(intent,123);
    }
    /**
     * Result code set by the logout row before finishing; the opener sees it paired with request
     * code 123.
     */
    public static final int  LOGINOUT   = 4; //退出登录

    TextView                        txt_toolbar_title;
    Toolbar                         toolbar;
    TextView                        user_unlogin;
    RelativeLayout                  rela_1,rela_2,rela_3,rela_4,rela_5,rela_6,rela_7,rela_14;
    /**
     * Filled from preferences only in the rela_2 branch, right before they are passed to the
     * authentication screen; empty until then.
     */
    private String str_school="";
    private String str_edu="";
    private String str_year="";
    private String str_dep="";
    private String str_img_per="";
    private String str_img_stu="";


    Switch switch1,switch2;
    /**
     * Created once in initView and reused for every startService and stopService call, so a stop
     * targets the same FloatingService component that was started.
     */
    private Intent intent;
    /**
     * Read once in initView to restore switch1; later changes write the preference directly
     * instead of this field.
     */
    private boolean floatOpenOrClose;
    /**
     * Consult flag where 1 means checked; the read defaults to 1, so switch2 starts checked when
     * nothing has been stored yet.
     */
    private int isOpenConsult;

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar           = (Toolbar)  findViewById(R.id.common_toolbar);
        user_unlogin      = (TextView) findViewById(R.id.user_unlogin);
        rela_1            = (RelativeLayout) findViewById(R.id.rela_1);
        rela_2            = (RelativeLayout) findViewById(R.id.rela_2);
        rela_3            = (RelativeLayout) findViewById(R.id.rela_3);
        rela_4            = (RelativeLayout) findViewById(R.id.rela_4);
        rela_5            = (RelativeLayout) findViewById(R.id.rela_5);
        rela_6            = (RelativeLayout) findViewById(R.id.rela_6);
        rela_7            = (RelativeLayout) findViewById(R.id.rela_7);
        rela_14           = (RelativeLayout) findViewById(R.id.rela_14);

        switch1            = (Switch) findViewById(R.id.switch1);
        switch2            = (Switch) findViewById(R.id.switch2);

        user_unlogin.setOnClickListener(this);
        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        rela_4.setOnClickListener(this);
        rela_5.setOnClickListener(this);
        rela_6.setOnClickListener(this);
        rela_7.setOnClickListener(this);
        rela_14.setOnClickListener(this);
        findViewById(R.id.rela_10).setOnClickListener(this);
        findViewById(R.id.rela_11).setOnClickListener(this);
        findViewById(R.id.rela_13).setOnClickListener(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_title.setText("设置");
        // The logout row is shown only to a logged-in user.
        if(CommonMethod.isLogin())
        {
            user_unlogin.setVisibility(View.VISIBLE);
        }else{
            user_unlogin.setVisibility(View.GONE);
        }


        // Both switches are restored before their listeners are attached further down, so setting
        // the saved state does not start the service or send a server request.
        floatOpenOrClose = SharedPreferencesUtil.getInstance().getBoolean("floatOpenOrClose",false);
        isOpenConsult = SharedPreferencesUtil.getInstance().getInt("ISOPENCONSULT",1);
        if(floatOpenOrClose){
            switch1.setChecked(true);
        }else{
            switch1.setChecked(false);
        }

        if(isOpenConsult == 1 ) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }




        LogUtils.e("xxxxx user_setting   bbbbb" );

        intent = new Intent(SettingActivity.this,FloatingService.class);

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Without overlay permission the switch stays checked but the preference is
                    // not written; onActivityResult with request code 0 settles the final state
                    // once the user returns from the system settings page.
                    if (!Settings.canDrawOverlays(SettingActivity.this)) {
                        Toast.makeText(SettingActivity.this, "当前无悬浮框权限，请授权", Toast.LENGTH_SHORT).show();
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),0);
                    }else{
                        SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose",true);
                        //启动Service
                        startService(intent);
                    }
                    Log.e("","开启");
                }else{
                    // Also reached when onActivityResult unchecks the switch after permission was
                    // refused, because setChecked fires this listener when the state changes.
                    SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose",false);
                    //停止Service
                    stopService(intent);
                    Log.e("","关闭");
                }
            }
        });

        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to type 1 and unchecked to type 0, matching the stored
                // ISOPENCONSULT values.
                if(isChecked){
                    openCloseConsult(1);
                }else{
                    openCloseConsult(0);
                }
            }
        });


        LogUtils.e("xxxxx user_setting   ccccc" );


    }

    /**
     * Posts {"type": type} to the OpenConsult endpoint. ISOPENCONSULT is written only on success,
     * so after a failure the stored value keeps the earlier setting and the next initView restores
     * that earlier state on switch2.
     */
    public void openCloseConsult(int type){
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/OpenConsult";
        new Httphelper<BaseBean>(new Httplistener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    SharedPreferencesUtil.getInstance().putInt("ISOPENCONSULT",type);
                }

                @Override
                public void onFail(int status, String msg) {
                    hideloadingCustom("网络异常", 3);
                }

                @Override
                public void onError() {
                    hideloadingCustom("网络异常", 3);

                }
            }, BaseBean.class).getAsynHttp(url, object.toString());

    }

    /**
     * Below API 23 the service starts straight away, since overlay permission is not a runtime
     * setting there; from API 23 onward startFloatingService checks first. The registered callback
     * restarts the service when the app comes to the front and stops it when the app goes to the
     * background.
     */
    private void initFloat(){
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            startService(intent);
        }else{
            startFloatingService();
        }

        BaseApplication.mApplication.setBackFrontCallBack(new BaseApplication.OnAppStatusListener() {
            @Override
            public void onFront() {
                if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startService(intent);
                }else{
                    startFloatingService();
                }
            }

            @Override
            public void onBack() {
                stopService(intent);
            }
        });
    }
    /**
     * Shows a toast and returns if ActivityUtil reports the service is already running, matched by
     * class name. Without overlay permission it only shows a toast and does not open the
     * permission screen, unlike switch1.
     */
    public void startFloatingService(){
        if(ActivityUtil.isServiceWork(this, FloatingService.class.getName())){
            Toast.makeText(this,"已启动！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无悬浮框权限，请授权", Toast.LENGTH_SHORT).show();
        }else{
            startService(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        // Rows rela_1, rela_2, rela_3, rela_5 and rela_6 open the login screen and return when no
        // user is logged in. Rows rela_4, rela_7, rela_14, rela_10, rela_11 and rela_13 open their
        // target whatever the login state.
        switch(v.getId()) {
            case R.id.user_unlogin:
                {
                    // Clears the login state, then reports LOGINOUT to the opener and closes this
                    // screen.
                    UserLoginActivity.loginOut();
                    setResult(LOGINOUT);
                    finish();
                }
                break;
            case R.id.rela_1:
                {
                    if(!CommonMethod.isLogin()){
                        UserLoginActivity.startAction(this);
                        return;
                    }
                    EditActivity.startAction(this);
                }
                break;
            case R.id.rela_2:
                {
                    if(!CommonMethod.isLogin()){
                        UserLoginActivity.startAction(this);
                        return;
                    }

                    // When isAuthenticate returns 1, the stored education, school, department,
                    // grade and photo values go to startForIsAuAction along with flag 1. Any other
                    // value opens startAction with 0 and no stored data.
                    if (CommonMethod.isAuthenticate() == 1) {
                        // EDUCATION is converted to a label by getEdu, so an unknown id still
                        // yields a text value.
                        str_edu = getEdu(SharedPreferencesUtil.getInstance().getInt("EDUCATION"));
                        str_school = SharedPreferencesUtil.getInstance().getString("SCHOOL");
                        str_dep = SharedPreferencesUtil.getInstance().getString("DEPARTMENT");
                        // Prefixing "" turns the stored int into text, so grade 3 becomes "3".
                        str_year = "" + SharedPreferencesUtil.getInstance().getInt("GRADE");
                        str_img_per = SharedPreferencesUtil.getInstance().getString("PERSONAL");
                        str_img_stu = SharedPreferencesUtil.getInstance().getString("STUDENTID");
                        AuthenticationActivity.startForIsAuAction(SettingActivity.this,
                                str_edu,
                                str_school,
                                str_dep,
                                str_year,
                                1,
                                str_img_per,
                                str_img_stu);
                    }
                    else{
                        AuthenticationActivity.startAction(this, 0);
                    }


                }
                break;
            case R.id.rela_3:
                {
                    if(!CommonMethod.isLogin()){
                        UserLoginActivity.startAction(this);
                        return;
                    }

                    UserFindPasswordActivity.startAction(this);
                }
                break;
            case R.id.rela_4:
                {
                    WebViewActivity.startAction(this, 12, "", "");
                }
                break;
            case R.id.rela_5:
                {
                    if(!CommonMethod.isLogin()){
                        UserLoginActivity.startAction(this);
                        return;
                    }
                    AddFeedbackActivity.startAction(this);
                }
                break;
            case R.id.rela_6:
                if(!CommonMethod.isLogin()){
                    UserLoginActivity.startAction(this);
                    return;
                }
                BindAliPayActivity.startAction(this);
                break;
            case R.id.rela_7:
                CheckUpdateActivity.startAction(this);
                break;
            case R.id.rela_14:{
                // Starts a two-step confirmation. The tips dialog's button opens the confirmation
                // dialog and then dismisses itself, and touching outside is disabled so the user
                // must use a button.
                AdviceTipsDialog cancelAccountTipsDialog = new AdviceTipsDialog(this);
                cancelAccountTipsDialog.setTitle(getResources().getString(R.string.cancel_account_title), getResources().getString(R.string.cancel_account_tips), Gravity.CENTER);
                cancelAccountTipsDialog.setOnBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelAccountConfirmDialog();
                        cancelAccountTipsDialog.dismiss();
                    }
                });
                cancelAccountTipsDialog.setCanceledOnTouchOutside(false);
                cancelAccountTipsDialog.show();
                break;
            }
            case R.id.rela_10:{

                UserAgreeActivity.openActivity(this);

                break;
            }
            case R.id.rela_11: {

                PermissionActivity.Companion.start(this);
                break;
            }
            case R.id.rela_13:{

                PrivacyActivity.openActivity(this);
                break;
            }
            default:
                break;

        }
    }

    /**
     * The positive button dismisses the dialog and then calls cancelAccount; the negative button
     * only dismisses it. Touching outside does not close it.
     */
    private void showCancelAccountConfirmDialog() {
        TalkDialog confirmDialog = new TalkDialog(this, R.style.CustomDialog);
        confirmDialog.setTitle("提示");
        confirmDialog.setMsg("注销过程不可逆，一旦注销无法恢复，请三思是否要注销？");
        confirmDialog.setBtnPositiveText("确认注销");
        confirmDialog.setBtnNegativeText("暂不注销");
        confirmDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "confirm click");
                confirmDialog.dismiss();
                cancelAccount();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Shows a loading indicator and posts an empty JSON object to LogOffAccount. On success it
     * clears the login state, hides the loading indicator, opens the login screen and shows a
     * toast, while this activity stays open. On failure or error it hides the loading indicator
     * with a message and shows a failure toast.
     */
    private void cancelAccount() {
        showloading("账号注销中...");
        JsonObject object = new JsonObject();
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/LogOffAccount";
        new Httphelper<BaseBean>(new Httplistener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                Log.i(TAG,"cancelAccountSuccess, status:" + result.status + "msg:" + result.message);
                UserLoginActivity.loginOut();
                hideloading();
                UserLoginActivity.startAction(SettingActivity.this);
                ToastUtils.showToast("账号注销成功");
            }

            @Override
            public void onFail(int status, String msg) {
                hideloadingCustom("账号注销失败", 3);
                Log.i(TAG, "cancelAccountFail, status:" + status+"msg:"+msg);
                ToastUtils.showToast("账号注销失败");
            }

            @Override
            public void onError() {
                hideloadingCustom("网络异常", 3);
                Log.i(TAG, "cancelAccountError");
                ToastUtils.showToast("账号注销失败");
            }
        }, BaseBean.class).getAsynHttp(url, object.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from switch1's overlay-permission request. If permission is
        // refused, unchecking fires the listener, which clears the flag and stops the service. If
        // it is granted, the switch is already checked, so setChecked(true) does not fire the
        // listener and the service is started explicitly here.
        if(requestCode == 0){
            if (!Settings.canDrawOverlays(SettingActivity.this)) {
                switch1.setChecked(false);
                SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose",false);

            }else{
                SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose",true);
                switch1.setChecked(true);
                startService(intent);
            }
        }
    }

    /**
     * Maps 1, 2 and 3 to the bachelor, master and doctorate labels. Any other id, including an
     * unset 0, falls back to the bachelor label.
     */
    public String getEdu(int eduid){
        if(eduid==1){
            return "本科";
        } else if(eduid==2){
            return "硕士";
        } else if(eduid==3){
            return "博士";
        }

        return "本科";
    }
}
