/*
 * Binds a list of comment records to RecyclerView rows inflated from item_comment. Each row shows
 * the avatar, name, date, text, like and reply counts, and a one-reply preview. Taps on the
 * preview icon, the like area, the comment text and the "see more" line go to the caller's
 * RvOnItemClickWithType callback as a type code plus row position, and the caller acts on them. A
 * tap on the avatar opens the poster's personal page directly. The adapter keeps the list
 * reference it was given, so the caller edits that list and then notifies the adapter.
 */
package com.welvivex.Activity.Article.news;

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
import com.welvivex.bean.NewsCommentBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewsCommentBean.DataBean> list;
    /**
     * Receives the type code and row position for each forwarded tap; the codes are assigned in
     * onBindViewHolder.
     */
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public NewsCommentAdapter(Context mContext, List<NewsCommentBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the RecyclerView's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getFromUserPhotoUrl(), holder.img_c_usericon);
        // String concatenation turns the value into text, so a null name is shown as the word
        // null.
        holder.txt_c_username.setText(list.get(position).getFromUserName() + "");

        // The MM-dd pattern asks DateUtil for a month-day string, with no year or time.
        holder.txt_c_time.setText(DateUtil.string2DateString(list.get(position).getCreateTime(), "MM-dd"));

        holder.txt_c_detail.setText(list.get(position).getContent() + "");
        //点赞
        holder.comment_love_count.setText(list.get(position).getThumbsupCount() + "");
        //预览评论
        holder.comment_preview_count.setText(list.get(position).getReplyCount() + "");

        // The reply preview appears only when the comment id is non-zero and a reply object is
        // present. Both branches set visibility because a recycled holder would otherwise keep the
        // previous row's state.
        if (list.get(position).getId() != 0 && list.get(position).getReply() != null) {
            holder.ll_comment_sub.setVisibility(View.VISIBLE);
            holder.txt_comment_sub.setText(list.get(position).getReply().getFromUserName() + ": " + list.get(position).getReply().getContent());
            // The "see more" text is set only here, since the line sits inside the block that is
            // hidden otherwise.
            holder.txt_c_subcount.setText("点击查看更多");
        } else {
            holder.ll_comment_sub.setVisibility(View.GONE);
        }
        // An isThumbsup of 0 means not liked and gets a grey count with the plain icon; any other
        // value gets orange with the selected icon.
        if (list.get(position).getIsThumbsup() == 0) {
            holder.comment_love_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_normal, holder.img_c_love);
        } else {
            holder.comment_love_count.setTextColor(mContext.getResources().getColor(R.color.color_FF8A00));
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_selected, holder.img_c_love);
        }

        // Type codes: 1 is the preview icon, 2 the like area, 3 the comment text and 4 the "see
        // more" line.
        holder.img_c_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the caller looks up the item by
                // that index.
                rvOnItemOnClick.RvOnItemClickWithType(1, position);
            }
        });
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
        holder.txt_c_subcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rvOnItemOnClick.RvOnItemClickWithType(4, position);
            }
        });

        holder.img_c_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses fromUserId from the bound item, so no callback is involved in this tap.
                PresonalPageActivity.startAction(mContext,list.get(position).getFromUserId());
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding only updates contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_c_usericon;
        ImageView img_c_love;
        ImageView img_c_preview;
        TextView txt_c_username;
        TextView txt_c_time;
        TextView txt_c_detail;
        TextView txt_comment_sub;
        RelativeLayout img_comment_preview_rela;
        TextView comment_love_count;
        TextView comment_preview_count;
        TextView txt_c_sub;
        TextView txt_c_subcount;
        LinearLayout ll_comment_sub;
        RelativeLayout linear_comment_love;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_c_usericon = (CircleImageView) itemView.findViewById(R.id.img_comment_usericon);
            img_c_love = (ImageView) itemView.findViewById(R.id.img_comment_love);
            img_c_preview = (ImageView) itemView.findViewById(R.id.img_comment_preview);
            img_comment_preview_rela = (RelativeLayout) itemView.findViewById(R.id.img_comment_preview_rela);
            txt_c_username = (TextView) itemView.findViewById(R.id.txt_comment_username);
            txt_c_time = (TextView) itemView.findViewById(R.id.txt_comment_time);
            txt_c_detail = (TextView) itemView.findViewById(R.id.txt_comment_detail);
            txt_comment_sub = (TextView) itemView.findViewById(R.id.txt_comment_sub);
            comment_love_count = (TextView) itemView.findViewById(R.id.comment_love_count);
            comment_preview_count = (TextView) itemView.findViewById(R.id.comment_preview_count);
            // Uses the same id as txt_comment_sub, so both fields point to the same TextView.
            txt_c_sub = (TextView) itemView.findViewById(R.id.txt_comment_sub);
            txt_c_subcount = (TextView) itemView.findViewById(R.id.txt_comment_subcount);
            ll_comment_sub = (LinearLayout) itemView.findViewById(R.id.ll_comment_sub);
            linear_comment_love = (RelativeLayout) itemView.findViewById(R.id.linear_comment_love);


        }
    }
}
