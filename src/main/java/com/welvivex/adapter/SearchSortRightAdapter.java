/*
 * Shows a list of names, one row per entry, and forwards each row tap to an
 * RVOnItemOnClickWithType callback. The callback gets SELECT_RIGHT_TYPE and the row position.
 * refreshData swaps the whole list and redraws every row.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.SelectItemBean;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.List;

public class SearchSortRightAdapter extends RecyclerView.Adapter<SearchSortRightAdapter.MyViewHolder> {
    private Context mContext;
    private List<SelectItemBean.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * This is the first argument of every click this adapter reports. A callback shared with other
     * lists can use it to tell which list was tapped.
     */
    public static final int SELECT_RIGHT_TYPE = 2;

    public SearchSortRightAdapter(Context mContext, List<SelectItemBean.DataBean> list,
                                   RVOnItemOnClickWithType rvOnItemOnClick) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the item root's layout parameters are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_sort_right, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.text.setText(list.get(position).getName());
        // The reported position is the one captured when the row was bound, not looked up again at
        // tap time.
        holder.rootRel.setOnClickListener(v -> rvOnItemOnClick.RvOnItemClickWithType(SELECT_RIGHT_TYPE,position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Only the reference is stored, with no copy. Every row is redrawn afterwards, and passing
     * null empties the list through getItemCount.
     */
    public void refreshData(List<SelectItemBean.DataBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRel;
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.item_search_sort_rightRel);
            text = itemView.findViewById(R.id.item_search_sort_rightText);
        }
    }

}
