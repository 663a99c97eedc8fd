/*
 * Binds a list of exam category entries to rows. Each row shows the entry's title and a 1-based
 * section label, and a tap reports the row's position to the RVOnItemOnClick callback given to the
 * constructor. refreshData swaps in a new list and redraws every row.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamInfoCategoryBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

public class ExamPopCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ExamInfoCategoryBean.DataBean> list;
    public ExamPopCategoryAdapter(Context context, List<ExamInfoCategoryBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    private RVOnItemOnClick rvOnItemOnClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_list_pop, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.category_title.setText(list.get(position).getTitle());
        // The label counts from 1, so position 0 shows "第1节" and position 4 shows "第5节".
        viewHolder.chapter_tv.setText("第"+(position+1)+"节");
        // The listener captures the position from bind time, and the callback receives that value.
        viewHolder.item_all.setOnClickListener(view -> {
            rvOnItemOnClick.RvOnItemClick(position);
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The adapter keeps the given list reference rather than a copy, then notifies a full redraw.
     */
    public void refreshData(List<ExamInfoCategoryBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView chapter_tv, category_title;
        View item_all;

        public ViewHolder(View itemView) {
            super(itemView);
            chapter_tv = itemView.findViewById(R.id.chapter_tv);
            category_title = itemView.findViewById(R.id.category_title);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }
}
