/*
 * Lists talk columns from TalkColumnBean entries. Each row shows a cover center-cropped with
 * rounded corners, a title, an abstract and an update count. A tap on the row reports type 4 with
 * the row position through RVOnItemOnClickWithType. The list is held as given rather than copied
 * into the adapter.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkColumnBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.util.List;

public class BuyTalkColumnAdapter extends RecyclerView.Adapter{
   private Context context;
   private List<TalkColumnBean> list;
   private RVOnItemOnClickWithType rvOnItemOnClick;
    public BuyTalkColumnAdapter(Context context, List<TalkColumnBean> list,RVOnItemOnClickWithType rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buytalkcolumn, viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Imagehelper is asked for a center crop with a corner radius argument of 5 before loading
        // into the cover view.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,list.get(position).coverImg,5).toImageView(myHolder.talk_cover);
        myHolder.talk_title.setText(list.get(position).title);
        myHolder.talk_resume.setText(list.get(position).columnAbstract);
        // Builds the "updated N issues" label, so a talkCount of 8 gives "已更新8期".
        String count = "已更新"+list.get(position).talkCount+"期";
        myHolder.talk_count.setText(count);
        myHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constant 4 lets a listener shared with other adapters tell a column tap
                // apart. It is the same for every row.
                rvOnItemOnClick.RvOnItemClickWithType(4,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title,talk_resume,talk_count;
        LinearLayout item_all;
        public MyViewHolder(View itemView) {
            super(itemView);
            talk_cover = (ImageView)itemView.findViewById(R.id.buy_talk_column_cover) ;
            talk_title = (TextView)itemView.findViewById(R.id.buy_talk_column_title) ;
            talk_resume = (TextView)itemView.findViewById(R.id.buy_talk_column_resume) ;
            talk_count = (TextView)itemView.findViewById(R.id.buy_talk_column_count) ;
            item_all = (LinearLayout) itemView.findViewById(R.id.buy_talk_column_all);
        }
    }
}
