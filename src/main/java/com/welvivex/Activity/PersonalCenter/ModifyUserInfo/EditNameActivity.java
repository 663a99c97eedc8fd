/*
 * Edits either the user's nickname (type 0) or personal introduction (any other type) on one
 * screen, chosen by the "type" intent extra. initView fills the field from SharedPreferences and
 * wires the save button, the IME Done action and the clear icon. updateName trims the input,
 * validates it and calls ModifyUserNamePresenter. The presenter answers through the
 * ModifyUserNameView callbacks. On success the text is stored under "NAME" or "SIGN" and returned
 * to the caller with result code 232 or 231. Every failure path shows a tip and finishes without
 * setting a result.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.UpdataUserNameBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.utils.SharedPreferencesUtil;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

/**
 * 个人设置 ,更改昵称界面
 */

public class EditNameActivity extends BaseActivity<ModifyUserNamePresenter> implements ModifyUserNameView, View.OnClickListener {

    /**
     * View references bound in initView; they are null until initView has run.
     */
    Toolbar toolbar;
    TextView txt_toolbar_save;
    TextView txt_toolbar_title;
    EditText edit_Name;

    TextView sign_text;

    /**
     * Finishing without setResult hands the caller RESULT_CANCELED, so it keeps its old nickname.
     */
    @Override
    public void updateUserNameFail(int code, String msg) {
        hideloadingCustom("修改失败", 3);
        finish();
    }

    @Override
    public void updateUserNameSuccess(final UpdataUserNameBean bean) {
        // Work waits until the success tip is dismissed, and only runs when bean is non-null; with
        // a null bean the dialog closes but the activity stays open.
        hideloadingCustomWithDismiss("修改成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                if (bean != null) {
                    // Saves txt_name, the trimmed text captured in updateName, not a value from
                    // the server reply.
                    SharedPreferencesUtil.getInstance().putString("NAME", txt_name);
                    Intent intent = new Intent();
                    intent.putExtra("USERNAME", txt_name + "");
                    setResult(232, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void updateUserNameError() {
        hideloadingCustom("修改失败", 3);
        finish();
    }


    //修改个人签名回调
    @Override
    public void updateUserFlagFail(int code, String msg) {
        hideloadingCustom("修改失败", 3);
        finish();
    }

    @Override
    public void updateUserFlagSuccess(final UpdataUserNameBean bean) {
        // Mirrors the nickname success path, but stores under "SIGN" and replies with the
        // "USERSIGN" extra and code 231.
        hideloadingCustomWithDismiss("修改成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                if (bean != null) {
                    SharedPreferencesUtil.getInstance().putString("SIGN", txt_name);
                    Intent intent = new Intent();
                    intent.putExtra("USERSIGN", txt_name + "");
                    setResult(231, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void updateUserFlagError() {
        hideloadingCustom("修改失败", 3);
        finish();
    }

    /**
     * 0代表编辑昵称界面  1代表编辑个人简介界面
     */
    private int type;
    /**
     * Last text submitted by updateName; the success callbacks read it later to persist and return
     * it.
     */
    String txt_name;
    /**
     * Clear icon drawn at the right end of the input whenever it holds text.
     */
    private Drawable drawable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_toolbar_save:
                updateName(edit_Name);
                break;
            default:
        }
    }

    /**
     * A loading tip is shown before the length check, so a 17-character nickname briefly shows
     * loading and then is replaced by the "not valid" tip without any request. The introduction
     * branch sends the text with no length check here.
     */
    public void updateName(TextView textView) {
        txt_name = textView.getText().toString().trim();
        if (!TextUtils.isEmpty(txt_name)) {
            showloadingCustom("正在更改您的昵称,请稍候", 5);
            if (type == 0) {
                if (txt_name.length() <= 16) {
                    presenter.updateUserName(txt_name);
                } else {
                    hideloadingCustom("您输入的昵称不符合规范", 3);
                }
            } else {
                presenter.updateFlag(txt_name);
            }
        } else {
            hideloadingCustom("请输入内容", 3);
        }
        // Runs on every path, including empty input and rejected nicknames.
        hideSoftInputFromWindow();
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        edit_Name = (EditText) findViewById(R.id.edit_Name);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        sign_text = (TextView) findViewById(R.id.sign_text);
        txt_toolbar_save.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置删除图片
        drawable = getResources().getDrawable(R.drawable.search_clear_pressed_write);
        // setCompoundDrawables uses the drawable's own bounds, so without this setBounds call the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // A missing extra gives 0, so the screen defaults to nickname editing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            txt_toolbar_title.setText("修改昵称");
            edit_Name.setHint("请输入你的昵称");
            edit_Name.setSingleLine();
            // setMaxEms only limits the view's width in ems; the 16-character rule is enforced in
            // updateName.
            edit_Name.setMaxEms(16);
            String stringName = SharedPreferencesUtil.getInstance().getString("NAME");
            if (!TextUtils.isEmpty(stringName)) {
                txt_toolbar_save.setVisibility(View.VISIBLE);
                // Prefilled text makes the save button and clear icon visible at once.
                edit_Name.setCompoundDrawables(null, null, drawable, null);
                edit_Name.setText(stringName);
            }
        } else {
            sign_text.setText("限20字符内");
            txt_toolbar_title.setText("个人介绍");
            String sign = SharedPreferencesUtil.getInstance().getString("SIGN");
            if (!TextUtils.isEmpty(sign)) {
                txt_toolbar_save.setVisibility(View.VISIBLE);
                edit_Name.setCompoundDrawables(null, null, drawable, null);
                edit_Name.setText(sign);
            }
        }
        edit_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and save button, and empty text hides both,
                // so saving is only offered when there is something to send.
                if (s.toString() != null && s.length() > 0) {
                    edit_Name.setCompoundDrawables(null, null, drawable, null);
                    txt_toolbar_save.setVisibility(View.VISIBLE);
                } else {
                    edit_Name.setCompoundDrawables(null, null, null, null);
                    txt_toolbar_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_Name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done key takes the same path as the save button; other actions return
                // false and keep default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateName(v);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. When CommonMethod.isClearText accepts the focused view and
        // touch, the field, icon and save button are cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonMethod.isClearText(v, ev)) {
                edit_Name.setCompoundDrawables(null, null, null, null);
                edit_Name.setText("");
                txt_toolbar_save.setVisibility(View.GONE);
            }
        }
        // The event is always passed on, so the touch still reaches the views.
        return super.dispatchTouchEvent(ev);
    }
}
