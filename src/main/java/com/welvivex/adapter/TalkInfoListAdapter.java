/*
 * Lists the chapters of a talk as numbered rows and decides per row whether tapping it opens the
 * chapter. If the viewer's stored "ID" equals talkUserId, every chapter is tappable and the trial
 * label is hidden. Otherwise, with isBuy 0 only the first chapter is tappable and labeled as a
 * trial, and the rest show a lock. With any other isBuy value all chapters are tappable. Taps
 * report the adapter position through RvOnItemClick.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.List;

public class TalkInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TalkChapterListBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;
    //0是未购买状态，其他为已购买
    private int isBuy;
    /**
     * Owner id of the talk; when it matches the stored "ID" preference, the purchase check is
     * skipped.
     */
    private int talkUserId;

    public TalkInfoListAdapter(Context context, List<TalkChapterListBean.DataBean> list, int isBuy, int talkUserId,RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.isBuy = isBuy;
        this.talkUserId = talkUserId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_info_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        TalkChapterListBean.DataBean bean = list.get(position);
        // Chapter labels count from one, so position 0 shows "第1节".
        holder1.chapter_tv.setText("第" + (position + 1) + "节");
        holder1.tv_talkName.setText(bean.getTitle());
        // The owner branch does not change sign_lock visibility.
        if(talkUserId == SharedPreferencesUtil.getInstance().getInt("ID")){
            holder1.tv_try_listen.setVisibility(View.GONE);
            holder1.item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no header row, the adapter position equals the list index.
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });
        }else{
            if (isBuy == 0) {//没有购买
                // Only the first chapter can be played without buying.
                if (position == 0) {
                    holder1.tv_try_listen.setVisibility(View.VISIBLE);
                    holder1.sign_lock.setVisibility(View.GONE);
                    holder1.item_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rvOnItemOnClick.RvOnItemClick(position);
                        }
                    });
                } else {
                    holder1.tv_try_listen.setVisibility(View.GONE);
                    holder1.sign_lock.setVisibility(View.VISIBLE);
                    // The listener is removed because a recycled holder could still carry an
                    // earlier row's click listener.
                    holder1.item_all.setOnClickListener(null);
                }
            } else {
                holder1.tv_try_listen.setVisibility(View.GONE);
                holder1.item_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rvOnItemOnClick.RvOnItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (list != null) ? list.size() : 0;
    }


    /**
     * Caches the row views looked up once when the holder is created.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_talkName;
        ImageView sign_lock;
        TextView chapter_tv;
        TextView tv_try_listen;
        ConstraintLayout item_all;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_talkName = (TextView) itemView.findViewById(R.id.tv_talkName);
            sign_lock = (ImageView) itemView.findViewById(R.id.sign_lock);
            chapter_tv = (TextView) itemView.findViewById(R.id.chapter_tv);
            tv_try_listen = (TextView) itemView.findViewById(R.id.tv_try_listen);
            item_all = (ConstraintLayout) itemView.findViewById(R.id.item_all);
        }
    }

}
