/*
 * Presents a dialog of share buttons with an optional save-screenshot button. The factories store
 * title, subtitle, link, image location and a flag that shows the save button. onCreateView reads
 * the bundle, finds the buttons and sends every click to onClick. onClick first passes the clicked
 * view id to an optional ShareClickListener, then dismisses, then starts a WeChat chat share, a
 * moments share or a screenshot save. The save copies the activity's decor-view drawing cache into
 * a fixed PNG under external storage, and shareListener reports success, failure and cancellation
 * through MessageDialog.
 */
package com.zalrotro.share.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.share.utils.WeChatHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;

public class ShareFragmentDialog extends BaseFragmentDialog {


    /**
     * Public so the host can assign it before the dialog is shown; it receives the raw id of each
     * clicked view.
     */
    public ShareClickListener clickListener;

    public TextView codeSaveView;

    private TextView sinaShareView;
    private TextView wxpyShareView;
    private TextView wxShareView;
    private TextView cancelShareView;

    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * The four-argument factory stores no "showimage" key, and getBoolean then returns false, so
     * the save button stays hidden.
     */
    private boolean showImage = false;

    public static ShareFragmentDialog newInstance(String shareTitle, String shareSubTitle, String shareUrl, String shareImageUrl) {
        ShareFragmentDialog fragmentDialog = new ShareFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl",shareImageUrl);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    public static ShareFragmentDialog newInstance(String shareTitle, String shareSubTitle, String shareUrl, String shareImageUrl ,boolean iimage) {
        ShareFragmentDialog fragmentDialog = new ShareFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl",shareImageUrl);
        bundle.putBoolean("showimage",iimage);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are read before inflation, so the visibility check below sees the flag.
        if(getArguments() != null){
            shareTitle = getArguments().getString("mShareTitle");
            shareSubTitle = getArguments().getString("mShareSubTitle");
            shareUrl = getArguments().getString("mShareUrl");
            shareImageUrl = getArguments().getString("mShareImageUrl");
            showImage = getArguments().getBoolean("showimage");
        }
        View view = View.inflate( getActivity(), R.layout.comm_share_dialog_fragment, null );
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        sinaShareView =  (TextView) view.findViewById( R.id.sina_share );
        wxShareView =  (TextView) view.findViewById( R.id.wx_share );
        wxpyShareView =  (TextView) view.findViewById( R.id.wxpy_share );
        cancelShareView = (TextView) view.findViewById( R.id.cancel_share );
        codeSaveView = (TextView) view.findViewById( R.id.share_code_save );

        // GONE removes the save button from layout instead of leaving an empty gap.
        if (showImage){
            codeSaveView.setVisibility(View.VISIBLE);
        }else{
            codeSaveView.setVisibility(View.GONE);
        }


        // The share_view click also reaches onClick, where no case matches, so tapping it only
        // notifies the listener and dismisses.
        view.findViewById( R.id.share_view ).setOnClickListener( this );
        sinaShareView.setOnClickListener( this );
        wxpyShareView.setOnClickListener( this );
        wxShareView.setOnClickListener( this );
        // The cancel and Sina buttons likewise have no case in onClick; they only notify and
        // dismiss.
        cancelShareView.setOnClickListener( this );
        codeSaveView.setOnClickListener( this );

        return view;
    }

    /**
     * Valid only after onCreateView has assigned the views. It also swaps the WeChat button's
     * background whatever visibility is passed.
     */
    public void setSinaVisibility(int visibility){
        sinaShareView.setVisibility(visibility);
        wxShareView.setBackgroundResource(R.drawable.roll_top_white_white45);

    }

    @Override public void onClick( View view ) {
        // The listener is told first, so it sees every click, including cancel and the backdrop.
        if(clickListener != null ) {
            clickListener.shareClick(view.getId());
        }

        // Dismissal comes before the switch, so the dialog is gone while the share or save runs.
        dismiss();

        switch ( view.getId() ) {
            case R.id.wx_share:
                WeChatHelper.getInstent();
               if (WeChatHelper.isWeixinAvilible()){
                   shareWeiXin(SHARE_MEDIA.WEIXIN,shareTitle,shareSubTitle,shareUrl,shareListener);
               }else{
                   new MessageDialog().show("请安装微信");
               }
                break;
            case R.id.wxpy_share:
                WeChatHelper.getInstent();
                if (WeChatHelper.isWeixinAvilible()){
                    shareWeiXin(SHARE_MEDIA.WEIXIN_CIRCLE,shareTitle,shareSubTitle,shareUrl,shareListener);
                }else{
                    new MessageDialog().show("请安装微信");
                }
                break;
            case R.id.share_code_save:
                saveScreenshot();
                break;
        }
    }

    /**
     * The subtitle is sent as text with the image from the shareImageUrl field.
     */
    public void shareWeiXin(SHARE_MEDIA share_media,String title,String subTitle,String url,UMShareListener Listener ){
        UMImage imagelocal = new UMImage(activity,shareImageUrl);

        new ShareAction(activity).setPlatform(share_media)
         .setCallback(Listener)
         .withText(subTitle)
         .withMedia(imagelocal)
         .share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success is announced only for moments shares.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                new  MessageDialog().show(R.string.share_success);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows a fixed prefix joined to the error text; String.valueOf turns a null message
            // into the word null.
            new MessageDialog().show("2131231198" + String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A user cancel is reported as a failure message.
            new MessageDialog().show(R.string.share_faile);
        }
    };




    /**保存截图*/
    private void saveScreenshot() {

        WindowManager wm = activity.getWindowManager();
        //获取屏幕分辨率
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        Bitmap bp = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        //获取当前Activity的rootView
        View decorview = activity.getWindow().getDecorView();
        // The drawing cache must be on for getDrawingCache to return a bitmap of the current
        // window.
        decorview.setDrawingCacheEnabled(true);
        //获取当前Activity的View图形的缓存
        Bitmap bitmap_Temp = decorview.getDrawingCache();

        String sdcardPath = getSdcardPath();
        // Without mounted external storage, the cache is switched off and nothing is saved.
        if (sdcardPath == null) {
            decorview.setDrawingCacheEnabled(false);
            return;
        }
        // For example, a storage root of /storage/emulated/0 gives
        // /storage/emulated/0/zalrotro/ScreenImage, and the file below is Screen_1.png inside it.
        String path = sdcardPath + "/" + "zalrotro" + "/" + "ScreenImage";
        try {
            File dir = new File(path);
            // The name is fixed, so each save overwrites the previous screenshot.
            String v_dirs = path + "/" + "Screen_1.png";
            File file = new File(v_dirs);

            // Creates any missing parent directories before the file is opened.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(file);
            try {
            if (fOut != null) {
                // PNG is lossless, so Android ignores the quality value of 90.
                bitmap_Temp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();
                Toast.makeText(activity, "截屏文件已保存至SDCard/zalrotro/ScreenImage/下",
                        Toast.LENGTH_LONG).show();
            }
            } finally {
                // The finally block closes the stream even if compress or flush throws.
                fOut.close();
            }
        } catch (Exception e) {
            // Any I/O failure is only printed, and no toast is shown.
            e.printStackTrace();
        }
        // Reached after success or a caught exception, so the cache is always released on these
        // paths.
        decorview.setDrawingCacheEnabled(false);
    }

    public interface ShareClickListener{
        public void shareClick(int share);
    }

    /**
     * Returns the external storage root as a string, or null when the storage state is not
     * MEDIA_MOUNTED.
     */
    private String getSdcardPath() {//获取文件存储地址
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : null;
    }


}
