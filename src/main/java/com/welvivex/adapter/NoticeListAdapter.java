/*
 * Renders one list of notice entries, where every row shares the single display kind passed to the
 * constructor as type, and sends taps back through an RVOnItemOnClickWithType callback with a code
 * and the row position. getItemViewType returns that type for every position, so
 * onCreateViewHolder picks the fans layout for kind 3 and another layout for every other kind, and
 * onBindViewHolder fills only the fields that kind uses. Binding the final row also calls
 * adapterItemLoaded.onItemLoaded, so the caller learns when the end of the list has been shown.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.NoticeListBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.RatingBar;

import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Kept as passed, not copied; getItemCount treats null as zero rows, while onBindViewHolder
     * expects a non-null list with an entry at each bound position.
     */
    private List<NoticeListBean.DataBean> list;
    /**
     * Display kind used for every row: 1, 2, 4, 5 and 6 are the message kinds handled in
     * onBindViewHolder and 3 is the fans kind; any other value binds only the icon and the time.
     */
    private int type;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    private AdapterItemLoaded adapterItemLoaded;

    /**
     * Callback codes for the fans row's subscribe button; being negative, they stay apart from the
     * positive kind codes 1 to 6 that row taps report.
     */
    public final static int SUBSCRIBE = -3;
    public final static int NOSUBSCRIBE = -4;
    public NoticeListAdapter(Context mContext, List<NoticeListBean.DataBean> list, int type,
                             RVOnItemOnClickWithType rvOnItemOnClickWithType,AdapterItemLoaded adapterItemLoaded) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
        this.adapterItemLoaded = adapterItemLoaded;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // Inflating with a null root drops the layout root's own layout params, so RecyclerView
        // gives each row its default params.
        if (viewType == 3) {
            //用户是粉丝
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_notice_fans, null);
        } else inflate = LayoutInflater.from(mContext).inflate(R.layout.item_notice_thumbsup, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        NoticeListBean.DataBean dataBean = list.get(position);
        // Always equals type, since getItemViewType ignores position.
        int mtype = holder.getItemViewType();
        if (mtype == 3) {
            //用户是粉丝
            holder.txt_title.setText(dataBean.getFromUserName());
            // An isFollow of 0 shows the 订阅 label in the main colour and any other value shows 已订阅
            // greyed, so styling left over from a recycled holder is always overwritten.
            if(list.get(position).getIsFollow()==0) {
                holder.txt_home_teacher_sub.setText("订阅");
                holder.txt_home_teacher_sub.setTextColor(mContext.getResources().getColor(R.color.color_main));
                holder.txt_home_teacher_sub.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
            }else{
                holder.txt_home_teacher_sub.setText("已订阅");
                holder.txt_home_teacher_sub.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                holder.txt_home_teacher_sub.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
            }
            holder.txt_home_teacher_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current label, not the data, decides the code: 订阅 reports SUBSCRIBE and
                    // anything else reports NOSUBSCRIBE. The label is not changed here, so it
                    // flips only when the row is bound again with a new isFollow.
                    if(holder.txt_home_teacher_sub.getText().toString().equals("订阅")){
                        rvOnItemOnClickWithType.RvOnItemClickWithType(SUBSCRIBE,position);
                    }else{
                        rvOnItemOnClickWithType.RvOnItemClickWithType(NOSUBSCRIBE,position);
                    }
                }
            });
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(3, position);
                }
            });
        } else if (mtype == 1) {
            holder.txt_title.setText(dataBean.getFromUserName());
            holder.ratingBar.setVisibility(View.GONE);
            holder.txt_content.setText(dataBean.getMsgContent());
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(1, position);
                }
            });
        } else if (mtype == 2) {
            holder.txt_title.setText(dataBean.getFromUserName());
            holder.ratingBar.setVisibility(View.GONE);
            holder.txt_content.setText(dataBean.getMsgContent());
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(2, position);
                }
            });
        } else if (mtype == 4) {
            // Kinds 4 and 5 show the message text as the title, and the comment or evaluation text
            // after a fixed prefix as the body.
            holder.txt_title.setText(dataBean.getMsgContent());
            holder.txt_content.setText("评论:"+dataBean.getCommentContent());
            holder.ratingBar.setVisibility(View.GONE);
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(4, position);
                }
            });
        }
        else if (mtype == 6) {
            // System notices get a fixed title and, further down, the launcher icon instead of a
            // sender photo.
            holder.ratingBar.setVisibility(View.GONE);
            holder.txt_title.setText("系统消息" );
            holder.txt_content.setText(dataBean.getMsgContent());
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(6, position);
                }
            });
        }
        else if (mtype == 5) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // The level is halved into stars, so level 7 passes 3.5 to setStar; clicks are turned
            // off so the bar only displays.
            holder.ratingBar.setStar(dataBean.getLevel()/2.0f);
            holder.ratingBar.setClickable(false);
            holder.txt_title.setText(dataBean.getMsgContent());
            holder.txt_content.setText("评价:"+dataBean.getEvaluateContent());
            holder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(5, position);
                }
            });
        }
        // Kind 6 has no sender photo, so it uses the app icon; every other kind loads the sender's
        // photo URL into the round image.
        if(mtype==6){
            holder.img_icon.setImageResource(R.mipmap.ic_launcher);
        }else{

            Httphelper.getHttpImageToImageViewWithHead(mContext, dataBean.getFromUserPhotoUrl(), holder.img_icon);
        }
        // For every kind, the creation time is reformatted through DateUtil with the pattern
        // MM月dd日.
        holder.txt_time.setText(DateUtil.string2DateString(dataBean.getCreateTime(),"MM月dd日"));

        // Fires when the last row is bound, e.g. with 20 rows when position 19 binds; it fires
        // again each time that row is rebound after scrolling.
        if (position == list.size() - 1) {
            adapterItemLoaded.onItemLoaded();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else return 0;
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids the inflated layout
     * lacks, so each kind's branch must touch only the fields its layout provides.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_icon;
        TextView txt_title;
        TextView txt_content;
        TextView txt_count;
        RelativeLayout re_message;
        TextView txt_time;
        TextView txt_home_teacher_sub;
        RatingBar ratingBar;
        TextView txt_message_detail_content_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_message_item);
            txt_title = itemView.findViewById(R.id.txt_message_title_item);
            txt_content = itemView.findViewById(R.id.txt_message_content_item);
            txt_count = itemView.findViewById(R.id.txt_message_tip_time);
            re_message = itemView.findViewById(R.id.re_message);
            txt_time = itemView.findViewById(R.id.txt_message_time_item);
            txt_home_teacher_sub = itemView.findViewById(R.id.txt_home_teacher_sub);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            txt_message_detail_content_item = itemView.findViewById(R.id.txt_message_detail_content_item);
        }
    }
}
