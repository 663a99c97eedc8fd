/*
 * Lists saved talk drafts, showing each draft's title and its modify time as month and day. A tap
 * and a long press on a row both go to one RVOnItemOnClickWithType callback, with code 2 for a tap
 * and 1 for a long press, plus the row position. A null list shows no rows.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class MyTalkDraftsAdapter extends RecyclerView.Adapter<MyTalkDraftsAdapter.MyViewHolder> {

    private Context context;
    private List<TalkDraftsBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public MyTalkDraftsAdapter(Context context, List<TalkDraftsBean> list, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same draft layout, since the adapter has only one view type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drafts, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Concatenating with "" gives the string form of whatever getTitle returns.
        holder.txt_drafts_title.setText(""+list.get(position).getTitle());
        // DateUtil.string2DateString re-formats the modify time string into the "MM-dd" pattern,
        // for example a two-digit month and day joined by a dash.
        holder.txt_drafts_date.setText(DateUtil.string2DateString(list.get(position).getModifyTime(),"MM-dd"));
        holder.constraintlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 marks a plain tap, so the receiver can tell it apart from the long press
                // below.
                rvOnItemOnClickWithType.RvOnItemClickWithType(2, position);
            }
        });

        holder.constraintlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(1, position);
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver the click and report code 2 after code 1.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list, so the adapter can be attached before the data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the title, date and clickable container views for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_drafts_title;
        TextView txt_drafts_date;
        ConstraintLayout constraintlayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_drafts_title = itemView.findViewById(R.id.txt_drafts_title);
            txt_drafts_date = itemView.findViewById(R.id.txt_drafts_date);
            constraintlayout = itemView.findViewById(R.id.constraintlayout);

        }
    }
}
