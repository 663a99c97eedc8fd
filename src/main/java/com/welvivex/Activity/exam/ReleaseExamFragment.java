/*
 * Manages the recordings of one question tab in a multi-step exam release flow. It shows the
 * question description and a list of recording rows, and reacts to row callbacks that track
 * playback, delete a row or start re-recording one. Recordings come back from the host activity
 * through recordFinish, which either replaces the row being re-recorded or appends a new one.
 * mergeAudio joins all recordings into one MP3, stripping ID3 tags from every file after the
 * first, and checks the total length. uploadAudio sends that file as Base64, stores the returned
 * audio URL and the total seconds on the question data, and hands the data back to the activity.
 */
package com.welvivex.Activity.exam;

import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.advice.answeradvide.UpLoadAudioBean;
import com.welvivex.R;
import com.welvivex.adapter.RecordAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.ExamQuestionModelBean;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.AudioManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布真题tab  第二步
 * 只负责自己要上传的题目和录音的逻辑
 */
public class ReleaseExamFragment extends BaseFragment{
    TextView item_ask_title;
    TextView item_ask_date;
    RecyclerView record_recyler;
    private ReleaseExamStepTwoActivity activity;
    private List<PPtAndRecordsBean.RecordBean> allList;
    private RecordAdapter recordAdapter;
    /**
     * Index of the row last reported as playing by type 8. Delete and re-record compare against it
     * before stopping playback.
     */
    private int childPlayingPositon;
    private AudioManager audioManager;
    /**
     * Set together with reRecordChildPosition when a row asks to be re-recorded. recordFinish and
     * changeReRecordStatus read this flag and clear it.
     */
    private boolean reRecord;//是否是重新录制某条
    private int reRecordChildPosition;
    private ExamQuestionModelBean.DataBean data;
    private int timeLength;//录音累计时间
    private int fragmentPosition;

    /**
     * The fragment framework re-creates fragments through a public no-argument constructor. The
     * other constructor supplies the question data and the tab index passed back to the activity.
     */
    public ReleaseExamFragment(){

    }

