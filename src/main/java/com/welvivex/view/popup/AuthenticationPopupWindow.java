/*
 * Shows a full-screen dimmed prompt with a close icon and a button that leads to authentication.
 * Both views route to onClick, which forwards the tap to the GoListener. Only the close path also
 * dismisses, so after gotoAuthentication the caller decides whether to call dismiss().
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.R;

public class AuthenticationPopupWindow extends PopupWindow implements
        View.OnClickListener {
    private View window;
    private TextView goto_authentication;
    private Context context;
    private ImageView pop_close;
    private GoListener openListener;

    public AuthenticationPopupWindow(Context context,GoListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.authentication_pop, null);
        pop_close=window.findViewById(R.id.pop_close);
        goto_authentication = window.findViewById(R.id.goto_authentication);
        pop_close.setOnClickListener(this);
        goto_authentication.setOnClickListener(this);
        this.context = context;
        this.openListener=listener;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take input focus, so key events go to it while it shows.
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.pop_close:
                openListener.back();
                dismiss();
                break;
            // There is no dismiss here, so the popup stays up over whatever the listener opens
            // until the caller removes it.
            case R.id.goto_authentication:
                openListener.gotoAuthentication();
                break;

        }
    }

    /**
     * back fires only from the close icon. gotoAuthentication fires on every tap of the go button,
     * so repeated taps call it again each time.
     */
    public interface GoListener{
            void back();
            void gotoAuthentication();
    }
}
