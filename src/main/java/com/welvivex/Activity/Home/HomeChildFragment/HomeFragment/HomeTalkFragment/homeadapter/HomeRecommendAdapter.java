/*
 * Binds recommended courses into RecyclerView rows that show only a center-cropped image with
 * corner radius 6. A tap on a row calls the shared RVOnItemOnClickWithType callback with type code
 * 6 and the row position. refreshData replaces the list and redraws every row.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeTalkLableBean.DataBean.RecommendCourseBean> recommends;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public HomeRecommendAdapter(Context context, List<HomeTalkLableBean.DataBean.RecommendCourseBean> recommends, RVOnItemOnClickWithType rvOnItemOnClickWithType){
        this.context=context;
        this.recommends=recommends;
        this.rvOnItemOnClickWithType=rvOnItemOnClickWithType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so the layout's own params
        // apply while RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_home_recommend,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,recommends.get(position).getImgUrl(),6).toImageView(((ViewHolder)holder).recommend_img);
        // The listener is set anew on each bind, so a recycled row reports the position it now
        // shows.
        holder.itemView.setOnClickListener(v->rvOnItemOnClickWithType.RvOnItemClickWithType(6,position));
    }

    @Override
    public int getItemCount() {
        // The list from the constructor or from refreshData must be non-null, because size() is
        // called on it directly.
        return recommends.size();
    }

    public void refreshData(List<HomeTalkLableBean.DataBean.RecommendCourseBean> recommends) {
        this.recommends =recommends;
        notifyDataSetChanged();
    }

    /**
     * Holds the single image view, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView recommend_img;

        public ViewHolder(View itemView) {
            super(itemView);
            recommend_img = itemView.findViewById(R.id.recommend_img);
        }
    }
}
