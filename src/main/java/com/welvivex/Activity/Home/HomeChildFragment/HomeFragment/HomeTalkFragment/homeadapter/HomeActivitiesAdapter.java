/*
 * Binds a list of activity entries into RecyclerView rows, each showing a photo, an icon, a title,
 * a description and a status text. Taps go to the shared RVOnItemOnClickWithType callback with
 * type code 5 and the row position. The code lets one callback tell this list apart from the exam
 * and recommend lists, which use 7 and 6. refreshData swaps in a new list and redraws every row.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class HomeActivitiesAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<HomeTalkLableBean.DataBean.ActivitiesBean> activities;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;

    public HomeActivitiesAdapter(Context context, List<HomeTalkLableBean.DataBean.ActivitiesBean> activities, RVOnItemOnClickWithType rvOnItemOnClickWithType){
        this.context=context;
        this.activities=activities;
        this.rvOnItemOnClickWithType=rvOnItemOnClickWithType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_home_activities,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both images are loaded by path through Imagehelper into the holder's views. The holder
        // is cast because the adapter is declared with the raw ViewHolder type.
        Imagehelper.getInstance().settingWithPath(context,activities.get(position).getPhoto()).toImageView(((ViewHolder)holder).circleImageView);
        Imagehelper.getInstance().settingWithPath(context,activities.get(position).getIcon()).toImageView(((ViewHolder)holder).activities_icon);
        ((ViewHolder)holder).activities_title.setText(activities.get(position).getTitle());
        ((ViewHolder)holder).activities_subtitle.setText(activities.get(position).getDescribe());
        ((ViewHolder)holder).activities_status.setText(activities.get(position).getStatusNow());
        // The lambda captures position as bound. The listener is set again on every bind, so a
        // recycled row always reports its latest position.
        holder.itemView.setOnClickListener(v-> rvOnItemOnClickWithType.RvOnItemClickWithType(5,position));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor or to refreshData must be non-null, since size() is
        // called on it directly.
        return activities.size();
    }

    public void refreshData(List<HomeTalkLableBean.DataBean.ActivitiesBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }


    /**
     * Looks up the five row views once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView circleImageView;

        TextView activities_title;

        TextView activities_subtitle;

        ImageView activities_icon;

        TextView activities_status;

        public ViewHolder(View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.circleImageView);
            activities_title = (TextView) itemView.findViewById(R.id.activities_title);
            activities_subtitle = (TextView) itemView.findViewById(R.id.activities_subtitle);
            activities_icon = (ImageView) itemView.findViewById(R.id.activities_icon);
            activities_status = (TextView) itemView.findViewById(R.id.activities_status);
        }
    }
}
