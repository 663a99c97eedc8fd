/*
 * Binds person search results to rows. Each row gets a title with the current search term
 * highlighted, an avatar loaded over HTTP, and a tap that is forwarded by position to
 * RVOnItemOnClick. Whenever the final row is bound, it also notifies the host through
 * AdapterItemLoaded.onItemLoaded. The term set by setSearchBy is read on each bind, so it only
 * affects rows bound after it changes.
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

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> {
    private Context mContext;
    private List<SearchProfessionalListBean.data> list;
    private RVOnItemOnClick rvOnItemOnClick;
    private AdapterItemLoaded adapterItemLoaded;
    // 搜索字眼
    private String searchBy = "";

    public SearchUserAdapter(Context mContext, List<SearchProfessionalListBean.data> list,
                             RVOnItemOnClick rvOnItemOnClick, AdapterItemLoaded adapterItemLoaded) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.adapterItemLoaded = adapterItemLoaded;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_user, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The grade line is hidden, yet its text is still built. Prefixing "" turns a null school,
        // department or grade into the text "null" instead of throwing.
        holder.page1_item_name.setVisibility(View.GONE);
        holder.page1_item_name.setText(CommonMethod.getGradeInfo("" + list.get(position).school,
                "" + list.get(position).department, "" + list.get(position).grade
                , list.get(position).education));
        // The highlight uses whatever searchBy holds at bind time. Rows bound before setSearchBy
        // keep the old highlighting until they are rebound.
        holder.page1_item_title.setText(CommonMethod.getSpannableString(mContext, searchBy, list.get(position).name));
        // photoUrl must be non-null here, because toString() is called on it directly.
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).photoUrl.toString(), holder.page1_item_icon);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
        // This fires on every bind of the last position, not just once. With 20 results it fires
        // whenever position 19 binds, including after scrolling back or a full refresh. With a
        // single result it fires on the first bind.
        if (position == list.size() - 1) {
            adapterItemLoaded.onItemLoaded();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * This only stores the term. Rows already on screen keep their old highlight until the caller
     * triggers a rebind.
     */
    public void setSearchBy(String by) {
        this.searchBy = by;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView page1_item_title;
        TextView page1_item_name;
        CircleImageView page1_item_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.search_person_view);
            page1_item_title = itemView.findViewById(R.id.page1_item_title);
            page1_item_name = itemView.findViewById(R.id.page1_item_name);
            page1_item_icon = itemView.findViewById(R.id.page1_item_icon);
        }
    }

}
