/*
 * Lists an array of strings as rows of item_annex, showing each string as its title. A tap on a
 * row reports ANNEX_TYPE together with the row position to the shared listener, so a listener that
 * serves several adapters can tell which one the click came from.
 */
package com.welvivex.Activity.Article.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClickWithType;

public class AnnexAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] allList;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    /**
     * Type tag passed with every click from this adapter, distinguishing it from other adapters
     * that report to the same RVOnItemOnClickWithType.
     */
    public static final int ANNEX_TYPE = 10;

    public AnnexAdapter(Context context, String[] allList, RVOnItemOnClickWithType rvOnItemOnClickWithType) {
        this.context = context;
        this.allList = allList;
        this.rvOnItemOnClickWithType = rvOnItemOnClickWithType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_annex, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((MyViewHolder) holder).tv_annex_title.setText(allList[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rvOnItemOnClickWithType.RvOnItemClickWithType(ANNEX_TYPE, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so the array must not be null.
        return allList.length;
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_annex_title;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_annex_title = itemView.findViewById(R.id.tv_annex_title);
        }
    }
}
