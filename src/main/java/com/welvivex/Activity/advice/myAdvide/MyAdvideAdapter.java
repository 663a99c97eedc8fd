/*
 * Binds each MyAdvideBean.DataBean in the shared list to an item_my_advide row, choosing the
 * status icon and which buttons show from getStatusX. Clicks are not handled here. They are
 * forwarded as a type constant plus the row position to the RVOnItemOnClickWithType passed in,
 * which looks the row up again in the same list. The list is held by reference, so the owner
 * changes it and then calls a notify method to redraw.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.bean.MyAdvideBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.ClickUtil;
import com.welvivex.utils.TimeUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class MyAdvideAdapter extends RecyclerView.Adapter {

    private List<MyAdvideBean.DataBean> allList;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    /**
     * These are the click types passed as the first argument to RvOnItemClickWithType; the
     * receiver switches on them, so the values must stay distinct.
     */
    public static final int CLICK_TUIKUAN_TYPE = 1;
    public static final int CLICK_EVALUATE_TYPE = 2;
    public static final int CLICK_PAY_TYPE = 3;
    public static final int CLICK_ITEM_TYPE = 4;//点击问题详情
    public static final int CLICK_PLAY_TYPE = 5;//播放音频

    /**
     * Keeps the caller's list rather than a copy, so rows the owner adds show up once it notifies
     * the adapter.
     */
    public MyAdvideAdapter(Context context, List<MyAdvideBean.DataBean> allList, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.allList = allList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_advide, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.item_ask_title.setText(allList.get(position).getContent());
        // Keeps the first 16 characters of the creation time string and appends 提交; a string
        // shorter than 16 characters makes substring throw StringIndexOutOfBoundsException.
        holder1.item_ask_date.setText(allList.get(position).getCreateTime().substring(0, 16) + "提交");
        // The duration from getTimeLength is cast to int seconds and formatted by
        // TimeUtil.secToTime.
        holder1.item_advide_time.setText(TimeUtil.secToTime((int) allList.get(position).getTimeLength()));
        // Recycled holders keep the previous row's state, so the customer-service block is hidden
        // and the whole-row click is removed before the status branch decides what to show; only
        // statuses 1 and 3 turn these back on.
        holder1.kefu_rl.setVisibility(View.GONE);
        holder1.itemView.setOnClickListener(null);
        // Each branch sets the status icon and the visibility of item_tuikuan, item_view_play and
        // item_cut_line itself, because a recycled holder may still carry the values of another
        // status.
        if (allList.get(position).getStatusX() == 0) { //被驳回的
            holder1.img_status.setImageResource(R.drawable.ic_bohui);
            holder1.item_tuikuan.setVisibility(View.GONE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
        } else if (allList.get(position).getStatusX() == 1) { //未回答
            holder1.img_status.setImageResource(R.drawable.ic_no_answer);
            // item_tuikuan serves as either a refund button or a pay button, so its text,
            // background and color are set in every branch that shows it.
            holder1.item_tuikuan.setText("申请退款");
            holder1.item_tuikuan.setBackgroundResource(R.drawable.bg_fd4c19_border);
            holder1.item_tuikuan.setTextColor(Color.parseColor("#FD4C19"));
            holder1.item_tuikuan.setVisibility(View.VISIBLE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
            holder1.kefu_rl.setVisibility(View.VISIBLE);
            holder1.item_tuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtil.isNotFastClick filters rapid repeated taps, so one tap sends one
                    // refund request.
                    if (ClickUtil.isNotFastClick()) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_TUIKUAN_TYPE, position);
                    }
                }
            });
            // Opens WebViewActivity to contact customer service; this listener is attached only in
            // this branch, and the reset above hides the view for every other status.
            holder1.kefu_rl.setOnClickListener(view->{
                //联系客服
                WebViewActivity.startAction(context,12,"","");
            });
        } else if (allList.get(position).getStatusX() == 2) { //待审核的
            holder1.img_status.setImageResource(R.drawable.ic_daishenhe);
            holder1.item_tuikuan.setVisibility(View.GONE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
        } else if (allList.get(position).getStatusX() == 7) { //回答待审核
            holder1.img_status.setImageResource(R.drawable.ic_answer_daishenhe);
            holder1.item_tuikuan.setVisibility(View.GONE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
        } else if (allList.get(position).getStatusX() == 3) { //已回答
            holder1.img_status.setImageResource(R.drawable.ic_answered);
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while the play
            // control and divider are shown.
            holder1.item_tuikuan.setVisibility(View.INVISIBLE);
            holder1.item_view_play.setVisibility(View.VISIBLE);
            holder1.item_cut_line.setVisibility(View.VISIBLE);
            // Only answered rows are clickable as a whole; a tap opens the details, while the play
            // view sends CLICK_PLAY_TYPE.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_ITEM_TYPE, position);
                }
            });
            holder1.item_view_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_PLAY_TYPE, position);
                }
            });
        } else if (allList.get(position).getStatusX() == 4) { //已退款的
            holder1.img_status.setImageResource(R.drawable.ic_tk);
            holder1.item_tuikuan.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
            holder1.item_view_play.setVisibility(View.GONE);
        } else if (allList.get(position).getStatusX() == 6) { //未支付
            holder1.img_status.setImageResource(R.drawable.ic_weizhifu);
            holder1.item_tuikuan.setVisibility(View.VISIBLE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
            // This is the same button as in the refund case, but it is labelled 去付款 and reports
            // CLICK_PAY_TYPE, so the fragment starts payment instead of a refund.
            holder1.item_tuikuan.setText("去付款");
            holder1.item_tuikuan.setBackgroundResource(R.drawable.bg_fd4c19_border);
            holder1.item_tuikuan.setTextColor(Color.parseColor("#FD4C19"));
            holder1.item_tuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_PAY_TYPE, position);
                }
            });
        } else if (allList.get(position).getStatusX() == 5) { //拒绝回答
            holder1.img_status.setImageResource(R.drawable.ic_jjhuida);
            holder1.item_tuikuan.setText("申请退款");
            holder1.item_tuikuan.setBackgroundResource(R.drawable.bg_fd4c19_border);
            holder1.item_tuikuan.setTextColor(Color.parseColor("#FD4C19"));
            holder1.item_tuikuan.setVisibility(View.VISIBLE);
            holder1.item_view_play.setVisibility(View.GONE);
            holder1.item_cut_line.setVisibility(View.INVISIBLE);
            // Rows whose answer was refused offer a refund through the same CLICK_TUIKUAN_TYPE as
            // unanswered rows.
            holder1.item_tuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_TUIKUAN_TYPE, position);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so the count reflects whatever the owner
        // added before it notified the adapter.
        return allList.size();
    }

    /**
     * Caches the row's child views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_advide_time;//咨询时间
        TextView item_ask_date;//提交时间
        TextView item_tuikuan;//退款按钮
        TextView tv_user_name;//用户名称
        TextView tv_department;//用户部门
        CircleImageView iv_head_img;//头像
        TextView item_ask_title;//标题
        View item_personal;
        ImageView img_status;
        View item_view_play;//播放
        View item_cut_line;//分割线
        RelativeLayout kefu_rl;//联系客服

        public MyViewHolder(View itemView) {
            super(itemView);
            item_advide_time = (TextView) itemView.findViewById(R.id.item_advide_time);
            item_ask_date = (TextView) itemView.findViewById(R.id.item_ask_date);
            item_tuikuan = (TextView) itemView.findViewById(R.id.item_tuikuan);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_department = (TextView) itemView.findViewById(R.id.tv_department);
            iv_head_img = (CircleImageView) itemView.findViewById(R.id.iv_head_img);
            item_ask_title = (TextView) itemView.findViewById(R.id.item_ask_title);
            item_personal = itemView.findViewById(R.id.item_personal);
            img_status = (ImageView) itemView.findViewById(R.id.img_status);
            item_view_play = itemView.findViewById(R.id.item_view_play);
            item_cut_line = itemView.findViewById(R.id.item_cut_line);
            kefu_rl = itemView.findViewById(R.id.kefu_rl);
        }
    }
}
