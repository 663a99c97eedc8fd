/*
 * Screen that shows the installed version name and, when the check button is tapped, asks the
 * server whether a newer build exists. On devices where SDKUtil.isAfter23 holds, external-storage
 * permission is requested first, and the check runs only from the grant callback. A reply with an
 * empty download URL means the app is current. Otherwise UpdateAppDialog shows the update notes.
 * Confirming starts either a forced in-app download with a blocking progress dialog or a
 * background DownloadManager download, depending on the update type.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.utils.PermissionUtil;
import com.welvivex.utils.RequestPermissionSuccessListener;
import com.welvivex.utils.SDKUtil;
import com.welvivex.utils.Utils;
import com.welvivex.view.dialog.UpdateAppDialog;

public class CheckUpdateActivity extends BaseActivity<CheckUpdatePresenter> implements CheckUpdateView, View.OnClickListener {

    Toolbar toolbar;
    TextView txt_title;

    TextView tv_version_code;
    public static void startAction(Context context) {
        Intent intent=new Intent(context, CheckUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_title = (TextView) findViewById(R.id.txt_toolbar_title);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        findViewById(R.id.check_version).setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("检查更新");
        // Uses the same Utils.getVersionName value that the presenter sends to the server.
        tv_version_code.setText("当前版本 v"+ Utils.getVersionName(this));
    }

    /**
     * Fail and error only hide the loading tip; no message is shown to the user.
     */
    @Override
    public void getVersionInfoFail(int error_code, String message) {
        hideloading();
    }

    @Override
    public void getVersionInfoSuccess(GetVersionInfoBean result) {
        hideloading();
        String apkUrl=result.getData().getUrl();
        // An empty or null URL is treated as "no update", whatever the update type says.
        if(TextUtils.isEmpty(apkUrl)){
            hideloadingCustom("你当前已经是最新版本",3);
        }else{
            // Only updateType 1 means forced. Both 0 and any other value, such as 2, give a normal
            // update.
            boolean isForce=result.getData().getUpdateType()==0 ?false:(result.getData().getUpdateType()==1 ?true :false);
            String content=result.getData().getUpdateContent();
            // The force flag goes both to the dialog and to the confirm listener, so the confirm
            // button picks the matching download path.
            UpdateAppDialog updateAppDialog=new UpdateAppDialog(this,isForce).showUp();
            updateAppDialog.setDialogTitle(content).setOnClickListener(new DialogOnClickListener(isForce,apkUrl));
        }
    }

    @Override
    public void getVersionInfoError() {
        hideloading();
    }


    /**
     * Carries the force flag and URL from one version reply into the dialog's confirm button;
     * cancel does nothing here.
     */
    private class DialogOnClickListener implements UpdateAppDialog.OnClickListener{
        boolean isForce;
        private String url;
        public DialogOnClickListener(boolean isForce,String url){
            this.isForce=isForce;
            this.url=url;
        }
        @Override
        public void OnOkClickLister() {
            if(isForce){
                forceUpdate(url);
            }else{
                normalUpdate(url);
            }
        }

        @Override
        public void OnCancelClickListener() {

        }
    }

    /**
     * 强制更新
     */
    private void forceUpdate(String url){
        // Not cancelable, so the user cannot close it while the APK streams in. Only the error,
        // fail and success callbacks dismiss it.
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        // On success UpdateAppUtils calls onSuccess first and then launches the installer, so this
        // dialog is already closed when installation starts.
        UpdateAppUtils.forceUpdate(CheckUpdateActivity.this, url, new UpdateAppUtils.DownloadForProgressListener() {
            @Override
            public void onError() {
                Toast.makeText(CheckUpdateActivity.this,"网络发生错误，已经停止下载",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onFail(int error_code, String message) {
                Toast.makeText(CheckUpdateActivity.this,message+"-错误码："+error_code,Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void setProgressMax(long max) {
                progressDialog.setMax((int) max);
            }

            @Override
            public void setProgressLoading(int process) {
                progressDialog.setProgress(process);
            }
        });
    }

    /**
     * 普通更新
     */
    private void normalUpdate(String url){
        UpdateAppUtils.normalUpdate(CheckUpdateActivity.this,url);
    }


    @Override
    public void onClick(View v) {
        // On these versions the version check starts only from the permission-grant callback.
        // Below them it starts immediately with the same loading tip.
        if (SDKUtil.isAfter23()) {
            PermissionUtil.INSTANCE.externalStorage(this, new RequestPermissionSuccessListener(this) {
                @Override
                public void onRequestPermissionSuccess() {
                    showloadingCustom("正在检查版本,请稍候",5);
                    presenter.getVersionInfo();
                }
            });
        } else {
            showloadingCustom("正在检查版本,请稍候",5);
            presenter.getVersionInfo();
        }
    }





}
