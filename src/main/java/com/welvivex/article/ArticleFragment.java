package com.welvivex.article;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewFragment;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Paged list of articles in one category: the base class uses `setServerControl` to build the
 * request for the current `page`, turns each response into items with `setList`, and shows them
 * through the adapter from `setAdapter`.
 */
public class ArticleFragment extends BaseListViewFragment<AticleBean> {
    /**
     * Defaults to "1". `setIds` changes it, and only requests built after the change use the new
     * value.
     */
    private String categoryId = "1";
    @Override
    public ArrayList setList(JSONObject data_json) {
        if (data_json.optJSONArray("data") == null) {
            // A missing "data" array yields an empty list rather than null.
            return new ArrayList<>();
        }
        return (ArrayList<AticleBean>) JSON.parseArray(
                data_json.optJSONArray("data").toString(), AticleBean.class);
    }
    @Override
    public ServerRequest setServerControl() {
        // A logged-out user is sent as "0"; `page` is the base class's current page number.
        return new ServerRequest(
                0,
                "http://app.example/service/list.asmx/GetCategoryNoteList?",
                new Object[]{"userId", TextUtils.isEmpty(UserSession.getInstance().userId)?"0":UserSession.getInstance().userId,"categoryId", categoryId, "page", page});
    }
    @Override
    public ListDataAdapter setAdapter() {
        return new ArticleListAdapter(activity, R.layout.article_item);
    }

    public String getIds() {
        return this.categoryId;
    }

    public void setIds(String ids) {
        this.categoryId = ids;
    }

}
