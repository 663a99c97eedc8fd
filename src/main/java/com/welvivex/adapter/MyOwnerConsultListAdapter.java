/*
 * Shows consult-service entries in one of two row styles, and the style is fixed for the whole
 * adapter by the type passed to the constructor. getItemViewType returns that type for every
 * position. onCreateViewHolder therefore builds an owner-style MyOwnerViewHolder when it is 0 and
 * a home-style MyViewHolder otherwise, and onBindViewHolder branches on the holder's class to fill
 * the matching views. Both styles show a cover, category, title and a full or half price, and pass
 * taps to the RvOnItemClick callback with the bound position. The list is stored by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

public class MyOwnerConsultListAdapter extends RecyclerView.Adapter {
    private Context context;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * Read directly by every bind and by getItemCount, so it must be non-null for the adapter to
     * work.
     */
    private List<GetUserConsultServiceListBean.DataBean.ConsultServiceListBean> list;
    // 0 我的服务列表样式
    // 其他 首页列表样式
    private int type;

    /**
     * Stores its arguments without checks; type is read only through getItemViewType, so changing
     * it later would need a full refresh to take effect.
     */
    public MyOwnerConsultListAdapter(Context context, List<GetUserConsultServiceListBean.DataBean.ConsultServiceListBean> list, RVOnItemOnClick rvOnItemOnClick, int type) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // viewType is always the adapter's own type here, because getItemViewType ignores the
        // position; for example, type 3 takes this else branch like any other non-zero value.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_owner_consult, parent, false);
            holder = new MyOwnerViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_consult, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each adapter creates only one holder class, so every row of a given list takes the same
        // branch.
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // The cover is set VISIBLE again on every bind because a recycled row may have been
            // hidden by an earlier item with no image; GONE lets the text views take the freed
            // space.
            if (list.get(position).getIndexImg() != null && !TextUtils.isEmpty(list.get(position).getIndexImg())) {
                holder1.consult_cover.setVisibility(View.VISIBLE);
                // Loads the index image path with a centre crop and a corner radius of 5.
                Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getIndexImg(),5).toImageView(holder1.consult_cover);
            } else {
                holder1.consult_cover.setVisibility(View.GONE);
            }
            holder1.consult_object.setText(list.get(position).getCategoryName());
            holder1.consult_title.setText(list.get(position).getTitle());
            holder1.user_name.setText(list.get(position).getUserName());
            holder1.consult_time_length.setText("时长: "+list.get(position).getTimeLength()+"小时");
            // 0 means full price, and any other value shows half price. For example, a price of 99
            // shows "¥49.50" with "99.00" struck through beside it.
            if (list.get(position).getIsHalfPrice() == 0) {
                String price = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice());
                holder1.consult_price.setText("¥" + price);
                // Hidden explicitly because a recycled row may still show the struck-through
                // original price from a half-price item.
                holder1.consult_price_original.setVisibility(View.GONE);
            } else {
                String priceOriginal = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice());
                // The "0.00" pattern always gives two decimals and at least one integer digit, so
                // 1 / 2.0 = 0.5 becomes "0.50".
                String price = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice() / 2.0);
                holder1.consult_price.setText("¥" + price);
                holder1.consult_price_original.setText(priceOriginal);
                holder1.consult_price_original.setVisibility(View.VISIBLE);
                holder1.consult_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // A new listener replaces the old one on each bind, so a recycled row reports the
            // position it was last bound to.
            holder1.item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });
            // The grade is turned into a string by concatenating it with "" before it is passed
            // with school, department and education to CommonMethod.getGradeInfo.
            holder1.consult_user_school.setText(CommonMethod.getGradeInfo(list.get(position).getUserSchool(),list.get(position).getUserDepartment(),list.get(position).getUserGrade()+"",list.get(position).getUserEducation()));
        } else {
            // The cast holds because onCreateViewHolder creates only these two holder classes.
            MyOwnerViewHolder holder1 = (MyOwnerViewHolder) holder;
            if (list.get(position).getIndexImg() != null && !TextUtils.isEmpty(list.get(position).getIndexImg())) {
                holder1.consult_cover.setVisibility(View.VISIBLE);
                Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getCoverImg(),5).toImageView(holder1.consult_cover);
            } else {
                holder1.consult_cover.setVisibility(View.GONE);
            }
            holder1.consult_object.setText(list.get(position).getCategoryName());
            holder1.consult_title.setText(list.get(position).getTitle());
            // createTime is shown exactly as received after the label, with no date reformatting.
            holder1.consult_release_time.setText("发布时间:" + list.get(position).getCreateTime());
            if (list.get(position).getIsHalfPrice() == 0) {
                String price = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice());
                holder1.consult_price.setText("¥" + price);
                holder1.consult_price_original.setVisibility(View.GONE);
            } else {
                String priceOriginal = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice());
                String price = (new DecimalFormat("0.00")).format(list.get(position).getConsultPrice() / 2.0);
                holder1.consult_price.setText("¥" + price);
                holder1.consult_price_original.setText(priceOriginal);
                holder1.consult_price_original.setVisibility(View.VISIBLE);
                holder1.consult_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder1.item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each row maps one-to-one onto a list element.
        return list.size();
    }

    /**
     * Holds the home-style row's views, found once per inflated layout so that binds can reuse
     * them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView consult_cover;
        TextView consult_object;
        TextView consult_title;
        TextView user_name;
        TextView consult_time_length;
        TextView consult_price;
        TextView consult_price_original;
        ConstraintLayout item_all;
        TextView consult_user_school;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            consult_cover = itemView.findViewById(R.id.consult_cover);
            consult_title = itemView.findViewById(R.id.consult_title);
            consult_object = itemView.findViewById(R.id.consult_object);
            // The field name differs from its layout id, which is consult_user_name.
            user_name = itemView.findViewById(R.id.consult_user_name);
            consult_user_school = itemView.findViewById(R.id.consult_user_school);
            consult_time_length = itemView.findViewById(R.id.consult_time_length);
            consult_price = itemView.findViewById(R.id.consult_price);
            consult_price_original = itemView.findViewById(R.id.consult_price_original);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }

    /**
     * Holds the owner-style row's views, with a release time in place of the home style's user
     * name, school and time length.
     */
    class MyOwnerViewHolder extends RecyclerView.ViewHolder {
        ImageView consult_cover;
        TextView consult_object;
        TextView consult_title;
        TextView consult_release_time;
        TextView consult_price;
        TextView consult_price_original;
        ConstraintLayout item_all;

        public MyOwnerViewHolder(@NonNull View itemView) {
            super(itemView);
            consult_cover = itemView.findViewById(R.id.consult_cover);
            consult_title = itemView.findViewById(R.id.consult_title);
            consult_object = itemView.findViewById(R.id.consult_object);
            consult_release_time = itemView.findViewById(R.id.consult_release_time);
            consult_price = itemView.findViewById(R.id.consult_price);
            consult_price_original = itemView.findViewById(R.id.consult_price_original);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }

    /**
     * Returns the same value for every position, so RecyclerView keeps one kind of holder per
     * adapter instance.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }
}
