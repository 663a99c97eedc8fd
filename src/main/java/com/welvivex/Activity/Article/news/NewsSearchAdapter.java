/*
 * Binds news search results into item_news rows: title, a reader count with a "人阅读" suffix, and
 * the creation date as year/month/day. The first three positions get ranking badges 1 to 3, and
 * every other row hides its badge. A row tap sends the position to the RVOnItemOnClick callback,
 * which looks up the matching result.
 */
package com.welvivex.Activity.Article.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.SearchNewsBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

public class NewsSearchAdapter extends RecyclerView.Adapter {

    /**
     * Read as given; it must be non-null, since getItemCount calls size on it directly.
     */
    private List<SearchNewsBean.DataBean> allList;
    private Context context;
    private RVOnItemOnClick rvOnItemOnClick;


    public NewsSearchAdapter(Context context, List<SearchNewsBean.DataBean> allList, RVOnItemOnClick rvOnItemOnClick) {
        this.allList = allList;
        this.context = context;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row keep the layout params from
        // item_news.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        RecyclerView.ViewHolder viewHodler = new MyViewHolder(view);
        return viewHodler;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tv_news_title.setText(allList.get(position).getTitle());
        myHolder.tv_news_num.setText(allList.get(position).getBrowseCount() + "人阅读");
        // The first ten characters are kept and dashes become slashes, so "yyyy-MM-dd..." shows as
        // "yyyy/MM/dd". createTime must have at least ten characters, or substring throws.
        myHolder.tv_news_date.setText(allList.get(position).getCreateTime().substring(0,10).replace("-","/"));

        // Recycled holders may still show a badge from a top-three row, so the badge is hidden
        // first and shown again only for positions 0 to 2.
        myHolder.tv_ranking.setVisibility(View.INVISIBLE);
        // Position 0 gets badge "1", 1 gets "2", 2 gets "3", each with its own background
        // drawable.
        switch (position) {//设置前三名的序号样式
            case 0:
                myHolder.tv_ranking.setVisibility(View.VISIBLE);
                myHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_1);
                myHolder.tv_ranking.setText("1");
                break;
            case 1:
                myHolder.tv_ranking.setVisibility(View.VISIBLE);
                myHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_2);
                myHolder.tv_ranking.setText("2");
                break;
            case 2:
                myHolder.tv_ranking.setVisibility(View.VISIBLE);
                myHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_3);
                myHolder.tv_ranking.setText("3");
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed to the owner, which maps it back to
                // its own list.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    /**
     * A static holder, since it needs nothing from the adapter; it caches the four text views of
     * one row.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ranking;
        TextView tv_news_title;
        TextView tv_news_num;
        TextView tv_news_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_news_num = (TextView) itemView.findViewById(R.id.tv_news_num);
            tv_news_date = (TextView) itemView.findViewById(R.id.tv_news_date);
        }
    }
}
