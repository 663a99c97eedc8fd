/*
 * Binds a list of exam reference items into search result rows, each showing a cover image, a
 * cover title, a price and a title built from the current search text. The owner supplies the list
 * and a click callback at construction. It can swap the list through refreshData and set the
 * search text through setSearchBy. Each bind reads the list and the search text as they stand at
 * that moment.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

public class SearchExamAdapter extends RecyclerView.Adapter {

    private List<ExamReferenceBean> hotExamReferenceList;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    /**
     * Starts empty. setSearchBy does not rebind rows, so titles already on screen keep the old
     * text until the next bind or refresh.
     */
    private String searchBy = "";

    public SearchExamAdapter(Context context, List<ExamReferenceBean> hotExamReferenceList, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.hotExamReferenceList = hotExamReferenceList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    public void setSearchBy(String search) {
        searchBy = search;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_exam, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, hotExamReferenceList.get(position).getCoverImg(), 6).toImageView(viewHolder.exam_cover);
        viewHolder.exam_cover_title.setText(hotExamReferenceList.get(position).getTitle());
        // Always prints two decimals, with DecimalFormat's default half-even rounding for longer
        // fractions. A price of 12.5 shows as ¥12.50 and 3 as ¥3.00.
        DecimalFormat priceDecimalFormat = new DecimalFormat("0.00");
        String price = priceDecimalFormat.format(hotExamReferenceList.get(position).getPrice());
        viewHolder.exam_price.setText("¥" + price);

        viewHolder.exam_title.setText(CommonMethod.getSpannableString(context, searchBy, hotExamReferenceList.get(position).getTitle()));
        // The callback gets the fixed type 7 and the position captured when this row was bound,
        // not a position looked up at click time.
        holder.itemView.setOnClickListener((v) -> { rvOnItemOnClickWithType.RvOnItemClickWithType(7, position); });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return hotExamReferenceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView exam_cover;

        TextView exam_title;

        TextView exam_cover_title;

        TextView exam_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            exam_cover = itemView.findViewById(R.id.exam_cover);
            exam_title = itemView.findViewById(R.id.exam_title);
            exam_cover_title = itemView.findViewById(R.id.exam_cover_title);
            exam_price = itemView.findViewById(R.id.exam_price);
        }


    }

    /**
     * Keeps the given list by reference and rebinds every row. Later edits to that list show only
     * after another notify.
     */
    public void refreshData(List<ExamReferenceBean> hotExamReferenceList) {
        this.hotExamReferenceList = hotExamReferenceList;
        notifyDataSetChanged();
    }
}
