/*
 * Shows one row per chapter slide, with its image, time label and play controls. Taps are reported
 * to a RVOnItemOnClickWithType callback with the PLAY, SPEED, VIEW and showSeekbar codes. The row
 * whose bean reports isPlaying shows the seek bar and speed controls; every other row shows the
 * compact bar. getShowView copies the views of the row last bound as playing, or last tapped to
 * play, into public fields such as seekBar and play_tag_img, so the caller can update progress
 * without finding that row itself. One speed value is shared by all rows.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.lzx.musiclibrary.manager.MusicManager;

import java.util.List;

/**
 * 播放列表
 */
public class TalkPlayPPTModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TalkChapterMinBean.DataBean> list;
    private RVOnItemOnClickWithType rvOnItemOnClick;

    /**
     * Action codes sent as the first argument of RvOnItemClickWithType.
     */
    public static final int PLAY = 0;//播放暂停
    public static final int SPEED = 1;//加速减速
    public static final int VIEW = 2;
    public static final int showSeekbar = 3;//显示滑动条

    /**
     * Shared by every row; shown with Java's double text form, so the starting value reads "1.0".
     */
    private double speed = 1;//加速
    public TalkPlayPPTModeAdapter(Context context, List<TalkChapterMinBean.DataBean> list, RVOnItemOnClickWithType rvOnItemOnClick) {
        mContext = context;
        this.list = list;
        this.rvOnItemOnClick = rvOnItemOnClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_play_pptmode, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        Imagehelper.getInstance().settingWithPathRoundCorner(mContext, list.get(position).getPptImg()).toImageView(myViewHolder.ppt_img);
        myViewHolder.play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        myViewHolder.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        // The time node is cut to an int and then scaled by 1000 for both the label and the seek
        // bar maximum: 75.9 becomes 75, and then 75000.
        int end = (int) list.get(position).getTimeNode();
        myViewHolder.play_time.setText(CommonMethod.formatTime(end * 1000) + "");
        myViewHolder.noSeekBar_time.setText(CommonMethod.formatTime(end * 1000) + "");
        // Sets the seek bar maximum in the same scaled unit, so the progress later passed to
        // MusicManager.seekTo uses that scale too.
        myViewHolder.seekBar.setMax(end*1000);


        if(list.get(position).isPlaying()){//正在播放
            Log.e("ceshi", "onBindViewHolder: list.get(position).isPlaying() "+position );
            // Points the public fields at this row's views before the showSeekbar callback below,
            // so the caller's handler already sees the right views.
            getShowView(myViewHolder, position);
            myViewHolder.noSeekBar_Linear.setVisibility(View.GONE);
            myViewHolder.seekBar_Linear.setVisibility(View.VISIBLE);
            myViewHolder.speed_tag_bg.setVisibility(View.VISIBLE);
            myViewHolder.speed_tag_img.setVisibility(View.VISIBLE);
            myViewHolder.speed_text.setVisibility(View.VISIBLE);

            // Picks the pause icon only when MusicManager reports status 3; any other status shows
            // the play icon.
            if(MusicManager.get().getStatus()==3){//播放中
                myViewHolder.play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
                myViewHolder.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
            }else {//暂停
                myViewHolder.play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
                myViewHolder.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            }

            // Fires every time the playing row is bound, not only when playback starts, so the
            // handler may run on each rebind.
            rvOnItemOnClick.RvOnItemClickWithType(showSeekbar, position);
        }else {
            // Holders are recycled, so rows that are not playing reset both bars, the speed
            // controls and the icons that a playing row may have changed.
            myViewHolder.noSeekBar_Linear.setVisibility(View.VISIBLE);
            myViewHolder.seekBar_Linear.setVisibility(View.GONE);
            myViewHolder.speed_tag_bg.setVisibility(View.GONE);
            myViewHolder.speed_tag_img.setVisibility(View.GONE);
            myViewHolder.speed_text.setVisibility(View.GONE);

            myViewHolder.play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            myViewHolder.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        }


        // The top button and the compact bar share the same behaviour, each through its own
        // listener instance.
        myViewHolder.play_tag_img.setOnClickListener(new PlayMP3Listener(myViewHolder, position));
        myViewHolder.noSeekBar_Linear.setOnClickListener(new PlayMP3Listener(myViewHolder, position));

        myViewHolder.ppt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(VIEW, position);
            }
        });
        // Tapping the speed background only reports SPEED; only the speed icon below changes the
        // shared speed.
        myViewHolder.speed_tag_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvOnItemOnClick.RvOnItemClickWithType(SPEED, position);
            }
        });
        // Other visible rows pick up a new speed only when they are bound again.
        myViewHolder.speed_text.setText(speed+"");
        myViewHolder.speed_tag_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the speed is stepped. The speed cycles in half steps
                // and wraps after 2: 1.0 → 1.5 → 2.0 → 0.5 → 1.0.
                rvOnItemOnClick.RvOnItemClickWithType(SPEED, position);
                speed=speed+0.5;
                if(speed>2){
                    speed=0.5;
                }
                myViewHolder.speed_text.setText(speed+"");
            }
        });


        //滑动条监听
        myViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //seekBar停止拖动动作
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, not on every progress change, using the scaled
                // progress.
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });
    }


    /**
     * 记录当前子列表的视图
     * @param myViewHolder
     * @param position
     */
    private void getShowView(MyViewHolder myViewHolder, int position) {
        // Overwrites the shared fields, so only the most recent call is kept; earlier rows are no
        // longer reachable through them.
        seekBar = myViewHolder.seekBar;
        actionTime = myViewHolder.actionTime;
        noSeekBar_Linear = myViewHolder.noSeekBar_Linear;
        seekBar_Linear = myViewHolder.seekBar_Linear;
        play_tag_img = myViewHolder.play_tag_img;
        play_noSeekBar_tag_img = myViewHolder.play_noSeekBar_tag_img;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row and position captured at bind time, so each tap reports the row it was bound
     * to.
     */
    public class PlayMP3Listener implements View.OnClickListener {
        MyViewHolder myViewHolder;
        int position;

        public PlayMP3Listener(MyViewHolder myViewHolder, int position) {
            this.myViewHolder = myViewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {//点击播放暂停
            // Records the views before sending PLAY, so the caller's handler can update this row's
            // bar and buttons through the public fields.
            getShowView(myViewHolder, position);
            rvOnItemOnClick.RvOnItemClickWithType(PLAY, position);
        }
    }


    /**
     * The public fields below are filled by getShowView and refer to the row last recorded.
     */
    public SeekBar seekBar;//滑动条
    public TextView actionTime;//时间字幕
    public LinearLayout seekBar_Linear;//有滑动条
    public LinearLayout noSeekBar_Linear;//无滑动条
    public ImageView play_tag_img;//有滑动条时：顶部播放暂停按钮
    public ImageView play_noSeekBar_tag_img;//没有滑动条时：底部播放暂停按钮
    public int playPosition;//播放到哪个位置

    /**
     * The float is widened to the double field; visible rows show the new value only after they
     * are bound again.
     */
    public void setSpeed(float speed) {
        this.speed=speed;
    }



    /**
     * Caches the child views of item_talk_play_pptmode once per inflated row.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout noSeekBar_Linear;
        LinearLayout seekBar_Linear;
        SeekBar seekBar;
        ImageView ppt_img;
        ImageView play_tag_img;
        ImageView play_noSeekBar_tag_img;
        TextView actionTime;
        TextView play_time;
        TextView noSeekBar_time;
        RelativeLayout speed_tag_bg;
        ImageView speed_tag_img;
        TextView speed_text;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            noSeekBar_Linear = itemView.findViewById(R.id.play_noSeekBar_Linear);
            seekBar_Linear = itemView.findViewById(R.id.play_seekBar_Linear);
            seekBar = itemView.findViewById(R.id.play_seekBar);
            ppt_img = itemView.findViewById(R.id.ppt_img);
            play_tag_img = itemView.findViewById(R.id.play_tag_img);
            play_noSeekBar_tag_img = itemView.findViewById(R.id.play_noSeekBar_tag_img);
            actionTime = itemView.findViewById(R.id.play_action_time);
            play_time = itemView.findViewById(R.id.play_time);
            noSeekBar_time = itemView.findViewById(R.id.play_noSeekBar_time);
            speed_tag_bg = itemView.findViewById(R.id.speed_tag_bg);
            speed_tag_img = itemView.findViewById(R.id.speed_tag_img);
            speed_text = itemView.findViewById(R.id.speed_text);
        }
    }
}
