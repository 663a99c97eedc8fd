/*
 * Lists material entries as RecyclerView rows with a cover, title, browse count and a price
 * formatted to two decimals. The constructor's type picks the click code: 0 sends 2 to the
 * listener and any other value sends 3, each with the row position. When the context is a
 * MyReleaseActivity, rows owned by the user whose ID is stored in shared preferences also show a
 * review status label.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PersonalCenter.MyRelease.MyReleaseActivity;
import com.welvivex.R;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MaterListAdapter extends RecyclerView.Adapter {
    private List<TalkDatumBean> list;
    private Context context;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    private int type;

    public MaterListAdapter(Context context, List<TalkDatumBean> list, RVOnItemOnClickWithType mRVOnItemOnClick, int type) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick = mRVOnItemOnClick;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_mater_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        Imagehelper.getInstance().setting(context, list.get(position).coverImg).toImageView(myHolder.talk_cover);
        myHolder.talk_title.setText(list.get(position).title);
        myHolder.talk_listen_count.setText(list.get(position).browseCount + "人浏览");

        // The pattern "0.00" always prints two decimals and at least one integer digit, so 5
        // becomes "5.00" and 0.5 becomes "0.50"; rounding uses DecimalFormat's default half-even
        // mode.
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(list.get(position).price);

        myHolder.talk_price.setText("¥" + price);
        Log.e("ceshi", "onBindViewHolder: list.get(position).title == " + list.get(position).title + ", " + list.get(position).count);

        myHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0) {
                    rvOnItemOnClick.RvOnItemClickWithType(2, position);
                } else {
                    rvOnItemOnClick.RvOnItemClickWithType(3, position);
                }
            }
        });

        // Reset to visible on every bind, whatever state the reused row had.
        myHolder.talk_price.setVisibility(View.VISIBLE);

        //------------PersonalCenter------------
        myHolder.talk_title.setText(list.get(position).title);

        // The status label is only touched inside MyReleaseActivity; in other hosts it keeps the
        // state set by the layout.
        if(context instanceof MyReleaseActivity) {
            // Compares the entry's owner id with the int stored under "ID" in shared preferences.
            if(list.get(position).userId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                // Statuses 0, 1 and 2 show the rejected, approved and under-review texts; any
                // other status leaves the label's visibility and text unchanged.
                if(list.get(position).status == 0) {
                    myHolder.mater_status.setVisibility(View.VISIBLE);
                    myHolder.mater_status.setText("被驳回");
                } else if(list.get(position).status == 1) {
                    myHolder.mater_status.setVisibility(View.VISIBLE);
                    myHolder.mater_status.setText("已通过");
                } else if(list.get(position).status == 2) {
                    myHolder.mater_status.setVisibility(View.VISIBLE);
                    myHolder.mater_status.setText("审核中");
                }
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the row.
                myHolder.mater_status.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called without a check.
        return this.list.size();
    }

    /**
     * Maps the layout's mater_* views onto fields named talk_*; the ids, not the field names,
     * decide which view each field holds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView talk_title, talk_listen_count, talk_price, mater_status;
        RelativeLayout item_all;

        MyViewHolder(View itemview) {
            super(itemview);
            talk_cover = itemview.findViewById(R.id.mater_cover);
            talk_title = itemview.findViewById(R.id.mater_title);
            talk_listen_count = itemview.findViewById(R.id.mater_listen_count);
            talk_price = itemview.findViewById(R.id.mater_price);
            mater_status = itemview.findViewById(R.id.mater_status);
            item_all = itemview.findViewById(R.id.item_all);
        }
    }

}
