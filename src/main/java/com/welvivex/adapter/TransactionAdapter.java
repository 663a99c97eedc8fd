/*
 * Lists transaction records, each row showing the product type and name, a day and a year taken
 * from the creation time, and a signed amount colored by direction. The list comes from the
 * constructor and is read on every bind, and a null list yields zero rows. Whenever the last row
 * is bound, the AdapterItemLoaded callback passed in is notified, so the caller can react once the
 * end of the list has been drawn.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TransactionRecordBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    private Context context;
    private List<TransactionRecordBean.DataBean> list;
    private RVOnItemOnClick rvOnItemOnClick;
    private AdapterItemLoaded adapterItemLoaded;
    public TransactionAdapter(Context context, List<TransactionRecordBean.DataBean> list, RVOnItemOnClick rvOnItemOnClick,AdapterItemLoaded adapterItemLoaded) {
        this.context=context;
        this.list=list;
        this.rvOnItemOnClick=rvOnItemOnClick;
        this.adapterItemLoaded=adapterItemLoaded;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_transaction,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TransactionRecordBean.DataBean dataBean=list.get(position);
        holder.txt_tr_out.setText(dataBean.productTypeName);
        holder.txt_tr_title.setText(dataBean.productName);
        // Both date lines come from the same createTime string, passed to
        // DateUtil.string2DateString once with a month-and-day pattern and once with a year
        // pattern.
        holder.txt_tr_day.setText(DateUtil.string2DateString(dataBean.getCreateTime(),"MM.dd"));
        holder.txt_tr_year.setText(DateUtil.string2DateString(dataBean.getCreateTime(),"yyyy年"));
        // A recordType of 1 gets a plus sign and one color; every other value gets a minus sign
        // and the other color.
        if (dataBean.recordType == 1){
            holder.txt_tr_value.setText("+ "+dataBean.getAmount());
            holder.txt_tr_value.setTextColor(Color.parseColor("#ff5fdddc"));
        }else {
            holder.txt_tr_value.setText("- "+dataBean.getAmount());
            holder.txt_tr_value.setTextColor(Color.parseColor("#ffff8b19"));
        }
        // This check runs on every bind, so the callback fires again whenever the last row is
        // rebound, such as after scrolling back to it. The callback must therefore be non-null
        // whenever the last row is bound.
        if (position== list.size()-1){
            //最后一项绑定完成时通知外部
            adapterItemLoaded.onItemLoaded();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_tr_day,txt_tr_year,txt_tr_out,txt_tr_title,txt_tr_value;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_tr_day=itemView.findViewById(R.id.txt_tr_day);
            txt_tr_year=itemView.findViewById(R.id.txt_tr_year);
            txt_tr_out=itemView.findViewById(R.id.txt_tr_out);
            txt_tr_title=itemView.findViewById(R.id.txt_tr_title);
            txt_tr_value=itemView.findViewById(R.id.txt_tr_value);
        }
    }
}
