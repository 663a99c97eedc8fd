/*
 * Confirmation screen shown after a talk is submitted. It reads talkId from its start Intent, sets
 * its toolbar title and back arrow, and offers one button that opens that talk's detail page.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.utils.StatusBarUtil;

/**
 * 创建成功
 */
public class ReleaseTalkSuccessActivity extends BaseActivity implements View.OnClickListener {
    TextView txt_toolbar_title;
    Toolbar common_toolbar;
    TextView go_to_detail;
    LinearLayout ll_all;
    private int talkId;

    /**
     * Started with a plain startActivity, so no result is returned to the caller.
     */
    public static void start(Context context, int talkId){
        Intent intent = new Intent(context, ReleaseTalkSuccessActivity.class);
        intent.putExtra("talkId", talkId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_talk_success;
    }

    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        common_toolbar = findViewById(R.id.common_toolbar);
        go_to_detail = findViewById(R.id.go_to_detail);
        ll_all = findViewById(R.id.ll_all);

        go_to_detail.setOnClickListener(this);

        // Falls back to 0 when the Intent carries no talkId.
        talkId = getIntent().getIntExtra("talkId", 0);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On API 23 and above, the root layout is padded down by the status bar height so its
        // content starts below the status bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= 23) {
            ll_all.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        txt_toolbar_title.setText("提交成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_to_detail:
                //直接跳到小讲详情
                TalkInfoActivity.start(this,talkId);
                // Finishing after opening the detail page removes this screen from the back stack,
                // so pressing back from the detail page does not return here.
                finish();
                break;
        }
    }

}
