/*
 * Lets the user build one chapter of a talk as a list of PPT slide images, each holding several
 * voice recordings, and then uploads the audio. Picked images are rotated, compressed and
 * Base64-encoded off the main thread and sent through the presenter, and each upload success
 * appends or replaces an entry in both list and upTalkModelBean's sections, which are kept
 * index-aligned. Recording itself is started by the host activity, which hands the new file back
 * through recordFinish. mergeAudio concatenates each slide's recordings into one MP3 and uploads
 * these per-slide files one after another through the presenter callbacks. It then concatenates
 * all of them, uploads the whole-chapter audio, and hands the finished model to the activity
 * through saveAudioInfo.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.AddPPTAndRecourdAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.UpTalkModelBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithTypeTwo;
import com.welvivex.utils.AudioManager;
import com.welvivex.utils.PermissionUtil;
import com.welvivex.utils.PhotoUtils;
import com.welvivex.utils.RequestPermissionSuccessListener;
import com.welvivex.view.dialog.NoticeDialog;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.xiaokun.dialogtiplib.util.DimenUtils;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host must be AddTalkPPTAndRecordActivity, because many methods cast getActivity() to it
 * without a check.
 */
public class AddTalkPPTAndRecordFragment extends BaseFragment<AddTalkPPTAndRecordPresenter> implements RVOnItemOnClickWithTypeTwo, AddTalkPPTAndRecordView {

    private static final String TAG = "RecordFragment";

    RecyclerView add_talk_rv;
    ConstraintLayout all;

    /**
     * talkId goes with every image and audio upload, catalogueId becomes the model's id, and
     * fragmentPosition is passed back to the activity's record call.
     */
    private int talkId, catalogueId,fragmentPosition;//系列讲座id,章节id,第几个碎片

    /**
     * Slides shown by the adapter; entry i matches upTalkModelBean's section i, so every add or
     * remove must touch both.
     */
    private List<PPtAndRecordsBean> list;
    /**
     * Target slide for a replacement image; read only when isRePPT is true.
     */
    private int rePPTImgPostion = -1;
    /**
     * Slide that receives the next new recording; stays -1 until an add-recording click (type 4)
     * sets it.
     */
    private int recordPosition = -1;
    private boolean isRePPT = false;
    /**
     * When true, the next recordFinish overwrites the recording at
     * reRecordParentPosition/reRecordChildPosition instead of appending one.
     */
    private boolean reRecord;
    private int reRecordParentPosition, reRecordChildPosition;

    private LinearLayoutManager linearLayoutManager;

    private AddPPTAndRecourdAdapter addPPTAndRecourdAdapter;

    private PhotoUtils photoUtils;

    public TipLoadDialog tipLoadDialog;
    private Subscription subsInsert;


    private AudioManager audioManager;

    private boolean permissionToRecordAccepted = false;
    private String[] permissions = { Manifest.permission.RECORD_AUDIO };

    /**
     * One merged MP3 path per slide, built by mergeAudio in slide order, so index i lines up with
     * section i.
     */
    private List<String> mergeAudioUrls;
    /**
     * Cursor into mergeAudioUrls for the sequential upload; set to -1 once every per-slide file
     * has been handled.
     */
    private int uploadPosition;

    /**
     * Upload phase flag: true while per-slide files go up, false while the whole-chapter file goes
     * up.
     */
    private boolean isLoadRecordMin = true;

    private UpTalkModelBean upTalkModelBean;

    /**
     * Recording last reported as playing (type 8); both start at 0.
     */
    private int parentPlayingPositon,childPlayingPositon;


    public AddTalkPPTAndRecordFragment() {
    }

