/*
 * Shows a header row with an overall score followed by one row per evaluation in a RecyclerView,
 * and sends delete, reply and delete-reply taps back to the host through a typed callback.
 * getItemViewType puts the header at position 0, and each adapter position after it maps to list
 * index position minus 1. The current user's id, read from SharedPreferencesUtil under the key
 * "ID", is compared with each evaluation's author and with talkUserId to decide which tap actions
 * a row offers. setLevel replaces the header score and redraws every row.
 */
package com.welvivex.Activity.advice.advidedetail;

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
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.RatingBar;
import com.liyi.viewer.ViewData;

import java.text.DecimalFormat;
import java.util.List;

public class AdvideEvalueteAdapter extends RecyclerView.Adapter {

    /**
     * Action codes passed as the first argument of RvOnItemClickWithType. THUMB has no caller in
     * this adapter.
     */
    public final static int THUMB = 1;
    public final static int DELETECOMMENT = 3;
    public final static int DELETEREPLYCOMMENT = 4;
    public final static int REPLYCOMMENT = 5;
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int EVALUATE_HEAD_ITEM = 1;
    private final int EVALUATE_LIST_ITEM = 2;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    private Context mContext;
    private List<AdvideEvaluateBean.DataBean> list;
    /**
     * User id compared with the current user to decide whether reply and delete-reply actions are
     * offered.
     */
    private int talkUserId;
    /**
     * Overall score shown in the header, on a scale where the star count is half of it.
     */
    private double level;

    public AdvideEvalueteAdapter(Context context, List<AdvideEvaluateBean.DataBean> list,int talkUserId, double level, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.talkUserId = talkUserId;
        this.level = level;
        rvOnItemOnClickWithType = rvOnItemOnClick;

    }

    /**
     * Inflates the head layout for the header type and the list layout for evaluation rows; any
     * other view type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case EVALUATE_HEAD_ITEM:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_talkinfo_evaluatelist_head, parent, false);
                holder = new MyHeadViewHolder(view1);
                break;
            case EVALUATE_LIST_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_evaluatelist, parent, false);
                holder = new MyViewHolder(view);
                break;
        }
        return holder;
    }



    /**
     * The header branch formats the score, and each list row fills its own author, time, text,
     * stars and reply block, then wires only the taps the current user may perform.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeadViewHolder) {
            MyHeadViewHolder myHeadViewHolder = (MyHeadViewHolder) holder;
            // Keeps one decimal place, so a level of 7 shows as "7.0" and draws 3.5 stars.
            DecimalFormat df = new DecimalFormat("0.0");
            String levelString = df.format(level) + "";
            myHeadViewHolder.sign_level.setText(levelString);
            myHeadViewHolder.ratingBar.setClickable(false);
            myHeadViewHolder.ratingBar.setStar((float) level/2);
        } else {
            // Shifts past the header, so adapter position 1 reads list element 0; the listeners
            // capture this index.
            final int index = position - 1;
            AdvideEvaluateBean.DataBean dataBean = list.get(index);
            MyViewHolder myviewholder = (MyViewHolder) holder;
            Imagehelper.getInstance().settingWithPath(mContext,dataBean.getUserPhoto())
                    .toImageView(myviewholder.iv_headportrait);
            myviewholder.tv_evaluater_name.setText(dataBean.getUserName());
            // Parses the create time and shows how long ago it was relative to now.
            myviewholder.tv_evaluate_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(dataBean.getCreateTime(),null)));
            myviewholder.tv_evaluate_content.setText(dataBean.getContent());
            myviewholder.ratingBar.setClickable(false);
            myviewholder.ratingBar.setStar(dataBean.getLevel()/2);
            // Only the author of the evaluation can tap its text to request deletion.
            if (list.get(index).getUserId() == SharedPreferencesUtil.getInstance().getInt("ID")) {
                myviewholder.tv_evaluate_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(DELETECOMMENT, index);

                    }
                });
            } else {
                // Recycled holders may still carry a previous row's listener, so it is cleared for
                // other users.
                myviewholder.tv_evaluate_content.setOnClickListener(null);
            }

            // With no reply, only the owner matching talkUserId sees the reply button, and the
            // reply block stays hidden.
            if (list.get(index).getReply() == null) {
                if (talkUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                    myviewholder.txt_reply.setVisibility(View.VISIBLE);
                    myviewholder.comment_write_linear.setVisibility(View.GONE);
                    myviewholder.txt_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rvOnItemOnClickWithType.RvOnItemClickWithType(REPLYCOMMENT, index);

                        }
                    });
                } else {
                    myviewholder.comment_write_linear.setVisibility(View.GONE);
                    myviewholder.txt_reply.setVisibility(View.GONE);
                    myviewholder.ll_thumb.setPadding(0, 5, 0, 0);
                }
            } else {

                // With a reply, the reply button is hidden and the reply text is shown, tappable
                // for deletion only by the talkUserId owner.
                myviewholder.txt_reply.setVisibility(View.GONE);
                myviewholder.comment_write_linear.setVisibility(View.VISIBLE);
                myviewholder.txt_reply.setOnClickListener(null);
                myviewholder.txt_reply_content.setText(list.get(index).getReply().getContent());
                if (talkUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                    myviewholder.txt_reply_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rvOnItemOnClickWithType.RvOnItemClickWithType(DELETEREPLYCOMMENT, index);

                        }
                    });
                }

                else {
                    myviewholder.txt_reply_content.setOnClickListener(null);
                }
            }





            //点赞，隐藏
            myviewholder.img_love.setVisibility(View.INVISIBLE);
            // The like icon, count and container are hidden but still take up layout space.
            myviewholder.txt_love_count.setVisibility(View.INVISIBLE);
            myviewholder.ll_thumb.setVisibility(View.INVISIBLE);
            // Tapping the avatar opens the author's personal page with that user's id.
            myviewholder.iv_headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresonalPageActivity.startAction(mContext, list.get(index).getUserId());
                }
            });


        }
    }

    /**
     * Changes the header score and calls notifyDataSetChanged, so every row is rebound, not just
     * the header.
     */
    public void setLevel(double level) {
        this.level = level;
        notifyDataSetChanged();
    }

