/*
 * Lists talks in one of three modes fixed at construction: a general or search list, the user's
 * released talks, or bought talks. The mode picks the layout through getItemViewType,
 * onCreateViewHolder maps that view type to a holder class, and onBindViewHolder then branches on
 * the holder class rather than on the mode. Taps on a row are reported with GOTO_DETAIL and the
 * position. In the general list the title highlights the current search text set through
 * setSearchBy.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

public class SearchExamListAdapter extends RecyclerView.Adapter {
    /**
     * Mode values passed as the constructor's type argument; they are separate from the view types
     * 1 and 2 returned by getItemViewType.
     */
    public static final int TALK_LIST = 0;
    public static final int MYRELEASETALK_LIST = 1;
    public static final int BUYTALK_LIST = 2;
    /**
     * Type codes sent to RvOnItemClickWithType together with the row position.
     */
    public static final int GOTO_DETAIL = 0;
    public static final int GOTO_EVALUA = 1;
    /**
     * Starts empty and is replaced only through setSearchBy; it is read at bind time in the
     * TALK_LIST mode.
     */
    private String searchBy= "";
    private Context context;
    private List<TalkListBean.DataBean> list;
    private int type;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public SearchExamListAdapter(Context context, List<TalkListBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 1 is returned only for the bought-talks mode, so every other mode gets the
        // general item layout and MyViewHolder.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_talk_my_buy_list, parent, false);
            holder = new MyBuyViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_talk_list, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;

            Imagehelper.getInstance().settingWithPath(context,list.get(position).getCoverImg()).toImageView(holder1.talk_cover);
            holder1.talk_title.setText(list.get(position).getTitle());
            holder1.user_name.setText(list.get(position).getUserName());
            holder1.listen_count.setText(list.get(position).getPlayCount() + "听过");
            // The price always shows two decimals, e.g. 12.5 becomes ¥12.50 and 3 becomes ¥3.00.
            DecimalFormat df = new DecimalFormat("0.00");
            String price = df.format(list.get(position).getPrice());
            holder1.price_buy.setText("¥" + price);
            //ViewOnClick
            holder1.constr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });
            // Each mode sets price and evaluation visibility and clears the evaluation listener
            // explicitly, since a recycled holder would otherwise keep state from an earlier bind.
            if (type == MYRELEASETALK_LIST) {
                holder1.price_buy.setVisibility(View.VISIBLE);
                holder1.sign_evalua.setVisibility(View.GONE);
                holder1.sign_evalua.setOnClickListener(null);
            } else if (type == TALK_LIST) {
                holder1.price_buy.setVisibility(View.VISIBLE);
                holder1.sign_evalua.setVisibility(View.GONE);
                holder1.sign_evalua.setOnClickListener(null);
                // Replaces the plain title set above with one that marks the search text, built by
                // CommonMethod from searchBy.
                holder1.talk_title.setText(CommonMethod.getSpannableString(context,searchBy,list.get(position).getTitle()));
            } else if (type == BUYTALK_LIST) {
                // Both outcomes of the evaluation flag hide the price and the evaluation label in
                // this mode.
                if (list.get(position).getIsEvaluate() == 0) {
                    holder1.price_buy.setVisibility(View.GONE);
                    holder1.sign_evalua.setVisibility(View.GONE);
                    holder1.sign_evalua.setOnClickListener(null);
                } else {
                    holder1.price_buy.setVisibility(View.GONE);
                    holder1.sign_evalua.setVisibility(View.GONE);
                    holder1.sign_evalua.setOnClickListener(null);
                }
            }
        } else {
            // Reached only for view type 1, so the cast to MyBuyViewHolder matches the holder
            // created for the bought-talks layout.
            MyBuyViewHolder holder1 = (MyBuyViewHolder) holder;
            // The cover is loaded center-cropped with a corner radius argument of 5.
            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context, list.get(position).getCoverImg(),5).toImageView(holder1.talk_cover);
            holder1.talk_title.setText(list.get(position).getTitle());
            holder1.talk_user_name.setText(list.get(position).getUserName());
            // School, department and grade are converted to strings and combined with education
            // into one line by CommonMethod.
            holder1.talk_user_school.setText(CommonMethod.getGradeInfo(list.get(position).getUserSchool() + "", list.get(position).getUserDepartment() + "", list.get(position).getUserGrade() + "",list.get(position).getUserEducation()));
            holder1.talk_status.setText("立即学习");
            // The study button and the whole row both report GOTO_DETAIL, so either one opens the
            // same detail action.
            holder1.talk_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });
            holder1.constr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClick.RvOnItemClickWithType(GOTO_DETAIL, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the mode, so all rows in one adapter share a single view type.
        if (type == BUYTALK_LIST) {
            return 1;//我购买的
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title, listen_count, user_name, price_buy, sign_evalua;
        RelativeLayout constr_all;

        public MyViewHolder(View itemView) {
            super(itemView);
            talk_cover = (ImageView) itemView.findViewById(R.id.talk_cover);
            talk_title = (TextView) itemView.findViewById(R.id.talk_title);
            listen_count = (TextView) itemView.findViewById(R.id.listen_count);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            price_buy = (TextView) itemView.findViewById(R.id.price_buy);
            sign_evalua = (TextView) itemView.findViewById(R.id.sign_evalua);
            constr_all = itemView.findViewById(R.id.constr_all);

        }
    }

    class MyBuyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title, talk_user_name, talk_user_school, talk_status;
        ConstraintLayout constr_all;

        public MyBuyViewHolder(View itemView) {
            super(itemView);
            talk_cover = (ImageView) itemView.findViewById(R.id.talk_cover);
            talk_title = (TextView) itemView.findViewById(R.id.talk_title);
            talk_user_name = (TextView) itemView.findViewById(R.id.talk_user_name);
            talk_user_school = (TextView) itemView.findViewById(R.id.talk_user_school);
            talk_status = (TextView) itemView.findViewById(R.id.talk_status);
            constr_all = itemView.findViewById(R.id.constr_all);
        }
    }
    /**
     * Does not rebind rows itself, so rows already on screen keep their previous highlighting
     * until they are bound again.
     */
    public void setSearchBy(String searchBy){
        this.searchBy=searchBy;
    }

}
