/*
 * Search-results section for people: a frame holding the shared section layout, with a title, a
 * list, a view_gravy view and a see_more button. loadData passes user beans to
 * SearchPersonAdapter. Rows have no click handler here. Tapping see_more opens
 * SearchPersonActivity.
 */
package com.welvivex.search.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivex.R;
import com.welvivex.search.SearchBean;
import com.welvivex.search.more.SearchPersonActivity;
import com.zalrotro.common.base.BaseActivity;

import java.util.List;

public class SearchePersonView extends FrameLayout {

    private ListView listView;
    private View gravyView;
    private TextView titleView;
    private Context context;
    private SearchPersonAdapter adapter;
    public SearchePersonView(Context context) {
        this(context,null);
    }

    public SearchePersonView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent, so its root layout_ attributes are dropped. It
        // is attached with addView once setup is done.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.welvivex_reach_all_article_sect, null);
        listView = (ListView) convertView.findViewById(R.id.listView);
        titleView = (TextView) convertView.findViewById(R.id.user_section_title);
        gravyView = convertView.findViewById(R.id.view_gravy);

        // Uses the same row layout as SearchPersonActivity.
        adapter = new SearchPersonAdapter(this.context, R.layout.welvivex_searchall_person_item);
        listView.setAdapter(adapter);

        // Needs a BaseActivity context. Any other kind of context makes this tap throw
        // ClassCastException.
        convertView.findViewById(R.id.see_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).startActivity(SearchPersonActivity.class);
            }
        });


        addView(convertView);
    }

    /**
     * v must be a View visibility constant, for example View.GONE to hide the view_gravy view.
     */
    public void setLineVision(int v) {
        gravyView.setVisibility(v);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Null input is skipped. Non-null items go to adapter.addAll with no clearing first.
     */
    public void loadData(List<SearchBean.DataBean.UsersListBean> data){
        if (data!=null){
            adapter.addAll(data);
        }


    }

}
