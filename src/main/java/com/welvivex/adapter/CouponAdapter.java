/*
 * Lists the user's coupons, each with a validity date range, a status image and a radio button for
 * choosing one. selectItem marks the chosen row and type can hide the radio buttons. Taps are
 * passed to the given RVOnItemOnClick with the row position, which decides what to select.
 * Changing the selection through setSelectItem only affects rows bound later, so the caller
 * refreshes the adapter to show it.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.MyCouponsBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {
    private Context context;
    private List<MyCouponsBean.data> list;
    private RVOnItemOnClick rvOnItemOnClick;
    /**
     * Position of the chosen coupon; -1, or any index not in the list, leaves every row unchecked.
     */
    private int selectItem = -1;
    /**
     * A value of 1 hides the radio button on each bound row.
     */
    private int type = 0;

    public CouponAdapter(Context context, List<MyCouponsBean.data> list, RVOnItemOnClick rvOnItemOnClick, int selectItem, int type) {
        this.context = context;
        this.list = list;
        this.selectItem = selectItem;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type = type;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        MyCouponsBean.data data = list.get(position);
        if (type == 1) {
            myViewHolder.radioButton.setVisibility(View.GONE);
        }
        // Shows creation to end date as month and day, for example "03月01日-03月31日".
        myViewHolder.txt_co_time.setText(DateUtil.string2DateString(data.getCreateTime(), "MM月dd日") + "-" + DateUtil.string2DateString(data.getEndTime(), "MM月dd日"));

        if (data.getStatus() == 1) {
            //未使用
            myViewHolder.radioButton.setEnabled(true);
            // The selected row is always shown checked, however often it is bound.
            // Other rows are cleared.
            if (selectItem == position) {
                if (myViewHolder.radioButton.isChecked()) {
                    myViewHolder.radioButton.setChecked(true);
                } else {
                    myViewHolder.radioButton.setChecked(true);
                }
            } else {
                myViewHolder.radioButton.setChecked(false);
            }
            Httphelper.getLocalImageToImageViewNoCenterCrop(context, R.drawable.coupon_unused, myViewHolder.img_co_photo);

            // Only unused coupons get a radio listener here; for the other statuses the button is
            // disabled, so it takes no taps.
            myViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rvOnItemOnClick.RvOnItemClick(position);
                }
            });

        } else if (data.getStatus() == 2) {
            //已过期
            myViewHolder.radioButton.setChecked(false);
            // Expired and used coupons are forced unchecked and disabled, so selectItem pointing
            // at one of them shows nothing checked.
            myViewHolder.radioButton.setEnabled(false);
            Httphelper.getLocalImageToImageViewNoCenterCrop(context, R.drawable.coupon_timeout, myViewHolder.img_co_photo);
        } else {
            //已使用
            myViewHolder.radioButton.setChecked(false);
            myViewHolder.radioButton.setEnabled(false);
            Httphelper.getLocalImageToImageViewNoCenterCrop(context, R.drawable.coupon_used, myViewHolder.img_co_photo);

        }

        // Tapping the coupon image reports the position whatever the status, so the listener must
        // check the status itself.
        myViewHolder.img_co_photo.setOnClickListener(new View.OnClickListener() {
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
        RadioButton radioButton;
        ImageView img_co_photo;
        TextView txt_co_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radiobtn);
            img_co_photo = itemView.findViewById(R.id.img_coupon_photo);
            txt_co_time = itemView.findViewById(R.id.txt_coupon_time);


        }
    }

    /**
     * Only stores the index; the rows show it once they are bound again.
     */
    public void setSelectItem(int position) {
        this.selectItem = position;
    }
}
