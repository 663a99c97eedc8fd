/*
 * Shows a screen with a back-arrow toolbar and one image. initView binds the views and at once
 * asks the presenter for the contact image, and the presenter later calls back one of three view
 * methods. On success the returned imgUrl is handed to both Imagehelper and Httphelper with img_er
 * as the target. On fail or error only a retry message is shown, and the image stays as the layout
 * left it.
 */
package com.welvivex.Activity.PersonalCenter.Setting.ContactUs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.GetContactUsImgBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Imagehelper;

public class ContactUsActivity extends BaseActivity<ContactUsPresenter> implements ContactUsView {
    Toolbar toolbar;
    TextView txt_toolbar_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    /**
     * Starts the screen from any Context. The intent carries no extras because the screen needs no
     * input.
     */
    public static void startAction(Context context){
        Intent intent = new Intent();
        intent.setClass(context,ContactUsActivity.class);
        context.startActivity(intent);
    }

    ImageView img_er;
    @Override
    public void initView(){
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        img_er = (ImageView) findViewById(R.id.img_er);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_title.setText("联系我们");
        // Runs after img_er is bound, because the success callback writes into it.
        presenter.getContactUsImg();
    }


    @Override
    public void getContactUsImgFail(int code, String msg) {
        hideloadingCustom("获取客服联系方式失败,请重试",3);
    }

    @Override
    public void getContactUsImgSuccess(GetContactUsImgBean bean) {
        if (bean!=null){
            Imagehelper.getInstance().settingWithPath(this ,bean.getData().imgUrl).toImageView(img_er);
            Httphelper.getHttpImageToImageViewWithHead(this, bean.getData().imgUrl, img_er);
        }
    }

    @Override
    public void getContactUsImgError() {
        hideloadingCustom("获取客服联系方式失败,请重试",3);
    }


}
