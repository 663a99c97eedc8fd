/*
 * Shows columns as cards: a rounded cover, title, abstract, an issue-count line and a price with
 * two decimals. A tap on a card reports type 4 and the position through RVOnItemOnClickWithType.
 * As a raw RecyclerView.Adapter, it casts the holder back to MyViewHolder when binding.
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

import java.text.DecimalFormat;
import java.util.List;

public class TalkColumnHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TalkColumnBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public TalkColumnHomeAdapter(Context context, List<TalkColumnBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_talk_column, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        // The cover is center-cropped and loaded with a corner radius value of 5.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,list.get(position).coverImg,5)
                .toImageView(holder1.talk_cover);
        holder1.talk_title.setText(list.get(position).title);
        holder1.talk_resume.setText(list.get(position).columnAbstract);
        // The count line is built from totalPeriodical and talkCount. For example, 12 and 5 give
        // "共12期/已更新5期".
        String count = "共"+list.get(position).totalPeriodical+"期/已更新"+list.get(position).talkCount+"期";
        holder1.talk_count.setText(count);
        // "0.00" always prints two decimals and at least one integer digit. A price of 9.5 becomes
        // "9.50" and 0 becomes "0.00".
        String price = new DecimalFormat("0.00").format(list.get(position).price);
        holder1.talk_price.setText("¥"+price);
        holder1.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 is passed with the position captured at bind time.
                rvOnItemOnClick.RvOnItemClickWithType(4,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters. The list must be non-null from
        // construction on.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;//封面
        TextView talk_title;//标题
        TextView talk_resume;//摘要
        TextView talk_count;//期数
        TextView talk_price;//价格
        LinearLayout item_all;//条目

        public MyViewHolder(View itemView){
            super(itemView);
            talk_cover = itemView.findViewById(R.id.talk_column_cover);
            talk_title = itemView.findViewById(R.id.talk_column_title);
            talk_resume = itemView.findViewById(R.id.talk_column_resume);
            talk_count = itemView.findViewById(R.id.talk_column_count);
            talk_price = itemView.findViewById(R.id.talk_column_price);
            item_all = itemView.findViewById(R.id.talk_column_all);
        }
    }
}
