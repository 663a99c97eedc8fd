/*
 * Lists chapters in a bottom pop-up, labelling each row with its 1-based section number and the
 * bean's title. A row tap is reported to RVOnItemOnClick with the position.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

/**
 * 底部弹出框列表
 */
public class TalkPopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TalkChapterListBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;

    public TalkPopListAdapter(Context context, List<TalkChapterListBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        // Keeps the caller's list reference, so the caller changes the data in place and then
        // notifies the adapter.
        this.list = list;//数据源
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout is used, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_list_pop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        TalkChapterListBean.DataBean bean = list.get(position);
        // The number comes from the row position, not from the bean: position 0 shows "第1节", so
        // reordering the list renumbers the rows.
        viewHolder.chapter_tv.setText("第" +( 1 + position) + "节");//章节名称
        viewHolder.tv_talkName.setText(bean.getTitle());//节点名称
        viewHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when the row was bound; the callback uses it to find
                // the chapter in its own list.
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text and the
     * listener.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_talkName;
        TextView chapter_tv;
        ConstraintLayout item_all;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_talkName = itemView.findViewById(R.id.tv_talkName);
            chapter_tv = itemView.findViewById(R.id.chapter_tv);
            item_all = itemView.findViewById(R.id.item_all);
        }
    }
}
