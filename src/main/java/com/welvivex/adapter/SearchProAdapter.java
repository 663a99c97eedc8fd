/*
 * Binds search results for people. Each row shows a photo, a name with the search text marked, and
 * a line built from university, speciality, grade and education. Taps report the row position
 * through RvOnItemClick, and binding the last row notifies AdapterItemLoaded.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.SearchProfessionalListBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class SearchProAdapter extends RecyclerView.Adapter<SearchProAdapter.MyViewHolder> {

    private Context mContext;
    private List<SearchProfessionalListBean.data> list;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * Search text used to mark matches in the name; it stays empty until setSearchBy is called.
     */
    private String searchBy="";
    private AdapterItemLoaded adapterItemLoaded;
    public SearchProAdapter(Context context,List<SearchProfessionalListBean.data> list, RVOnItemOnClick rvOnItemOnClick, AdapterItemLoaded adapterItemLoaded) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.adapterItemLoaded=adapterItemLoaded;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_user, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // University, speciality and grade are turned into strings before CommonMethod combines
        // them with education into one line.
        holder.page1_item_name.setText(CommonMethod.getGradeInfo(list.get(position).universityName + "",list.get(position).specialityName + "", list.get(position).grade + "",list.get(position).education));
        holder.page1_item_title.setText(CommonMethod.getSpannableString(mContext,searchBy,list.get(position).name));
        // photoUrl is converted with toString before loading, so it must not be null for any row.
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).photoUrl.toString(), holder.page1_item_icon);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
        // Fires each time the final row is bound, e.g. with 20 items it fires on binding position
        // 19, so scrolling back to the end can signal again.
        if (position==list.size()-1){
            adapterItemLoaded.onItemLoaded();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView page1_item_icon;
        TextView page1_item_name;
        TextView page1_item_title;
        RelativeLayout relativeLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout =itemView.findViewById(R.id.search_person_view);
            page1_item_title = itemView.findViewById(R.id.page1_item_title);
            page1_item_name = itemView.findViewById(R.id.page1_item_name);
            page1_item_icon = itemView.findViewById(R.id.page1_item_icon);
        }
    }
    /**
     * Affects rows bound after the call; it does not trigger a rebind on its own.
     */
    public void setSearchBy(String searchBy){
        this.searchBy=searchBy;
    }
}
