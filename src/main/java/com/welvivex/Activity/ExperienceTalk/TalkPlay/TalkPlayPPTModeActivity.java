/*
 * Plays a talk's chapters one at a time as audio in a vertical list, with a per-row play control,
 * a speed button and a seek bar that hides itself after a few seconds. initView sets up the list
 * and asks the presenter for the chapters. The success callback fills data and calls playMp3,
 * which pauses or resumes the shared MusicManager or asks for a play authorization for the chosen
 * chapter. The authorization callback builds a one-item SongInfo list from the returned URL and
 * starts playback. Player events then start and stop the TimerTaskManager that copies progress
 * into the adapter's seek bar, while the adapter's playPosition and each item's playing flag are
 * the shared state the paths below rewrite before refreshing the list.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.TalkPlayPPTModeAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.StatusBarUtil;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;

import java.util.ArrayList;
import java.util.List;

public class TalkPlayPPTModeActivity extends BaseActivity<TalkPlayPresenter> implements TalkPlayView, RVOnItemOnClickWithType, OnPlayerEventListener, View.OnClickListener {
    /**
     * Result code set when leaving through either the toolbar back arrow or the back key, so the
     * caller can tell this screen closed.
     */
    public static final int RESET_MANAGER_COMPLETE = 4;
    Toolbar toolbar;
    TextView txt_toolbar_title;
    TextView txt_toolbar_save;
    RecyclerView recycler;
    LinearLayout ll_all;
    private ArrayList<TalkChapterMinBean.DataBean> data;
    private TalkPlayPPTModeAdapter talkPlayPPTModeAdapter;
    private List<SongInfo> songInfos;
    /**
     * Playback speed factor: it starts at 1.0, is cycled by setSpeed and is overwritten with the
     * player's speed on return from the landscape screen.
     */
    private float speed = 1.0f;
    /**
     * Runs the progress task set in initView; it is scheduled in onPlayerStart and stopped on
     * pause, stop, switch, completion and destroy.
     */
    private TimerTaskManager manager;
    private int talkId;
    private String title;
    /**
     * Auto-hide countdown for the seek bar; it is replaced on each showSeekBar and cancelled in
     * onDestroy.
     */
    public CountDownTimer downTimer;


    /**
     * Opens this screen for a result so the caller receives RESET_MANAGER_COMPLETE on exit; talkId
     * and title travel as extras that initView reads back.
     */
    public static void start(Activity context, int talkId, String title) {
        Intent starter = new Intent(context, TalkPlayPPTModeActivity.class);
        starter.putExtra("talkId", talkId);
        starter.putExtra("title", title);
        context.startActivityForResult(starter, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_play_pptmode;
    }


    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        recycler = findViewById(R.id.recycler);
        ll_all = findViewById(R.id.ll_all);
        txt_toolbar_save.setOnClickListener(TalkPlayPPTModeActivity.this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESET_MANAGER_COMPLETE);
                finish();
            }
        });

        /**
         * 高版本修改内边距
         * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Pushes the content below the status bar by that bar's height on API 23 and above.
            ll_all.setPadding(0, StatusBarUtil.getStatusBarHeight(TalkPlayPPTModeActivity.this), 0, 0);

        }
        // A missing talkId extra falls back to 0, which is still sent to the presenter.
        talkId = getIntent().getIntExtra("talkId", 0);
        title = getIntent().getStringExtra("title");
        txt_toolbar_title.setText(title);
        data = new ArrayList<>();
        talkPlayPPTModeAdapter = new TalkPlayPPTModeAdapter(TalkPlayPPTModeActivity.this, data, TalkPlayPPTModeActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TalkPlayPPTModeActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(talkPlayPPTModeAdapter);
        songInfos = new ArrayList<>();
        // Applies the starting speed to the shared player before anything plays, with pitch kept
        // at 1.
        MusicManager.get().setPlaybackParameters(speed, 1f);
        manager = new TimerTaskManager();
        // The task reads the player's position and buffered position and writes them into the
        // adapter's seekBar and actionTime fields, so it relies on those fields already pointing
        // at views.
        manager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                long currentPosition = MusicManager.get().getProgress();
                talkPlayPPTModeAdapter.seekBar.setProgress((int) currentPosition);
                talkPlayPPTModeAdapter.actionTime.setText(CommonMethod.formatTime((int) currentPosition));
                talkPlayPPTModeAdapter.seekBar.setSecondaryProgress((int) MusicManager.get().getBufferedPosition());
            }
        });
        // The chapter request leads, through getTalkChapterMinsListSuccess, to the first playMp3
        // call.
        presenter.getTalkChapterMinsList(talkId);

        // Stops any audio the shared MusicManager is still playing.
        MusicManager.get().stopMusic();
    }

    /**
     * Creates a fresh five-second timer on each call; showSeekBar cancels the previous one first,
     * so one timer drives the two bars.
     */
    private void delayTakeInit() {
        // 5 s countdown ticking every 1 s. Adding 1 turns the remaining time into 5..1: 4999 ms
        // gives 5, 800 ms gives 1. The compact bar therefore replaces the seek bar on the last
        // tick, about one second before the end, or in onFinish when that tick is skipped.
        downTimer = new CountDownTimer(5000, 1000) {
            //倒计时结束前切换为无seekBar的显示状态
            @Override
            public void onTick(long millisUntilFinished) {
                int downTimerString = (int) (millisUntilFinished / 1000) + 1;
                Log.e("ceshi", "onTick: downTimerString == " + downTimerString);
                if (downTimerString == 1) {
                    talkPlayPPTModeAdapter.noSeekBar_Linear.setVisibility(View.VISIBLE);
                    talkPlayPPTModeAdapter.seekBar_Linear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                talkPlayPPTModeAdapter.noSeekBar_Linear.setVisibility(View.VISIBLE);
                talkPlayPPTModeAdapter.seekBar_Linear.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * downTimer stays null until the first delayTakeInit, so the null check is needed before
     * cancelling.
     */
    private void delayTakeCancle() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The toolbar's save text opens the landscape view with the full chapter list and a start
        // index.
        if (id == R.id.txt_toolbar_save) {
            if (MusicManager.get().getStatus() == 3) {  //正在播放 取当前点的播放歌曲的位置
                TalkPlayLandSpaceActivity.start(TalkPlayPPTModeActivity.this, data, talkPlayPPTModeAdapter.playPosition, title);
            } else {    //未播放或暂停，传入0
                TalkPlayLandSpaceActivity.start(TalkPlayPPTModeActivity.this, data, 0, title);

            }

        }
    }


    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean bean) {
    }

    @Override
    public void getTalkChapterListFail(int errorcode, String errormsg) {

    }

    @Override
    public void getTalkChapterListError() {

    }

    @Override
    public void getTalkChapterMinsListSuccess(TalkChapterMinBean bean) {
        // A null bean or null data list leaves the current list and the player untouched.
        if (bean != null && bean.getData() != null) {
            data.clear();
            data.addAll(bean.getData());
            talkPlayPPTModeAdapter.notifyDataSetChanged();
            // Starts at the adapter's playPosition with isClick false, so the row is scrolled into
            // view and, if the player is idle, an authorization for that chapter is requested.
            if (!data.isEmpty()) {
                playMp3(talkPlayPPTModeAdapter.playPosition, false);
            }

        }
    }

    @Override
    public void getTalkChapterMinsListFail(int errorcode, String errormsg) {
        hideloadingFailed();
    }

    @Override
    public void getTalkChapterMinsListError() {
        hideloadingFailed();

    }

    @Override
    public void getAudioPlayAuthFail(int errorcode, String errormsg) {
        hideloadingCustom("获取授权失败,请重试", 3);

    }

    @Override
    public void getAudioPlayAuthSuccess(AudioPlayAuthBean bean) {
        hideloading();
        MusicManager.get().stopMusic();
        songInfos.clear();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId("0");
        songInfo.setSongUrl(bean.getData());
        songInfos.add(songInfo);
        // Registers this activity so that onPlayerStart, onPlayCompletion and the other player
        // callbacks reach it.
        MusicManager.get().addPlayerEventListener(this);
        MusicManager.get().playMusic(songInfos, 0);
        // Both the full control and the compact control show the pause icon once playback starts.
        talkPlayPPTModeAdapter.play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
        talkPlayPPTModeAdapter.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);

    }

    @Override
    public void getAudioPlayAuthError() {
        hideloadingCustom("获取授权失败,请重试", 3);

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onAsyncLoading(boolean flag) {

    }

    /**
     * A result with code 1 carries the chapter index the landscape screen ended on; the flags, the
     * speed and the player are brought in line with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            int position = data.getIntExtra("position", 0);
            talkPlayPPTModeAdapter.playPosition = position;
            for (int i = 0; i < this.data.size(); i++) {
                this.data.get(i).setPlaying(false);
            }
            // The row is marked only while the player reports status 3, the playing state noted in
            // playMp3.
            if (MusicManager.get().getStatus() == 3) {
                this.data.get(talkPlayPPTModeAdapter.playPosition).setPlaying(true);
            }
            // Copies the player's current speed so the next setSpeed step continues from it.
            float playbackSpeed = MusicManager.get().getPlaybackSpeed();
            speed = playbackSpeed;
            talkPlayPPTModeAdapter.setSpeed(speed);
            // Stopping first means playMp3 below normally finds the player neither playing nor
            // paused, and so asks for a fresh authorization for the returned chapter.
            MusicManager.get().stopMusic();
            playMp3(talkPlayPPTModeAdapter.playPosition, false);
        }

    }

    /**
     * The back key sets the same result as the toolbar arrow before closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//按返回键时设置回调结果并关闭界面
            setResult(RESET_MANAGER_COMPLETE);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onMusicSwitch(SongInfo music) {
        /**
         * 切换歌曲时，需要将上一首歌的进度条更新停掉*/
        manager.stopSeekBarUpdate();
        Log.e("ceshi", "onMusicSwitch: music.getDuration() == " + music.getDuration());
    }


    @Override
    public void onPlayerStart() {
        Log.e("ceshi", "onPlayerStart: talkPlayPPTModeAdapter.playPosition == " + talkPlayPPTModeAdapter.playPosition);
        // Progress polling runs only between a start event and the next pause, stop, switch or
        // completion.
        manager.scheduleSeekBarUpdate();
    }


    @Override
    public void onPlayerPause() {
        Log.e("ceshi", "onPlayerPause: talkPlayPPTModeAdapter.playPosition == " + talkPlayPPTModeAdapter.playPosition);
        manager.stopSeekBarUpdate();
    }


    /**
     * Resets the controls and the finished row, then moves on. With 3 chapters, finishing index 1
     * plays index 2; finishing index 2 stops, because 2 is not below size minus 1.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.e("ceshi", "onPlayCompletion: position == " + talkPlayPPTModeAdapter.playPosition);
        talkPlayPPTModeAdapter.play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        talkPlayPPTModeAdapter.play_noSeekBar_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        data.get(talkPlayPPTModeAdapter.playPosition).setPlaying(false);
        talkPlayPPTModeAdapter.notifyDataSetChanged();
        manager.stopSeekBarUpdate();
        talkPlayPPTModeAdapter.seekBar.setProgress(0);
        talkPlayPPTModeAdapter.actionTime.setText(CommonMethod.formatTime(0));
        if (talkPlayPPTModeAdapter.playPosition < data.size() - 1) {
            playMp3(talkPlayPPTModeAdapter.playPosition + 1, false);
        }
    }


    @Override
    public void onPlayerStop() {
        Log.e("ceshi", "onPlayerStop: position == " + talkPlayPPTModeAdapter.playPosition);
        manager.stopSeekBarUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TalkPlayLandSpace", ":=====onResume");

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e("TalkPlayLandSpace", ":=====onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TalkPlayLandSpace", ":=====onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TalkPlayLandSpace", ":=====onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TalkPlayLandSpace", ":=====onRestart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TalkPlayLandSpace", ":=====onStop");
    }

    /**
     * Stops audio, detaches the listener, and halts both the progress task and the countdown so
     * none of them touch this activity's views afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(this);
        manager.stopSeekBarUpdate();
        delayTakeCancle();
        Log.e("TalkPlayLandSpace", ":=====onDestroy");

    }

    /**
     * Handles row actions from the adapter: type 0 plays or pauses the row at position, type 1
     * cycles the speed, and types 2 and 3 switch between the full seek bar and the compact bar.
     */
    @Override
    public void RvOnItemClickWithType(int type, int position) {


        switch (type) {
            case 0:
                playMp3(position, true);
                break;
            case 1:
                setSpeed();
                break;
            case 2: {//点击隐藏显示进度条
                if (talkPlayPPTModeAdapter.noSeekBar_Linear.getVisibility() == View.GONE) {
                    talkPlayPPTModeAdapter.noSeekBar_Linear.setVisibility(View.VISIBLE);
                    talkPlayPPTModeAdapter.seekBar_Linear.setVisibility(View.GONE);
                } else {
                    showSeekBar();
                }
            }
            break;
            case 3: {//当再次点击进度条区域时，不进行隐藏，并重新计时
                Log.e("ceshi", "RvOnItemClickWithType: TalkPlayPPTModeAdapter.showSeekbar" + position);
                showSeekBar();
            }
            break;
        }

    }

    /**
     * Shows the full bar and restarts the countdown, so the bar hides again about four to five
     * seconds after the last touch.
     */
    private void showSeekBar() {
        talkPlayPPTModeAdapter.noSeekBar_Linear.setVisibility(View.GONE);
        talkPlayPPTModeAdapter.seekBar_Linear.setVisibility(View.VISIBLE);
        delayTakeCancle();
        delayTakeInit();

    }

    /**
     * Clears every playing flag, then picks one of four actions. A click on a different row stops
     * audio and fetches that chapter; otherwise a playing player is paused, a paused one is
     * resumed at position, and an idle one fetches the chapter. Only calls that aren't clicks
     * scroll the list.
     */
    private void playMp3(int position, boolean isClick) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPlaying(false);
        }
        // A click on the row that is already current falls through to the pause and resume
        // branches, so the same button toggles playback.
        if (isClick && position != talkPlayPPTModeAdapter.playPosition) {
            MusicManager.get().stopMusic();
            showloading();
            data.get(position).setPlaying(true);
            talkPlayPPTModeAdapter.playPosition = position;
            presenter.getAudioPlayAuth(0, data.get(position).getId());

        } else {
            // 状态 3 为播放中，4 为暂停
            if (MusicManager.get().getStatus() == 3) {
                data.get(position).setPlaying(true);
                MusicManager.get().pauseMusic();
            } else if (MusicManager.get().getStatus() == 4) {
                data.get(position).setPlaying(true);
                MusicManager.get().resumeMusic();
                talkPlayPPTModeAdapter.playPosition = position;
            } else {
                showloading();
                data.get(position).setPlaying(true);
                talkPlayPPTModeAdapter.playPosition = position;
                presenter.getAudioPlayAuth(0, data.get(position).getId());

            }
        }
        talkPlayPPTModeAdapter.notifyDataSetChanged();
        if (!isClick) {
            recycler.smoothScrollToPosition(position);
        }
    }

    /**
     * Steps the speed by 0.5 and wraps once it passes 2.0: 1.0 to 1.5 to 2.0, then 2.5 becomes
     * 0.5, then 1.0 again.
     */
    private void setSpeed() {
        speed += 0.5;
        if (speed > 2.0f) {
            speed = 0.5f;
        }
        MusicManager.get().setPlaybackParameters(speed, 1f);
    }
}
