/*
 * Lists report reasons as plain strings, each with a radio button, and passes a tap to
 * RVOnItemOnClick with the row position. The choice is kept here as one index rather than in the
 * items, so at most one row can show checked.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

/**
 * Report reasons, one row each; the row at the checked index shows its radio button checked.
 */
public class ReportCommentAdapter extends RecyclerView.Adapter<ReportCommentAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> list;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * -1 until setCheck is called, so no row starts checked.
     */
    private int checkIndex = -1;

    public ReportCommentAdapter(Context context, List<String> list, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_comment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_report_reason.setText(list.get(position));
        // An index of -1, or one at or past the end of the list, matches no position and leaves
        // every row unchecked.
        holder.radio_report_reason.setChecked(position == checkIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; the row shows checked once the caller passes this position
                // to setCheck.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Marks the row to show checked; the caller refreshes the list afterwards.
     */
    public void setCheck(int index) {
        checkIndex = index;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_report_reason;
        RadioButton radio_report_reason;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_report_reason = itemView.findViewById(R.id.txt_report_reason);
            radio_report_reason = itemView.findViewById(R.id.radio_report_reason);
        }
    }
}
