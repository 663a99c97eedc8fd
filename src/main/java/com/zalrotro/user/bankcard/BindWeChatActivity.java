/*
 * Binds a WeChat account as a collection account through Umeng's OAuth, then registers it with the
 * server. onCreate reads the caller's extras. If any passed account has type 2, the type
 * bindPayAction sends, the screen shows the bound name and disables the button. onCreate also
 * starts the tip request. A button click checks that WeChat is installed; oauthListener then
 * stores the tokens and asks for profile data, and userInfoListener hands the profile and tokens
 * to bindPayAction. The right-hand title opens the settlement explanation with whatever tip text
 * has arrived so far.
 */
package com.zalrotro.user.bankcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.view.CustomButton;
import com.zalrotro.common.web.WebActivity;
import com.zalrotro.share.utils.WeChatHelper;
import com.zalrotro.user.BalanceDescriptionActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Title:BindWeChatActivity
 * @Package com.zalrotro.user.bankcard
 * @Description:绑定微信收款账户
 */
public class BindWeChatActivity extends BaseActivity {
    private TextView tipView;
    private CustomButton bindButton;
    private boolean bound;
    private boolean finishAfterBind;
    /**
     * arrangementTip stays null until getTipRequest succeeds, and fClick forwards it as is, so an
     * early tap passes null.
     */
    private String target, arrangementTip;
    private ArrayList<BindCardModel> bindCards = new ArrayList<>();
    private UMShareAPI shareApi;
    /**
     * Written by oauthListener and read by userInfoListener, so the token pair from the
     * authorization step reaches bindPayAction together with the profile fetched afterwards.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * Built lazily on the first result code 100003 and reused afterwards; its positive button
     * keeps the url captured when it was built.
     */
    private CustomDialog.AlertDialogBuilder unbindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_bind_we_chat);
        setTitle(R.string.collection_account);//设置标题
        titleFragment.setrightTitle(getString(R.string.settlement_explain));
        shareApi = UMShareAPI.get(this);
        tipView = (TextView) findViewById(R.id.tv_bind_we_chat_tip);
        bindButton = (CustomButton) findViewById(R.id.btn_bind_we_chat);
        bindButton.setOnClickListener(this);
        // When the "tag" extra is true, a successful bind closes the screen; the extra defaults to
        // false.
        finishAfterBind = getIntent().getBooleanExtra("tag", false);
        target = getIntent().getStringExtra("target");
        bindCards = getIntent().getParcelableArrayListExtra("data");
        // Every passed account is checked, and one of type 2 puts the screen in the bound state.
        // If several match, the button shows the last one's name.
        if (bindCards != null && bindCards.size() > 0) {
            for (BindCardModel bindCardModel : bindCards) {
                if (bindCardModel.getType() == 2) {
                    bound = true;
                    tipView.setVisibility(View.GONE);
                    bindButton.setText(getString(R.string.bind_we_chat_format, bindCardModel.getUser_name()));
                    bindButton.setEnabled(false, R.color.color_999999);
                }
            }
        }
        getTipRequest("6");//微信结算提示 genre=6
    }

    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map means no token data arrived. Errors and cancels of this authorization
            // step are ignored.
            if (map != null) {
                accessToken = map.get("access_token");
                refreshToken = map.get("refresh_token");
                // Profile data is requested only after the tokens are stored, so userInfoListener
                // sees the tokens from this step.
                shareApi.getPlatformInfo(BindWeChatActivity.this, share_media, userInfoListener);
            } else {
                new MessageDialog().show(R.string.authorization_failed);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };


    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (map != null) {
                // Profile fields map onto the account request as follows: openid to card_number,
                // nickname to user_name, unionid to bank_name, an empty identity_no and real_name,
                // type 2, then both tokens and the head image url.
                String card_no = "";
                String nickname = map.get("nickname");
                String openid = map.get("openid");
                String authority = map.get("unionid");
                String oauth_face = map.get("headimgurl");
                bindPayAction(openid, nickname, authority, card_no, "", 2, accessToken, refreshToken, oauth_face);
            } else {
                new MessageDialog().show(R.string.authorization_failed);

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            new MessageDialog().show(R.string.authorization_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            com.umeng.socialize.utils.Log.d("onCancel info ");
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_bind_we_chat:
                // Authorization starts only when WeChat is installed; otherwise a message is shown
                // and nothing else happens.
                if (!WeChatHelper.getInstent().isWeixinAvilible()) {
                    new MessageDialog().show("请安装微信");
                    return;
                } else {
                    shareApi.doOauthVerify(BindWeChatActivity.this, SHARE_MEDIA.WEIXIN, oauthListener);
                }
                break;
        }
    }

    @Override
    public void fClick(int v) {
        super.fClick(v);
        switch (v) {
            case R.id.tv_right://结算说明
                Intent intent = new Intent(this, BalanceDescriptionActivity.class);
                intent.putExtra("content", arrangementTip);
                intent.putExtra("title", getString(R.string.settlement_explain));
                intent.putExtra("is_format", false);
                startActivity(intent);
                break;
        }


    }

    /**
     * Sends the account binding and reacts to the reply. Success updates the screen and the stored
     * bind flag, result code 100003 offers a web page through a dialog, and other results are not
     * handled here.
     */
    public void bindPayAction(String card_number, String user_name, String bank_name, String identity_no, String
            real_name, int type, String oauth_token, String refresh_token, String oauth_face) {
        ServerRequest request = new ServerRequest("https://api.service.example/transaction_app/bank_accounts", "card_number", card_number, "user_name", user_name, "bank_name", bank_name, "identity_no", identity_no, "type", type, "real_name", real_name, "access_token", oauth_token, "refresh_token", refresh_token,"oauth_face",oauth_face);
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // On success the button is disabled and shows the nickname sent as user_name.
                // UserPrefs records the binding, so MyIncomingActivity can hide its red point on
                // return.
                if (result.isContinue) {
                    String msg = result.bodyData.optString("msg");
                    new MessageDialog().show(msg);
                    tipView.setVisibility(View.GONE);
                    bindButton.setText(getString(R.string.bind_we_chat_format, user_name));
                    bindButton.setEnabled(false, R.color.color_999999);
                    UserPrefs.setBindWinXin(true);
                    if (finishAfterBind) {
                        finish();
                    }
                } else if ("100003".equals(result.resultCode)) {
                    final String url = result.bodyData.optString("url");
                    if (unbindDialog == null) {
                        unbindDialog = new CustomDialog.AlertDialogBuilder(BindWeChatActivity.this);
                        unbindDialog.setPositiveButtonText(R.string.go_unbind, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WebActivity.startWebActivity(BindWeChatActivity.this, url);
                            }
                        });
                        unbindDialog.setNegativeButtonText(R.string.give_up, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    unbindDialog.create().show();
                }
            }
        };
        request.startVolley();
    }

    /**
     * 查询绑卡信息对应的提示语
     *
     * @param genre 提示类型，微信为6
     */
    public void getTipRequest(String genre) {
        ServerRequest request = new ServerRequest(0, "https://api.service.example/transaction_app/arrangement_tips?" + "genre=" + genre + "&");
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Stored for the settlement explanation. A failed request leaves the previous
                    // value.
                    arrangementTip = result.bodyData.optString("arrangement_tip");
                }
            }
        };
        request.startVolley();
    }
}
