/*
 * Binds exam entries into RecyclerView rows with a rounded cover image, the title shown twice (on
 * the cover and below it), and a wrapping group of tag labels. Row taps reach the shared
 * RVOnItemOnClickWithType callback with type code 7 and the position. refreshData replaces the
 * list and redraws all rows.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.view.view.WordWrapView;

import java.util.List;

public class HomeExamAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<ExamReferenceBean> hotExamReferenceList;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public HomeExamAdapter(Context context, List<ExamReferenceBean> hotExamReferenceList, RVOnItemOnClickWithType rvOnItemOnClickWithType){
        this.context=context;
        this.hotExamReferenceList=hotExamReferenceList;
        this.rvOnItemOnClickWithType=rvOnItemOnClickWithType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_exam,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cover is center-cropped with a corner radius of 6, which is passed to Imagehelper.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,hotExamReferenceList.get(position).getCoverImg(),6).toImageView(((ViewHolder)holder).exam_cover);
        ((ViewHolder)holder).exam_title.setText(hotExamReferenceList.get(position).getTitle());
        ((ViewHolder)holder).exam_cover_title.setText(hotExamReferenceList.get(position).getTitle());
        // Tags are rebuilt only when present. The reused row's old tags are cleared first, so null
        // tags leave the tag view empty.
        if (((ViewHolder)holder).word_wrap_view.getChildCount() > 0) {//清除复用视图中的旧标签
            ((ViewHolder)holder).word_wrap_view.removeAllViews();
        }
        if (hotExamReferenceList.get(position).getTags() != null) {
            // One TextView is created per tag on every bind, so a row with 3 tags adds 3 new views
            // each time it is bound; the clearing above keeps them from piling up.
            for (int i = 0; i < hotExamReferenceList.get(position).getTags().size(); i++) {
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_exam_tag);
                // parseColor reads this as #AARRGGBB, so the leading FF makes the text fully
                // opaque.
                textView.setTextColor(Color.parseColor("#FFFF8F0A"));
                // The one-argument setTextSize uses scaled pixels, so 12 follows the user's font
                // scale.
                textView.setTextSize(12);
                textView.setText(hotExamReferenceList.get(position).getTags().get(i).getName());
                ((ViewHolder)holder).word_wrap_view.addView(textView);
            }
        }
        // The listener is registered again on each bind, so a recycled row reports its current
        // position.
        holder.itemView.setOnClickListener(v-> rvOnItemOnClickWithType.RvOnItemClickWithType(7,position));
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called on it directly.
        return hotExamReferenceList.size();
    }

    public void refreshData(List<ExamReferenceBean> hotExamReferenceList) {
        this.hotExamReferenceList = hotExamReferenceList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView exam_cover;

        TextView exam_title;

        TextView exam_cover_title;

        /**
         * Receives the tag TextViews that onBindViewHolder adds.
         */
        WordWrapView word_wrap_view;

        public ViewHolder(View itemView) {
            super(itemView);
            exam_cover = (ImageView) itemView.findViewById(R.id.exam_cover);
            exam_title = (TextView) itemView.findViewById(R.id.exam_title);
            exam_cover_title = (TextView) itemView.findViewById(R.id.exam_cover_title);
            word_wrap_view = (WordWrapView) itemView.findViewById(R.id.word_wrap_view);
        }
    }
}
