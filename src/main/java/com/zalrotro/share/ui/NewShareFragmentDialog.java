/*
 * Shows a list-style dialog whose rows are integer menu values from the arguments, and turns a row
 * tap into either a caller's callback or a WeChat share. The newInstance factories store the share
 * text, link, image location and the value list under fixed bundle keys. onViewCreated reads them
 * back, builds the adapter and wires the tap handlers. With no item listener set, shareAction
 * matches the tapped value against two string resource ids and passes the chosen platform to
 * shareWeiXin, which sends the subtitle and image through the Umeng ShareAction. A row tap, or any
 * touch that reaches the root view, dismisses the dialog.
 */
package com.zalrotro.share.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.dialog.CommonQuestionDialog;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.share.utils.WeChatHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public  class NewShareFragmentDialog  extends BaseFragmentDialog {

    private com.zalrotro.common.dialog.CommonQuestionAdapter adapter;
    private ListView     listView;
    private int          textColor;
    /**
     * Starts as an empty list, but is replaced by the bundle's "data" entry whenever arguments
     * exist, so the adapter and the tap handler both read that list.
     */
    private List<Integer> dataList = new ArrayList<Integer>();

    /**
     * When non-null, row taps go to this listener with callbackData instead of to shareAction.
     */
    private CommonQuestionDialog.ItemClickListener itemClickListener;
    private Object callbackData;
    /**
     * Passed with textColor to the adapter's per-position colouring; nothing in this class assigns
     * either value after construction.
     */
    private int position = -1;

    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;

    private String shareImageUrl;

    /**
     * This overload stores no "data" list, only the four share strings.
     */
    public static NewShareFragmentDialog newInstance(String shareTitle,String shareSubTitle,String shareUrl,String shareImageUrl ){
        NewShareFragmentDialog fragmentDialog = new NewShareFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl",shareImageUrl);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    public static NewShareFragmentDialog newInstance(String shareTitle, String shareSubTitle, String shareUrl, String shareImageUrl, ArrayList<Integer> list ){
        NewShareFragmentDialog fragmentDialog = new NewShareFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mShareTitle",shareTitle);
        bundle.putString("mShareSubTitle",shareSubTitle);
        bundle.putString("mShareUrl",shareUrl);
        bundle.putString("mShareImageUrl",shareImageUrl);
        bundle.putIntegerArrayList("data", list);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    /**
     * This overload stores only the list, so the share strings read back as null in onViewCreated.
     */
    public static NewShareFragmentDialog newInstance(ArrayList<Integer> data ){
        Bundle  bundle = new Bundle();
        bundle.putIntegerArrayList("data", data);
        NewShareFragmentDialog fragmentDialog = new NewShareFragmentDialog();
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.common_question_dialog, container, false);
        // Makes the window background transparent and drops the title bar, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null){
            shareTitle = getArguments().getString("mShareTitle");
            shareSubTitle = getArguments().getString("mShareSubTitle");
            shareUrl = getArguments().getString("mShareUrl");
            shareImageUrl = getArguments().getString("mShareImageUrl");

            dataList = getArguments().getIntegerArrayList("data");
        }

        listView = (ListView) view.findViewById( R.id.common_list_view );

        // The adapter and the click handler below share the same dataList, so a row index maps
        // directly to the value it shows.
        adapter = new com.zalrotro.common.dialog.CommonQuestionAdapter( getActivity(), dataList, R.layout.dialog_item_common_question );
        adapter.setMenuTextColorByPosition( position, textColor );
        listView.setAdapter( adapter );

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            // The position parameter shadows the field and is the tapped row index.
            @Override public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                if( itemClickListener != null ) {
                    // The caller receives the tapped menu value plus callbackData, and no share is
                    // started.
                    itemClickListener.dialogOnItemClick( dataList.get( position ), callbackData );
                }else {
                    shareAction(dataList.get( position ));
                }

                // Runs after either branch, so the dialog always closes on a row tap.
                dismiss();
            }
        } );

        view.setOnTouchListener( new View.OnTouchListener() {

            @Override public boolean onTouch( View view, MotionEvent motionEvent ) {
                // Returning false leaves the event to the list; any other view dismisses the
                // dialog and consumes the touch.
                if( view instanceof ListView ) {
                    return false;
                } else {
                    dismiss();
                    return true;
                }
            }
        } );
    }

    //分享
    public void shareAction(int menu ){
        // Menu values are compared with string resource ids, so the list must hold those ids; any
        // other value does nothing here.
        switch (menu){
            case R.string.share_wei_xin:
                // The returned instance is discarded; the availability check that follows is
                // static.
                WeChatHelper.getInstent();
                if (WeChatHelper.isWeixinAvilible()){
                    shareWeiXin(SHARE_MEDIA.WEIXIN,shareTitle,shareSubTitle,shareUrl,shareListener);
                }else{
                    // Without WeChat installed, a message asks the user to install it and no share
                    // starts.
                    new MessageDialog().show("请安装微信");
                }
                break;
            case R.string.share_friend:
                WeChatHelper.getInstent();
                if (WeChatHelper.isWeixinAvilible()){
                    shareWeiXin(SHARE_MEDIA.WEIXIN_CIRCLE,shareTitle,shareSubTitle,shareUrl,shareListener);
                }else{
                    new MessageDialog().show("请安装微信");
                }
                break;
        }
    }


    /**
     * The share carries the subtitle as its text and an image built from the shareImageUrl field.
     */
    public void shareWeiXin(SHARE_MEDIA share_media,String title,String subTitle,String url,UMShareListener Listener ){
        UMImage imagelocal = new UMImage(activity,shareImageUrl);
        new ShareAction(activity).setPlatform(share_media)
         .setCallback(Listener)
         .withText(subTitle)
         .withMedia(imagelocal)
         .share();
    }

    /**
     * Only onResult acts; start, error and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A success message appears only for the moments target, not for a chat share.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                new  MessageDialog().show(R.string.share_success);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
