/*
 * Shows one of three person lists chosen by type: subscribed users, fans, or the newest note of
 * each subscribed user. The subscribed and fans kinds share one layout with a name, a school line
 * and a subscribe button. That button flips its label at once and reports 1 or 0 with the position
 * through rvOnItemOnClick, and tapping the row opens PresonalPageActivity for that user. The note
 * kind uses a separate layout, reports NOTE on tap and calls adapterItemLoaded.onItemLoaded when
 * its last row binds. getItemCount reads fansList for FANS and subscribeList otherwise, so that
 * list must be non-null.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.bean.MyFansBean;
import com.welvivex.bean.MySubScribeBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.List;

public class PersonalItemAdapter extends RecyclerView.Adapter<PersonalItemAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backs both SUBSCRIBE and NOTE rows; fansList is read only when type is FANS.
     */
    private List<MySubScribeBean.Data> subscribeList;
    private List<MyFansBean.Data> fansList;
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Fixed for the adapter's life and the same for every row, since getItemViewType is not
     * overridden; it selects the layout, the list and the binding path.
     */
    private int type;
    /**
     * Kind codes compared against type. A type matching none of them binds nothing but still
     * counts subscribeList rows.
     */
    public static final int SUBSCRIBE = 1;
    public static int FANS = 2;
    public static int NOTE = 3;
    private AdapterItemLoaded adapterItemLoaded;

    public PersonalItemAdapter(Context mContext, List<MySubScribeBean.Data> subscribeList,
                               List<MyFansBean.Data> fansList, RVOnItemOnClickWithType rvOnItemOnClick, int type,AdapterItemLoaded adapterItemLoaded) {
        this.mContext = mContext;
        this.subscribeList = subscribeList;
        this.fansList = fansList;
        this.rvOnItemOnClick = rvOnItemOnClick;
        this.type = type;
        this.adapterItemLoaded = adapterItemLoaded;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // Only NOTE uses item_follow_user, and SUBSCRIBE and FANS share personal_item. The null
        // root drops the layout root's params, and RecyclerView supplies defaults.
        if (type == NOTE) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_follow_user, null);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.personal_item, null);
        }
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        if (type == SUBSCRIBE) {
            Httphelper.getHttpImageToImageViewWithHead(mContext, subscribeList.get(position).getPhotoUrl(),
                    myViewHolder.personal_item_user_icon);
            myViewHolder.personal_item_user_name.setText(subscribeList.get(position).getName());
            // The grade is turned into text before the call, e.g. grade 2 becomes "2", and
            // whatever getGradeInfo returns from the four values is shown as the school line.
            myViewHolder.personal_item_user_school.setText(CommonMethod.getGradeInfo(subscribeList.get(position).getSchool(),
                    subscribeList.get(position).getDepartment(), subscribeList.get(position).getGrade() + "", subscribeList.get(position).getEducation()));
            // Subscribed rows read getIsFollow2 for their first state: 0 shows 订阅 in the main
            // colour and any other value shows 已订阅 greyed.
            if (subscribeList.get(position).getIsFollow2() == 0) {
                myViewHolder.personal_item_user_subscribe.setText("订阅");
                myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_main));
                myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
            } else {
                myViewHolder.personal_item_user_subscribe.setText("已订阅");
                myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
            }
            myViewHolder.personal_item_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the user at this row's bound position.
                    PresonalPageActivity.startAction(mContext, subscribeList.get(position).getId());
                }
            });
            myViewHolder.personal_item_user_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles at once: the label and style flip first, then 1 is reported when the
                    // row becomes 已订阅 and 0 when it returns to 订阅. The bean is not updated here,
                    // so a rebind restores the label from getIsFollow2 unless the listener changes
                    // the data.
                    if (myViewHolder.personal_item_user_subscribe.getText().equals("订阅")) {
                        myViewHolder.personal_item_user_subscribe.setText("已订阅");
                        myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                        myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                        rvOnItemOnClick.RvOnItemClickWithType(1, position);
                    } else {
                        myViewHolder.personal_item_user_subscribe.setText("订阅");
                        myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_main));
                        myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
                        rvOnItemOnClick.RvOnItemClickWithType(0, position);
                    }
                }
            });
        } else if (type == FANS) {
            Httphelper.getHttpImageToImageViewWithHead(mContext, fansList.get(position).getPhotoUrl(),
                    myViewHolder.personal_item_user_icon);
            myViewHolder.personal_item_user_name.setText(fansList.get(position).getName());
            myViewHolder.personal_item_user_school.setText(CommonMethod.getGradeInfo(fansList.get(position).getSchool(),
                    fansList.get(position).getDepartment(), fansList.get(position).getGrade() + "", fansList.get(position).getEducation()));
            // Fans rows read getIsFollow, not getIsFollow2, for the same two label states.
            if (fansList.get(position).getIsFollow() == 0) {
                myViewHolder.personal_item_user_subscribe.setText("订阅");
                myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_main));
                myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
            } else {
                myViewHolder.personal_item_user_subscribe.setText("已订阅");
                myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
            }
            myViewHolder.personal_item_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips navigation when the list no longer reaches this position; for example,
                    // once the list has been emptied to size 0, a tap on an old row does nothing
                    // instead of throwing.
                    if(fansList.size()>0&&position<fansList.size()){
                        PresonalPageActivity.startAction(mContext, fansList.get(position).getId());
                    }

                }
            });
            myViewHolder.personal_item_user_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the subscribed branch: flip the label first, then report 1
                    // for newly subscribed and 0 for unsubscribed.
                    if (myViewHolder.personal_item_user_subscribe.getText().equals("订阅")) {
                        myViewHolder.personal_item_user_subscribe.setText("已订阅");
                        myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                        myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                        rvOnItemOnClick.RvOnItemClickWithType(1, position);
                    } else {
                        myViewHolder.personal_item_user_subscribe.setText("订阅");
                        myViewHolder.personal_item_user_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_main));
                        myViewHolder.personal_item_user_subscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
                        rvOnItemOnClick.RvOnItemClickWithType(0, position);
                    }
                }
            });
        } else if (type == NOTE) {
            // Note rows still read subscribeList but fill the item_follow_user fields: the user's
            // photo and name, plus the title and date of that user's newest note.
            Httphelper.getHttpImageToImageViewWithHead(mContext, subscribeList.get(position).getPhotoUrl(),
                    myViewHolder.img_icon);
            myViewHolder.txt_title.setText(subscribeList.get(position).getName());
            myViewHolder.txt_content.setText(subscribeList.get(position).getNewNoteTitle());
            myViewHolder.txt_time.setText(DateUtil.string2DateString(subscribeList.get(position).getNewNoteCreateTime(),"MM月dd日"));
            myViewHolder.re_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the NOTE code, 3, with the position; opening the note is left to the
                    // listener.
                    rvOnItemOnClick.RvOnItemClickWithType(NOTE, position);
                }
            });

            // Only the NOTE kind signals that the end was reached; e.g. with 15 rows, binding
            // position 14 calls onItemLoaded, and it does so again on every rebind of that row.
            if (position == subscribeList.size() - 1) {
                adapterItemLoaded.onItemLoaded();
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so the list chosen must exist, or RecyclerView's first
        // count query throws a NullPointerException.
        if (type == FANS) {
            return fansList.size();
        }
        return subscribeList.size();
    }

    /**
     * Holds fields for both layouts; the set whose ids are absent from the inflated layout stays
     * null, so SUBSCRIBE and FANS use only the personal_item_* fields and NOTE only the rest.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView personal_item_user_icon;
        RelativeLayout personal_item_rela;
        TextView personal_item_user_name;
        TextView personal_item_user_school;
        TextView personal_item_user_subscribe;

        CircleImageView img_icon;
        TextView txt_title;
        TextView txt_content;
        TextView txt_count;
        RelativeLayout re_message;
        TextView txt_time;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            personal_item_user_icon = itemView.findViewById(R.id.personal_item_user_icon);
            personal_item_rela = itemView.findViewById(R.id.personal_item_rela);
            personal_item_user_name = itemView.findViewById(R.id.personal_item_user_name);
            personal_item_user_school = itemView.findViewById(R.id.personal_item_user_school);
            personal_item_user_subscribe = itemView.findViewById(R.id.personal_item_user_subscribe);

            img_icon = itemView.findViewById(R.id.img_message_item);
            txt_title = itemView.findViewById(R.id.txt_message_title_item);
            txt_content = itemView.findViewById(R.id.txt_message_content_item);
            txt_count = itemView.findViewById(R.id.txt_message_tip_time);
            re_message = itemView.findViewById(R.id.re_message);
            txt_time = itemView.findViewById(R.id.txt_message_time_item);
        }
    }
}
