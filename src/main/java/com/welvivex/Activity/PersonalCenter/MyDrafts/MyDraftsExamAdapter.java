/*
 * Binds a list of exam drafts into RecyclerView rows. Each row shows the draft title twice and a
 * wrap layout of tag views built from comma-separated school and department strings. Taps and long
 * presses on a row go to the RVOnItemOnClickWithType callback with SHORT_CLICK or LONG_CLICK and
 * the bound position. refreshData swaps the backing list and redraws all rows. The adapter reads
 * the list it was given directly, so a caller that changes that list must notify the adapter.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.view.view.WordWrapView;

import java.util.List;

public class MyDraftsExamAdapter extends RecyclerView.Adapter {
    /**
     * These type codes are the first argument passed to the callback, so a receiver that switches
     * on 1 and 2 depends on their values.
     */
    public static final int SHORT_CLICK = 1;
    public static final int LONG_CLICK = 2;

    private List<ExamDraftsBean> hotExamReferenceList;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    /**
     * The list is stored by reference, and its size and items are read on every count and bind.
     */
    public MyDraftsExamAdapter(Context context, List<ExamDraftsBean> hotExamReferenceList, RVOnItemOnClickWithType rvOnItemOnClickWithType ) {
        this.context = context;
        this.hotExamReferenceList = hotExamReferenceList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drafts_exam, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mholder = (ViewHolder) holder;
        mholder.exam_title.setText(hotExamReferenceList.get(position).getTitle());
        mholder.exam_cover_title.setText(hotExamReferenceList.get(position).getTitle());
        // Holders are recycled, so the previous item's tags are cleared first, also for a draft
        // without departments. Without this, tags from earlier rows would pile up.
        if(mholder.word_wrap_view.getChildCount() > 0){
            mholder.word_wrap_view.removeAllViews();
        }
        // Tag views are only rebuilt when departments is non-null. Schools are split under the
        // same check.
        if(null != hotExamReferenceList.get(position).getDepartments()){
            // Schools are added before departments. For example, departments "A,B" and schools "X"
            // give three tags in the order X, A, B. split drops trailing empty strings, so "A,B,"
            // also yields two department tags.
            String[] ds = hotExamReferenceList.get(position).getDepartments().split(",");
            String[] ss = hotExamReferenceList.get(position).getSchools().split(",");
            for (String s:ss){
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_exam_tag);
                textView.setTextColor(Color.parseColor("#FFFF8F0A"));
                textView.setTextSize(12);
                textView.setText(s);
                mholder.word_wrap_view.addView(textView);
            }
            for (String s:ds){
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_exam_tag);
                textView.setTextColor(Color.parseColor("#FFFF8F0A"));
                textView.setTextSize(12);
                textView.setText(s);
                mholder.word_wrap_view.addView(textView);
            }
        }

        // Listeners are set on every bind and replace those left by the row this holder showed
        // before.
        holder.itemView.setOnClickListener(v -> {
            rvOnItemOnClickWithType.RvOnItemClickWithType(SHORT_CLICK, position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            rvOnItemOnClickWithType.RvOnItemClickWithType(LONG_CLICK, position);
            // Returning true consumes the long press, so a short click does not also fire after
            // it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return hotExamReferenceList.size();
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged gives no finer
     * change information.
     */
    public void refreshData(List<ExamDraftsBean>  hotExamReferenceList) {
        this.hotExamReferenceList = hotExamReferenceList;
        this.notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once per inflated row so that binds reuse them.
     */
    class  ViewHolder extends RecyclerView.ViewHolder {
        TextView exam_title;
        TextView exam_cover_title;
        ImageView exam_cover;
        WordWrapView word_wrap_view;
        public ViewHolder(View itemView) {
            super(itemView);
            exam_cover = itemView.findViewById(R.id.exam_cover);
            exam_title = itemView.findViewById(R.id.exam_title);
            exam_cover_title = itemView.findViewById(R.id.exam_cover_title);
            word_wrap_view = itemView.findViewById(R.id.word_wrap_view);
        }
    }
}
