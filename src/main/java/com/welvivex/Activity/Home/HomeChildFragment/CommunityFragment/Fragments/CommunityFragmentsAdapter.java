/*
 * Binds a list of notes into rows, picking one of three row layouts from each note's own view
 * type. The list is the fragment's own instance, held by reference, so the fragment changes it and
 * calls notifyDataSetChanged; nothing here copies or changes it. A tap on a row's container goes
 * back to the callback as NOTE_DETAIL with the row's position.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeNoteCateBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;

import java.util.List;

public class CommunityFragmentsAdapter extends RecyclerView.Adapter<CommunityFragmentsAdapter.MyViewHolder> {
    private List<HomeNoteCateBean.DataBean> list;
    private Context mContext;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    public CommunityFragmentsAdapter(Context context, List<HomeNoteCateBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list=list;
        this.rvOnItemOnClick=rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // Type 0 uses the standard layout, 1 the layout without a cover, and 2 or any other value
        // the big-cover layout.
        switch (viewType){
            case 0:
                view= LayoutInflater.from(mContext).inflate(R.layout.item_home_note_new,null);
                break;
            case 1:
                view= LayoutInflater.from(mContext).inflate(R.layout.item_home_note_no_cover,null);
                break;
            case 2:
                view= LayoutInflater.from(mContext).inflate(R.layout.item_home_note_big_cover,null);
                break;
            default:
                view= LayoutInflater.from(mContext).inflate(R.layout.item_home_note_big_cover,null);
                break;
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        int itemViewType=holder.getItemViewType();
        // Only types 0 and 2 load a cover image; type 1 has none, and other types get the
        // big-cover layout but no image.
        if(itemViewType==0||itemViewType==2){
            Httphelper.getHttpImageToImageViewWithHead(mContext,list.get(position).getCoverImg(),holder.img_home_note);
        }
        // Every layout must contain the title, author, read count, content and cost views, since
        // they are set for every type.
        holder.txt_home_note_title.setText(""+list.get(position).getTitle());
        holder.txt_home_note_author.setText("作者 "+list.get(position).getUserName());
        holder.txt_home_note_readcount.setText(list.get(position).getBrowseRecord()+"阅读");
        holder.txt_home_note_content.setText(""+list.get(position).getDescribe());
        // The listener captures the position from this bind; notifyDataSetChanged rebinds the
        // rows, so the position is refreshed when the list changes.
        holder.cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(CommunityFragments.NOTE_DETAIL,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list!=null?list.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Comes from the note data and selects the layout in onCreateViewHolder.
        return list.get(position).getViewType();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_home_note;
        TextView txt_home_note_title;
        TextView txt_home_note_author;
        TextView txt_home_note_readcount;
        View view_common_line;
        TextView txt_home_note_content;
        ConstraintLayout cost;
        /**
         * Views are looked up once per holder and reused across binds.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            img_home_note=(ImageView) itemView.findViewById(R.id.img_home_note);
            txt_home_note_title=(TextView) itemView.findViewById(R.id.txt_home_note_title);
            txt_home_note_author=(TextView) itemView.findViewById(R.id.txt_home_note_author);
            txt_home_note_readcount=(TextView) itemView.findViewById(R.id.txt_home_note_readcount);
            view_common_line=itemView.findViewById(R.id.view_common_line);
            txt_home_note_content=(TextView) itemView.findViewById(R.id.txt_home_note_content);
            cost=(ConstraintLayout) itemView.findViewById(R.id.cost);
        }
    }
}
