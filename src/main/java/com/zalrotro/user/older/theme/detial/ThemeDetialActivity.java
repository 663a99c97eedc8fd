/*
 * Shows one theme's details and lets the user edit the theme, get sent to login, or toggle whether
 * the theme is listed. onCreate reads themeId, userid and isshowbutton from the intent. initView
 * then binds the views. initClick wires the listeners and picks whether tempView or themeButton is
 * visible. A click on off_theme posts either an off or a put-on request, chosen by
 * themeBean.theme_status. The success callback flips that status and the button label, so the next
 * click sends the opposite request. The title bar's right action opens a share-choice dialog.
 */
package com.zalrotro.user.older.theme.detial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.dialog.CommonQuestionDialog;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.net.view.ResultDialog;
import com.zalrotro.user.applymaster.ApplyInfoStep2Activity;
import com.zalrotro.user.login.LoginWxActivity;
import com.zalrotro.user.older.theme.ThemeBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class ThemeDetialActivity extends BaseActivity {
    /**
     * Shown instead of themeButton when the caller passes isshowbutton as true; initClick always
     * sets the two views to opposite visibility.
     */
    View tempView;

    private boolean showButton;
    private TextView themeButton;
    private TextView contentView,commentView;

    private Bundle extras;
    private TextView titleView,collectView,priceView,statusView;
    private String themeId,userId,statusText;

    private ThemeBean themeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // finish() does not return early, so setContentView below still runs whether or not an
        // intent arrived.
        if (intent != null) {
            extras = intent.getExtras();
            themeId = intent.getStringExtra("themeId");
            userId = intent.getStringExtra("userid");
            // Defaults to false when the extra is absent, which leaves themeButton visible and
            // tempView hidden.
            showButton = intent.getBooleanExtra("isshowbutton",false);
        } else {
            finish();
        }

        setContentView(R.layout.theme_detial_activity);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    private View themeView;
    @Override
    public void initView() {
        setTitle("主题页面");

        themeButton = (TextView) findViewById(R.id.theme_button);
        priceView = (TextView) findViewById(R.id.price);
        collectView =  (TextView) findViewById(R.id.time_collect);

        commentView = (TextView) findViewById(R.id.comment);
        statusView = (TextView) findViewById(R.id.theme_status);

        themeView = findViewById(R.id.theme_view);
        contentView = (TextView) findViewById(R.id.theme_content);
        titleView = (TextView) findViewById(R.id.theme_title);

        tempView  = findViewById(R.id.temp_id);
    }

    @Override
    public void initClick() {
        findViewById(R.id.edit_text).setOnClickListener(this);
        // themeButton and tempView are assigned in initView, so this method must run after
        // initView or these calls dereference null.
        themeButton.setOnClickListener(this);
        offThemeButton = (TextView) findViewById(R.id.off_theme);
        offThemeButton.setOnClickListener(this);
        if(showButton){
            tempView.setVisibility(View.VISIBLE);
            themeButton.setVisibility(View.GONE);
        }else{
            tempView.setVisibility(View.GONE);
            themeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.theme_status:
            case R.id.edit_text:
                // Opens the application form in edit mode: the theme_status extra is 2, and the
                // current themeBean is serialized under "themebean", the same key
                // PublishTopicActivity reads.
                Intent intent = new Intent(this, ApplyInfoStep2Activity.class);
                intent.putExtra("theme_status",2);

                Bundle bundle =new Bundle();
                bundle.putSerializable("themebean",themeBean);
                intent.putExtras(bundle);
                jump(intent);
                break;
            case R.id.theme_button:
                // Only a user with no session token is redirected to login; with a token this
                // click does nothing.
                if(TextUtils.isEmpty(UserSession.getInstance().token)){
                    context.startActivity(new Intent(context, LoginWxActivity.class));
                }
                break;
            case R.id.off_theme:
                // With no theme loaded there is no status to compare against, so the click is
                // ignored.
                if(themeBean == null){
                    break;
                }
                // "passed" is treated as listed, so the theme is taken off; "off" puts it back on;
                // any other status leaves the click without effect.
                if(themeBean.theme_status.equals("passed")){
                    takeThemeOff(themeId);
                }else if(themeBean.theme_status.equals("off")){
                    putThemeOn(themeId);
                }
                break;
        }
    }

    private TextView offThemeButton;
    private void takeThemeOff(String themeid) {
        ServerRequest serverRequest = new ServerRequest(Request.Method.POST,"http://app-server.example/transaction_app/themes/off_theme", new Object[]{
                "theme_id",themeid
        });

        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                // On success the local status and label are updated to match the server, so a
                // later click sends the opposite request without reloading the theme.
                if(_serverResult.isContinue){
                    new ResultDialog().show("下架成功", true);
                    themeBean.theme_status = "off";
                    offThemeButton.setText("上架");
                }
            }
        };

        RequestStarter requestStarter = new RequestStarter(context);
        requestStarter.startControl(serverRequest);
    }

    private void putThemeOn(String themeid) {
        ServerRequest serverRequest = new ServerRequest(Request.Method.POST,"http://app-server.example/transaction_app/themes/put_on_theme", new Object[]{
                "theme_id",themeid
        });

        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                if(_serverResult.isContinue){
                    new ResultDialog().show("上架成功", true);
                    themeBean.theme_status = "passed";
                    offThemeButton.setText("下架");
                }
            }
        };

        RequestStarter requestStarter = new RequestStarter(context);
        requestStarter.startControl(serverRequest);
    }

    /**
     * The dialog gets string resource ids rather than text: three share targets followed by
     * cancel, shown in that order.
     */
    public void createMenuItem() {
        ArrayList<Integer> itemList = new ArrayList<>();
        itemList.add(R.string.share_wei_xin);
        itemList.add(R.string.share_friend);
        itemList.add(R.string.share_webo);
        itemList.add(R.string.cancel);

        CommonQuestionDialog commonQuestionDialog = CommonQuestionDialog.newInstance(itemList);
        commonQuestionDialog.show(getFragmentManager(),"show");

    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id){
            // The title bar's right action opens the share menu.
            case R.id.title_right:
                createMenuItem();
                break;
        }
    }

    /**
     * Of these callbacks, only a successful share to WEIXIN_CIRCLE shows a message; other
     * platforms, and the start, error and cancel callbacks, show nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
                new MessageDialog().show(R.string.share_success);
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
