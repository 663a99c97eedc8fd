/*
 * An Android screen that loads one exam-reference item and plays its chapters as audio. initView
 * starts a chain of calls: getExamInfo fills the creator header and tags, then getCategory loads
 * the chapter list, then getAudioPlayAuth fetches a play URL for the chapter at position, and play
 * hands that URL to MusicManager. Player callbacks start and stop the TimerTaskManager task that
 * moves the seek bar. forward, next, the chapter popup and onPlayCompletion change the shared
 * position index and request a new URL. Controls stay unclickable while a request is pending.
 * speed, songInfos and list are shared across these steps.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.ExamInfoBean;
import com.welvivex.bean.ExamInfoCategoryBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.InfoWordWrapView;
import com.google.gson.JsonObject;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 考情内参界面
 */
public class ExamPlayActivity extends BaseActivity implements OnPlayerEventListener, View.OnClickListener{

    /**
     * Intent extra keys read back in initView; POSITION carries a zero-based chapter index.
     */
    public static final String EXAMID = "examId";
    public static final String POSITION = "position";

    Toolbar common_toolbar;
    TextView title;
    LinearLayout bottom_ll;

    View txt_toolbar_image_ll, nestedScrollView_all;
    ImageView txt_toolbar_image;

    TextView speed_text;

    /**
     * 播放相关
     */
    ImageView listen_pause1_img, listen_next_img, listen_back_img;
    RelativeLayout listen_play;
    TextView listen_current_tv;
    TextView listen_length_tv;
    SeekBar seekBar;
    ConstraintLayout seekConstrain;

    /**
     * Runs the progress runnable set in initAudioManager; the player callbacks schedule and stop
     * it.
     */
    private TimerTaskManager manager;
    /**
     * Incremented on every play() call, so each queued SongInfo carries a new id: "0", then "1",
     * and so on.
     */
    private long songId;//播放对象的ID
    /**
     * Holds at most one SongInfo, the current chapter; the play button replays its URL.
     */
    private List<SongInfo> songInfos;
    private String recordUrl;
    /**
     * examId goes into every request; position indexes list and is changed by forward, next and
     * the popup.
     */
    private int examId, position;

    // 播放列表
    private List<ExamInfoCategoryBean.DataBean> list;

    // 创建者信息
    TextView tv_user_name, tv_department, exam_title;
    InfoWordWrapView word_wrap_view;
    CircleImageView iv_head_img;
    ImageView img_sign2, img_sign3;
    TextView text_sign2, text_sign3, num_sign;
    ConstraintLayout bottom_constr2, bottom_constr3;

    private PopupWindow examListPopupWindow;
    private TranslateAnimation animationIn;
    private TranslateAnimation animationOut;

    /**
     * Playback speed; it cycles through 1.0, 1.5, 2.0 and 0.5 in setSpeed and goes back to 1.0
     * when the chapter changes.
     */
    private float speed = 1.0f;

    /**
     * Creator id taken from the exam info response and passed to the personal page when that
     * header is tapped.
     */
    private int userId;

    /**
     * position is zero-based, so 0 opens the first chapter, shown as "第1节".
     */
    public static void startAction(Context context, int examId, int position) {
        Intent intent = new Intent(context, ExamPlayActivity.class);
        intent.putExtra(EXAMID, examId);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_play;
    }

