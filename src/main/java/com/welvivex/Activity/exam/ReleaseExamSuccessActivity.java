/*
 * Confirmation screen after publishing; it holds the examId passed in the Intent, which is 0 if
 * absent.
 */
package com.welvivex.Activity.exam;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.constant.Constant;

/**
 * Shown after publishing; every exit path returns Constant.ACTIVITY_BACK to the opener.
 */
public class ReleaseExamSuccessActivity extends BaseActivity implements View.OnClickListener {
     private int  examId;
    Toolbar common_toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_exam_success;
    }

    @Override
    public void initView() {
        common_toolbar = findViewById(R.id.common_toolbar);
        findViewById(R.id.btn_goto).setOnClickListener(this);
        examId = getIntent().getIntExtra("examId",0);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Constant.ACTIVITY_BACK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button closes this screen and then opens ExamInfoActivity for the same examId, while
        // the toolbar and system back only close it.
        if (v.getId()==R.id.btn_goto){
            setResult(Constant.ACTIVITY_BACK);
            finish();
            ExamInfoActivity.startAction(this, examId);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the opener
        // receives it.
        setResult(Constant.ACTIVITY_BACK);
        super.onBackPressed();
    }
}
