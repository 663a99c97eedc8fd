/*
 * Loads one question's details and plays its audio answer inside the first tab of
 * AdvideDetailActivity. lazyFetchData posts problemId and userId to the question-info endpoint; on
 * success the bean is stored, handed to the host activity and drawn into the header views, and if
 * auto-play was asked for and the question is bought, the audio address is fetched and played.
 * Playback goes through the MusicManager singleton: playAudio fetches the address first when it is
 * unknown, registers this fragment as the player listener, and the player events start and stop a
 * TimerTaskManager that pushes progress, remaining time and buffering into the seek bar.
 * getActivity() is cast to AdvideDetailActivity, so this fragment must be hosted there.
 */
package com.welvivex.Activity.advice.advidedetail;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.TimeUtil;
import com.welvivex.utils.Utils;
import com.welvivex.view.view.CircleImageView;
import com.google.gson.JsonObject;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AdvideDetailFragment extends BaseLazyFragment implements OnPlayerEventListener {
    SmartRefreshLayout smartRefreshLayout;
    TextView ask_title;
    TextView ask_date;
    ImageView play_btn;
    SeekBar seekBar;
    TextView advide_time;
    CircleImageView iv_head_img;
    TextView tv_user_name;
    TextView tv_department;
    /**
     * Null until the first successful load; onClick and onPlayCompletion dereference it.
     */
    private AdvideDetailBean bean;
    View personal;
    ImageView img_answer;
    private int problemId;
    private int userId;
    /**
     * Created in initAudioManager; schedules the progress task between onPlayerStart and the stop,
     * pause, completion or error events.
     */
    private TimerTaskManager manager;
    /**
     * A one-entry playlist reused on every play; playAudio clears and refills it.
     */
    private List<SongInfo> songInfos;
    private boolean isAutoPlay;

    View view_play_cover;//播放的封面

    /**
     * Empty until GetAudioPlayAuth succeeds; once set, later plays reuse it without another
     * request.
     */
    private String audioUrl;//播放的音频地址url


    /**
     * The argument keys must match the ones read in initAllMembersView.
     */
    public static AdvideDetailFragment newInstance(int problemId,boolean isAutoPlay) {

        Bundle args = new Bundle();
        args.putBoolean("isAutoPlay",isAutoPlay);
        args.putInt("problemId", problemId);
        AdvideDetailFragment fragment = new AdvideDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefresh);
        ask_title = (TextView) mRootView.findViewById(R.id.ask_title);
        ask_date = (TextView) mRootView.findViewById(R.id.ask_date);
        play_btn = (ImageView) mRootView.findViewById(R.id.play_btn);
        seekBar = (SeekBar) mRootView.findViewById(R.id.play_seekbar);
        advide_time = (TextView) mRootView.findViewById(R.id.advide_time);
        iv_head_img = (CircleImageView) mRootView.findViewById(R.id.iv_head_img);
        tv_user_name = (TextView) mRootView.findViewById(R.id.tv_user_name);
        tv_department = (TextView) mRootView.findViewById(R.id.tv_department);
        personal = mRootView.findViewById(R.id.personal);
        img_answer = (ImageView) mRootView.findViewById(R.id.img_answer);

        view_play_cover = mRootView.findViewById(R.id.view_play_cover);


        // All four views route to onClick below.
        personal.setOnClickListener(this);
        play_btn.setOnClickListener(this);
        img_answer.setOnClickListener(this);
        view_play_cover.setOnClickListener(this);

        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        problemId = getArguments().getInt("problemId", 0);
        isAutoPlay = getArguments().getBoolean("isAutoPlay");

        // Only listeners and helpers are set up here; the first data request waits for
        // lazyFetchData.
        initRefreshAndLoadMore();
        initAudioManager();
    }

    @Override
    protected void lazyFetchData() {
        requestAdvideDetail();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_advide_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal:
            case R.id.img_answer:
                PresonalPageActivity.startAction(getContext(), bean.getData().getToUserId());
                break;
            case R.id.play_btn://音频播放
                // Branches on MusicManager's status codes: 3 pauses, 4 resumes, 6 and 1 start
                // afresh through playAudio, and any other status does nothing.
                switch (MusicManager.get().getStatus()) {
                    case 3:
                        MusicManager.get().pauseMusic();
                        play_btn.setImageResource(R.drawable.ic_audio_play);
                        break;
                    case 4:
                        MusicManager.get().resumeMusic();
                        play_btn.setImageResource(R.drawable.ic_audio_pause);
                        break;
                    case 6:
                        playAudio();
                        break;
                    case 1:
                        playAudio();
                        break;
                }

                break;
            case R.id.view_play_cover:
                // Plays only when isBuy is not 0; an unbought question shows a message asking the
                // user to buy first.
                if (bean.getData().getIsBuy() == 0) {
                    hideloadingCustom("您还未购买，请购买后进行播放", 3);
                } else {
                    playAudio();

                }

                break;

        }
    }

    private void initRefreshAndLoadMore() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestAdvideDetail();
            }
        });
        // Load-more is switched off because the response is a single record; pull-to-refresh
        // re-runs the same request.
        smartRefreshLayout.setOnLoadMoreListener(null);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void requestAdvideDetail() {
        showloading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId", problemId);
        jsonObject.addProperty("userId", userId);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetProblemInfo";
        Httphelper<AdvideDetailBean> advideDetailBeanHttphelper = new Httphelper<>(new Httplistener<AdvideDetailBean>() {
            @Override
            public void onFail(int sendCode, String msg) {
                // A failed request leaves bean and the views as they were, so a failed refresh
                // keeps the last loaded data on screen.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideloadingCustom("加载失败，请下拉刷新", 3);
            }

            @Override
            public void onSuccess(AdvideDetailBean advideDetailBean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideloading();

                bean = advideDetailBean;
                smartRefreshLayout.setVisibility(View.VISIBLE);

                // The response arrives asynchronously, so the host is only updated when
                // Utils.isDestroy does not report the activity as gone.
                if (!Utils.isDestroy(getActivity())){
                    ((AdvideDetailActivity) getActivity()).setAdvideBean(advideDetailBean);
                }

                refreshViews();

                // This runs on every successful load, so with isAutoPlay set a pull-to-refresh on
                // a bought question fetches the address and starts playback again.
                if (isAutoPlay&&advideDetailBean.getData().getIsBuy()==1){
                    getAudioPlayAuth();
                }

            }

            @Override
            public void onError() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideloadingCustom("加载失败，请下拉刷新", 3);
            }
        }, AdvideDetailBean.class);

        advideDetailBeanHttphelper.getAsynHttp(url, jsonObject.toString());
    }

    /**
     * 获取音频的播放地址
     */
    private void getAudioPlayAuth() {
        // Only problemId is sent here, unlike the detail request, which also sends userId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId", problemId);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetAudioPlayAuth";
        Httphelper<AudioPlayAuthBean> httphelper = new Httphelper<>(new Httplistener<AudioPlayAuthBean>() {
            @Override
            public void onFail(int sendCode, String msg) {
                hideloadingCustom(msg, 3);
            }

            @Override
            public void onSuccess(AudioPlayAuthBean audioPlayAuthBean) {
                audioUrl = audioPlayAuthBean.getData();
                // A null or empty address counts as failure; because playAudio tests the same
                // condition, this return keeps playAudio from calling straight back into
                // getAudioPlayAuth.
                if (audioUrl == null || audioUrl.equals("")) {
                    hideloadingCustom("语音播放失败，请重试", 3);
                    return;
                }
                play_btn.setImageResource(R.drawable.ic_audio_play);
                view_play_cover.setVisibility(View.GONE);
                playAudio();

            }

            @Override
            public void onError() {
                hideloadingCustom("语音播放失败，请重试", 3);

            }


        }, AudioPlayAuthBean.class);

        httphelper.getAsynHttp(url, jsonObject.toString());


    }

    private void playAudio() {
        // With no address yet the fetch runs and its onSuccess calls back here, and that second
        // pass takes the else branch.
        if (audioUrl == null || audioUrl.equals("")) {
            getAudioPlayAuth();
        } else {
            songInfos.clear();

            SongInfo song = new SongInfo();
            song.setSongId("1");
            song.setSongUrl(audioUrl);
            songInfos.add(song);

            play_btn.setImageResource(R.drawable.ic_audio_pause);

            // Removing first means repeated plays do not register this fragment a second time.
            MusicManager.get().removePlayerEventListener(this);
            MusicManager.get().addPlayerEventListener(this);
            MusicManager.get().playMusic(songInfos, 0);
            MusicManager.get().setPlaybackParameters(1, 1);
        }
    }

    private void refreshViews() {
        // Keeps the first ten characters of the creation time; a shorter string throws
        // StringIndexOutOfBoundsException.
        ask_date.setText(bean.getData().getCreateTime().substring(0, 10));
        ask_title.setText(bean.getData().getContent());
        //音频的时间长度
        advide_time.setText(TimeUtil.secToTime((int) bean.getData().getTimeLength()));

        tv_user_name.setText(bean.getData().getToUserName());
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(getContext(), bean.getData().getToUserPhotoUrl(), 6)
                .toImageView(iv_head_img);

        // The grade number is turned into a String by appending "" before being passed on.
        tv_department.setText(CommonMethod.getGradeInfo(bean.getData().getToUserSchool(), bean.getData().getToUserDepartment(), bean.getData().getToUserGrade() + "", bean.getData().getToUserEducation()));

    }


    private void initAudioManager() {
        songInfos = new ArrayList<>();

        manager = new TimerTaskManager();
        manager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                // Remaining time is duration minus progress: with a duration of 90000 and progress
                // of 30000 the label shows formatTime(60000).
                long progress = MusicManager.get().getProgress();
                // The max comes from the player's duration in onMusicSwitch and onAsyncLoading, so
                // progress and max share units.
                seekBar.setProgress((int) progress);
                advide_time.setText(CommonMethod.formatTime((int) (MusicManager.get().getDuration() - progress)));
                seekBar.setSecondaryProgress((int) MusicManager.get().getBufferedPosition());
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ((AdvideDetailActivity) getActivity()).setEnableVpScroll(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((AdvideDetailActivity) getActivity()).setEnableVpScroll(false);
                // Seeks only when the drag ends, since onProgressChanged does nothing;
                // intermediate positions never reach the player.
                MusicManager.get().seekTo(seekBar.getProgress());//停止拖动时跳转播放进度
            }
        });


        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the SeekBar's own handling.
                return false;
            }
        });
    }

    @Override
    public void onMusicSwitch(SongInfo music) {  //切换歌曲
        manager.stopSeekBarUpdate();
        // Progress updates stop here until onPlayerStart schedules them again for the new song.
        seekBar.setMax((int) music.getDuration());
    }

    @Override
    public void onPlayerStart() {//音乐开始播放
        manager.scheduleSeekBarUpdate();
    }

    @Override
    public void onPlayerPause() {  //音乐暂停
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) { //音乐结束
        manager.stopSeekBarUpdate();
        seekBar.setProgress(0);
        // Resets the label to the full length from the bean and sets a mipmap play icon, not the
        // ic_audio_play drawable used elsewhere.
        advide_time.setText(TimeUtil.secToTime((int) bean.getData().getTimeLength()));
        play_btn.setImageResource(R.mipmap.talk_play);

    }

    @Override
    public void onPlayerStop() {//音乐停止
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onError(String errorMsg) {//音乐播放失败
        manager.stopSeekBarUpdate();
    }

    @Override
    public void onAsyncLoading(boolean isFinishLoading) {//音乐缓冲监听
        if (isFinishLoading) {
            // Once buffering is finished the max is re-read from the player's duration.
            seekBar.setMax(MusicManager.get().getDuration());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment pauses the shared player and shows the play icon, so resuming needs
        // a tap.
        play_btn.setImageResource(R.drawable.ic_audio_play);
        MusicManager.get().pauseMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player, unregisters this listener and halts the timer, so no progress
        // update touches the views after destruction.
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(this);
        manager.stopSeekBarUpdate();
    }


}
