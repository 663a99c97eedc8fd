/*
 * Shows a consult service's reviews in a RecyclerView: one header row with the average score, then
 * one row per comment from the list. Header rows and comment rows use different layouts and
 * holders, chosen by getItemViewType. Adapter position p maps to list index p - 1, and that list
 * index is what every callback receives. Taps on delete, reply, thumbs-up and the three thumbnails
 * are not handled here; they are sent to the two listeners given to the constructor. Which actions
 * a row offers depends on comparing the logged-in "ID" preference with the comment author and with
 * consultServiceUserId.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.ConsultServiceInfoBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.RatingBar;
import com.liyi.viewer.ViewData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 评价列表
 */
public class ConsultServiceDetailEualuateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Comments shown below the header; adapter position p reads element p - 1, so the list must
     * match what was last notified.
     */
    private List<ConsultServiceInfoBean.data.commentList> list;
    /**
     * Average score for the header, shown both as text with one decimal and as level / 2 stars.
     */
    private double level;
    /**
     * User id compared with the logged-in "ID" to decide whether replying to comments or deleting
     * replies is offered.
     */
    private int consultServiceUserId;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    private RVOnItemOnClickImage rvOnItemOnClickImage;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int EVALUATE_HEAD_ITEM = 1;
    private final int EVALUATE_LIST_ITEM = 2;

    /**
     * Action codes sent as the first argument of RvOnItemClickWithType together with the list
     * index; 2 is not used by this adapter.
     */
    public static final int THUMB = 1;
    public static final int DELETECOMMENT = 3;
    public static final int DELETEREPLYCOMMENT = 4;
    public static final int REPLYCOMMENT = 5;


    public ConsultServiceDetailEualuateListAdapter(Context context, List<ConsultServiceInfoBean.data.commentList> list, int consultServiceUserId, double level, RVOnItemOnClickImage rvOnItemOnClickImage, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        mContext = context;
        this.list = list;
        this.consultServiceUserId = consultServiceUserId;
        this.level = level;
        this.rvOnItemOnClickImage = rvOnItemOnClickImage;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two defined ones, but getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case EVALUATE_HEAD_ITEM:
                //头布局
                View headView = LayoutInflater.from(mContext).inflate(R.layout.item_talkinfo_evaluatelist_head, parent, false);
                holder = new MyHeadViewHolder(headView);

                break;

            case EVALUATE_LIST_ITEM:
                //列表
                View listView = LayoutInflater.from(mContext).inflate(R.layout.item_talk_evaluatelist, parent, false);
                holder = new MyViewHolder(listView);

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeadViewHolder) {

            MyHeadViewHolder headView = (MyHeadViewHolder) holder;
            // The "0.0" pattern keeps exactly one decimal, so a level of 8.64 shows as "8.6" and
            // fills 4.32 stars.
            DecimalFormat fnum = new DecimalFormat("0.0");
            String dd = fnum.format(level);
            //保留一位小数
            headView.sign_level.setText(dd);
            headView.ratingBar.setClickable(false);
            headView.ratingBar.setStar((float) level / 2);


        } else {
            // List index for this row, since position 0 is the header; the click callbacks below
            // capture it instead of the adapter position.
            final int currentPos = position - 1;

            ConsultServiceInfoBean.data.commentList commentList = list.get(position - 1);

            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            Imagehelper.getInstance().settingWithPath(mContext, commentList.getUserPhotoUrl()).toImageView(myViewHolder.iv_headportrait);
            myViewHolder.tv_evaluater_name.setText(commentList.getUserName());
            // Parses the creation time and shows it as an elapsed time relative to now.
            myViewHolder.tv_evaluate_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(commentList.getCreateTime(), null)));
            myViewHolder.tv_evaluate_content.setText(commentList.getContent());
            myViewHolder.ratingBar.setClickable(false);
            myViewHolder.ratingBar.setStar((float) (commentList.getLevel() / 2.0));
            // Only the comment's own author can tap its text to ask for deletion.
            if (list.get(currentPos).getFromUserId() == SharedPreferencesUtil.getInstance().getInt("ID")) {
                myViewHolder.tv_evaluate_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(DELETECOMMENT, currentPos);
                    }
                });
            } else {
                // Holders are recycled, so a listener left from an earlier author's row must be
                // removed here.
                myViewHolder.tv_evaluate_content.setOnClickListener(null);
            }


            // Three cases: no reply yet and the viewer owns the service shows the reply button; a
            // reply exists shows its text; otherwise both reply views are hidden.
            if (list.get(currentPos).getReplyComment() == null && consultServiceUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                myViewHolder.txt_reply.setVisibility(View.VISIBLE);
                myViewHolder.comment_write_linear.setVisibility(View.GONE);
                myViewHolder.txt_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(REPLYCOMMENT, currentPos);
                    }
                });
            } else if (list.get(currentPos).getReplyComment() != null) {
                myViewHolder.txt_reply.setVisibility(View.GONE);
                myViewHolder.comment_write_linear.setVisibility(View.VISIBLE);
                myViewHolder.txt_reply.setOnClickListener(null);

                myViewHolder.txt_reply_content.setText(list.get(currentPos).getReplyComment().getContent());

                // Only the service owner can tap the reply text to ask for the reply to be
                // deleted; others get no listener.
                if (consultServiceUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {

                    myViewHolder.txt_reply_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rvOnItemOnClickWithType.RvOnItemClickWithType(DELETEREPLYCOMMENT, currentPos);
                        }
                    });
                } else {
                    myViewHolder.txt_reply_content.setOnClickListener(null);
                }

            } else {
                // With no reply and a viewer who is not the owner, nothing reply-related is shown,
                // and the thumbs-up row gets a 5 px top padding.
                myViewHolder.comment_write_linear.setVisibility(View.GONE);
                myViewHolder.txt_reply.setVisibility(View.GONE);
                myViewHolder.ll_thumb.setPadding(0, 5, 0, 0);
            }

            // An isThumbsUp of 0 means not liked; any other value shows the selected icon.
            if (list.get(currentPos).getIsThumbsUp() == 0) {
                //没点赞
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_normal);
            } else {
                //点赞了
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_select);
            }
            myViewHolder.txt_love_count.setText(list.get(currentPos).getThumbsUpCount() + "");


            //设置点击范围
            expandTouchArea(myViewHolder.txt_love_count, 400);

            myViewHolder.ll_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(THUMB, currentPos);
                }
            });

            myViewHolder.iv_headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresonalPageActivity.startAction(mContext, list.get(currentPos).getFromUserId());
                }
            });

            // The image field holds comma-separated paths, so "a.jpg,b.jpg" gives two entries and
            // shows two thumbnails.
            String str[] = commentList.getCommentImg().split(",");
            initImage(currentPos, myViewHolder, str);

            // Each thumbnail sends its index (0, 1 or 2), the list index and its on-screen
            // position and size, which a viewer can use to open the image from where it sits.
            myViewHolder.comment_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[2];
                    myViewHolder.comment_img1.getLocationOnScreen(location);
                    ViewData info = new ViewData();
                    info.setTargetX(location[0]);
                    info.setTargetY(location[1]);
                    info.setTargetWidth(myViewHolder.comment_img1.getMeasuredWidth());
                    info.setTargetHeight(myViewHolder.comment_img1.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(0, currentPos, info);

                }
            });
            myViewHolder.comment_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[2];
                    myViewHolder.comment_img2.getLocationOnScreen(location);
                    ViewData info = new ViewData();
                    info.setTargetX(location[0]);
                    info.setTargetY(location[1]);
                    info.setTargetWidth(myViewHolder.comment_img2.getMeasuredWidth());
                    info.setTargetHeight(myViewHolder.comment_img2.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(1, currentPos, info);

                }
            });
            myViewHolder.comment_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[2];
                    myViewHolder.comment_img3.getLocationOnScreen(location);
                    ViewData info = new ViewData();
                    info.setTargetX(location[0]);
                    info.setTargetY(location[1]);
                    info.setTargetWidth(myViewHolder.comment_img3.getMeasuredWidth());
                    info.setTargetHeight(myViewHolder.comment_img3.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(2, currentPos, info);
                }
            });

        }

    }

    /**
     * Enlarges a view's touch area by expandSize pixels on each side through a TouchDelegate set
     * on its parent. The work is posted to the parent so it runs after layout, when getHitRect
     * returns real bounds. A parent holds a single TouchDelegate, so a later call for another
     * child of the same parent replaces this one.
     */
    public static void expandTouchArea(final View view, final int expandSize) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expandSize;
                bounds.bottom += expandSize;
                bounds.left -= expandSize;
                bounds.right += expandSize;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Shows up to three thumbnails from the split image paths and hides the rest. An empty field
     * hides the whole image row before the split is looked at, because splitting "" still gives
     * one empty entry. When there are more than three entries, no branch runs and visibility stays
     * as the last bind of this holder left it.
     */
    private void initImage(int currentPos, MyViewHolder myViewHolder, String[] str) {
        if (TextUtils.isEmpty(list.get(currentPos).getCommentImg())) {
            myViewHolder.comment_img_linear.setVisibility(View.GONE);
        } else if (str.length == 3) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            // The third image uses the overload without placeholder resources, unlike the first
            // two.
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[2], myViewHolder.comment_img3);
        } else if (str.length == 2) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        } else if (str.length == 1) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, str[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            myViewHolder.comment_img2.setVisibility(View.GONE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // Always one more than the comment count for the header, so an empty or null list still
        // shows just the header.
        int count = list != null ? list.size() : 0;
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return EVALUATE_HEAD_ITEM;
        }
        return EVALUATE_LIST_ITEM;
    }

    /**
     * Holds the header's score text and star bar.
     */
    static class MyHeadViewHolder extends RecyclerView.ViewHolder {

        TextView sign_level;
        RatingBar ratingBar;


        public MyHeadViewHolder(View itemView) {
            super(itemView);

            sign_level = itemView.findViewById(R.id.sign_level);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Holds one comment row: author, time, text, stars, up to three thumbnails, the reply area and
     * the thumbs-up control.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headportrait;
        TextView tv_evaluater_name;
        TextView tv_evaluate_time;
        TextView tv_evaluate_content;
        RatingBar ratingBar;
        LinearLayout comment_img_linear;
        ImageView comment_img1;
        ImageView comment_img2;
        ImageView comment_img3;
        TextView txt_reply;
        TextView txt_reply_content;
        RelativeLayout comment_write_linear;

        ImageView img_love;
        TextView txt_love_count;
        LinearLayout ll_thumb;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_headportrait = itemView.findViewById(R.id.iv_headportrait);
            tv_evaluater_name = itemView.findViewById(R.id.tv_evaluater_name);
            tv_evaluate_time = itemView.findViewById(R.id.tv_evaluate_time);
            tv_evaluate_content = itemView.findViewById(R.id.tv_evaluate_content);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            comment_img_linear = itemView.findViewById(R.id.comment_img_linear);
            txt_love_count = itemView.findViewById(R.id.txt_love_count);

            txt_reply = itemView.findViewById(R.id.txt_reply);
            txt_reply_content = itemView.findViewById(R.id.txt_reply_content);
            comment_write_linear = itemView.findViewById(R.id.comment_write_linear);

            img_love = itemView.findViewById(R.id.img_love);
            ll_thumb = itemView.findViewById(R.id.ll_thumb);

            comment_img1 = itemView.findViewById(R.id.comment_img1);
            comment_img2 = itemView.findViewById(R.id.comment_img2);
            comment_img3 = itemView.findViewById(R.id.comment_img3);
        }
    }

    /**
     * Listener for thumbnail taps: type is the image index within the comment, pos the list index,
     * viewData the tapped view's screen bounds.
     */
    public interface RVOnItemOnClickImage {
        void RvOnItemClickWithImage(int type, int pos, ViewData viewData);
    }

}
