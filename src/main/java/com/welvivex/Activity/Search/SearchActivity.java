/*
 * Search screen. A query typed into the search box, or passed in by intent, is sent to the
 * fragment on the selected tab of a seven-page pager. setmSearchText and current_index are shared
 * by the editor, text-change and page listeners and by onSearch, which looks up the current page's
 * fragment and refreshes it with the query. Clearing the box hides the tabs and resets to the
 * first page. On cancel or back, the selected page is saved to shared preferences, and initView
 * restores it on the next open.
 */
package com.welvivex.Activity.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.news.SearchNewsListFragment;
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.MaterialFragment;
import com.welvivex.Activity.PersonalCenter.MyRelease.talkList.TalkListFragment;
import com.welvivex.Activity.Search.Fragment.SearchExamListFragment;
import com.welvivex.Activity.Search.Fragment.SearchNotListFragment;
import com.welvivex.Activity.Search.Fragment.SearchProfessFragment;
import com.welvivex.Activity.Search.Fragment.SearchQuestionListFragment;
import com.welvivex.R;
import com.welvivex.adapter.SearchViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.SharedPreferencesUtil;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchActivity extends BaseActivity implements RVOnItemOnClick, View.OnClickListener {
    EditText search_text;
    ImageView search_cancel;
    SlidingTabLayout commonTabLayout;
    ViewPager viewPager;
    TextView ask_button, article_button, user_button;
    InputMethodManager inputMethodManager;
    private SearchViewPagerAdapter searchViewPagerAdapter;

    /**
     * Tab titles in page order; onSearch assumes the same order when it casts the fragment at each
     * index.
     */
    private String[] mTitles = {"参情内考", "问答咨询", "经验talk", "考研资料", "文章", "学长学姐","资讯"};

    /**
     * Current query; cleared to empty when the box is emptied and replaced by the searchBy extra
     * during initView.
     */
    public String setmSearchText = "";
    private int current_index = 0;
    /**
     * 1-based tab number from the intent; initView subtracts one to get the page index.
     */
    private int hotSeachType;


    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * Opens the search already filled with searchBy on tab hotSeachType, for example 2 for 问答咨询.
     */
    public static void startAction(Context context,String searchBy,int hotSeachType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchBy", searchBy);
        intent.putExtra("hotSeachType",hotSeachType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        search_text = (EditText) findViewById(R.id.search_main);
        search_cancel = (ImageView) findViewById(R.id.search_cancel);
        ask_button = (TextView) findViewById(R.id.ask_button);
        article_button = (TextView) findViewById(R.id.article_button);
        user_button = (TextView) findViewById(R.id.user_button);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        commonTabLayout = (SlidingTabLayout) findViewById(R.id.commonTabLayout);

        search_cancel.setOnClickListener(this);

        // Restores the tab saved at the last cancel or back press; it is used when the user next
        // presses search.
        current_index = SharedPreferencesUtil.getInstance().getInt("searchViewpagerCurrentItem", 0);


        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; other editor actions return false
                // and go to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    setmSearchText = textView.getText().toString();
                    // An empty query shows a prompt instead of searching, but the keyboard is
                    // still hidden below.
                    if (!TextUtils.isEmpty(setmSearchText)) {
                        viewPager.setCurrentItem(current_index);
                        onSearch();

                        commonTabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);

                    } else {
                        hideloadingCustom("请输入内容", 3);
                    }

                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box hides the results, returns to page 0 and forgets the query.
                if (charSequence.toString().isEmpty()) {
                    onEmptyOnClick();
                    setmSearchText = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        search_text.setFocusable(true);
        search_text.setFocusableInTouchMode(true);
        search_text.requestFocus();
        // The keyboard request is posted 200 ms later rather than made at once, after the focus
        // request above.
        search_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(search_text, 0);
            }
        }, 200);

        initViewPager();

        setmSearchText = getIntent().getStringExtra("searchBy");
        hotSeachType = getIntent().getIntExtra("hotSeachType",0);
        // With a searchBy extra, the search runs 500 ms later. hotSeachType 2 gives current_index
        // 1, so the box is filled and SearchQuestionListFragment is refreshed with that text.
        if (null!=setmSearchText &&!TextUtils.isEmpty(setmSearchText)){
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    current_index = hotSeachType-1;
                    viewPager.setCurrentItem(current_index);
                    // Setting non-empty text does not trigger the clearing branch in
                    // onTextChanged.
                    search_text.setText(setmSearchText);
                    onSearch();
                    commonTabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            },500);
        }
    }

    public void initViewPager() {
        searchViewPagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(searchViewPagerAdapter);
        // Keeping every page alive means instantiateItem in onSearch returns the fragment already
        // in use rather than a detached one.
        viewPager.setOffscreenPageLimit(searchViewPagerAdapter.getCount());
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorWidth(20);
        commonTabLayout.setIndicatorCornerRadius(2);
        commonTabLayout.setIndicatorHeight(4);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_index = position;
                // Changing page searches only while the pager is shown. While it is hidden, before
                // any query or after clearing, selecting a page only records the index.
                if (viewPager.getVisibility() != View.INVISIBLE) {
                    onSearch();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_cancel) {
            hideSoftInputFromWindow();
            // Saves the open tab so the next visit starts there.
            SharedPreferencesUtil.getInstance().putInt("searchViewpagerCurrentItem", viewPager.getCurrentItem());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void RvOnItemClick(int position) {
    }

    /**
     * Shows the results and refreshes the fragment for current_index with the current query. The
     * index must match the adapter's page order, or the cast fails. Indices 0 to 3 use
     * onRefreshData and 4 to 6 use refreshData; any other index refreshes nothing.
     */
    public void onSearch() {
        commonTabLayout.setVisibility(View.VISIBLE);

        viewPager.setVisibility(View.VISIBLE);
        if (current_index == 0) {
            SearchExamListFragment searchExamListFragment = (SearchExamListFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            searchExamListFragment.onRefreshData(setmSearchText);
        }


        if (current_index == 1) {
            SearchQuestionListFragment searchQuestionListFragment = (SearchQuestionListFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            searchQuestionListFragment.onRefreshData(setmSearchText);
        }

        if (current_index == 2) {
            TalkListFragment talkListFragment = (TalkListFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            talkListFragment.onRefreshData(setmSearchText);
        }

        if (current_index == 3) {
            MaterialFragment materialFragment = (MaterialFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            materialFragment.onRefreshData(setmSearchText);
        }

        // 获取文章
        if (current_index == 4) {
            SearchNotListFragment searchNotListFragment = (SearchNotListFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            searchNotListFragment.refreshData(setmSearchText);
        }

        //获取学姐
        if (current_index == 5) {
            SearchProfessFragment searchProfessFragment = (SearchProfessFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            searchProfessFragment.refreshData(setmSearchText);
        }

        //获取资讯
        if (current_index == 6) {
            SearchNewsListFragment searchNewsListFragment = (SearchNewsListFragment) searchViewPagerAdapter.instantiateItem(viewPager, current_index);
            searchNewsListFragment.refreshData(setmSearchText);
        }
    }

    public void onEmptyOnClick() {
        // INVISIBLE here is what stops onPageSelected from searching when the page is reset to 0.
        commonTabLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        current_index = 0;
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back saves the tab in the same way cancel does, then goes to the default back
            // handling.
            SharedPreferencesUtil.getInstance().putInt("searchViewpagerCurrentItem", viewPager.getCurrentItem());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
