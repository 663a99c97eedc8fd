/*
 * Screen where the user enters an Alipay account number and the account holder's name, then saves
 * them. Tapping the toolbar save text runs checkAllInfo, which validates the input locally. Only
 * then does it ask the presenter to post the pair, and the presenter answers through the three
 * BindAliPayView callbacks. On success the returned account is stored in shared preferences under
 * "ALIPAY", and the screen closes once the tip dialog is dismissed. On failure or error a tip is
 * shown and the screen stays open for another try.
 */
package com.welvivex.Activity.PersonalCenter.Setting.BindAliPay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SaveUserAliPayInfoBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.utils.SharedPreferencesUtil;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public class BindAliPayActivity extends BaseActivity<BindAliPayPresenter> implements BindAliPayView {

    TextView txt_toolbar_title;
    Toolbar toolbar;
    TextView txt_toolbar_save;
    EditText edit_number;
    EditText edit_name;

    /**
     * Opens this screen from any Context with a plain explicit intent carrying no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, BindAliPayActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindalipay;
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        edit_number = (EditText) findViewById(R.id.edit_number);
        edit_name = (EditText) findViewById(R.id.edit_name);
        setSupportActionBar(toolbar);
        txt_toolbar_save.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_title.setText("绑定支付宝");
        txt_toolbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAllInfo();
            }
        });
    }


    @Override
    public void saveUserAlipayInfoFail(int error_code, String message) {
        // Fail and error show the same retry tip, and neither closes the screen.
        hideloadingCustom("绑定支付宝发生错误,请重试",3);
    }

    @Override
    public void saveUserAlipayInfoSuccess(SaveUserAliPayInfoBean result) {
        if (result != null) {
            // Stores the account echoed back in the server's reply, not the text typed in the
            // field.
            SharedPreferencesUtil.getInstance().putString("ALIPAY", result.getData().getAlipay());
            hideloadingCustomWithDismiss("绑定支付宝成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    BindAliPayActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void saveUserAlipayInfoError() {
        hideloadingCustom("绑定支付宝发生错误,请重试",3);
    }

    /**
     * Checks run in order and stop at the first problem, so a blank name is reported before a
     * blank account. No request is sent unless all three checks pass. Text is not trimmed, so a
     * name made only of spaces passes the empty check.
     */
    public void checkAllInfo() {
        String name = edit_name.getText().toString();
        String alipay = edit_number.getText().toString();
        if (name.isEmpty()) {
            hideloadingCustom("请输入账户名",3);
        } else if (alipay.isEmpty()) {
            hideloadingCustom("请输入账号",3);
        } else if (CommonMethod.isContainChinese(alipay)) {
            hideloadingCustom("账号不能包含中文",3);
        } else {
            // Argument order is account first, then real name, matching the presenter's signature.
            presenter.saveUserAlipayInfo(alipay, name);
        }
    }


}
