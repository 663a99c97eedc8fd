/*
 * Screen where the user writes a reply to an existing comment and submits it. startAction packs
 * the replied-to user name, parent comment id, a type code and the target item's id into the
 * intent, and initView reads them back, sets the hint, a 200-character limit and opens the
 * keyboard. Tapping the toolbar save text calls one of three presenter methods chosen by the type
 * code. The presenter answers through one of the view callbacks, each of which closes the loading
 * tip, and on success the screen finishes once the tip is dismissed.
 */
package com.welvivex.Activity.EvaluateReplyDetail;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ReplyEvaluateBean;
import com.welvivex.utils.MaxTextLengthFilter;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public class EvaluateReplyDetailActivity extends BaseActivity<EvaluateReplyDetailPresenter> implements EvaluateReplyDetailView, View.OnClickListener {
    TextView txt_toolbar_save;
    EditText editText;
    Toolbar toolbar;
    TextView txt_title;
    private String user_name = "";
    private int commentId = 0;
    /**
     * Intent extra keys, shared by startAction when writing and initView when reading, so both
     * must use the same constants.
     */
    private static final String USERNAME = "user_name";
    private static final String COMMENTID = "commentId";
    private static final String TYPE = "type";
    private static final String ID = "id";
    /**
     * Type codes that select the endpoint in onClick; a type outside these three shows the loading
     * tip but sends no request.
     */
    public static final int TALK_EVALUATE_CODE = 1;
    public static final int MATER_EVALUATE_CODE = 2;
    public static final int ADVIDE_EVALUATE_CODE = 3;

    private int type, id;
    /**
     * Callers pass the type code and the id of the talk, datum or problem being replied under;
     * commentId becomes the reply's parentId.
     */
    public static void startAction(Context context, String user_name, int commentId, int type, int id) {

        Intent intent = new Intent(context, EvaluateReplyDetailActivity.class);
        intent.putExtra(USERNAME, user_name);
        intent.putExtra(COMMENTID, commentId);
        intent.putExtra(TYPE, type);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_reply_detail;
    }

    @Override
    public void replyCommentFail(int code, String msg) {
        // Shows the server's message in place of the loading tip.
        hideloadingCustom(msg, 3);
    }

    @Override
    public void replyCommentSuccess(ReplyEvaluateBean replyEvaluateBean) {
        // finish runs only from the dismiss listener, so the success tip is seen before the screen
        // closes.
        hideloadingCustomWithDismiss("回复成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });
    }

    @Override
    public void replyCommentError() {
        hideloadingCustom("回复失败,请重试", 3);
    }

    @Override
    public void initView() {
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        toolbar = findViewById(R.id.common_toolbar);
        txt_title = findViewById(R.id.txt_toolbar_title);
        editText = findViewById(R.id.edit_reply);
        txt_toolbar_save.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("回复");
        txt_toolbar_save.setVisibility(View.VISIBLE);
        txt_toolbar_save.setTextColor(getResources().getColor(R.color.color_main));
        // Caps the reply at 200 as counted by MaxTextLengthFilter.
        editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(200)});

        user_name = getIntent().getStringExtra(USERNAME);
        // Int extras missing from the intent fall back to 0, and a type of 0 matches no branch in
        // onClick.
        commentId = getIntent().getIntExtra(COMMENTID, 0);
        type = getIntent().getIntExtra(TYPE, 0);
        id = getIntent().getIntExtra(ID, 0);
        editText.setHint("回复" + user_name + ":");
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE brings the keyboard up as soon as the screen
        // opens.
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


    }

    @Override
    public void onClick(View v) {
        String content = editText.getText().toString();
        // Only a fully empty field is rejected; text of spaces alone is sent.
        if (TextUtils.isEmpty(content)) {
            hideloadingCustom("请输入内容", 3);
            return;
        }
        showloadingCustom("正在回复,请稍候", 5);
        if (type == TALK_EVALUATE_CODE) {
            // Replies go out with level 0 and an empty image string; the typed text, the parent
            // comment id and the target id come from the intent.
            presenter.replyTalkComment(0, content, commentId, id, "");
        } else if (type == MATER_EVALUATE_CODE) {
            // The presenter reports datum replies through the replyTalkEvaluate callbacks, so
            // those three methods handle both talk and datum results.
            presenter.replyMaterComment(0, content, commentId, id, "");
        } else if (type == ADVIDE_EVALUATE_CODE) {
            presenter.replyAdvideComment(0, content, commentId, id, "");
        }
    }

    @Override
    public void replyTalkEvaluateFail(int code, String msg) {
        // Covers both talk and datum reply failures reported with a code and message.
        hideloadingCustom(msg, 3);
    }

    @Override
    public void replyTalkEvaluateSuccess(AddTalkEvaluateBean addTalkEvaluateBean) {
        hideloadingCustomWithDismiss("回复成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });
    }

    @Override
    public void replyTalkEvaluateError() {
        // Reached on a request error with no server message, so a fixed retry prompt is shown.
        hideloadingCustom("回复失败,请重试", 3);
    }

    @Override
    public void replyAdvideEvaluateFail(int code, String msg) {
        hideloadingCustom(msg, 3);
    }

    @Override
    public void replyAdvideEvaluateSuccess(BaseBean baseBean) {
        hideloadingCustomWithDismiss("回复成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });
    }

    @Override
    public void replyAdvideEvaluateError() {
        hideloadingCustom("回复失败,请重试", 3);
    }
}
