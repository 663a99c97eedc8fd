/*
 * Shows a comment the user wants to report, loads the list of report reasons from the server, lets
 * the user pick one and submits the report. startAction packs the comment id, its text and a
 * report type into the Intent, and initView reads them back, binds the reason list to a
 * RecyclerView and asks the presenter for the reasons. Tapping a row records the chosen reason.
 * The submit button then sends it either through the presenter (NOTE_TYPE) or straight through
 * Httphelper for any other type. On success, both paths close the screen once the success tip is
 * dismissed.
 */
package com.welvivex.Activity.Article.ReportComment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.ReportCommentAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.GetReportCommentBean;
import com.welvivex.bean.ReportCommentBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the row-click listener handed to the adapter, and as the click
 * listener of the submit button.
 */
public class ReportCommentActivity extends BaseActivity<ReportCommentPresenter> implements ReportCommentView, RVOnItemOnClick, View.OnClickListener {


    TextView txt_toolbar_title;

    Toolbar common_toolbar;

    /**
     * The same list instance is handed to the adapter, so reasons are appended to it in place and
     * the adapter is notified, rather than the field being reassigned.
     */
    private List<String> list;

    RecyclerView recyclerView;

    private ReportCommentAdapter reportCommentAdapter;

    private LinearLayoutManager linearLayoutManager;

    TextView txt_comment;


    TextView txt_submit;

    /**
     * -1 means no reason has been picked yet, and onClick refuses to submit while it stays -1.
     */
    private int selectIndex = -1;

    /**
     * The three extra keys are written by startAction and read back in initView, so the two must
     * use the same constants.
     */
    private static final String COMMNTID = "COMMNTID";

    private static final String CONTENT = "CONTENT";

    private static final String REPORT_TYPE = "REPORT_TYPE";

    private int commentId = 0;

    private String content = "";

    /**
     * Selects the submit path: only NOTE_TYPE goes through the presenter, and every other value,
     * including ARTICLE_TYPE and the default 0, goes to the article endpoint.
     */
    private int type;

    public static final int NOTE_TYPE = 1;

    public static final int ARTICLE_TYPE = 2;

    /**
     * Holds the reason text of the tapped row, sent as "reportType" by both submit paths.
     */
    private String report_Type = "";


    /**
     * Use this to open the screen, so the extras initView expects are present.
     */
    public static void startAction(Context context, int commentId, String content, int type) {

        Intent intent = new Intent(context, ReportCommentActivity.class);
        intent.putExtra(COMMNTID, commentId);
        intent.putExtra(CONTENT, content);
        intent.putExtra(REPORT_TYPE, type);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_comment;
    }

    @Override
    public void initView() {

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        common_toolbar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.topic_list);
        txt_comment = findViewById(R.id.txt_comment);
        txt_submit = findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(this);

        setSupportActionBar(common_toolbar);

        txt_toolbar_title.setText("举报评论");

        common_toolbar.setNavigationIcon(R.drawable.ab_back);

        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReportCommentActivity.this.finish();

            }
        });

        list = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        reportCommentAdapter = new ReportCommentAdapter(this, list, this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(reportCommentAdapter);

        // Missing extras fall back to 0 for the id and the type, so an Intent built without
        // startAction is treated as a non-note report of comment 0.
        commentId = getIntent().getIntExtra(COMMNTID, 0);

        type = getIntent().getIntExtra(REPORT_TYPE, 0);

        content = getIntent().getStringExtra(CONTENT);

        txt_comment.setText(content);

        // The loading dialog is shown before the request, and each of the three reason callbacks
        // below hides it.
        showloading();
        presenter.getReportComment();

    }


    @Override
    public void reportCommentSuccess(ReportCommentBean t) {
        // The screen finishes only after the success tip is dismissed, so the user sees the
        // confirmation first.
        hideloadingCustomWithDismiss("举报成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                ReportCommentActivity.this.finish();
            }
        });

    }

    @Override
    public void reportCommentFail(int code, String msg) {
        hideloadingCustom("举报失败,请重试", 3);
    }

    @Override
    public void reportCommentError() {
        hideloadingCustom("举报失败,请重试", 3);
    }

    @Override
    public void getReportCommentSuccess(GetReportCommentBean t) {
        hideloading();
        if (t != null) {
            // addAll appends, so the reasons are loaded once, from initView; a null response skips
            // the update and leaves the list empty.
            list.addAll(t.getData());
            reportCommentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getReportCommentFail(int code, String msg) {
        hideloadingFailed();
    }

    @Override
    public void getReportCommentError() {
        hideloadingFailed();
    }

    @Override
    public void RvOnItemClick(int index) {

        // The adapter marks the checked row, and the full refresh redraws the previously checked
        // row as unchecked.
        reportCommentAdapter.setCheck(index);

        selectIndex = index;

        report_Type = list.get(index);

        reportCommentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

        // Without a chosen reason only a tip is shown and nothing is sent.
        if (selectIndex == -1) {

            hideloadingCustom("请选择举报理由", 3);

        } else {

            //举报评论
            if (type == NOTE_TYPE) {

                presenter.reportComment(commentId, report_Type, content);

            } else {//举报文章评论

                reportArticleComment();
            }

        }

    }

    /**
     * Posts the report for a non-note comment. The report text goes under "reportContent" here,
     * whereas the presenter path sends it as "content".
     */
    private void reportArticleComment() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("reportType", report_Type);
        jsonObject.addProperty("reportContent", content);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/ArticleCommentReport";

        Httphelper httphelper = new Httphelper(reportCommentHttplistener, BaseBean.class);
        httphelper.getAsynHttp(url, jsonObject.toString());


    }

    /**
     * Mirrors the presenter-path outcomes: success shows a tip and finishes on dismiss, and fail
     * and error show the same retry tip.
     */
    Httplistener<BaseBean> reportCommentHttplistener = new Httplistener<BaseBean>() {
        @Override
        public void onFail(int code, String msg) {

            hideloadingCustom("举报失败,请重试", 3);

        }

        @Override
        public void onSuccess(BaseBean bean) {

            hideloadingCustomWithDismiss("举报成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    ReportCommentActivity.this.finish();
                }
            });

        }

        @Override
        public void onError() {

            hideloadingCustom("举报失败,请重试", 3);

        }
    };


}
