/*
 * Binds article entries from a caller-owned list into RecyclerView rows and reports row taps
 * through RVOnItemOnClickWithType. The type field is fixed at construction and read in two places.
 * onCreateViewHolder uses it to pick one of two row layouts, and onBindViewHolder uses it to
 * decide whether a cover image is loaded, so the two must stay in agreement. Title and description
 * text go through CommonMethod.getSpannableString together with the searchBy term set by
 * setSearchBy.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.MyViewHolder> {
    private List<ArticleListBean.DataBean> list;
    private Context mContext;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * A value of 1 selects the no-cover layout and skips image loading. Any other value uses the
     * cover layout, including the default 0 left by the three-argument constructor.
     */
    private int type = 0;
    /**
     * Stays empty until setSearchBy is called, and is read again on every bind.
     */
    private String searchBy = "";


    public ArticleListAdapter(Context mContext, List<ArticleListBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    public ArticleListAdapter(Context mContext, List<ArticleListBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick, int type) {
        this.mContext = mContext;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type = type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (type == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_note_no_cover, viewGroup, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_note_new, viewGroup, false);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The type 1 layout is inflated without a cover, so no image request is made for it.
        if (type != 1) {
            Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getCoverImg(), holder.img_home_note);
        }
        // Prepending "" turns the getter result into a String before it is passed to
        // getSpannableString with the current search term.
        holder.txt_home_note_title.setText(CommonMethod.getSpannableString(mContext, searchBy, "" + list.get(position).getTitle()));
        holder.txt_home_note_content.setText(CommonMethod.getSpannableString(mContext, searchBy, "" + list.get(position).getDescribe()));
        // Appends the label meaning "reads" to the browse count, so 12 becomes "12阅读".
        holder.txt_home_note_readcount.setText(list.get(position).getBrowseRecord() + "阅读");
        holder.txt_home_note_author.setText("作者 "+list.get(position).getUserName());
        holder.cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant 0 tells a listener shared with other lists that the tap came from
                // an article row.
                rvOnItemOnClick.RvOnItemClickWithType(0, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        if (null != list) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Only stores the term. Rows that are already bound keep their old text until they are bound
     * again.
     */
    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_home_note;
        TextView txt_home_note_title, txt_home_note_content, txt_home_note_readcount,txt_home_note_author;
        View view_common_line;
        ConstraintLayout cost;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_home_note = (ImageView) itemView.findViewById(R.id.img_home_note);
            txt_home_note_title = (TextView) itemView.findViewById(R.id.txt_home_note_title);
            txt_home_note_readcount = (TextView) itemView.findViewById(R.id.txt_home_note_readcount);
            txt_home_note_author = (TextView) itemView.findViewById(R.id.txt_home_note_author);
            view_common_line = itemView.findViewById(R.id.view_common_line);
            txt_home_note_content = itemView.findViewById(R.id.txt_home_note_content);
            cost = itemView.findViewById(R.id.cost);

        }
    }
}
