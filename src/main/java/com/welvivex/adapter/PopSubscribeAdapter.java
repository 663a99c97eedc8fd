/*
 * Lists followed users with a photo, a name and a check mark, and reports a tap on a row's card as
 * a bare position through rvOnItemOnClick. The adapter never changes isCheck itself, so a mark
 * changes only when the list data changes and the row is bound again.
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
import com.welvivex.bean.GetFollowUsersBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;

import java.util.List;

public class PopSubscribeAdapter extends RecyclerView.Adapter<PopSubscribeAdapter.MyViewHolder>{
    private Context context;
    private List<GetFollowUsersBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;
    public PopSubscribeAdapter(Context context, List<GetFollowUsersBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pop_sub, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Httphelper.getHttpImageToImageViewWithHead(context,list.get(position).getPhotoUrl(),holder.img_usericon);
        // Concatenating with an empty string turns a null name into the text null instead of
        // failing.
        holder.txt_username.setText(""+list.get(position).getName());
        // An isCheck of 1 shows √ and 2 clears the mark; any other value leaves txt_check as the
        // recycled view last showed it.
        if(list.get(position).getIsCheck()==1){
            holder.txt_check.setText("√");
        }else if(list.get(position).getIsCheck()==2){
            holder.txt_check.setText("");
        }
        holder.card_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if(list!=null){
            return list.size();
        }else return 0;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_usericon;
        CardView card_sub;
        TextView txt_check;
        TextView txt_username;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card_sub = (CardView)itemView.findViewById(R.id.card_sub);
            txt_check = (TextView) itemView.findViewById(R.id.txt_check);
            txt_username = (TextView) itemView.findViewById(R.id.txt_username);
            img_usericon = (ImageView) itemView.findViewById(R.id.img_usericon);
        }
    }
}
