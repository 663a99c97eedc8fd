/*
 * Takes a tag name from a single field and, when the "保存" title action is pressed, sends it as
 * "name" to the server. It then shows the server's message and closes on success.
 */
package com.welvivex.user.usertag;

import android.os.Bundle;
import android.text.TextUtils;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.view.ClearWriteEditText;

public class AddTagActivity extends BaseActivity {
    private ClearWriteEditText tagEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_activity_addtag);
        setTitle("添加标签");
        titleFragment.setrightTitle("保存");
        initView();
    }

    @Override
    public void initView() {
        // The field uses the `et_update_name` id from its layout.
        tagEdit = (ClearWriteEditText) findViewById(R.id.et_update_name);
    }

    @Override
    public void fClick(int i) {
        super.fClick(i);
        switch (i) {
            case R.id.tv_right:
                String name = tagEdit.getText().toString();
                // An empty entry shows a message and sends nothing.
                if (TextUtils.isEmpty(name)) {
                    MessageDialog dialog = new MessageDialog();
                    dialog.show("昵称不能为空");
                } else {
                    addTag(name);
                }
                break;

        }
    }

    private void addTag(final String name) {
        // Sends the typed text as the "name" parameter.
        ServerRequest request = new ServerRequest(
                "http://tag-server.example/service/personal_center.asmx/UpdateUserName", new Object[]{"name", name});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    MessageDialog dialog = new MessageDialog();
                    // Shows whatever text the server put in "message", then closes the screen.
                    dialog.show(serverResult.bodyData.optString("message"));
                    finish();
                }
            }
        };
        request.startVolley();
    }
}
