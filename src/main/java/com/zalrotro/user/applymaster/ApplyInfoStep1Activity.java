/*
 * First step of a multi-step application form. onCreate inflates the layout, binds the views,
 * fills the sex spinner and then prefills the form from user preferences. The Next button is
 * routed through onClick to onNext, which checks the fields in a fixed order, stops at the first
 * failure with a dialog, and only then saves applyInfoModel as JSON and opens step two.
 * applyInfoModel and sexIndex are the state the methods share.
 */
package com.zalrotro.user.applymaster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.common.utilis.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoStep1Activity extends BaseActivity {
    public static final String dataKey = "data_key";
    /**
     * Replaced by the saved JSON in resetData and written back to preferences by onNext.
     */
    private ApplyInfoModel applyInfoModel = new ApplyInfoModel();

    /**
     * Spinner position kept by the listener in initSex: 0 is the first entry, 女, and 1 is 男.
     */
    private int sexIndex;
    @Bind(R.id.et_names)
    EditText mNameEdit;
    @Bind(R.id.spinner_sex)
    Spinner mSpinnerSex;
    @Bind(R.id.et_country)
    EditText mCountryEdit;
    @Bind(R.id.et_city)
    EditText mCityEdit;
    @Bind(R.id.et_phone)
    EditText mPhoneEdit;
    @Bind(R.id.et_email)
    EditText mEmailEdit;
    @Bind(R.id.et_post)
    EditText mPostEdit;
    @Bind(R.id.et_company)
    EditText mCompanyEdit;
    @Bind(R.id.next_btn)
    Button mNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_step1_info);
        ButterKnife.bind(this);

        // The activity itself handles the click, and onClick dispatches on the view id.
        mNextBtn.setOnClickListener(this);

        titleFragment.setCurrentPoint(1);

        mPhoneEdit.setTextColor(getResources().getColor(R.color.color_999999));

        // initSex must run before resetData, because resetData calls setSelection(1), which needs
        // the two-entry adapter already in place.
        initSex();
        resetData();

        InputUtils.hideSoftInputFromWindow(mNameEdit);
    }


    public void resetData() {

        String appInfo = UserPrefs.getApplyInfo();

        // A phone number already stored in preferences locks the field; it is editable only when
        // none is stored.
        if (TextUtils.isEmpty(UserPrefs.getUserPhone())) {
            mPhoneEdit.setEnabled(true);
        } else {
            mPhoneEdit.setEnabled(false);
        }

        // When saved apply info exists, only applyInfoModel is replaced and the edit fields are
        // left as they are; profile values fill the form only when nothing is saved.
        if (!TextUtils.isEmpty(appInfo)) {
            applyInfoModel = JSON.parseObject(appInfo, ApplyInfoModel.class);
        } else {
            mNameEdit.setText(TextUtils.isEmpty(UserPrefs.getUserName()) ? "" : UserPrefs.getUserName());
            mCountryEdit.setText(TextUtils.isEmpty(UserPrefs.getCountry()) ? "" : UserPrefs.getCountry());
            mCityEdit.setText(TextUtils.isEmpty(UserPrefs.getCity()) ? "" : UserPrefs.getCity());
            mPostEdit.setText(TextUtils.isEmpty(UserPrefs.getCareer()) ? "" : UserPrefs.getCareer());
            mPhoneEdit.setText(TextUtils.isEmpty(UserPrefs.getUserPhone()) ? "" : UserPrefs.getUserPhone());
            // The stored sex is compared as the string "true"; that selects index 1, and anything
            // else, including null, selects index 0.
            if ("true".equals(UserPrefs.getSex())) {
                mSpinnerSex.setSelection(1);
            } else {
                mSpinnerSex.setSelection(0);
            }
        }
    }

    public void initSex() {

        List<String> sex = new ArrayList<String>();
        sex.add("女");
        sex.add("男");

        // Starts at 0 to match the spinner's default first item before any selection event
        // arrives.
        sexIndex = 0;
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, sex);
        sexAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerSex.setAdapter(sexAdapter);

        mSpinnerSex
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        sexIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first, and only the Next button id is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_btn:
                onNext();
                break;
        }
    }

    /**
     * Each value is trimmed before it is checked. Country and company are read but never checked,
     * while the other fields are checked in the order shown, each failure showing its message and
     * returning.
     */
    public void onNext() {
        String name = mNameEdit.getText().toString().trim();
        String country = mCountryEdit.getText().toString().trim();
        String city = mCityEdit.getText().toString().trim();
        String phone = mPhoneEdit.getText().toString().trim();
        String email = mEmailEdit.getText().toString().trim();
        String post = mPostEdit.getText().toString().trim();
        String company = mCompanyEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            new MessageDialog().show(getString(R.string.empty_name));
            return;
        }
        // The bounds are inclusive: "A" (length 1) and a 21-character name are rejected, while
        // "Al" and a 20-character name pass.
        if(name.length()<2||name.length()>20){
            new MessageDialog().show(getString(R.string.name_length));
            return;
        }
        if(TextUtils.isEmpty(city)){
            new MessageDialog().show(getString(R.string.empty_city));
            return;
        }
        if(TextUtils.isEmpty(phone)){
            new MessageDialog().show(getString(R.string.empty_phone));
            return;
        }
        // After the empty check the phone must also pass PhoneUtils.isMobileNO; this dialog takes
        // a resource id rather than a string.
        if (!PhoneUtils.isMobileNO(phone)) {
            new MessageDialog().show(R.string.menu_login_activity_check_mobile_format);
            return;
        }
        if(TextUtils.isEmpty(email)){
            new MessageDialog().show(getString(R.string.empty_email));
            return;
        }
        if(!PhoneUtils.isEmail(email)){
            new MessageDialog().show(getString(R.string.email_format));
            return;
        }
        if(TextUtils.isEmpty(post)){
            new MessageDialog().show(getString(R.string.empty_post));
            return;
        }
        // The post uses the same 2-to-20 character range as the name.
        if(post.length()<2||post.length()>20){
            new MessageDialog().show(getString(R.string.post_length));
            return;
        }

        // Reached only when every check passes. The JSON saved here is what resetData parses the
        // next time the screen opens, and the intent then carries theme_status 3 to step two.
        UserPrefs.setApplyInfo(JSON.toJSONString(applyInfoModel));

        Intent intent = new Intent(this, ApplyInfoStep2Activity.class);
        intent.putExtra("theme_status", 3);
        jump(intent);
    }
}
