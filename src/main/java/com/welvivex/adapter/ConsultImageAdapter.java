/*
 * Turns each path in imageList into a URL with Imagehelper.getUrl and loads it through Glide at
 * its original pixel size, one image per row. A tap on the whole row is forwarded with the row
 * position. The constructor reads the list's size, so the list must not be null when the adapter
 * is built.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;

import java.util.List;

/**
 * Shows a list of image paths, one full-size image per row; a tapped row goes to rvOnItemOnClick.
 */
public  class ConsultImageAdapter extends RecyclerView.Adapter{
   private Context context;
   private List<String> imageList;
   private RVOnItemOnClick rvOnItemOnClick;
    public ConsultImageAdapter(List<String> imageList,Context context, RVOnItemOnClick rvOnItemOnClick) {
        this.imageList = imageList;
        // Writes the list size at error level under the tag "ceshi" each time an adapter is built.
        Log.e("ceshi", "ConsultImageAdapter: imageList.size() == "+imageList.size() );
        this.context = context;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // SIZE_ORIGINAL for both width and height tells Glide not to scale the image to the view,
        // so it keeps its source dimensions. default_image shows until the load finishes.
        Glide.with(context).load(Imagehelper.getInstance().getUrl(imageList.get(position))).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(R.drawable.default_image)).into(myHolder.experience_detail_img);
        // The listener is set on itemView, so a tap anywhere in the row counts, not only on the
        // image.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Gives one row for each path in the list.
        return imageList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView experience_detail_img;
        public MyViewHolder(View itemView) {
            super(itemView);
            experience_detail_img = (ImageView)itemView.findViewById(R.id.experience_detail_img) ;
        }
    }
}
