/*
 * Shows a user's home page, with a header holding the user's profile and consultation options
 * above a paged list of comments about that user. start passes the user id as the "id" extra, and
 * inflaterLayout reads it back and builds the header views. getServerControl builds the request
 * for the current page with that id, and getList receives each response body. On page 1, getList
 * first fills the header through bindUserInfo, which stores the parsed profile in user.
 * getNODataView later reads that field to choose the empty-list view.
 */
package com.welvivex.person;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.seek.SeekActivity;
import com.welvivex.user.LoginActivity;
import com.welvivex.user.UserBean;
import com.welvivex.user.myinformation.MyInformActivity;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.session.UserSession;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonActivity extends BaseListViewActivity<PersonCommentBean> {

    /**
     * The profile owner's id, taken from the launching intent and sent with every page request.
     */
    String userId;

    @Override
    public void inflaterLayout() {
        setContentView(R.layout.comm_listview_header_activity);
        setTitle("主页");
        // This is the "id" extra that start writes.
        userId = getIntent().getStringExtra("id");
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        // The header is inflated with no parent and then added to head_layout, so its child views
        // are looked up on headView rather than on the activity.
        headView = View.inflate(context, R.layout.pserson_activity_top_view, null);
        iconView = (ImageView) headView.findViewById(R.id.person_item_icon);
        nameView = (TextView) headView.findViewById(R.id.person_item_name);
        positionView = (TextView) headView.findViewById(R.id.person_item_zw);
        identityView = (TextView) headView.findViewById(R.id.person_identyti);
        priceView = (TextView) headView.findViewById(R.id.consult_price);
        informationView = headView.findViewById(R.id.person_information);
        consultOpenView = headView.findViewById(R.id.isOpenConsult);
        consultClosedView = headView.findViewById(R.id.notOpenConsult);
        headLayout.addView(headView);
    }


    LinearLayout headLayout;
    View headView;
    ImageView iconView;
    TextView nameView;
    TextView positionView;
    TextView identityView;
    TextView priceView;
    View informationView;
    View consultOpenView;
    View consultClosedView;


    /**
     * The profile parsed from the first page's response. It stays null until that page arrives,
     * and the click listeners set in bindUserInfo capture it.
     */
    UserBean user;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }

    @Override
    public ArrayList<PersonCommentBean> getList(JSONObject body) {
        bindUserInfo(body);
        // Comments come from data.userComment in the same body that carries the profile.
        return (ArrayList<PersonCommentBean>) JSON.parseArray(body.optJSONObject("data").optJSONArray("userComment").toString(), PersonCommentBean.class);
    }

    @Override
    public ServerRequest getServerControl() {
        // The request is built anew on each call, so its page field always reflects the current
        // pageNo.
        ServerRequest serverRequest = new ServerRequest(0, "http://service.example/service/home_page.asmx/GetUserComment?"
                , new Object[]{"page", pageNo, "userId", userId});
        return serverRequest;
    }

    @Override
    public ListDataAdapter getAdapter() {
        return new PersonCommentAdapter(context, R.layout.person_cell_item);
    }


    private void bindUserInfo(JSONObject body) {
        // Only the first page binds the header; later pages leave the header views and user as
        // they were.
        if (pageNo == 1) {
            user = JSON.parseObject(body.optJSONObject("data").optJSONObject("userInfo").toString(), UserBean.class);
            if (user != null) {
                setTitle(user.getName() + "的主页");
                setImageBitmapCircle(iconView, R.drawable.ic_launcher, "http://service.example" + user.getPhotoUrl());
                nameView.setText(user.getName());
                // Builds the subtitle from whichever parts are set. For example, school A,
                // department B and grade 18 give "A/B18" followed by the grade suffix, and with no
                // school the text starts with "/B".
                StringBuffer stringBuffer = new StringBuffer();
                if (!isNull(user.getSchool())) {
                    stringBuffer.append(user.getSchool());
                }
                if (!isNull(user.getDepartment())) {
                    stringBuffer.append("/" + user.getDepartment());
                }
                if (!isNull(user.grade)) {
                    stringBuffer.append(user.grade + "级");
                }

                positionView.setText(stringBuffer.toString());
                // The identity badge is hidden when the student id is empty or the literal text
                // null, and shown otherwise.
                if (TextUtils.isEmpty(user.getStudentId()) || user.getStudentId().equals("null")) {
                    identityView.setVisibility(View.GONE);
                } else {
                    identityView.setVisibility(View.VISIBLE);
                }


                informationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyInformActivity.stActivity(context, user.getId());
                    }
                });

                // "0" marks consultation as closed and shows the closed view. Any other value
                // shows the open view with the price filled in.
                if (user.isOpenConsult.equals("0")) {
                    consultOpenView.setVisibility(View.GONE);
                    consultClosedView.setVisibility(View.VISIBLE);
                } else {
                    consultOpenView.setVisibility(View.VISIBLE);
                    consultClosedView.setVisibility(View.GONE);
                    priceView.setText("支付" + user.consultPrice + "元付费咨询");
                }


                consultClosedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sending an invitation needs a logged-in session; when the session has no
                        // user id, the login screen opens instead.
                        if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                            // The invitation carries the current session's name and photo and
                            // targets the profile owner by phone number as toAccid.
                            ServerRequest serverRequest = new ServerRequest("http://service.example/service/home_page.asmx/InvitationOpenConsult", new Object[]{
                                    "fromUserName", UserSession.getInstance().userName,
                                    "fromUserPhoto", UserSession.getInstance().face,
                                    "toAccid", user.getPhone()});

                            serverRequest.resultListener = new ServerRequest.ServerResultListener() {

                                @Override
                                public void serverFinish(ServerResult result) {
                                    // Only a successful result shows the confirmation dialog.
                                    if (result.isContinue) {
                                        new MessageDialog().show("已经成功邀请对方");
                                    }
                                }
                            };
                            serverRequest.startVolley();
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });

                consultOpenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open consultation passes the whole parsed profile to the seek screen.
                        SeekActivity.startSeek(context,user);
                    }
                });
            }

        }
    }


    @Override
    public View getNODataView() {
        // On the first page, an empty list gets a dedicated view when consultation is closed;
        // every other case uses the base class view.
        if (pageNo == 1) {
            if (user.isOpenConsult.equals("0")){
                return View.inflate(context, R.layout.welvivex_person_nodata_view, null);
            }else {
                return super.getNODataView();
            }

        } else {
            return super.getNODataView();
        }
    }
}
