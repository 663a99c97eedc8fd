/*
 * Shows a topic page as one header row followed by the topic's notes, using two view types in one
 * RecyclerView. getItemViewType gives type 0 to position 0 and type 1 to every other position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder tells the two apart by
 * holder class. Because the header takes row 0, an article row at position p reads note p - 1, and
 * getItemCount reports the note count plus one. changeData swaps the list, header image URL and
 * view count together and redraws every row. Taps on an article row reach the listener set through
 * setOnClickItemListener with the note's index.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TopicArticleListBean;
import com.welvivex.http.Httphelper;

import java.util.List;

public class TopicArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants; getItemViewType and onCreateViewHolder must agree on these values.
     */
    private static final int TOPIC_HEAD_ITEM = 0;
    private static final int TOPIC_ARTICLE_LIST_ITEM = 1;
    private List<TopicArticleListBean.DataBean.NoteListBean> topicListBeanList;
    private Context mContext;
    private String headImgUrl;
    private int pageViews;

    public TopicArticleListAdapter(Context context, List<TopicArticleListBean.DataBean.NoteListBean> topicListBeanList, String headImgUrl, int pageViews) {
        this.topicListBeanList = topicListBeanList;
        this.mContext = context;
        this.headImgUrl = headImgUrl;
        this.pageViews = pageViews;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType that matches neither constant, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TOPIC_HEAD_ITEM:
                // Inflating with the parent and false gives the row the parent's layout params
                // while leaving attachment to RecyclerView.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_head, parent, false);
                holder = new MyHeadViewHolder(view);
                break;
            case TOPIC_ARTICLE_LIST_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_article_list, parent, false);
                holder = new MyArticleViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHeadViewHolder) {
            MyHeadViewHolder myHeadViewHolder = (MyHeadViewHolder) holder;
            // The same default_bg drawable is passed in both drawable slots for the header image.
            Httphelper.getHttpImageToImageViewWithHead(mContext, headImgUrl, R.drawable.default_bg, R.drawable.default_bg, myHeadViewHolder.iv_topic_head);
            // Prefixing an empty string turns the int into text; passing the int alone to setText
            // would be taken as a string resource id.
            myHeadViewHolder.tv_page_views.setText("" + pageViews);
        } else {
            // The header occupies row 0, so with 3 notes there are 4 rows, and row 3 maps to pos
            // 2, the last note.
            int pos = position - 1;
            MyArticleViewHolder myArticleViewHolder = (MyArticleViewHolder) holder;
            String title = topicListBeanList.get(pos).getTitle();
            String abstractContent = topicListBeanList.get(pos).getDescribe();
            String coverImg = topicListBeanList.get(pos).getCoverImg();
            // The mark line joins the user name, read count and like count, separated by runs of
            // spaces and each count followed by a fixed suffix.
            String markContent = topicListBeanList.get(pos).getUserName() + "     " + topicListBeanList.get(pos).getBrowseRecord() + "阅读     " + topicListBeanList.get(pos).getThumbsUp()+"赞";
            myArticleViewHolder.tv_title.setText(title);
            myArticleViewHolder.tv_abstract.setText(abstractContent);
            Httphelper.getHttpImageToImageViewWithHead(mContext, coverImg, R.drawable.default_image, R.drawable.default_image, myArticleViewHolder.iv_article);
            myArticleViewHolder.tv_mark.setText(markContent);
            myArticleViewHolder.item_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; taps made before setOnClickItemListener is called
                    // do nothing.
                    if (listener != null) {
                        // Reports the note index, not the adapter position, so the header row
                        // never shifts the caller's indexing.
                        listener.onClickItem(position - 1);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, so the header is shown before any notes load.
        int count = 0;
        if (topicListBeanList != null) {
            count = topicListBeanList.size();
        }
        return count + 1;
    }

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all three values at once; notifyDataSetChanged rebinds every row, header included,
     * so the new URL and count appear too.
     */
    public void changeData(List<TopicArticleListBean.DataBean.NoteListBean> topicListBeanList, String headImgUrl, int pageViews) {
        this.topicListBeanList = topicListBeanList;
        this.headImgUrl = headImgUrl;
        this.pageViews = pageViews;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TOPIC_HEAD_ITEM : TOPIC_ARTICLE_LIST_ITEM;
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

    static class MyArticleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_abstract;
        TextView tv_mark;
        ImageView iv_article;
        LinearLayout item_root_layout;

        public MyArticleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            iv_article = itemView.findViewById(R.id.iv_article);
            item_root_layout = itemView.findViewById(R.id.item_root_layout);
        }
    }
}