    public ReleaseExamFragment(ExamQuestionModelBean.DataBean data, int fragmentPosition){
        this.data = data;
        this.fragmentPosition = fragmentPosition;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        item_ask_title = mRootView.findViewById(R.id.item_ask_title);
        item_ask_date = mRootView.findViewById(R.id.item_ask_date);
        record_recyler = mRootView.findViewById(R.id.record_recyler);
        activity = (ReleaseExamStepTwoActivity)getActivity();
        audioManager = AudioManager.getInstance();

        item_ask_title.setText(data.getDescribe());

        allList = data.getJsonData();
        // A null list is replaced with an empty one, so later code indexes and sizes it without
        // null checks.
        if (allList == null){
            allList = new ArrayList<>();
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        record_recyler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets allList itself, so edits made here show once the notify calls run. Type
        // codes are handled as follows: 8 stores the playing row, 7 deletes a row, 6 starts
        // re-recording a row.
        recordAdapter = new RecordAdapter(allList, activity, new RVOnItemOnClickWithType() {
            @Override
            public void RvOnItemClickWithType(int type, int childPosition) {
                switch (type){
                    case 8:
                        //记录正在播放的位置
                        childPlayingPositon = childPosition;
                        break;
                    case 7:
                        if (childPosition == childPlayingPositon){
                            //如果删除的正好是正在播放的这条，先停止播放
                            audioManager.stopPlaying();
                        }
                        allList.remove(childPosition);
                        recordAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        //如果正在录制的这条正好在播放，就停止播放
                        if (childPlayingPositon == childPosition){
                            if (audioManager.isPlaying()){
                                audioManager.stopPlaying();
                            }
                        }
                        //重新录制
                        reRecord = true;
                        // Flags the row for the adapter and remembers which row the next recording
                        // replaces. It then asks the activity to record for this tab.
                        allList.get(childPosition).setReRecord(true);
                        reRecordChildPosition = childPosition;
                        recordAdapter.notifyDataSetChanged();
                        activity.record(fragmentPosition);
                        break;
                }
            }
        });
        record_recyler.setAdapter(recordAdapter);
    }

    /**
     * Cancels a pending re-record by clearing that row's flag and redrawing only that row. It does
     * nothing when no re-record is pending.
     */
    public void changeReRecordStatus(){
        if (reRecord){
            allList.get(reRecordChildPosition).setReRecord(false);
            reRecord = false;
            recordAdapter.notifyItemChanged(reRecordChildPosition);
        }
    }

    /**
     * Stops playback and rebinds all rows so they refresh.
     */
    public void stopPlayingRecord(){
        audioManager.stopPlaying();
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a finished recording's path. In re-record mode the path replaces the remembered row's
     * URL, otherwise it is appended as a new record. The activity then saves the JSON data.
     */
    public void recordFinish(String url){
        if (reRecord){
            //重新录制完成
            reRecord = false;
            //列表为空时不处理
            if (allList.size() == 0)return;
            PPtAndRecordsBean.RecordBean recordBean = allList.get(reRecordChildPosition);
            recordBean.setRecordUrl(url);
            recordBean.setReRecord(false);
            recordAdapter.notifyDataSetChanged();
        }else {
            //录音完成
            allList.add(new PPtAndRecordsBean.RecordBean(url, false));
            recordAdapter.notifyDataSetChanged();
        }
        activity.saveJsonData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_release_exam;
    }

    /**
     * 获取存json的数据
     * @return
     */
    public List<PPtAndRecordsBean.RecordBean> getJsonData() {
        return allList;
    }

    public void getResultJson(){
    }

    /**
     * 合并每个录音，合并后调上传音频的接口
     * (调上传音频接口后会存本地数据)
     */
    public void mergeAudio() {
        // With no recordings, the question data goes to the activity unchanged and nothing is
        // uploaded.
        if (allList.size() == 0) {
            //无录音
            activity.saveTabData(data);
            return;
        }
        List<String> recordUrl = new ArrayList<>();
        timeLength = 0;
        for (int i = 0; i < allList.size(); i++) {
            recordUrl.add(allList.get(i).getRecordUrl());
            // Each record's duration is divided by 1000 on its own, so fractions are dropped per
            // record. For example, 2500 and 2500 add up to 4, not 5.
            timeLength += (audioManager.getRecordTime(allList.get(i).getRecordUrl()) / 1000);
            Log.d("ReleaseExamFragment  " + fragmentPosition, "uploadAnswer: timeLength" + timeLength);
        }

        //上传的录音时间超过 10分钟，异常
        if (timeLength > 600) {
            hideloadingCustom("音频录制已超时，不可大于10分钟", 3);
            return;
        }
        String s = null;
        try {
            // An I/O failure while merging is reported to the activity as a failed upload, and
            // nothing is sent.
            s = heBingMp3(recordUrl);
        } catch (IOException e) {
            e.printStackTrace();
            activity.upLoadFailed();
            return;
        }

        //保存总时长
        data.setTimeLength(timeLength);
        uploadAudio(s);
    }

    /**
     * 上传音频
     *
     * @param urlData 录音
     */
    private void uploadAudio(String urlData) {
        // The merged file is sent as Base64 inside JSON together with the exam id. Both onFail and
        // onError report a failed upload to the activity.
        JsonObject object = new JsonObject();
        object.addProperty("extName", "mp3");
        object.addProperty("examReferenceId", Integer.valueOf(activity.examId));
        object.addProperty("dataUrl", getRecordStringBase64(urlData));

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/UploadAudio";
        Httphelper<UpLoadAudioBean> httphelper = new Httphelper<>(new Httplistener<UpLoadAudioBean>() {
            @Override
            public void onFail(int code, String errormsg) {
                hideloadingCustom(errormsg, 3);
                activity.upLoadFailed();
            }

            @Override
            public void onSuccess(UpLoadAudioBean bean) {
                data.setAudioUrl(bean.getData());
                activity.saveTabData(data);
            }

            @Override
            public void onError() {
                activity.upLoadFailed();
            }
        },UpLoadAudioBean.class);
        httphelper.getAsynHttp(url, object.toString());

    }


    /**
     * Reads the whole file with a single read into a buffer sized to its length, then encodes it.
     * Base64.DEFAULT inserts line breaks. Any exception yields an empty string instead of being
     * thrown.
     */
    public static String getRecordStringBase64(String path) {
        try {
            FileInputStream fin = new FileInputStream(new File(path));
            byte[] buffer = new byte[(int) new File(path).length()];
            fin.read(buffer);
            fin.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioManager is set in initAllMembersView, so the null check covers a fragment destroyed
        // before that ran.
        if (audioManager != null){
            audioManager.stopPlaying();
        }
    }


    // 音频文件合并
    public String heBingMp3(List<String> filePath) throws IOException {

        // The first file is kept whole, tags included, and each later file is stripped by
        // fenLiData and appended. Every round copies the running result into a new cache file,
        // then appends. For A, B and C this gives file1 = A + B', then file2 = file1 + C', and
        // file2's path is returned. With one file the first path itself is returned. The list must
        // not be empty.
        String newPath = filePath.get(0);

        FileInputStream fistrem = null;
        FileOutputStream fostrem = null;
        try {
        for (int i = 1; i < filePath.size(); i++) {
            // 先去除所有mp3头文件
            String realPath = fenLiData(filePath.get(i));

            // 读取目标文件
            File file1 = new File(newPath);
            File file2 = new File(realPath);
            File file3 = new File(getFlieUrl());

            fistrem = new FileInputStream(file1);
            // This stream is opened without append, so the new file starts as a copy of the
            // current result. The stream opened below uses append mode to add the stripped file
            // after it.
            fostrem = new FileOutputStream(file3);
            byte[] b = new byte[1024 * 4];
            while (true) {
                int read = fistrem.read(b);
                if (read == -1) {
                    break;
                }
                fostrem.write(b, 0, read);
            }
            fistrem.close();
            fostrem.close();

            fistrem = new FileInputStream(file2);
            fostrem = new FileOutputStream(file3, true);
            byte[] b1 = new byte[1024 * 4];
            while (true) {
                int read = fistrem.read(b1);
                if (read == -1) {
                    break;
                }
                fostrem.write(b1, 0, read);
            }
            fistrem.close();
            fostrem.close();
            newPath = file3.getAbsolutePath();
        }
        } finally {
            if (fistrem != null) {
                fistrem.close();
            }
            if (fostrem != null) {
                fostrem.close();
            }
        }
        return newPath;

    }

    // 分段读取data
    public static String fenLiData(String filePath) throws IOException {
        // Writes the file minus any leading ID3v2 block to path + "01". It then writes that copy
        // minus any trailing ID3v1 block to path + "001", deletes the "01" copy and returns the
        // "001" path.
        File file = new File(filePath);
        File file2 = new File(filePath + "01");
        File file3 = new File(filePath + "001");
        RandomAccessFile Raf = new RandomAccessFile(file, "rw");
        FileOutputStream Fos = new FileOutputStream(file2);
        byte[] b = new byte[3];
        Raf.read(b);
        String read = new String(b);

        if (read.equals("ID3")) {
            Raf.seek(6);
            byte[] bs = new byte[4];
            Raf.read(bs);
            // The ID3v2 size at offset 6 is four 7-bit bytes. For example, 00 00 02 01 gives (2 <<
            // 7) + 1 = 257, and adding the 10-byte header means copying starts at offset 267.
            int i = bs[0] & 127;
            int i1 = bs[1] & 127;
            int i2 = bs[2] & 127;
            int i3 = bs[3] & 127;
            int size = (i << 21) + (i1 << 14) + (i2 << 7) + i3;
            size = size + 10;
            Raf.seek(size);
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int No = Raf.read(buffer);
                if (No == -1) {
                    break;
                }
                Fos.write(buffer, 0, No);
            }
            Fos.close();
            Raf.close();
        } else {
            // Without the "ID3" prefix, the whole file is copied unchanged.
            Raf.seek(0);
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int No = Raf.read(buffer);
                if (No == -1) {
                    break;
                }
                Fos.write(buffer, 0, No);
            }
            Fos.close();
            Raf.close();
        }
        RandomAccessFile randomAccessFile2 = new RandomAccessFile(file2, "rw");
        byte[] b2 = new byte[3];
        Long long1 = randomAccessFile2.length();
        // An ID3v1 tag fills the last 128 bytes and starts with "TAG". When it is found,
        // everything before it is written out with one read.
        randomAccessFile2.seek(long1 - 128);
        randomAccessFile2.read(b2);
        String read_file2 = new String(b2);
        if (read_file2.equals("TAG")) {
            FileOutputStream Fos3 = new FileOutputStream(file3);
            randomAccessFile2.seek(0);
            byte[] buffer1 = new byte[(int) (long1 - 128)];
            randomAccessFile2.read(buffer1);
            Fos3.write(buffer1);
            randomAccessFile2.close();
            Fos3.close();
        } else {
            FileOutputStream Fos3 = new FileOutputStream(file3);
            randomAccessFile2.seek(0);
            byte[] buffer1 = new byte[1024 * 4];
            while (true) {
                int No = randomAccessFile2.read(buffer1);
                if (No == -1) {
                    break;
                }
                Fos3.write(buffer1, 0, No);
            }
            randomAccessFile2.close();
            Fos3.close();

        }
        if (file2.exists()) {
            file2.delete();
        }
        return file3.getAbsolutePath();
    }


    /**
     * 获取录音文件的路径
     *
     * @return
     */
    public String getFlieUrl() {
        // Uses the external cache directory when external storage is mounted or not removable and
        // that directory exists, otherwise the internal cache. The file name is the current time
        // in milliseconds, raised by one until unused: if 1000.mp3 exists, the path ends in
        // 1001.mp3.
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (getActivity().getExternalCacheDir() != null) {
                cachePath = getActivity().getExternalCacheDir().getAbsolutePath();
            } else {
                cachePath = getActivity().getCacheDir().getAbsolutePath();
            }
        } else {
            cachePath = getActivity().getCacheDir().getAbsolutePath();
        }
        long time = System.currentTimeMillis();
        while (new File(cachePath + File.separator + time + ".mp3").exists()) {
            time++;
        }
        return cachePath + File.separator + time + ".mp3";
    }

}
