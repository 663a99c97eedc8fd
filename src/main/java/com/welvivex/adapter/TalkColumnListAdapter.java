/*
 * Lists the issues of a column. The number of rows comes from the public size field rather than
 * the list, so the caller can show more rows than loaded entries. Rows below list.size() show a
 * loaded issue, and the row at list.size() shows the upcoming one from nextTitle and nextDate. Any
 * row beyond that shows a placeholder. The caller sets size, nextTitle and nextDate directly and
 * must notify the adapter afterwards, because nothing here does.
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

public class TalkColumnListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Public and mutable. Callers may change it directly, but must notify the adapter themselves.
     */
    public List<TalkColumnBean.TalkList> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    public String nextTitle = "";
    public String nextDate = "";
    /**
     * size starts at 0, so nothing shows until the caller sets it. With 5 loaded issues and size
     * 6, five issues appear plus one upcoming row. With size 3, only the first three issues show.
     */
    public int size = 0;//显示的条目数量

    public TalkColumnListAdapter(Context context, List<TalkColumnBean.TalkList> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talkcolumn_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        // With size 7 and 5 entries, positions 0 to 4 take this branch, 5 the next one, and 6 the
        // last.
        if(position < list.size()){//说明是已经更新的音频
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,list.get(position).coverImg,5)
                    .toImageView(holder1.talk_cover);
            holder1.talk_title.setText(list.get(position).title);
            holder1.talk_resume.setText(list.get(position).slogan);
            String pCount = list.get(position).playCount+"人听过";
            holder1.talk_count.setText(pCount);
            // isBuy 0 shows "免费试听". Any other value shows "立即学习".
            if(list.get(position).isBuy == 0){
                holder1.talk_price.setText("免费试听");
            }else{
                holder1.talk_price.setText("立即学习");
            }
            // This must be reset here, because a holder recycled from an upcoming or placeholder
            // row still has the price INVISIBLE.
            holder1.talk_price.setVisibility(View.VISIBLE);
        }else if(position == list.size()){//说明是更新中的音频
            holder1.talk_title.setText(nextTitle);
            holder1.talk_resume.setText("更新中..");
            holder1.talk_count.setText(nextDate+"更新");
            holder1.talk_price.setText("");
            // INVISIBLE keeps the price's space in the row, which GONE would remove.
            holder1.talk_price.setVisibility(View.INVISIBLE);
            Imagehelper.getInstance().setting(context,R.drawable.back_column_updateing,5)
                    .toImageView(holder1.talk_cover);
        }else{//未知
            holder1.talk_title.setText("更新中..");
            holder1.talk_resume.setText("");
            holder1.talk_count.setText("");
            holder1.talk_price.setText("");
            holder1.talk_price.setVisibility(View.INVISIBLE);
            Imagehelper.getInstance().setting(context,R.drawable.back_column_updateing,5)
                    .toImageView(holder1.talk_cover);
        }
        holder1.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upcoming and placeholder rows report clicks too. The position can be list.size()
                // or larger, so it is not always a valid list index.
                rvOnItemOnClick.RvOnItemClickWithType(0,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Only size is returned. list.size() is never consulted, so the two can disagree in either
        // direction.
        return size;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;//封面
        TextView talk_title;//标题
        TextView talk_resume;//摘要
        TextView talk_count;
        TextView talk_price;
        LinearLayout item_all;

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
