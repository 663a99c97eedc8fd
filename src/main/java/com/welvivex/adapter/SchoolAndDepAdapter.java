/*
 * Shows either a school list or a department list in a RecyclerView, one name per row, and reports
 * taps to a callback with a type code. The mode depends on which list is null. A null school list
 * with a non-null department list means department mode, and anything else means school mode.
 * onBindViewHolder, getItemCount and the click handler all use the same test, so they always
 * agree.
 */
package com.welvivex.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.R;
import com.welvivex.bean.GetDepartmentListBean;
import com.welvivex.bean.GetSchoolListBean;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.List;

public class SchoolAndDepAdapter extends RecyclerView.Adapter<SchoolAndDepAdapter.MyViewHolder> {
    private Context mContext;
    private List<GetSchoolListBean.DataBean> list;
    private List<GetDepartmentListBean.DataBean> beanList;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public SchoolAndDepAdapter(Context mContext, List<GetSchoolListBean.DataBean> list, List<GetDepartmentListBean.DataBean> beanList, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.mContext = mContext;
        this.list = list;
        this.beanList = beanList;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row XML's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_schoolanddep, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (list == null && beanList != null) {
            holder.txt_school.setText(beanList.get(position).getName() + "");
        } else {
            holder.txt_school.setText(list.get(position).getName() + "");
        }
        // The bound position is captured in the listener, so the callback receives the index into
        // whichever list is being shown.
        holder.txt_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 2: department item, type 1: school item
                if (list == null && beanList != null) {
                    rvOnItemOnClick.RvOnItemClickWithType(2, position);
                } else {
                    rvOnItemOnClick.RvOnItemClickWithType(1, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, list null and beanList holding three departments gives three rows. If both
        // lists are null, the else branch calls size on null and throws NullPointerException, so
        // callers must pass at least one list.
        if (list == null && beanList != null) {
            return beanList.size();
        } else {
            return list.size();
        }

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_school;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_school = itemView.findViewById(R.id.txt_scanddep);
        }
    }
}
