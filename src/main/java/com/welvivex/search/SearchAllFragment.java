/*
 * Shows combined search results for one keyword. Once the activity exists, it builds a footer with
 * an ask button, sets up the list, restores the keyword from its arguments and, if that is
 * non-empty, sends the search request. Each reply adds up to three section entries in a fixed
 * order: articles, questions, then people. The footer's no-data image appears when all three lists
 * are empty. The activity calls cleanData before replacing this fragment.
 */
package com.welvivex.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.question.addquestion.AddQuestionActivity;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ProgressView;
import com.zalrotro.common.session.UserSession;

import java.util.ArrayList;

/**
 * The keyword constructor is allowed here, and it also stores the keyword in the arguments so a
 * re-created instance still gets it.
 */
@SuppressLint("ValidFragment")
public class SearchAllFragment extends BaseFragment {


    /**
     * Set by the constructor, then refreshed from the "keyword" argument in onActivityCreated.
     */
    private String searchKeyword;

    /** Used when the system recreates the fragment; the keyword comes back from the arguments. */
    public SearchAllFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchAllFragment(String keyword) {
        super();
        searchKeyword = keyword;
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        setArguments(bundle);

    }
    private SearchAllAdapter adapter;
    private ProgressView progressView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain the progress and load_list_view ids that initListView looks up.
        return inflater.inflate(R.layout.common_list_nofresh_view, container, false);
    }

    private View footerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with no parent; it is attached to the list only once a response arrives.
        footerView = View.inflate(activity, R.layout.welvivex_include_search_button, null);

        footerView.findViewById(R.id.go_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(AddQuestionActivity.class);
            }
        });
        initListView(getView());
        // The argument wins when arguments exist; otherwise the constructor value stays.
        searchKeyword = getArguments() != null ? getArguments().getString("keyword") : searchKeyword;
        if (!TextUtils.isEmpty(searchKeyword)) {

            // Passing true shows the request through progressView.
            home_seniorities(true, searchKeyword);
        }


    }

    public void initListView(View view) {
        progressView = (ProgressView) view.findViewById(R.id.progress);
        listView = (ListView) view.findViewById(R.id.load_list_view);
        // A new empty adapter each time, so calling this again drops any loaded sections.
        adapter = new SearchAllAdapter(getActivity(), new ArrayList());
        listView.setAdapter(adapter);

    }

    /**
     * isProgress picks progressView.startControl or a bare startVolley. userId falls back to "0"
     * when the session has none.
     */
    public void home_seniorities(boolean isProgress, final String searchBy) {

        ServerRequest request = new ServerRequest(0, "http://api.example/service/home.asmx/Search?",
                new Object[]{
                        "searchBy", searchBy,
                        "userId", TextUtils.isEmpty(UserSession.getInstance().userId) ? "0" : UserSession.getInstance().userId,
                });

        request.resultListener = new ServerRequest.ServerResultListener() {


            @Override
            public void serverFinish(ServerResult result) {

                // When isContinue is false nothing is parsed, but the footer is still attached
                // below.
                if (result.isContinue) {

                    SearchBean searchBean = JSON.parseObject(result.bodyData.toString(), SearchBean.class);
                    // Each section is added only when its list is non-null and non-empty.
                    if (searchBean != null && searchBean.getData().getNoteList() != null && searchBean.getData().getNoteList().size() > 0) {
                        // For example, a reply with two notes and no problems or professionals
                        // adds one TYPE_ARTICLE entry and hides the no-data image.
                        SearchBean.DataBean dataBean = new SearchBean.DataBean();
                        dataBean.type = "TYPE_ARTICLE";
                        dataBean.title = "文章";
                        dataBean.setNoteList(searchBean.getData().getNoteList());
                        adapter.addAll(dataBean);
                    }
                    if (searchBean != null && searchBean.getData().getProblemList() != null && searchBean.getData().getProblemList().size() > 0) {
                        SearchBean.DataBean dataBean = new SearchBean.DataBean();
                        dataBean.type = "TYPE_QUESTION";
                        dataBean.title = "问题";
                        dataBean.setProblemList(searchBean.getData().getProblemList());
                        adapter.addAll(dataBean);
                    }
                    if (searchBean != null && searchBean.getData().getProfessional() != null && searchBean.getData().getProfessional().size() > 0) {
                        SearchBean.DataBean dataBean = new SearchBean.DataBean();
                        dataBean.type = "TYPE_PERSON";
                        dataBean.title = "你可以向他们咨询";
                        dataBean.setUsersList(searchBean.getData().getProfessional());
                        adapter.addAll(dataBean);

                    }
                    // Records this search text in the shared application object's userToken field.
                    MyApplication.instance2.userToken = searchBy;
                    // True only when every one of the three lists is missing or empty, or the
                    // whole reply failed to parse.
                    if ((searchBean == null || searchBean.getData().getNoteList() == null || searchBean.getData().getNoteList().size() == 0)
                            && (searchBean == null || searchBean.getData().getProfessional() == null || searchBean.getData().getProfessional().size() == 0)
                            && (searchBean == null || searchBean.getData().getProblemList() == null || searchBean.getData().getProblemList().size() == 0)) {
                        footerView.findViewById(R.id.search_nodata_img).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.search_nodata_img).setVisibility(View.GONE);
                    }

                }
                // Attached after every response, successful or not.
                listView.addFooterView(footerView);
            }

        };
        if (isProgress) {
            progressView.startControl(request);
        } else {
            request.startVolley();

        }
    }

    /**
     * Requires initListView to have run, since listView is used without a null check.
     */
    public void cleanData() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }


        // Removes the footer only when one is attached.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }


    }

}
