/*
 * Shows each SearchItemBean.DataBean as a row with its name and reports a tap on a row to an
 * RVOnItemOnClick as the row's position. The adapter keeps the caller's list by reference, so the
 * caller edits that list and calls notifyDataSetChanged to refresh the rows.
 */
package com.welvivex.Activity.selectschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.SearchItemBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

public class SearchSchoolAndDepartmentAdapter extends RecyclerView.Adapter<SearchSchoolAndDepartmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<SearchItemBean.DataBean> list;

    private RVOnItemOnClick rvOnItemOnClick;

    public SearchSchoolAndDepartmentAdapter(Context context, List<SearchItemBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        this.mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout width and height set on the item's root
        // are not applied inside the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_schoolanddep, null);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.txt_school.setText(list.get(position).getName() + "");

        // Only the text view takes clicks, not the whole row, and the position is the one the row
        // had when it was bound.
        holder.txt_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_school;


        public MyViewHolder(View itemView) {
            super(itemView);
            txt_school = (TextView) itemView.findViewById(R.id.txt_scanddep);
        }
    }
}
