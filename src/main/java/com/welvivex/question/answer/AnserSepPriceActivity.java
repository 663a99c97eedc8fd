/*
 * Lets the user pick one of eight server-defined prices for an answer and submit it, either as a
 * new answer or as an edit of an existing one. onCreate reads the HTML and ids passed by the
 * editor screen, binds the eight price views, collects them into priceViews and starts loadPrices,
 * whose callback fills the labels and priceList. Taps go through onViewClicked to selectPrice,
 * which highlights one view and stores the matching price id in selectedPriceId. The right title
 * action then sends either SaveAnswer or EditAnswer, depending on whether an answer id was passed.
 */
package com.welvivex.question.answer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;

import java.util.ArrayList;

public class AnserSepPriceActivity extends BaseActivity {

    @Bind(R.id.price1)
    TextView price1;
    @Bind(R.id.price2)
    TextView price2;
    @Bind(R.id.price3)
    TextView price3;
    @Bind(R.id.price4)
    TextView price4;
    @Bind(R.id.price5)
    TextView price5;
    @Bind(R.id.price6)
    TextView price6;
    @Bind(R.id.price7)
    TextView price7;
    @Bind(R.id.price8)
    TextView price8;
    /**
     * Kept in the same order as priceList: view i shows entry i and selects it.
     */
    TextView[] priceViews = new TextView[8];
    ArrayList<PriceBean> priceList;// 价格数据
    private String questionId;
    /**
     * Stays empty until a price is tapped; commitAnswerRequest will not submit while it is empty.
     */
    private String selectedPriceId="";
    private String answerId;
    private String content;
    /**
     * The initial value is replaced by the extra read in onCreate, which is null when the extra is
     * missing.
     */
    private String toUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getStringExtra("content");
        questionId = getIntent().getStringExtra("id");
        answerId = getIntent().getStringExtra("mAnwerId");
        toUserId = getIntent().getStringExtra("toUserId");
        setContentView(R.layout.welvivex_activity_setquestion_price);
        // Binding has to happen before priceViews is filled, or the array would hold null fields
        // for selectPrice and the load callback to use.
        ButterKnife.bind(this);
        setTitle("发布");
        titleFragment.setrightTitle("完成");

        priceViews[0] = price1;
        priceViews[1] = price2;
        priceViews[2] = price3;
        priceViews[3] = price4;
        priceViews[4] = price5;
        priceViews[5] = price6;
        priceViews[6] = price7;
        priceViews[7] = price8;
        // Called last because its callback writes into priceViews.
        loadPrices();

    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                // An answer id means an existing answer is being edited; without one, a new answer
                // is saved for the question.
                if (!TextUtils.isEmpty(answerId)) {
                    editAnswer(answerId);
                } else {
                    commitAnswerRequest(content, questionId, toUserId);
                }
                break;
        }
    }

    public void commitAnswerRequest(String content, String questionId, String toUserId) {
        if(TextUtils.isEmpty(selectedPriceId)){
            new MessageDialog().show("请选择价格！");
        }else {
            // The user id falls back to "0" when the session has none.
            ServerRequest s = new ServerRequest(1,"http://qa-service.example/service/problem.asmx/SaveAnswer", "content", content, "parentId", questionId,
                    "priceId", selectedPriceId, "userId", TextUtils.isEmpty(UserSession.getInstance().userId) ? "0" : UserSession.getInstance().userId, "toUserId", toUserId);
            s.listener=new ServerRequest.ServerResultListener() {
                @Override
                public void serverFinish(ServerResult result) {
                    // On success, the last activity on the stack is finished, a confirmation is
                    // shown, an RxBus event string is posted to subscribers and this screen
                    // closes. The edit path below does the same without posting the event.
                    if(result.isContinue){
                        ActivityStack.getInstance().getLastActivity().finish();
                        new MessageDialog().show("提交成功");
                        RxBus.getDefault().post("LOGINOU_SUCESS");
                        finish();
                    }
                }
            };
            new RequestStarter(AnserSepPriceActivity.this).startControl(
                    s
                    );

        }
    }

    private void editAnswer(String answerId) {
        // Sends the current selectedPriceId as it is, so an edit made without tapping a price
        // carries an empty price id.
        ServerRequest s = new ServerRequest("http://qa-service.example/service/problem.asmx/EditAnswer", "content", content, "answerId", answerId,
                "priceId", selectedPriceId);
        s.listener=new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if(result.isContinue){
                    ActivityStack.getInstance().getLastActivity().finish();
                    new MessageDialog().show("提交成功");
                    finish();
                }
            }
        };
        new RequestStarter(AnserSepPriceActivity.this).startControl(s);
    }

    @OnClick({R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7, R.id.price8})
    public void onViewClicked(View view) {
        // Maps each view id to its position, price1 to 0 through price8 to 7, in the same order as
        // priceViews.
        switch (view.getId()) {
            case R.id.price1:
                selectPrice(0);
                break;
            case R.id.price2:
                selectPrice(1);
                break;
            case R.id.price3:
                selectPrice(2);
                break;
            case R.id.price4:
                selectPrice(3);
                break;
            case R.id.price5:
                selectPrice(4);
                break;
            case R.id.price6:
                selectPrice(5);
                break;
            case R.id.price7:
                selectPrice(6);
                break;
            case R.id.price8:
                selectPrice(7);
                break;
        }
    }

    /**
     * 选择价格
     *
     * @param index 第几个标签
     */
    private void selectPrice(int index) {
        // Taps made before the price list has loaded are ignored and leave selectedPriceId
        // unchanged.
        if (priceList == null) {
            return;
        }
        // Every view is first reset to the grey unselected look, so only one choice ends up
        // highlighted.
        for (TextView view : priceViews) {
            view.setTextColor(Color.parseColor("#999999"));
            view.setBackgroundResource(R.drawable.roll_dbdbdb_white);
        }
        priceViews[index].setBackgroundResource(R.drawable.shape_round_solid_white_border_my);
        priceViews[index].setTextColor(getResources().getColor(R.color.color_main));
        // The id is turned into a string by appending "". For example, an id of 15 at index 2 sets
        // selectedPriceId to "15".
        selectedPriceId = priceList.get(index).getId()+"";//选中的价格Id
    }

    /**
     * 初始化数据
     */

    private void loadPrices() {
        ServerRequest s = new ServerRequest("http://qa-service.example/service/note.asmx/GetALLPrice");
        s.listener=new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
              if(result.isContinue){
                // fastjson parses the "data" array into PriceBean objects; when the request does
                // not continue, nothing changes.
                priceList = (ArrayList<PriceBean>) JSON.parseArray(result.bodyData.optJSONArray("data").toString(), PriceBean.class);
                // Labels are filled by position, so the view at index i shows the describe text of
                // entry i, and a later tap on that view selects the id of the same entry.
                for (int i = 0; i < priceViews.length; i++) {
                    priceViews[i].setText(priceList.get(i).getDescribe());

                }
              }
            }
        };
        new RequestStarter(this).startControl(s);

    }
}