    /**
     * Counts the header plus all evaluations; a null list still yields 1, so only the header is
     * bound.
     */
    @Override
    public int getItemCount() {
        return list != null ? list.size() + 1 : 0 +1;
    }

    /**
     * Position 0 is always the header, and every later position is an evaluation row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return EVALUATE_HEAD_ITEM;
        } else {
            return EVALUATE_LIST_ITEM;
        }
    }


    /**
     * Callback shape for taps that carry image view data; nothing in this adapter calls it.
     */
    public interface RVOnItemOnClickImage {
        void RvOnItemClickWithImage(int type, int position, ViewData viewData);
    }

    /**
     * Holds the views of one evaluation row, looked up once when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headportrait;
        TextView tv_evaluater_name;
        TextView tv_evaluate_time;
        TextView tv_evaluate_content;
        RatingBar ratingBar;
        /**
         * Looked up but never read or changed by onBindViewHolder.
         */
        LinearLayout comment_img_linear;
        TextView txt_reply;
        TextView txt_reply_content;
        RelativeLayout comment_write_linear;
        ImageView img_love;
        LinearLayout ll_thumb;
        TextView txt_love_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_headportrait = (ImageView) itemView.findViewById(R.id.iv_headportrait);
            tv_evaluater_name = (TextView) itemView.findViewById(R.id.tv_evaluater_name);
            tv_evaluate_time = (TextView) itemView.findViewById(R.id.tv_evaluate_time);
            tv_evaluate_content = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            comment_img_linear = (LinearLayout) itemView.findViewById(R.id.comment_img_linear);
            txt_reply = (TextView) itemView.findViewById(R.id.txt_reply);
            txt_reply_content = (TextView) itemView.findViewById(R.id.txt_reply_content);
            comment_write_linear = (RelativeLayout) itemView.findViewById(R.id.comment_write_linear);
            img_love = (ImageView) itemView.findViewById(R.id.img_love);
            ll_thumb = (LinearLayout) itemView.findViewById(R.id.ll_thumb);
            txt_love_count = (TextView) itemView.findViewById(R.id.txt_love_count);
        }
    }
    /**
     * Holds the score text and star bar of the single header row.
     */
    static class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView sign_level;
        RatingBar ratingBar;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
            sign_level = (TextView) itemView.findViewById(R.id.sign_level);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

}
