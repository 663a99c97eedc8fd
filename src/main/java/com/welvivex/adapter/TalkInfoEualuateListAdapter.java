/*
 * Shows the reviews of a talk: position 0 is a summary header with the overall score, and each
 * later position shows the list entry at position minus one. When a comment row is bound, the
 * current user's stored "ID" preference is compared with the comment author and with talkUserId.
 * That decides which actions a row offers: deleting one's own comment, and for the talk's owner
 * replying or deleting a reply. Row taps go to the two callbacks as an action code plus the list
 * index, not the adapter position. Image taps also pass the tapped thumbnail's screen bounds.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.TalkEvalueteListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.RatingBar;
import com.liyi.viewer.ViewData;

import java.text.DecimalFormat;
import java.util.List;

public class TalkInfoEualuateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TalkEvalueteListBean.DataBean> list;
    private RVOnItemOnClickImage rvOnItemOnClickImage;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int EVALUATE_HEAD_ITEM = 1;
    private final int EVALUATE_LIST_ITEM = 2;
    /**
     * Action codes passed as the first argument to RvOnItemClickWithType; each click also passes
     * the zero-based list index of the comment.
     */
    public static final int THUMB = 1; //点赞
    public static final int DELETECOMMENT = 3; //删除自己的评论
    public static final int DELETEREPLYCOMMENT = 4; //删除回复
    public static final int REPLYCOMMENT = 5;//回复
    /**
     * Overall score shown in the header with one decimal; the star bar gets half of it, so 8.0
     * shows as "8.0" and 4 stars.
     */
    private double level;
    /**
     * Owner id of the talk; when it equals the stored "ID" preference, the viewer gets the reply
     * and delete-reply actions.
     */
    private int talkUserId;

    /**
     * Image tap callback; position is the list index (header excluded) and viewData holds the
     * tapped thumbnail's screen position and measured size.
     */
    public interface RVOnItemOnClickImage {
        // type为被点击图片的序号(0-2)
        void RvOnItemClickWithImage(int type, int position, ViewData viewData);
    }


    /**
     * The list reference is kept, not copied, so entries the caller changes later show after the
     * adapter is notified.
     */
    public TalkInfoEualuateListAdapter(Context context, List<TalkEvalueteListBean.DataBean> list, int talkUserId, double level, RVOnItemOnClickImage rvOnItemOnClickImage,
                                       RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        mContext = context;
        this.list = list;
        this.talkUserId = talkUserId;
        this.level = level;
        this.rvOnItemOnClickImage = rvOnItemOnClickImage;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case EVALUATE_HEAD_ITEM:
                View headView = LayoutInflater.from(mContext).inflate(R.layout.item_talkinfo_evaluatelist_head, parent, false);
                holder = new MyHeadViewHolder(headView);
                break;
            case EVALUATE_LIST_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_evaluatelist, parent, false);
                holder = new MyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeadViewHolder) {
            MyHeadViewHolder headHolder = (MyHeadViewHolder) holder;
            // The "0.0" pattern always prints one decimal, e.g. level 7.46 gives "7.5", while the
            // stars get 7.46 / 2 = 3.73.
            DecimalFormat df = new DecimalFormat("0.0");
            String strLevel = df.format(level);
            headHolder.sign_level.setText(strLevel);
            headHolder.ratingBar.setClickable(false);
            headHolder.ratingBar.setStar((float) level / 2);
        } else {//评论
            // The header takes position 0, so adapter position 1 reads list entry 0; all callbacks
            // below capture this index.
            final int index = position - 1;
            TalkEvalueteListBean.DataBean bean = list.get(index);
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            //头像
            Imagehelper.getInstance().settingWithPath(mContext, bean.getUserPhoto()).toImageView(myViewHolder.iv_headportrait);
            //名字
            myViewHolder.tv_evaluater_name.setText(bean.getUserName());
            // createTime is parsed to a date and then shown as time elapsed before now.
            myViewHolder.tv_evaluate_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(bean.getCreateTime(), null)));
            //评论内容
            myViewHolder.tv_evaluate_content.setText(bean.getContent());
            // Only the comment's own author gets the delete action on tapping the text.
            if (list.get(index).getUserId() == SharedPreferencesUtil.getInstance().getInt("ID")) {
                myViewHolder.tv_evaluate_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(DELETECOMMENT, index);
                    }
                });
            } else {
                // The listener is cleared because a recycled holder may still carry the delete
                // listener of an earlier row.
                myViewHolder.tv_evaluate_content.setOnClickListener(null);
            }
            myViewHolder.ratingBar.setClickable(false);
            //星星
            myViewHolder.ratingBar.setStar(bean.getLevel() / 2);
            //回复评论
            if (list.get(index).getReply() == null && talkUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {//讲谈人回复评论
                myViewHolder.txt_reply.setVisibility(View.VISIBLE);
                myViewHolder.comment_write_linear.setVisibility(View.GONE);
                myViewHolder.txt_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(REPLYCOMMENT, index);
                    }
                });
            } else if (list.get(index).getReply() != null) {
                myViewHolder.txt_reply.setVisibility(View.GONE);
                myViewHolder.comment_write_linear.setVisibility(View.VISIBLE);
                myViewHolder.txt_reply.setOnClickListener(null);
                // The owner can tap the reply text to delete it; other viewers get the listener
                // removed for the same recycling reason.
                myViewHolder.txt_reply_content.setText(list.get(index).getReply().getContent());
                if (talkUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                    myViewHolder.txt_reply_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rvOnItemOnClickWithType.RvOnItemClickWithType(DELETEREPLYCOMMENT, index);
                        }
                    });
                } else {
                    myViewHolder.txt_reply_content.setOnClickListener(null);
                }
            } else {
                myViewHolder.comment_write_linear.setVisibility(View.GONE);
                myViewHolder.txt_reply.setVisibility(View.GONE);
                // Only in this case is a 5-pixel top padding set on the thumbs-up row.
                myViewHolder.ll_thumb.setPadding(0, 5, 0, 0);
            }

            // A value of 0 means the viewer has not liked the comment; any other value shows the
            // selected icon.
            if (list.get(index).getIsThumbsUp() == 0) {
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_normal);
            } else {//已经点赞
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_select);
            }
            // The count is joined to an empty string so setText gets text; setText with a bare int
            // would treat it as a string resource id.
            myViewHolder.txt_love_count.setText("" + list.get(index).getThumbsUpCount());

            // Grows the count's tappable area by 400 px on each side through its parent's touch
            // delegate.
            expandTouchArea(myViewHolder.txt_love_count, 400);//增大热区
            myViewHolder.ll_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(THUMB, index);
                }
            });
            myViewHolder.iv_headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile page of the comment's author, reading the list entry when
                    // tapped.
                    PresonalPageActivity.startAction(mContext, list.get(index).getUserId());
                }
            });
            // Image URLs come comma-separated, so "a,b" gives two parts. A null or empty value
            // gives none.
            String[] split = TextUtils.isEmpty(bean.getEvaluateImgs()) ? new String[0] : bean.getEvaluateImgs().split(",");
            initImage(index, myViewHolder, split);
            myViewHolder.comment_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the thumbnail's on-screen position and measured size for the image
                    // callback, with image number 0.
                    int[] location = new int[2];
                    myViewHolder.comment_img1.getLocationOnScreen(location);
                    ViewData viewData = new ViewData();
                    viewData.setTargetX(location[0]);
                    viewData.setTargetY(location[1]);
                    viewData.setTargetWidth(myViewHolder.comment_img1.getMeasuredWidth());
                    viewData.setTargetHeight(myViewHolder.comment_img1.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(0, index, viewData);
                }
            });
            // Same as the first thumbnail, but for the second image, number 1.
            myViewHolder.comment_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    myViewHolder.comment_img2.getLocationOnScreen(location);
                    ViewData viewData = new ViewData();
                    viewData.setTargetX(location[0]);
                    viewData.setTargetY(location[1]);
                    viewData.setTargetWidth(myViewHolder.comment_img2.getMeasuredWidth());
                    viewData.setTargetHeight(myViewHolder.comment_img2.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(1, index, viewData);
                }
            });
            // Same again for the third image, number 2.
            myViewHolder.comment_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    myViewHolder.comment_img3.getLocationOnScreen(location);
                    ViewData viewData = new ViewData();
                    viewData.setTargetX(location[0]);
                    viewData.setTargetY(location[1]);
                    viewData.setTargetWidth(myViewHolder.comment_img3.getMeasuredWidth());
                    viewData.setTargetHeight(myViewHolder.comment_img3.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(2, index, viewData);
                }
            });
        }
    }

    /**
     * Posting to the parent defers the work until after the current layout pass, so getHitRect
     * reads real bounds. The rect is then grown by margin on every side, e.g. hit rect
     * (10,10,50,30) with margin 400 becomes (-390,-390,450,430). A parent holds a single
     * TouchDelegate, so a later call for another child of the same parent replaces this one. The
     * view must already have a parent View.
     */
    public static void expandTouchArea(View view, int margin) {
        final View view1 = view;
        final int expendSize = margin;
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view1.getHitRect(rect);    // 点击热区最终返回的是一个Rect对象
                rect.top -= expendSize;
                rect.bottom += expendSize;    // 热区的上下左右各增加expendSize像素
                rect.left -= expendSize;
                rect.right += expendSize;
                TouchDelegate delegate = new TouchDelegate(rect, view1);    //初始化TouchDelegate
                // 设置这个view的容器的touch代理为我们的这个TouchDelegate
                parentView.setTouchDelegate(delegate);
            }
        });
    }

    /**
     * 设置图片
     *
     * @param index
     * @param myViewHolder
     * @param split
     */
    private void initImage(int index, MyViewHolder myViewHolder, String[] split) {
        // Picks the layout from the number of URLs: an empty field hides the whole strip, 3 shows
        // all thumbnails, 2 hides the third, and 1 hides the second and third.
        if (TextUtils.isEmpty(list.get(index).getEvaluateImgs())) {
            myViewHolder.comment_img_linear.setVisibility(View.GONE);
        } else if (split.length == 3) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            // Images 2 and 3 are made visible again because a recycled holder may have hidden them
            // for a row with fewer images.
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            // The third image uses the overload that takes no placeholder drawables.
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[2], myViewHolder.comment_img3);
        } else if (split.length == 2) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        } else if (split.length == 1) {
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, split[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            myViewHolder.comment_img2.setVisibility(View.GONE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so a null or empty list still yields the header row.
        int size = ((list != null) ? list.size() : 0) + 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a comment row.
        if (position == 0) {
            return EVALUATE_HEAD_ITEM;
        } else {
            return EVALUATE_LIST_ITEM;
        }
    }

    /**
     * Views of the header row: the score text and its star bar.
     */
    static class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView sign_level;
        RatingBar ratingBar;

        public MyHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            sign_level = itemView.findViewById(R.id.sign_level);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Views of one comment row: author, time, text, stars, reply area, thumbs-up row and up to
     * three image thumbnails.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headportrait;
        TextView tv_evaluater_name;
        TextView tv_evaluate_time;
        TextView tv_evaluate_content;
        RatingBar ratingBar;
        LinearLayout comment_img_linear;
        TextView txt_love_count;
        TextView txt_reply;
        TextView txt_reply_content;
        RelativeLayout comment_write_linear;
        ImageView img_love;
        LinearLayout ll_thumb;
        ImageView comment_img1;
        ImageView comment_img2;
        ImageView comment_img3;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_headportrait = (ImageView) itemView.findViewById(R.id.iv_headportrait);
            tv_evaluater_name = (TextView) itemView.findViewById(R.id.tv_evaluater_name);
            tv_evaluate_time = (TextView) itemView.findViewById(R.id.tv_evaluate_time);
            tv_evaluate_content = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            comment_img_linear = (LinearLayout) itemView.findViewById(R.id.comment_img_linear);
            txt_love_count = (TextView) itemView.findViewById(R.id.txt_love_count);
            txt_reply = (TextView) itemView.findViewById(R.id.txt_reply);
            txt_reply_content = (TextView) itemView.findViewById(R.id.txt_reply_content);
            comment_write_linear = (RelativeLayout) itemView.findViewById(R.id.comment_write_linear);
            img_love = (ImageView) itemView.findViewById(R.id.img_love);
            ll_thumb = (LinearLayout) itemView.findViewById(R.id.ll_thumb);
            comment_img1 = (ImageView) itemView.findViewById(R.id.comment_img1);
            comment_img2 = (ImageView) itemView.findViewById(R.id.comment_img2);
            comment_img3 = (ImageView) itemView.findViewById(R.id.comment_img3);


        }
    }
}
