/*
 * Lets a user start the application to become a senior. On open and on each button click,
 * applyRequest either reports that the session already has master status "1" or asks the server
 * for seniority info. serverFinish marks the button as under review when the server says the user
 * cannot apply. When the user can apply and the button has been clicked, it opens a bottom dialog
 * with two routes: a web page for applying by computer, or ApplyInfoStep1Activity for applying by
 * phone.
 */
package com.zalrotro.user.applymaster;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.web.WebActivity;

public class ApplyZalrotroActivity extends BaseActivity{
    private TextView applyButton;
    /**
     * False until the button is first clicked and never reset; serverFinish opens the dialog only
     * while it is true, so a reply handled before any click never opens it.
     */
    private boolean applyClicked;
    private Dialog bottomDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_zalrotro_activity);
        setTitle(" 申请成为前辈");
        applyButton = (TextView) findViewById(R.id.apply_add);
        applyButton.setOnClickListener(this);
        applyRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apply_add:
            applyRequest();
            applyClicked = true;
                break;
            case R.id.pop_layout:
                dismiss();
                break;
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.computer_btn://通过电脑认证

                // The dialog closes after the next screen is started, for both routes.
                WebActivity.startWebActivity(context, "http://app.example/app/seniority_applies/pc_apply");
                dismiss();
                break;
            case R.id.phone_btn://通过手机认证
                startActivity(ApplyInfoStep1Activity.class);
                dismiss();

                break;
        }
    }
    public void applyRequest(){
    	// "1".equals keeps a null masterStatus on the request branch.
    	if ("1".equals(UserSession.getInstance().masterStatus)) {
			new MessageDialog().show(R.string.apply_qian_bei);
		} else {
			onRequestEvent(1,
					"http://app.example/transaction_app/users/user_seniority_info",
					new Object[0]);
		}
    }

    @Override
    public void serverFinish(ServerResult result) {
        if(result.isContinue){
            // optBoolean gives false when the key is missing, so such a reply is shown as under
            // review.
            boolean isCanMaster = result.bodyData.optBoolean("can_apply_master");
            if(isCanMaster==true&&applyClicked){
                showDialog();
            }else if(isCanMaster==false){

                applyButton.setText("审核中，请等待");
                new MessageDialog().show("审核中，两个工作日内会得到答复！");
            }
        }
    }
    public void showDialog() {
        // Built once on first use and reused. Its four clickable views route to this activity's
        // onClick, which dismisses it.
        if (bottomDialog == null) {
            bottomDialog = new Dialog(this, R.style.custom_dialog);
            bottomDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = bottomDialog.getWindow();
            // Stretches the dialog to full screen width, with height fitting its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            bottomDialog.setContentView(R.layout.pop_apply_bottom);
            bottomDialog.findViewById(R.id.computer_btn).setOnClickListener(this);
            bottomDialog.findViewById(R.id.phone_btn).setOnClickListener(this);
            bottomDialog.findViewById(R.id.layout_close).setOnClickListener(this);
            bottomDialog.findViewById(R.id.pop_layout).setOnClickListener(this);
        }
        bottomDialog.show();
    }
    public void dismiss() {
        // Guards against dismissing before the dialog exists or while it is hidden.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }
}
