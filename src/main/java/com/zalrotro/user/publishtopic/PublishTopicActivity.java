/*
 * Collects a theme's title, industry, description, price, duration and arrangement, checks them,
 * and sends one of three requests. onCreate may receive an applicant (UserMode under "bean") and
 * an existing theme ("themebean"). initClick pre-fills the form from the theme and starts loading
 * the arrangement options; clicking an option stores its id in themeOther. On publish, an existing
 * theme is updated with PUT. Otherwise an applicant's details are sent together with the theme as
 * a seniority application, or, with neither extra, a new theme is created. The form values are
 * copied into fields first, because every request builder reads those fields.
 */
package com.zalrotro.user.publishtopic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zalrotro.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.user.older.theme.ThemeBean;
import com.zalrotro.user.publishtopic.time.TimeTagAdapter;
import com.zalrotro.user.publishtopic.time.TimeTagModel;
import com.zalrotro.user.publishtopic.time.TimgeTagChooseView;

import java.util.ArrayList;

public class PublishTopicActivity extends BaseActivity {
    private UserMode user;
    private ThemeBean themeBean;

    private TextView industryView;
    private ListView timeList;
    private PublishIndustryView industryLayout;
    private EditText titleEdit,introduceEdit,priceEdit;
    /**
     * time holds the duration id picked in timeTagView and themeOther the arrangement id picked in
     * timeList; both start from themeBean when editing.
     */
    private String title,industry,description,price,time,themeOther;
    private TimgeTagChooseView timeTagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // With no extras, user and themeBean both stay null, and publishing creates a new theme.
        if(extras != null){
            user = (UserMode) extras.getSerializable("bean");
            themeBean = (ThemeBean) extras.getSerializable("themebean");
        }
        setContentView(R.layout.publish_topic_activity);
    }

    @Override
    public void initView() {
        setTitle("发布主题");

        industryView = (TextView) findViewById(R.id.publis_industry);
        industryLayout = (PublishIndustryView) findViewById(R.id.publish_industry);
        timeList = (ListView) findViewById(R.id.listView_arragment_time);

        titleEdit = (EditText) findViewById(R.id.publish_title);
        introduceEdit = (EditText) findViewById(R.id.et_introduce);
        priceEdit =  (EditText) findViewById(R.id.price);

        timeTagView = (TimgeTagChooseView) findViewById(R.id.tag_view);
    }

    @Override
    public void initClick() {
        industryView.setOnClickListener(this);
        findViewById(R.id.publis_industry_view).setOnClickListener(this);
        findViewById(R.id.publish_button).setOnClickListener(this);

        // The options load asynchronously; until the user picks one, themeOther keeps the value
        // copied from themeBean below, or null.
        getChoose();
        if(themeBean != null){
            titleEdit.setText(themeBean.title);
            introduceEdit.setText(themeBean.description);
            priceEdit.setText(themeBean.price);
            time = themeBean.time;
            themeOther = themeBean.theme_other;
        }


    }

    /**
     * Shows the given industry as chosen and hides the picker grid again.
     */
    public void upView(String text){
        industryView.setText(text);
        industryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.publis_industry_view:
            case R.id.publis_industry:
                // Both the label and its container toggle the industry picker open or closed.
                if(industryLayout.getVisibility()==View.GONE){
                    industryLayout.setVisibility(View.VISIBLE);
                }else{
                    industryLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.publish_button:
                // Checks run in form order and stop at the first empty value, so each click shows
                // at most one message.
                title = titleEdit.getText().toString();
                if(TextUtils.isEmpty(title)){
                    new MessageDialog().show("请填写主题");
                    break;
                }
                industry = industryView.getText().toString();
                if(TextUtils.isEmpty(industry)){
                    new MessageDialog().show("请选择所属行业");
                    break;
                }
                description =introduceEdit.getText().toString();
                if(TextUtils.isEmpty(description)){
                    new MessageDialog().show("请填写行业介绍");
                    break;
                }

                price = priceEdit.getText().toString();
                if(TextUtils.isEmpty(price)){
                    new MessageDialog().show("请填写通话总价格");
                    break;
                }
                // The duration is always re-read from the tag view, replacing any value pre-filled
                // from themeBean, even when the check below then fails.
                time = timeTagView.selectedId;
                if(TextUtils.isEmpty(timeTagView.selectedId)){
                    new MessageDialog().show("请选择通话时长");
                    break;
                }
                // themeOther is not read from a view; it comes only from an arrangement click or
                // from themeBean.
                if(TextUtils.isEmpty(themeOther)){
                    new MessageDialog().show("请选择通话安排说明");
                    break;
                }
                // Editing takes priority over applying, and applying over creating, so a caller
                // that passes both extras gets an update.
                if(themeBean!=null){
                    updateTheme(themeBean.id);
                }else if(user!= null) {
                    applyMaster();
                }else{
                    createTheme();
                }
                break;
        }
    }

    public void getChoose() {
        ServerRequest serverRequest = new ServerRequest(Request.Method.GET, "http://app-server.example/transaction_app/theme_time_arrangements?", new Object[]{});
        ServerRequest.ServerResultListener serverResultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                if (_serverResult.isContinue) {
                    // The time_tags array is re-parsed with fastjson into the TimeTagModel objects
                    // that back the list.
                    final ArrayList<TimeTagModel> timeTagModels = (ArrayList<TimeTagModel>) JSON.parseArray(_serverResult.bodyData.optJSONArray("time_tags").toString(), TimeTagModel.class);
                    if (timeTagModels != null) {
                        final TimeTagAdapter timeTagAdapter =  new TimeTagAdapter(context, timeTagModels);
                        timeList.setAdapter(timeTagAdapter);
                        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Single choice: every select flag is cleared, then only the
                                // clicked item is marked and its id stored. For example, clicking
                                // position 2 of 4 leaves only item 2 selected, and
                                // notifyDataSetChanged redraws the marks.
                                for (int i = 0; i < parent.getCount(); i++) {
                                    TimeTagModel m = (TimeTagModel) parent.getItemAtPosition(i);
                                    m.select = false;
                                }
                                TimeTagModel item = (TimeTagModel) parent.getItemAtPosition(position);
                                item.select = true;
                                themeOther = item.id;
                                timeTagAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        };
        serverRequest.listener = serverResultListener;
        // Started directly through startVolley rather than through RequestStarter, unlike
        // createTheme.
        serverRequest.startVolley();
    }

    public void applyMaster(){
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the non-empty image ids with commas. For example, ["a","b","","c"] gives "a,b,c".
        // An empty first id still lets a comma be written before the next one, so ["","b"] gives
        // ",b".
        for (int i = 0; i < user.imgidArrayList.size(); i++) {
            String str = user.imgidArrayList.get(i);
            if (!TextUtils.isEmpty(user.imgidArrayList.get(i))) {
                stringBuffer.append(str);
            }
            if ((i + 1) < user.imgidArrayList.size() && !TextUtils.isEmpty(user.imgidArrayList.get(i + 1))) {
                stringBuffer.append(",");
            }
        }
        ServerRequest serverRequest;

        if(stringBuffer !=null){
            // Applicant fields go under master[...] and the theme under theme[...]; pictures
            // carries the joined id string.
            serverRequest = new ServerRequest("http://app-server.example/transaction_app/user_seniority_checks/seniority_apply",new Object[]{
                    "master[name]",user.name,
                    "master[sex]",user.sex,
                    "master[email]",user.emaiString,
                    "master[identity]",user.identity,
                    "master[career]",user.career,
                    "master[country]",user.country,
                    "master[city]",user.city,
                    "theme[title]",title,
                    "theme[industry]",industry,
                    "theme[description]",description,
                    "theme[price]",price,
                    "theme[time]",time,
                    "theme[other]",themeOther,
                    "pictures",stringBuffer
            });

        }else{
            serverRequest = new ServerRequest("http://app-server.example/transaction_app/user_seniority_checks/seniority_apply", new Object[]{
                    "master[name]",user.name,
                    "master[sex]",user.sex,
                    "master[email]",user.emaiString,
                    "master[identity]",user.identity,
                    "master[career]",user.career,
                    "master[country]",user.country,
                    "master[city]",user.city,
                    "theme[title]",title,
                    "theme[industry]",industry,
                    "theme[description]",description,
                    "theme[price]",price,
                    "theme[time]",time,
                    "theme[other]",themeOther,
            });
        }

        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                if (_serverResult.isContinue) {
                    new MessageDialog().show("审核中，两个工作日内会得到答复！");

                    // On success, pops back to the activity returned by getNeLastActivity and
                    // records in the session that a seniority application was submitted.
                    ActivityStack instance = ActivityStack.getInstance();
                    Activity lastPopActivity = instance.getNeLastActivity();

                   instance.popTo(lastPopActivity.getClass());
                    UserSession.getInstance().seniorityApplied = true;
                }
            }
        };
        serverRequest.startVolley();
    }

    private void createTheme() {
        // A new theme is posted through RequestStarter, and the screen closes only when the server
        // reports success.
        ServerRequest serverRequest = new ServerRequest("http://app-server.example/transaction_app/themes",new Object[]{
                "theme[title]",title,
                "theme[industry]",industry,
                "theme[description]",description,
                "theme[price]",price,
                "theme[time]",time,
                "theme[other]",themeOther
        });

        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                if(_serverResult.isContinue){
                    finish();
                }
            }
        };

        RequestStarter requestStarter = new RequestStarter(context);
        requestStarter.startControl(serverRequest);
    }

    private void updateTheme(String id) {
        // The theme id is appended to the path for a PUT, and the screen closes only on success.
        ServerRequest serverRequest = new ServerRequest(Request.Method.PUT,"http://app-server.example/transaction_app/themes/"+id, new Object[]{
                "theme[title]",title,
                "theme[industry]",industry,
                "theme[description]",description,
                "theme[price]",price,
                "theme[time]",time,
                "theme[other]",themeOther
        });

        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult _serverResult) {
                if(_serverResult.isContinue){
                    finish();
                }
            }
        };

        serverRequest.startVolley();
    }
}
