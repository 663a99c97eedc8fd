/*
 * Binds exam reference items to RecyclerView rows. Each row shows a rounded, center-cropped cover,
 * the title in two places, and one tag chip per tag, built at bind time. A status label appears
 * only for items whose user ID matches the "ID" int in shared preferences. A row click passes the
 * bound position to the supplied callback, and refreshData swaps in a new list and rebinds every
 * row.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.WordWrapView;

import java.util.List;

public class ReleaseExamAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is assigned as given, with no copy. getItemCount reads its size, so it must not be
     * null.
     */
    private List<ExamReferenceBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public ReleaseExamAdapter(Context context, List<ExamReferenceBean> list,
                              RVOnItemOnClick rvOnItemOnClick) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent, so the root's layout params apply, but it is not
        // attached (false), because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_release_exam,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,
                list.get(position).getCoverImg(),6).toImageView(viewHolder.exam_cover);//真题封面

        viewHolder.exam_title.setText(list.get(position).getTitle());//真题标题
        viewHolder.exam_cover_title.setText(list.get(position).getTitle());//封面标题

        //标签
        // Rows are recycled, so tags from an earlier item must be cleared before this item's
        // tags are added, or they would pile up or stay on an item without tags.
        if (viewHolder.word_wrap_view.getChildCount() > 0){
            viewHolder.word_wrap_view.removeAllViews();
        }
        // A null tag list leaves the wrap view empty, since it was cleared above. Each tag becomes
        // a new 12sp TextView with the tag background and a fixed text color.
        if (list.get(position).getTags() != null){
            TextView textView;
            for (int i = 0; i < list.get(position).getTags().size(); i++) {
                textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_exam_tag);//int id
                textView.setTextColor(Color.parseColor("#FFFF8F0A"));
                textView.setTextSize(12f);
                textView.setText(list.get(position).getTags().get(i).getName());
                viewHolder.word_wrap_view.addView(textView);
            }
        }

        //状态
        if (list.get(position).getUserId() == SharedPreferencesUtil.getInstance().getInt("ID")){
            // Status codes 0, 1 and 2 each make the label visible with their own text.
            if (list.get(position).getStatusX() == 0){
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("被驳回");
            }else if (list.get(position).getStatusX() == 1){
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("已通过");
            }else if (list.get(position).getStatusX() == 2){
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("审核中");
            }
        }else{
            // INVISIBLE rather than GONE keeps the label's space in the row layout.
            viewHolder.tv_status.setVisibility(View.INVISIBLE);
        }

        // The listener uses the position captured when this row was bound.
        holder.itemView.setOnClickListener(view -> rvOnItemOnClick.RvOnItemClick(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The caller's list object is used from now on, and every row is rebound.
     */
    public void refreshData(List<ExamReferenceBean> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView exam_cover;
        TextView exam_title;
        TextView exam_cover_title;
        WordWrapView word_wrap_view;
        TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            exam_cover = itemView.findViewById(R.id.exam_cover);
            exam_title = itemView.findViewById(R.id.exam_title);
            exam_cover_title = itemView.findViewById(R.id.exam_cover_title);
            word_wrap_view = itemView.findViewById(R.id.word_wrap_view);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
