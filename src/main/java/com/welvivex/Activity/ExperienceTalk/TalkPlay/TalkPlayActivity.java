/*
 * Plays the audio chapters of one talk. It reads the talk id, purchase flag, cover, title and
 * starting chapter from the launching Intent, asks the presenter for the chapter list, then asks
 * for a play URL for the chosen chapter and hands that URL to MusicManager as a one-song playlist.
 * MusicManager's player callbacks start and stop a TimerTaskManager task that copies the play
 * position and buffered position into the SeekBar. The fields position, data, isBuy and speed are
 * shared by the click handlers, the presenter callbacks and the completion handler, and chapter
 * navigation needs data to be loaded first. With isBuy 0 the screen is a preview: the chapter
 * arrows, PPT mode and the chapter list stay locked, and the end of playback shows the purchase
 * cover.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welvivex.Activity.ExperienceTalk.TalkOrder.TalkOrderActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkPopListAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.AudioManager;
import com.welvivex.utils.StatusBarUtil;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as MusicManager's player listener and as the click listener for
 * its own controls. play registers it as the player listener and onDestroy removes it.
 */
public class TalkPlayActivity extends BaseActivity<TalkPlayPresenter> implements TalkPlayView, OnPlayerEventListener, View.OnClickListener {
    ImageView txtToolbarImage;
    LinearLayout txtToolbarImageLl;
    TextView txtToolbarTitle;
    Toolbar commonToolbar;
    FrameLayout frameLl;
    ImageView pptImg;
    ImageView videoGreyCover;
    ImageView videoGrey;
    TextView toBuy;
    ConstraintLayout stopVideoGrey;
    TextView numSign;
    TextView title;
    TextView listenCurrentTv;
    SeekBar seekBar;
    TextView listenLengthTv;
    ConstraintLayout seekConstrain;
    ImageView listenPause1Img;
    ImageView listenBackImg;
    RelativeLayout listenPlay;
    ImageView listenLoadingImg;
    ImageView imgLock1;
    ImageView imgSign1;
    TextView textSign1;
    ConstraintLayout bottomConstr1;
    ImageView imgLock2;
    ImageView imgSign2;
    TextView textSign2;
    ConstraintLayout bottomConstr2;
    ImageView imgSign3;
    TextView textSign3;
    ConstraintLayout bottomConstr3;
    LinearLayout bottomLl;
    ImageView listenNextImg;
    TextView speed_text;
    private int talkId;
    private String recordUrl;
    private SeekBarThread seekBarThread;
    private AudioManager audioManager;
    private Thread thread;
    /**
     * Play position saved before switching to PPT mode. The status-6 branch of onClick uses it to
     * seek back after it restarts the song.
     */
    private int progress;
    private String coverImg;
    private String titleStr;
    /**
     * Chapter list from the presenter. It is null until getTalkChapterListSuccess, which is why
     * the arrow buttons and restoreControls check it.
     */
    private List<TalkChapterListBean.DataBean> data;
    /**
     * Zero-based index into data that is shown plus one, so position 2 displays 第3节. The Intent
     * sets it, forward and next step it, and a chapter picked in the popup replaces it.
     */
    private int position; //当前章节
    private PopupWindow talkListPopupWindow;
    private TranslateAnimation animationIn;
    private TranslateAnimation animationOut;
    /**
     * Result code sent to the caller on every exit path handled here, together with the current
     * isBuy.
     */
    public static final int FINISH = 2;
    /**
     * Purchase flag from the Intent. initIsBuy unlocks only on 1, while play, restoreControls, the
     * SeekBar listener and onPlayCompletion treat 0 as preview. onActivityResult can switch it to
     * 1.
     */
    private int isBuy;
    /**
     * Runs the progress runnable set in initAudioManager. onPlayerStart schedules it, and pause,
     * stop, error, completion, song switch and onDestroy stop it.
     */
    TimerTaskManager manager;
    /**
     * msg.what carries the position value itself rather than a message type. Each message moves
     * the SeekBar and the elapsed-time label to that value on the thread whose looper the handler
     * was built on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seekBar.setProgress(msg.what);
            listenCurrentTv.setText(CommonMethod.formatTime(msg.what));
        }
    };

    //开启activity
    public static void start(Activity context, int talkId, int isBuy, String coverImg, String title, int position) {
        // Uses request code 123. When this screen closes through the toolbar or the back key, the
        // caller gets FINISH and an isBuy extra that may have changed here.
        Intent intent = new Intent(context, TalkPlayActivity.class);
        intent.putExtra("talkId", talkId);
        intent.putExtra("title", title);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("coverImg", coverImg);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 123);
    }

    @Override
    public void initView() {
        // Binds the views, reads the extras and ends by requesting the chapter list.
        // onActivityResult calls this method again for result code 1, so all of it, including the
        // network fetch, runs again then.
        txtToolbarImageLl = (LinearLayout) findViewById(R.id.txt_toolbar_image_ll);
        listenLoadingImg = (ImageView) findViewById(R.id.listen_loading_img);
        txtToolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        txtToolbarImage = (ImageView) findViewById(R.id.txt_toolbar_image);
        commonToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        pptImg = (ImageView) findViewById(R.id.ppt_img);
        videoGreyCover = (ImageView) findViewById(R.id.video_grey_cover);
        videoGrey = (ImageView) findViewById(R.id.video_grey);
        toBuy = (TextView) findViewById(R.id.to_buy);
        stopVideoGrey = (ConstraintLayout) findViewById(R.id.stop_video_grey);
        numSign = (TextView) findViewById(R.id.num_sign);
        title = (TextView) findViewById(R.id.title);
        listenCurrentTv = (TextView) findViewById(R.id.listen_current_tv);
        seekBar = (SeekBar) findViewById(R.id.listen_jindutiao_sb);
        listenLengthTv = (TextView) findViewById(R.id.listen_length_tv);
        seekConstrain = (ConstraintLayout) findViewById(R.id.seekConstrain);
        listenPause1Img = (ImageView) findViewById(R.id.listen_pause1_img);
        listenBackImg = (ImageView) findViewById(R.id.listen_back_img);
        listenNextImg = (ImageView) findViewById(R.id.listen_next_img);
        listenPlay = (RelativeLayout) findViewById(R.id.listen_play);
        imgLock1 = (ImageView) findViewById(R.id.img_lock1);
        imgSign1 = (ImageView) findViewById(R.id.img_sign1);
        textSign1 = (TextView) findViewById(R.id.text_sign1);
        bottomConstr1 = (ConstraintLayout) findViewById(R.id.bottom_constr1);
        imgLock2 = (ImageView) findViewById(R.id.img_lock2);
        imgSign2 = (ImageView) findViewById(R.id.img_sign2);
        textSign2 = (TextView) findViewById(R.id.text_sign2);
        bottomConstr2 = (ConstraintLayout) findViewById(R.id.bottom_constr2);
        imgSign3 = (ImageView) findViewById(R.id.img_sign3);
        textSign3 = (TextView) findViewById(R.id.text_sign3);
        bottomConstr3 = (ConstraintLayout) findViewById(R.id.bottom_constr3);
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        frameLl = (FrameLayout) findViewById(R.id.frame_ll);
        speed_text = (TextView) findViewById(R.id.speed_text);
        Intent intent = getIntent();
        // Missing extras default to 0: a launch without position starts at the first chapter, and
        // a launch without isBuy is a preview.
        talkId = intent.getIntExtra("talkId", 0);
        isBuy = intent.getIntExtra("isBuy", 0);
        position = intent.getIntExtra("position", 0);
        coverImg = intent.getStringExtra("coverImg");
        titleStr = intent.getStringExtra("title");
        Imagehelper.getInstance().settingWithPath(this, coverImg).toImageView(pptImg);
        // The loading GIF is cached on disk as a decoded resource. It stays visible until play or
        // an auth failure hides it.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.drawable.talk_laoding).apply(options).into(listenLoadingImg);
        // Only these five views go through onClick. bottomConstr1 and bottomConstr2 get their own
        // listeners, or none, in initIsBuy depending on purchase state.
        txtToolbarImageLl.setOnClickListener(this);
        toBuy.setOnClickListener(this);
        listenPause1Img.setOnClickListener(this);
        listenBackImg.setOnClickListener(this);
        listenNextImg.setOnClickListener(this);
        bottomConstr3.setOnClickListener(this);
        setSupportActionBar(commonToolbar);
        // On API 23 and later the toolbar container is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            frameLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        txtToolbarTitle.setText("Talk详情");
        commonToolbar.setNavigationIcon(R.drawable.ab_back);
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isBuy", isBuy);
                setResult(FINISH, intent);//返回并刷新界面
                finish();
            }
        });
        txtToolbarImageLl.setVisibility(View.VISIBLE);
        // setNavigationOnClickListener keeps a single listener, so this one replaces the one set
        // above. It stops MusicManager before returning FINISH, so the shared player does not keep
        // going after the screen closes.
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicManager.get().stopMusic();
                Intent intent = new Intent();
                intent.putExtra("isBuy", isBuy);
                setResult(FINISH, intent);//返回并刷新界面
                finish();
            }
        });
        // Applies the purchase state to the PPT and chapter-list tiles before any chapter loads.
        initIsBuy();
        //初始化播放器相关
        initAudioManager();
        showloading();
        // The loading overlay stays up until getTalkChapterListSuccess hides it, or until one of
        // the two failure callbacks swaps it for the failed state.
        presenter.getTalkChapterList(talkId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the toolbar navigation: stops playback and reports FINISH with isBuy.
        // The method still returns super's result, so other keys behave as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MusicManager.get().stopMusic();
            Intent intent = new Intent();
            intent.putExtra("isBuy", isBuy);
            setResult(FINISH, intent);//返回并刷新界面
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initIsBuy() {
        // When purchased, the locks and the preview cover are cleared and the PPT and chapter-list
        // tiles get listeners. Otherwise both tiles have their listeners removed, and the length
        // label reads 可试听 instead of a duration.
        if (isBuy == 1) {
            listenLengthTv.setText("00:00");
            imgLock1.setVisibility(View.GONE);
            imgLock2.setVisibility(View.GONE);
            stopVideoGrey.setVisibility(View.GONE);
            bottomConstr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the thumb position before pausing, so that a later tap on the play
                    // button in status 6 can seek back to where PPT mode was entered.
                    progress = seekBar.getProgress();
                    MusicManager.get().pauseMusic();
                    listenPause1Img.setImageResource(R.mipmap.talk_play);
                    TalkPlayPPTModeActivity.start(TalkPlayActivity.this, talkId, titleStr);
                }
            });
            bottomConstr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopMenu();
                }
            });
        } else {
            listenLengthTv.setText("可试听");
            imgLock1.setVisibility(View.VISIBLE);
            imgLock2.setVisibility(View.VISIBLE);
            bottomConstr1.setOnClickListener(null);
            bottomConstr2.setOnClickListener(null);
        }
    }

    //TALK目录pop
    public void initPopMenu() {
        // Each call builds a new popup, adapter and pair of animations, with the adapter given the
        // current data list. It is only reachable after purchase, through bottomConstr2.
        final View v = getLayoutInflater().inflate(R.layout.talk_list_pop, null, false);
        ImageView pop_close = (ImageView) v.findViewById(R.id.pop_close);
        RecyclerView talkRv = (RecyclerView) v.findViewById(R.id.pop_talk_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Picking a chapter stops playback and requests the auth URL for that chapter. Unlike
        // forward and next, it leaves the controls enabled and the speed unchanged, and play then
        // recomputes both arrows from the new position.
        TalkPopListAdapter adapter = new TalkPopListAdapter(this, data, new RVOnItemOnClick() {
            @Override
            public void RvOnItemClick(int position) {
                //记录position
                talkListPopupWindow.dismiss();
                // The callback parameter shadows the field, so the field is written through
                // TalkPlayActivity.this.
                TalkPlayActivity.this.position = position;
                title.setText(data.get(TalkPlayActivity.this.position).getTitle());
                numSign.setText("第" + (TalkPlayActivity.this.position + 1) + "节");
                MusicManager.get().stopMusic();
                listenPause1Img.setImageResource(R.mipmap.talk_timeout);
                presenter.getAudioPlayAuth(1, data.get(TalkPlayActivity.this.position).getId());
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkListPopupWindow.dismiss();
            }
        });
        talkRv.setLayoutManager(layoutManager);
        talkRv.setAdapter(adapter);

        // Focusable together with outside-touchable lets a tap outside the popup, or back, dismiss
        // it, and any of these runs the dismiss listener below.
        talkListPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        talkListPopupWindow.setFocusable(true);
        talkListPopupWindow.setOutsideTouchable(true);
        // animationIn slides the content up from one full parent height below into place in 200 ms
        // with acceleration. animationOut does the reverse on dismiss.
        animationIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0
                , TranslateAnimation.RELATIVE_TO_PARENT, 0
                , TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animationIn.setInterpolator(new AccelerateInterpolator());
        animationIn.setDuration(200);
        animationOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0
                , TranslateAnimation.RELATIVE_TO_PARENT, 0
                , TranslateAnimation.RELATIVE_TO_PARENT, 0
                , TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        animationOut.setInterpolator(new AccelerateInterpolator());
        animationOut.setDuration(200);
        // On API 19 and later the popup is shown at the bottom of the window and the window is
        // dimmed to 0.7 alpha. Below that level the popup is built but not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            talkListPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(),
                    Gravity.BOTTOM, 0, 0);
            v.startAnimation(animationIn);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        // Puts the window alpha back to 1 on every dismiss path: the close icon, a chapter pick or
        // an outside tap.
        talkListPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        v.startAnimation(
                                animationOut);
                        talkListPopupWindow.setFocusable(false);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
    }

    /**
     * Holds at most one SongInfo, because play clears the list before adding the current chapter's
     * URL. The play button replays entry 0 in statuses 6 and 1.
     */
    private List<SongInfo> songInfos;

