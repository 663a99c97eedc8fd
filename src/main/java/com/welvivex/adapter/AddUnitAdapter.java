package com.welvivex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.common.RVOnItemOnClick;

import java.util.ArrayList;

/**
 * One editable row per chapter title. Typing writes back into titleList at the row's index; the
 * delete button reports the row through RvOnItemClick.
 */
public class AddUnitAdapter extends RecyclerView.Adapter<AddUnitAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> titleList;
    private RVOnItemOnClick rvOnItemOnClick;

    /**
     * num is the row count at creation, which equals titleList.size(); rows always follow
     * titleList, so rows the caller appends to it show up after a notify.
     */
    public AddUnitAdapter(Context context, int num, ArrayList<String> titleList, RVOnItemOnClick rvOnItemOnClick) {
        mContext = context;
        this.titleList = titleList;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_unit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The watcher is detached while the row's text is set, so binding does not write back.
        holder.edit_unit_title.removeTextChangedListener(holder.textWatcher);
        holder.edit_unit_title.setText(titleList.get(position));
        holder.edit_unit_title.addTextChangedListener(holder.textWatcher);
        holder.unit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleList != null ? titleList.size() : 0;
    }

    /**
     * The same list the adapter was built with, holding every title as typed so far.
     */
    public ArrayList<String> geTitleList() {
        return titleList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EditText edit_unit_title;
        TextView unit_delete;
        TextWatcher textWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            edit_unit_title = itemView.findViewById(R.id.edit_unit_title);
            unit_delete = itemView.findViewById(R.id.unit_delete);
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        titleList.set(position, s.toString());
                    }
                }
            };
        }
    }
}
