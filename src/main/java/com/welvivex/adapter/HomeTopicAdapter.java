/*
 * Shows topic specials as RecyclerView cards plus one extra trailing card. Each real card gets a
 * cover image, a viewer count and up to three viewer avatars, while the extra card at index
 * list.size() shows a local image instead. getItemCount adds one for that card, getItemViewType
 * marks it as type 1, and onBindViewHolder branches on that type. Any click, on a real or the
 * extra card, reaches the listener with type 6 and the position, so a position equal to the list
 * size means the extra card.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;

import java.util.List;

public class HomeTopicAdapter extends RecyclerView.Adapter<HomeTopicAdapter.MyViewHolder> {

    private List<HomeFragmentBean.data.Specials> list;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public HomeTopicAdapter(Context mContext, List<HomeFragmentBean.data.Specials> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        context = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the item root's layout_ attributes are not applied, so the card gets
        // the RecyclerView's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_topic, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The extra card sits at index list.size(), where list.get would run past the end, so it
        // is kept to the else branch.
        if (getItemViewType(position) == 0) {
            Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getCoverImg(), holder.topic_item_bg);
            // Up to three viewer avatars fill from the right: one uses user_photo3, two use photo2
            // and photo3, three use all. Above three the first three viewers fill all three.
            int size = list.get(position).getBrowserUsers().size();
            holder.read_count.setText(list.get(position).getBrowseRecordCount() + "人围观");
            // Every branch sets all three avatars and the more icon, because holders are reused
            // and a recycled card must not keep views from its previous item.
            if (size == 0) {
                holder.user_photo1.setVisibility(View.GONE);
                holder.user_photo2.setVisibility(View.GONE);
                holder.user_photo3.setVisibility(View.GONE);
                holder.img_more.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.user_photo1.setVisibility(View.GONE);
                holder.user_photo2.setVisibility(View.GONE);
                holder.user_photo3.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(0), holder.user_photo3);
                holder.img_more.setVisibility(View.VISIBLE);
            } else if (size == 2) {
                holder.user_photo1.setVisibility(View.GONE);
                holder.user_photo2.setVisibility(View.VISIBLE);
                holder.user_photo3.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(0), holder.user_photo2);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(1), holder.user_photo3);
                holder.img_more.setVisibility(View.VISIBLE);
            } else if (size >= 3) {
                holder.user_photo1.setVisibility(View.VISIBLE);
                holder.user_photo2.setVisibility(View.VISIBLE);
                holder.user_photo3.setVisibility(View.VISIBLE);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(0), holder.user_photo1);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(1), holder.user_photo2);
                Httphelper.getHttpImageToImageViewWithHead(context, list.get(position).getBrowserUsers().get(2), holder.user_photo3);
                holder.img_more.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the background is set here; the avatar, count and more views keep whatever
            // state the layout or an earlier bind left on them.
            Httphelper.getLocalImageToImageView(context, R.drawable.home_topic_more, holder.topic_item_bg);
        }

        holder.rela_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(6, position);
            }
        });
    }

    /**
     * 使用该方法来标记item的布局类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // lastPosition equals list.size() + 1 exactly when position equals list.size(); with three
        // specials, positions 0 to 2 give type 0 and position 3 gives type 1.
        int lastPosition = position + 1;
        if (lastPosition == list.size() + 1)
            return 1;

        return 0;
    }

    // 总条数
    @Override
    public int getItemCount() {
        // One more than the list size for the trailing card; a null list gives no cards at all,
        // not even the extra one.
        return list != null ? list.size() + 1 : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView topic_item_bg, user_photo1, user_photo2, user_photo3, img_more;
        TextView read_count;
        RelativeLayout rela_bg;
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            topic_item_bg = (ImageView) itemView.findViewById(R.id.topic_item_bg);
            read_count = itemView.findViewById(R.id.read_count);
            user_photo1 = (ImageView) itemView.findViewById(R.id.user_photo1);
            user_photo2 = (ImageView) itemView.findViewById(R.id.user_photo2);
            user_photo3 = (ImageView) itemView.findViewById(R.id.user_photo3);
            rela_bg = (RelativeLayout) itemView.findViewById(R.id.rela_bg);
            img_more = (ImageView) itemView.findViewById(R.id.img_more);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
        }
    }

}
