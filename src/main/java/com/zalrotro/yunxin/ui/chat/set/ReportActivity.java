/*
 * Report screen that takes a consult id from the launch Intent, checks that the typed text is not
 * blank and submits it with that id to the complaint service; a successful result shows a
 * confirmation and closes the screen.
 */
package com.zalrotro.yunxin.ui.chat.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {

    EditText contentInput;
    String consultId;

    public static void start(Context context,String consultId) {
        Intent intent = new Intent(context, ReportActivity.class);
        // The id travels under the key "id", which onCreate reads back into consultId.
        intent.putExtra("id",consultId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consultId=getIntent().getStringExtra("id");
        setContentView(R.layout.report_activity);
        setTitle("用户举报");

    }

    @Override
    public void initView() {
        // 初始化View
        contentInput=(EditText)findViewById(R.id.id1);

    }

    @Override
    public void initClick() {
        // 初始化点击事件
        findViewById(R.id.addcomment_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.addcomment_submit:
                // The text is trimmed before the check, so input of only spaces counts as empty;
                // the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                    new MessageDialog().show("请输入反馈信息");
                } else {
                    submitComplaint(consultId, contentInput.getText().toString().trim());
                }
                break;
        }
    }

    private void submitComplaint(String id,String content)
    {
        // Fields are passed as name/value pairs, content first and then consultId.
        sendRequest(this, 1, "http://consult-service.example/service/consult.asmx/AddConsultComplaint", "content", content,"consultId",id);
    }

    @Override
    public void serverFinish(ServerResult result) {
        super.serverFinish(result);

        // Only an isContinue result counts as success; on any other result the screen stays open
        // and the typed text is kept.
        if (result.isContinue) {
            new MessageDialog().show("举报成功");
            finish();
        }
    }
}
