/*
 * Screen where the user picks one price and one category before submitting an article note to the
 * server. startAct passes the title and content, plus a note id when an existing note is being
 * edited. onCreate labels the category views from MyApplication's houseList and starts an
 * asynchronous request that fills the price views. Taps record the chosen ids in selectedPriceId
 * and selectedCategoryId. The title bar's right button checks both ids, then calls saveNote when
 * no note id was passed or editNote when one was. A successful response finishes the activity
 * ActivityStack reports as last and then this one.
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

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.question.answer.PriceBean;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;

import java.util.ArrayList;

public class SetArticlePriceActivity extends BaseActivity {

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
    @Bind(R.id.typ_1)
    TextView typ1;
    @Bind(R.id.typ_2)
    TextView typ2;
    @Bind(R.id.typ_3)
    TextView typ3;
    @Bind(R.id.typ_4)
    TextView typ4;
    @Bind(R.id.typ_5)
    TextView typ5;
    @Bind(R.id.typ_6)
    TextView typ6;
    @Bind(R.id.typ_7)
    TextView typ7;
    @Bind(R.id.typ_8)
    TextView typ8;
    /**
     * Note body received from the launching screen and sent to the server unchanged.
     */
    private String content;


    /**
     * Adds the "id" extra; a non-empty value makes fClick call editNote instead of saveNote.
     */
    public static void startAct(Context context, String title, String content,  String noteId) {
        Intent intent = new Intent(context, SetArticlePriceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("id", noteId);
        context.startActivity(intent);
    }

    /**
     * Leaves out the "id" extra, so noteId is null and fClick takes the saveNote path.
     */
    public static void startAct(Context context, String title, String content) {
        Intent intent = new Intent(context, SetArticlePriceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    private String title;
    private String noteId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        noteId = getIntent().getStringExtra("id");
        // setContentView must come before ButterKnife.bind, because the bound fields are looked up
        // in this layout. The arrays below are filled from those fields, so they must come after
        // bind.
        setContentView(R.layout.welvivex_activity_setarticle);
        ButterKnife.bind(this);
        setTitle("发布文章");
        titleFragment.setrightTitle("完成");
        // Position in priceViews and typeViews is the index that onViewClicked passes to
        // selectPrice and selectType. Reordering these assignments changes which server entry a
        // tap selects.
        priceViews[0] = price1;
        priceViews[1] = price2;
        priceViews[2] = price3;
        priceViews[3] = price4;
        priceViews[4] = price5;
        priceViews[5] = price6;
        priceViews[6] = price7;
        priceViews[7] = price8;

        typeViews[0] = typ1;
        typeViews[1] = typ2;
        typeViews[2] = typ3;
        typeViews[3] = typ4;
        typeViews[4] = typ5;
        typeViews[5] = typ6;
        typeViews[6] = typ7;
        typeViews[7] = typ8;

        // houseList entry i labels typeViews[i], which keeps type index i matched to
        // houseList.get(i) in selectType. With fewer than eight entries, the remaining views stay
        // unlabeled, and selectType ignores taps on them.
        for (int i = 0; i < MyApplication.instance2.houseList.size(); i++)
            typeViews[i].setText(MyApplication.instance2.houseList.get(i).getName());

        // The request returns later, so priceList stays null and price taps do nothing until its
        // callback runs.
        loadPrices();
    }

    /**
     * Handles title bar clicks; only tv_right, the right-hand title set in onCreate, submits. The
     * price is checked before the category, so with nothing selected only the price prompt
     * appears.
     */
    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                if (TextUtils.isEmpty(selectedPriceId)) {
                    new MessageDialog().show("请选择价格");
                } else if (TextUtils.isEmpty(selectedCategoryId)) {
                    new MessageDialog().show("请选择类型");
                } else if(TextUtils.isEmpty(noteId))
                {
                saveNote(content, title, selectedCategoryId, selectedPriceId);

                }
                else
                {
                editNote(content, title, selectedCategoryId, selectedPriceId,noteId);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the parameters as alternating name and value entries. userId falls back to "0" when
     * the session has none. Nothing is sent if categoryId is empty, even when this is called from
     * outside fClick.
     */
    public void saveNote(String content, String title, String categoryId, String priceId) {
        if (TextUtils.isEmpty(categoryId)) {
            new MessageDialog().show("请选择类型！");
        } else {
            ServerRequest request = new ServerRequest(1, "http://api.example/service/note.asmx/SaveNote",
                    new Object[]{
                            "content", content,
                            "title", title,
                            "categoryId", categoryId,
                            "priceId", priceId,
                            "userId", (TextUtils.isEmpty(UserSession.getInstance().userId) ? "0" : UserSession.getInstance().userId)
                    });

        // Runs only on a result flagged isContinue. On success it finishes the activity that
        // ActivityStack reports as last, shows a confirmation and finishes this screen. Otherwise
        // nothing happens here, so the user stays on the page with the selections kept.
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    ActivityStack.getInstance().getLastActivity().finish();
                    new MessageDialog().show("提交成功");
                    finish();
                }
            }
        };

        // RequestStarter runs the request with this activity as its context and delivers the
        // result to resultListener.
        new RequestStarter(this).startControl(request);
        }
        }


        /**
         * Same flow as saveNote, but it targets the edit endpoint and sends noteId instead of
         * userId.
         */
        public void editNote(String content, String title, String categoryId, String priceId,String noteId) {
            if (TextUtils.isEmpty(categoryId)) {
                new MessageDialog().show("请选择类型！");
            } else {
                ServerRequest request = new ServerRequest(1, "http://api.example/service/note.asmx/EditNote",
                        new Object[]{
                                "content", content,
                                "title", title,
                                "categoryId", categoryId,
                                "priceId", priceId,
                                "noteId",noteId
                        });

                request.resultListener = new ServerRequest.ServerResultListener() {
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
        }


    /**
     * Maps each view id to a zero-based index, with one dispatch for types and one for prices. For
     * example, typ_3 calls selectType(2) and price5 calls selectPrice(4). Ids outside the
     * annotation's list fall through with no effect.
     */
    @OnClick({R.id.typ_1, R.id.typ_2, R.id.typ_3, R.id.typ_4, R.id.typ_5, R.id.typ_6, R.id.typ_7, R.id.typ_8, R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7, R.id.price8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.typ_1:
                selectType(0);
                break;
            case R.id.typ_2:
                selectType(1);
                break;
            case R.id.typ_3:
                selectType(2);
                break;
            case R.id.typ_4:
                selectType(3);
                break;
            case R.id.typ_5:
                selectType(4);
                break;
            case R.id.typ_6:
                selectType(5);
                break;
            case R.id.typ_7:
                selectType(6);
                break;
            case R.id.typ_8:
                selectType(7);
                break;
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
     * Resets all eight price views to the grey unselected style, then highlights only view i. This
     * keeps exactly one price highlighted. The id is stored as a string through +"", so clicking
     * price2 stores priceList.get(1).getId() as text.
     */
    private void selectPrice(int i) {
        // A tap before loadPrices succeeds does nothing, so selectedPriceId stays empty and fClick
        // asks for a price.
        if (priceList == null) {
            return;
        }
        for (TextView t : priceViews) {
            t.setTextColor(Color.parseColor("#999999"));
            t.setBackgroundResource(R.drawable.roll_dbdbdb_white);
        }
        priceViews[i].setBackgroundResource(R.drawable.shape_round_solid_white_border_my);
        priceViews[i].setTextColor(getResources().getColor(R.color.color_main));
        selectedPriceId = priceList.get(i).getId()+"";
    }

    private void selectType(int i) {
        // Ignores taps on type views beyond the houseList size, which onCreate left unlabeled.
        if (i >= MyApplication.instance2.houseList.size()) {
            return;
        }
        for (TextView t : typeViews) {
            t.setTextColor(Color.parseColor("#999999"));
            t.setBackgroundResource(R.drawable.roll_dbdbdb_white);
        }
        typeViews[i].setBackgroundResource(R.drawable.shape_round_solid_white_border_my);
        typeViews[i].setTextColor(getResources().getColor(R.color.color_main));
        // The category id becomes text through +"", so an empty string remains the only "not
        // chosen" value that fClick checks.
        selectedCategoryId = MyApplication.instance2.houseList.get(i).getId()+"";
    }

    /**
     * Eight slots filled in onCreate; selectType indexes into it in parallel with houseList.
     */
    TextView[] typeViews = new TextView[8];
    /**
     * Empty means no category chosen; saveNote, editNote and fClick all test it with
     * TextUtils.isEmpty.
     */
    private String selectedCategoryId = "";
    /**
     * Null until the price request succeeds; selectPrice reads ids from it by the same index as
     * priceViews.
     */
    ArrayList<PriceBean> priceList;

    /**
     * Uses the single-argument request form. On a continuing result it parses the "data" array in
     * the response body into PriceBean objects and writes each one's describe text into the price
     * view at the same position.
     */
    private void loadPrices() {
        ServerRequest request = new ServerRequest("http://api.example/service/note.asmx/GetALLPrice");
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Entry i of this list must line up with priceViews[i], because selectPrice
                    // turns a tapped view's index straight into priceList.get(i).
                    priceList = (ArrayList<PriceBean>) JSON.parseArray(result.bodyData.optJSONArray("data").toString(), PriceBean.class);
                    for (int i = 0; i < priceViews.length; i++) {
                        priceViews[i].setText(priceList.get(i).getDescribe());
                    }
                }
            }
        };
        new RequestStarter(this).startControl(request);
    }

    /**
     * Eight slots filled in onCreate; indexed in parallel with priceList by loadPrices and
     * selectPrice.
     */
    TextView[] priceViews = new TextView[8];
    /**
     * Empty until a price is tapped after loading; fClick checks it before the category.
     */
    private String selectedPriceId="";
}
