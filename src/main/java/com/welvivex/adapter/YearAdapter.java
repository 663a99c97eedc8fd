/*
 * Shows a list of year strings as single text rows and reports the position of a tapped row to the
 * RVOnItemOnClick callback given at construction. A null list yields zero rows.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClick;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> list;
    private RVOnItemOnClick rvOnItemOnClick;
    public YearAdapter(Context context, List<String> list, RVOnItemOnClick rvOnItemOnClick) {
        this.mContext = context;
        this.list = list;
        this.rvOnItemOnClick=rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row, which RecyclerView does itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_year,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_year.setText(list.get(position));
        // The listener sits on the text view itself, so only taps on the text are reported,
        // carrying the position passed to this bind.
        holder.txt_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_year;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_year=itemView.findViewById(R.id.txt_year);
        }
    }
}
