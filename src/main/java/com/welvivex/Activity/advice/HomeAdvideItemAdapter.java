/*
 * Binds the hot problem entries of HomeTalkLableBean into item_advide rows, filling the same
 * fields as AdvideItemAdapter from a different bean type. Row, play and personal taps are
 * forwarded, with the row position, as codes 11, 12 and 13 to the RVOnItemOnClickWithType given at
 * construction; these differ from AdvideItemAdapter's 3, 4 and 5. Unlike that adapter, a hidden
 * personal area keeps its space in the row.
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
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.TimeUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class HomeAdvideItemAdapter extends RecyclerView.Adapter {

    private List<HomeTalkLableBean.DataBean.HotProblemBean> allList;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Codes passed to RvOnItemClickWithType: 11 for a tap on the whole row, 12 for the play area,
     * 13 for the personal area.
     */
    public static final int CLICK_ITEM_TYPE = 11;
    public static final int CLICK_PLAY_TYPE = 12;
    public static final int CLICK_PERSONAL_TYPE = 13;
    /**
     * Fixed at construction; controls item_personal visibility in every row.
     */
    private final boolean showUserInfo;
    public HomeAdvideItemAdapter(Context context, List<HomeTalkLableBean.DataBean.HotProblemBean> allList, RVOnItemOnClickWithType rvOnItemOnClick, boolean showUserInfo) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder holder1= (MyViewHolder) holder;

        holder1.item_ask_title.setText(allList.get(position).getContent());
        // Keeps only the first ten characters of createTime; a shorter string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        holder1.item_ask_date.setText(allList.get(position).getCreateTime().substring(0,10));
        holder1.tv_user_name.setText(allList.get(position).getToUserName());
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,allList.get(position).getToUserPhotoUrl(),6).toImageView(holder1.iv_head_img);
        // The grade is made a string by concatenating it with "" before CommonMethod.getGradeInfo
        // joins it with school, department and education into one label.
        holder1.tv_department.setText(CommonMethod.getGradeInfo(allList.get(position).getToUserSchool(),allList.get(position).getToUserDepartment(),allList.get(position).getToUserGrade()+"",allList.get(position).getToUserEducation()));

        // INVISIBLE hides item_personal but keeps its space, so every row has the same layout
        // whether or not user info is shown.
        if (showUserInfo==true){
            holder1.item_personal.setVisibility(View.VISIBLE);
        }else {
            holder1.item_personal.setVisibility(View.INVISIBLE);
        }

        // The listeners are replaced on every bind, so a recycled row reports the position it was
        // most recently bound to.
        holder1.item_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is never reassigned in this method, which lets these anonymous
                // listeners capture it without a final modifier.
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
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClickWithType(CLICK_PLAY_TYPE,position);
            }
        });
        // The cast to int drops any fraction or high bits of the time length before
        // TimeUtil.secToTime formats it.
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
        View item_view_play;
        CircleImageView iv_head_img;
        TextView item_ask_title;
        View item_personal;
        public MyViewHolder(View itemView) {
            super(itemView);

            item_advide_time=itemView.findViewById(R.id.item_advide_time);
            item_ask_date=itemView.findViewById(R.id.item_ask_date);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            tv_department=itemView.findViewById(R.id.tv_department);
            item_play_btn=itemView.findViewById(R.id.item_play_btn);
            item_view_play=itemView.findViewById(R.id.item_view_play);
            iv_head_img=itemView.findViewById(R.id.iv_head_img);
            item_ask_title=itemView.findViewById(R.id.item_ask_title);
            item_personal=itemView.findViewById(R.id.item_personal);
        }
    }
}
