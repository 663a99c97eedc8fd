/*
 * Shows notice messages, each with an icon loaded over HTTP, a title, a message body, an
 * unread-count badge and a date formatted as month and day. A tap on a row goes to the
 * RvOnItemClick callback with that row's position. A null list shows no rows.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.NoticeMessageListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private Context mContext;
    private List<NoticeMessageListBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public NoticeAdapter(Context context, List<NoticeMessageListBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows use the same notice layout, since there is only one view type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        NoticeMessageListBean.DataBean bean = list.get(position);
        // Httphelper loads the icon path into the circular image view.
        Httphelper.getHttpImageToImageView(mContext, bean.getIcon(), holder.img_icon);
        holder.txt_title.setText(bean.getTitle());
        holder.txt_content.setText(bean.getMsg());

        // A count of 0 makes the badge INVISIBLE rather than GONE, so it keeps its space and the
        // row layout does not shift. Non-zero counts show the number, capped at "99+": for
        // example, 7 shows "7" and 150 shows "99+".
        if(bean.getCount() == 0){
            holder.txt_count.setVisibility(View.INVISIBLE);
        }else{
            holder.txt_count.setVisibility(View.VISIBLE);
            if(list.get(position).getCount() > 99){
                holder.txt_count.setText("99+");
            }else {
                holder.txt_count.setText(""+list.get(position).getCount());
            }

        }
        // DateUtil.string2DateString re-formats the date string into the "MM月dd日" pattern.
        holder.txt_time.setText(DateUtil.string2DateString(bean.getDate(),"MM月dd日"));

        // Replaced on every bind, so a recycled row reports the position it was last bound to.
        holder.re_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, so the adapter can be attached before any data is set.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the row's views; the count badge is found under the id txt_message_tip_time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_icon;
        TextView txt_title;
        TextView txt_content;
        TextView txt_count;
        RelativeLayout re_message;
        TextView txt_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_message_item);
            txt_title = itemView.findViewById(R.id.txt_message_title_item);
            txt_content = itemView.findViewById(R.id.txt_message_content_item);
            txt_count = itemView.findViewById(R.id.txt_message_tip_time);
            re_message = itemView.findViewById(R.id.re_message);
            txt_time = itemView.findViewById(R.id.txt_message_time_item);
        }
    }



}
