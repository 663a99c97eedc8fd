/*
 * Shows a single-choice list of category names in which the chosen row gets distinct background
 * and text colors. A tap stores the chosen position, rebinds all rows to move the highlight, then
 * reports the position to the host with SELECT_LEFT_TYPE.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class SearchSortLeftAdapter extends RecyclerView.Adapter<SearchSortLeftAdapter.MyViewHolder> {

    private Context mContext;
    private List<SelectItemBean.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Defaults to 0, so the first row is highlighted before any tap.
     */
    private int selectPosition;
    /**
     * Type code sent with the tapped position so the host knows the event came from this list.
     */
    public static final int SELECT_LEFT_TYPE = 1;

    public SearchSortLeftAdapter(Context context,List<SelectItemBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_sort_left, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.text.setText(list.get(position).getName());
        // Colors are set in both branches because recycled holders carry the previous row's
        // colors.
        if (position == selectPosition) {
            holder.rootRel.setBackgroundColor(Color.parseColor("#FFF8FAFA"));
            holder.text.setTextColor(Color.parseColor("#FF00D6C0"));
        } else {
            holder.rootRel.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.text.setTextColor(Color.parseColor("#FF676D6C"));
        }
        // The position captured at bind time becomes the selection. notifyDataSetChanged rebinds
        // every row so the previous highlight is cleared, and the host is called after the
        // selection is stored.
        holder.rootRel.setOnClickListener((View v) -> {
            selectPosition=position;
            notifyDataSetChanged();
            rvOnItemOnClick.RvOnItemClickWithType(SELECT_LEFT_TYPE,position);
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout rootRel;
        public MyViewHolder(View itemView) {
            super(itemView);
            rootRel=itemView.findViewById(R.id.item_search_sort_leftRel);
            text = itemView.findViewById(R.id.item_search_sort_leftText);
        }
    }
}
