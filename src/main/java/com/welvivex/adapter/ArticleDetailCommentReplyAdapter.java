/*
 * Shows a comment thread. Position 0 uses the top layout and sets only the author name; every
 * later position uses the reply layout with an "@" recipient and, when the reply id is non-zero,
 * the sender name. All rows share the photo, a relative time, the like icon and the text. Taps are
 * reported to the callback as 1 for the reply icon, 2 for the like icon and 3 for the text, and
 * tapping the photo opens the sender's personal page.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.GetCommentReplyListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class ArticleDetailCommentReplyAdapter extends RecyclerView.Adapter<ArticleDetailCommentReplyAdapter.MyViewHolder> {

    private Context mContext;
    private List<GetCommentReplyListBean.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public ArticleDetailCommentReplyAdapter(Context context, List<GetCommentReplyListBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes only from position 0 (see getItemViewType), so a non-empty list has exactly
        // one row with the top layout.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_reply_top, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_reply, null);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The top row fills only txt_comment_parent with the author name and leaves txt_c_username
        // untouched.
        if (getItemViewType(position) == 0) {
            holder.txt_comment_parent.setText(list.get(position).getFromUserName());
        } else {
            // A reply whose id is 0 hides the sender name. Visibility is set on both branches so a
            // recycled row does not keep the other state.
            if (list.get(position).getId() == 0) {
                holder.txt_comment_parent.setVisibility(View.GONE);
            } else {
                holder.txt_comment_parent.setVisibility(View.VISIBLE);
                holder.txt_comment_parent.setText(list.get(position).getFromUserName());
            }
            // Prefixes the recipient name with "@"; recipient B shows as "@B".
            holder.txt_c_username.setText("@" + list.get(position).getToUserName());

        }
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getUserPhoto(), holder.img_comment_usericon);
        // The creation time is parsed by DateUtil.string2Date, with null as the second argument,
        // and countTimesBeforeNow turns it into text relative to the current time.
        holder.txt_c_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(list.get(position).getCreateTime(), null)));
        // Only the heart icon reflects isThumbsUp here (0 means not liked), since no like count is
        // shown in this row.
        if (list.get(position).getIsThumbsUp() == 0) {
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_normal, holder.img_c_love);
        } else {
            Httphelper.getLocalImageToImageView(mContext, R.drawable.love_selected, holder.img_c_love);
        }
        holder.txt_c_detail.setText(list.get(position).getContent() + "");
        holder.img_c_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(1, position);
            }
        });
        // Here the like tap is taken on the heart icon itself.
        holder.img_c_love.setOnClickListener(new View.OnClickListener() {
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
        holder.img_comment_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sender's personal page directly instead of reporting through the
                // callback.
                PresonalPageActivity.startAction(mContext,list.get(position).getFromUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets type 0, which selects the top layout in onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * One holder wraps both layouts. If a layout lacks one of these ids, findViewById leaves that
     * field null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_comment_usericon;
        ImageView img_c_love;
        ImageView img_c_preview;
        TextView txt_c_username;
        TextView txt_c_time;
        TextView txt_c_detail;
        TextView txt_comment_parent;
        View v_top;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_comment_usericon = itemView.findViewById(R.id.img_comment_usericon);
            img_c_love = itemView.findViewById(R.id.img_comment_love);
            img_c_preview = itemView.findViewById(R.id.img_comment_preview);
            txt_c_username = itemView.findViewById(R.id.txt_comment_username);
            txt_c_time = itemView.findViewById(R.id.txt_comment_time);
            txt_c_detail = itemView.findViewById(R.id.txt_comment_detail);
            txt_comment_parent = itemView.findViewById(R.id.txt_comment_parent);
            v_top = itemView.findViewById(R.id.v_top);
        }
    }
}
