/*
 * Fills a RecyclerView with one row per DataBean in a list it shares with its caller. Each row
 * shows the content, a creation date, the other user's name, avatar, school details and a
 * duration. No navigation happens here: a tap on the personal area, the play area or the row
 * itself goes to the RvOnItemOnClickWithType callback as a type constant plus the row position,
 * and the callback decides what to open.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.MyBuyAdvideBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.TimeUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class MyBuyAdvideAdapter extends RecyclerView.Adapter {

    /**
     * Type codes passed as the first argument of RvOnItemClickWithType, so that one callback can
     * tell which part of a row was tapped by switching on these values.
     */
    public static final int CLICK_EVALUATE_TYPE = 1;//评价
    public static final int CLICK_PERSONAL_TYPE = 2;//个人主页
    public static final int CLICK_ITEM_TYPE = 3;//item
    public static final int CLICK_PLAY_TYPE = 4;//播放

    private Context context;
    /**
     * Held by reference, not copied: the owner mutates this same list and calls
     * notifyDataSetChanged, and getItemCount and every bind read it directly.
     */
    private List<MyBuyAdvideBean.DataBean> allList;

    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public MyBuyAdvideAdapter(Context context, List<MyBuyAdvideBean.DataBean> allList, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.allList = allList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_buy_advide, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        myHolder.item_ask_title.setText(allList.get(position).getContent());
        // Keeps only the first 10 characters of the creation time, so createTime must be non-null
        // and at least 10 characters long or this line throws.
        myHolder.item_ask_date.setText(allList.get(position).getCreateTime().substring(0, 10));
        myHolder.tv_user_name.setText(allList.get(position).getToUserName());
        // Loads the avatar through the shared Imagehelper instance, passing 6 as the radius
        // argument, into the circular image view of this holder.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, allList.get(position).getToUserPhotoUrl(), 6).toImageView(myHolder.iv_head_img);
        // The grade is turned into a String by concatenating it with an empty string, because
        // getGradeInfo takes it as its third text argument.
        myHolder.tv_department.setText(CommonMethod.getGradeInfo(allList.get(position).getToUserSchool(), allList.get(position).getToUserDepartment(), allList.get(position).getToUserGrade() + "", allList.get(position).getToUserEducation()));

        // Hidden on every bind, so a recycled holder cannot carry a visible evaluate control over
        // from an earlier row.
        myHolder.item_to_evaluate.setVisibility(View.GONE);
        myHolder.item_advide_time.setText(TimeUtil.secToTime((int) allList.get(position).getTimeLength()));


        // Listeners are reattached on each bind because holders are reused. Each one captures the
        // position of this bind. The owning fragment rebinds every row through
        // notifyDataSetChanged, so that index keeps pointing into the current list.
        myHolder.item_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_PERSONAL_TYPE, position);
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_ITEM_TYPE, position);
            }
        });
        myHolder.item_view_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_PLAY_TYPE, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so that binds work on cached
     * references instead of repeating findViewById.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_ask_title;
        CircleImageView iv_head_img;
        TextView tv_user_name;
        TextView tv_department;

        ImageView item_play_btn;
        TextView item_advide_time;

        TextView item_ask_date;
        TextView item_to_evaluate;

        View item_personal;
        View item_view_play;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_advide_time = itemView.findViewById(R.id.item_advide_time);
            item_ask_date = itemView.findViewById(R.id.item_ask_date);
            item_to_evaluate = itemView.findViewById(R.id.item_to_evaluate);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_department = itemView.findViewById(R.id.tv_department);
            item_play_btn = itemView.findViewById(R.id.item_play_btn);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            item_ask_title = itemView.findViewById(R.id.item_ask_title);

            item_personal = itemView.findViewById(R.id.item_personal);
            item_view_play = itemView.findViewById(R.id.item_view_play);
        }
    }
}
