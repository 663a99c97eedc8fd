/*
 * Hosts two tabbed transaction lists for one balance type and shows the summary totals that the
 * theme list reports back. init maps the "type" Intent extra to a balance code. It then builds one
 * tab per fragment, with that code as id plus an order tag, and binds them to the ViewPager and
 * tab strip. It also fetches an arrangement tip text, which the right title action later opens in
 * BalanceDescriptionActivity. QBThemeTransactionFragment calls transaction with its first-page
 * totals.
 */
package com.zalrotro.user.bankcard;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.TabItem;
import com.zalrotro.common.adapter.CommonTitleTabAdapter;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.page.tab.PagerSlidingTabStrip;
import com.zalrotro.user.BalanceDescriptionActivity;

import java.util.ArrayList;
import java.util.List;

public class QBTransactionActivity extends BaseActivity implements TransactionListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private CommonTitleTabAdapter tabAdapter;
    /**
     * Index 0 is QBThemeTransactionFragment and index 1 is QBWenDaTransactionFragment; the tabs
     * built in init follow the same order.
     */
    private Fragment[] fragments = {new QBThemeTransactionFragment(), new QBWenDaTransactionFragment()};
    private TextView orderFormatTitle;
    private TextView orderFormat;
    private TextView wenDaFormatTitle;
    private TextView wenDaFormat;
    private TextView transactionPrice;
    /**
     * Holds the raw "type" extra until init replaces it with the balance code sent to the server.
     */
    private String transactionType;
    private String arrangementTip;
    private List<TabItem> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qb_transaction);
        init();
    }

    public void init() {
        orderFormatTitle = (TextView)findViewById(R.id.tv_order_format_title);
        orderFormat = (TextView)findViewById(R.id.tv_order_format);
        wenDaFormatTitle = (TextView)findViewById(R.id.tv_wen_da_format_title);
        wenDaFormat = (TextView)findViewById(R.id.tv_wen_da_format);
        transactionPrice = (TextView)findViewById(R.id.tv_transaction_price);

        // Map the incoming type to the balance type code used by the server
        transactionType = getIntent().getStringExtra("type");
        // For example, "traded" sets the settled title and code "3". Any other value, null
        // included, sets no title and leaves the extra unchanged.
        if ("trade".equals(transactionType)) {
            setTitle(R.string.settling_total);
            transactionType = "2";
        } else if ("traded".equals(transactionType)) {
            setTitle(R.string.settled);
            transactionType = "3";
        } else if ("trading".equals(transactionType)) {
            setTitle(R.string.settling);
            transactionType = "1";
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        titleFragment.setrightTitle(getString(R.string.settlement_explain));
        // Both tabs carry the same balance code as id. Their tags "1" and "2" are read by the
        // fragments as the order type.
        TabItem someTab = new TabItem();
        someTab.setId(transactionType);
        someTab.setTitle(getString(R.string.theme_transaction));
        someTab.setTag("1");
        TabItem otherTab = new TabItem();
        otherTab.setId(transactionType);
        otherTab.setTitle(getString(R.string.wen_da_transaction));
        otherTab.setTag("2");
        tabs = new ArrayList<TabItem>();
        tabs.add(someTab);
        tabs.add(otherTab);
        // The "id" and "tag" key names match the Bundle keys the fragments read in setArguments.
        tabAdapter = new CommonTitleTabAdapter(getSupportFragmentManager(), tabs, fragments, "id", "tag");
        viewPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(viewPager);

        // The tip is loaded once here and stays null until that response arrives.
        getTipRequest("6");
    }

    @Override
    public void fClick(int vId) {
        super.fClick(vId);
        switch (vId) {
            // Passes arrangementTip as content, which is still null if the tip request has not
            // finished or did not succeed.
            case R.id.tv_right:
                Intent intent = new Intent(this, BalanceDescriptionActivity.class);
                intent.putExtra("content", arrangementTip);
                intent.putExtra("title", getString(R.string.settlement_explain));
                intent.putExtra("is_format", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void transaction(String totalMoney, String orderMoney, String orderCount, String answerMoney, String answerCount, String balanceTip) {
        orderFormatTitle.setText(getString(R.string.order_format , orderCount));
        orderFormat.setText(getString(R.string.price_format , orderMoney));
        wenDaFormatTitle.setText(getString(R.string.wen_da_format , answerCount));
        wenDaFormat.setText(getString(R.string.price_format , answerMoney));
        transactionPrice.setText(getString(R.string.price_format , totalMoney));

    }

    /**
     * Fetches the tip text for the given genre. If the request does not succeed, arrangementTip
     * keeps its earlier value.
     */
    public void getTipRequest(String genre) {
        ServerRequest serverRequest = new ServerRequest(0, "http://api.service.example/transaction_app/arrangement_tips?genre=" + genre + "&", new Object[0]);
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    arrangementTip = result.bodyData.optString("arrangement_tip");
                }

            }
        };
        serverRequest.startVolley();
    }
}
