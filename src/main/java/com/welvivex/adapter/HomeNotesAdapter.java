/*
 * Binds a list of note entries to RecyclerView rows, each showing a cover image, title, author,
 * read count and description. A row click is forwarded to the supplied listener with type 0 and
 * the row's position, so the listener must look up the item itself. The list is held by reference
 * and read on every bind, and getItemCount treats a null list as empty.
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
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;

import java.util.List;

public class HomeNotesAdapter extends RecyclerView.Adapter<HomeNotesAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's later edits show up once the adapter is notified.
     */
    private List<HomeFragmentBean.data.NotesBean> list;
    private Context mContext;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    public HomeNotesAdapter(Context context, List<HomeFragmentBean.data.NotesBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given without attaching, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_note_new, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Httphelper.getHttpImageToImageViewWithHead(mContext, list.get(position).getCoverImg(), holder.img_home_note);
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing; the same holds for the description below.
        holder.txt_home_note_title.setText("" + list.get(position).getTitle());
        holder.txt_home_note_author.setText("作者 " + list.get(position).getUserName());
        holder.txt_home_note_readcount.setText(list.get(position).getBrowseRecord() + "阅读");
        holder.txt_home_note_content.setText("" + list.get(position).getDescribe());

        // A new listener replaces the old one on every bind, and it captures the position as it
        // was at bind time.
        holder.cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(0, position);
            }
        });
    }

    // 总条数
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row so binds can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_home_note;
        TextView txt_home_note_title, txt_home_note_author, txt_home_note_readcount, txt_home_note_content;
        View view_common_line;
        ConstraintLayout cost;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_home_note = (ImageView) itemView.findViewById(R.id.img_home_note);
            txt_home_note_title = (TextView) itemView.findViewById(R.id.txt_home_note_title);
            txt_home_note_author = (TextView) itemView.findViewById(R.id.txt_home_note_author);
            txt_home_note_readcount = (TextView) itemView.findViewById(R.id.txt_home_note_readcount);
            view_common_line = itemView.findViewById(R.id.view_common_line);
            txt_home_note_content = (TextView) itemView.findViewById(R.id.txt_home_note_content);
            cost = (ConstraintLayout) itemView.findViewById(R.id.cost);
        }
    }

}