    //初始化audio相关东西
    private void initAudioManager() {
        // 初始化播放列表
        songInfos = new ArrayList<>();
        // 初始化 TimerTaskManager
        manager = new TimerTaskManager();
        // On each tick the task writes MusicManager's current position and buffered position
        // straight into the SeekBar. The SeekBar's max comes from the song duration in
        // onMusicSwitch and onAsyncLoading.
        manager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                long progress = MusicManager.get().getProgress();
                seekBar.setProgress((int) progress);
                listenCurrentTv.setText(CommonMethod.formatTime((int) progress));
                seekBar.setSecondaryProgress((int) MusicManager.get().getBufferedPosition());
            }
        });
        // onProgressChanged fires on every programmatic update as well as on drags, so the length
        // label is refreshed all the time. A max of 0 means no duration is known yet, and the
        // label is then left as it is.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isBuy == 0) {
                    listenLengthTv.setText("可试听");
                } else {
                    int duration = seekBar.getMax();
                    if (duration == 0) {
                        return;
                    }
                    listenLengthTv.setText(CommonMethod.formatTime(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only once, on release, to the final thumb position, and shows talk_timeout,
            // the icon this screen uses while playing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listenPause1Img.setImageResource(R.mipmap.talk_timeout);
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });
        // Lets a finger slightly off the bar still drag the thumb. Any touch within 500 px above
        // or below the bar is moved to the bar's vertical centre, x is clamped into its width, and
        // the rebuilt event goes to the SeekBar. Example: a 600 px wide bar touched at x = 700
        // acts as x = 600, the far end. Touches outside that band return false and are not
        // consumed.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里代码是为了让 SeekBar 小圆点可以快速滑动
                Rect rect = new Rect();
                rect.set(0, 0, seekBar.getWidth(), seekBar.getHeight());
                if (event.getY() < (rect.top - 500) || event.getY() > (rect.bottom + 500)) {
                    return false;
                }
                float y = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                return seekBar.onTouchEvent(me);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_play;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_toolbar_image_ll:
                shareTo();
                break;
            case R.id.to_buy:
                TalkOrderActivity.start(this, talkId);
                break;
            case R.id.listen_pause1_img:
                // The branches follow MusicManager status codes as the inline notes name them: 3
                // pauses, 4 resumes, 6 restarts the loaded URL and seeks to the saved progress,
                // and 1 starts the URL if one is loaded. Any other status leaves the player and
                // icon unchanged.
                int statusPlay = MusicManager.get().getStatus();
                if (statusPlay == 3) { //正在播放
                    MusicManager.get().pauseMusic();//暂停
                    listenPause1Img.setImageResource(R.mipmap.talk_play);
                } else if (statusPlay == 4) { //暂停
                    MusicManager.get().resumeMusic();
                    listenPause1Img.setImageResource(R.mipmap.talk_timeout);
                } else if (statusPlay == 6) { //从end进度条
                    play(songInfos.get(0).getSongUrl());
                    MusicManager.get().seekTo(progress);
                    seekBar.setProgress(progress);
                    listenPause1Img.setImageResource(R.mipmap.talk_timeout);
                } else if (statusPlay == 1) { //点击
                    if (songInfos.size() > 0) {
                        play(songInfos.get(0).getSongUrl());
                    }
                    listenPause1Img.setImageResource(R.mipmap.talk_timeout);
                }
                break;
            case R.id.listen_back_img://向前
                // Both arrows need the chapter list, so taps before it arrives do nothing.
                if (data != null) {
                    forward();
                }
                break;
            case R.id.bottom_constr3://倍速
                setSpeed();
                break;
            case R.id.listen_next_img://向后
                if (data != null) {
                    next();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept across songs because play reapplies it on every start. forward and next reset it to
     * 1.0, while a chapter picked from the popup keeps it.
     */
    private float speed = 1.0f;

    private void setSpeed() {
        // Cycles 1.0, 1.5, 2.0, 0.5 and back to 1.0: adding 0.5 to 2.0 gives 2.5, which is above
        // 2.0 and wraps to 0.5. The second parameter, pitch, stays at 1.0.
        speed += 0.5;
        if (speed > 2.0) {
            speed = 0.5f;
        }
        speed_text.setText(speed + "");
        MusicManager.get().setPlaybackParameters(speed, 1.0f);
    }

    /**
     * Moves one chapter back. The only guard on position is the back button being unclickable at
     * chapter 0. All controls stay disabled until the auth reply (success, fail or error)
     * re-enables them, so a second tap can't start another request.
     */
    private void forward() {
        //停止播放
        seekBar.setProgress(0);
        listenCurrentTv.setText("00:00");
        MusicManager.get().stopMusic();
        position--;
        if (position == 0) {
            listenBackImg.setImageResource(R.mipmap.talk_paly_rewind_gray);
            listenBackImg.setClickable(false);
        }
        // Moving off the last chapter restores the dark next-arrow image. The clickable flags set
        // here are cleared a few lines below anyway.
        if (!listenNextImg.isClickable()) {
            listenNextImg.setImageResource(R.mipmap.talk_paly_forward_black);
            listenNextImg.setClickable(true);
        }
        listenNextImg.setClickable(false);
        listenPause1Img.setClickable(false);
        listenBackImg.setClickable(false);
        speed_text.setClickable(false);
        numSign.setText("第" + (position + 1) + "节");
        title.setText(data.get(position).getTitle());
        listenLoadingImg.setVisibility(View.VISIBLE);
        // Each chapter change starts at normal speed, and play applies this value to the player
        // once the URL arrives.
        speed_text.setText("1.0");
        speed = 1.0f;
        presenter.getAudioPlayAuth(1, data.get(position).getId());
    }

    /**
     * Mirrors forward in the other direction. Callers make sure data is loaded, and
     * onPlayCompletion calls it only when a later chapter exists. Leaving chapter 0 brings back
     * the dark back arrow, reaching the last chapter greys the next arrow, and all controls stay
     * disabled until an auth callback enables them again.
     */
    private void next() {
        //重新请求流，播放
        seekBar.setProgress(0);
        listenCurrentTv.setText("00:00");
        MusicManager.get().stopMusic();
        position++;
        if (position == data.size() - 1) { // 最后一节
            listenNextImg.setImageResource(R.mipmap.talk_play_forward_gray);
            listenNextImg.setClickable(false);
        }
        if (!listenBackImg.isClickable()) {//向后
            listenBackImg.setImageResource(R.mipmap.talk_play_rewind_black);
            listenBackImg.setClickable(true);
        }
        listenNextImg.setClickable(false);
        listenPause1Img.setClickable(false);
        listenBackImg.setClickable(false);
        speed_text.setClickable(false);
        numSign.setText("第" + (position + 1) + "节");
        title.setText(data.get(position).getTitle());
        listenLoadingImg.setVisibility(View.VISIBLE);
        speed_text.setText("1.0");
        speed = 1.0f;
        presenter.getAudioPlayAuth(1, data.get(position).getId());
    }

    /**
     * First enables every control, then settles the arrows. A preview locks both, and so does a
     * talk with a single chapter. Otherwise chapter 0 locks back, the last chapter locks next, and
     * middle chapters unlock both. Example: with 5 chapters at position 4, only next is greyed; at
     * position 2 both are active.
     */
    private void play(String songUrl) {
        listenNextImg.setClickable(true);
        listenPause1Img.setClickable(true);
        listenBackImg.setClickable(true);
        speed_text.setClickable(true);
        listenLoadingImg.setVisibility(View.GONE);
        if (isBuy == 0) { //试听播放 0
            listenNextImg.setImageResource(R.mipmap.talk_play_forward_gray);
            listenNextImg.setClickable(false);
            listenBackImg.setImageResource(R.mipmap.talk_paly_rewind_gray);
            listenBackImg.setClickable(false);
        } else { // 购买播放 1
            if (position == 0 && data.size() == 1) {
                listenNextImg.setImageResource(R.mipmap.talk_play_forward_gray);
                listenNextImg.setClickable(false);
                listenBackImg.setImageResource(R.mipmap.talk_paly_rewind_gray);
                listenBackImg.setClickable(false);
            } else {
                if (position == 0) {
                    listenBackImg.setImageResource(R.mipmap.talk_paly_rewind_gray);
                    listenBackImg.setClickable(false);
                } else if (position == data.size() - 1) { // 最后一节
                    listenNextImg.setImageResource(R.mipmap.talk_play_forward_gray);
                    listenNextImg.setClickable(false);
                } else {
                    listenNextImg.setImageResource(R.mipmap.talk_paly_forward_black);
                    listenNextImg.setClickable(true);
                    listenBackImg.setImageResource(R.mipmap.talk_play_rewind_black);
                    listenBackImg.setClickable(true);
                }
            }
        }
        // Replaces the playlist with this URL alone and gives it the next songId, so successive
        // plays never reuse an id.
        songInfos.clear();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(songId + "");
        songInfo.setSongUrl(songUrl);
        songInfos.add(songInfo);
        songId++;
        // The listener is added on every play and removed only in onDestroy. Speed is set again
        // after playMusic so that the new song runs at the current rate.
        MusicManager.get().addPlayerEventListener(this);
        MusicManager.get().playMusic(songInfos, 0);
        MusicManager.get().setPlaybackParameters(speed, 1.0f);
    }

    /**
     * Raised by one on each play; its only use is making SongInfo ids distinct.
     */
    private int songId = 0;

    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean talkChapterListBean) {
        // Shows the chapter at the launch position and requests its play URL straight away, so
        // playback starts without a tap. The returned list must contain that position, since
        // data.get(position) runs here.
        hideloading();
        data = talkChapterListBean.getData();
        numSign.setText("第" + (position + 1) + "节");
        title.setText(data.get(position).getTitle());
        listenPause1Img.setImageResource(R.mipmap.talk_timeout);
        listenLoadingImg.setVisibility(View.VISIBLE);
        presenter.getAudioPlayAuth(1, data.get(position).getId());
    }

    @Override
    public void getTalkChapterListFail(int errno, String errmsg) {
        // Both chapter-list failure paths only swap the loading state. data stays null, so the
        // arrows stay inert and no playback starts.
        hideloadingFailed();
    }

    @Override
    public void getTalkChapterListError() {
        hideloadingFailed();
    }

    /**
     * The chapter-minute callbacks belong to TalkPlayView and do nothing on this screen.
     */
    @Override
    public void getTalkChapterMinsListSuccess(TalkChapterMinBean talkChapterMinBean) {
    }

    @Override
    public void getTalkChapterMinsListFail(int errno, String errmsg) {

    }

    @Override
    public void getTalkChapterMinsListError() {

    }

    @Override
    public void getAudioPlayAuthFail(int errno, String errmsg) {
        // Shows a retry message, hides the spinner and enables the controls again, so the user can
        // try again with the play or arrow buttons.
        hideloadingCustom("未能获得授权,请重试", 3);
        listenLoadingImg.setVisibility(View.GONE);
        restoreControls();
    }

    /**
     * Sets clickability only and leaves the arrow images alone. Back works above chapter 0 and
     * next below the last chapter, both only for purchased talks. Example: isBuy 1, 4 chapters,
     * position 3 gives back enabled and next disabled.
     */
    private void restoreControls() {
        listenPause1Img.setClickable(true);
        speed_text.setClickable(true);
        listenBackImg.setClickable(isBuy != 0 && position > 0);
        listenNextImg.setClickable(isBuy != 0 && data != null && position < data.size() - 1);
    }

    @Override
    public void getAudioPlayAuthSuccess(AudioPlayAuthBean bean) {
        // The response data is used directly as the stream URL. play then recomputes the arrow
        // states from position and purchase state, overriding the blanket enable here.
        listenNextImg.setClickable(true);
        listenPause1Img.setClickable(true);
        listenBackImg.setClickable(true);
        speed_text.setClickable(true);
        listenPause1Img.setImageResource(R.mipmap.talk_timeout);
        recordUrl = bean.getData();
        //播放音频
        play(recordUrl);
    }

    @Override
    public void getAudioPlayAuthError() {
        // Recovers the same way as the fail callback, but without a message.
        listenLoadingImg.setVisibility(View.GONE);
        restoreControls();
    }

    //基于SeekBar线程
    class SeekBarThread implements Runnable {
        /**
         * Polls audioManager every 100 ms while it reports playing and posts each position through
         * handler. The loop ends as soon as audioManager is null or no longer playing.
         */
        @Override
        public void run() {
            // 判断和当前的音乐正在播放 ， 将 SeekBar 位置和 音乐播放位置同步
            while (audioManager != null && audioManager.isPlaying()) {
                // 设置进度条当前位置
                handler.sendEmptyMessage(audioManager.getCurrentPosition());
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*播放器相关*/
    @Override
    public void onMusicSwitch(SongInfo music) {
        // A song switch stops the progress task and sizes the SeekBar to the new song's duration;
        // onPlayerStart schedules the updates again.
        manager.stopSeekBarUpdate();
        seekBar.setMax((int) music.getDuration());
    }

    @Override
    public void onPlayerStart() {
        manager.scheduleSeekBarUpdate();
    }

    @Override
    public void onPlayerPause() {
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        // Preview: resets the clock, shows the play icon and brings back the purchase cover.
        // Purchased: moves on with next unless this is the last chapter, where it only resets the
        // clock and the icon.
        manager.stopSeekBarUpdate();
        seekBar.setProgress(0);
        //自动播放
        if (isBuy == 0) {
            listenCurrentTv.setText("00:00");
            listenPause1Img.setImageResource(R.mipmap.talk_play);
            stopVideoGrey.setVisibility(View.VISIBLE);
        } else {
            if (position != data.size() - 1) {
                next();
            } else {
                listenCurrentTv.setText("00:00");
                listenPause1Img.setImageResource(R.mipmap.talk_play);
            }
        }
    }

    @Override
    public void onPlayerStop() {
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onError(String errorMsg) {
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onAsyncLoading(boolean isFinishLoading) {
        // When async loading finishes, the SeekBar max is read again from the player's duration.
        if (isFinishLoading) {
            seekBar.setMax(MusicManager.get().getDuration());
        }
    }

    //分享功能
    private void shareTo() {
        // On API 23 and later these permissions are requested with code 123, but the result is not
        // awaited: the share panel opens right after the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 进入界面，先申请授权
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
            };
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        // Only onResult does anything, and it logs the platform; start, error and cancel are
        // ignored.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override

            public void onResult(SHARE_MEDIA platform) {
                Log.e("share", "" + platform.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        // The shared link is the service base URL with the talk id as the id query parameter,
        // titled with the talk title.
        UMWeb web = new UMWeb(Constant.WELVIVEX_SERVICERS_URL + "/appTalkInfo.aspx?id=" + talkId);//链接
        UMImage image = new UMImage(this, "https://cdn.example/upload/photo/share-thumb.png"); //缩略图
        web.setTitle(titleStr);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("看看这个经验Talk");//描述
        // Offers five share targets. Because the panel is opened from this activity, its results
        // are passed to UMShareAPI in onActivityResult.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 calls initView again, which rebinds the views and reloads the chapter
        // list. Result code 3 marks the talk as purchased and unlocks the tiles. Every result is
        // also handed to UMShareAPI for the share flow.
        if (resultCode == 1) {
            initView();
        } else if (resultCode == 3) {
            isBuy = 1;
            initIsBuy();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared MusicManager and stops the timer, so no player callback or
        // progress tick touches this activity's views after it is destroyed.
        MusicManager.get().removePlayerEventListener(this);
        manager.stopSeekBarUpdate();
        super.onDestroy();
    }
}
