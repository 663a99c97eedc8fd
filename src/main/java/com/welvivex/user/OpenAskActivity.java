/*
 * Screen for turning on paid consultation: it loads a list of price strings from the server, shows
 * them in six selectable text views and sends the chosen price to the OpenConsult endpoint.
 * onCreate binds the views, gathers them into the prices array by index and requests the list. The
 * response fills data, which choosePrice reads by the same index. Taps on a price are ignored
 * until data has arrived. The confirm button sends a request only after a non-empty price has been
 * chosen, and on success the user's identity becomes "1" in both UserPrefs and UserSession.
 */
package com.welvivex.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

import org.json.JSONArray;

/**
 * 开通付费咨询
 */
public class OpenAskActivity extends BaseActivity {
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
    /**
     * Index i here lines up with index i of data and with the argument passed to choosePrice.
     */
    TextView[] prices = new TextView[6];
    JSONArray data;
    /**
     * Stays empty until a price is chosen; the confirm branch checks for exactly this.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_open_ask_activity);
        ButterKnife.bind(this);
        setTitle("设置付费咨询");
        prices[0] = price1;
        prices[1] = price2;
        prices[2] = price3;
        prices[3] = price4;
        prices[4] = price5;
        prices[5] = price6;
        loadPriceList();
    }

    private void loadPriceList() {
        ServerRequest request = new ServerRequest(0, "http://app-server.example/service/personal_center.asmx/GetConsultPriceList?", new Object[0]);
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue){
                    // Each non-empty entry replaces the text of the view with the same index, and
                    // empty entries leave the layout's text as it is.
                    data = result.bodyData.optJSONArray("data");
                    for (int i = 0; i <data.length() ; i++) {
                        if (!TextUtils.isEmpty(data.optString(i))){
                            prices[i].setText(data.optString(i));
                        }
                    }
                }
            }
        };
        request.startVolley();
    }

    // 点击由 onViewClicked(View) 处理
    @OnClick(R.id.btn_login_2)
    public void onViewClicked() {
    }


    /**
     * Sends type 1 with the chosen price. On success the screen closes, a confirmation is shown,
     * and identity is stored as "1" both in prefs and in the session.
     */
    private void openConsult(String price) {
        ServerRequest request = new ServerRequest("http://app-server.example/service/personal_center.asmx/OpenConsult",
                new Object[]{"type", 1, "consultPrice",price});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue){
                    finish();
                    new MessageDialog().show("开通付费咨询成功");
                    UserPrefs.setIdentity("1");
                    UserSession.getInstance().identity="1";
                }
            }
        };
        request.startVolley();
    }
    /**
     * Price views map to indexes 0 to 5; for example, tapping price3 calls choosePrice(2). The
     * confirm button sends the stored price or asks the user to pick one.
     */
    @OnClick({R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6,R.id.btn_login_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.price1:
                choosePrice(0);
                break;
            case R.id.price2:
                choosePrice(1);
                break;
            case R.id.price3:
                choosePrice(2);
                break;
            case R.id.price4:
                choosePrice(3);
                break;
            case R.id.price5:
                choosePrice(4);
                break;
            case R.id.price6:
                choosePrice(5);
                break;
            case R.id.btn_login_2:
                if (!TextUtils.isEmpty(price)){
                    openConsult(price);
                }else{
                    new MessageDialog().show("请选择价格");
                }
                break;
        }
    }

    /**
     * Before the list loads, data is null and the tap does nothing. Otherwise all six views are
     * reset to grey text on the plain background, then the tapped one gets the highlighted
     * background and main color, and its entry from data becomes the selected price. An index past
     * the end of data gives an empty string from optString, so confirm still asks for a price.
     */
    private void choosePrice(int price) {
        if (data == null) {
            return;
        }
        for (TextView p : prices) {
            p.setTextColor(Color.parseColor("#999999"));
            p.setBackgroundResource(R.drawable.roll_dbdbdb_white);
        }
        prices[price].setBackgroundResource(R.drawable.shape_round_solid_white_border_my);
        prices[price].setTextColor(getResources().getColor(R.color.color_main));
        this.price = data.optString(price);
    }
}
