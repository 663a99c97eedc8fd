/*
 * Shows note categories as tappable text labels and highlights the one row whose position equals
 * checkIndex with the main colour and the selected background, drawing every other row in the
 * normal style. A tap does not move the highlight. It only reports type 0 and the row position to
 * the callback, and the highlight changes when setCheckIndex is called and the rows are bound
 * again.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.NoteCategoryList;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.List;

public class AddAritcleNoteCateAdapter extends RecyclerView.Adapter<AddAritcleNoteCateAdapter.MyViewHolder> {

    private Context mContext;
    private List<NoteCategoryList.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Defaults to 0, so the first category is highlighted until setCheckIndex is called. A value
     * outside 0..size-1 leaves every row unhighlighted.
     */
    private int checkIndex = 0;

    public AddAritcleNoteCateAdapter(Context context, List<NoteCategoryList.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    /**
     * Only stores the index and redraws nothing, so rows keep their old colours until the adapter
     * is notified and rebinds them.
     */
    public void setCheckIndex(int index) {
        checkIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_note_cate, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches set colour and background because a recycled holder would otherwise keep
        // the previous row's style.
        if (position == checkIndex) {
            holder.txt_cate.setTextColor(mContext.getResources().getColor(R.color.color_main));
            holder.txt_cate.setBackground(mContext.getResources().getDrawable(R.drawable.bg_note_cate_selected));
        } else {
            holder.txt_cate.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.txt_cate.setBackground(mContext.getResources().getDrawable(R.drawable.bg_note_cate_normal));
        }
        holder.txt_cate.setText(list.get(position).getName());
        holder.txt_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is the only type this adapter sends, and the position is the one captured
                // when the row was bound.
                rvOnItemOnClick.RvOnItemClickWithType(0, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_cate;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_cate = itemView.findViewById(R.id.txt_cate);
        }
    }
}
