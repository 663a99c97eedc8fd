/*
 * Lets the user answer a question by recording several voice clips, then combines the clips into
 * one MP3 and submits it. The user presses and holds the recording panel to record; onTouch routes
 * each gesture to the down, move, up and cancel handlers. While recording, a background thread
 * asks RecordHandler every 100 ms to refresh the voice-level dialog. Finished clips go into
 * allList and are shown by the RecyclerView, where each row can be played, deleted or re-recorded.
 * When the done button is tapped, mergeAudio joins the clips, uploadAudio sends them
 * Base64-encoded, and uploadAnswer saves the answer with the returned URL and total length.
 */
package com.welvivex.Activity.advice.answeradvide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.message.AnswerDoneMessage;
import com.welvivex.R;
import com.welvivex.adapter.RecordAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.NoDoubleListener;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.recordMp3.LameMp3Manager;
import com.welvivex.utils.AudioManager;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.AnswerAdviceTipsDialog;
import com.welvivex.view.dialog.RecordDialog;
import com.google.gson.JsonObject;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerAdvideActivity extends BaseActivity implements View.OnTouchListener ,View.OnClickListener {
    private static final String TAG = "AnswerAdvideActivity";
    private static final int MIN_DELAY_TIME = 3000;  // 两次点击间隔不能少于3000ms
    /**
     * Static, so the click timestamp is shared by every instance of this activity; only
     * isFastClick reads or writes it.
     */
    private static long lastClickTime;

    public static final int MSG_VOICE_CHANGE = 0x12c;
    /**
     * Also sent as the literal 100 in handlerActionUp to close the "too short" dialog one second
     * later.
     */
    public static final int WHAT_DIALOG_CLOSE = 0x64;
    /**
     * Request code passed with the RECORD_AUDIO request in init.
     */
    public static final int REQUEST_RECORD_AUDIO_PERMISSION = 0xC8;
    public static final int DELAY_TIME_SHORT = 1000;

    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private RecordHandler recordHandler;
    private AudioManager audioManager;

    /**
     * Path of the clip currently being recorded; set to null when recording fails to start or is
     * too short, so handlerActionUp will not add it to the list.
     */
    private String url = null;
    private boolean isCanceled = false;
    private boolean isLastTime = false;

    private float downY;
    private long time;
    private RecordDialog dialogManager;


    /**
     * The three extras are read back by initIntent; if "problemId" is missing, it falls back to 0.
     */
    public static void startAction(Context context , int problemId, String problemTitle, String problemData){
        Intent intent = new Intent(context ,AnswerAdvideActivity.class);
        intent.putExtra("problemId" ,problemId);
        intent.putExtra("problemTitle" ,problemTitle);
        intent.putExtra("problemData" ,problemData);
        context.startActivity(intent);
        
    }

    ImageView btn_back;
    TextView txt_toolbar_done;
    TextView  item_ask_title,over_time_tips,consult_tips;
    TextView item_ask_date;
    RecyclerView record_recyler;
    Button btn_record;
    View record_constraint;
    ImageView record_icon,hide_record_constr;
    TextView record_sign;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_advide;
    }

    @Override
    public void initView() {
        hide_record_constr  = (ImageView) findViewById(R.id.hide_record_constr);
        btn_back = findViewById(R.id.btn_back);
        txt_toolbar_done = findViewById(R.id.txt_toolbar_done);
        item_ask_title = findViewById(R.id.item_ask_title);
        item_ask_date = findViewById(R.id.item_ask_date);
        record_recyler = findViewById(R.id.record_recyler);

        btn_record =  findViewById(R.id.btn_record);
        record_constraint = findViewById(R.id.record_constraint);
        record_icon = findViewById(R.id.record_icon);
        record_sign = findViewById(R.id.record_sign);
        over_time_tips =  findViewById(R.id.over_time_tips);
        consult_tips =  findViewById(R.id.consult_tips);

        btn_record.setOnClickListener(this);
        hide_record_constr.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        consult_tips.setOnClickListener(this);


        //引导弹窗
        initGuide();

        initIntent();

        init();

        initRecyclerView();

        // NoDoubleListener filters repeated taps, so one upload is not started twice by a double
        // tap.
        txt_toolbar_done.setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(allList == null || allList.size() == 0){
                    hideloadingCustom("您还没有录制任何内容",3);
                }else{
                    showloading("正在上传回答");
                    // Size check, because the row last marked as playing may have been deleted
                    // since then.
                    if (childPlayingPositon < allList.size()) {
                        allList.get(childPlayingPositon).setPlaying(false);
                    }
                    recordAdapter.notifyDataSetChanged();
                    // Playback is stopped before merging, so the clip files are not in use while
                    // they are read and joined.
                    audioManager.stopPlaying();
                    mergeAudio();
                }

            }
        });

    }

    private void initGuide() {

        // The guide is shown at most once: the flag is cleared before the dialog opens, so a later
        // launch skips it even if the dialog is dismissed at once.
        boolean isFirstAnswerProblem = SharedPreferencesUtil.getInstance().getBoolean("isFirstAnswerProblem", true);

        if (isFirstAnswerProblem) {
            SharedPreferencesUtil.getInstance().putBoolean("isFirstAnswerProblem", false);
            AnswerAdviceTipsDialog answerAdviceTipsDialog = new AnswerAdviceTipsDialog(this);
            answerAdviceTipsDialog.show();
        }

    }

    private void initIntent() {
        problemId = getIntent().getIntExtra("problemId", 0);
        String problemTitle = getIntent().getStringExtra("problemTitle");
        String problemData = getIntent().getStringExtra("problemData");

        // Called after the views are found in initView, because it writes into item_ask_title and
        // item_ask_date.
        item_ask_title.setText(problemTitle);
        item_ask_date.setText(problemData + " 提交");
    }


    private List<PPtAndRecordsBean.RecordBean> allList;
    private RecordAdapter recordAdapter;
    private int childPlayingPositon;
    private void initRecyclerView() {

        allList = new ArrayList<PPtAndRecordsBean.RecordBean>();

        record_recyler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and this activity share allList, so every change below is followed by a
        // notify call to keep the rows in step.
        recordAdapter = new RecordAdapter(allList, this, new RVOnItemOnClickWithType() {
            @Override
            public void RvOnItemClickWithType(int type, int childPosition) {

                switch (type) {
                    // Records which row started playback, so delete and re-record can tell whether
                    // they touch the clip now playing.
                    case 8:

                        childPlayingPositon = childPosition;

                        break;
                    case 7:

                        //判断是否正在播放
                        if (childPlayingPositon == childPosition){
                            if (audioManager.isPlaying()){
                                audioManager.stopPlaying();
                            }
                        }

                        // Later rows shift down by one; when the list becomes empty, the
                        // empty-state tip is shown again.
                        allList.remove(childPosition);

                        if (allList.size() == 0) {
                            over_time_tips.setVisibility(View.VISIBLE);
                        }

                        recordAdapter.notifyDataSetChanged();



                        break;

                    case 6:

                        //判断是否正在播放
                        if (childPlayingPositon == childPosition ){
                            if (audioManager.isPlaying()){
                                audioManager.stopPlaying();
                            }
                        }

                        // Marks the row for replacement: the next recording that finishes goes
                        // through recordFinish and overwrites this row's URL instead of adding a
                        // new row.
                        reRecord = true;
                        allList.get(childPosition).setReRecord(true);
                        reRecordChildPosition = childPosition;
                        recordAdapter.notifyDataSetChanged();

                        record_constraint.setVisibility(View.VISIBLE);

                        break;
                }

            }
        });

        record_recyler.setAdapter(recordAdapter);
    }


    private void init() {
        // Creates audioManager and the other helpers before initRecyclerView installs callbacks
        // that use them.
        dialogManager = new RecordDialog(this);
        audioManager = AudioManager.getInstance();
        // Created here, on the UI thread, so messages from the polling thread are handled on the
        // UI thread, where dialog updates are allowed.
        recordHandler = new RecordHandler();
        ActivityCompat.requestPermissions(this, this.permissions, REQUEST_RECORD_AUDIO_PERMISSION);
        // Recording is driven only by touches on this panel; btn_record merely reveals it.
        record_constraint.setOnTouchListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_record:

                record_constraint.setVisibility(View.VISIBLE);

                break;
            case R.id.hide_record_constr:

                // Hiding the panel without recording also drops any pending re-record mark.
                record_constraint.setVisibility(View.INVISIBLE);
                changeReRecordStatus();
                break;
            case R.id.consult_tips:
                WebViewActivity.startAction(this, 14, "", "");
                break;
        }

    }


    //----------处理完成回答工作

    private int timeLength = 0;
    public void mergeAudio() {

        List<String> audioList = new ArrayList<>();
        // Reset on each attempt so a retry does not add to the previous total.
        timeLength = 0;
        for (int i = 0; i < allList.size(); i++) {
            audioList.add(allList.get(i).getRecordUrl());
            // Each clip is converted to whole seconds before summing, so fractions are dropped per
            // clip; clips of 2500 ms and 3900 ms count as 2 + 3 = 5 seconds.
            timeLength += (audioManager.getRecordTime(allList.get(i).getRecordUrl()) / 1000);
            Log.d(TAG, "uploadAnswer: timeLength" + timeLength);
        }

        // A limit of 600 seconds, ten minutes, checked before any file work is done.
        if (timeLength > 600) {
            hideloadingCustom("音频录制已超时，不可大于10分钟", 3);
            return;
        }

        // heBingMp3 needs at least one clip; the done listener only calls this when allList is not
        // empty.
        String mp3Dir = null;
        try {
            mp3Dir = heBingMp3(audioList);
        } catch (IOException e) {
            e.printStackTrace();
            hideloadingCustom("合成语音失败请重试", 3);
            return;
        }


        uploadAudio(mp3Dir);
    }

    private void getAudioLength(String mp3Dir) {
        List<SongInfo> slist = new ArrayList<>();
        slist.clear();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId("1");
        songInfo.setSongUrl(mp3Dir);
        slist.add(songInfo);
        MusicManager.get().playMusic(slist, 0);

        //设置播放速度
        MusicManager.get().setPlaybackParameters(1, 1);

        int duration = MusicManager.get().getDuration();
        //获取音频的时间

        timeLength = duration;
        //停止播放
        MusicManager.get().stopMusic();

    }

    /**
     * The whole merged file is sent inline as a Base64 string; on success, the server's returned
     * data is passed on as the audio URL for uploadAnswer.
     */
    private void uploadAudio(String mp3Dir) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("extName", "mp3");
        jsonObject.addProperty("dataUrl", getRecordStringBase64(mp3Dir));
        String URL = Constant.WELVIVEX_SERVICERS_URL+ "/api_v2.0/problem.asmx/UploadAnswerAudio";
        Httphelper<UpLoadAudioBean> upLoadAudioBeanHttphelper = new Httphelper<UpLoadAudioBean>(new Httplistener<UpLoadAudioBean>() {
            @Override
            public void onFail(int status, String errer) {
                hideloadingCustom(errer, 3);

            }

            @Override
            public void onSuccess(UpLoadAudioBean upLoadAudioBean) {
                uploadAnswer(upLoadAudioBean.getData());
            }

            @Override
            public void onError() {

                hideloadingCustom("上传语音失败请重试", 3);

            }
        }, UpLoadAudioBean.class);

        upLoadAudioBeanHttphelper.getAsynHttp(URL, jsonObject.toString());
    }


    private int problemId;
    /**
     * Second request of the submit chain; it runs only after uploadAudio succeeds and sends the
     * seconds total computed in mergeAudio.
     */
    private void uploadAnswer(String audioUrl) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("audioUrl", audioUrl);
        jsonObject.addProperty("problemId", problemId);
        jsonObject.addProperty("timeLength", timeLength);

        Log.d(TAG, "uploadAnswer: timeLength" + timeLength);
        String URL = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/SaveAnswer";
        Httphelper<UpLoadAudioBean> uploadAnswerHttphelper = new Httphelper<UpLoadAudioBean>(new Httplistener<UpLoadAudioBean>() {
            @Override
            public void onFail(int status, String errer) {
                hideloadingCustom(errer, 3);
            }

            @Override
            public void onSuccess(UpLoadAudioBean upLoadAudioBean) {
                // Announces the finished answer with its length before the success tip; the
                // activity finishes only when that tip is dismissed.
                EventBus.getDefault().post(new AnswerDoneMessage(timeLength));

                hideloadingCustomWithDismiss("回答成功", 2, new TipLoadDialog.DismissListener() {
                    @Override
                    public void onDimissListener() {
                        finish();
                    }
                });

            }

            @Override
            public void onError() {
                hideloadingCustom("网络连接不稳定,请稍后重试", 3);
            }
        }, UpLoadAudioBean.class);

        uploadAnswerHttphelper.getAsynHttp(URL, jsonObject.toString());
    }


    /**
     * 录音上传时转为string
     */
    public static String getRecordStringBase64(String mp3Dir) {
        // Returns this empty string if the file cannot be opened or read; the exception is only
        // printed.
        String bmpBase64 = "";
        try {
            File file = new File(mp3Dir);
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized to the file's length and filled by a single read call.
            byte[] b = new byte[(int) file.length()];
            in.read(b);
            in.close();
            bmpBase64 = Base64.encodeToString(b, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpBase64;
    }


    /**
     * Forwards every message to handlerMessgae, so the voice-level refresh and the dialog close
     * run on the thread that owns the handler.
     */
    private class RecordHandler extends Handler {
        private RecordHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMessgae(msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != audioManager) {
            audioManager.stopPlaying();
        }
    }

    /**
     * 防止短时间多次点击出错
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick = (currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isClick;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch is examined; move and up events always go through normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Touches on the done button or inside the panel pass through unchanged, so tapping
            // done does not first hide the panel.
            if (CommonMethod.isTouchPointInView(txt_toolbar_done, (int) ev.getX(), (int) ev.getY())) {

                return super.dispatchTouchEvent(ev);
            }

            if (CommonMethod.isTouchPointInView(record_constraint, (int) ev.getX(), (int) ev.getY())) {

                return super.dispatchTouchEvent(ev);
            }
            // A touch anywhere else while the panel is open closes it, clears any pending
            // re-record, and consumes the event, so the view underneath does not also react.
            if (record_constraint.getVisibility() == View.VISIBLE) {

                record_constraint.setVisibility(View.INVISIBLE);

                changeReRecordStatus();

                return true;
            }


        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set by the adapter's re-record action and cleared by recordFinish or changeReRecordStatus;
     * while true, reRecordChildPosition selects the row to overwrite.
     */
    private boolean reRecord;


    private int reRecordChildPosition;


    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Any touch on the panel stops playback first, so a clip being played never overlaps a new
        // recording.
        if (audioManager != null && audioManager.isPlaying()) {
            audioManager.stopPlaying();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.performClick();
                handlerActionDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handlerActionMove(motionEvent);
                break;

            case MotionEvent.ACTION_UP:
                // The result makes no difference: this method returns true for every event it
                // receives.
                if (handlerActionUp()) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                handlerActionCancel();
                break;
            default:
                break;
        }
        return true;
    }

    private void handlerActionDown(MotionEvent motionEvent) {
        Log.i(TAG, "  ACTION_DOWN ");

        record_icon.setImageResource(R.mipmap.icon_record_red);
        record_sign.setTextColor(0xffff0000);

        downY = motionEvent.getY();
        isCanceled = false;

        // Any earlier recorder is stopped before a new file path is chosen, so two recordings
        // never write at once.
        audioManager.stopPlaying();
        LameMp3Manager.instance.stopRecorder();
        dialogManager.showRecordingDialog();
        time = System.currentTimeMillis();
        url = getFlieUrl();

        try {
            LameMp3Manager.instance.startRecorder(url);
        } catch (Exception e2) {

            hideloadingCustom("调用系统录音失败,请重试", 3);

            LameMp3Manager.instance.releaseRecorder();
            url = null;
            e2.printStackTrace();
        }

        // Set even when start failed; the polling thread runs until ACTION_UP or ACTION_CANCEL
        // clears this flag.
        isRecording = true;

        new Thread(this.mGetVoiceLevelRunnable).start();
    }

    /**
     * Prefers the external cache when storage is mounted or built in and the directory exists,
     * otherwise it falls back to the internal cache. Names are made unique only by the millisecond
     * timestamp. The name goes inside that directory.
     */
    public String getFlieUrl() {
        String AUDIO_PATH = getCacheDir().getAbsolutePath();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                AUDIO_PATH = getExternalCacheDir().getAbsolutePath();
            }
        }

        // Two recordings started in the same millisecond would get the same path.
        String path = AUDIO_PATH + File.separator + System.currentTimeMillis() + ".mp3";
        return path;
    }

    private boolean handlerActionUp() {
        Log.i(TAG, " ACTION_UP ");
        record_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_record));
        record_sign.setTextColor(getResources().getColor(R.color.color_666666));
        LameMp3Manager.instance.stopRecorder();
        isRecording = false;
        // Holds shorter than one second are dropped; for example, a 700 ms press shows the "too
        // short" state and closes it 1000 ms later through WHAT_DIALOG_CLOSE.
        if (System.currentTimeMillis() - time < 1000) {
            this.dialogManager.tooShort();
            this.recordHandler.sendEmptyMessageDelayed(100, 1000);
            url = null;
            return true;
        } else {
            this.dialogManager.dismissDialog();
            // A clip is kept only when the user did not slide up to cancel and the recorder
            // produced a path.
            if (isCanceled || isLastTime) {
                LameMp3Manager.instance.cancelRecorder();
            } else if (url != null) {
                recordFinish(url);
            }

            return false;
        }
    }

    private void recordFinish(String url) {

        over_time_tips.setVisibility(View.GONE);

        // A finished re-record replaces the URL of the marked row in place, keeping the row's
        // position, and clears the mark; otherwise the clip is added to the end of the list.
        if (reRecord) {
            reRecord = false;
            allList.get(reRecordChildPosition).setRecordUrl(url);
            allList.get(reRecordChildPosition).setReRecord(false);
            recordAdapter.notifyDataSetChanged();
        } else {

            allList.add(new PPtAndRecordsBean.RecordBean(url, false));
            recordAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Drops a pending re-record when the panel is closed without recording, so the next clip is
     * added as a new row.
     */
    public void changeReRecordStatus() {

        if (reRecord) {
            reRecord = false;
            allList.get(reRecordChildPosition).setReRecord(false);
            recordAdapter.notifyItemChanged(reRecordChildPosition);
        }

    }

    private void handlerActionMove(MotionEvent motionEvent) {
        float moveY = motionEvent.getY();
        Log.i(TAG, " ACTION_MOVE downY=" + downY + " moveY=" + moveY);
        // Y shrinks as the finger moves up. Sliding more than 100 px above the press point marks
        // the clip as canceled, and coming back within 20 px clears the mark; between the two the
        // mark stays. Pressing at y=500, moving to 380 (120 up) cancels, 470 (30 up) changes
        // nothing, and 485 (15 up) resumes.
        if (downY - moveY > 100.0f) {
            Log.i(TAG, "上滑ing....");
            this.isCanceled = true;
            this.dialogManager.wantToCancel();
        }
        if (downY - moveY < 20.0f) {
            Log.i(TAG, "下滑ing....");
            this.isCanceled = false;
            this.dialogManager.recording();
        }
    }

    private void handlerActionCancel() {
        Log.i(TAG, " ACTION_CANCEL ");
        // Clearing the flag ends the polling thread's loop; the partial clip is discarded and
        // never added to allList.
        isRecording = false;
        this.dialogManager.dismissDialog();
        LameMp3Manager.instance.cancelRecorder();
        LameMp3Manager.instance.stopRecorder();
    }

    private boolean isRecording;
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        public void run() {

            // Runs on its own thread, started in handlerActionDown; it only posts messages, and
            // the dialog is updated on the handler's thread.
            while (AnswerAdvideActivity.this.isRecording) {
                try {
                    Thread.sleep(100);
                    AnswerAdvideActivity.this.recordHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void handlerMessgae(Message message) {
        switch (message.what) {
            case MSG_VOICE_CHANGE:
                dialogManager.updateVoiceLevel(LameMp3Manager.instance.getVoiceLevel());
                break;
            case WHAT_DIALOG_CLOSE:
                dialogManager.dismissDialog();
                recordHandler.removeCallbacks(mGetVoiceLevelRunnable);
                break;
        }
    }


    //点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes with result code Constant.ACTIVITY_BACK and passes no data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constant.ACTIVITY_BACK, null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 合并mp3文件
     */
    public String heBingMp3(List<String> audios) throws IOException {
        // The first clip is copied unchanged, tags included; each later clip is stripped by
        // fenLiData and appended. With clips A, B and C this writes X = A + B', then Y = X + C',
        // and returns Y. With one clip, A's own path is returned without copying.
        String firstAudio = audios.get(0);
        FileInputStream is = null;
        FileOutputStream os = null;

        for (int i = 1; i < audios.size(); i++) {
            String secondAudio = fenLiData(audios.get(i));

            //合成文件
            File file1 = new File(firstAudio);
            File file2 = new File(secondAudio);
            // Each pass writes to a new timestamped file in the cache directory; the intermediate
            // file from the previous pass is left there.
            File file3 = new File(getFlieUrl());

            is = new FileInputStream(file1);
            os = new FileOutputStream(file3);
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();
            is = new FileInputStream(file2);
            // Opened in append mode, so the stripped clip goes after the bytes just copied instead
            // of overwriting them.
            os = new FileOutputStream(file3, true);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();
            firstAudio = file3.getAbsolutePath();

        }
        if (is != null && os != null) {
            is.close();
            os.close();

        }

        return firstAudio;

    }

    /**
     * 得到纯数据文件
     */
    public static String fenLiData(String mp31) throws IOException {
        // Writes two derived files next to the clip: "01" holds the data without a leading ID3v2
        // tag and is deleted at the end; "001" also drops a trailing ID3v1 tag and is returned.
        // The source file is left as it is.
        File oriFile = new File(mp31);
        File cutFile1 = new File(mp31 + "01");
        File cutFile2 = new File(mp31 + "001");

        RandomAccessFile rfis = new RandomAccessFile(oriFile, "rw");
        FileOutputStream os2 = new FileOutputStream(cutFile1);
        byte[] b1 = new byte[3];
        rfis.read(b1);
        String str = new String(b1);

        // An ID3v2 tag starts with "ID3", and its size is stored in bytes 6 to 9.
        if (str.equals("ID3")) {
            rfis.seek(6);
            byte[] b2 = new byte[4];
            rfis.read(b2);
            //解析出数据帧的开始位置Num
            int Num = (b2[0] & 0x7F) << 21 | (b2[1]
                    & 0x7F) << 14 | (b2[2] & 0x7F) << 7 | (b2[3] & 0x7F);
            rfis.seek(Num + 10);
            byte[] buffer2 = new byte[1024 * 4];
            int len2 = 0;
            //除去信息帧的数据数据定位到数据帧的开始位置直到数据帧结束后再输入到文件中
            while ((len2 = rfis.read(buffer2)) != -1) {
                os2.write(buffer2, 0, len2);
            }
            os2.close();
            rfis.close();
        } else {
            // With no ID3v2 tag, the whole file is copied unchanged into the first derived file.
            rfis.seek(0);
            byte[] buffer2 = new byte[1024 * 4];
            int len2 = 0;
            while ((len2 = rfis.read(buffer2)) != -1) {
                os2.write(buffer2, 0, len2);
            }
            os2.close();
            rfis.close();
        }

        RandomAccessFile rfis2 = new RandomAccessFile(cutFile1, "rw");
        byte[] b3 = new byte[3];
        // An ID3v1 tag takes up exactly the last 128 bytes and begins with "TAG".
        rfis2.seek(rfis2.length() - 128);
        rfis2.read(b3);
        str = new String(b3);

        // 对去除ID3V2信息帧的帧文件进一步处理去除ID3V1 信息帧
        if (!str.equals("TAG")) {
            FileOutputStream os3 = new FileOutputStream(cutFile2);
            rfis2.seek(0);
            byte[] b4 = new byte[1024 * 4];
            int len3 = 0;
            while ((len3 = rfis2.read(b4)) != -1) {
                os3.write(b4, 0, len3);
            }
            rfis2.close();
            os3.close();
        } else {
            FileOutputStream os3 = new FileOutputStream(cutFile2);
            rfis2.seek(0);
            // Copies everything except those last 128 bytes, so only the audio frames are kept for
            // appending.
            byte[] b5 = new byte[(int) (rfis2.length() - 128)];
            rfis2.read(b5);
            os3.write(b5);
            rfis2.close();
            os3.close();

        }

        if (cutFile1.exists()) {
            cutFile1.delete();
        }

        return cutFile2.getAbsolutePath();

    }

}
