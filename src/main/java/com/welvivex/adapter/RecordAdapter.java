/*
 * Shows a list of recorded voice clips as bars whose width and label follow each clip's duration:
 * a tap plays or stops the clip, and a long press offers re-record or delete. Playback goes
 * through the shared AudioManager instance. The adapter keeps a playing flag on each item and a
 * list of every frame animation it has touched, so only one row appears to play at a time.
 * Re-record, delete and the newly playing position are reported to the host through one callback,
 * as a type code plus the adapter position.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.AudioManager;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.view.popup.RecordDeletePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter  extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private RVOnItemOnClickWithType rvOnItemOnClickWithType;
    private AudioManager audioManager;
    private List<PPtAndRecordsBean.RecordBean> fileList;
    /**
     * Every row animation seen so far; resetAnim rewinds and stops all of them so a previously
     * playing row does not keep animating.
     */
    List<AnimationDrawable> mAnimationDrawables;
    /**
     * Type codes sent with the position through RvOnItemClickWithType so the host can tell
     * re-record, delete and start-of-playback events apart.
     */
    public static final int RERECORD = 6;
    public static final int DELETERECORD = 7;
    public static final int PLAYINGPOSITION = 8;

    public RecordAdapter(List<PPtAndRecordsBean.RecordBean> fileList, Context context, RVOnItemOnClickWithType rvOnItemOnClick) {
        this.fileList=fileList;
        this.context=context;
        this.rvOnItemOnClickWithType=rvOnItemOnClick;
        inflater=LayoutInflater.from(context);
        mAnimationDrawables = new ArrayList<>();
        audioManager = AudioManager.getInstance();
    }


    @Override
    public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_left_record,parent,false);
        RecordAdapter.ViewHolder holder=new RecordAdapter.ViewHolder(view);
        return  holder;
    }

    @Override
    public void onBindViewHolder(RecordAdapter.ViewHolder holder, final int position) {
        String url =fileList.get(position).getRecordUrl();
        // The duration is divided by 1000 and followed by two quotes; a quotient of 0 or below is
        // shown as 1'' so a short clip never reads as zero.
        holder.tv_voicetime.setText(audioManager.getRecordTime(url) / 1000 <= 0 ? "1''" : audioManager.getRecordTime(url) / 1000 + "''");
        // The cast assumes the bar's parent is a RelativeLayout; the width is recomputed on every
        // bind because a recycled holder keeps the previous row's width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voiceLine.getLayoutParams();
        layoutParams.width = CommonMethod.getVoiceLineWight(context, audioManager.getRecordTime(url) / 1000);
        holder.iv_voiceLine.setLayoutParams(layoutParams);
        // The background is set in both branches so a recycled holder does not keep the other bar
        // color.
        if (fileList.get(position).isReRecord()){
            holder.iv_voiceLine.setBackgroundResource(R.drawable.roll_red_red_broke);//需要红色滑条
        }else {
            holder.iv_voiceLine.setBackgroundResource(R.drawable.roll_blue_blue_broke);//蓝色滑条
        }
        holder.iv_voiceLine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出删除和重新录制
                RecordDeletePopupWindow recordDeletePopupWindow = new RecordDeletePopupWindow(context, new RecordDeletePopupWindow.ReRecordOrDeleteListener() {
                    @Override
                    public void reRecord() {
                        // Forwards the position captured when this row was bound; the host
                        // performs the re-record, just as the DELETERECORD call below leaves
                        // deletion to the host.
                        rvOnItemOnClickWithType.RvOnItemClickWithType(RERECORD, position);
                    }

                    @Override
                    public void delete() {
                        rvOnItemOnClickWithType.RvOnItemClickWithType(DELETERECORD, position);
                    }
                });
                // Anchored to the bar and shifted up by 75 dp from the usual drop-down spot below
                // it.
                recordDeletePopupWindow.showAsDropDown(holder.iv_voiceLine, 0, -ScreenUtils.dpToPxInt(75));
                // Returning true consumes the long press, so lifting the finger does not run the
                // click listener below.
                return true;
            }
        });
        holder.iv_voiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放语音
                AnimationDrawable animationDrawable = (AnimationDrawable)  holder.ll_singer.getBackground();
                // Registered on the shared AudioManager before playback starts; when the clip ends
                // it rewinds all tracked animations and clears every item's playing flag.
                audioManager.setOnCompleteListener(new AudioManager.CompleteListener() {
                    @Override
                    public void complete() {
                        animationDrawable.stop();
                        resetAnim(animationDrawable);
                        for (int i=0;i<fileList.size();i++){
                            fileList.get(i).setPlaying(false);
                        }
                    }
                });
                // The item's playing flag, not the AudioManager state, decides which branch runs,
                // so the flag has to be cleared whenever playback ends, as the complete listener
                // does.
                if (fileList.get(position).isPlaying()){
                    //如果播放按钮正在播放，再次点击就让它停止播放
                    audioManager.stopPlaying();
                    resetAnim(animationDrawable);
                    animationDrawable.stop();

                    animationDrawable.selectDrawable(0);

                    fileList.get(position).setPlaying(false);
                }else {
                    //首先让所有的都停止播放，然后让点击的开始播放
                    for (int i=0;i<fileList.size();i++){
                        fileList.get(i).setPlaying(false);
                    }
                    //播放的时候更新位置，找好正在播放的位置
                    rvOnItemOnClickWithType.RvOnItemClickWithType(PLAYINGPOSITION, position);
                    fileList.get(position).setPlaying(true);

                    // resetAnim rewinds every other tracked animation before this one starts, and
                    // stopPlaying before startPlaying cuts off any clip still sounding from
                    // another row.
                    resetAnim(animationDrawable);
                    animationDrawable.start();
                    audioManager.stopPlaying();
                    audioManager.startPlaying(url);
                }

            }
        });
    }
    /**
     * Adds the given animation to the tracked list once, then moves every tracked animation to its
     * first frame and stops it; callers start the one they want afterward.
     */
    private void resetAnim(AnimationDrawable animationDrawable){
        if (!mAnimationDrawables.contains(animationDrawable)){
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable animationDrawable1:mAnimationDrawables){
            animationDrawable1.selectDrawable(0);
            animationDrawable1.stop();
        }
    }

    @Override
    public int getItemCount() {
        return fileList == null ? 0 : fileList.size(); }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_voiceLine;
        TextView tv_voicetime;
        LinearLayout ll_singer;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_voiceLine=(ImageView)itemView.findViewById(R.id.iv_voiceLine);
            tv_voicetime=(TextView)itemView.findViewById(R.id.tv_voicetime);
            ll_singer=(LinearLayout)itemView.findViewById(R.id.ll_singer);
        }
    }
}
