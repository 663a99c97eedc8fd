/*
 * Reuses the close-consult yes/no layout to show any notice. The first text view gets the message
 * passed to the constructor, and the second is hidden. The yes button's label can be changed.
 * Clicks go to an optional listener before the dialog dismisses, as in CloseConsultDialog.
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

public class NoticeDialog extends Dialog implements View.OnClickListener{
    private OnClickListener listener;
    private Context context;
    private String noticeStr;
    private TextView close_yes;
    /**
     * Label kept here so that a call made before onCreate is still applied when init builds the
     * views.
     */
    private String yesText;

    public NoticeDialog(Context context,String noticeStr) {
        super(context);
        this.context=context;
        this.noticeStr = noticeStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_close_consult,null);
        // Must run before setContentView, since Android rejects feature requests once content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        close_yes=(TextView)view.findViewById(R.id.close_yes);
        TextView close_no=(TextView)view.findViewById(R.id.close_no);

        TextView temp_1=(TextView)view.findViewById(R.id.temp_1);
        TextView temp_2=(TextView)view.findViewById(R.id.temp_2);

        // GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
        temp_2.setVisibility(View.GONE);
        temp_1.setText(noticeStr);
        if (yesText != null) {
            close_yes.setText(yesText);
        }

        close_yes.setOnClickListener(this);
        close_no.setOnClickListener(this);

    }

    public NoticeDialog setOnClickListener(OnClickListener listener){
        this.listener=listener;
        return this;
    }

    /**
     * Works before or after the dialog is shown: the text is stored for init and, once close_yes
     * exists, also written to the view at once. A null text is stored, but init then keeps the
     * layout's label.
     */
    public void setYesButtonText(String text){
        yesText = text;
        if (close_yes != null) {
            close_yes.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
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
