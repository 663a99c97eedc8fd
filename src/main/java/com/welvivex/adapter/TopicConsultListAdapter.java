/*
 * Shows a topic page as one header row followed by consult offers, using two view types in one
 * RecyclerView. getItemViewType returns the head type for position 0 and the consult type for
 * every other position, and onCreateViewHolder and onBindViewHolder branch on that type and on the
 * holder class. Because the header takes row 0, a consult row at position p reads entry p - 1, and
 * getItemCount reports the list size plus one. Each consult row shows the cover, title, school and
 * department, duration, category, price with an optional struck-through old price, and slogan.
 * Taps on a row go to the optional listener with the entry index.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TopicConsultListBean;
import com.welvivex.http.Httphelper;

import java.util.List;

public class TopicConsultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TOPIC_HEAD_ITEM = 0;
    /**
     * The list row type is 2, not 1; only its match with what getItemViewType returns matters
     * here.
     */
    private static final int TOPIC_CONSULT_LIST_ITEM = 2;
    private Context mContext;
    private List<TopicConsultListBean.DataBean> topicConsultBeanList;
    private String headImgUrl;
    private int pageViews;

    public TopicConsultListAdapter(Context context, List<TopicConsultListBean.DataBean> topicConsultBeanList, String headImgUrl, int pageViews) {
        this.mContext = context;
        this.topicConsultBeanList = topicConsultBeanList;
        this.headImgUrl = headImgUrl;
        this.pageViews = pageViews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType that matches neither constant, which getItemViewType
        // never produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TOPIC_HEAD_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_head, parent, false);
                holder = new MyHeadViewHolder(view);
                break;
            case TOPIC_CONSULT_LIST_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_consult_list, parent, false);
                holder = new MyConsultViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHeadViewHolder) {
            MyHeadViewHolder myHeadViewHolder = (MyHeadViewHolder) holder;
            // The same default_bg drawable fills both drawable slots for the header image.
            Httphelper.getHttpImageToImageViewWithHead(mContext, headImgUrl, R.drawable.default_bg, R.drawable.default_bg, myHeadViewHolder.iv_topic_head);
            // The empty-string prefix makes the count text; an int passed alone to setText would
            // be read as a resource id.
            myHeadViewHolder.tv_page_views.setText("" + pageViews);
        } else {
            // With 2 consults there are 3 rows; row 1 reads entry 0 and row 2 reads entry 1.
            int pos = position - 1;
            MyConsultViewHolder myConsultViewHolder = (MyConsultViewHolder) holder;
            String coverImg = topicConsultBeanList.get(pos).getCoverImg();
            Httphelper.getHttpImageToImageViewWithHead(mContext, coverImg, R.drawable.default_image, R.drawable.default_image, myConsultViewHolder.iv_consult);
            myConsultViewHolder.tv_title.setText(topicConsultBeanList.get(pos).getTitle());
            // School and department are joined with a slash; string concatenation prints a null
            // value as the text null.
            myConsultViewHolder.tv_school_department.setText(topicConsultBeanList.get(pos).getUserSchool() + "/" + topicConsultBeanList.get(pos).getUserDepartment());
            myConsultViewHolder.tv_consult_timelength.setText(topicConsultBeanList.get(pos).getTimeLength() + "小时");
            myConsultViewHolder.tv_consult_class.setText("#" + topicConsultBeanList.get(pos).getCategoryName());
            // Only an isHalfPrice of exactly 1 counts as half price; any other value shows the
            // full price alone. For a consult price of 100, the half-price branch shows the old
            // price struck through and ￥50.0 as the current price, because dividing by 2.0 gives a
            // double.
            if(topicConsultBeanList.get(pos).getIsHalfPrice() == 1){
                myConsultViewHolder.tv_old_price.setVisibility(View.VISIBLE);
                myConsultViewHolder.tv_old_price.setText("￥" + topicConsultBeanList.get(pos).getConsultPrice());
                myConsultViewHolder.tv_price.setText("￥" + topicConsultBeanList.get(pos).getConsultPrice() / 2.0);
            }else {
                // Hiding the old price here matters because a recycled holder may still show it
                // from an earlier half-price row.
                myConsultViewHolder.tv_old_price.setVisibility(View.GONE);
                myConsultViewHolder.tv_price.setText("￥" + topicConsultBeanList.get(pos).getConsultPrice());
            }
            myConsultViewHolder.tv_introduce.setText(topicConsultBeanList.get(pos).getSlogan());
            myConsultViewHolder.item_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without setOnClickItemListener, taps do nothing.
                    if(listener != null){
                        // Subtracts the header row so the caller receives the index into its
                        // consult list.
                        listener.onClickItem(position - 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list still yields one row, so the header appears on its own.
        if (topicConsultBeanList != null) {
            count = topicConsultBeanList.size();
        }
        return count + 1;
    }

    public interface OnClickItemListener{
        void onClickItem(int position);
    }
    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TOPIC_HEAD_ITEM : TOPIC_CONSULT_LIST_ITEM;
    }

    static class MyHeadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_topic_head;
        TextView tv_page_views;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
            iv_topic_head = itemView.findViewById(R.id.iv_topic_head);
            tv_page_views = itemView.findViewById(R.id.tv_page_views);
        }
    }

    /**
     * Holds the views of one consult row, found once when the holder is created.
     */
    static class MyConsultViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_consult; // 封面
        TextView tv_title;//标题
        TextView tv_school_department;//学校、科系
        TextView tv_consult_timelength; //咨询时长
        TextView tv_consult_class; //咨询分类
        TextView tv_old_price; //该商品的标准价
        TextView tv_price; //商品价格，原价会有划线效果，现价用当前值
        TextView tv_introduce; //商品介绍，服务简述
        RelativeLayout item_root_layout;

        public MyConsultViewHolder(View itemView) {
            super(itemView);
            iv_consult = itemView.findViewById(R.id.iv_consult);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_school_department = itemView.findViewById(R.id.tv_school_department);
            tv_consult_timelength = itemView.findViewById(R.id.tv_consult_timelength);
            tv_consult_class = itemView.findViewById(R.id.tv_consult_class);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            // Set once per holder; the flag stays on the TextView's paint across rebinds, so only
            // visibility decides whether the old price is seen.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置划线效果
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            item_root_layout = itemView.findViewById(R.id.item_root_layout);
        }
    }
}
