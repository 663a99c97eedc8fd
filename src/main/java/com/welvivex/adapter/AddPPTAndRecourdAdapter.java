/*
 * Shows a list of PPT pages, each with its cover image and a nested list of its recordings,
 * followed by one extra trailing cell for adding a page. Every tap or touch goes through a single
 * three-argument callback as (type, page position, child position). The class constants cover the
 * page actions, and types 6 to 8 come from a page's RecordAdapter together with the recording
 * index. Each bind of a page builds a fresh RecordAdapter and stores it in recordAdapters under
 * that page position. The insert, change, remove and count helpers look the nested adapter up
 * there, so they reach only pages that have already been bound.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.common.RVOnItemOnClickWithTypeTwo;
import com.welvivex.http.Imagehelper;

import java.util.HashMap;
import java.util.List;

public class AddPPTAndRecourdAdapter  extends RecyclerView.Adapter {

    private Context context;
    private List<PPtAndRecordsBean> list;
    private RVOnItemOnClickWithTypeTwo rvOnItemOnClickWithTypeTwo;
    /**
     * Holds only the most recently created nested adapter; per-page lookups go through
     * recordAdapters instead.
     */
    private RecordAdapter recordAdapter;
    /**
     * Type codes sent as the first callback argument. TOUCH is sent for every touch event on the
     * add, replace and delete controls, and because those listeners return false, the matching
     * click code still follows.
     */
    public static final int ADDPPTIMG = 1;
    public static final int REPPTIMG = 2;
    public static final int RECORD = 4;
    public static final int DELETEPPT = 3;
    public static final int TOUCH = 5;


    // View types: the trailing "add" cell and the regular PPT page with its recordings.
    private final int END_ITEM = 1;
    private final int NORMAL_ITEM = 2;
    /**
     * Keyed by page position. The entry for a position is replaced each time that position is
     * bound again.
     */
    private HashMap<Integer,RecordAdapter> recordAdapters = new HashMap<>();




    public AddPPTAndRecourdAdapter(Context context, List<PPtAndRecordsBean> list,RVOnItemOnClickWithTypeTwo rvOnItemOnClickWithTypeTwo) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClickWithTypeTwo=rvOnItemOnClickWithTypeTwo;
    }

    //增加录音啊数据时
    public void insertRecordData(int parentPos,int oldpos,int newpos){
        // notifyItemRangeInserted takes a start and a count, so the third argument is used as the
        // number of new items. For example, (2, 3, 2) tells page 2's list that items 3 and 4 were
        // added.
        recordAdapters.get(parentPos).notifyItemRangeInserted(oldpos, newpos);
    }
    //播放录音时选项的图片更换
    public void changeRecordData(int parentPos, int pos){
        // Rebinding just one row lets the playing recording's icon change without redrawing the
        // rest of the page's list.
        recordAdapters.get(parentPos).notifyItemRangeChanged(pos, 1);
    }
    /**
     * Returns the recording count of the nested adapter stored for that page at its last bind.
     */
    public int getChildItemCount(int parentPos){
        return recordAdapters.get(parentPos).getItemCount();
    }
    //删除录音时
    public void removeRedcordData(int parentPos,int pos){
        recordAdapters.get(parentPos).notifyItemRangeRemoved(pos, 1);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than END_ITEM and NORMAL_ITEM, but getItemViewType
        // produces only those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.item_ppt_record, parent, false);
                holder = new MyViewHolder(view);
                break;
            case END_ITEM:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_add_ppt_record, parent, false);
                holder = new MyEndViewHolder(view1);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int envposition) {
        // Copied into a final local so the anonymous listeners below can capture it.
        final int position = envposition;
        // The add cell has only the add image, which reports ADDPPTIMG on click and TOUCH on any
        // touch.
        if (holder instanceof MyEndViewHolder) {

            MyEndViewHolder myViewHolder = (MyEndViewHolder) holder;

            myViewHolder.add_ppt_img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(ADDPPTIMG, position, 0);
                }
            });
            myViewHolder.add_ppt_img_cover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(TOUCH, position, 0);
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still receives the tap.
                    return false;
                }
            });
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The layout manager and nested adapter are recreated on every bind of a page, so
            // recordings come fresh from the bean each time.
            myViewHolder.record_recyler.setLayoutManager(new LinearLayoutManager(context));
            // Forward recording item events (types 6-8) together with the parent position.
            recordAdapter = new RecordAdapter(list.get(position).getRecordUrls(), context, new RVOnItemOnClickWithType() {
                @Override
                public void RvOnItemClickWithType(int type, int childPosition) {
                    switch (type) {
                        case 6:
                            rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(6, position, childPosition);
                            break;
                        case 7:
                            rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(7, position, childPosition);
                            break;
                        case 8:
                            rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(8, position, childPosition);
                            break;
                    }
                }
            });
            // Registering here is what lets insertRecordData, changeRecordData, removeRedcordData
            // and getChildItemCount reach this page's nested list.
            recordAdapters.put(position,recordAdapter);
            myViewHolder.record_recyler.setAdapter(recordAdapter);
            // A page with no recordings hides the nested list entirely. The visibility is set on
            // both branches because holders are recycled.
            if (list.get(position).getRecordUrls().size() > 0) {
                myViewHolder.record_recyler.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.record_recyler.setVisibility(View.GONE);
            }
            myViewHolder.reppt_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(REPPTIMG, position, 0);
                }
            });
            myViewHolder.record_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(RECORD, position, 0);
                }
            });
            myViewHolder.delete_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(DELETEPPT, position, 0);
                }
            });
            myViewHolder.delete_text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(TOUCH, position, 0);
                    return false;
                }
            });
            myViewHolder.reppt_text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rvOnItemOnClickWithTypeTwo.RvOnItemClickWithTypeTwo(TOUCH, position, 0);
                    return false;
                }
            });

            // Loads the page cover from its URL through Imagehelper.
            Imagehelper.getInstance().settingWithPath(context,list.get(position).getPptUrL()).toImageView(myViewHolder.ppt_img_cover);

        }
    }

    @Override
    public int getItemCount() {
        int size = list != null ? list.size() : 0;
        // Adds one position for the add cell. With 3 pages there are 4 items: positions 0 to 2 are
        // pages and 3 is the add cell. A null or empty list gives 1 item, the add cell alone.
        size = size + 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With no pages the only position is 0, and it must be the add cell. Otherwise the
        // position one past the last page is the add cell.
        if(list==null||list.size()==0){
            return END_ITEM;
        }else if(position==list.size()){
            return END_ITEM;
        }else{
            return NORMAL_ITEM;
        }

    }

    /**
     * Holder for a page cell, holding its cover, nested recording list and the record, replace and
     * delete controls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ppt_img_cover;
        RecyclerView record_recyler;
        TextView record_text;
        TextView delete_text;
        TextView reppt_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            ppt_img_cover=itemView.findViewById(R.id.ppt_img_cover);
            record_recyler=itemView.findViewById(R.id.record_recyler);
            record_text=itemView.findViewById(R.id.record_text);
            reppt_text=itemView.findViewById(R.id.reppt_text);
            delete_text=itemView.findViewById(R.id.delete_text);
        }
    }

    /**
     * Holder for the trailing add cell.
     */
    public class MyEndViewHolder extends RecyclerView.ViewHolder {
        ImageView add_ppt_img_cover;


        public MyEndViewHolder(View itemView) {
            super(itemView);
            add_ppt_img_cover = itemView.findViewById(R.id.add_ppt_img_cover);

        }
    }
}
