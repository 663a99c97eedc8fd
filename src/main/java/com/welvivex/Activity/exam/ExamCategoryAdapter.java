/*
 * Shows exam category entries as RecyclerView rows with a title, a duration label and a lock
 * overlay. One isBuy flag, set in the constructor or by refreshData, decides for every row whether
 * the lock is shown and whether a click reaches the callback.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamInfoCategoryBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

public class ExamCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Only the value 1 unlocks rows; any other value shows the lock views and ignores clicks.
     */
    private int isBuy;
    private List<ExamInfoCategoryBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public ExamCategoryAdapter(Context context, int isBuy, List<ExamInfoCategoryBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        this.isBuy = isBuy;
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.category_title.setText(list.get(position).getTitle());
        // timeLength is split into its quotient and remainder by 60, each cast to int; 125 gives 2
        // and 5.
        int second = (int) (list.get(position).getTimeLength() / 60);
        int min = (int) (list.get(position).getTimeLength() % 60);
        String secondString;
        String minString;
        // Values 0 to 9 get a leading zero so both fields show two digits, so 125 reads 02:05;
        // larger or negative values are shown unpadded.
        if (second >= 0 && second < 10){
            secondString = "0"+second;
        }else {
            secondString = String.valueOf(second);
        }
        if (min >= 0 && min < 10){
            minString = "0"+min;
        }else {
            minString = String.valueOf(min);
        }
        viewHolder.category_time.setText("音频"+" · "+secondString+":"+minString);
        if (isBuy == 1){
            viewHolder.lock_line.setVisibility(View.GONE);
            viewHolder.img_lock.setVisibility(View.GONE);
        }else {
            viewHolder.lock_line.setVisibility(View.VISIBLE);
            viewHolder.img_lock.setVisibility(View.VISIBLE);
        }
        // The listener keeps the position from bind time and passes it to the callback only while
        // the flag is 1.
        viewHolder.item_all.setOnClickListener(v -> {
            if (isBuy == 1){
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces list and flag together, then rebinds every visible row so lock state and text stay
     * in step.
     */
    public void refreshData(int isBuy,List<ExamInfoCategoryBean.DataBean> list){
        this.list = list;
        this.isBuy = isBuy;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView category_title;
        ImageView img_lock;
        View lock_line;
        TextView category_time;
        View item_all;

        /**
         * Looks up the child views once per inflated row so binding doesn't repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            category_title = itemView.findViewById(R.id.category_title);
            img_lock = itemView.findViewById(R.id.img_lock);
            lock_line = itemView.findViewById(R.id.lock_line);
            category_time = itemView.findViewById(R.id.category_time);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }
}
