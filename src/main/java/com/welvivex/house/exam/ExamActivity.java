/*
 * Shows one of two fragments, an article list or a question list, in a single container, and swaps
 * them when the article or ask button is clicked. The HouseBean passed under "data" sets the
 * screen title, and its id is handed to both fragments before either is shown. Only the article
 * fragment is attached at start. The ask fragment is added on its first selection, and after that
 * the two are toggled by show and hide in one transaction each.
 */
package com.welvivex.house.exam;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.welvivex.R;
import com.welvivex.article.ArticleFragment;
import com.welvivex.ask.AskFragment;
import com.welvivex.house.HouseBean;
import com.zalrotro.common.base.BaseActivity;

public class ExamActivity extends BaseActivity {

    private ArticleFragment articleFragment;
    private AskFragment askFragment;
    private HouseBean houseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_article);
        houseBean = (HouseBean) getIntent().getSerializableExtra("data");
        if (houseBean != null) {
            setTitle(houseBean.getName());
        }
        articleFragment = new ArticleFragment();
        askFragment = new AskFragment();

        // Both fragments get the same id as text, for example id 1 becomes "1", and each receives
        // it before it is ever attached.
        if (houseBean != null && !TextUtils.isEmpty("" + houseBean.getId())) {
            articleFragment.setIds("" + houseBean.getId());
            askFragment.setIds("" + houseBean.getId());
        }
        articleFragment.setUserVisibleHint(true);
       askFragment.setUserVisibleHint(true);

        // Only the article fragment enters lr_container here. The ask fragment stays detached
        // until switchFragment adds it.
        replaceFragment(articleFragment, R.id.lr_container);

    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        // Each button id picks which fragment to show, and the other one is hidden. Any other id
        // does nothing beyond the base handling.
        switch (id) {
            case R.id.article_button://文章
                switchFragment(articleFragment,askFragment);
                break;
          case R.id.ask_button://答疑
                switchFragment(askFragment,articleFragment);
               break;
        }

    }

    /**
     * Reuses the same two fragment instances, so each keeps its state between switches. The add
     * (first time only), show and hide all go into one commit, so the container never shows both
     * fragments or neither.
     */
    private void switchFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The isAdded check matters because adding an already added fragment makes FragmentManager
        // throw an IllegalStateException.
        if (!showFragment.isAdded()) {
            ft.add(R.id.lr_container, showFragment);
        }
        ft.show(showFragment);
        showFragment.setUserVisibleHint(true);
        ft.hide(hideFragment);
        ft.commit();
    }


}
