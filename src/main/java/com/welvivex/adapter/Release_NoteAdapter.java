/*
 * Binds a list of notes into cards showing cover, title, author, read count and description, and
 * reports card taps to the host by position. A review-status label appears only on notes whose
 * user ID matches the current user's ID, which is read once from SharedPreferences when the
 * adapter is built.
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
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.List;

public class Release_NoteAdapter extends RecyclerView.Adapter<Release_NoteAdapter.MyViewHolder> {

    private Context mContext;
    private List<GetMyNoteListBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * Read from the "ID" preference in the constructor, so a later change of the stored ID is not
     * seen by this adapter.
     */
    private int myUserId;

    public Release_NoteAdapter(Context context,List<GetMyNoteListBean.DataBean> list1, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.list = list1;
        this.rvOnItemOnClick = rvOnItemOnClick;
        myUserId= SharedPreferencesUtil.getInstance().getInt("ID");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given without attaching, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_note_new, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Httphelper.getHttpImageToImageViewWithHead(mContext,list.get(position).getCoverImg(), holder.img_home_note);
        // Both branches set visibility explicitly because a recycled holder may still show the
        // label from a previous row.
        if (list.get(position).getUserId()==myUserId){
            holder.status.setVisibility(View.VISIBLE);
            // Status 0 shows a rejected label, 1 a published label and 2 an under-review label;
            // any other value hides the label even on the user's own note.
            if (list.get(position).getStatusX()==0){
                holder.status.setText("被驳回");
            }else if (list.get(position).getStatusX()==1){
                holder.status.setText("已上线");
            }else if (list.get(position).getStatusX()==2){
                holder.status.setText("审核中");
            }else {
                holder.status.setVisibility(View.GONE);
            }
        }else {
            holder.status.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the title and description into text before
        // setText, whatever type the getter returns.
        holder.txt_home_note_title.setText(""+list.get(position).getTitle());
        holder.txt_home_note_author.setText("作者 "+list.get(position).getUserName());
        // The read count is followed by the reads suffix, e.g. 35 shows as 35 followed by that
        // suffix.
        holder.txt_home_note_readcount.setText(list.get(position).getBrowseRecord()+"阅读");
        holder.txt_home_note_content.setText(""+list.get(position).getDescribe());
        // Only the cost container handles taps, and it reports the position captured at bind time
        // through RvOnItemClick.
        holder.cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_home_note;
        TextView txt_home_note_title, txt_home_note_author, txt_home_note_readcount, txt_home_note_content,status;
        View view_common_line;
        ConstraintLayout cost;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_home_note = itemView.findViewById(R.id.img_home_note);
            txt_home_note_title = itemView.findViewById(R.id.txt_home_note_title);
            txt_home_note_author = itemView.findViewById(R.id.txt_home_note_author);
            txt_home_note_readcount = itemView.findViewById(R.id.txt_home_note_readcount);
            view_common_line = itemView.findViewById(R.id.view_common_line);
            txt_home_note_content = itemView.findViewById(R.id.txt_home_note_content);
            cost=itemView.findViewById(R.id.cost);
            status=itemView.findViewById(R.id.txt_home_note_status);
        }
    }
}
