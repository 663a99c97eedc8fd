/*
 * Shows talk entries in one of two row styles, chosen once for the whole adapter by the
 * constructor's type. getItemViewType returns that type for every row, so onCreateViewHolder
 * builds an owner-style MyOwnerViewHolder when it is 0 and a home-style MyViewHolder otherwise.
 * onBindViewHolder branches on the holder's class. Both styles show cover, title, play count and
 * price and send row taps to the RvOnItemClick callback. The owner style adds a release time and a
 * review status label. The list is stored by reference and must be non-null, because getItemCount
 * calls size() on it directly.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

public class MyTalkListAdapter extends RecyclerView.Adapter {

    private Context context;
    private RVOnItemOnClick rvOnItemOnClick;
    private List<TalkListBean.DataBean> list;
    // 0 我的列表样式
    // 其他 首页列表样式
    private int type;

    /**
     * Stores the arguments as given; the type is not checked, and any non-zero value selects the
     * home style.
     */
    public MyTalkListAdapter(Context context, List<TalkListBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick,int type) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // viewType always equals the adapter's type, so a single adapter never mixes the two
        // layouts.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_talk_owner, parent, false);
            holder = new MyOwnerViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_talk_list, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // The cover is loaded on every bind with a centre crop and a corner radius of 5, and
            // it is never hidden, unlike the consult list's cover.
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getCoverImg(),5).toImageView(holder1.talk_cover);
            holder1.talk_title.setText(list.get(position).getTitle());
            // The play count is followed directly by the text "听过", for example "12听过".
            holder1.talk_listen_count.setText(list.get(position).getPlayCount() + "听过");
            // The price always shows two decimals, so 5 becomes "¥5.00" and 0.5 becomes "¥0.50";
            // this style has no half-price branch.
            String price = (new DecimalFormat("0.00")).format(list.get(position).getPrice());
            holder1.talk_price.setText("¥" + price);
            // Replaces any listener left on a recycled row and reports the position it was bound
            // at.
            holder1.item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });
            holder1.user_name.setText(list.get(position).getUserName());
            // The grade becomes a string by concatenating it with "" before it is passed to
            // CommonMethod.getGradeInfo with school, department and education.
            holder1.talk_user_school.setText(CommonMethod.getGradeInfo(list.get(position).getUserSchool(),list.get(position).getUserDepartment(),list.get(position).getUserGrade()+"",list.get(position).getUserEducation()));
        } else {
            // The cast holds because only the two holder classes created above reach this method.
            MyOwnerViewHolder holder1 = (MyOwnerViewHolder) holder;
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getCoverImg(),5).toImageView(holder1.talk_cover);
            holder1.talk_title.setText(list.get(position).getTitle());
            holder1.talk_listen_count.setText(list.get(position).getPlayCount() + "听过");
            String price = (new DecimalFormat("0.00")).format(list.get(position).getPrice());
            holder1.talk_price.setText("¥" + price);
            // createTime is shown unchanged after the release-time label.
            holder1.talk_release_time.setText("发布时间:" + list.get(position).getCreateTime());
            holder1.item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });
            // 0被驳回 1已通过 2审核中
            if (list.get(position).getStatusX() == 0) {
                holder1.talk_status.setVisibility(View.VISIBLE);
                holder1.talk_status.setText("被驳回");
            } else if (list.get(position).getStatusX() == 1) {
                holder1.talk_status.setVisibility(View.VISIBLE);
                holder1.talk_status.setText("已通过");
            } else if (list.get(position).getStatusX() == 2) {
                holder1.talk_status.setVisibility(View.VISIBLE);
                holder1.talk_status.setText("审核中");
            }
        }
    }

    /**
     * Returns one value for all positions, which is what fixes the row style per adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Home-style holder; the user name view is found under the id talk_user_name.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title;
        TextView talk_listen_count;
        TextView user_name;
        TextView talk_user_school;
        TextView talk_price;
        ConstraintLayout item_all;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            talk_cover = itemView.findViewById(R.id.talk_cover);
            talk_title = itemView.findViewById(R.id.talk_title);
            talk_listen_count = itemView.findViewById(R.id.talk_listen_count);
            user_name = itemView.findViewById(R.id.talk_user_name);
            talk_user_school = itemView.findViewById(R.id.talk_user_school);
            talk_price = itemView.findViewById(R.id.talk_price);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }

    /**
     * Owner-style holder, which adds the release time and status views and has no user name or
     * school views.
     */
    class MyOwnerViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title;
        TextView talk_listen_count;
        TextView talk_price;
        TextView talk_release_time;
        ConstraintLayout item_all;
        TextView talk_status;

        public MyOwnerViewHolder(@NonNull View itemView) {
            super(itemView);
            talk_cover = itemView.findViewById(R.id.talk_cover);
            talk_title = itemView.findViewById(R.id.talk_title);
            talk_listen_count = itemView.findViewById(R.id.talk_listen_count);
            talk_price = itemView.findViewById(R.id.talk_price);
            talk_release_time = itemView.findViewById(R.id.talk_release_time);
            item_all = itemView.findViewById(R.id.item_all);
            talk_status = itemView.findViewById(R.id.talk_status);
        }
    }
}
