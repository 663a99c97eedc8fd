/*
 * Shows hot articles as item_news rows with title, read count, date and a ranking badge on the
 * first three rows. Each tap is reported to the RVOnItemOnClickWithType listener with type 7 and
 * the row position, which the listener uses to tell these clicks apart from other sources.
 */
package com.welvivex.Activity.Article.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeFragmentBean.data.HotArticleBean> allList;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public HomeNewsAdapter(Context context, List<HomeFragmentBean.data.HotArticleBean> allList,RVOnItemOnClickWithType rvOnItemOnClick) {
        this.allList = allList;
        this.context = context;
        this.rvOnItemOnClick=rvOnItemOnClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_news_title.setText(allList.get(position).getTitle());
        // The browse count is followed by a suffix meaning "people read".
        myViewHolder.tv_news_num.setText(allList.get(position).getBrowseCount() + "人阅读");
        // createTime must be at least 10 characters long. Its first 10 are kept with dashes turned
        // into slashes, so a value shaped like "yyyy-MM-dd HH:mm" shows as "yyyy/MM/dd".
        myViewHolder.tv_news_date.setText(allList.get(position).getCreateTime().substring(0, 10).replace("-", "/"));

        // The badge is hidden first because holders are recycled: a holder bound at position 0 and
        // reused at position 5 would otherwise keep badge "1". INVISIBLE rather than GONE keeps
        // the badge's space, so titles stay aligned.
        myViewHolder.tv_ranking.setVisibility(View.INVISIBLE);
        // Positions 0 to 2 get badges "1" to "3", each with its own background drawable, and every
        // later row falls through with the badge hidden.
        switch (position) {

            case 0:

                myViewHolder.tv_ranking.setVisibility(View.VISIBLE);
                myViewHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_1);
                myViewHolder.tv_ranking.setText("1");
                break;

            case 1:
                myViewHolder.tv_ranking.setVisibility(View.VISIBLE);
                myViewHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_2);
                myViewHolder.tv_ranking.setText("2");
                break;

            case 2:
                myViewHolder.tv_ranking.setVisibility(View.VISIBLE);
                myViewHolder.tv_ranking.setBackgroundResource(R.drawable.ic_news_3);
                myViewHolder.tv_ranking.setText("3");
                break;

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 7 identifies a hot-article click, and position indexes allList.
                rvOnItemOnClick.RvOnItemClickWithType(7,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // allList must not be null, and an empty list shows no rows.
        return allList.size();
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ranking;
        TextView tv_news_title;
        TextView tv_news_num;
        TextView tv_news_date;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_ranking = itemView.findViewById(R.id.tv_ranking);
            tv_news_title = itemView.findViewById(R.id.tv_news_title);
            tv_news_num = itemView.findViewById(R.id.tv_news_num);
            tv_news_date = itemView.findViewById(R.id.tv_news_date);
        }
    }
}
