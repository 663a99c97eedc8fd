/*
 * Lists saved drafts in a RecyclerView, one row per DraftsBean, showing its title and its
 * modification time. Row taps and long presses are not handled here: both are forwarded to one
 * RvOnItemClickWithType callback with a type code and the row position. The activity or fragment
 * that owns the callback decides what each code does.
 */
package com.welvivex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.DraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class MyDraftsAdapter extends RecyclerView.Adapter<MyDraftsAdapter.MyViewHolder> {
    private Context context;
    /**
     * Drafts in display order; a null list yields an item count of zero.
     */
    private List<DraftsBean> list;
    /**
     * Receives code 2 for a tap and code 1 for a long press, each with the adapter position
     * captured at bind time.
     */
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public MyDraftsAdapter(Context context, List<DraftsBean> list, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the item layout's own layout_ attributes are not applied
        // and RecyclerView supplies its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drafts, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txt_drafts_title.setText(list.get(position).getTitle() + "");
        // Reformats modifyTime to a two-digit year, month and day separated by hyphens.
        holder.txt_drafts_date.setText(DateUtil.string2DateString(list.get(position).getModifyTime(), "yy-MM-dd"));
        // The whole constraintlayout row is the touch target for both gestures.
        holder.constraintlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(2, position);
            }
        });
        holder.constraintlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(1, position);
                // Returning true consumes the long press, so the click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the title, date and root layout views found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_drafts_title;
        TextView txt_drafts_date;
        ConstraintLayout constraintlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_drafts_title = itemView.findViewById(R.id.txt_drafts_title);
            txt_drafts_date = itemView.findViewById(R.id.txt_drafts_date);
            constraintlayout = itemView.findViewById(R.id.constraintlayout);
        }
    }
}
