/*
 * Asks a yes/no question from its own layout and reports the answer through an optional listener.
 * Each button notifies the listener if one is set and then dismisses the dialog, so the callback
 * runs while the dialog is still showing.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvivex.R;

public class CloseConsultDialog extends Dialog implements View.OnClickListener{
    private OnClickListener listener;
    private Context context;

    public CloseConsultDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_close_consult,null);
        // Window features must be requested before content is set, or Android throws, so this call
        // comes before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        TextView close_yes=(TextView)view.findViewById(R.id.close_yes);
        TextView close_no=(TextView)view.findViewById(R.id.close_no);
        close_yes.setOnClickListener(this);
        close_no.setOnClickListener(this);

    }

    /**
     * Returns this so it can be chained after the constructor. Without a listener, both buttons
     * just close the dialog.
     */
    public CloseConsultDialog setOnClickListener(OnClickListener listener){
        this.listener=listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both cases follow the same order, callback first and dismiss second, so code in the
        // callback can still see the dialog open.
        switch (v.getId()){
            case R.id.close_yes:
                if (listener!=null){
                    listener.OnYesClick();
                }
                this.dismiss();
                break;
            case R.id.close_no:
                if (listener!=null){
                    listener.OnNoClick();
                }
                this.dismiss();
                break;
        }
    }

    public interface OnClickListener{
        void OnYesClick();
        void OnNoClick();
    }
}
