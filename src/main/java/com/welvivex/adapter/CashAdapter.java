/*
 * Shows recharge options from two parallel string arrays, with a name amount and a detail line on
 * each row, and highlights one chosen row. The caller handles taps through RVOnItemOnClick and
 * sets the highlighted index with setSelectItem. It must then have rows bound again before the
 * change shows, because onBindViewHolder is the only place that reads selectItem. Each name gets
 * the "经币" suffix drawn at a fixed absolute size.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClick;

public class CashAdapter extends RecyclerView.Adapter<CashAdapter.MyViewHolder> {

    private Context context;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem receives a valid index.
     */
    private int selectItem = -1;

    public CashAdapter(Context context, String[] str_name, String[] str_detail, RVOnItemOnClick rvOnItemOnClick) {
        this.context = context;
        this.str_name = str_name;
        this.str_detail = str_detail;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    /**
     * Read by index alongside str_detail. The row count comes from str_name, so str_detail needs
     * at least as many entries.
     */
    private String[] str_name;
    private String[] str_detail;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cash, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Spannable spannable = new SpannableString(str_name[position] + "经币");
        // The span covers only the two suffix characters, running from the end of the name to two
        // places past it. For "100" that is indices 3 to 5 of "100经币", drawn at 30 pixels.
        spannable.setSpan(new AbsoluteSizeSpan(30), str_name[position].length(), str_name[position].length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.txt_cash_name.setText(spannable);
        holder.txt_cash_detail.setText(str_detail[position]);
        // The chosen row uses the view's selected state and white text. Every other row is reset
        // to the unselected state and the normal color, which also clears any highlight left on a
        // recycled view.
        if (selectItem == position) {
            holder.ll_cash.setSelected(true);
            holder.txt_cash_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.txt_cash_detail.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_cash.setSelected(false);
            holder.txt_cash_name.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.txt_cash_detail.setTextColor(context.getResources().getColor(R.color.color_333333));

        }
        holder.ll_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });

    }

    /**
     * Only stores the index, and rows show it once they are bound again.
     */
    public void setSelectItem(int item) {
        selectItem = item;

    }

    @Override
    public int getItemCount() {
        // A null name array gives zero rows.
        if (null != str_name) {
            return str_name.length;
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cash_name, txt_cash_detail;
        LinearLayout ll_cash;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_cash_name = (TextView) itemView.findViewById(R.id.txt_price_name);
            txt_cash_detail = (TextView) itemView.findViewById(R.id.txt_price_detail);
            ll_cash = (LinearLayout) itemView.findViewById(R.id.ll_cash);
        }
    }
}
