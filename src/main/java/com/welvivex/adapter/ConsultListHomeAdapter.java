/*
 * Lists people from UserOfSchoolOrMajorBean entries, showing an avatar, a name and a school line
 * built by CommonMethod.getGradeInfo. Each row has two tap targets. A tap on the whole row reports
 * a code that depends on the adapter's type field, and a tap on the contact view always reports 4.
 * The listener receives the code and the row position and decides what to open.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.UserOfSchoolOrMajorBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class ConsultListHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserOfSchoolOrMajorBean.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Sets the code reported for row taps: 0 gives 1, 1 gives 2, and any other value gives 3.
     */
    private int type = 0;

    public ConsultListHomeAdapter(Context context, List<UserOfSchoolOrMajorBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick, int type) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_consult, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Only a photo path that is both non-null and non-empty is loaded, with a center crop and
        // a radius argument of 5. Otherwise an empty path is loaded into the same view, so a
        // recycled row does not keep the previous person's avatar.
        if (list.get(position).getPhotoUrl() != null && !TextUtils.isEmpty(list.get(position).getPhotoUrl())) {
            myHolder.consult_cover.setVisibility(View.VISIBLE);
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getPhotoUrl(), 5).toImageView(myHolder.consult_cover);
        } else {
            Imagehelper.getInstance().setting(context, "").toImageView(myHolder.consult_cover);
        }
        myHolder.tvName.setText(list.get(position).getName());
        myHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, an adapter built with type 1 calls RvOnItemClickWithType(2,
                // position) when a row is tapped.
                if (type == 0) {
                    rvOnItemOnClick.RvOnItemClickWithType(1, position);
                } else if (type == 1) {
                    rvOnItemOnClick.RvOnItemClickWithType(2, position);

                } else
                    rvOnItemOnClick.RvOnItemClickWithType(3, position);

            }
        });

        myHolder.tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 is the same whatever the adapter's type, which keeps contact taps apart
                // from row taps 1 to 3.
                rvOnItemOnClick.RvOnItemClickWithType(4, position);
            }
        });

        // getGrade() is joined with "" so it is passed as a String alongside school, department
        // and education.
        myHolder.tvSchoolMsg.setText(CommonMethod.getGradeInfo(list.get(position).getSchool(), list.get(position).getDepartment(), list.get(position).getGrade() + "", list.get(position).getEducation()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is the row count.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView consult_cover;
        TextView tvName, tvSchoolMsg, tv_contact;
        LinearLayout item_all;

        public MyViewHolder(View itemView) {
            super(itemView);
            consult_cover = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSchoolMsg = (TextView) itemView.findViewById(R.id.consult_user_school);
            item_all = (LinearLayout) itemView.findViewById(R.id.item_all);
            tv_contact = itemView.findViewById(R.id.tv_contact);
        }
    }
}