    /**
     * Binds views and click handlers, reads the extras, then builds the audio helpers before the
     * first request so that play() can use them when the chain finishes.
     */
    @Override
    public void initView() {
        iv_head_img = findViewById(R.id.iv_head_img);
        common_toolbar = findViewById(R.id.common_toolbar);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_department = findViewById(R.id.tv_department);
        exam_title = findViewById(R.id.exam_title);
        word_wrap_view = findViewById(R.id.word_wrap_view);
        num_sign = findViewById(R.id.num_sign);
        title = findViewById(R.id.title);
        listen_current_tv = findViewById(R.id.listen_current_tv);
        seekBar = findViewById(R.id.listen_jindutiao_sb);
        listen_length_tv = findViewById(R.id.listen_length_tv);
        seekConstrain = findViewById(R.id.seekConstrain);
        listen_pause1_img = findViewById(R.id.listen_pause1_img);
        listen_back_img = findViewById(R.id.listen_back_img);
        listen_next_img = findViewById(R.id.listen_next_img);
        listen_play = findViewById(R.id.listen_play);
        img_sign2 = findViewById(R.id.img_sign2);
        text_sign2 = findViewById(R.id.text_sign2);
        bottom_constr2 = findViewById(R.id.bottom_constr2);
        img_sign3 = findViewById(R.id.img_sign3);
        text_sign3 = findViewById(R.id.text_sign3);
        bottom_ll = findViewById(R.id.bottom_ll);
        speed_text = findViewById(R.id.speed_text);
        txt_toolbar_image_ll = findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image = findViewById(R.id.txt_toolbar_image);
        nestedScrollView_all = findViewById(R.id.nestedScrollView_all);
        bottom_constr3 = findViewById(R.id.bottom_constr3);

        txt_toolbar_image_ll.setOnClickListener(this);
        listen_pause1_img.setOnClickListener(this);
        bottom_constr2.setOnClickListener(this);
        listen_back_img.setOnClickListener(this);
        listen_next_img.setOnClickListener(this);
        bottom_constr3.setOnClickListener(this);
        findViewById(R.id.constr_personal).setOnClickListener(this);
        speed_text.setOnClickListener(this);
        text_sign3.setOnClickListener(this);

        // Created empty before any request, so the click guards and the popup adapter never see
        // null.
        list = new ArrayList<>();

        examId = getIntent().getIntExtra(EXAMID, 0);
        position = getIntent().getIntExtra(POSITION, 0);

        txt_toolbar_image.setImageResource(R.drawable.share);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        // Stops playback before closing, so audio does not go on after the screen is gone.
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicManager.get().stopMusic();
                finish();
            }
        });

        // Shows position plus one, for example position 2 gives "第3节".
        num_sign.setText("第" + (position + 1) + "节");

        txt_toolbar_image_ll.setVisibility(View.VISIBLE);

        examId = getIntent().getIntExtra(EXAMID, 0);

        initAudioManager();
        // The loading indicator stays up until getCategory succeeds, or until a failure in the
        // request chain replaces it with a message.
        showloading();
        getExamInfo();
    }

    /**
     * Sets up the progress runnable, the seek listener and a widened touch area for the seek bar.
     */
    private void initAudioManager() {
        songInfos = new ArrayList<>();
        manager = new TimerTaskManager();
        //设置音乐播放进度条刷新回调
        manager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                // 这里处理歌曲进度更新
                long currentPosition = MusicManager.get().getProgress();
                // Progress is in the player's own units; the seek bar's max is set from the song
                // duration in onMusicSwitch and onAsyncLoading, so the two scales match.
                seekBar.setProgress((int) currentPosition);
                listen_current_tv.setText(CommonMethod.formatTime((int) (currentPosition)));
                // Buffered position is shown as the seek bar's secondary progress.
                long bufferedPosition = MusicManager.get().getBufferedPosition();
                seekBar.setSecondaryProgress((int) bufferedPosition);
            }
        });
        //设置音乐播放界面进度条滑动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Redraws the total-length label on every progress change, but only after a
                // nonzero max has been set.
                int duration = seekBar.getMax();
                if (duration == 0) {
                    return;
                }
                listen_length_tv.setText(CommonMethod.formatTime(duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released thumb position and shows the pause icon, since playback
                // goes on from there.
                listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });

        // 扩大进度条的触摸范围，将触摸点转换到进度条的中线上
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches up to 500 px above or below the bar's hit rectangle are forwarded;
                // anything farther out is ignored.
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);
                if (event.getY() < (seekRect.top - 500) || event.getY() > (seekRect.bottom + 500))
                    return false;
                // Each forwarded touch is moved to the bar's vertical centre, so a touch well
                // above or below it still drags the thumb.
                float y = seekRect.top + seekRect.height() / 2;
                // x is made relative to the bar and clamped. For example, with left 40 and width
                // 600, a touch at x 700 gives 660, which is clamped to 600, the far end.
                float x = event.getX() - seekRect.left;
                if (x < 0)
                    x = 0;
                else if (x > seekRect.width())
                    x = seekRect.width();

                // Builds a new event with the same timing, action and meta state but the adjusted
                // coordinates, and feeds it to the seek bar.
                MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                return seekBar.onTouchEvent(me);
            }
        });

    }

    /**
     * 获取考研的内容信息
     */
    private void getExamInfo() {
        // Sends the exam id and the stored user ID; on success it fills the header and then calls
        // getCategory.
        JsonObject json = new JsonObject();
        json.addProperty("examReferenceId", examId);
        json.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceInfo";
        Httphelper<ExamInfoBean> mohttphelper = new Httphelper<>(
                new Httplistener<ExamInfoBean>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Every failure hides the loader with the message, and the chain stops
                        // here.
                        hideloadingCustom(msg, 3);
                    }

                    @Override
                    public void onSuccess(ExamInfoBean data) {

                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        decimalFormat.format(data.getData().getPrice());

                        userId = data.getData().getUserId();
                        exam_title.setText(data.getData().getTitle());
                        Imagehelper
                                .getInstance()
                                .settingWithPath(
                                        ExamPlayActivity.this,
                                        data.getData().getUserPhoto())
                                .toImageView(iv_head_img);
                        tv_user_name.setText(data.getData().getUserName());
                        tv_department.setText(CommonMethod
                                .getGradeInfo(data.getData().getUserSchool(),
                                        data.getData().getUserDepartment(), data.getData().getUserGrade() + "", data.getData().getUserEducation()));

                        // 标签
                        List<ExamInfoBean.DataBean.TagsBean> tags = data.getData().getTags();
                        ExamInfoBean.DataBean.TagsBean tagsBean;
                        // Clears old tag views first, so a repeated load does not add the same
                        // tags twice.
                        if (word_wrap_view.getChildCount() > 0) {
                            word_wrap_view.removeAllViews();
                        }
                        // Each tag becomes a 12sp orange text view in the wrapping layout.
                        for (int i = 0; i < tags.size(); i++) {
                            TextView textView = new TextView(ExamPlayActivity.this);
                            textView.setBackgroundResource(R.drawable.bg_exam_tag);
                            textView.setTextColor(Color.parseColor("#FFFF8F0A"));
                            textView.setTextSize(12f);
                            tagsBean = tags.get(i);
                            textView.setText(tagsBean.getName());
                            word_wrap_view.addView(textView);
                        }

                        // The chapter list is requested only after the header is filled, so the
                        // two requests never run at the same time.
                        getCategory();
                    }

                    @Override
                    public void onError() {
                        hideloadingCustom("加载失败,请重试", 3);
                    }
                }, ExamInfoBean.class);

        mohttphelper.getAsynHttp(url, json.toString());
    }

    private void getCategory() {
        // Loads the chapter list, then requests audio for the chapter at position.
        JsonObject json = new JsonObject();
        json.addProperty("examReferenceId", examId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceChapterList";
        Httphelper<ExamInfoCategoryBean> mohttphelper = new Httphelper<>(
                new Httplistener<ExamInfoCategoryBean>() {
                    @Override
                    public void onFail(int code, String msg) {
                        hideloadingCustom(msg, 3);
                    }

                    @Override
                    public void onSuccess(ExamInfoCategoryBean data) {
                        // The only success path that hides the loader and reveals the content.
                        hideloading();
                        nestedScrollView_all.setVisibility(View.VISIBLE);
                        List<ExamInfoCategoryBean.DataBean> tempData = data.getData();
                        // Replaces the contents in place, so the popup adapter that shares this
                        // list sees the new items.
                        list.clear();
                        list.addAll(tempData);
                        // The position from the intent indexes the newly loaded list to pick the
                        // title and the first chapter to play.
                        title.setText(list.get(position).getTitle());
                        getAudioPlayAuth(list.get(position).getId());
                    }

                    @Override
                    public void onError() {
                        hideloadingCustom("加载失败,请重试", 3);
                    }
                }, ExamInfoCategoryBean.class);

        mohttphelper.getAsynHttp(url, json.toString());
    }

    /**
     * 控制弹窗
     */
    public void initPopMenu() {

        // Called on every tap of the chapter-list button; each call builds and shows a new popup.
        final View view = getLayoutInflater().inflate(R.layout.talk_list_pop, null, false);
        ImageView pop_close = view.findViewById(R.id.pop_close);
        RecyclerView pop_talk_rv = view.findViewById(R.id.pop_talk_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Picking a chapter closes the popup, moves position, updates the labels, stops the
        // current audio and requests the new chapter's URL.
        final ExamPopCategoryAdapter examPopCategoryAdapter = new ExamPopCategoryAdapter(this, list, new RVOnItemOnClick() {
            @Override
            public void RvOnItemClick(int newPosition) {
                examListPopupWindow.dismiss();
                position = newPosition;
                title.setText(list.get(newPosition).getTitle());
                num_sign.setText("第" + (newPosition + 1) + "节");

                MusicManager.get().stopMusic();
                listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                getAudioPlayAuth(list.get(position).getId());
            }
        });

        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examListPopupWindow.dismiss();
            }
        });

        pop_talk_rv.setLayoutManager(layoutManager);
        pop_talk_rv.setAdapter(examPopCategoryAdapter);

        // Full width and content height; it is shown at the bottom of the decor view.
        examListPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击外部消失
        examListPopupWindow.setOutsideTouchable(true);
        //设置可以点击
        examListPopupWindow.setFocusable(true);
        // Slides in from one parent height below to its final place over 200 ms.
        animationIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        animationIn.setInterpolator(new AccelerateInterpolator());
        animationIn.setDuration(200);
        // The reverse slide, played when the popup is dismissed.
        animationOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animationOut.setInterpolator(new AccelerateInterpolator());
        animationOut.setDuration(200);

        // 显示窗口
        if (Build.VERSION.SDK_INT >= 19) {
            // Shown only on API 19 and above; the window is dimmed to 0.7 alpha while it is open.
            examListPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            view.startAnimation(animationIn);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }

        examListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 处理窗口消失事件
                view.startAnimation(animationOut);
                // Restores full window alpha, which undoes the dimming applied when the popup was
                // shown.
                examListPopupWindow.setFocusable(false);

                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 获取播放鉴权，同时也开始播放
     */
    private void getAudioPlayAuth(int id) {

        // Sends the exam and chapter ids; on success the returned string is the URL passed
        // straight to play().
        JsonObject json = new JsonObject();
        json.addProperty("examReferenceId", examId);
        json.addProperty("chapterId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetAudioPlayAuth";
        Httphelper<AudioPlayAuthBean> mohttphelper = new Httphelper<>(
                new Httplistener<AudioPlayAuthBean>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure, play and speed come back on, while back and next come back
                        // only if a chapter exists on that side.
                        hideloadingCustom(msg, 3);
                        listen_pause1_img.setClickable(true);
                        speed_text.setClickable(true);
                        // For example, with 5 chapters and position 4, back becomes clickable and
                        // next stays off.
                        listen_back_img.setClickable(position > 0);
                        listen_next_img.setClickable(position < list.size() - 1);
                    }

                    @Override
                    public void onSuccess(AudioPlayAuthBean data) {

                        // Controls are turned back on here, and play() then narrows back and next
                        // to the valid ones for position.
                        listen_next_img.setClickable(true);
                        listen_pause1_img.setClickable(true);
                        listen_back_img.setClickable(true);
                        speed_text.setClickable(true);

                        listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                        // Kept so that the latest URL is the one handed to the player.
                        recordUrl = data.getData();
                        play(recordUrl);
                    }

                    @Override
                    public void onError() {
                        hideloadingCustom("未能获得授权,请重试", 3);
                        listen_pause1_img.setClickable(true);
                        speed_text.setClickable(true);
                        listen_back_img.setClickable(position > 0);
                        listen_next_img.setClickable(position < list.size() - 1);
                    }
                }, AudioPlayAuthBean.class);

        mohttphelper.getAsynHttp(url, json.toString());
    }

    private void setSpeed() {
        // Steps by 0.5 and wraps: 2.0 plus 0.5 is 2.5, which is above 2.0, so it becomes 0.5; then
        // 1.0, 1.5 and 2.0 again.
        speed = (float) (speed + 0.5);
        if (speed > 2.0f) {
            speed = 0.5f;
        }
        speed_text.setText(speed + "");
        // Applies the new speed at once, with pitch kept at 1.0.
        MusicManager.get().setPlaybackParameters(speed, 1.0f);//设置音频信息
    }

    // 播放上一节
    private void forward() {
        // 音频UI恢复默认状态
        seekBar.setProgress(0);
        // Resets the progress display and stops audio before moving back one chapter.
        listen_current_tv.setText("00:00");
        MusicManager.get().stopMusic();

        // The caller has already checked that position is above 0, so the result is at least 0.
        position = position - 1;
        if (position == 0) {
            // Only the icon changes here outlast the lockout below; clickability is set again when
            // the auth request answers.
            listen_back_img.setImageResource(R.mipmap.talk_paly_rewind_gray);
            listen_back_img.setClickable(false);
        }
        if (!listen_next_img.isClickable()) {
            listen_next_img.setImageResource(R.mipmap.talk_paly_forward_black);
            listen_next_img.setClickable(true);
        }
        // All controls stay disabled until GetAudioPlayAuth answers, so repeated taps can't move
        // position again before the new chapter loads. play() then sets the final icons and
        // clickability from position.
        listen_next_img.setClickable(false);
        listen_pause1_img.setClickable(false);
        listen_back_img.setClickable(false);
        speed_text.setClickable(false);

        // The new chapter's labels are shown, and speed goes back to 1.0 for it.
        num_sign.setText("第" + (position + 1) + "节");
        title.setText(list.get(position).getTitle());
        speed_text.setText("1.0");
        speed=1.0f;
        getAudioPlayAuth(list.get(position).getId());
    }

    // 播放下一节
    private void next() {
        // 音频UI恢复默认状态
        seekBar.setProgress(0);
        listen_current_tv.setText("00:00");
        MusicManager.get().stopMusic();

        // The caller has already checked that position is below the last index. For example, with
        // 3 chapters, going from 1 to 2 reaches the last chapter and greys out next.
        position = position + 1;
        if (position == list.size() - 1) {
            listen_next_img.setImageResource(R.mipmap.talk_play_forward_gray);
            listen_next_img.setClickable(false);
        }
        if (!listen_back_img.isClickable()) {
            listen_back_img.setImageResource(R.mipmap.talk_play_rewind_black);
            listen_back_img.setClickable(true);
        }

        // Same lockout as in forward(); getAudioPlayAuth's answer turns the controls back on.
        listen_next_img.setClickable(false);
        listen_pause1_img.setClickable(false);
        listen_back_img.setClickable(false);
        speed_text.setClickable(false);

        num_sign.setText("第" + (position + 1) + "节");
        title.setText(list.get(position).getTitle());
        speed_text.setText("1.0");
        speed=1.0f;
        getAudioPlayAuth(list.get(position).getId());
    }

    // 开始执行播放
    private void play(String recordUrl) {
        // 音频播放按钮生效
        listen_next_img.setClickable(true);
        listen_pause1_img.setClickable(true);
        listen_back_img.setClickable(true);
        speed_text.setClickable(true);

        // Sets back and next from position: one chapter greys out both, the first chapter greys
        // out back, the last greys out next, and a middle chapter enables both.
        if (position == 0 && list.size() == 1) {
            listen_next_img.setImageResource(R.mipmap.talk_play_forward_gray);
            listen_next_img.setClickable(false);
            listen_back_img.setImageResource(R.mipmap.talk_paly_rewind_gray);
            listen_back_img.setClickable(false);
        } else if (position == 0) {
            listen_back_img.setImageResource(R.mipmap.talk_paly_rewind_gray);
            listen_back_img.setClickable(false);
        } else if (position == list.size() - 1) {
            listen_next_img.setImageResource(R.mipmap.talk_play_forward_gray);
            listen_next_img.setClickable(false);
        } else {
            listen_next_img.setImageResource(R.mipmap.talk_paly_forward_black);
            listen_next_img.setClickable(true);
            listen_back_img.setImageResource(R.mipmap.talk_play_rewind_black);
            listen_back_img.setClickable(true);
        }
        // Queues a single SongInfo for this URL and starts it at index 0.
        songInfos.clear();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(songId + "");
        songInfo.setSongUrl(recordUrl);
        songInfos.add(songInfo);
        songId = songId + 1;
        // Registers this screen for player events before playback starts.
        MusicManager.get().addPlayerEventListener(this);
        MusicManager.get().playMusic(songInfos, 0);
        // Applies the current speed after playMusic, so every new chapter plays at the chosen
        // rate.
        MusicManager.get().setPlaybackParameters(speed, 1.0f);//设置音频信息
    }

    /**
     * 音乐播放回调接口
     **/
    @Override
    public void onMusicSwitch(SongInfo music) {
        // Pauses progress updates while the new song is set up, and sizes the seek bar to the
        // song's duration.
        manager.stopSeekBarUpdate();
        int duration = (int) music.getDuration();
        seekBar.setMax(duration);
    }

    @Override
    public void onPlayerStart() {
        // Progress updates run only between start and pause, stop, error or completion.
        manager.scheduleSeekBarUpdate();
    }

    @Override
    public void onPlayerPause() {
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        // Moves on to the next chapter automatically; only on the last chapter does it reset the
        // time label and show the play icon.
        manager.stopSeekBarUpdate();
        seekBar.setProgress(0);
        //是否有播放下一首
        if (position != list.size() - 1) {
            // 重新播放下一首
            next();
        } else {
            listen_current_tv.setText("00:00");
            listen_pause1_img.setImageResource(R.mipmap.talk_play);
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
        // When loading ends, the seek bar max is taken from the player's reported duration.
        if (isFinishLoading) {
            int duration = MusicManager.get().getDuration();
            seekBar.setMax(duration);
        }
    }

    private void shareTo() {
        // On API 23 and above it requests a set of permissions with request code 123, then opens
        // the share panel without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
                    "android.permission.WRITE_EXTERNAL_STORAGE",//写入权限
                    "android.permission.ACCESS_FINE_LOCATION",//GPS定位权限
                    "android.permission.CALL_PHONE",//拨打电话权限
                    "android.permission.READ_LOGS",//读取logcat权限
                    "android.permission.READ_PHONE_STATE",//电话状态读写权限
                    "android.permission.READ_EXTERNAL_STORAGE",//SD卡读权限
                    "android.permission.SET_DEBUG_APP",//允许调试权限
                    "android.permission.SYSTEM_ALERT_WINDOW",//系统弹窗权限
                    "android.permission.GET_ACCOUNTS",//读取设备上的账户
                    "android.permission.WRITE_APN_SETTINGS"//写入apn
            };

            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 123);
        }
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("share", "" + share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };

        //网络分享
        UMWeb web = new UMWeb("http://mobile.shop.example/examReferenceInfo.html?id=" + examId);
        // The shared link carries examId, with a fixed thumbnail, title and description.
        UMImage image = new UMImage(this, "https://img.shop.example/upload/photo/share-logo.png");
        web.setThumb(image);  //缩略图
        web.setTitle("示例应用-考情内参");
        web.setDescription("看看这个考情内参");
        // Limits the share panel to the QQ, QZone and WeChat targets; a finished share logs the
        // platform name.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener).open();
    }

    @Override
    public void onDestroy() {
        // Stops audio and unregisters the listener, so no callbacks reach a destroyed screen.
        super.onDestroy();
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_toolbar_image_ll:
                //分享
                shareTo();
                break;
            case R.id.constr_personal:
                PresonalPageActivity.startAction(this, userId);
                break;
            case R.id.bottom_constr2:
                initPopMenu();
                break;
            case R.id.listen_pause1_img:
                // 根据播放器当前状态切换播放/暂停/重新播放
                int currStatus = MusicManager.get().getStatus();
                // Acts by the player's numeric status: 3 pauses, 4 resumes, and 6 or 1 replay the
                // queued URL, each with a matching icon.
                if (currStatus == 3) {
                    MusicManager.get().pauseMusic();
                    listen_pause1_img.setImageResource(R.mipmap.talk_play);
                } else if (currStatus == 4) {
                    MusicManager.get().resumeMusic();
                    listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                } else if (currStatus == 6) {
                    play(songInfos.get(0).getSongUrl());
                    listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                } else if (currStatus == 1) {
                    // Status 1 replays only if a song was ever queued, so an empty songInfos is
                    // never indexed.
                    if (songInfos.size() > 0)
                        play(songInfos.get(0).getSongUrl());
                    listen_pause1_img.setImageResource(R.mipmap.talk_timeout);
                }
                break;
            case R.id.listen_back_img:
                // Moves back only when a previous chapter exists.
                if (list != null && position > 0 && position <= list.size()) {
                    forward();
                }
                break;
            case R.id.listen_next_img:
                // Moves forward only when a later chapter exists; with one chapter, 0 < 0 fails
                // and nothing happens.
                if (list != null && position < list.size() - 1) {
                    next();
                }
                break;
            // Three views, including the speed label, all cycle the speed.
            case R.id.bottom_constr3:
            case R.id.speed_text:
            case R.id.text_sign3:
                setSpeed();
                break;
            default:
                break;
        }
    }
}
