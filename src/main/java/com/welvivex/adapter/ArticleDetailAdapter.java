/*
 * Binds one comment per row: author photo, name, date shown as month-day, text, like count and
 * reply count, plus a preview of the first reply when there is one. The like icon and count colour
 * follow isThumbsUp. Taps are reported to the callback with the row position and a type: 1 for the
 * reply icon, 2 for the like area, 3 for the comment text, 4 for the "see more" line. A tap on the
 * author photo does not use the callback; it opens that user's personal page directly.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class ArticleDetailAdapter extends RecyclerView.Adapter<ArticleDetailAdapter.MyViewHolder> {

    private Context mContext;
    private List<ArticleInfoBean.DataBean.CommentsBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public ArticleDetailAdapter(Context context, List<ArticleInfoBean.DataBean.CommentsBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Loads the commenter's photo from its URL into the circular image view through
        // Httphelper.
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getUserPhoto(), holder.img_c_usericon);
        // Appending "" turns each value into a String before it reaches setText. The counts below
        // use the same pattern.
        holder.txt_c_username.setText(list.get(position).getFromUserName() + "");
        // string2DateString reformats the creation time with the pattern "MM-dd", so only month
        // and day are shown.
        holder.txt_c_time.setText(DateUtil.string2DateString(list.get(position).getCreateTime(), "MM-dd"));
        holder.txt_c_detail.setText(list.get(position).getContent() + "");
        holder.comment_love_count.setText(list.get(position).getThumbsUpCount() + "");
        holder.comment_preview_count.setText(list.get(position).getReplyCount() + "");
            // The reply preview shows only when the comment id is non-zero and its reply list is
            // non-null and non-empty. Every other case hides it, and each branch sets visibility
            // explicitly so a recycled holder does not keep the previous row's preview.
            if (list.get(position).getId() != 0) {
                if(list.get(position).getReplyList()==null){
                    holder.ll_comment_sub.setVisibility(View.GONE);
                }else{
                    if(list.get(position).getReplyList().size()>0){
                        holder.ll_comment_sub.setVisibility(View.VISIBLE);
                        // The preview is the first reply's author name, a colon and space, then
                        // its content. For example, author A with content "ok" shows "A: ok".
                        holder.txt_comment_sub.setText(list.get(position).getReplyList().get(0).getFromUserName()+": "+list.get(position).getReplyList().get(0).getContent());
                        holder.txt_c_subcount.setText("点击查看更多");
                    }else{
                        holder.ll_comment_sub.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.ll_comment_sub.setVisibility(View.GONE);
            }
        // An isThumbsUp of 0 means not liked and gives a grey count with the normal heart. Any
        // other value gives an orange count with the selected heart.
        if (list.get(position).getIsThumbsUp() == 0) {
            holder.comment_love_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_normal, holder.img_c_love);
        } else {
            holder.comment_love_count.setTextColor(mContext.getResources().getColor(R.color.color_FF8A00));
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_selected, holder.img_c_love);
        }
        holder.img_c_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(1, position);
            }
        });
        // The like tap is taken on the whole like area rather than on the icon alone.
        holder.linear_comment_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(2, position);
            }
        });
        holder.txt_c_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(3, position);
            }
        });
        // Type 4 comes from the "see more" line, which is visible only while the reply preview is
        // shown.
        holder.txt_c_subcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(4, position);
            }
        });
        holder.img_c_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the commenter's personal page with the stored user id, bypassing the
                // callback.
                PresonalPageActivity.startAction(mContext,list.get(position).getFromUserId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holder for one comment row. The fields are bound once here, so binding only sets values and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_c_usericon;
        ImageView img_c_love;
        ImageView img_c_preview;
        TextView txt_c_username;
        TextView txt_c_time;
        TextView txt_c_detail;
        TextView txt_comment_sub;
        TextView comment_love_count;
        TextView comment_preview_count;
        TextView txt_c_sub;
        TextView txt_c_subcount;
        LinearLayout ll_comment_sub;
        RelativeLayout img_comment_preview_rela;
        RelativeLayout linear_comment_love;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_c_usericon = itemView.findViewById(R.id.img_comment_usericon);
            img_c_love = itemView.findViewById(R.id.img_comment_love);
            img_c_preview = itemView.findViewById(R.id.img_comment_preview);
            img_comment_preview_rela = itemView.findViewById(R.id.img_comment_preview_rela);
            txt_c_username = itemView.findViewById(R.id.txt_comment_username);
            txt_c_time = itemView.findViewById(R.id.txt_comment_time);
            txt_c_detail = itemView.findViewById(R.id.txt_comment_detail);
            txt_comment_sub = itemView.findViewById(R.id.txt_comment_sub);
            comment_love_count = itemView.findViewById(R.id.comment_love_count);
            comment_preview_count = itemView.findViewById(R.id.comment_preview_count);
            txt_c_sub = itemView.findViewById(R.id.txt_comment_sub);
            txt_c_subcount = itemView.findViewById(R.id.txt_comment_subcount);
            ll_comment_sub = itemView.findViewById(R.id.ll_comment_sub);
            linear_comment_love = itemView.findViewById(R.id.linear_comment_love);
        }
    }
}
