/*
 * Shows the user center tab: a logged-out panel or a logged-in header with avatar, name,
 * school/department and counters, chosen by whether UserSession holds a user id. loadUserInfo
 * fetches the profile. It runs when the activity is created while logged in, on the RxBus string
 * "userinfo", and on "LOGIN_SUCESS". Both RxBus subscriptions are made in the view lifecycle and
 * cancelled in onDestroyView before ButterKnife.unbind nulls the bound views. That is why the
 * callbacks check views for null: a response can arrive after the view is destroyed.
 */
package com.welvivex.user;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.user.myinformation.MyInformActivity;
import com.welvivex.user.set.SetActivity;
import com.welvivex.user.usertag.TagBean;
import com.welvivex.user.wallet.MyWalletActivity;
import com.welvivex.http.Imagehelper;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.user.EditPersonInfoActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.utilis.img.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class UserCenterFragment extends BaseFragment {

    @Bind(R.id.view_unlogin)
    LinearLayout viewUnlogin;
    @Bind(R.id.view_login_v1)
    RelativeLayout viewLoginV1;
    @Bind(R.id.view_login_v2)
    LinearLayout viewLoginV2;
    @Bind(R.id.perceter_icon)
    CircleImageView perceterIcon;
    @Bind(R.id.user_center_name)
    TextView userCenterName;
    @Bind(R.id.user_center_ocupytion)
    TextView userCenterOcupytion;
    @Bind(R.id.buy_id)
    TextView buyId;
    @Bind(R.id.fan_id)
    TextView fanId;

    /**
     * Last profile from loadUserInfo, null until the first successful load. Its label list always
     * ends with one extra TagBean that loadUserInfo appends.
     */
    UserBean user;
    TagFlowLayout tagLayout;
    private Subscription userInfoSubscription;
    private Subscription loginSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_fragment, container, false);
        ButterKnife.bind(this, view);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        // On tag selection it removes the last label entry, which after a load is the extra
        // TagBean that loadUserInfo appended.
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (user.userLabels != null && user.userLabels.size() > 0) {
                    user.userLabels.remove(user.userLabels.size() - 1);
                }
            }
        });
        // Receives every String posted on the bus; only "userinfo" triggers a reload.
        userInfoSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                if (string.equals("userinfo")) {
                    loadUserInfo();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-empty session userId, set by saveLoginInfo after registration, selects the
        // logged-in layout and starts a profile fetch.
        if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
            viewLoginV1.setVisibility(View.VISIBLE);
            viewLoginV2.setVisibility(View.VISIBLE);
            viewUnlogin.setVisibility(View.GONE);

            loadUserInfo();

        } else {
            viewLoginV1.setVisibility(View.GONE);
            viewLoginV2.setVisibility(View.GONE);
            viewUnlogin.setVisibility(View.VISIBLE);

        }

        // Each String event is checked against the login and logout strings. The view null checks
        // skip events that arrive after unbind has cleared the fields.
        loginSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("LOGIN_SUCESS") && viewLoginV1 != null && viewLoginV2 != null
                        && viewUnlogin != null) {
                    viewLoginV1.setVisibility(View.VISIBLE);
                    viewLoginV2.setVisibility(View.VISIBLE);
                    viewUnlogin.setVisibility(View.GONE);
                    // The tag layout is hidden on both login and logout.
                    tagLayout.setVisibility(View.GONE);
                    loadUserInfo();
                } else if (s.equals("LOGINOU_SUCESS")
                        && viewLoginV1 != null && viewLoginV2 != null
                        && viewUnlogin != null) {
                    viewLoginV1.setVisibility(View.GONE);
                    viewLoginV2.setVisibility(View.GONE);
                    viewUnlogin.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops events from touching the views that the unbind below clears.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.older_publish, R.id.login_button, R.id.view_login_v1, R.id.my_walllet, R.id.my_order, R.id.my_question_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                jumpTo(LoginActivity.class);
                break;
            // Tapping the logged-in header opens profile editing.
            case R.id.view_login_v1:
                jumpTo(EditPersonInfoActivity.class);
                break;
            case R.id.my_question_layout:
                sartIsLog(SetActivity.class);
                break;
            case R.id.my_walllet:
                sartIsLog(MyWalletActivity.class);
                break;
            // The orders entry checks the session itself so it can pass the current userId.
            // Without one it goes to login.
            case R.id.my_order:
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    MyInformActivity.stActivity(activity, UserSession.getInstance().userId);
                } else {
                    jumpTo(LoginActivity.class);
                }
                break;
            case R.id.older_publish:
                sartIsLog(OpenAskActivity.class);
                break;

        }
    }


    private void loadUserInfo() {
        // The user id is taken from the session at call time, so a fetch after logout sends an
        // empty or null id.
        ServerRequest request = new ServerRequest(0, "http://app-server.example/service/personal_center.asmx/GetUserInfo?",
                new Object[]{"userId", UserSession.getInstance().userId});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {

                    // The "data" field is read as a string and parsed into UserBean. A missing
                    // label list becomes empty before the extra TagBean is appended.
                    user = JSON.parseObject(result.bodyData.optString("data").toString(), UserBean.class);
                    if (user.userLabels == null)
                        user.userLabels = new ArrayList<>();

                    TagBean tagBean = new TagBean();
                    tagBean.setName("编辑标签");
                    user.userLabels.add(tagBean);
                    // If the view is already unbound, it stops here. The parsed profile stays in
                    // user, but nothing is drawn.
                    if (perceterIcon == null) {
                        return;
                    }
                    // The photo path from the server is appended to the fixed host to form the
                    // image URL.
                    Imagehelper.getImage().showPerson(activity, "http://app-server.example" + user.getPhotoUrl(), perceterIcon);


                    if (userCenterName != null && !TextUtils.isEmpty(user.getName())) {
                        userCenterName.setText(user.getName());
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    // The occupation line is filled only when a school is present, e.g. school "A"
                    // and department "B" give "A/B"; otherwise it keeps its previous text.
                    if (!TextUtils.isEmpty(user.getSchool())) {
                        stringBuffer.append(UserPrefs.getCity());
                        userCenterOcupytion.setText(user.getSchool() + "/" + user.getDepartment());
                    }

                    // The counters are sums shown as text: sellCount 3 plus answerSellCount 2
                    // shows "5", and the two thumbs-up counts are added the same way.
                    buyId.setText((user.sellCount + user.answerSellCount) + "");
                    fanId.setText((user.problemThumbsUpCount + user.thumbsUpCount) + "");
                }

            }
        };
        request.startVolley();
    }

}
