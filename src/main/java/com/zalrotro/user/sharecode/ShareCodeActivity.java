/*
 * Shows the signed-in user's share card (avatar, name, career and a QR code), with every value
 * read from UserPrefs. The QR code and the share dialog opened from the title's right image both
 * use the same profile URL built from the user ID, so scanning and sharing lead to one page.
 */
package com.zalrotro.user.sharecode;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.qrcode.QRCodeUtils;
import com.welvivex.http.Imagehelper;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.share.ui.ShareFragmentDialog;

/**
 * @desc 二维码
 */

public class ShareCodeActivity extends BaseActivity {

    private ImageView userIconView;
    private TextView nameText;
    private TextView positionText;
    private ImageView qrCodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_code_activity);
        titleFragment.setRightImage(R.drawable.code_right_img);
        setTitle("我的二维码");
	}

    @Override
    public void fClick(int id) {
        switch (id) {
            case R.id.title_right:
                // Share text is built from name and career, so name A and career B give
                // 我是A(B)来「前辈」向我提问. The last two arguments are the profile URL and the avatar
                // address, which is the stored face path appended to the site root.
                ShareFragmentDialog.newInstance("我是" + UserPrefs.getUserName() + "(" + UserPrefs.getCareer() + ")来「前辈」向我提问", "前辈 — 向专业人士提问，获取一对一个性化答案。", String.format("http://app.example/mentor/users/info/%s", UserPrefs.getUserID()), "http://app.example/"+ UserPrefs.getFace(), true).show(getSupportFragmentManager(), getClass().toString());
                break;
        }
        // The base handler still runs for every id, title_right included.
        super.fClick(id);
    }

    @Override
    public void initView() {
        userIconView = (ImageView) findViewById(R.id.iv_user_icon);
        nameText = (TextView) findViewById(R.id.tv_sharecode_name);
        positionText = (TextView) findViewById(R.id.tv_sharecode_postion);
        qrCodeView = (ImageView) findViewById(R.id.tv_sharecode_img);

        qrCodeView.setImageBitmap(QRCodeUtils.createQRCode(String.format("http://app.example/mentor/users/info/%s", UserPrefs.getUserID())));

        nameText.setText(UserPrefs.getUserName());
        positionText.setText(UserPrefs.getCareer());
        // The stored face value is used as a path and is prefixed with the site root before
        // loading, the same way as in the share dialog.
        Imagehelper.getInstance().displayImage(getApplicationContext(), userIconView, "http://app.example/"+ UserPrefs.getFace());
    }
}
