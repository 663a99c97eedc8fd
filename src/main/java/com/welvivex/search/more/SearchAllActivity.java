/*
 * Full-screen, paged list of article search results. These overrides give BaseListViewActivity its
 * layout and title, a request for the current pageNo, a parser for the JSON reply and a row
 * adapter.
 */
package com.welvivex.search.more;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.article.ArticleAdapter;
import com.welvivex.article.AticleBean;
import com.welvivex.search.SearchBean;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 文章
 */
public class SearchAllActivity extends BaseListViewActivity<SearchBean.DataBean.NoteListBean>{
    private String searchKeyword="";


    @Override
    public void inflaterLayout() {
        setContentView(R.layout.fragment_list_view);
        setTitle("文章");
    }

    @Override
    public ArrayList<SearchBean.DataBean.NoteListBean> getList(JSONObject result) {
        // optJSONArray returns null when "data" is missing or is not an array. Both cases give an
        // empty list instead of null.
        if (result.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        // The array is turned back into text and parsed by fastjson into AticleBean items. These
        // are returned through a raw cast to the declared list type.
        return (ArrayList) JSON.parseArray(result.optJSONArray("data").toString(),AticleBean.class);

    }

    @Override
    public ServerRequest getServerControl() {
        String userToken = MyApplication.instance2.userToken;
        if (!TextUtils.isEmpty(UserSession.getInstance().userId)){
         String id = UserSession.getInstance().userId;
        }
        // The searchBy value is MyApplication.instance2.userToken, encoded with Uri.encode so
        // spaces or '&' cannot split the query. For example, pageNo 2 ends the URL with
        // "&page=2&".
        return new ServerRequest(0,"http://app-server.example/service/list.asmx/GetSearchNoteList?searchBy="+Uri.encode(userToken)+"&page="+pageNo+"&");
    }

    @Override
    public ListDataAdapter getAdapter() {
        return new ArticleAdapter(context,R.layout.article_item);
    }
}
