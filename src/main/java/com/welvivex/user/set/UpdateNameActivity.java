/*
 * Lets the user edit their nickname. The field is prefilled from the session, and the "保存" title
 * action validates the text and sends it to the server. A successful reply stores the name in
 * `UserPrefs`, returns result code 232 to the caller and closes the screen.
 */
package com.welvivex.user.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.view.ClearWriteEditText;

public class UpdateNameActivity extends BaseActivity {
    private ClearWriteEditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_activity_update_name);
        setTitle("更改昵称");
        titleFragment.setrightTitle("保存");
        initView();
        // Prefills the field with the session's current user name.
        nameEdit.setText(UserSession.getInstance().userName);
    }

    @Override
    public void initView() {
        nameEdit = (ClearWriteEditText) findViewById(R.id.et_update_name);
    }

    @Override
    public void fClick(int i) {
        super.fClick(i);
        switch (i) {
            // `tv_right` is the title's right action, labelled "保存" in `onCreate`.
            case R.id.tv_right:
                String name = nameEdit.getText().toString();
                // Empty text is rejected with a message and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    MessageDialog dialog = new MessageDialog();
                    dialog.show("昵称不能为空");
                } else {
                    updateUserName(name);
                }
                break;

        }
    }

    private void updateUserName(final String name) {
        // The parameter array holds key/value pairs, here "name" followed by the typed value.
        ServerRequest request = new ServerRequest(
                "http://tag-server.example/service/personal_center.asmx/UpdateUserName", new Object[]{"name", name});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    MessageDialog dialog = new MessageDialog();
                    dialog.show("修改成功");
                    // Only after the server accepts does the name go to `UserPrefs`. Result code
                    // 232 tells the calling screen that the name changed.
                    UserPrefs.setUserName(name);
                    Intent intent = new Intent();
                    setResult(232, intent);
                    finish();
                }
            }
        };
        request.startVolley();
    }
}
