/*
 * Binds a list of AdvideItemBean.DataBean entries into item_advide rows for a RecyclerView,
 * showing the content, the creation time, the toUser name, photo and grade info, and a formatted
 * time length. Taps are not handled here: each row forwards a type code and its adapter position
 * to the RVOnItemOnClickWithType passed in, and that listener decides what a row, play or personal
 * tap does. The list is held by reference, so changes the owner makes to it show once the adapter
 * is notified.
 */
package com.welvivex.Activity.advice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.AdvideItemBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.TimeUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class AdvideItemAdapter extends RecyclerView.Adapter {

    private List<AdvideItemBean.DataBean> allList;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Codes passed as the first argument to RvOnItemClickWithType: 3 for a tap on the whole row, 4
     * for the play area, 5 for the personal area.
     */
    public static final int CLICK_ITEM_TYPE = 3;
    public static final int CLICK_PLAY_TYPE = 4;
    public static final int CLICK_PERSONAL_TYPE = 5;
    /**
     * Fixed at construction; decides in every row whether item_personal is shown or removed from
     * the layout.
     */
    private final boolean showUserInfo;
    public AdvideItemAdapter(Context context, List<AdvideItemBean.DataBean> allList, RVOnItemOnClickWithType rvOnItemOnClick, boolean showUserInfo) {
        this.allList = allList;
        this.context = context;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.showUserInfo = showUserInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_advide, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder holder1= (MyViewHolder) holder;
        holder1.item_ask_title.setText(allList.get(position).getContent());
        // Keeps only the first ten characters of createTime; a shorter string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        holder1.item_ask_date.setText(allList.get(position).getCreateTime().substring(0,10));
        holder1.tv_user_name.setText(allList.get(position).getToUserName());

        // Loads the toUser photo URL into iv_head_img through Imagehelper, passing 6 as the radius
        // argument.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,allList.get(position).getToUserPhotoUrl(),6).toImageView(holder1.iv_head_img);
        // The grade is turned into a string by concatenating it with "" before
        // CommonMethod.getGradeInfo combines it with school, department and education into one
        // label.
        holder1.tv_department.setText(CommonMethod.getGradeInfo(allList.get(position).getToUserSchool(),allList.get(position).getToUserDepartment(),allList.get(position).getToUserGrade()+"",allList.get(position).getToUserEducation()));
        // GONE removes item_personal from the layout, so rows without user info collapse that
        // space instead of leaving a gap.
        if (showUserInfo==true){
            holder1.item_personal.setVisibility(View.VISIBLE);
        }else {
            holder1.item_personal.setVisibility(View.GONE);
        }
        // All three listeners are replaced on every bind, so a recycled row reports the position
        // it was most recently bound to.
        holder1.item_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClickWithType(CLICK_PERSONAL_TYPE,position);
            }
        });
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                rvOnItemOnClick.RvOnItemClickWithType(CLICK_ITEM_TYPE,position);
            }
        });
        holder1.item_view_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                rvOnItemOnClick.RvOnItemClickWithType(CLICK_PLAY_TYPE,position);
            }
        });
        // The cast to int drops any fraction or high bits of the time length before
        // TimeUtil.secToTime formats it for display.
        holder1.item_advide_time.setText(TimeUtil.secToTime((int) allList.get(position).getTimeLength()));
    }

    @Override
    public int getItemCount() {
        // Reads the list size at call time, so the count follows changes made to the shared list.
        return allList.size();
    }
    /**
     * Looks up the row's child views once per inflated row, so binding needs no findViewById
     * calls.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_advide_time;
        TextView item_ask_date;
        TextView tv_user_name;
        TextView tv_department;
        ImageView item_play_btn;
        CircleImageView iv_head_img;
        TextView item_ask_title;
        View item_personal;
        View item_view_play;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_advide_time=itemView.findViewById(R.id.item_advide_time);
            item_ask_date=itemView.findViewById(R.id.item_ask_date);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            tv_department=itemView.findViewById(R.id.tv_department);
            item_play_btn=itemView.findViewById(R.id.item_play_btn);
            iv_head_img=itemView.findViewById(R.id.iv_head_img);
            item_ask_title=itemView.findViewById(R.id.item_ask_title);
            item_personal=itemView.findViewById(R.id.item_personal);
            item_view_play=itemView.findViewById(R.id.item_view_play);
        }
    }
}
