/*
 * Shows a horizontal share panel with WeChat, moments, Sina Weibo, QQ and Qzone targets plus an
 * optional save button. The factories store the share data and a type string, "img" or "web",
 * which onClick uses after notifying the click listener and dismissing. shareImg sends a bare
 * image, and shareWeb sends a link card with title, description and thumbnail. shareListener shows
 * a spinner when a share starts; a handler closes it after three seconds if no callback has. A
 * successful moments share is reported to ShareSuccessListener.
 */
package com.zalrotro.share.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.net.view.MessageDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareFragmentHorizontalDialog extends BaseFragmentDialog {


    /**
     * Typed as ShareFragmentDialog.ShareClickListener, not the HorizontalShareClickListener
     * declared below; it receives each clicked view id.
     */
    public ShareFragmentDialog.ShareClickListener clickListener;

    public TextView codeSaveView;

    private ImageView sinaImageView;
    private ImageView wxpyImageView;
    private ImageView wxImageView;
    private ImageView qzoneImageView;
    private ImageView qqImageView;

    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Selects the share form. A value other than "img" or "web" makes WeChat, moments, QQ and
     * Qzone clicks only notify and dismiss.
     */
    private String shareType;
    private boolean showImage = false;

    /**
     * Created in onStart and closed by result, error, cancel or the delayed handler message,
     * whichever comes first.
     */
    private ProgressDialog  progressDialog;
    /**
     * Set to true only when a moments share succeeds and a success listener is registered.
     */
    private boolean shareSucceeded;


    public static ShareFragmentHorizontalDialog newInstance(String shareTitle, String shareSubTitle, String shareUrl, String shareImageUrl, String shareType) {
        ShareFragmentHorizontalDialog fragmentDialog = new ShareFragmentHorizontalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl",shareImageUrl);
        bundle.putString("mShareType",shareType);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    /**
     * This overload ignores its shareImageUrl argument and stores a fixed logo image address
     * instead.
     */
    public static ShareFragmentHorizontalDialog newInstance(String shareTitle, String shareSubTitle, String shareUrl, String shareImageUrl, String shareType,boolean iimage) {
        ShareFragmentHorizontalDialog fragmentDialog = new ShareFragmentHorizontalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl","http://media.example/upload/photo/"+"logo.png");
        bundle.putString("mShareType",shareType);
        bundle.putBoolean("showimage",iimage);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(getArguments() != null){
            shareTitle = getArguments().getString("mShareTitle");
            shareSubTitle = getArguments().getString("mShareSubTitle");
            shareUrl = getArguments().getString("mShareUrl");
            shareImageUrl = getArguments().getString("mShareImageUrl");
            shareType = getArguments().getString("mShareType");
            showImage = getArguments().getBoolean("showimage");
        }
        View view = View.inflate( getActivity(), R.layout.comm_share_horizontal, null );
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        sinaImageView = (ImageView) view.findViewById( R.id.sina_share );
        wxImageView = (ImageView) view.findViewById( R.id.wx_share );
        wxpyImageView = (ImageView) view.findViewById( R.id.wxpy_share );
        codeSaveView = (TextView) view.findViewById( R.id.share_code_save );
        qqImageView = (ImageView) view.findViewById( R.id.qq_share );
        qzoneImageView = (ImageView) view.findViewById( R.id.qzong_share );


        if (showImage){
            codeSaveView.setVisibility(View.VISIBLE);
        }else{
            codeSaveView.setVisibility(View.GONE);
        }


        // share_view has no case in onClick, so a tap on it only notifies the listener and
        // dismisses.
        view.findViewById( R.id.share_view ).setOnClickListener( this );
        qzoneImageView.setOnClickListener( this );
        qqImageView.setOnClickListener( this );
        sinaImageView.setOnClickListener( this );
        wxpyImageView.setOnClickListener( this );
        wxImageView.setOnClickListener( this );
        codeSaveView.setOnClickListener( this );

        return view;
    }


    @Override public void onClick( View view ) {
        if(clickListener != null ) {
            clickListener.shareClick(view.getId());
        }

        dismiss();

        switch ( view.getId() ) {
            case R.id.wx_share:
                    // shareType must be non-null here, because equals is called on it.
                    if (shareType.equals("img")){
                        shareImg(SHARE_MEDIA.WEIXIN,shareImageUrl,shareListener);
                    }else if(shareType.equals("web")){
                        shareWeb(SHARE_MEDIA.WEIXIN,shareTitle,shareSubTitle,shareUrl,shareListener);
                    }

                break;
            case R.id.wxpy_share:
                if (shareType.equals("img")){
                    shareImg(SHARE_MEDIA.WEIXIN_CIRCLE,shareImageUrl,shareListener);
                }else if(shareType.equals("web")){
                    shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE,shareTitle,shareSubTitle,shareUrl,shareListener);
                }
                break;
            // Sina always gets a link card, whatever shareType is.
            case R.id.sina_share:
                shareWeb(SHARE_MEDIA.SINA,shareTitle,shareSubTitle,shareUrl,shareListener);
                break;

            case R.id.qq_share:
                if (shareType.equals("img")){
                    shareImg(SHARE_MEDIA.QQ,shareImageUrl,shareListener);
                }else if(shareType.equals("web")){
                    shareWeb(SHARE_MEDIA.QQ,shareTitle,shareSubTitle,shareUrl,shareListener);
                }
                break;

            case R.id.qzong_share:
                if (shareType.equals("img")){
                    shareImg(SHARE_MEDIA.QZONE,shareImageUrl,shareListener);
                }else if(shareType.equals("web")){
                    shareWeb(SHARE_MEDIA.QZONE,shareTitle,shareSubTitle,shareUrl,shareListener);
                }
                break;

        }
    }

    //分享图片
    public void shareImg(SHARE_MEDIA share_media,String url,UMShareListener share ){
        // The image is built from the URL string passed in, which onClick takes from
        // shareImageUrl.
        UMImage imagelocal = new UMImage(activity,url);
            new ShareAction(activity).setPlatform(share_media)
                    .setCallback(share)
                    .withMedia(imagelocal)
                    .share();

    }
    //分享链接
    public void shareWeb(SHARE_MEDIA share_media,String title,String subTitle,String url,UMShareListener share ){
        // The link card carries the URL, title and description, plus a thumbnail chosen below.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(subTitle);

        // An empty image location falls back to the app's launcher drawable as the thumbnail.
        if (shareImageUrl.equals("")){
            web.setThumb(new UMImage(activity, R.drawable.ic_launcher2));
        }else{
            web.setThumb(new UMImage(activity, shareImageUrl));
        }
        new ShareAction(activity).setPlatform(share_media)
                .setCallback(share)
                .withMedia(web)
                .share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            progressDialog =  new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            // The back key can close the spinner, but a tap outside it cannot.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("准备分享");
            progressDialog.show();

            // Queues message 100 for three seconds later, so a share that starts at time 0 has its
            // spinner closed by 3 s even if no callback arrives.
            handler.sendEmptyMessageDelayed(100,3000);

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            progressDialog.dismiss();
            new  MessageDialog().show("分享成功");

            // Only moments shares notify the success listener; every success still shows the
            // message above.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                if (successListener != null){
                    shareSucceeded = true;
                    successListener.OnShareSuccess(shareSucceeded);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A null throwable or null message leaves only the fixed failure prefix.
            new MessageDialog().show("分享失败 " + (t != null && t.getMessage() != null ? t.getMessage() : ""));
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel only closes the spinner and shows no message.
            progressDialog.dismiss();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Message 100 is the delayed spinner close queued in onStart; other codes are
                // ignored.
                case 100:
                    progressDialog.dismiss();
                    break;
            }
        }
    };





    public interface HorizontalShareClickListener{
        public void shareClick(int share);
    }

    /**
     * Receives true when a moments share succeeds.
     */
    public interface ShareSuccessListener{
        public boolean OnShareSuccess(boolean shareSuccess);
    }

    ShareSuccessListener successListener;

    /**
     * Must be set before a share completes, or the moments success is not reported.
     */
    public void setOnShareSuccess(ShareSuccessListener shareSuccess){
        this.successListener = shareSuccess;
    }

}
