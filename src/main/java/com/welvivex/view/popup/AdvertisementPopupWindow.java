/*
 * Shows a full-screen dimmed popup with one remote advertisement image and a close icon. The
 * constructor inflates the layout, starts loading the image, wires both views to this popup's
 * onClick, and sets the size, focus and backdrop. onClick then reports the user's choice to the
 * OpenListener passed in and dismisses.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welvivex.R;
import com.welvivex.http.Imagehelper;

public class AdvertisementPopupWindow extends PopupWindow implements View.OnClickListener {
    private ImageView advertisement_img;
    private ImageView close_img;
    private double amount;

    private OpenListener openListener;
    private final View window;

    public AdvertisementPopupWindow(Context context, final OpenListener listener, String imgUrl) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.advertisement_pop, null);
        advertisement_img = (ImageView) window.findViewById(R.id.advertisement_img);
        close_img = (ImageView) window.findViewById(R.id.close_img);

        // getDimension returns pixels for the device density, and the int cast drops any fraction
        // before the value is used as the corner radius.
        int radius = (int) context.getResources().getDimension(R.dimen.dp_14);
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadiusNoDefault(context, imgUrl, radius).toImageView(advertisement_img);

        close_img.setOnClickListener(this);
        advertisement_img.setOnClickListener(this);
        this.openListener = listener;
        this.amount = amount;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // Alpha 0xB0 is 176 of 255, so the black backdrop is about 69% opaque across the
        // full-screen window.
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both cases notify the listener before calling dismiss(), so the callback runs while
            // the popup is still showing.
            case R.id.advertisement_img:
                openListener.openAdvertisement();
                dismiss();

                break;

            case R.id.close_img:
                openListener.back();
                dismiss();
                break;
        }
    }



    /**
     * openAdvertisement answers an image tap and back answers the close icon; each dismissal
     * through onClick fires exactly one of them.
     */
    public interface OpenListener {
        public void openAdvertisement();

        public void back();
    }


}
