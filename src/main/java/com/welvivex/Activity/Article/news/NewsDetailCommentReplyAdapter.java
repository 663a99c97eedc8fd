/*
 * Shows one comment thread in a RecyclerView, with the parent comment at position 0 and replies
 * after it. getItemViewType picks the layout by position, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills in the avatar, relative time, like icon and text. Taps
 * on the preview image, like icon and content text go to the RVOnItemOnClickWithType callback with
 * codes 1, 2 and 3 plus the position. A tap on the avatar opens PresonalPageActivity directly. The
 * adapter reads the caller's list as it is, so the owner must notify the adapter after changing
 * it.
 */
package com.welvivex.Activity.Article.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.ArticleDetailCommentBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class NewsDetailCommentReplyAdapter extends RecyclerView.Adapter<NewsDetailCommentReplyAdapter.MyViewHolder> {

    /**
     * The caller's list, kept as the same instance, so edits the owner makes show up after a
     * notify call; index 0 is the parent comment.
     */
    private List<ArticleDetailCommentBean.DataBean> list;
    private Context mContext;
    /**
     * Receives (code, position) pairs: 1 for the preview image, 2 for the like icon, 3 for the
     * content text.
     */
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public NewsDetailCommentReplyAdapter(Context context, List<ArticleDetailCommentBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType 0 comes only from position 0, so only the first row uses the top layout.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_reply_top, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_reply, null);
        }
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The top row only sets txt_comment_parent to the sender name; the "@" recipient line is
        // filled only for replies.
        if (getItemViewType(position) == 0) {
            holder.txt_comment_parent.setText(list.get(position).getFromUserName());
        } else {

            // A reply whose id is 0 hides the parent label; any other id shows the sender name in
            // it.
            if(list.get(position).getId() == 0){
                holder.txt_comment_parent.setVisibility(View.GONE);
            }else{
                holder.txt_comment_parent.setVisibility(View.VISIBLE);
                holder.txt_comment_parent.setText(list.get(position).getFromUserName());
            }

            // The recipient name gets an "@" prefix; a toUserName of "x" is shown as "@x".
            holder.txt_c_username.setText("@" + list.get(position).getToUserName());
        }

        //显示头像
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getFromUserPhotoUrl(), holder.img_comment_usericon);
        //显示时间
        holder.txt_c_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(list.get(position).getCreateTime(), null)));
        //是否点赞
        if (list.get(position).getIsThumbsup() == 0) {//没点赞
            // An isThumbsup of 0 shows the empty heart; any other value shows the selected heart.
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_normal, holder.img_c_love);
        } else {//已点赞
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_selected, holder.img_c_love);
        }
        //显示内容
        holder.txt_c_detail.setText("" + list.get(position).getContent());

        //图片
        holder.img_c_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures the position passed to this bind call and sends it with
                // its code.
                rvOnItemOnClick.RvOnItemClickWithType(1, position);
            }
        });
        //喜欢
        holder.img_c_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(2, position);
            }
        });


        //评论信息
        holder.txt_c_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(3, position);
            }
        });

        //点击头像 进入个人主页
        holder.img_comment_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar tap is handled here with the sender's user id instead of going
                // through the callback.
                PresonalPageActivity.startAction(mContext, list.get(position).getFromUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the parent comment; every later row uses the reply layout.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_comment_usericon;//头像
        TextView txt_c_username;//名字
        TextView txt_c_time;
        TextView txt_c_detail;
        ImageView img_c_love;
        ImageView img_c_preview;
        View v_top;
        TextView txt_comment_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_comment_usericon = (ImageView) itemView.findViewById(R.id.img_comment_usericon);
            img_c_love = (ImageView) itemView.findViewById(R.id.img_comment_love);
            img_c_preview = (ImageView) itemView.findViewById(R.id.img_comment_preview);
            txt_c_username = (TextView) itemView.findViewById(R.id.txt_comment_username);
            txt_c_time = (TextView) itemView.findViewById(R.id.txt_comment_time);
            txt_c_detail = (TextView) itemView.findViewById(R.id.txt_comment_detail);
            txt_comment_parent = (TextView) itemView.findViewById(R.id.txt_comment_parent);

            v_top = itemView.findViewById(R.id.v_top);
        }
    }
}
