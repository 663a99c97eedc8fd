/*
 * Shows a small popup with two actions, record again or delete, and reports the chosen one to a
 * ReRecordOrDeleteListener before closing. Unlike the full-screen popups, it wraps its content and
 * has a fully transparent background, so it covers only its own layout and does not dim the
 * screen.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.R;

public class RecordDeletePopupWindow extends PopupWindow implements View.OnClickListener {
    private View window;
    private TextView re_record, delete;
    private Context context;


    private ReRecordOrDeleteListener openListener;

    public RecordDeletePopupWindow(Context context, ReRecordOrDeleteListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.record_delete_pop, null);
        re_record = (TextView) window.findViewById(R.id.re_record);
        delete = (TextView) window.findViewById(R.id.delete);
        re_record.setOnClickListener(this);
        delete.setOnClickListener(this);
        this.context = context;
        this.openListener = listener;

        this.setContentView(window);
        // With wrap-content size, the window is as large as the inflated layout, not the screen.
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener callback comes before dismiss(), so it runs while the popup is still
            // showing. Each tap fires exactly one callback.
            case R.id.re_record:
                openListener.reRecord();
                dismiss();
                break;
            case R.id.delete:
                openListener.delete();
                dismiss();
                break;
        }

    }


    /**
     * reRecord maps to the re_record view and delete maps to the delete view.
     */
    public interface ReRecordOrDeleteListener {
        public void reRecord();

        public void delete();
    }


}