    /**
     * list may be null; initAllMembersView then replaces it with an empty list.
     */
    public AddTalkPPTAndRecordFragment(int talkId, int catalogueId, int fragmentPosition, List<PPtAndRecordsBean> list) {
        this.talkId = talkId;
        this.catalogueId = catalogueId;
        this.fragmentPosition =fragmentPosition;
        this.list = list;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_add_talk_pptand_record;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        add_talk_rv = mRootView.findViewById(R.id.add_talk_rv);
        all = mRootView.findViewById(R.id.all);
        // Hides the activity's loading indicator 1.5 s after setup; the null check skips this if
        // the fragment has been detached by then.
        all.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    ((AddTalkPPTAndRecordActivity) getActivity()).hideloading();
            }
        }, 1500);

        tipLoadDialog = new TipLoadDialog(getActivity());

        upTalkModelBean = new UpTalkModelBean();
        // Sections are seeded with the slide images already in list, so the model starts aligned
        // with the adapter; with a null list they stay null until the first image upload.
        upTalkModelBean.setId(catalogueId);

        if (list == null) {
            list = new ArrayList<>();
        } else {
            for (int i = 0; i < list.size(); i++) {
                UpTalkModelBean.SectionsBean sectionsBean = new UpTalkModelBean.SectionsBean();
                sectionsBean.setPptImg(list.get(i).getPptUrL());
                if (upTalkModelBean.getSections() == null) {
                    List<UpTalkModelBean.SectionsBean> sectionsBeanList = new ArrayList<>();
                    sectionsBeanList.add(sectionsBean);
                    upTalkModelBean.setSections(sectionsBeanList);
                } else
                    upTalkModelBean.getSections().add(sectionsBean);
            }
        }

        // The adapter shares this same list instance, so the edits below only need a notify call
        // to show.
        addPPTAndRecourdAdapter = new AddPPTAndRecourdAdapter(getActivity(), list, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        add_talk_rv.setLayoutManager(linearLayoutManager);
        add_talk_rv.setAdapter(addPPTAndRecourdAdapter);
        add_talk_rv.setNestedScrollingEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        add_talk_rv.setHasFixedSize(true);

        // Request code 1 is not handled in onRequestPermissionsResult; only the audio request from
        // init (code 200) updates the stored flag.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);

        init();
    }

    private void init() {
        audioManager = AudioManager.getInstance();
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    /**
     * Matched in onRequestPermissionsResult to read the microphone grant.
     */
    public static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;


    //录音结束
    public void recordFinish(String filePath) {
        // A pending re-record replaces the file path in place and clears that row's re-record
        // mark.
        if (reRecord) { //重录

            reRecord = false;
            list.get(reRecordParentPosition).getRecordUrls().get(reRecordChildPosition).setRecordUrl(filePath);
            list.get(reRecordParentPosition).getRecordUrls().get(reRecordChildPosition).setReRecord(false);
            addPPTAndRecourdAdapter.changeRecordData(reRecordParentPosition, reRecordChildPosition);
        } else {
            // Append case: the adapter's child count before and after the add gives the inserted
            // range, e.g. 2 then 3 for a slide that already had two recordings.
            List<PPtAndRecordsBean.RecordBean> recordUrls = list.get(recordPosition).getRecordUrls();
            if (recordUrls != null && recordUrls.size() != 0) {
                int start = addPPTAndRecourdAdapter.getChildItemCount(recordPosition);
                recordUrls.add(new PPtAndRecordsBean.RecordBean(filePath, false));
                int end = addPPTAndRecourdAdapter.getChildItemCount(recordPosition);
                addPPTAndRecourdAdapter.insertRecordData(recordPosition, start, end);
            } else {
                // With no earlier recordings on the slide the whole list is redrawn instead of
                // notifying a range.
                recordUrls.add(new PPtAndRecordsBean.RecordBean(filePath, false));
                addPPTAndRecourdAdapter.notifyDataSetChanged();
            }
        }

        // Scrolls down 90 dp so the newly added row comes into view.
        add_talk_rv.scrollBy(0, (int) DimenUtils.dpToPx(90));

    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager       设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // A target at or above the first visible row, or below the last, is handled by
        // scrollToPosition.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible target, getChildAt counts from the first visible row, so scrolling by
            // that child's top brings it to the top edge; with first visible 3 and n = 5 it uses
            // child 2.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Stops playback, then redraws every row.
     */
    public void stopPlayingRecord() {
        audioManager.stopPlaying();
        addPPTAndRecourdAdapter.notifyDataSetChanged();
    }

    /**
     * Drops a pending re-record without recording, clearing the mark on its row.
     */
    public void changeReRecordStatus() {
        if (reRecord) {

            list.get(reRecordParentPosition).getRecordUrls().get(reRecordChildPosition).setReRecord(false);
            reRecord = false;
            addPPTAndRecourdAdapter.notifyItemChanged(reRecordParentPosition);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is used for reading the rotation, and that path is reused for
        // every picked Uri below.
        if (resultCode == Activity.RESULT_OK) {
            String imgPath = Matisse.obtainPathResult(data).get(0);
            insertImagesSync(data, imgPath);


        }
    }

    private void insertImagesSync(final Intent data, String imgPath) {
        tipLoadDialog.setNoShadowTheme().setMsgAndType("图片正在上传,请耐心等待", 5).show();
        // Encoding runs on the io scheduler and results arrive on the main thread; each emitted
        // string starts one image upload.
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscribe) {
                try {
                    for (Uri uri : Matisse.obtainResult(data)) {
                        subscribe.onNext(getImgBase64Str(uri,imgPath));
                    }
                    subscribe.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while encoding ends the stream and shows the failure tip in
                    // onError.
                    subscribe.onError(e);
                }
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tipLoadDialog.dismiss();
                tipLoadDialog.setNoShadowTheme().setMsgAndType("图片处理失败,请重试", 3).setTipTime(1000).show();
            }

            @Override
            public void onNext(String imagePath) {
                // The presenter answers through upLoadImgSuccess, upLoadImgFail or upLoadImgError.
                presenter.upLoadImg(talkId, imagePath);
            }
        });
    }


    /**
     * 录音文件的base64字符串
     */
    public static String getRecordStringBase64(String filePath) {
        // Reads the whole file into a buffer sized by its length with one read call; any
        // exception, including a null path, yields an empty string.
        try {
            File f = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(f);
            int size = (int) f.length();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            fileInputStream.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 图片base64
     */
    public String getImgBase64Str(Uri uri,String imgPathStr) {
        // The bitmap is rotated by the EXIF degree read from the file path before it is encoded.
        int bitmapDegree = CommonMethod.readPictureDegree(imgPathStr);
        Bitmap bitmap1 = CommonMethod.rotaingImageView(bitmapDegree, PhotoUtils.getBitmapFromUri(uri, getActivity()));
        if (bitmap1 == null) {
            // An unreadable image gives an empty string, which is still emitted and uploaded by
            // the caller.
            hideloadingCustom("您选择的图片有问题", 3);
            return "";
        }
        int quality = 90;//图像质量
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 100; while the JPEG is larger than 1024 KB (length/1024 > 1024, so
        // 1,049,600 bytes or more) and quality is at least 20, quality drops by 10, giving 80, 70
        // and so on down to a floor of 10.
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int length = baos.toByteArray().length;
        while (length / 1024 > 1024 && quality >= 20) {
            baos.reset();
            quality = quality - 10;
            bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            length = baos.toByteArray().length;
        }
        byte[] datas = baos.toByteArray();
        String encode = Base64.encodeToString(datas, Base64.DEFAULT);
        // The bitmap is recycled only after its bytes have been encoded.
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        return encode;
    }

    /**
     * 获取录音文件生成路径
     */
    public String getFlieUrl() {
        String cachePath = getActivity().getCacheDir().getAbsolutePath();
        // Uses the external cache directory when storage is mounted or not removable and the
        // directory exists, otherwise the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (getActivity().getExternalCacheDir() != null) {
                cachePath = getActivity().getExternalCacheDir().getAbsolutePath();
            }
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // return the same path; heBingMp3 loops on this.
        String filePath = cachePath + File.separator + System.currentTimeMillis() + ".mp3";
        return filePath;
    }


    @Override
    public void RvOnItemClickWithTypeTwo(int type, int parentPosition, int childPosition) {

        // Any click cancels a pending re-record first, so a later recordFinish appends instead of
        // overwriting.
        if (reRecord) {
            list.get(reRecordParentPosition).getRecordUrls().get(reRecordChildPosition).setReRecord(false);
            reRecord = false;
        }

        switch (type) {
            case 1://添加PPT
                isRePPT = false;
                // The picker opens only once storage permission is granted; isRePPT, set just
                // before, tells upLoadImgSuccess to append a slide.
                PermissionUtil.INSTANCE.externalStorage(getActivity(), new RequestPermissionSuccessListener(getActivity()) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        photoUtils = new PhotoUtils();
                        photoUtils.showCanmel(AddTalkPPTAndRecordFragment.this.getActivity(), false, true, 1);
                    }
                });

                break;
            case 2://重新上传PPT
                // Remembers which slide to replace; upLoadImgSuccess reads this when the upload
                // returns.
                isRePPT = true;
                rePPTImgPostion = parentPosition;
                PermissionUtil.INSTANCE.externalStorage(getActivity(), new RequestPermissionSuccessListener(getActivity()) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        photoUtils = new PhotoUtils();
                        photoUtils.showCanmel(AddTalkPPTAndRecordFragment.this.getActivity(), false, true, 1);
                    }
                });
                break;
            case 3://删除PPT
                showDelDialog(parentPosition);
                break;
            case 4://添加录音
                // Actual recording is run by the activity, which later calls recordFinish on this
                // fragment.
                reRecord = false;
                recordPosition = parentPosition;
                ((AddTalkPPTAndRecordActivity) getActivity()).record(fragmentPosition);
                break;
            case 6://重录
                reRecord = true;
                reRecordParentPosition = parentPosition;
                reRecordChildPosition = childPosition;
                // Marks the row before recording starts so the adapter can show it as being
                // re-recorded.
                list.get(parentPosition).getRecordUrls().get(childPosition).setReRecord(true);
                addPPTAndRecourdAdapter.notifyDataSetChanged();
                ((AddTalkPPTAndRecordActivity) getActivity()).record(fragmentPosition);
                break;
            case 7://删除录音
                // Stops playback when the deleted row is the one reported as playing by type 8;
                // with nothing reported yet this matches row (0,0).
                if(parentPosition==parentPlayingPositon&&childPosition==childPlayingPositon){
                    audioManager.stopPlaying();
                }
                list.get(parentPosition).getRecordUrls().remove(childPosition);
                addPPTAndRecourdAdapter.notifyDataSetChanged();
                break;
            case 8://记录正在播放的录音位置
                parentPlayingPositon = parentPosition;
                childPlayingPositon = childPosition;
                break;
        }
    }



    private void showDelDialog(int parentPosition) {
        NoticeDialog noticeDialog = new NoticeDialog(getActivity(), "你确定要删除此PPT吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                // Removes the slide and its section at the same index to keep the two lists
                // aligned.
                list.remove(parentPosition);
                upTalkModelBean.getSections().remove(parentPosition);
                addPPTAndRecourdAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });

        noticeDialog.show();
    }

    @Override
    public void upLoadImgError() {
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("网络信号异常,上传失败,请重试", 3).setTipTime(1000).show();
    }

    @Override
    public void upLoadImgSuccess(UploadImgBean bean) {

        // Replacing a slide keeps its recordings and only swaps the image URL in both the slide
        // and its section.
        if (isRePPT) {
            PPtAndRecordsBean pPtAndRecordsBean = list.get(rePPTImgPostion);
            pPtAndRecordsBean.setPptUrL(bean.getData());
            list.set(rePPTImgPostion, pPtAndRecordsBean);

            upTalkModelBean.getSections().get(rePPTImgPostion).setPptImg(bean.getData());
            addPPTAndRecourdAdapter.notifyDataSetChanged();

        } else {

            // A new slide starts with an empty recording list, so isEmpty reports true until it
            // gets a recording.
            ArrayList<PPtAndRecordsBean.RecordBean> recordBeans = new ArrayList<>();
            PPtAndRecordsBean pPtAndRecordsBean = new PPtAndRecordsBean(bean.getData(), recordBeans);
            list.add(pPtAndRecordsBean);

            UpTalkModelBean.SectionsBean sectionsBean = new UpTalkModelBean.SectionsBean();
            sectionsBean.setPptImg(bean.getData());

            if (upTalkModelBean.getSections() == null) {
                List<UpTalkModelBean.SectionsBean> sectionsBeanList = new ArrayList<>();
                sectionsBeanList.add(sectionsBean);
                upTalkModelBean.setSections(sectionsBeanList);
            } else
                upTalkModelBean.getSections().add(sectionsBean);
            addPPTAndRecourdAdapter.notifyDataSetChanged();
        }

        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("上传成功", 2).setTipTime(1000).show();


        // Passing list.size(), one past the last index, takes the scrollToPosition branch toward
        // the end; the activity then saves the current data.
        MoveToPosition(linearLayoutManager, add_talk_rv, list.size());
        ((AddTalkPPTAndRecordActivity) getActivity()).saveJsonData();
    }

    @Override
    public void upLoadImgFail(int code, String msg) {
        // Same tip as upLoadImgError, after first hiding the base loading indicator.
        hideloading();
        tipLoadDialog.dismiss();
        tipLoadDialog.setNoShadowTheme().setMsgAndType("网络信号异常,上传失败,请重试", 3).setTipTime(1000).show();
    }


    @Override
    public void upLoadRecordError() {
        ((AddTalkPPTAndRecordActivity) getActivity()).upLoadRecordFail(0, "");

        // While per-slide files are uploading, a failed slide gets an empty audio URL and the next
        // file is sent; in the final phase the chapter URL is set to empty and the model is handed
        // to the activity.
        if (isLoadRecordMin) {
            upTalkModelBean.getSections().get(uploadPosition).setAudioUrl("");
            uploadPosition++;
            if (uploadPosition < mergeAudioUrls.size()) {
                presenter.upLoadRecord(talkId, getRecordStringBase64(mergeAudioUrls.get(uploadPosition)));
            }
        } else if (!isLoadRecordMin) {
            //总录音上传失败，以空地址保存
            upTalkModelBean.setAudioUrl("");
            upTalkModelBean = getDataModel();
            ((AddTalkPPTAndRecordActivity) getActivity()).saveAudioInfo(upTalkModelBean);
            return;
        }

        // After the last slide the phase switches; if merging throws, heBingUrl stays null and
        // getRecordStringBase64 sends an empty string.
        if (uploadPosition == list.size()) {
            uploadPosition = -1;
            isLoadRecordMin = false;//此处时分页的音频都上传结束

            //上传总录音

            String heBingUrl = null;
            try {
                heBingUrl = heBingMp3(mergeAudioUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
            presenter.upLoadRecord(talkId, getRecordStringBase64(heBingUrl));
        }
    }

    @Override
    public void upLoadRecordSuccess(UploadImgBean bean) {


        // Success path of the same state machine: stores the returned URL on the current section,
        // then moves on; e.g. with 3 slides, indexes 0, 1 and 2 upload, and when the cursor
        // reaches 3 the merged file follows.
        if (isLoadRecordMin) {
            upTalkModelBean.getSections().get(uploadPosition).setAudioUrl(bean.getData());
            uploadPosition++;
            if (uploadPosition < mergeAudioUrls.size()) {
                presenter.upLoadRecord(talkId, getRecordStringBase64(mergeAudioUrls.get(uploadPosition)));
            }
        } else if (!isLoadRecordMin) {
            //总音频上传
            upTalkModelBean.setAudioUrl(bean.getData());
            // getDataModel adds each section's duration before the model goes to the activity.
            upTalkModelBean = getDataModel();

            ((AddTalkPPTAndRecordActivity) getActivity()).saveAudioInfo(upTalkModelBean);
            return;
        }

        if (uploadPosition == list.size()) {
            uploadPosition = -1;
            isLoadRecordMin = false;//此处时分页的音频都上传结束

            //上传总录音

            String heBingUrl = null;
            // Here a merge failure is routed through upLoadRecordFail, which in the final phase
            // saves the model with an empty chapter URL.
            try {
                heBingUrl = heBingMp3(mergeAudioUrls);
            } catch (IOException e) {
                e.printStackTrace();
                upLoadRecordFail(0, "");
                return;
            }
            presenter.upLoadRecord(talkId, getRecordStringBase64(heBingUrl));
        }

    }



    public List<PPtAndRecordsBean> getJsonData() {
        return list;
    }

    /**
     * True when there are no sections or any slide has no recording, so every slide needs at least
     * one.
     */
    public boolean isEmpty() {
        boolean isNull = upTalkModelBean.getSections() == null || upTalkModelBean.getSections().size() == 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecordUrls().size() == 0) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    /**
     * Resets the cursor and path list, so a new run starts from slide 0.
     */
    public void mergeAudio() {
        uploadPosition = 0;
        mergeAudioUrls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            List<String> urlArray = new ArrayList<>();
            // Recordings are merged in list order; a slide with one recording keeps its original
            // file path, because heBingMp3 only copies from the second file on.
            for (int j = 0; j < list.get(i).getRecordUrls().size(); j++) {
                String recordUrl = list.get(i).getRecordUrls().get(j).getRecordUrl();
                urlArray.add(recordUrl);
            }

            try {
                String heBingUrl = heBingMp3(urlArray);
                mergeAudioUrls.add(heBingUrl);
            } catch (IOException e) {
                // A merge failure reports to the activity and saves the model unchanged, without
                // starting any upload.
                e.printStackTrace();
                ((AddTalkPPTAndRecordActivity) getActivity()).upLoadRecordFail(0, "");
                ((AddTalkPPTAndRecordActivity) getActivity()).saveAudioInfo(upTalkModelBean);
                return;
            }
        }


        isLoadRecordMin = true;
        // Only the first upload starts here; the success, fail and error callbacks chain the rest.
        // An empty list makes get(0) throw.
        presenter.upLoadRecord(talkId, getRecordStringBase64(mergeAudioUrls.get(uploadPosition)));

    }

    @Override
    public void upLoadRecordFail(int code, String msg) {
        ((AddTalkPPTAndRecordActivity) getActivity()).upLoadRecordFail(0, "");

        // Same steps as upLoadRecordError; both callbacks drive the same upload sequence.
        if (isLoadRecordMin) {
            upTalkModelBean.getSections().get(uploadPosition).setAudioUrl("");
            uploadPosition++;
            if (uploadPosition < mergeAudioUrls.size()) {
                presenter.upLoadRecord(talkId, getRecordStringBase64(mergeAudioUrls.get(uploadPosition)));
            }
        } else if (!isLoadRecordMin) {
            //总录音上传失败，以空地址保存
            upTalkModelBean.setAudioUrl("");
            upTalkModelBean = getDataModel();
            ((AddTalkPPTAndRecordActivity) getActivity()).saveAudioInfo(upTalkModelBean);
            return;
        }

        if (uploadPosition == list.size()) {
            uploadPosition = -1;
            isLoadRecordMin = false;//此处时分页的音频都上传结束

            //上传总录音

            String heBingUrl = null;
            try {
                heBingUrl = heBingMp3(mergeAudioUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
            presenter.upLoadRecord(talkId, getRecordStringBase64(heBingUrl));
        }
    }

    /**
     * Left empty: a successful or erroring save changes no state in this fragment.
     */
    @Override
    public void saveAudioError() {

    }

    @Override
    public void saveAudioSuccess(BaseBean bean) {

    }

    @Override
    public void saveAudioFail(int code, String msg) {
        // Clears the upload state so the next mergeAudio starts fresh.
        uploadPosition = 0;
        mergeAudioUrls = new ArrayList<>();
        ((AddTalkPPTAndRecordActivity) getActivity()).upLoadRecordFail(0, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is updated only for code 200, but the finish check runs for every request code
        // against the last stored value.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionToRecordAccepted) getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing recording when the fragment leaves the foreground.
        audioManager.stopPlaying();
    }


    @Override
    public UpTalkModelBean getDataModel() {
        // Section i gets the length of merged file i divided by 1000 with truncation, e.g. 65,400
        // becomes 65.
        for (int i = 0; i < mergeAudioUrls.size(); i++) {
            int recordTime = audioManager.getRecordTime(mergeAudioUrls.get(i));
            upTalkModelBean.getSections().get(i).setTimeNode(recordTime / 1000);
        }

        return upTalkModelBean;
    }

    //多个.mp3拼接后并输出最终文件地址
    public String heBingMp3(List<String> audios) throws IOException {
        // The first file is kept as is; an empty list throws IndexOutOfBoundsException here.
        String inputFile = audios.get(0);
        FileInputStream fis2 = null;
        FileOutputStream fos = null;

        for (int i = 1; i < audios.size(); i++) {

            // Each later file has its ID3 tags removed before it is appended.
            String outputFile = fenLiData(audios.get(i));

            File file1 = new File(inputFile);
            File file2 = new File(outputFile);
            File mp3File = new File(getFlieUrl());
            // A new output name is drawn until it differs from the current input, because names
            // come from the clock and could repeat within one millisecond.
            while (mp3File.getAbsolutePath().equals(file1.getAbsolutePath())) {
                mp3File = new File(getFlieUrl());
            }


            // Copies the running result into the new file, then appends the stripped file; for [a,
            // b, c] this gives t1 = a + b', then t2 = t1 + c'.
            FileInputStream fis1 = new FileInputStream(file1);

            FileOutputStream fos1 = new FileOutputStream(mp3File);   // 将输入流的数据写入mp3File文件

            byte[] buffer = new byte[4096];

            int len1;
            while ((len1 = fis1.read(buffer)) != -1) {
                fos1.write(buffer, 0, len1);
            }
            fis1.close();
            fos1.close();

            fis2 = new FileInputStream(file2);
            fos = new FileOutputStream(mp3File, true); //连续写入，追加在文件尾部

            buffer = new byte[4096];
            int len2;
            try {
                while ((len2 = fis2.read(buffer)) != -1) {
                    fos.write(buffer, 0, len2);
                }
            } finally {
                fis2.close();
                fos.close();
            }

            // The new file becomes the input for the next pass, so the last one returned holds all
            // parts.
            inputFile = mp3File.getAbsolutePath();
        }
        if (fis2 != null && fos != null) {
            fis2.close();
            fos.close();
        }
        return inputFile;
    }

    //分离录音标签
    public static String fenLiData(String s) throws IOException {
        // Writes two temporary files next to the source: name+"01" without the leading ID3v2 tag,
        // then name+"001" without the trailing ID3v1 tag; the first is deleted and the second
        // returned.
        File mp3File = new File(s);
        File TempFile = new File(s + "01");
        File TempFile001 = new File(s + "001");

        RandomAccessFile mp3FileaccessFile = new RandomAccessFile(mp3File, "rw"); // 随即读写方式
        FileOutputStream tempFile01Out = new FileOutputStream(TempFile); // 输出流

        byte[] tagHead = new byte[3]; // 获取音频文件开头3个字节
        mp3FileaccessFile.read(tagHead);

        // Without an ID3v2 header the whole file is copied unchanged into the first temp file.
        if (!new String(tagHead).equals("ID3")) {
            mp3FileaccessFile.seek(0); // 文件导针定位到开头

            // 将余下的所有字节写入另一个文件
            byte[] buffer = new byte[4096];
            int len;
            while ((len = mp3FileaccessFile.read(buffer)) != -1) {
                tempFile01Out.write(buffer, 0, len);
            }
            tempFile01Out.close();
            mp3FileaccessFile.close();
        } else {
            // The ID3v2 header is 10 bytes: "ID3", 2 version bytes, 1 flag byte, then a 4-byte
            // size.
            mp3FileaccessFile.seek(0 + 3 + 3); // 文件指针定位到第七个字节

            byte[] frameSizeByte = new byte[4]; // 读取4个字节的标签大小
            mp3FileaccessFile.read(frameSizeByte);

            // 计算帧总长度
            int size = ((frameSizeByte[0] & 0x7f) << 21)
                    + ((frameSizeByte[1] & 0x7f) << 14)
                    + ((frameSizeByte[2] & 0x07f) << 7)
                    + (frameSizeByte[3] & 0x7f);
            mp3FileaccessFile.seek(0 + 3 + 3 + 4 + size); // 文件指针定位到正式音频区

            // 正式开始写数据
            byte[] buffer = new byte[4096]; // 每次4096个字节
            int len;
            while ((len = mp3FileaccessFile.read(buffer)) != -1) {
                tempFile01Out.write(buffer, 0, len);
            }

            // 关闭输出流，关闭随机读取文件
            tempFile01Out.close();
            mp3FileaccessFile.close();
        }

        RandomAccessFile TempFile01AccessFile = new RandomAccessFile(
                TempFile, "rw");

        //MP3文件ID3v1 tag 目前都是存在文件的末尾，并且占用固定的128个字节，无论是ID3v1或ID3v1.1。 Tag的开头的三个字节包含“TAG”3个字母的内容。
        byte[] amedia = new byte[3]; //读取结尾128个字节中的前3个字节
        // Files shorter than 128 bytes give a negative seek here, and RandomAccessFile throws an
        // IOException.
        TempFile01AccessFile.seek(TempFile01AccessFile.length() - 128);
        TempFile01AccessFile.read(amedia);

        // Without a trailing "TAG" block the first temp file is copied whole.
        if (!new String(amedia).equals("TAG")) {
            FileOutputStream TempFile001Out = new FileOutputStream(
                    TempFile001); // 输出流

            TempFile01AccessFile.seek(0); // 文件导针定位到开头

            // 将余下的所有字节写入另一个文件

            byte[] buffer = new byte[4096];
            int len;
            while ((len = TempFile01AccessFile.read(buffer)) != -1) {
                TempFile001Out.write(buffer, 0, len);
            }
            TempFile01AccessFile.close();
            TempFile001Out.close();
        } else {

            FileOutputStream TempFile001Out = new FileOutputStream(TempFile001); // 输出流

            TempFile01AccessFile.seek(0); // 文件导针定位到开头
            // 写入除结尾128个字节外的所有字节

            byte[] buffer = new byte[(int) (TempFile01AccessFile.length() - 128)];
            TempFile01AccessFile.read(buffer);
            TempFile001Out.write(buffer);
            // 关闭流
            TempFile01AccessFile.close();
            TempFile001Out.close();
        }

        // Only the intermediate file is removed; the returned "001" file stays in place next to
        // the source.
        if (TempFile.exists()) {
            TempFile.delete();
        }
        return TempFile001.getAbsolutePath();
    }

    /**
     * These chapter-list and record-JSON callbacks have empty bodies and change nothing in this
     * fragment.
     */
    @Override
    public void getTalkChapterListSuccess(TalkChapterListBean dataBean) {

    }

    @Override
    public void getRecordJsonData(String pa) {

    }

    @Override
    public void getTalkChapterListError() {

    }

    @Override
    public void getTalkChapterListFail(int code, String msg) {

    }

    @Override
    public void updateRecordJsonData(boolean b) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }
}
