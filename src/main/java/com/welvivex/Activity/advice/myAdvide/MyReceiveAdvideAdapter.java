/*
 * Renders a shared list of MyAdvideBean.DataBean rows and sets each row's controls from its
 * getStatusX value. Status 1 shows the answer and refuse area and reports taps on those two
 * controls. Status 3 shows the play area and reports taps on the row and on play. Statuses 0, 2,
 * 4, 5, 6 and 7 only swap the status icon and attach no row listener. No tap is handled here; each
 * is forwarded to the RvOnItemOnClickWithType callback as a type constant with the bound position.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.MyAdvideBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.TimeUtil;

import java.util.List;

public class MyReceiveAdvideAdapter extends RecyclerView.Adapter {

    /**
     * Type codes handed to the callback. They reuse the values 1 to 4 that MyBuyAdvideAdapter also
     * uses with other meanings, so a receiver must know which adapter it is listening to.
     */
    public static final int CLICK_REFUSE_ANSWER_TYPE = 1;
    public static final int CLICK_ANSWER_TYPE = 2;
    public static final int CLICK_ITEM_TYPE = 3;
    public static final int CLICK_PLAY_TYPE = 4;

    private Context context;
    /**
     * Shared with the owner by reference; the owner must call a notify method after changing it,
     * since getItemCount and every bind read it directly.
     */
    private List<MyAdvideBean.DataBean> allList;

    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public MyReceiveAdvideAdapter(Context context, List<MyAdvideBean.DataBean> allList, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.allList = allList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_receive_advide, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        myHolder.item_ask_title.setText(allList.get(position).getContent());
        // Keeps the first 16 characters of the creation time and appends "提交", so createTime must
        // be non-null and at least 16 characters long or this line throws.
        myHolder.item_ask_date.setText(allList.get(position).getCreateTime().substring(0, 16) + "提交");
        // The duration is cast to int before being formatted by TimeUtil.secToTime.
        myHolder.item_advide_time.setText(TimeUtil.secToTime((int) allList.get(position).getTimeLength()));

        // Each status branch sets the icon, the play area, the answer area, the cut line and the
        // row listener, because holders are recycled and would otherwise keep the look and clicks
        // of the row they showed before. A status outside 0 to 7 matches no branch, so the holder
        // keeps whatever its previous bind left.
        if (allList.get(position).getStatusX() == 1) {
            myHolder.img_status.setImageResource(R.drawable.ic_no_answer);
            myHolder.view_no_answer.setVisibility(View.VISIBLE);

            // The cut line is made INVISIBLE rather than GONE, so it keeps its space in the layout
            // while hidden.
            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            // Answer and refuse listeners are attached only in this branch; every other status
            // hides view_no_answer with GONE.
            myHolder.item_to_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_ANSWER_TYPE, position);
                }
            });
            myHolder.item_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_REFUSE_ANSWER_TYPE, position);
                }
            });
            // Removes any row listener this recycled holder may still carry from a status 3 bind.
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 3) {
            myHolder.img_status.setImageResource(R.drawable.ic_answered);
            myHolder.view_no_answer.setVisibility(View.GONE);

            myHolder.item_view_play.setVisibility(View.VISIBLE);
            myHolder.item_cut_line.setVisibility(View.VISIBLE);
            // Status 3 is the only case whose row and play area both report taps.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_ITEM_TYPE, position);
                }
            });
            myHolder.item_view_play.setOnClickListener(new View.OnClickListener() {//播放
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithType.RvOnItemClickWithType(CLICK_PLAY_TYPE, position);
                }
            });
        } else if (allList.get(position).getStatusX() == 4) {
            // Statuses 4, 0, 2, 7, 6 and 5 end in the same state: play area and answer area
            // hidden, cut line invisible and no row listener. They differ only in the status
            // drawable.
            myHolder.img_status.setImageResource(R.drawable.ic_tk);
            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);

            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 0) {
            myHolder.img_status.setImageResource(R.drawable.ic_bohui);

            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 2) {
            myHolder.img_status.setImageResource(R.drawable.ic_daishenhe);

            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 7) {
            myHolder.img_status.setImageResource(R.drawable.ic_answer_daishenhe);

            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 6) {
            myHolder.img_status.setImageResource(R.drawable.ic_weizhifu);

            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            myHolder.itemView.setOnClickListener(null);
        } else if (allList.get(position).getStatusX() == 5) {
            myHolder.img_status.setImageResource(R.drawable.ic_jjhuida);

            myHolder.view_no_answer.setVisibility(View.GONE);
            myHolder.item_view_play.setVisibility(View.GONE);
            myHolder.item_cut_line.setVisibility(View.INVISIBLE);
            myHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the count follows whatever the owner
        // has put into it.
        return allList.size();
    }

    /**
     * Looks up every child view once, at creation; onBindViewHolder then only changes text,
     * images, visibility and listeners on these cached references.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_ask_title;
        TextView item_ask_date;

        ImageView img_status;
        ImageView item_play_btn;
        TextView item_advide_time;

        TextView item_refuse;
        TextView item_to_answer;

        View view_no_answer;
        View item_view_play;

        View item_cut_line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_advide_time = itemView.findViewById(R.id.item_advide_time);
            item_ask_date = itemView.findViewById(R.id.item_ask_date);
            item_play_btn = itemView.findViewById(R.id.item_play_btn);
            item_ask_title = itemView.findViewById(R.id.item_ask_title);


            img_status = itemView.findViewById(R.id.img_status);
            item_view_play = itemView.findViewById(R.id.item_view_play);

            view_no_answer = itemView.findViewById(R.id.view_no_answer);

            item_refuse = itemView.findViewById(R.id.item_refuse);
            item_to_answer = itemView.findViewById(R.id.item_to_answer);
            item_cut_line = itemView.findViewById(R.id.item_cut_line);
        }
    }
}
