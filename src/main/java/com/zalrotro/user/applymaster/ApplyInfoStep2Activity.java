/*
 * Collects a topic's title, introduction, consultation questions and price, along with a chosen
 * duration and time arrangement, and checks them before submission. onCreate binds the views,
 * wires the listeners and sets up the screen from the theme-status extra; when editing, it
 * prefills the fields from a serialized ThemeBean. It then starts requests for first-order-free
 * info, service tags, time arrangements and durations. Their asynchronous callbacks fill shared
 * fields such as time, timingTag, timingId, freeRule, discountType and example, which onNext later
 * checks in a fixed order. Most network callbacks return early when the activity is finishing, so
 * views are not touched after teardown.
 */
package com.zalrotro.user.applymaster;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.welvivex.utils.AppUtils;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.view.IosLikeToggleButton;
import com.zalrotro.common.view.NoScrollListView;
import com.zalrotro.common.view.SeekBarHint;
import com.zalrotro.user.BalanceDescriptionActivity;
import com.zalrotro.user.ExampleActivity;
import com.zalrotro.user.older.theme.ThemeBean;
import com.zalrotro.user.publishtopic.time.TimeTagAdapter;
import com.zalrotro.user.publishtopic.time.TimeTagModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Serves as touch listener for the two multi-line fields and as progress listener for the duration
 * seek bar. Clicks registered with this reach the onClick override, which first passes them to
 * BaseActivity.
 */
public class ApplyInfoStep2Activity extends BaseActivity implements View.OnTouchListener, SeekBarHint.OnProgressListener {
    @Bind(R.id.next_btn)
    Button mNextBtn;
    @Bind(R.id.spinner_range_service)
    Spinner mRangeService;
    @Bind(R.id.et_subject)
    EditText mSubjectEdit;
    @Bind(R.id.et_base_content)
    EditText mBaseContentEdit;
    @Bind(R.id.et_question)
    EditText mQuestionEdit;
    @Bind(R.id.et_price)
    EditText mPriceEdit;
    @Bind(R.id.first_free_switch_btn)
    IosLikeToggleButton mFreeSwitchBtn;
    @Bind(R.id.see_bar_hint)
    SeekBarHint mTimeSeekBar;
    @Bind(R.id.timing_list_view)
    NoScrollListView mTimingListView;
    @Bind(R.id.tv_base_content_example)
    TextView mBaseContetnExample;//简介样例
    @Bind(R.id.tv_questions_example)
    TextView mQuestionsExample;//咨询内容样例
    @Bind(R.id.layout_first_free)
    RelativeLayout mFirstFreeLayout;//首单免费布局
    @Bind(R.id.tv_first_free)
    TextView mFirstFreeText;
    @Bind(R.id.tv_first_free_description)
    TextView mFirstFreeDescription;
    @Bind(R.id.top_phone_layout)
    FrameLayout mTopPhoneLayout;
    /**
     * Read as an int extra. A missing extra gives 0, which matches none of the constants and takes
     * the same branch as STATUS_REVIEW.
     */
    public static final String EXTRA_THEME_STATUS = "theme_status";
    public static final int STATUS_CREATE = 1;
    public static final int STATUS_EDIT = 2;
    public static final int STATUS_REVIEW = 3;
    private int themeStatus;//话题状态 1.创建 2.编辑 3.审核
    private String subject;
    private String baseContent;
    private String question;
    private String price;
    /**
     * Set only by onProgress, so it stays null until the seek bar reports a value, and onNext
     * refuses to go on while it is empty.
     */
    private String time;

    /**
     * timingTag and timingId always change together, either from the edit-mode preselection in
     * getCall or from a tap on the list; onNext checks only timingTag.
     */
    private String timingTag;
    private String timingId;

    private String themeId;
    private String industry;

    private ThemeBean theme;//继承json数据的数据Bean
    /**
     * Null until getExamplesByIndustry succeeds, and while it is null the two example links ignore
     * taps.
     */
    private NetCallback example;//例子

