/*
 * Runs a search screen made of a text field, a two-tab top fragment and a container, lr_container,
 * whose results fragment is replaced on each search. searchType records the chosen tab. Pressing
 * the keyboard's search action, or a tab id arriving in fClick, builds a new SearchAllFragment or
 * SearchPersonFragment from the current text. Emptying the field resets to type 1, reselects the
 * first tab, loads an empty combined result and hides searchTop. The next search action shows
 * searchTop again.
 */
package com.welvivex.search;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.view.MessageDialog;

public class SearchActivity extends BaseActivity {

    /**
     * 1 means combined results and 2 means user results; any other value makes the search action
     * only hide the keyboard.
     */
    private int searchType = 1;//搜索类别
    private SearchAllFragment allFragment;


    private SearchPersonFragment personFragment;


    private String keyword;



    @Bind(R.id.search_top)
    FrameLayout searchTop;

    @Bind(R.id.search_text)
    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_acitivity_search);
        // Looked up from the layout rather than bound; the text watcher calls setSelcet on it, so
        // it must be found here.
        topFragment = (Search_topFragment) getSupportFragmentManager().findFragmentById(R.id.regist_login);
        // Fills searchTop and searchText, which must exist before the listeners below attach to
        // searchText.
        ButterKnife.bind(this);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field reacts; other edits wait for the search action. Here
                // keyword is "", so the new SearchAllFragment sends no request and shows an empty
                // list.
                if (s.toString().length() == 0) {
                    if (allFragment != null) {
                        // Empties the old fragment's list and removes its footer before the
                        // replacement.
                        allFragment.cleanData();
                    }
                    searchType = 1;
                    topFragment.setSelcet();
                    keyword = searchText.getText().toString();
                    allFragment = new SearchAllFragment(keyword);
                    replaceFragment(allFragment, R.id.lr_container);
                    searchTop.setVisibility(View.GONE);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the text field keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTop.setVisibility(View.VISIBLE);
                    keyword = v.getText().toString();
                    // An empty field shows a prompt dialog instead of replacing the results.
                    if (!TextUtils.isEmpty(keyword)) {
                        if (searchType == 1) {
                            allFragment = new SearchAllFragment(keyword);
                            replaceFragment(allFragment, R.id.lr_container);


                        } else if (searchType == 2) {
                            personFragment = new SearchPersonFragment(keyword);
                            personFragment.setUserVisibleHint(true);
                            replaceFragment(personFragment, R.id.lr_container);


                        }

                    } else {
                        new MessageDialog().show("请输入内容");
                    }
                    // Runs whether or not a search was started.
                    hideSoftInputFromWindow();

                    return true;
                }
                return false;
            }
        });
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(
                searchText.getWindowToken(), 0);


    }

    /**
     * Bound to search_cancel by the view binder; cancelling closes the whole screen.
     */
    @OnClick(R.id.search_cancel)
    public void onViewClicked() {
        finish();
    }

    Search_topFragment topFragment;

    /**
     * The two tab ids set searchType and rebuild results from the current text, even when it is
     * empty. The base class handles every id first.
     */
    @Override
    public void fClick(int viewId) {
        super.fClick(viewId);
        switch (viewId) {
            case R.id.article_button:
                searchType = 1;
                keyword = searchText.getText().toString();
                allFragment = new SearchAllFragment(keyword);
                replaceFragment(allFragment, R.id.lr_container);

                break;

            case R.id.ask_button:
                searchType = 2;
                keyword = searchText.getText().toString();
                personFragment = new SearchPersonFragment(keyword);
                personFragment.setUserVisibleHint(true);
                replaceFragment(personFragment, R.id.lr_container);


                break;
        }
    }


    //切换fragment
    private void switchFragment(Fragment showFragment, Fragment hideFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Adding a fragment that is already added would throw, so it is added only on its first
        // show.
        if (!showFragment.isAdded()) {
            transaction.add(R.id.lr_container, showFragment);
        }
        transaction.show(showFragment);
        showFragment.setUserVisibleHint(true);
        transaction.hide(hideFragment);
        transaction.commit();
    }


}
