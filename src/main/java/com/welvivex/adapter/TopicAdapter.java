/*
 * Fills a RecyclerView with topic cards built from the caller's TopicListBean.DataBean list, each
 * showing a cover image, a viewer count and up to three viewer avatars. The list and the
 * RVOnItemOnClick callback are kept by reference from construction, so the row count and bound
 * content follow whatever the caller's list holds when RecyclerView next asks. onCreateViewHolder
 * inflates item_topic_more and MyViewHolder looks up its six views once. onBindViewHolder then
 * reads the entry at the given position, hands the cover and avatar URLs with their image views to
 * Httphelper, and routes cover taps to the callback with that position.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TopicListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TopicListBean.DataBean> topicList;
    private RVOnItemOnClick rvOnItemOnClick;
    public TopicAdapter(Context context, List<TopicListBean.DataBean> topicList, RVOnItemOnClick rvOnItemOnClick) {
        this.context=context;
        this.topicList=topicList;
        this.rvOnItemOnClick=rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_topic_more,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        // The count is concatenated straight into the text with a fixed suffix after it, so a
        // count of 12 shows as 12 followed by that suffix.
        myViewHolder.read_count.setText(topicList.get(position).getBrowseRecordCount()+"人围观");
        Httphelper.getHttpImageToImageViewWithHead(context,topicList.get(position).getCoverImg(),myViewHolder.topic_item_bg);
        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a tap reports the position passed to this bind.
        myViewHolder.topic_item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
        // Avatar slots fill from the right: one viewer uses user_photo3, two use user_photo2 and
        // user_photo3, three or more use all three. For example, with two URLs, index 0 goes to
        // user_photo2, index 1 goes to user_photo3, and user_photo1 is hidden.
        List<String> headImgList=topicList.get(position).getBrowserUsers();
        switch (headImgList.size()){
            // Every case sets the visibility of all four views, because a recycled holder may
            // still carry the visibility left by a row with a different viewer count; img_more is
            // shown whenever there is at least one viewer.
            case 0:
                myViewHolder.user_photo3.setVisibility(View.GONE);
                myViewHolder.user_photo2.setVisibility(View.GONE);
                myViewHolder.user_photo1.setVisibility(View.GONE);
                myViewHolder.img_more.setVisibility(View.GONE);
                break;
            case 1:
                myViewHolder.user_photo3.setVisibility(View.VISIBLE);
                myViewHolder.user_photo2.setVisibility(View.GONE);
                myViewHolder.user_photo1.setVisibility(View.GONE);
                myViewHolder.img_more.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(0),myViewHolder.user_photo3);
                break;
            case 2:
                myViewHolder.user_photo3.setVisibility(View.VISIBLE);
                myViewHolder.user_photo2.setVisibility(View.VISIBLE);
                myViewHolder.user_photo1.setVisibility(View.GONE);
                myViewHolder.img_more.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(0),myViewHolder.user_photo2);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(1),myViewHolder.user_photo3);
                break;
            // More than three viewers show the first three, as three do.
            case 3:
            default:
                myViewHolder.user_photo3.setVisibility(View.VISIBLE);
                myViewHolder.user_photo2.setVisibility(View.VISIBLE);
                myViewHolder.user_photo1.setVisibility(View.VISIBLE);
                myViewHolder.img_more.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(0),myViewHolder.user_photo1);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(1),myViewHolder.user_photo2);
                Httphelper.getHttpImageToImageViewWithHead(context,headImgList.get(2),myViewHolder.user_photo3);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return topicList.size();
    }

    /**
     * Holds the views of one item_topic_more row, found once per holder so later binds do not
     * search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView user_photo1;
        ImageView img_more;
        ImageView topic_item_bg;
        ImageView user_photo2;
        ImageView user_photo3;
        TextView read_count;
        public MyViewHolder(View itemView) {
            super(itemView);
            user_photo1=itemView.findViewById(R.id.user_photo1);
            img_more=itemView.findViewById(R.id.img_more);
            topic_item_bg=itemView.findViewById(R.id.topic_item_bg);
            user_photo2=itemView.findViewById(R.id.user_photo2);
            user_photo3=itemView.findViewById(R.id.user_photo3);
            read_count=itemView.findViewById(R.id.read_count);
        }
    }
}
