/*
 * Builds a help menu whose entries are string resource ids, shows it through CommonQuestionAdapter
 * and opens the matching page on tap. Logged-in users, meaning those with a non-empty stored user
 * id, get blackboard, help, privacy, online service and about. Everyone else gets help, privacy
 * and about. The click handler looks up the id at the tapped position, so the list contents and
 * the switch cases must use the same ids.
 */
package com.zalrotro.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.dialog.CommonQuestionAdapter;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.web.WebActivity;
import com.zalrotro.user.privacy.AboutActivity;
import com.zalrotro.user.privacy.PrivacyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它
 */

public class OtherActivity extends BaseActivity {

    private List<Integer> menuItems;
    private ListView listView;
    private CommonQuestionAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_layout);
        setTitle(R.string.help_question);
        // menuItems is both the adapter's data and the click lookup table, so position i maps to
        // the same resource id that is shown on screen.
        menuItems = new ArrayList<>();
        //没有登录 不显示在线客服
        if (!TextUtils.isEmpty(UserPrefs.getUserID())) {
            menuItems.add(R.string.blackboard);
            menuItems.add(R.string.help);
            menuItems.add(R.string.other_private);
            menuItems.add(R.string.online_service);
        } else {
            menuItems.add(R.string.help);
            menuItems.add(R.string.other_private);
        }
        // About is appended last in both cases, so it always ends the list.
        menuItems.add(R.string.about);
        listView = (ListView) findViewById(R.id.other_list_view);
        listAdapter = new CommonQuestionAdapter(this, menuItems,
                R.layout.item_other_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Help, blackboard and online service open fixed web pages through WebActivity.
                // Privacy and about switch to local activities through jump.
                int titleRes = menuItems.get(i);
                switch (titleRes) {
                    case R.string.help://帮助与问题反馈
                        WebActivity.startWebActivity(context, "http://app.example/main/homes/help");
                        break;
                    case R.string.blackboard:
                        WebActivity.startWebActivity(context, "http://app.example/main/transaction_blackboards");
                        break;
                    case R.string.other_private:
                        jump(PrivacyActivity.class);
                        break;
                    case R.string.online_service:
                        WebActivity.startWebActivity(context, "http://app.example/master/online_services");
                        break;
                    case R.string.about:
                        jump(AboutActivity.class);
                        break;
                }
            }
        });
    }
}
