/*
 * Shows followed users' posts as cards, each with a cover image, title, author photo and name,
 * description and read count. Tapping a card passes its position to the given RVOnItemOnClick;
 * opening the post is left to that listener. A null list gives no rows.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.FollowUsersListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class FollowUsersBeanAdapter extends RecyclerView.Adapter<FollowUsersBeanAdapter.MyViewHolder> {
    private Context mContext;
    private RVOnItemOnClick rvOnItemOnClick;
    private List<FollowUsersListBean.DataBean> list;

    public FollowUsersBeanAdapter(Context context, List<FollowUsersListBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        this.mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_users_note, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getCoverImg(), myViewHolder.img_cover);
        myViewHolder.txt_title.setText(list.get(position).getTitle());

        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getUserPhoto(), myViewHolder.img_user_icon);
        myViewHolder.txt_user_name.setText(list.get(position).getUserName());
        myViewHolder.txt_message.setText(list.get(position).getDescribe());
        // Appends a two-space gap and the read label to the count, so 120 shows as "120  阅读".
        myViewHolder.txt_read_count.setText(list.get(position).getBrowseRecord() + "  " + "阅读");
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, so a row bound before a later insert or
                // removal reports the old index.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView img_cover;
        CircleImageView img_user_icon;
        TextView txt_title, txt_user_name, txt_message, txt_read_count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            img_cover = itemView.findViewById(R.id.img_cover);
            img_user_icon = itemView.findViewById(R.id.img_usericon);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_user_name = itemView.findViewById(R.id.txt_username);
            txt_message = itemView.findViewById(R.id.txt_message);
            txt_read_count = itemView.findViewById(R.id.txt_read_count);

        }
    }
}
