/*
 * Shows one search result per row, with CommonMethod.getSpannableString marking the current search
 * text within the result content. A row tap goes back through RVOnItemOnClickWithType. The result
 * list is shared with the caller, and the highlight text is the adapter's only state of its own.
 */
package com.welvivex.Activity.advice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.SearchAdviceBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.List;

/**
 * Question search results: each row shows the question with the search text highlighted and
 * reports a tap as CLICK_ITEM_TYPE plus the row position.
 */
public class SearchAdviceAdapter extends RecyclerView.Adapter<SearchAdviceAdapter.MyViewHolder> {

    /**
     * The only type this adapter reports, so a listener serving several adapters can tell its taps
     * apart.
     */
    public static final int CLICK_ITEM_TYPE = 1;

    private Context mContext;
    private List<SearchAdviceBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Empty until setSearchBy is called, so rows bound earlier get an empty search text.
     */
    private String searchBy = "";

    public SearchAdviceAdapter(Context context, List<SearchAdviceBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_advice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Prefixing "" turns whatever getContent returns into a String before the highlight is
        // applied.
        holder.item_search_advice_title.setText(CommonMethod.getSpannableString(mContext, searchBy, "" + list.get(position).getContent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(CLICK_ITEM_TYPE, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Rows bound after this call highlight the new text.
     */
    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_search_advice_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_search_advice_title = itemView.findViewById(R.id.item_search_advice_title);
        }
    }
}
