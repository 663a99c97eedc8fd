/*
 * Shows material items from TalkDatumBean entries in one row layout, loading each cover through
 * Imagehelper and printing the price with two decimals. The mType value given at construction
 * decides, for every row, whether the "claim now" label or a browse count is visible. Both views
 * are in the layout, and the hidden one is set INVISIBLE so it still takes up its space. A tap
 * anywhere on the row reports the row position to RVOnItemOnClick.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

public  class BuyMaterialAdapter extends RecyclerView.Adapter{
   private Context context;
   private List<TalkDatumBean> list;
   private RVOnItemOnClick rvOnItemOnClick;
   /**
    * A value of 0 shows the claim label. Any other value shows the browse count instead.
    */
   private int mType = 0;
    public BuyMaterialAdapter(Context context, List<TalkDatumBean> list,RVOnItemOnClick rvOnItemOnClick,int type) {
        this.context = context;
        this.list = list;
        this.mType = type;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_material, viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Imagehelper.getInstance().setting(context,list.get(position).coverImg).toImageView(myHolder.talk_cover);
        myHolder.material_title.setText(list.get(position).title);
        // The pattern "0.00" always prints two decimal places, so 5 becomes "5.00" and 12.5
        // becomes "12.50". The yuan sign is then added in front.
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(list.get(position).price);
        myHolder.material_price.setText("¥"+price);
        myHolder.material_evaluate.setText("立即领取");
        // Each branch sets the visibility of both views, so exactly one of the two shows on every
        // row.
        if(mType == 0) {
            myHolder.material_evaluate.setVisibility(View.VISIBLE);
            myHolder.material_count.setVisibility(View.INVISIBLE);
        }else {
            myHolder.material_evaluate.setVisibility(View.INVISIBLE);
            myHolder.material_count.setVisibility(View.VISIBLE);
            // The browse count is followed by the label for people who browsed, so 30 gives
            // "30人浏览".
            myHolder.material_count.setText(list.get(position).browseCount+"人浏览");
        }
        myHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is used directly as the row count.
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;
        TextView material_title,material_price,material_evaluate,material_count;
        RelativeLayout item_all;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_all = (RelativeLayout)itemView.findViewById(R.id.item_all) ;
            talk_cover = (ImageView)itemView.findViewById(R.id.material_cover) ;
            material_title = (TextView)itemView.findViewById(R.id.material_title) ;
            material_price = (TextView)itemView.findViewById(R.id.material_price) ;
            material_evaluate = (TextView)itemView.findViewById(R.id.material_evaluate) ;
            material_count = (TextView)itemView.findViewById(R.id.material_count) ;
        }
    }
}