    private String rangeService;
    /**
     * Rule text from the first-free response, passed to the description screen; it is null until
     * getFirstFree returns.
     */
    private String freeRule;
    /**
     * "1" means first order free and "0" means not. The toggle listener, getFirstFree (with the
     * server's type) and onNext each overwrite it.
     */
    private String discountType = "0";
    private ApplyInfoModel applyInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_step2_info);

        // Must run before any listener is attached, because every bound field is null until this
        // call.
        ButterKnife.bind(this);
        mBaseContetnExample.setOnClickListener(this);
        mQuestionsExample.setOnClickListener(this);
        mFirstFreeText.setOnClickListener(this);
        mTimeSeekBar.setSeekBarChangeListener(this);
        mNextBtn.setOnClickListener(this);
        mBaseContentEdit.setOnTouchListener(this);
        mQuestionEdit.setOnTouchListener(this);
        mFreeSwitchBtn.setOnCheckedChangeListener(new IosLikeToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IosLikeToggleButton button, boolean isChecked) {
                // Skips the update while the activity is closing, so late toggle events do not
                // rewrite state or views.
                if (!isFinishing()){
                    if (isChecked){
                        discountType = "1";
                        mFirstFreeText.setText("已开启首单免费");
                    } else {
                        discountType = "0";
                        mFirstFreeText.setText("已关闭首单免费");
                    }
                }
            }
        });
        themeStatus = getIntent().getIntExtra(EXTRA_THEME_STATUS,0);
        // In edit mode the fields are prefilled only when the extras hold a ThemeBean under
        // "themebean". The title, the commit label and the hidden phone layout are applied either
        // way.
        if (themeStatus == STATUS_EDIT){//编辑话题
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                theme = (ThemeBean)bundle.getSerializable("themebean");
                if (theme != null){
                    mNextBtn.setText(R.string.commit);
                    mSubjectEdit.setText(theme.title);
                    mBaseContentEdit.setText(theme.description);
                    mQuestionEdit.setText(theme.themeContent);
                    mPriceEdit.setText(theme.price);
                    // Passes the theme's id so the server can report this topic's own discount
                    // state; the other branches send an empty id.
                    getFirstFree(theme.id);
                }
            }
            setTitle(R.string.publish_theme);
            mNextBtn.setText(R.string.commit);
            mTopPhoneLayout.setVisibility(View.GONE);
        } else if (themeStatus == STATUS_CREATE){
            setTitle(R.string.publish_theme);
            mTopPhoneLayout.setVisibility(View.GONE);
            mNextBtn.setText(R.string.commit);
            getFirstFree("");
        } else {
            // Covers STATUS_REVIEW and a missing extra. This branch keeps the default title and
            // button text, leaves the phone layout visible and marks point 2 on the title
            // fragment's indicator.
            titleFragment.setCurrentPoint(2);
            getFirstFree("");
        }

        mPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 价格最多保留两位小数
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Returns when there is no dot (index -1) or the dot comes first (index 0), so
                // such input is never trimmed.
                if (posDot <= 0) return;
                // For "12.345", posDot is 2 and 6 - 2 - 1 = 3 digits follow the dot, which exceeds
                // 2, so the character at index 5 is removed, giving "12.34".
                if (temp.length() - posDot - 1 > 2)
                {
                    // Editing the Editable inside afterTextChanged calls this watcher again.
                    // Pasted input with many decimals therefore loses one digit per pass until
                    // only two remain.
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // These requests run in parallel and may finish in any order. theme is already assigned
        // above, so the getCall callback can use it to preselect the saved time tag.
        requestRangeService();
        getCall();
        getTime();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.next_btn:
                // onNext only validates the fields; on success it settles discountType from the
                // switch.
                onNext();
                break;
            case R.id.tv_base_content_example:
                // A tap before the examples have loaded does nothing, because example is still
                // null.
                if (example != null){
                    Intent intent = getExampleIntent("content",example.getTheme_description(),ExampleActivity.class);
                    jump(intent);
                }
                break;
            case R.id.tv_questions_example:
                if (example != null){
                    Intent intent = getExampleIntent("content",example.getTheme_content(),ExampleActivity.class);
                    jump(intent);
                }
                break;
            case R.id.tv_first_free:
                // Opens the rule description with whatever freeRule holds at that moment, which is
                // null if getFirstFree has not answered yet.
                Intent follwIntent = new Intent(this,BalanceDescriptionActivity.class);
                follwIntent.putExtra("content",freeRule);
                follwIntent.putExtra("title",getString(R.string.example));
                follwIntent.putExtra("is_format",false);
                startActivity(follwIntent);
        }
    }

    /**
     * Builds an intent for the given screen carrying a single string extra.
     */
    public Intent getExampleIntent(String key,String value,Class clazz){
        Intent theIntent = new Intent(this,clazz);
        theIntent.putExtra(key,value);
        return theIntent;
    }

    public void onNext(){
        subject = mSubjectEdit.getText().toString().trim();
        baseContent = mBaseContentEdit.getText().toString().trim();
        question = mQuestionEdit.getText().toString().trim();
        price = mPriceEdit.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is shown. For example, a subject
        // "abcd" is non-empty but its length 4 is under 5, so the length message appears and the
        // later checks are skipped.
        if (TextUtils.isEmpty(subject)){
            new MessageDialog().show(getString(R.string.empty_subject_title));
        } else if (subject.length() < 5 || subject.length() > 25){
            new MessageDialog().show(getString(R.string.subject_title_length));
        } else if (AppUtils.containsEmoji(subject)){
            new MessageDialog().show(getString(R.string.subject_title_emoji));
        } else if (TextUtils.isEmpty(baseContent)){
            new MessageDialog().show(getString(R.string.empty_base_content));
        } else if (AppUtils.containsEmoji(baseContent)){
            new MessageDialog().show(getString(R.string.subject_base_content_emoji));
        } else if (baseContent.length() < 50 || baseContent.length() > 2000){
            new MessageDialog().show(getString(R.string.subject_base_content_length));
        } else if (TextUtils.isEmpty(question)){
            new MessageDialog().show(getString(R.string.empty_question));
        } else if (AppUtils.containsEmoji(question)){
            new MessageDialog().show(getString(R.string.subject_question_emoji));
        } else if (question.length() < 50 || question.length() > 2000){
            new MessageDialog().show(getString(R.string.subject_question_length));
        } else if (TextUtils.isEmpty(price)){
            new MessageDialog().show(getString(R.string.empty_price));
        } else if (TextUtils.isEmpty(time)){
            new MessageDialog().show(getString(R.string.toast_time));
        } else if(TextUtils.isEmpty(timingTag)){
            new MessageDialog().show(getString(R.string.toast_timing));
        } else {
            // Keeps discountType as it is when the switch is on and forces it to "0" when it is
            // off, whatever the server or listener set earlier.
            discountType = mFreeSwitchBtn.isChecked()?discountType:"0";
        }
    }

    public void getTime(){
        ServerRequest sr = new ServerRequest(0,"http://api.mentor.example/transaction_app/theme_durations?",new Object[]{});
        sr.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Ignores the result when the screen is closing or the request reported that
                // processing should stop.
                if (isFinishing() || !result.isContinue){
                    return;
                }
                JSONArray array = result.bodyData.optJSONArray("times");
                // fastjson reads the "times" array's text into TimeTagModel objects for the seek
                // bar.
                ArrayList<TimeTagModel> mlist = (ArrayList<TimeTagModel>) JSON.parseArray(array.toString(),TimeTagModel.class);
                if (mlist!=null){
                    mTimeSeekBar.setTimeData(mlist);
                }else {
                    // With no parsed list the seek bar is hidden, so no duration can be chosen and
                    // onNext keeps showing the time message.
                    mTimeSeekBar.setVisibility(View.GONE);
                }
            }
        };
        sr.startVolley();
    }

    public void getCall(){
        ServerRequest sr = new ServerRequest(0,"http://api.mentor.example/transaction_app/theme_time_arrangements?",new Object[]{});
        sr.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (isFinishing() || !result.isContinue){
                    return;
                }
                JSONArray array = result.bodyData.optJSONArray("time_tags");
                ArrayList<TimeTagModel> mlist = (ArrayList<TimeTagModel>) JSON.parseArray(array.toString(),TimeTagModel.class);
                if (mlist!=null){
                    // In edit mode the tag whose id equals theme.theme_other is marked and copied
                    // into timingTag and timingId, so the saved choice already passes the check in
                    // onNext.
                    if (theme != null){//编辑状态下选择话题选择时间
                        for (int i = 0; i < mlist.size(); i++) {
                            TimeTagModel timeTagModel = mlist.get(i);
                            if (timeTagModel.id.equals(theme.theme_other)){
                                timeTagModel.select = true;
                                timingTag = timeTagModel.time_tag;
                                timingId = timeTagModel.id;
                                break;
                            }
                        }
                    }
                    // The adapter shares mlist, so select flags changed later in the click handler
                    // show up after notifyDataSetChanged.
                    final TimeTagAdapter adapter = new TimeTagAdapter(mContext,mlist);
                    mTimingListView.setAdapter(adapter);
                    mTimingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clears every item's flag before marking the tapped one, which keeps
                            // the selection to a single item.
                            for (int i = 0; i < parent.getCount(); i++) {
                                TimeTagModel mc = (TimeTagModel) parent.getItemAtPosition(i);
                                mc.select = false;
                            }
                            TimeTagModel timeTagModel = (TimeTagModel) parent.getItemAtPosition(position);
                            timeTagModel.select = true;
                            timingTag = timeTagModel.time_tag;
                            timingId = timeTagModel.id;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        sr.startVolley();
    }

    public void requestRangeService(){
        // Sends an empty tag parameter and goes through RequestStarter instead of startVolley.
        ServerRequest request = new ServerRequest(0,"http://api.mentor.example/transaction_app/tags?"+"tag="+"&",new Object[]{});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (isFinishing() || !sr.isContinue) {
                    return;
                }
            }
        };
        new RequestStarter(this).startControl(request);
    }

    public void getExamplesByIndustry(String industry,String genre){
        String baseUrl = "seniority_apply_examples";
        // industry and genre are joined into the query exactly as given.
        String url ="http://api.mentor.example/transaction_app/"+baseUrl+ "?industry=" + industry + "&genre=" + genre + "&";
        ServerRequest request = new ServerRequest(0,url,new Object[]{});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (!isFinishing() && sr.isContinue){
                    JSONObject object = sr.bodyData.optJSONObject("example_info");
                    // Stores the example bean for the two example links. Any failure leaves the
                    // previous value in place.
                    example = JSON.parseObject(object.toString(),NetCallback.class);
                }
            }
        };
        request.startVolley();
    }

    public void getFirstFree(String themeId){
        // Sends the theme id as a key/value pair; callers pass an empty string when no theme
        // exists yet.
        ServerRequest serverRequest = new ServerRequest(1,"http://api.mentor.example/transaction_app/themes/theme_free_info",new Object[]{"theme_id",themeId});
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (isFinishing() || !result.isContinue){
                    return;
                }
                // The "discount" value is a JSON string, parsed into FirstFreeBean; when the parse
                // gives null, the screen's first-free state is left unchanged.
                FirstFreeBean firstFreeBean = JSON.parseObject(result.bodyData.optString("discount"),FirstFreeBean.class);
                if (firstFreeBean!=null){
                    mFirstFreeDescription.setText(firstFreeBean.getDescription());
                    freeRule = firstFreeBean.getRule();
                    // Unchecks the switch before applying the server type, so it ends up on only
                    // when the type is "1".
                    mFreeSwitchBtn.setChecked(false);
                    discountType = firstFreeBean.getType();
                    if ("1".equals(firstFreeBean.getType())){
                        mFreeSwitchBtn.setChecked(true);
                        mFirstFreeText.setText(R.string.first_free);
                    } else {
                        mFirstFreeText.setText(R.string.close_first_free);
                    }
                    // The whole first-free row is shown only when the server allows a free first
                    // order.
                    if (firstFreeBean.isCan_free()){
                        mFirstFreeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mFirstFreeLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        serverRequest.startVolley();
    }

    @Override
    public void onProgress(String string) {
        // Stores the latest duration string reported by the seek bar; this is the only place time
        // changes.
        time = string;
    }




    public void publishEditThemeRequest(String title,String description,String industry,String price,String time,String other,String content,String discountType){
        // Builds the path from theme.id, so it needs theme set, which only the edit branch of
        // onCreate does.
        String url = String.format("http://api.mentor.example/transaction_app/v1/themes/%s",theme.id);
        // Parameters go in as alternating key and value entries in the Object array.
        ServerRequest request = new ServerRequest(2,url,new Object[]{"theme[title]",title,"theme[description]",description,"theme[industry]",industry,
                "theme[price]",price,"theme[time]",time,"theme[other]",other,"theme[content]",content,"discount_type",discountType});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (isFinishing()){
                    return;
                }
                // An empty body shows no dialog, but a continuing result still closes the screen.
                if (sr.bodyData == null){

                } else {
                    String msg = "";
                    if (sr.bodyData.has("msg")){
                        msg = sr.bodyData.optString("msg");
                    }
                    // When the body has no "msg" key, the dialog is shown with an empty string.
                    new MessageDialog().show(msg);//服务器返回的消息
                }
                // Closes the screen only when the server result says processing may continue;
                // otherwise the user stays on the form.
                if (sr.isContinue){
                    finish();
                }
            }
        };
        new RequestStarter(mContext).startControl(request);
    }

    /**
     * 创建话题请求
     * @param title 标题
     * @param description 简介
     * @param industry 行业
     * @param price 价格
     * @param time 沟通时长
     * @param other 其他信息
     * @param content 咨询内容
     * @param discountType 是否免费
     */
    private void createThemeRequest(String title,String industry,String description,String price,String time,String other,String content,String discountType){
        // The argument order here is title, industry, description, which differs from
        // publishEditThemeRequest's title, description, industry, so callers must match each
        // signature.
        ServerRequest request = new ServerRequest("http://api.mentor.example/transaction_app/v1/themes",new Object[]{"theme[title]",title,"theme[industry]",industry,"theme[description]",description,"theme[price]",price,"theme[time]",time,"theme[other]",other,"theme[content]",content,
        "theme[discount_type]",discountType});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                String msg = "";
                if (sr.bodyData != null){
                    if (sr.bodyData.has("msg")){
                        msg = sr.bodyData.optString("msg");
                    }

                    new MessageDialog().show(msg);//服务器返回的消息
                }
                if (sr.isContinue){
                    // Reporting RESULT_OK before finishing lets the launching screen tell a
                    // created topic apart from a cancelled one.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        new RequestStarter(mContext).startControl(request);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 输入框可滚动时不让父布局拦截触摸事件
        if (v.getId() == R.id.et_base_content) {
            // Intercepting is blocked only when the field can scroll. It is released on ACTION_UP,
            // so the parent can take later gestures again.
            if ((mBaseContentEdit.canScrollVertically(-1)) || mBaseContentEdit.canScrollVertically(0)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        } else {
            if (v.getId() == R.id.et_question) {
                // Same handling as the introduction field, applied to the question field.
                if ((mQuestionEdit.canScrollVertically(-1)) || mQuestionEdit.canScrollVertically(0)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles cursor
        // placement and its own scrolling.
        return false;
    }
}
