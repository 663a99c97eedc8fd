/*
 * Binds HomeTalkListBean entries to the single item_home_talk_list row, showing cover, title,
 * author, a capped play count, a two-decimal price and school info. The type given to the
 * constructor only changes the action code a row tap sends to the callback: 2 for type 0, 3 for
 * any other value. The position is passed as the second argument.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.HomeTalkListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 经验学堂
 */
public class TalkListHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeTalkListBean> list;//数据源
    private RVOnItemOnClickWithType rvOnItemOnClick;
    /**
     * Fixed at construction; read only inside the row click listener.
     */
    private int type;//讲座类型 0：首页学堂 1：相关推荐
    /**
     * Keeps the caller's list reference, so the caller updates the data in place and then notifies
     * the adapter.
     */
    public TalkListHomeAdapter(Context context, List<HomeTalkListBean> list, RVOnItemOnClickWithType rvOnItemOnClick,int type) {
        this.context = context;
        this.list = list;
        this.rvOnItemOnClick=rvOnItemOnClick;
        this.type=type;
    }






    /**
     * Only one layout is used, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_home_talk_list, parent, false);//首页讲堂列表
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Center-crops the cover and rounds its corners with a radius of 5.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(context,list.get(position).getCoverImg(),5).toImageView(((MyViewHolder)holder).talk_cover);
        ((MyViewHolder)holder).talk_title.setText(list.get(position).getTitle());//标题
        ((MyViewHolder)holder).user_name.setText(list.get(position).getUserName());//用户名
        // Counts above 99 are capped in the label: 150 shows "99+听过", while 99 shows "99听过".
        int playCount = list.get(position).getPlayCount();
        ((MyViewHolder)holder).talk_listen_count.setText(playCount>99?"99+听过":playCount +"听过");

        // Two decimals, zero-padded: a price of 3 shows as "¥3.00".
        DecimalFormat df=new DecimalFormat("0.00");//格式化小数，不足的补0
        String filesize=df.format(list.get(position).getPrice());//返回的是String类型的
        ((MyViewHolder)holder).talk_price.setText("¥"+filesize);//价格

        ((MyViewHolder)holder).item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both codes lead to the detail screen; the code tells the callback which list the
                // tap came from.
                if(type==0){//首页列表
                    rvOnItemOnClick.RvOnItemClickWithType(2,position);//跳转讲座详情
                }else{//相关推荐列表
                    rvOnItemOnClick.RvOnItemClickWithType(3,position);//跳转讲座详情
                }
            }
        });
        ((MyViewHolder)holder).talk_price.setVisibility(View.VISIBLE);

        ((MyViewHolder)holder).talk_title.setText(list.get(position).getTitle());
        // Unlike TalkListAdapter, school and department are passed as returned and only the grade
        // is converted to text.
        String info = CommonMethod.getGradeInfo(list.get(position).getUserSchool(), list.get(position).getUserDepartment(), list.get(position).getUserGrade() + "", list.get(position).getUserEducation());
        ((MyViewHolder)holder).talk_user_school.setText(info);//用户学校专业信息

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView talk_cover;//封面
        TextView talk_title;//标题
        TextView talk_listen_count;//听过数量
        TextView user_name;//用户名
        TextView talk_user_school;//学校专业信息
        TextView talk_price;//价格
        ConstraintLayout item_all;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            talk_cover=(ImageView)itemView.findViewById(R.id.talk_cover);
            talk_title=(TextView)itemView.findViewById(R.id.talk_title);
            talk_listen_count=(TextView)itemView.findViewById(R.id.talk_listen_count);
            // The field is named user_name but is bound to R.id.talk_user_name in the layout.
            user_name=(TextView)itemView.findViewById(R.id.talk_user_name);
            talk_user_school=(TextView)itemView.findViewById(R.id.talk_user_school);
            talk_price=(TextView)itemView.findViewById(R.id.talk_price);
            item_all=(ConstraintLayout) itemView.findViewById(R.id.item_all);
        }
    }
}
