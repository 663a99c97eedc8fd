/*
 * Plays the audio for one chapter entry at a time and shows that entry's slide image, in a
 * landscape screen. The entry list, the start index and the title come from the launching Intent.
 * Playback begins by asking the presenter for an audio URL. The success callback builds a one-song
 * list, registers this activity as a player listener and starts MusicManager. After that, the
 * player's start, pause, stop and switch events start or stop a TimerTaskManager task that copies
 * progress into the seek bar. Tapping the slide toggles the toolbar and the seek-bar panel, which
 * hides itself again after a countdown. Vertical swipes move position to the previous or next
 * entry, and when one entry finishes the next one is played. Leaving by the back key or the
 * toolbar returns the current position with result code FINISH.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.AudioManager;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.popup.PPTPlayTipsWindow;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;

import java.util.ArrayList;
import java.util.List;

public class TalkPlayLandSpaceActivity extends BaseActivity<TalkPlayPresenter> implements TalkPlayView, OnPlayerEventListener, View.OnClickListener {

    /**
     * The play-state icon exists twice: this one in the compact panel and play_tag_img in the full
     * seek-bar panel. Every play-state change sets both, so the two panels always show the same
     * icon.
     */
    ImageView noSeekBar_play_tag_img;
    TextView txt_toolbar_title;
    Toolbar toolbar;
    ImageView play_tag_img;
    TextView play_time;
    ImageView ppt_img;
    ConstraintLayout ll_all;
    ImageView speed_tag_img;
    TextView speed_text;
    SeekBar seekBar;
    TextView actionTime;
    LinearLayout noSeekBar_Linear;
    LinearLayout seekBar_Linear;
    TextView noSeekBar_time;

    /**
     * Entries passed in the Intent. position indexes this list, and initUI and playMp3 read
     * data.get(position) without checking the index against the list size first.
     */
    private ArrayList<TalkChapterMinBean.DataBean> data;
    private int position;
    private String title;
    /**
     * Reused for every request: getAudioPlayAuthSuccess clears it and refills it with a single
     * song before each play.
     */
    private List<SongInfo> songInfos;
    private AudioManager audioManager;
    /**
     * Overwritten in initView with the player's current speed, so a speed chosen earlier carries
     * over. setSpeed then cycles it.
     */
    private float speed = (float) 1.0;

    private float mPosY;         //点击坐标
    /**
     * ACTION_DOWN resets this to 0, so a value of 0 at ACTION_UP means no move event arrived and
     * the gesture is treated as a tap.
     */
    private float mCurPosY;       //滑动坐标

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_play_landspace;
    }

    @Override
    public void initView() {
        noSeekBar_play_tag_img = (ImageView) findViewById(R.id.play_noSeekBar_tag_img);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        play_tag_img = (ImageView) findViewById(R.id.play_tag_img);
        play_time = (TextView) findViewById(R.id.play_time);
        ppt_img = (ImageView) findViewById(R.id.ppt_img);
        ll_all = (ConstraintLayout) findViewById(R.id.ll_all);
        speed_tag_img = (ImageView) findViewById(R.id.speed_tag_img);
        speed_text = (TextView) findViewById(R.id.speed_text);
        seekBar = (SeekBar) findViewById(R.id.play_seekBar);
        actionTime = (TextView) findViewById(R.id.play_action_time);
        noSeekBar_Linear = (LinearLayout) findViewById(R.id.play_noSeekBar_Linear);
        seekBar_Linear = (LinearLayout) findViewById(R.id.play_seekBar_Linear);
        noSeekBar_time = (TextView) findViewById(R.id.play_noSeekBar_time);
        noSeekBar_Linear.setOnClickListener(this);
        play_tag_img.setOnClickListener(this);
        play_time.setOnClickListener(this);
        ppt_img.setOnClickListener(this);
        findViewById(R.id.speed_tag_bg).setOnClickListener(this);
        speed_tag_img.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(FINISH, intent);
                finish();
            }
        });
        // The data extra must be present, as start supplies it; without it data stays null and
        // initUI fails on data.size().
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        data = (ArrayList<TalkChapterMinBean.DataBean>) getIntent().getSerializableExtra("data");
        songInfos = new ArrayList<>();
        // Reads the speed from the shared player so the label matches the speed that is already in
        // effect.
        speed = MusicManager.get().getPlaybackSpeed();
        speed_text.setText("" + speed);
        // Must exist before any player callback arrives, because onMusicSwitch, onPlayerStart,
        // onPlayerPause, onPlayerStop and onPlayCompletion all use manager without a null check.
        manager = new TimerTaskManager();
        manager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                // The value is used directly as seek-bar progress and passed to formatTime, so it
                // shares one scale with the seek-bar max that initUI sets (timeNode * 1000).
                long progress = MusicManager.get().getProgress();
                Log.w("ceshi", "onMusicSwitch: progress == " + progress);
                seekBar.setProgress((int) progress);
                actionTime.setText(CommonMethod.formatTime((int) progress));
                seekBar.setSecondaryProgress((int) MusicManager.get().getBufferedPosition());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger is lifted, so dragging does not send a seek for every
                // intermediate value.
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });
        // Stops any earlier audio first, so that initUI shows the play icon and playMp3 below
        // normally takes its last branch and fetches a fresh URL for position, instead of pausing
        // or resuming the old track.
        MusicManager.get().stopMusic();
        initUI();
        initTouch();
        playMp3();
    }

    private void initAudioManager() {
        audioManager = AudioManager.getInstance();
        audioManager.setOnCompleteListener(new AudioManager.CompleteListener() {
            @Override
            public void complete() {
                noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
                play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            }
        });
    }

    /**
     * Redraws the screen for the current position. It is called once at start and again after
     * every swipe or advance, and it does not start playback itself.
     */
    private void initUI() {
        txt_toolbar_title.setText(title);
        // Only the image load is guarded by the index check; the duration block below checks only
        // that the list is not empty.
        if (position < data.size()) {
            Imagehelper.getInstance().settingWithPath(mContext, data.get(position).getPptImg()).toImageView(ppt_img);
        }
        actionTime.setText("00:00");
        if (data.size() != 0) {
            // The cast applies to getTimeNode() before the multiplication. For example, a timeNode
            // of 90.7 becomes 90 and then 90000, which is the same number the seek-bar max
            // receives.
            play_time.setText("" + CommonMethod.formatTime((int) data.get(position).getTimeNode() * 1000));
            noSeekBar_time.setText("" + CommonMethod.formatTime((int) data.get(position).getTimeNode() * 1000));
            seekBar.setMax((int) data.get(position).getTimeNode() * 1000);
        }
        Log.e("ceshi", "initUI: MusicManager.get().getStatus() === " + MusicManager.get().getStatus());
        // status 3: playing
        if (MusicManager.get().getStatus() != 3) {
            noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        } else {
            noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
            play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
        }
    }

    TimerTaskManager manager;

    /**
     * A new timer replaces this field on every call. Callers run delayTakeCancle first, so only
     * the latest timer can hide the panel.
     */
    public CountDownTimer downTimer;

    // hides the seek bar panel after a few seconds
    private void delayTakeInit() {
        // The panel hides on the tick where less than a second remains (for example 999 / 1000 + 1
        // = 1), or in onFinish when that tick is skipped.
        downTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000) + 1;
                if (time == 1) {
                    seekBar_Linear.setVisibility(View.GONE);
                    noSeekBar_Linear.setVisibility(View.VISIBLE);
                }
            }

            public void onFinish() {
                seekBar_Linear.setVisibility(View.GONE);
                noSeekBar_Linear.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Needed before the first delayTakeInit, while no timer exists yet.
     */
    private void delayTakeCancle() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        Log.e("TalkPlayLandSpace",":onResume");
        // Forces landscape on every resume and only asks for it when the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A play tap also shows the full panel and restarts the 5-second hide timer before
            // toggling playback.
            case R.id.play_noSeekBar_Linear:
            case R.id.play_tag_img:
                seekBar_Linear.setVisibility(View.VISIBLE);
                noSeekBar_Linear.setVisibility(View.GONE);
                delayTakeCancle();
                delayTakeInit();
                playMp3();
                break;
            case R.id.speed_tag_bg:
            case R.id.speed_tag_img:
                setSpeed();
                break;
        }
    }

    /**
     * Three cases: status 3 pauses and status 4 resumes. Any other status shows the loading view
     * and requests the URL for data[position]; the actual start happens later in
     * getAudioPlayAuthSuccess.
     */
    private void playMp3() {
        Log.e("ceshi", "playMp3: MusicManager.get().getStatus() == " + MusicManager.get().getStatus());
        // status 3: playing, 4: paused
        if (MusicManager.get().getStatus() == 3) {
            MusicManager.get().pauseMusic();
            play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        } else if (MusicManager.get().getStatus() == 4) {
            MusicManager.get().resumeMusic();
            play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
            noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
        } else {
            Log.e("ceshi", "playMp3: position == " + position);
            showloading();
            presenter.getAudioPlayAuth(0, data.get(position).getId());
        }
    }

    /**
     * Steps the speed by 0.5 and wraps to 0.5 once it passes 2. Starting from 1.0 the sequence is
     * 1.5, 2.0, then 2.5 > 2 becomes 0.5. A carried-over speed of 1.25 goes 1.75, then 2.25, then
     * 0.5.
     */
    private void setSpeed() {
        speed += 0.5;
        if (speed > 2) {
            speed = 0.5f;
        }
        speed_text.setText("" + speed);
        MusicManager.get().setPlaybackParameters(speed, 1);
    }

    /**
     * These list callbacks are required by TalkPlayView, but this screen only issues
     * getAudioPlayAuth, so they have no work to do here.
     */
    @Override
    public void getTalkChapterMinsListSuccess(TalkChapterMinBean bean) {

    }

    @Override
    public void getTalkChapterMinsListFail(int error, String msg) {

    }

    @Override
    public void getTalkChapterMinsListError() {

    }

    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean bean) {

    }

    @Override
    public void getTalkChapterListFail(int error, String msg) {

    }

    @Override
    public void getTalkChapterListError() {

    }

    /**
     * Stops the previous audio, wraps the returned URL as song id "0" and plays index 0. The pause
     * icon is set right away instead of waiting for onPlayerStart.
     */
    @Override
    public void getAudioPlayAuthSuccess(AudioPlayAuthBean bean) {
        hideloading();
        MusicManager.get().stopMusic();
        songInfos.clear();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId("0");
        songInfo.setSongUrl(bean.getData());
        songInfos.add(songInfo);
        MusicManager.get().addPlayerEventListener(this);
        MusicManager.get().playMusic(songInfos, 0);
        play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
        noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_pause_ppt_white);
        Log.e("ceshi", "getAudioPlayAuthSuccess: position == " + position + ", " + bean.getData());
    }

    @Override
    public void getAudioPlayAuthFail(int error, String msg) {
        // Only the loading view is closed with a message; position and the icons stay as they
        // were, so a new play tap retries the request.
        hideloadingCustom("获取授权失败,请重试", 3);
    }

    @Override
    public void getAudioPlayAuthError() {
        hideloadingCustom("获取授权失败,请重试", 3);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onAsyncLoading(boolean isLoading) {

    }

    /**
     * The first-run tip is shown once. The flag is written before the popup is created, so later
     * focus changes skip it. The popup waits for focus so that ll_all is attached to a window when
     * it is used as the anchor.
     */
    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            if (!SharedPreferencesUtil.getInstance().getBoolean("isFirstPlayPPT")) {
                SharedPreferencesUtil.getInstance().putBoolean("isFirstPlayPPT", true);
                new PPTPlayTipsWindow(TalkPlayLandSpaceActivity.this).showAtLocation(ll_all, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void initTouch() {
        // The listener returns true for every event, so the slide consumes the whole gesture.
        ppt_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Every press toggles the panels, including the press that starts a swipe.
                    // When it shows the panel, it also restarts the hide timer.
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        mCurPosY = 0;
                        if (seekBar_Linear.getVisibility() == View.VISIBLE) {
                            toolbar.setVisibility(View.GONE);
                            seekBar_Linear.setVisibility(View.GONE);
                            noSeekBar_Linear.setVisibility(View.VISIBLE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                            seekBar_Linear.setVisibility(View.VISIBLE);
                            noSeekBar_Linear.setVisibility(View.GONE);
                            delayTakeCancle();
                            delayTakeInit();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only vertical distance counts, and it must exceed 200 pixels. For
                        // example, a press at y=100 released after moving to 350 gives +250 and
                        // goes to the previous entry, while a release at 250 (+150) does nothing.
                        // A swipe stops the audio and redraws, but playback waits for a play tap.
                        if (mCurPosY != 0
                                && mCurPosY - mPosY > 0
                                && Math.abs(mCurPosY - mPosY) > 200) {
                            //往下滑了
                            if (position == 0) {
                                hideloadingCustom("没有上一节了", 3);
                            } else {
                                MusicManager.get().stopMusic();
                                play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
                                noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
                                position--;
                                initUI();
                            }
                        } else if (mCurPosY != 0
                                && mCurPosY - mPosY < 0
                                && Math.abs(mCurPosY - mPosY) > 200) {
                            //往上滑了
                            nextPPT();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns false only when position is already the last entry. onPlayCompletion uses that
     * result to stop auto-play. While finishing, it returns true without changing anything.
     */
    private boolean nextPPT() {
        if (isFinishing()) {
            return true;
        }
        if (position == data.size() - 1) {
            hideloadingCustom("没有下一节了", 3);
            return false;
        } else {
            MusicManager.get().stopMusic();
            play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
            position++;
            initUI();
        }
        return true;
    }

    /**
     * Launches with request code 123. The caller's result carries FINISH and the final position
     * under "position".
     */
    public static void start(Activity activity, ArrayList<TalkChapterMinBean.DataBean> data, int position, String title) {
        Log.e("ceshi", "start: position == " + position);
        Intent intent = new Intent(activity, TalkPlayLandSpaceActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 123);
    }

    /**
     * The back key reports the current position in the same way as the toolbar's back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(FINISH, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The platform calls this two-argument overload only for activities declared with a
     * persistable mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e("TalkPlayLandSpace",":onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TalkPlayLandSpace",":onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TalkPlayLandSpace",":onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TalkPlayLandSpace",":onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TalkPlayLandSpace",":onStop");
    }

    /**
     * Stops playback and unregisters this listener, so the shared MusicManager no longer calls
     * back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(this);
        Log.e("TalkPlayLandSpace",":onDestroy");
    }

    /**
     * Progress updates stop on a track switch and restart when onPlayerStart fires.
     */
    @Override
    public void onMusicSwitch(SongInfo musicInfo) {
        manager.stopSeekBarUpdate();
        Log.e("ceshi", "onMusicSwitch: music.getDuration() == " + musicInfo.getDuration());
    }

    @Override
    public void onPlayerStart() {
        Log.e("ceshi", "onPlayerStart: position == " + position);
        manager.scheduleSeekBarUpdate();
    }

    @Override
    public void onPlayerPause() {
        Log.e("ceshi", "onPlayerPause: position == " + position);
        manager.stopSeekBarUpdate();
    }

    /**
     * Resets the progress display and then advances. nextPPT stops the player, moves position and
     * redraws, and playMp3 then requests the next entry's audio unless the player reports status 3
     * or 4.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        noSeekBar_play_tag_img.setImageResource(R.mipmap.talk_play_ppt_white);
        manager.stopSeekBarUpdate();
        seekBar.setProgress(0);
        actionTime.setText("00:00");
        Log.e("ceshi", "onPlayCompletion: position == " + position);
        if (!nextPPT()) return;
        playMp3();
    }

    @Override
    public void onPlayerStop() {
        manager.stopSeekBarUpdate();
        Log.e("ceshi", "onPlayerStop: position == " + position);
    }

    /**
     * Result code for both exits. Its value 1 equals Activity.RESULT_FIRST_USER.
     */
    public static final int FINISH = 1;
}
