/*
 * Runs the second step of publishing a question: it shows up to eight category buttons labelled
 * from MyApplication.instance2.houseList and submits the question once one is chosen. Title,
 * content and problem id arrive as intent extras from start. A tap goes through onViewClicked to
 * selectPrice, which highlights that button and records its entry's id in categoryId. The
 * right-hand title button requires a category, then calls SaveProblem when the problem id is empty
 * or submitEdit otherwise. On success either path closes the activity ActivityStack reports as
 * last, then this one.
 */
package com.welvivex.question.addquestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;

public class AddSepPriceActivity extends BaseActivity {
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
     * Stays empty until selectPrice runs, and fClick checks that to demand a choice.
     */
    private  String categoryId = "";
    /**
     * Index i holds the view for houseList entry i; filled in onCreate after binding, in the same
     * order as the price ids.
     */
    TextView[] priceViews = new TextView[8];
    private String title;
    private String content;
    private String problemId;
    /**
     * Argument order is content, then title, then problem id; an empty or null id means a new
     * question.
     */
    public static void start(Context context, String content, String title,String problemId) {
        Intent intent=new Intent(context,AddSepPriceActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("id",problemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        problemId = getIntent().getStringExtra("id");
        setContentView(R.layout.welvivex_activity_setquestion_typ);
        // Must follow setContentView, because the binder looks up the price views in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("发布问题");
        titleFragment.setrightTitle("完成");
        priceViews[0] = price1;
        priceViews[1] = price2;
        priceViews[2] = price3;
        priceViews[3] = price4;
        priceViews[4] = price5;
        priceViews[5] = price6;
        priceViews[6] = price7 ;
        priceViews[7] = price8;
        // houseList is expected to hold at most eight entries, one per view. Views past its size
        // keep their layout text, and selectPrice expects every tapped view to have a matching
        // entry.
        for (int i = 0;i<MyApplication.instance2.houseList.size();i++){
            priceViews[i].setText(MyApplication.instance2.houseList.get(i).getName());
        }
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            //完成
            case R.id.tv_right:
                if (TextUtils.isEmpty(categoryId)){
                    new MessageDialog().show("请选择类型！");
                    return;
                }
                // A missing id creates a new problem, with empty content replaced by a single
                // space; otherwise the existing problem is edited with its content sent as given.
                if (TextUtils.isEmpty(problemId)) {
                    SaveProblem(TextUtils.isEmpty(content)?" ":content,title,categoryId);
                }else{
                    submitEdit();
                }
                break;

        }
    }

    public void SaveProblem(String content, String title,String categoryId) {
        // A missing session user id is sent as "0".
        ServerRequest request = new ServerRequest(1, "http://app.example/service/problem.asmx/SaveProblem", "content", content,"title", title,
                "categoryId", categoryId, "userId", TextUtils.isEmpty(UserSession.getInstance().userId)?"0":UserSession.getInstance().userId);
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Finishes the activity ActivityStack returns as last, then this one, so both
                    // screens close on success; when isContinue is not set the user stays here and
                    // can submit again.
                    ActivityStack.getInstance().getLastActivity().finish();
                    new MessageDialog().show("提交成功");
                    finish();
                }
            }
        };
        new RequestStarter(this).startControl(request);
    }
    private void submitEdit() {
        // Edits send the problem id and no user id.
        ServerRequest request = new ServerRequest("http://app.example/service/problem.asmx/EditProblem", "content", content,"title", title,
                "categoryId", categoryId,"problemId", problemId);
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    ActivityStack.getInstance().getLastActivity().finish();
                    new MessageDialog().show("提交成功");
                  finish();
                }
            }
        };
        new RequestStarter(this).startControl(request);
    }

    /**
     * Maps each view id to its position, e.g. price3 to index 2, which selectPrice uses for both
     * the view and the houseList entry.
     */
    @OnClick({R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7, R.id.price8})
    public void onViewClicked(View view) {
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


    private void selectPrice(int i){
        // Every view is first reset to the grey unselected look, so at most one stays highlighted.
        for (TextView v : priceViews) {
            v.setTextColor(Color.parseColor("#999999"));
            v.setBackgroundResource(R.drawable.roll_dbdbdb_white);
        }
        priceViews[i].setBackgroundResource(R.drawable.shape_round_solid_white_border_my);
        priceViews[i].setTextColor(getResources().getColor(R.color.color_main));
        // Appending an empty string turns the id into text; tapping price2 stores the id of
        // houseList entry 1.
        categoryId = MyApplication.instance2.houseList.get(i).getId()+"";
    }
}
