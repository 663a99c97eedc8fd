/*
 * Confirmation screen with two buttons: back closes it, and the advice button opens
 * MyAdvideActivity and then closes this screen. It implements AdvideView with empty callbacks and
 * starts no request, so any presenter results are ignored here.
 */
package com.welvivex.Activity.advice;

import android.content.Intent;
import android.view.View;

import com.welvivex.Activity.advice.myAdvide.MyAdvideActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AdvicePriceBean;
import com.welvivex.bean.AdvideItemBean;
import com.welvivex.bean.SaveAdvideBean;

public class AdvideSuccessActivity extends BaseActivity<AdvidePresenter> implements AdvideView, View.OnClickListener {

    /**
     * Registers this activity as the click listener for both buttons; onClick tells them apart by
     * view id.
     */
    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_advice).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advide_success;
    }

    /**
     * Empty: this screen reacts to none of the presenter's results.
     */
    @Override
    public void getAdvicePriceFail(int status, String msg) {

    }

    @Override
    public void getAdvicePriceSuccess(AdvicePriceBean advice) {

    }

    @Override
    public void getAdvicePriceError() {

    }

    @Override
    public void sendAdviceFail(int status, String msg) {

    }

    @Override
    public void sendAdviceSuccess(SaveAdvideBean advice) {

    }

    @Override
    public void sendAdviceError() {

    }

    @Override
    public void getUserAdvideFail(int status, String msg) {

    }

    @Override
    public void getUserAdvideSuccess(AdvideItemBean bean) {

    }

    @Override
    public void getUserAdvideError() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            // Calling finish() after startActivity removes this screen from the back stack, so
            // going back from MyAdvideActivity skips it.
            case R.id.btn_advice:
                startActivity(new Intent(this,MyAdvideActivity.class));
                finish();
                break;
        }
    }
}
