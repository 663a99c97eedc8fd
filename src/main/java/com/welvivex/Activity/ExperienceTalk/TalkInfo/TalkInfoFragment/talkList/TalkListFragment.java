/*
 * Shows a talk's abstract as an HTML page in a WebView inside a lazily loaded fragment with
 * pull-to-refresh. The talk id is carried in the fragment arguments. The first lazy fetch shows a
 * loading state, installs the refresh listener and asks the presenter for the talk info, using the
 * user id stored in shared preferences under "ID". The presenter answers through
 * getTalkInfoSuccess, getTalkInfoFail or getTalkInfoError, and each of these stops the refresh
 * indicator and hides the loading state. On success the abstract is wrapped in a styled page and
 * loaded; the chapter-list callbacks have no effect here.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkList;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.utils.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TalkListFragment extends BaseLazyFragment<TalkListPresenter> implements TalkListView {



    WebView webview;
    SmartRefreshLayout smartRefresh;

    /**
     * Set by the one-argument constructor and read again from the arguments in initAllMembersView,
     * so the id is kept when the system recreates the fragment through the no-argument
     * constructor.
     */
    private int talkId;

    /**
     * Needed for fragment recreation; talkId then comes only from the arguments and is 0 if the
     * "talkId" key is missing.
     */
    public TalkListFragment() {

    }

    public TalkListFragment(int talkId) {
        this.talkId = talkId;
        Bundle bundle = new Bundle();
        bundle.putInt("talkId", talkId);
        setArguments(bundle);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Uses the argument bundle when one is attached and falls back to the field otherwise.
        talkId = getArguments() != null ? getArguments().getInt("talkId") : talkId;
        webview = mRootView.findViewById(R.id.webview);
        smartRefresh = mRootView.findViewById(R.id.smartRefresh);
        // A color value of 0 is fully transparent.
        webview.setBackgroundColor(0);
    }
    /**
     * The three chapter-list callbacks satisfy TalkListView, but nothing in this fragment requests
     * a chapter list.
     */
    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean data) {



    }
    @Override
    public void getTalkChapterListFail(int status, String msg) {

    }
    @Override
    public void getTalkChapterListError() {

    }

    @Override
    public void getTalkInfoFail(int status, String msg) {
        // The first load and a pull-to-refresh both end in these callbacks, so the refresh
        // indicator is stopped whichever one started the request.
        smartRefresh.finishRefresh();
        hideloadingFailed();
    }

    @Override
    public void getTalkInfoSuccess(TalkInfoBean data) {
        smartRefresh.finishRefresh();
        hideloading();

        // The server's abstract goes between fixed head and body tags. The style hides horizontal
        // overflow, pads 8px on the left and 14px on the right, and caps images and tables at 100%
        // width, centred.
        String content = "<a onselectstart = \"return false\"><html> <head><style>html, body{width:100%;overflow: " +
                "hidden !important;padding-right:14px;background-color:#F8F8F8;padding-left:8px;box-sizing: border-box;" +
                "word-wrap: break-word;}img{display:block;max-width:100%;margin:0 auto;height:auto}table{overflow:scroll;" +
                "display:block;max-width:100%;margin:0 auto;height:auto}</style> </head> <body>" +
                data.getData().getTalkAbstract() + "</body></html></a>";

        WebSettings settings = webview.getSettings();

        //页面内容来自服务器返回的文本，不需要执行Javascript
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("UTF -8");

        // No base URL and no history URL; the string is loaded as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

    }

    @Override
    public void getTalkInfoError() {
        smartRefresh.finishRefresh();
        hideloadingFailed();
    }

    @Override
    protected void lazyFetchData() {
        showloading();
        // The refresh listener is installed only once the first lazy fetch starts, and it repeats
        // the same request with the same ids.
        initRefreshAndLoadMore();
        presenter.getTalkInfo(talkId, SharedPreferencesUtil.getInstance().getInt("ID"));
    }


    private void initRefreshAndLoadMore() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getTalkInfo(talkId, SharedPreferencesUtil.getInstance().getInt("ID"));
            }
        });
        // Only pull-to-refresh is used here; load-more is switched off.
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talk_list;
    }

}
