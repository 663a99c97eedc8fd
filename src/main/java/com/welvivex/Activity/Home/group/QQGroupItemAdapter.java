/*
 * Binds a list of group beans to rows showing the group name and its number after a 群号： label. A
 * tap on a row goes to the RVOnItemOnClick callback with that row's position. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.welvivex.Activity.Home.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.QQGroupBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

/**
 * One row per group with its name and number; a tap reports the row position.
 */
public class QQGroupItemAdapter extends RecyclerView.Adapter<QQGroupItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<QQGroupBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public QQGroupItemAdapter(Context context, List<QQGroupBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qq_group, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_group_name.setText(list.get(position).getName());
        holder.txt_group_number.setText("群号：" + list.get(position).getNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position the row was bound with; the caller looks the group up by
                // that index in the same list.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_group_name;
        TextView txt_group_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_group_name = itemView.findViewById(R.id.txt_group_name);
            txt_group_number = itemView.findViewById(R.id.txt_group_number);
        }
    }
}
