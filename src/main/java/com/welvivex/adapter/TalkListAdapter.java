/*
 * Binds talk list entries to rows in one of two layouts, chosen by the list type passed to the
 * constructor. BUYTALK_LIST uses the compact purchased-item row; every other type uses the general
 * row with play count and price. Row taps go to the RVOnItemOnClickWithType callback as
 * GOTO_DETAIL with the bound position. The search text from setSearchBy is used only for TALK_LIST
 * rows, where it replaces the plain title with the text built by CommonMethod.getSpannableString.
 * The view type depends only on type, so all rows in one list share a layout.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 干货讲堂列表
 */
public class TalkListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TalkListBean.DataBean> list;
    /**
     * Holds one of TALK_LIST, MYRELEASETALK_LIST or BUYTALK_LIST; it is set only in the
     * constructor, so the row layout cannot change for the adapter's lifetime.
     */
    private int type;//讲堂列表类型
    /**
     * Read only while binding TALK_LIST rows.
     */
    private String searchBy = "";

    /**
     * Does not refresh the list; rows already on screen keep the old highlight until the caller
     * notifies the adapter and they are bound again.
     */
    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    /**
     * Values accepted for the constructor's type argument.
     */
    public static final int TALK_LIST = 0;//干货中心（干货讲堂）
    public static final int MYRELEASETALK_LIST = 1;//我发布的内容
    public static final int BUYTALK_LIST = 2;//我购买的讲堂

    /**
     * Action codes sent as the first argument of RvOnItemClickWithType.
     */
    public static final int GOTO_DETAIL = 0;//讲堂详情
    public static final int GOTO_EVALUA = 1;//评论

    private RVOnItemOnClickWithType rvOnItemOnClick;

    /**
     * Keeps the caller's list reference rather than a copy, so the caller changes the data in
     * place and then calls a notify method.
     */
    public TalkListAdapter(Context context, List<TalkListBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick, int type) {
        this.context = context;
        this.list = list;//数据源
        this.type = type;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }


    /**
     * viewType 1 comes from getItemViewType only for BUYTALK_LIST; any other value, in practice 2,
     * gets the general layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view2 = LayoutInflater.from(context).inflate(R.layout.item_talk_my_buy_list, parent, false);
            holder = new MyBuyViewHolder(view2);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_talk_list, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    /**
     * The holder's class, fixed by onCreateViewHolder, decides which branch binds the row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).talk_title.setText(list.get(position).getTitle());//标题
            ((MyViewHolder) holder).user_name.setText(list.get(position).getUserName());//用户名
            ((MyViewHolder) holder).listen_count.setText(list.get(position).getPlayCount() + "听过");//听的数量
            // The pattern always prints two decimals, padding with zeros: a price of 5 shows as
            // "5.00" and 12.5 as "12.50".
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            String filesize = df.format(list.get(position).getPrice());//返回的是String类型的
            ((MyViewHolder) holder).price_buy.setText("¥" + filesize);//价格
            // Loads the cover image from the bean's path into the row's image view.
            Imagehelper.getInstance().settingWithPath(context, list.get(position).getCoverImg()).toImageView(((MyViewHolder) holder).talk_cover);

            ((MyViewHolder) holder).constr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });

            // Holders are recycled across rows, so each type branch sets price and label
            // visibility explicitly instead of relying on earlier state.
            if (type == MYRELEASETALK_LIST) {//我发布的
                ((MyViewHolder) holder).price_buy.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).sign_evalua.setVisibility(View.GONE);
                ((MyViewHolder) holder).sign_evalua.setOnClickListener(null);
            } else if (type == TALK_LIST) {//干货讲堂
                ((MyViewHolder) holder).price_buy.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).sign_evalua.setVisibility(View.GONE);
                ((MyViewHolder) holder).sign_evalua.setOnClickListener(null);
                //设置高亮
                ((MyViewHolder) holder).talk_title.setText(CommonMethod.getSpannableString(context, searchBy, list.get(position).getTitle()));
            } else if (type == BUYTALK_LIST) {//我购买的
                if (list.get(position).getIsEvaluate() == 0) {//未评论
                    ((MyViewHolder) holder).price_buy.setVisibility(View.GONE);
                    ((MyViewHolder) holder).sign_evalua.setVisibility(View.GONE);
                    ((MyViewHolder) holder).sign_evalua.setOnClickListener(null);
                } else {//已评论
                    ((MyViewHolder) holder).price_buy.setVisibility(View.GONE);
                    ((MyViewHolder) holder).sign_evalua.setVisibility(View.GONE);
                    ((MyViewHolder) holder).sign_evalua.setOnClickListener(null);
                }
            }
        } else {//我购买的
            // Purchased-item row: the cover is center-cropped with a corner radius of 5.
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getCoverImg(), 5).toImageView(((MyBuyViewHolder) holder).talk_cover);
            ((MyBuyViewHolder) holder).talk_title.setText(list.get(position).getTitle());
            ((MyBuyViewHolder) holder).talk_user_name.setText(list.get(position).getUserName());//用户名
            // School, department and grade are turned into text by string concatenation before
            // being passed to getGradeInfo; education is passed unchanged.
            String info = CommonMethod.getGradeInfo(list.get(position).getUserSchool() + "", list.get(position).getUserDepartment() + "", list.get(position).getUserGrade() + "", list.get(position).getUserEducation());
            ((MyBuyViewHolder) holder).talk_user_school.setText(info);//用户学校专业信息
            ((MyBuyViewHolder) holder).talk_status.setText("立即学习");
            ((MyBuyViewHolder) holder).talk_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "立即学习" button and the whole row (below) send the same GOTO_DETAIL
                    // action.
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });
            ((MyBuyViewHolder) holder).constr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });

        }


    }


    /**
     * Ignores position: returns 1 for BUYTALK_LIST and 2 for any other type, matching the check in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (type == BUYTALK_LIST) {
            itemType = 1;
        } else {
            itemType = 2;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on every call, so it reflects the caller's changes.
        return list.size();
    }

    /**
     * 通用视图
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;//封面
        TextView talk_title;//标题
        TextView listen_count;//听过数量
        TextView user_name;//用户名
        TextView price_buy;//价格
        TextView sign_evalua;//签评标签
        /**
         * Row container that receives the detail tap listener.
         */
        RelativeLayout constr_all;

        /**
         * Looks up the child views once per inflated row, so binding does not search the view tree
         * again.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            talk_cover = (ImageView) itemView.findViewById(R.id.talk_cover);
            talk_title = (TextView) itemView.findViewById(R.id.talk_title);
            listen_count = (TextView) itemView.findViewById(R.id.listen_count);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            price_buy = (TextView) itemView.findViewById(R.id.price_buy);
            sign_evalua = (TextView) itemView.findViewById(R.id.sign_evalua);
            constr_all = (RelativeLayout) itemView.findViewById(R.id.constr_all);
        }
    }


    /**
     * Holder for item_talk_my_buy_list, used only when type is BUYTALK_LIST.
     */
    class MyBuyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;//封面
        TextView talk_title;//标题
        TextView talk_user_name;//用户名
        TextView talk_user_school;//学校专业信息
        TextView talk_status;//学习状态
        /**
         * Declared as ConstraintLayout here but as RelativeLayout in MyViewHolder; each cast has
         * to match the root view type in its layout file, or the constructor throws
         * ClassCastException.
         */
        ConstraintLayout constr_all;

        public MyBuyViewHolder(@NonNull View itemView) {
            super(itemView);
            talk_cover = (ImageView) itemView.findViewById(R.id.talk_cover);
            talk_title = (TextView) itemView.findViewById(R.id.talk_title);
            talk_user_name = (TextView) itemView.findViewById(R.id.talk_user_name);
            talk_user_school = (TextView) itemView.findViewById(R.id.talk_user_school);
            talk_status = (TextView) itemView.findViewById(R.id.talk_status);
            constr_all = (ConstraintLayout) itemView.findViewById(R.id.constr_all);
        }
    }

}
