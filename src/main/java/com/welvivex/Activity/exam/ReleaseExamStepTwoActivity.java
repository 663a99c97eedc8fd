/*
 * Lets the user record one voice note per exam-reference template tab, keeps the draft in a local
 * database, and finally uploads the audio and publishes it. The template list comes from ExamDAO
 * when a cached JSON exists for examId, and from the server otherwise. It feeds
 * ReleaseExamViewPagerAdapter, whose fragments array the activity reaches into for saving,
 * recording and merging. A press-and-hold on the record panel drives LameMp3Manager through the
 * down, move, up and cancel handlers, while a background thread polls the voice level into
 * RecordDialog. Submitting merges every tab's audio, then saveTabData counts the tabs that report
 * back and posts the collected list once all have reported.
 */
package com.welvivex.Activity.exam;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ExamQuestionModelBean;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.dataBase.ExamDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.recordMp3.LameMp3Manager;
import com.welvivex.utils.AudioManager;
import com.welvivex.view.dialog.NoticeDialog;
import com.welvivex.view.dialog.RecordDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReleaseExamStepTwoActivity extends BaseActivity  implements View.OnTouchListener , View.OnClickListener {
    private static final String TAG = "ReleaseExamActivity";
    /**
     * WHAT_DIALOG_CLOSE is sent one second after a too-short recording to close the dialog.
     * MSG_VOICE_CHANGE is sent every 100 ms while recording to refresh the level meter.
     */
    public static final int WHAT_DIALOG_CLOSE = 100;
    public static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
     public static final int MSG_VOICE_CHANGE = 300;
    /**
     * Delay in ms before the too-short dialog closes; it has the same value as the 1000 ms minimum
     * press length checked in handlerActionUp.
     */
    public static final int DELAY_TIME_SHORT = 1000 ;
    private AudioManager audioManager;
    /**
     * Wall-clock ms when the record press started, compared on release against the one-second
     * minimum.
     */
    private long time;
     /**
      * Path of the file being recorded. It is set to null when starting fails or the take is too
      * short, so nothing is handed to the fragment.
      */
     private String url;
    /**
     * Y of the finger at press start; handlerActionMove measures the upward slide from it.
     */
    private float downY;
    private RecordDialog dialogManager;
    private boolean isRecording;
    /**
     * Sliding up sets this flag and sliding back down clears it. If this flag or isLastTime is
     * true at release, the take is discarded.
     */
    private boolean isCanceled = false;
    private boolean isLastTime = false;
    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO,};
    Toolbar common_toolbar;
    TabLayout tab_layout;
    ViewPager viewpager;
    TextView txt_toolbar_save;
    TextView txt_toolbar_title;
    ImageView record_icon;
    TextView record_sign;
    Button btn_record;
    ConstraintLayout record_constraint;
    /**
     * Template entries, one per tab, in tab order. The adapter, the save code and the upload code
     * all index into this same list.
     */
    private List<ExamQuestionModelBean.DataBean> data;
    private ReleaseExamViewPagerAdapter adapter;
    /**
     * Index of the selected tab. Only onPageSelected updates it, so it is 0 until the user changes
     * tabs.
     */
    private int fragmentPosition;
    /**
     * Fragment targeted by the record panel; record() must set it before the panel's close button
     * or touch handling runs.
     */
    private ReleaseExamFragment currentReleaseExamFragment;
    public TipLoadDialog tipLoadDialog;
    /**
     * upLoadFailed sets this flag and a new merge pass clears it. While it is set, each
     * saveTabData call reports the failure instead of counting.
     */
    private boolean upLoadRecordFail;
    public int examId;
    /**
     * Number of tabs that have reported back during the current upload; it is reset to 0 on submit
     * and on failure.
     */
    private int uploadNum = 0 ;
    ImageView hide_record_constr;
    TextView txt_toolbar_sign;
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_exam_step_two;
    }


    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title) ;
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save) ;
        common_toolbar = findViewById(R.id.common_toolbar);
        tab_layout = findViewById(R.id.tablayout) ;
        viewpager = findViewById(R.id.viewpager) ;
        record_icon = findViewById(R.id.record_icon);
        hide_record_constr = findViewById(R.id.hide_record_constr);
        record_sign = findViewById(R.id.record_sign);
        btn_record = findViewById(R.id.btn_record);
        txt_toolbar_sign  = findViewById(R.id.txt_toolbar_sign) ;
        record_constraint = findViewById(R.id.record_constraint);
        txt_toolbar_save.setOnClickListener(this);
        hide_record_constr.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        examId = getIntent().getIntExtra("examId",0);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Constant.ACTIVITY_BACK);
                finish();
            }
        });
        // init runs before loading: it creates the dialogs and handlers used later by recording
        // and upload, and starts the autosave timer.
        init();
        ExamDAO examDAO = new ExamDAO(this);
        String json = examDAO.selectExamJsonData(examId) ;
        // A cached draft for this examId wins over the server template, so a draft saved on an
        // earlier visit is deserialized instead of being refetched.
        if(json==null || TextUtils.isEmpty(json)){
            getExamData();
        }else {
            // TypeToken keeps the generic element type, so Gson builds DataBean objects rather
            // than maps.
            Type type = new TypeToken<ArrayList<ExamQuestionModelBean.DataBean>>(){}.getType();
            data = new Gson().fromJson(json, type);
            initViewPager();
        }
    }


    private void getExamData() {
        showloading("正在加载考情内参模板");
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceTemplate";
        Httphelper<ExamQuestionModelBean> request = new Httphelper<ExamQuestionModelBean>(new Httplistener<ExamQuestionModelBean>() {
            @Override
            public void onSuccess(ExamQuestionModelBean result) {
                hideloading();
                // An empty or missing list leaves the pager unbuilt, so adapter stays null and the
                // autosave, record and submit paths return early.
                if(result.getData()!=null && result.getData().size()>0){
                    data = result.getData() ;
                    initViewPager() ;
                    // Called after initViewPager so that adapter exists; it writes the list
                    // through ExamDAO under this examId.
                    saveJsonData();
                }

            }
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom(msg,3) ;
            }
            @Override
            public void onError() {
                hideloadingCustom("获取考情内参模板，请重试",3);
            }
        },ExamQuestionModelBean.class);
        request.getAsynHttp(url, "");
    }

    /**
     * Copies each fragment's current record list into the template entry at the same index, then
     * serializes the whole list with Gson and overwrites the ExamDAO row for examId. It runs from
     * the 30-second timer, from onKeyDown, from onActivityResult and after the template loads.
     */
    public void saveJsonData(){
        // nothing to save until the template has been loaded
        if (this.isDestroyed() || adapter == null) {
            return;
        }
        for(int i=0 ;i<adapter.fragments.length ;i++){
            List<PPtAndRecordsBean.RecordBean> dataA  = ((ReleaseExamFragment) adapter.fragments[i]).getJsonData();
            // Skips a fragment index beyond the list; the array was sized from this list, so
            // normally every slot has an entry.
            if(data.size()-1>=i){
                data.get(i).setJsonData(dataA);
            }
        }
        String jsonStr = new Gson().toJson(data);
        ExamDAO examDAO = new ExamDAO(this);
        examDAO.updateExamRecord(jsonStr, examId);
    }

    private void init() {
        dialogManager = new RecordDialog(this);
        audioManager = AudioManager.getInstance();
        tipLoadDialog = new TipLoadDialog(this);
        recordHandler = new RecordHandler() ;
        // Asks for microphone access up front; recording is attempted regardless, and start
        // failures are caught in handlerActionDown.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
        record_constraint.setOnTouchListener(this);
        // Starts the autosave loop, whose first run comes after 30 s.
        mHandler.postDelayed(visiBleRunnable,1000*30);
    }

    /**
     * A field initializer creates this at construction, so it exists before init posts to it; it
     * is built on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Every 30 s this shows the toolbar sign, saves the draft, hides the sign 5 s later and
     * reposts itself. It ticks at 30 s, 60 s, 90 s and so on until onDestroy clears the handler.
     */
    Runnable visiBleRunnable = new Runnable() {
        @Override
        public void run() {
            txt_toolbar_sign.setVisibility(View.VISIBLE);
            saveJsonData();
            mHandler.postDelayed(goneRunnable,5000);
            mHandler.postDelayed(this,1000*30);
        }
    };
    Runnable goneRunnable = new Runnable() {
        @Override
        public void run() {
            txt_toolbar_sign.setVisibility(View.GONE);
        }
    };


    private void initViewPager() {
        adapter = new ReleaseExamViewPagerAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewpager);
        // Keeps up to 100 pages on either side created and attached, so their fragments stay in
        // adapter.fragments for saving and merging.
        viewpager.setOffscreenPageLimit(100);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragmentPosition = position;
                txt_toolbar_title.setText(data.get(position).getTitle());
                // Switching tabs hides the record panel, so the target must be picked again with
                // btn_record on the visible tab.
                record_constraint.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a child screen saves, passes the result up and closes; other result
        // codes leave this screen open.
        if(resultCode==RESULT_OK){
            saveJsonData();
            setResult(resultCode);
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_toolbar_save:
                showSaveDialog();
                break;
            case R.id.hide_record_constr:
                // Lets the fragment restore its re-record state before the panel hides;
                // currentReleaseExamFragment must already have been set by record().
                currentReleaseExamFragment.changeReRecordStatus();
                record_constraint.setVisibility(View.GONE);
                break;
            case R.id.btn_record:
                record(fragmentPosition) ;//进入录音状态
                break;
        }
    }

    /**
     * Static, so the click window is shared by all instances of this activity.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME= 3000;  // 两次点击间隔不能少于3000ms

    /**
     * Returns true when called within 3000 ms of the previous call, and stamps the current time on
     * every call. For example, calls at t=0, 2000 and 4500 return false, true and true, because
     * each call moves the start of the window.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void showSaveDialog() {
        NoticeDialog noticeDialog = new NoticeDialog(this,"你确认要提交吗？") ;
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                // A second confirm within 3 s is ignored, so two merge passes do not overlap.
                if(!isFastClick()){
                    uploadNum = 0;
                    tipLoadDialog.setNoShadowTheme().setMsgAndType("正在上传,需要两分钟左右,请耐心等待",5) ;
                    tipLoadDialog.setCancelable(false);
                    tipLoadDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Merging starts 2 s after the progress tip appears. The counter and
                            // the failure flag are reset first, so this pass counts from zero.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Without a loaded template there is nothing to merge, so only
                                    // the tip is closed.
                                    if (adapter == null) {
                                        tipLoadDialog.dismiss();
                                        return;
                                    }
                                    upLoadRecordFail = false;
                                    for(int i=0 ;i<adapter.fragments.length ;i++){
                                        ((ReleaseExamFragment) adapter.fragments[i]).mergeAudio();
                                    }
                                }
                            }, 2000);
                            noticeDialog.dismiss();
                        }
                    });
                    tipLoadDialog.show() ;
                }
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }


    /**
     * Opens the record panel and targets the fragment at the given tab; it does nothing before the
     * pager exists.
     */
    public void record(int position) {//录音开始
        if (adapter == null) {
            return;
        }
        record_constraint.setVisibility(View.VISIBLE) ;
        currentReleaseExamFragment = (ReleaseExamFragment) adapter.fragments[position];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the visible record panel only closes it, and returning true keeps that
        // tap from reaching the view underneath. Presses inside the panel, or while it is hidden,
        // dispatch normally.
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            if(!CommonMethod.isTouchPointInView(record_constraint,(int)ev.getX(),(int)ev.getY())){
                if(record_constraint.getVisibility()==View.VISIBLE){
                    record_constraint.setVisibility(View.GONE);
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if(audioManager!=null && audioManager.isPlaying()){
            currentReleaseExamFragment.stopPlayingRecord() ;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // performClick keeps accessibility click handling working alongside this custom
                // touch logic.
                view.performClick();
                handlerActionDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handlerActionMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                if(handlerActionUp()){
                    return true ;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handlerActionCancel();
                break;
        }
        return true;
    }


    private RecordHandler recordHandler ;

    private void handlerActionDown(MotionEvent motionEvent) {//录音开始时 提示框  根据移动距离值改变 提示框的现实
        Log.i(TAG, "  ACTION_DOWN ");
        record_icon.setImageResource(R.mipmap.icon_record_red);
        record_sign.setTextColor(Color.RED);
        downY = motionEvent.getY();
        // Stops any playback and any earlier recorder before starting a new file, and stamps the
        // start time used by the too-short check.
        audioManager.stopPlaying();
        LameMp3Manager.instance.stopRecorder();
        dialogManager.showRecordingDialog();
        time = System.currentTimeMillis();
        url = getFlieUrl();
        // On a start failure the recorder is released, the dialog closed and url cleared, and
        // isRecording stays false so no level thread starts.
        try{
            LameMp3Manager.instance.startRecorder(url);
        }catch (Exception e) {
            this.hideloadingCustom("调用系统录音失败,请重试",3);
            LameMp3Manager.instance.releaseRecorder();
            e.printStackTrace();
            dialogManager.dismissDialog();
            url = null;
            return;
        }
        isRecording = true;
        // The level thread runs until isRecording turns false on release or cancel.
        new Thread(mGetVoiceLevelRunnable).start();
    }

    /**
     * Uses the external app cache when storage is mounted or not removable and that directory
     * exists, otherwise the internal cache. The file is named by the current ms, as in
     * <cache>/<millis>.mp3, so two calls in the same millisecond return the same path.
     */
    public String getFlieUrl(){
        String cachePath = ReleaseExamStepTwoActivity.this.getCacheDir().getAbsolutePath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if(ReleaseExamStepTwoActivity.this.getExternalCacheDir()!=null){
                cachePath = ReleaseExamStepTwoActivity.this.getExternalCacheDir().getAbsolutePath();
            }
        }
        return cachePath + File.separator + System.currentTimeMillis() + ".mp3";
    }
    private boolean handlerActionUp() {//录音结束
        Log.i(TAG, " ACTION_UP ");
        record_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_record));
        record_sign.setTextColor(getResources().getColor(R.color.color_666666));
        LameMp3Manager.instance.stopRecorder();
        isRecording = false;
        // Presses under 1000 ms count as too short: the dialog shows its warning, closes after
        // DELAY_TIME_SHORT, and the path is dropped. A release after 600 ms returns true; after
        // 1500 ms the take is either discarded (if slid up) or handed to the fragment.
        if (System.currentTimeMillis() - time < 1000) {
            dialogManager.tooShort();
            recordHandler.sendEmptyMessageDelayed(WHAT_DIALOG_CLOSE, DELAY_TIME_SHORT);
            url = null;
            return true ;
        } else {
            dialogManager.dismissDialog();
            if(isCanceled||isLastTime){
                LameMp3Manager.instance.cancelRecorder();
            }else if (url != null) {
                currentReleaseExamFragment.recordFinish(url) ;
            }
        }
        return false;
    }

    private void handlerActionMove(MotionEvent motionEvent) {//取消录音
        float moveY = motionEvent.getY();
        Log.i(TAG, " ACTION_MOVE downY=" + downY + " moveY=" + moveY);
        // The gap between the two thresholds keeps the previous state. With downY 500, moveY 350
        // gives 150 and cancels, 470 gives 30 and changes nothing, and 490 gives 10 and resumes
        // recording.
        if (downY - moveY > 100) {
            Log.i(TAG, "上滑ing....");
            isCanceled = true;
            dialogManager.wantToCancel();
        }
        if (downY - moveY < 20) {
            Log.i(TAG, "下滑ing....");
            isCanceled = false;
            dialogManager.recording();
        }
    }

    private void handlerActionCancel() {//录音取消
        Log.i(TAG, " ACTION_CANCEL ");
        isRecording = false;
        dialogManager.dismissDialog();
        // Cancels and then stops the recorder; the level thread ends because isRecording was
        // cleared.
        LameMp3Manager.instance.cancelRecorder();
        LameMp3Manager.instance.stopRecorder();
    }

    /**
     * Runs on its own thread and posts MSG_VOICE_CHANGE every 100 ms while isRecording is true;
     * the handler updates the dialog on the main thread.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    recordHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };



    /**
     * Merges one tab's uploaded audio URL and duration into the master list, matching by title, so
     * entries with the same title all get the same values. Each call counts one tab, and when the
     * count reaches the number of entries, only the entries with a non-empty audio URL are sent.
     * With 4 tabs of which 3 were recorded, the fourth call sends 3 entries.
     */
    public void saveTabData(ExamQuestionModelBean.DataBean dataBean) {
        // In failure mode the call neither reads dataBean nor counts; it resets the counter and
        // shows the error instead.
        if (upLoadRecordFail){
            tipLoadDialog.dismiss();
            tipLoadDialog.setNoShadowTheme().setMsgAndType("上传语音时发生问题,请重新上传",3).setTipTime(2000).show();
            uploadNum  = 0 ;
            return;
        }
        for(int i=0 ;i<data.size() ;i++){//用于刷新总数据源
            if(data.get(i).getTitle().equals(dataBean.getTitle())){
                data.get(i).setAudioUrl(dataBean.getAudioUrl()) ;
                data.get(i).setTimeLength(dataBean.getTimeLength()) ;
            }
        }
        uploadNum ++ ;
        List<ExamQuestionModelBean.DataBean> dataBeanL = new ArrayList<>() ;
        if(uploadNum==data.size()){
            for(int i=0 ;i<data.size() ;i++){//用于刷新总数据
                if(data.get(i).getAudioUrl()!=null && !TextUtils.isEmpty(data.get(i).getAudioUrl())){
                    dataBeanL.add(data.get(i));
                }
            }
            uploadAllData(dataBeanL);
        }
    }


    /**
     * Posts examReferenceId and the entry list, serialized as a JSON string inside the jsonData
     * field. An empty list is rejected locally with a message and no request is made.
     */
    private void uploadAllData(List<ExamQuestionModelBean.DataBean> data) {
        if(data==null || data.size()==0){
            tipLoadDialog.dismiss();
            this.hideloadingCustom("未录制音频信息不可提交！",3) ;
            return;
        }
        JsonObject object = new JsonObject() ;
        object.addProperty("examReferenceId",examId);
        object.addProperty("jsonData",new Gson().toJson(data));
         String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/SaveExamReferenceAudioInfo";
        Httphelper<BaseBean> syaxHttp = new Httphelper<>(new Httplistener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                tipLoadDialog.dismiss();
                ExamDAO examDAO = new ExamDAO(ReleaseExamStepTwoActivity.this);
                // Marks the local draft row through updateisShow(0, examId) before moving on to
                // the success screen.
                examDAO.updateisShow(0,examId);
                hideloadingCustomWithDismiss("发布成功",2,new TipLoadDialog.DismissListener(){
                    @Override
                    public void onDimissListener() {
                        // The success screen opens only after the tip closes, and this screen then
                        // finishes with RESULT_OK.
                        Intent intent = new Intent(ReleaseExamStepTwoActivity.this, ReleaseExamSuccessActivity.class);
                        intent.putExtra("examId",examId) ;
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            @Override
            public void onFail(int code, String msg) {
                tipLoadDialog.dismiss();
                hideloadingCustom("发布失败,请重试",3) ;
            }
            @Override
            public void onError() {
                tipLoadDialog.dismiss();
                hideloadingCustom("发布失败,请重试",3) ;
            }
        },BaseBean.class) ;
        syaxHttp.getAsynHttp(url, object.toString());
    }

    /**
     * Puts the upload in failure mode and shows the error at once through saveTabData; the null
     * argument is never read because the flag branch returns first.
     */
    public void upLoadFailed() {
        uploadNum = 0 ;
        upLoadRecordFail = true;
        saveTabData(null);
    }




    /**
     * init creates this on the main thread, so messages from the level thread are handled on the
     * main looper.
     */
    private class RecordHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMessgae(msg);
        }
    }

    public void handlerMessgae(Message msg) {
        switch (msg.what) {
            case WHAT_DIALOG_CLOSE:
                // Closes the too-short dialog one second after release.
                dialogManager.dismissDialog();
                recordHandler.removeCallbacks(mGetVoiceLevelRunnable);
                break;
            case MSG_VOICE_CHANGE:
                dialogManager.updateVoiceLevel(LameMp3Manager.instance.getVoiceLevel());
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns Constant.ACTIVITY_BACK like the toolbar back. The draft is saved for every key
            // press before default handling.
            setResult(Constant.ACTIVITY_BACK);
            finish();
        }
        saveJsonData();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the autosave loop, the pending hide and any delayed merge task, so none of them
        // run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
