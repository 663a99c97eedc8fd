/*
 * Renders evaluation entries: avatar, name, relative creation time, text, a read-only star rating,
 * an optional reply, a like count and up to three images. initImage turns the comma-separated
 * image string into one to three thumbnails. Each thumbnail tap reports its slot (0 to 2), the row
 * index and the image's current screen position and measured size, packed into a ViewData, to
 * RVOnItemOnClickImage. expandTouchArea waits for layout, then enlarges the like count's hit area
 * with a TouchDelegate on its parent. Some visibility set in the reply branch is overridden later
 * in the same bind, so step order inside onBindViewHolder decides the final state.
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

import com.welvivex.R;
import com.welvivex.bean.TalkEvalueteListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.RatingBar;
import com.liyi.viewer.ViewData;

import java.util.List;

public class TalkColumnEualuateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TalkEvalueteListBean.DataBean> list;
    private RVOnItemOnClickImage rvOnItemOnClickImage;//图片点击监听器

    public TalkColumnEualuateAdapter(Context mContext, List<TalkEvalueteListBean.DataBean> list, RVOnItemOnClickImage rvOnItemOnClickImage) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClickImage = rvOnItemOnClickImage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_evaluatelist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This final copy lets the anonymous click listeners below capture the row index.
        final int index = position;
        TalkEvalueteListBean.DataBean dataBean = list.get(index);
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        Imagehelper.getInstance().settingWithPath(mContext, dataBean.getUserPhoto())
                .toImageView(myViewHolder.iv_headportrait);
        myViewHolder.tv_evaluater_name.setText(dataBean.getUserName());
        myViewHolder.tv_evaluate_time.setText(DateUtil.countTimesBeforeNow(DateUtil.string2Date( dataBean.getCreateTime(),null)));
        myViewHolder.tv_evaluate_content.setText(dataBean.getContent());
        myViewHolder.ratingBar.setClickable(false);
        // The stored level is halved for the star display, so a level of 8 shows 4 stars.
        myViewHolder.ratingBar.setStar(dataBean.getLevel() / 2);
        // With no reply, the reply entry is shown and the reply box hidden. With a reply, its text
        // fills the box and any click listener on the reply entry is cleared.
        if (list.get(index).getReply() == null) {
            myViewHolder.txt_reply.setVisibility(View.VISIBLE);
            myViewHolder.comment_write_linear.setVisibility(View.GONE);
        } else if (list.get(index).getReply() != null) {
            myViewHolder.txt_reply.setVisibility(View.GONE);
            myViewHolder.comment_write_linear.setVisibility(View.VISIBLE);
            myViewHolder.txt_reply.setOnClickListener(null);
            myViewHolder.txt_reply_content.setText(list.get(index).getReply().getContent());
        } else {
            myViewHolder.comment_write_linear.setVisibility(View.GONE);
            myViewHolder.txt_reply.setVisibility(View.GONE);
            myViewHolder.ll_thumb.setPadding(0, 5, 0, 0);
        }
        // Any nonzero isThumbsUp value shows the selected icon. Only 0 shows the normal one.
        if (list.get(index).getIsThumbsUp() == 0) {
            myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_normal);
        } else {
            myViewHolder.img_love.setImageResource(R.mipmap.icon_talk_thumbup_select);
        }
        // Appending "" makes the count a String. Passing a bare int to setText would be read as a
        // string resource id.
        myViewHolder.txt_love_count.setText(list.get(index).getThumbsUpCount() + "");
        // A new TouchDelegate is posted on every bind, growing the count's hit area by 400 px on
        // each side. A recycled row simply replaces its previous delegate.
        expandTouchArea(myViewHolder.txt_love_count, 400);
        // A null or empty image string becomes an empty array. Otherwise it is split on commas, so
        // "a.jpg,b.jpg" yields two entries.
        initImage(index, myViewHolder, TextUtils.isEmpty(dataBean.getEvaluateImgs()) ? new String[0] : dataBean.getEvaluateImgs().split(","));
        // These run after the reply branch. As a result, txt_reply ends GONE in every row, and the
        // like row keeps its space while staying hidden.
        myViewHolder.txt_reply.setVisibility(View.GONE);
        myViewHolder.ll_thumb.setVisibility(View.INVISIBLE);

        // Location and size are read at tap time, not bind time, so they reflect where the image
        // sits on screen after any scrolling.
        myViewHolder.comment_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Same as the first image, but reported as slot 1.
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
        // Same as the first image, but reported as slot 2.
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

    /**
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围
     */
    public static void expandTouchArea(final View view, final int expandTouchWidth) {
        // The view must already have a parent that is a View. A null parent fails on post, and a
        // non-View parent fails the cast.
        final View parentView = (View) view.getParent();
        // Posting defers the work until after layout, when getHitRect returns real bounds rather
        // than an empty rect.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // getHitRect gives bounds in the parent's coordinates, which is the space
                // TouchDelegate expects.
                view.getHitRect(bounds);

                // For example, a 100x40 view at (10,10) with 400 grows to the rect (-390,-390) to
                // (510,450). Only touches the parent itself receives are delegated, so the
                // effective area stays inside the parent.
                bounds.top -= expandTouchWidth;
                bounds.bottom += expandTouchWidth;
                bounds.left -= expandTouchWidth;
                bounds.right += expandTouchWidth;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A view holds a single TouchDelegate, so this replaces any delegate set earlier
                // on the same parent.
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * position is used only to recheck the raw image string. The already split addresses decide
     * how many thumbnails get loaded.
     */
    private void initImage(int position, MyViewHolder myViewHolder, String[] addressImg) {
        // A non-empty string always splits into at least one entry, so "x" takes the one-image
        // branch.
        if (TextUtils.isEmpty(list.get(position).getEvaluateImgs())) {
            myViewHolder.comment_img_linear.setVisibility(View.GONE);
        } else {
            if (addressImg.length == 3) {
                myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
                myViewHolder.comment_img2.setVisibility(View.VISIBLE);
                myViewHolder.comment_img3.setVisibility(View.VISIBLE);
                // The first two images pass R.drawable.default_image twice. The third uses the
                // shorter overload without those arguments.
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[2], myViewHolder.comment_img3);
            }
            // These are separate ifs, but the lengths exclude each other, so at most one branch
            // runs. A length above three matches none of them.
            if (addressImg.length == 2) {
                myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[1], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img2);
                myViewHolder.comment_img2.setVisibility(View.VISIBLE);
                myViewHolder.comment_img3.setVisibility(View.GONE);
            }
            if (addressImg.length == 1) {
                myViewHolder.comment_img_linear.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(mContext, addressImg[0], R.drawable.default_image, R.drawable.default_image, myViewHolder.comment_img1);
                myViewHolder.comment_img2.setVisibility(View.GONE);
                myViewHolder.comment_img3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * type is the image slot (0 to 2) and position is the row index. viewData carries the tapped
     * image's screen x and y and its measured width and height.
     */
    public interface RVOnItemOnClickImage {
        void RvOnItemClickWithImage(int type, int position, ViewData viewData);
    }

    /**
     * Holds the row's views, looked up once per inflated item and reused on every rebind.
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

        public MyViewHolder(View itemView){
            super(itemView);
            iv_headportrait = itemView.findViewById(R.id.iv_headportrait);
            tv_evaluater_name= itemView.findViewById(R.id.tv_evaluater_name);
            tv_evaluate_time = itemView.findViewById(R.id.tv_evaluate_time);
            tv_evaluate_content = itemView.findViewById(R.id.tv_evaluate_content);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            comment_img_linear =itemView.findViewById(R.id.comment_img_linear);
            txt_love_count = itemView.findViewById(R.id.txt_love_count);
            txt_reply = itemView.findViewById(R.id.txt_reply);
            txt_reply_content = itemView.findViewById(R.id.txt_reply_content);
            comment_write_linear = itemView.findViewById(R.id.comment_write_linear);
            img_love = itemView.findViewById(R.id.img_love);
            ll_thumb=itemView.findViewById(R.id.ll_thumb);
            comment_img1=itemView.findViewById(R.id.comment_img1);
            comment_img2=itemView.findViewById(R.id.comment_img2);
            comment_img3=itemView.findViewById(R.id.comment_img3);
        }
    }
}
