/*
 * Concrete progress overlay: a white, initially hidden layer inflated from a layout with a
 * spinner, a label, a rate bar and an error view. showProgress brings it to the front with a
 * spinning animation, and progressRate widens the rate bar in proportion to the view width. A
 * successful result hides the overlay, while a failed one reveals the error view and leaves the
 * overlay visible. Tapping the error view hides it and restarts the same request, unless
 * setErrorClickListener has replaced that handler.
 */
package com.zalrotro.common.net.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalrotro.common.R;
import com.zalrotro.common.net.control.ServerResult;

/**
 * 演示的proressview
 */
public class ProgressView extends BaseProgressView implements View.OnClickListener {

    private Context context;
    private TextView progressText;
    private View spinner, rateBar;
    public View errorView;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setBackgroundColor(Color.parseColor("#ffffff"));
        setVisibility(GONE);

        View contentView = View.inflate(context, R.layout.comm_progress, null);
        spinner = contentView.findViewById(R.id.progress);
        progressText = (TextView) contentView.findViewById(R.id.progress_text);
        rateBar = contentView.findViewById(R.id.progress_rate);
        errorView = contentView.findViewById(R.id.error);
        errorView.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void showProgress(String str) {
        if (str == null) str = "加载中...";
        progressText.setText(str);
        spinner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.comm_anim_progress));

        // Hides any error left from a previous failed attempt, so a retry shows only the spinner.
        errorView.setVisibility(GONE);
        setVisibility(VISIBLE);
        this.bringToFront();
    }

    public void showError() {
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void progressRate(int rate) {
        LayoutParams layout = (LayoutParams) rateBar.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 400 px wide view at rate 25 gives
        // 400*25/100 = 100 px.
        layout.width = getWidth() * rate / 100;
        rateBar.setLayoutParams(layout);
    }


    @Override
    public void progressFinish() {
        setVisibility(GONE);
    }

    @Override
    public void serverFinish(ServerResult serverResult) {
        super.serverFinish(serverResult);
        if (serverResult.exception != null)
            showError();
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(GONE);
        startControl();
    }


    public void setErrorClickListener(OnClickListener clickListener) {
        errorView.setOnClickListener(clickListener);
    }

}
