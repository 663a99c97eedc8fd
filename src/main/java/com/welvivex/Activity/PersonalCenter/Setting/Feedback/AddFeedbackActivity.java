/*
 * Feedback form: the user types text and taps the commit button. The activity checks the text is
 * not empty, shows a loading tip and passes the text to the presenter, which reports back through
 * the AddFeedbackView methods. Success shows a thank-you tip and finishes the screen once that tip
 * is dismissed. Fail and error show a retry message and leave the typed text in place. A second
 * toolbar text view opens WebViewActivity instead.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AddFeedbackBean;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public class AddFeedbackActivity extends BaseActivity<AddFeedbackPresenter> implements AddFeedbackView, View.OnClickListener {
    public static void startAction(Context context){
        Intent intent = new Intent();
        intent.setClass(context,AddFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_feedback;
    }

    EditText editText;
    Toolbar toolbar;
    Button btn_commit;
    TextView  txt_toolbar_save;
    TextView txt_toolbar_title;
    TextView refund_submit;

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.edit_context);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        refund_submit = (TextView) findViewById(R.id.refund_submit);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Both clickable views share this activity's onClick, which tells them apart by id.
        txt_toolbar_save.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_title.setText("用户反馈");
    }
    private String feedbackContent;
    @Override
    public void addFeedbackFail(int code, String msg) {
        hideloadingCustom("提交失败,请重试",3);
    }

    @Override
    public void addFeedbackSuccess(AddFeedbackBean bean) {
        // finish is deferred to the dismiss listener so the user sees the thank-you tip before the
        // screen closes.
        hideloadingCustomWithDismiss("感谢你的反馈，我们会努力改进产品",2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });
    }

    @Override
    public void addFeedbackError() {
        hideloadingCustom("提交失败,请重试",3);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txt_toolbar_save){
            WebViewActivity.startAction(this,7,"","");
        }else{
            feedbackContent = editText.getText().toString();
            // Only a zero-length string is rejected; input of three spaces is not empty and is
            // sent as it is.
            if (feedbackContent.isEmpty()){
                hideloadingCustom("请输入你要反馈的内容",3);
            }else{
                showloadingCustom("正在提交,请稍候",5);
                presenter.addFeedback(feedbackContent);
            }
        }

    }
}
