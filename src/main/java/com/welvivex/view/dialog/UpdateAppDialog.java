/*
 * Offers an app update with an ok button and, for optional updates, a cancel button. The force
 * flag, fixed at construction, picks the image, hides cancel and blocks closing by back key or
 * outside tap. The title can be set before or after showing. Button clicks are ignored until a
 * listener is set. Ok leaves the dialog open for the listener to handle, while cancel closes it
 * first and then notifies.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivex.R;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView dialog_title;
    private ImageView update_image;
    private TextView check_ok;
    private TextView check_cancel;

    private OnClickListener listener;
    private boolean isForceUpdate;
    /**
     * Kept so a title set before onCreate is applied when init inflates the layout.
     */
    private String titleText;

    public UpdateAppDialog(Context context,boolean isForceUpdate) {
        super(context);
        this.context = context;
        this.isForceUpdate = isForceUpdate;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.checkupdate_dialog_fragment, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(titleText)) {
            dialog_title.setText(titleText);
        }
        update_image = (ImageView)view.findViewById(R.id.update_image);
        check_ok = (TextView) view.findViewById(R.id.check_ok);
        check_cancel = (TextView) view.findViewById(R.id.check_cancel);

        check_cancel.setOnClickListener(this);
        check_ok.setOnClickListener(this);

        // setCancelable(false) stops the back key and outside taps from closing the dialog. With
        // cancel hidden, a forced update stays until code dismisses it.
        if(isForceUpdate){
            check_cancel.setVisibility(View.GONE);
            update_image.setImageResource(R.drawable.welvivex_update_force);
            setCancelable(false);
        }else {
            update_image.setImageResource(R.drawable.welvivex_update);
            check_cancel.setVisibility(View.VISIBLE);
            setCancelable(true);
        }
    }

    /**
     * Empty or null titles are dropped without touching the stored one, so an earlier title stays.
     * Returns this for chaining.
     */
    public UpdateAppDialog setDialogTitle(String titleString){
        if (!TextUtils.isEmpty(titleString)) {
            titleText = titleString;
            if (dialog_title != null) {
                dialog_title.setText(titleString);
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither button does anything, not even cancel's dismiss.
        if (listener == null)
            return;
        switch (v.getId()) {
            case R.id.check_ok:
                listener.OnOkClickLister();
                break;
            case R.id.check_cancel:
                this.dismiss();
                listener.OnCancelClickListener();
                break;
        }
    }

    public UpdateAppDialog setOnClickListener(OnClickListener latet) {
        this.listener = latet;
        return this;
    }

    /**
     * Same as show, but returns this so it can end a builder-style chain.
     */
    public UpdateAppDialog showUp() {
        super.show();
        return this;
    }



    public interface OnClickListener {
        void OnOkClickLister();
        void OnCancelClickListener();
    }
}
