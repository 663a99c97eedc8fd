/*
 * Feeds a RecyclerView with one rating-summary header row followed by one row per comment.
 * Position 0 is always the header, built from the level passed to the constructor. Every later
 * position maps to list entry position − 1, and getItemCount adds one for that header. Comment
 * rows show the author, relative time, stars, reply block, thumbs-up state and up to three images.
 * User actions go back through the two callbacks as an action code or image slot plus the
 * comment's list index. Whether delete and reply actions are wired depends on comparing ids with
 * the value stored under "ID" in SharedPreferencesUtil.
 */
package com.welvivex.adapter;

import android.annotation.SuppressLint;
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
import com.welvivex.bean.MaterialEvalueteBean;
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
 * Describe:评价/评论列表
 */
public class MaterialInfoEvalueteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Comments shown after the header; entry i is displayed at adapter position i + 1. May be
     * null, in which case getItemCount yields 1 and only the header row is shown.
     */
    private List<MaterialEvalueteBean.DataBean> list;
    /**
     * Receives taps on the three comment thumbnails, with the slot, the comment index and the
     * thumbnail's on-screen bounds.
     */
    private RVOnItemOnClickImage rvOnItemOnClickImage;
    /**
     * Receives THUMB, DELETECOMMENT, DELETEREPLYCOMMENT and REPLYCOMMENT actions, each with the
     * comment's index in list (not its adapter position).
     */
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    /**
     * Action codes passed as the first argument of RvOnItemClickWithType; the value 2 is not used
     * by this adapter.
     */
    public static final int THUMB = 1;
    public static final int DELETECOMMENT = 3;//删除评论
    public static final int DELETEREPLYCOMMENT = 4;//删除回复
    public static final int REPLYCOMMENT = 5;//回复评论
    /**
     * Compared with the stored "ID" to decide whether the viewer may reply to comments or delete
     * existing replies.
     */
    private int consultServiceUserId;//当前话题的详情对象的id
    /**
     * Average score for the header: printed with one decimal and halved for the star bar, so 7.0
     * shows as "7.0" and 3.5 stars.
     */
    private double level;

    public MaterialInfoEvalueteListAdapter(Context mContext, List<MaterialEvalueteBean.DataBean> list, int consultServiceUserId, double level, RVOnItemOnClickImage rvOnItemOnClickImage, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.mContext = mContext;
        this.list = list;
        this.consultServiceUserId = consultServiceUserId;
        this.level = level;
        this.rvOnItemOnClickImage = rvOnItemOnClickImage;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    /**
     * View types returned by getItemViewType: the header only at position 0, comment rows
     * everywhere else.
     */
    private final int EVALUATE_HEAD_ITEM = 1;
    private final int EVALUATE_LIST_ITEM = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for an unknown viewType; getItemViewType produces just the two values
        // handled below.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case EVALUATE_HEAD_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_talkinfo_evaluatelist_head, parent, false);
                holder = new MyHeadViewHolder(view);
                break;
            case EVALUATE_LIST_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_evaluatelist, parent, false);
                holder = new MyViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, @SuppressLint("RecyclerView") final int position) {
        if (h instanceof MyHeadViewHolder) {
            MyHeadViewHolder holder = (MyHeadViewHolder) h;

            // The "0.0" pattern always gives exactly one decimal, e.g. 8 becomes "8.0" and 8.46
            // becomes "8.5".
            String temp = new DecimalFormat("0.0").format(level);

            holder.sign_level.setText(temp);

            holder.ratingBar.setClickable(false);
            // The cast applies to level before the division, so 8.46 gives 4.23 stars.
            holder.ratingBar.setStar((float) level / 2);

        } else {
            // Shifts past the header row, e.g. adapter position 1 reads list entry 0. The click
            // listeners below capture this index as it is at bind time.
            final int index = position - 1;
            MaterialEvalueteBean.DataBean evaluateBean = list.get(index);
            final MyViewHolder myViewHolder = (MyViewHolder) h;

            Imagehelper.getInstance().settingWithPath(mContext, evaluateBean.getUserPhoto()).toImageView(myViewHolder.iv_headportrait);
            myViewHolder.tv_evaluater_name.setText(evaluateBean.getUserName());
            // createTime is parsed to a Date with a null pattern, then shown as time elapsed
            // before now.
            myViewHolder.tv_evaluate_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date(evaluateBean.getCreateTime(), null)));
            myViewHolder.tv_evaluate_content.setText(evaluateBean.getContent());

            myViewHolder.ratingBar.setClickable(false);
            // Each comment's own level is halved for its stars, on the same scale as the header.
            myViewHolder.ratingBar.setStar(evaluateBean.getLevel() / 2);

            // Tapping the comment text offers deletion only to the comment's author. The else
            // branch clears the listener because holders are recycled and an earlier binding may
            // have set one.
            if (list.get(index).getUserId() == SharedPreferencesUtil.getInstance().getInt("ID")) {
                myViewHolder.tv_evaluate_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(DELETECOMMENT, index);
                    }
                });
            } else {
                myViewHolder.tv_evaluate_content.setOnClickListener(null);
            }

            // Restores the padding captured when the holder was built. The last reply branch below
            // overrides it, and a recycled holder would otherwise keep that value.
            myViewHolder.ll_thumb.setPadding(myViewHolder.thumbPadding[0], myViewHolder.thumbPadding[1], myViewHolder.thumbPadding[2], myViewHolder.thumbPadding[3]);
            //用户回复、删除回复
            if (list.get(index).getReply() == null && consultServiceUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                // Reached when the comment has no reply yet and the viewer's stored ID equals
                // consultServiceUserId. Only then is the reply button offered, with the reply
                // block hidden.
                myViewHolder.txt_reply.setVisibility(View.VISIBLE);//回复按钮显示
                myViewHolder.comment_write_linear.setVisibility(View.GONE);//收起回复内容

                myViewHolder.txt_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(REPLYCOMMENT, index);
                    }
                });
            } else if (list.get(index).getReply() != null) {
                //收起回复按钮
                myViewHolder.txt_reply.setVisibility(View.GONE);
                //显示用户回复布局
                myViewHolder.comment_write_linear.setVisibility(View.VISIBLE);
                // A reply is shown to every viewer. Only the consult user gets the delete action
                // by tapping the reply text; others have the listener cleared for recycling.
                myViewHolder.txt_reply.setOnClickListener(null);//移除回复按钮点击
                myViewHolder.txt_reply_content.setText(list.get(index).getReply().getContent());//回复内容
                if (consultServiceUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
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
                // Remaining case: no reply and the viewer is not the consult user. Both reply
                // views are hidden and the thumb area gets a 5-pixel top padding instead.
                myViewHolder.comment_write_linear.setVisibility(View.GONE);//回复整体布局不可见
                myViewHolder.txt_reply.setVisibility(View.GONE);//回复按钮不可见
                myViewHolder.ll_thumb.setPadding(0, 5, 0, 0);//设置点赞区域的上边距
            }
            // An isThumbsUp of 0 shows the normal icon; any other value shows the selected icon.
            if (list.get(index).getIsThumbsUp() == 0) {
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_normal);
            } else {
                myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_select);
            }
            // Appending "" passes a String. A bare int argument would select the setText overload
            // that takes a string resource id.
            myViewHolder.txt_love_count.setText(list.get(index).getThumbsUpCount() + "");
            // Grows the count's tap target by 400 pixels on every side, registered on the count's
            // parent layout.
            expandTouchArea(myViewHolder.txt_love_count, 400);
            // Taps anywhere in the thumb area report THUMB. Icon and count are not changed here;
            // they change only when the row is bound again with updated data.
            myViewHolder.ll_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(THUMB, index);
                }
            });
            myViewHolder.iv_headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the author id from the list at click time, using the index captured at
                    // bind.
                    PresonalPageActivity.startAction(mContext, list.get(index).getUserId());
                }
            });
            //填充图片
            String[] evaluateImgs = evaluateBean.getEvaluateImgs() == null ? new String[0] : evaluateBean.getEvaluateImgs().split(",");
            // A null image field becomes an empty array; otherwise the field is a comma-separated
            // list of image paths.
            initImage(index, myViewHolder, evaluateImgs);


            //评价图片
            myViewHolder.comment_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取目标控件坐标
                    int[] location = new int[2];
                    // Screen position and measured size of the tapped thumbnail are packed into
                    // ViewData so the receiver knows where the image sits. The first callback
                    // argument is the image slot (0 here), the second the comment's list index.
                    myViewHolder.comment_img1.getLocationOnScreen(location);
                    ViewData viewData = new ViewData();
                    viewData.setTargetX(location[0]);
                    viewData.setTargetY(location[1]);
                    viewData.setTargetWidth(myViewHolder.comment_img1.getMeasuredWidth());
                    viewData.setTargetHeight(myViewHolder.comment_img1.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(0, index, viewData);
                }
            });
            myViewHolder.comment_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取目标控件坐标
                    int[] location = new int[2];
                    // Same as the first thumbnail, reporting slot 1.
                    myViewHolder.comment_img2.getLocationOnScreen(location);
                    ViewData viewData = new ViewData();
                    viewData.setTargetX(location[0]);
                    viewData.setTargetY(location[1]);
                    viewData.setTargetWidth(myViewHolder.comment_img2.getMeasuredWidth());
                    viewData.setTargetHeight(myViewHolder.comment_img2.getMeasuredHeight());
                    rvOnItemOnClickImage.RvOnItemClickWithImage(1, index, viewData);
                }
            });
            myViewHolder.comment_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取目标控件坐标
                    int[] location = new int[2];
                    // Same as the first thumbnail, reporting slot 2.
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
     * Enlarges the touchable area of view by size pixels in all four directions by giving its
     * parent a TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int size) {
        // view must already have a parent View. With no parent the post call below cannot run, and
        // a non-View parent fails the cast.
        final View parentView = (View) view.getParent();

        // Posting defers the work until the parent's pending layout pass is done, so getHitRect
        // returns laid-out bounds rather than zeros.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Example with size 400: a hit rect of (10, 10, 60, 40) becomes (-390, -390, 460,
                // 440) in the parent's coordinates.
                rect.top -= size;
                rect.bottom += size;
                rect.left -= size;
                rect.right += size;
                // A parent holds one TouchDelegate, so a later call for another child of the same
                // parent replaces this one.
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * Shows between zero and three thumbnails in comment_img_linear, depending on how many paths
     * evaluateImgs holds.
     */
    private void initImage(int index, MyViewHolder myViewHolder, String[] evaluateImgs) {
        // Checks the raw string rather than the array because "".split(",") returns one empty
        // element, which would otherwise take the one-image branch.
        if (TextUtils.isEmpty(list.get(index).getEvaluateImgs())) {//没有评论图片
            myViewHolder.comment_img_linear.setVisibility(View.GONE); //隐藏评论图片区域
        } else if (evaluateImgs.length == 3) {//有3张评论图片
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE); //显示评论图片区域
            // Every branch sets the visibility of the second and third thumbnails explicitly,
            // since a recycled holder may carry values from another comment.
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[2], myViewHolder.comment_img3);
        } else if (evaluateImgs.length == 2) {//有两张评论图片
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
            myViewHolder.comment_img2.setVisibility(View.VISIBLE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        } else if (evaluateImgs.length == 1) {//有1张评论图片
            myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
            Httphelper.getHttpImageToImageViewWithHead(mContext, evaluateImgs[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
            myViewHolder.comment_img2.setVisibility(View.GONE);
            myViewHolder.comment_img3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty or null list still yields a count of 1.
        int temp = list != null ? list.size() : 0;
        return ++temp;
    }

    /**
     * Callback for thumbnail taps: position is the image slot 0 to 2, index the comment's list
     * index, and viewData the thumbnail's screen bounds.
     */
    public interface RVOnItemOnClickImage {
        void RvOnItemClickWithImage(int position, int index, ViewData viewData);
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 is the header; onBindViewHolder relies on this when it subtracts
        // one for list rows.
        if (position == 0) {
            return EVALUATE_HEAD_ITEM;
        }
        return EVALUATE_LIST_ITEM;
    }

    static class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView sign_level;
        RatingBar ratingBar;

        /**
         * Looks up the header's score text and star bar once, when the header is inflated.
         */
        public MyHeadViewHolder(View itemView) {
            super(itemView);
            sign_level = (TextView) itemView.findViewById(R.id.sign_level);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

        }

    }

    /**
     * Caches every view a comment row binds, plus the thumb area's original padding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headportrait;//评价者头像
        TextView tv_evaluater_name, tv_evaluate_time, tv_evaluate_content;//评价者名字、评价时间、评价内容
        RatingBar ratingBar;
        LinearLayout comment_img_linear;
        TextView txt_love_count;
        TextView txt_reply; //回复按钮
        TextView txt_reply_content;
        RelativeLayout comment_write_linear;//评价回复
        ImageView img_love;
        LinearLayout ll_thumb;
        int[] thumbPadding;
        ImageView comment_img1, comment_img2, comment_img3;//评论图片

        public MyViewHolder(View itemView) {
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
            // Captured from the freshly inflated layout before any bind changes it, so
            // onBindViewHolder can restore the original thumb padding on recycled rows.
            thumbPadding = new int[]{ll_thumb.getPaddingLeft(), ll_thumb.getPaddingTop(), ll_thumb.getPaddingRight(), ll_thumb.getPaddingBottom()};
            comment_img1 = (ImageView) itemView.findViewById(R.id.comment_img1);
            comment_img2 = (ImageView) itemView.findViewById(R.id.comment_img2);
            comment_img3 = (ImageView) itemView.findViewById(R.id.comment_img3);
        }
    }


}
