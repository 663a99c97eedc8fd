/*
 * Lists refuse reasons with a radio button each, and passes a tap on a row to RVOnItemOnClick with
 * its position. Which reasons are checked lives in each bean's selected flag. The adapter only
 * reads that flag, so the click handler must update the beans and refresh the list for the buttons
 * to change.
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
import com.welvivex.bean.RefuseReasonsBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

/**
 * Refuse reasons for a consultation; each row shows the reason and whether it is the selected one.
 */
public class RefuseReasonAdapter extends RecyclerView.Adapter<RefuseReasonAdapter.MyViewHolder> {

    private Context mContext;
    private List<RefuseReasonsBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public RefuseReasonAdapter(Context context, List<RefuseReasonsBean> list, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_refuse_reason, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_refuse_reason.setText(list.get(position).getReasons());
        // The radio buttons sit in separate rows and are not grouped, so a single choice holds
        // only while at most one bean is marked selected.
        holder.radio_refuse_reason.setChecked(list.get(position).isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound here, which matches the list as long as each
                // change to it is followed by a refresh.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_refuse_reason;
        RadioButton radio_refuse_reason;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_refuse_reason = itemView.findViewById(R.id.txt_refuse_reason);
            radio_refuse_reason = itemView.findViewById(R.id.radio_refuse_reason);
        }
    }
}
