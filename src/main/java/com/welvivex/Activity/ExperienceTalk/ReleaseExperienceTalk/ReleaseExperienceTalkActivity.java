/*
 * Lets the user set up a Talk's title, cover image, introduction, catalogue and one of two prices
 * before going on to the slide and recording screen. On start it asks the presenter for the two
 * prices, and when the TYPE extra equals RE_DRAFTS_CODE it fills the fields from extras written by
 * startReEditAction. A picked cover comes back through onActivityResult; it is rotated,
 * JPEG-compressed and Base64-encoded off the main thread and handed to the presenter, whose answer
 * becomes coverImg. The introduction and catalogue come back from child screens as result codes.
 * The "next" button validates with checkEveryEdit, then adds or edits the talk; on success it
 * writes a local draft and opens AddTalkPPTAndRecordActivity, and leaving the screen can also
 * write a draft.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord.AddTalkPPTAndRecordActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.utils.PermissionUtil;
import com.welvivex.utils.PhotoUtils;
import com.welvivex.utils.RequestPermissionSuccessListener;
import com.welvivex.utils.SDKUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.ToastUtils;
import com.welvivex.view.view.MsgAlert;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, so the presenter answers through the callback methods below, and
 * also listens for price radio changes and clicks on five views.
 */
public class ReleaseExperienceTalkActivity extends BaseActivity<ReleaseExperienceTalkPresenter> implements ReleaseExperienceTalkView, RadioGroup.OnCheckedChangeListener , View.OnClickListener {
    EditText title_edit;
    ImageView add_cover_image;
    TextView goto_talk_introduce;
    TextView goto_talk_catalogues;
    TextView link_experience_talk;
    TextView txt_toolbar_title;
    TextView txt_toolbar_save;
    Toolbar common_toolbar;
    private PhotoUtils photoUtils;
    RadioButton price1;
    RadioButton price2;
    RadioGroup price_rg;

    /**
     * Value of type meaning an existing draft is being edited; Constant.ACTIVITY_BACK and
     * Constant.ACTIVITY_FINISH results also switch to it.
     */
    public static int RE_DRAFTS_CODE=2;

    /**
     * Starts as "" so the emptiness checks pass cleanly on a new talk; on re-edit it comes from an
     * extra and may be null, which TextUtils.isEmpty treats the same as "".
     */
    private String talkAbstract = "";
    private String coverImg = "";
    /**
     * Modify time of the draft being re-edited; each draft update passes the old value as the
     * bean's modify time and then replaces it with the current time.
     */
    private String time;
    private String title;
    private String catalogue;
    /**
     * Zero means the server holds no talk yet, so "next" calls addTalkInfo; once a success
     * callback stores the returned id, later presses call editTalkInfo.
     */
    private int talkId = 0;
    /**
     * The price sent with the talk; it is set from priceData by the price callback and by the
     * radio listener, and stays 0 if the price request fails.
     */
    private double price;
    /**
     * Read from the TYPE extra with a default of 0, so a screen opened by start() holds 0, and any
     * value other than RE_DRAFTS_CODE makes drafts go through addDrafts.
     */
    private int type = 1;//新建还是修改 1 是新建  2是修改草稿
    /**
     * Stored in drafts as one comma-joined string and split on commas when reloaded, so an entry
     * that itself contains a comma comes back as two entries.
     */
    private ArrayList<String> titleList;   //目录

    /**
     * Index 0 belongs to price1 and index 1 to price2; null until getTalkPriceSuccess runs.
     */
    private List<Double> priceData;     //请求过来的价格数据

    /**
     * Extra keys shared by startReEditAction, which writes them, and initView, which reads them.
     */
    private static final String TITLE = "title";
    private static final String TALKID = "talkId";
    private static final String NOTE_ID = "note_id";
    private static final String COVER_URL = "cover_url";
    private static final String CONTENT_INFO = "content_info";
    private static final String CATALOGUE = "catalogue";
    private static final String TIME = "time";
    private static final String TYPE = "TYPE";


    /**
     * Holds the subscription of the cover-encoding stream started by insertImagesSync.
     */
    private Subscription subsInsert;
    /**
     * Progress dialog for the cover upload only, kept apart from the base class loading shown for
     * other requests.
     */
    public TipLoadDialog tipLoadDialog;

    /**
     * Result codes the introduction and catalogue screens return; onActivityResult switches on
     * them.
     */
    public static final int INTRODUCE_RESULT = 425;
    public static final int UNIT_RESULT = 525;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_experience_talk;
    }

    @Override
    public void initView() {
        link_experience_talk = findViewById(R.id.link_experience_talk);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        title_edit = findViewById(R.id.title_edit);
        add_cover_image = findViewById(R.id.add_cover_image);
        goto_talk_introduce = findViewById(R.id.goto_talk_introduce);
        goto_talk_catalogues = findViewById(R.id.goto_talk_catalogues);
        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price_rg = findViewById(R.id.price_rg);

        txt_toolbar_save.setOnClickListener(this);
        link_experience_talk.setOnClickListener(this);
        add_cover_image.setOnClickListener(this);
        goto_talk_introduce.setOnClickListener(this);
        goto_talk_catalogues.setOnClickListener(this);

        setSupportActionBar(common_toolbar);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow saves a draft only when all of title, introduction, first
                // catalogue entry and cover are filled, the same rules checkEveryEdit applies;
                // otherwise it closes without saving anything.
                if (!(TextUtils.isEmpty(title_edit.getText().toString().trim()) || TextUtils.isEmpty(talkAbstract) || titleList.size() == 0 || TextUtils.isEmpty(titleList.get(0)) || TextUtils.isEmpty(coverImg))) {
                    int userId = SharedPreferencesUtil.getInstance().getInt("ID");
                    TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
                    talkDraftsBean.setCoverImg("" + coverImg);
                    talkDraftsBean.setTitle("" + title_edit.getText().toString());
                    talkDraftsBean.setContent("" + talkAbstract);
                    talkDraftsBean.setDraftsId(talkId);
                    talkDraftsBean.setUserId(userId);
                    talkDraftsBean.setCatalogue("" + listToString(titleList, ','));
                    // Re-editing updates the existing draft using the old modify time plus a fresh
                    // timestamp; a new talk adds a new draft.
                    if (type==RE_DRAFTS_CODE){
                        talkDraftsBean.setModifyTime(time);
                        time = DateUtil.Date2String(new Date(), null);
                        presenter.updateDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean, time);
                    }else {
                        presenter.addDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean);
                    }
                    // finish runs from the dismiss callback, so the saved message is seen before
                    // the screen closes.
                    hideloadingCustomWithDismiss("已保存至草稿箱", 2, new TipLoadDialog.DismissListener() {
                        @Override
                        public void onDimissListener() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });

        titleList = new ArrayList<>();
        tipLoadDialog = new TipLoadDialog(this);
        Intent intent = getIntent();
        // A value of RE_DRAFTS_CODE selects the re-edit branch below; start() sets no TYPE, so it
        // yields 0.
        type = intent.getIntExtra(TYPE,0);
        txt_toolbar_title.setText("设置Talk");
        txt_toolbar_save.setVisibility(View.VISIBLE);
        txt_toolbar_save.setText("下一步");
        link_experience_talk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Checked before the listener is set at the next steps, so no change event fires here;
        // price is filled later from priceData.get(0) in getTalkPriceSuccess.
        price1.setChecked(true);    //默认选择第一种
        price2.setChecked(false);
        price_rg.setOnCheckedChangeListener(this);
        // Every one of the three price callbacks hides this loading.
        showloading();
        presenter.getTalkPrice();

        if (type==RE_DRAFTS_CODE){
            title = getIntent().getStringExtra(TITLE);
            talkId = getIntent().getIntExtra(TALKID,0);
            talkAbstract = getIntent().getStringExtra(CONTENT_INFO);
            catalogue = getIntent().getStringExtra(CATALOGUE);
            time = getIntent().getStringExtra(TIME);
            coverImg = getIntent().getStringExtra(COVER_URL);
            title_edit.setText(title);
            if (!TextUtils.isEmpty(coverImg)) {
                Imagehelper.getInstance().settingWithPath(ReleaseExperienceTalkActivity.this, coverImg).toImageView(add_cover_image);
            }
            if (!TextUtils.isEmpty(talkAbstract)) {
                goto_talk_introduce.setText("去编辑");
            } else {
                goto_talk_introduce.setText("去设置");
            }
            // Splits the stored catalogue back into entries, e.g. "Intro,Part A,Part B" gives
            // three entries; String.split drops trailing empty pieces, so "A,B," gives two.
            if (catalogue!=null && !TextUtils.isEmpty(catalogue)){
                String[] userCatalogList = catalogue.split(",");
                for (int i = 0; i < userCatalogList.length; i++) {
                    titleList.add(userCatalogList[i]);
                }
            }
            if (titleList!=null&&titleList.size()>0){
                goto_talk_catalogues.setText("去编辑");
            }else {
                goto_talk_catalogues.setText("去设置");
            }
        }
    }

    /**
     * Opens a fresh talk with request code 123 and no TYPE extra, so type becomes 0;
     * onActivityResult does not check the request code.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context, ReleaseExperienceTalkActivity.class);
        context.startActivityForResult(intent,123);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.link_experience_talk:
                WebViewActivity.startAction(this, 8,"","");
                break;
            case R.id.txt_toolbar_save:
                // The title is taken from the field untrimmed, though the check trims it; the
                // loading stays until an add or edit callback hides it.
                if (checkEveryEdit()){
                    showloadingCustom("正在上传Talk信息,请稍候",5);
                    title = title_edit.getText().toString();
                    if (talkId == 0){
                        presenter.addTalkInfo(title,coverImg,talkAbstract,price,titleList);
                    }else {
                        presenter.editTalkInfo(talkId,title,coverImg,talkAbstract,price,titleList);
                    }
                }
                break;
            case R.id.add_cover_image:
                // On API 23 and later the picker opens only after the storage permission is
                // granted; older versions open it directly.
                if (SDKUtil.isAfter23()){
                    PermissionUtil.INSTANCE.externalStorage(this, new RequestPermissionSuccessListener(this) {
                        @Override
                        public void onRequestPermissionSuccess() {
                            photoUtils = new PhotoUtils();
                            photoUtils.showCanmel(ReleaseExperienceTalkActivity.this, false, true,1);
                        }
                    });
                }else {
                    photoUtils = new PhotoUtils();
                    photoUtils.showCanmel(ReleaseExperienceTalkActivity.this, false, true,1);
                }
                break;
            case R.id.goto_talk_introduce:
                // Passes the current introduction; the new text returns with INTRODUCE_RESULT.
                ReleaseExperienceTalkIntroduceActivity.start(ReleaseExperienceTalkActivity.this,talkAbstract);
                break;
            case R.id.goto_talk_catalogues:
                // Passes the current entries and talk id; the edited list returns with
                // UNIT_RESULT.
                ReleaseExperienceTalkUnitActivity.start(ReleaseExperienceTalkActivity.this,titleList,talkId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode alone, not requestCode. Every RESULT_OK is treated
        // as a Matisse pick, so a child screen must answer with Constant.ACTIVITY_BACK,
        // INTRODUCE_RESULT, UNIT_RESULT or Constant.ACTIVITY_FINISH instead.
        switch (resultCode){
            case RESULT_OK:
                // Only the first picked path is used, so its rotation angle is applied to every
                // URI encoded in insertImagesSync.
                String path = Matisse.obtainPathResult(data).get(0);
                insertImagesSync(data,path);
                break;
            case Constant.ACTIVITY_BACK:
                // Later saves on this screen now update the draft instead of adding another one.
                type = RE_DRAFTS_CODE;
                break;
            case INTRODUCE_RESULT:
                talkAbstract = data.getStringExtra("talkAbstract");
                if (!TextUtils.isEmpty(talkAbstract)) {
                    goto_talk_introduce.setText("去编辑");
                } else {
                    goto_talk_introduce.setText("去设置");
                }
                break;
            case UNIT_RESULT:
                // Drops one trailing blank entry, e.g. ["A","B",""] becomes ["A","B"]; a blank
                // entry elsewhere stays.
                titleList = data.getStringArrayListExtra("titleList");
                if (titleList.size()>0){
                    if (TextUtils.isEmpty(titleList.get(titleList.size()-1))){
                        titleList.remove(titleList.size()-1);
                    }
                }
                if (titleList!=null&&titleList.size()>0){
                    goto_talk_catalogues.setText("去编辑");
                }else {
                    goto_talk_catalogues.setText("去设置");
                }
                break;
            case Constant.ACTIVITY_FINISH:
                // The type is switched before finish so the state matches that of a re-edited
                // draft.
                type = RE_DRAFTS_CODE;
                finish();
                break;
        }
    }
    private void insertImagesSync(final Intent data, final String path) {
        // Dismissed when the encoding fails or the cover upload answers.
        tipLoadDialog.setNoShadowTheme().setMsgAndType("图片正在上传,请耐心等待", 5).show();
        // Emits one Base64 string per picked URI on the io scheduler and hands each one to the
        // presenter on the main thread, so picking several images starts several uploads, and
        // whichever success arrives last sets coverImg.
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    for (Uri uri : Matisse.obtainResult(data)) {
                        subscriber.onNext(getImgBase64Str(uri,path));
                    }
                    subscriber.onCompleted();

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tipLoadDialog.dismiss();
                new MsgAlert().show("图片上传失败:" + e.getMessage());
            }

            @Override
            public void onNext(String imagePath) {
                // Despite its name, the parameter holds Base64 image text, not a file path.
                presenter.upLoadCoverImg( imagePath);
            }
        });
    }

    /**
     * Reads the rotation from the file's EXIF data through path, decodes the image from the URI,
     * rotates it, then compresses it to JPEG and returns it as Base64; it returns "" when no
     * bitmap could be decoded.
     */
    public String getImgBase64Str(Uri url,String path){
        Bitmap bitmap = null;
        int degree = CommonMethod.readPictureDegree(path);
        bitmap = PhotoUtils.getBitmapFromUri(url, ReleaseExperienceTalkActivity.this);
        bitmap = CommonMethod.rotaingImageView(degree, bitmap);
        if (bitmap == null){
            // Runs on the io scheduler; the dialog is shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideloadingCustom("您选择的图片有问题",3);
                }
            });
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First pass at full quality; the loop below lowers quality only if the result is over the
        // limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Quality steps are 100, 80, 70 and so on down to 10, since options is cut before each
        // pass and the loop stops once it falls below 20; e.g. a 3000 KB image that is 1100 KB at
        // 80 and 950 KB at 70 stops at 70. Integer division means 1025 KB minus one byte still
        // counts as 1024 and passes.
        while( (baos.toByteArray().length/1024) > 1024 && options >= 20) {    //压缩后图片大于1024kb时继续压缩,质量最低降到10

            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        //图片转为base64
        String imgBase64Str = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
        if (bitmap != null || !bitmap.isRecycled()){
            // Frees the pixels once the bytes are encoded, since the bitmap is not used again.
            bitmap.recycle();   //回收bitmap空间
        }
        return imgBase64Str;
    }

    @Override
    public void addDrafts(boolean addSuccess) {

    }

    @Override
    public void addTalkInfoFail(int errcode, String errmsg) {
        // Closes the loading from the "next" press with a retry message; addTalkInfoError shows
        // the same one.
        hideloadingCustom("上传Talk信息失败,请重试",3);
    }

    @Override
    public void addTalkInfoSuccess(SaveTalkBean saveTalkBean) {
        hideloading();
        // Keeping the new id makes any later "next" press edit this talk instead of creating
        // another.
        talkId = saveTalkBean.getData().getTalkId();

        int userId = SharedPreferencesUtil.getInstance().getInt("ID");
        TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
        talkDraftsBean.setCoverImg("" + coverImg);
        talkDraftsBean.setTitle(title_edit.getText().toString());
        talkDraftsBean.setContent("" + talkAbstract);
        talkDraftsBean.setDraftsId(talkId);
        talkDraftsBean.setUserId(userId);
        talkDraftsBean.setCatalogue("" + listToString(titleList, ','));
        // Same draft rule as the exit paths: update when re-editing, add otherwise.
        if (type==RE_DRAFTS_CODE){
            talkDraftsBean.setModifyTime(time);
            time = DateUtil.Date2String(new Date(), null);
            presenter.updateDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean, time);
        }else {
            presenter.addDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean);
        }

        // The next screen gets the talk id; its result may come back as ACTIVITY_BACK or
        // ACTIVITY_FINISH.
        AddTalkPPTAndRecordActivity.start(ReleaseExperienceTalkActivity.this,talkId);
    }

    @Override
    public void addTalkInfoError() {
        hideloadingCustom("上传Talk信息失败,请重试",3);
    }

    @Override
    public void upLoadCoverImgFail(int errcode, String errmsg) {
        // coverImg keeps its previous value while the image view goes back to the placeholder.
        tipLoadDialog.dismiss();
        hideloadingCustom("上传失败",3);
        Imagehelper.getInstance().setting(this,R.mipmap.add_talk_cover).toImageView(add_cover_image);
    }

    @Override
    public void upLoadCoverImgSuccess(UpLoadCoverImgBean upLoadCoverImgBean) {
        tipLoadDialog.dismiss();
        // The server's answer replaces coverImg and is loaded into the image view; this is the
        // value later sent with the talk and saved in drafts.
        coverImg = upLoadCoverImgBean.getData();
        Imagehelper.getInstance().settingWithPath(ReleaseExperienceTalkActivity.this,coverImg).toImageView(add_cover_image);
        hideloadingCustom("上传成功",2);

    }

    @Override
    public void upLoadCoverImgError() {
        tipLoadDialog.dismiss();
        hideloadingCustom("上传失败",3);
        Imagehelper.getInstance().setting(this,R.mipmap.add_talk_cover).toImageView(add_cover_image);
    }

    @Override
    public void upLoadImgError() {

    }

    @Override
    public void upLoadImgFail(int errcode, String errmsg) {

    }

    @Override
    public void upLoadImgSuccess(UploadImgBean uploadImgBean) {

    }

    @Override
    public void updateDrafts(boolean updateSuccess) {

    }

    @Override
    public void updateRecordJsonData(boolean updateSuccess) {

    }

    @Override
    public void getRecordJsonData(String jsonStr) {

    }

    @Override
    public void getTalkPriceFail(int errcode, String errmsg) {
        // priceData stays null, so the radio listener leaves price unchanged at 0.
        hideloading();
    }

    @Override
    public void getTalkPriceSuccess(TalkPriceBean talkPriceBean) {
        hideloading();
        priceData = talkPriceBean.getData();
        // Index 0 matches price1, which initView checks by default; the response needs at least
        // two entries for both labels.
        price = priceData.get(0);
        price1.setText("¥" + String.valueOf(talkPriceBean.getData().get(0)));
        price2.setText("¥" + String.valueOf(talkPriceBean.getData().get(1)));
    }

    @Override
    public void getTalkPriceError() {
        hideloading();
    }

    @Override
    public void editTalkInfoFail(int errcode, String errmsg) {
        hideloading();
    }

    @Override
    public void editTalkInfoSuccess(SaveTalkBean saveTalkBean) {
        hideloading();
        // Same flow as addTalkInfoSuccess: keep the id, write the draft, open the next step.
        talkId = saveTalkBean.getData().getTalkId();
        int userId = SharedPreferencesUtil.getInstance().getInt("ID");
        TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
        talkDraftsBean.setCoverImg("" + coverImg);
        talkDraftsBean.setTitle(title_edit.getText().toString());
        talkDraftsBean.setContent("" + talkAbstract);
        talkDraftsBean.setDraftsId(talkId);
        talkDraftsBean.setUserId(userId);
        talkDraftsBean.setCatalogue("" + listToString(titleList, ','));
        if (type==RE_DRAFTS_CODE){
            talkDraftsBean.setModifyTime(time);
            time = DateUtil.Date2String(new Date(), null);
            presenter.updateDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean, time);
        }else {
            presenter.addDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean);
        }
        AddTalkPPTAndRecordActivity.start(ReleaseExperienceTalkActivity.this,talkId);
    }

    @Override
    public void editTalkInfoError() {
        hideloading();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Without an answer from the price request there is nothing to pick; price stays as it is.
        if (priceData == null) return;
        switch (checkedId){
            case R.id.price1:
                price = priceData.get(0);
                break;
            case R.id.price2:
                price = priceData.get(1);
                break;
        }
    }

    /**
     * Checks title, introduction, first catalogue entry and cover in that order and shows a toast
     * only for the first missing one; a title of only spaces fails because it is trimmed.
     */
    public boolean checkEveryEdit() {
        if (TextUtils.isEmpty(title_edit.getText().toString().trim())) {
            ToastUtils.showSingleToast("你还未输入标题呦~");
            return false;
        }
        if (TextUtils.isEmpty(talkAbstract)) {
            ToastUtils.showSingleToast("你还未输入简介呦~");
            return false;
        }
        if (titleList.size() == 0 || TextUtils.isEmpty(titleList.get(0))) {
            ToastUtils.showSingleToast("你还未添加目录呦~");
            return false;
        }
        if (TextUtils.isEmpty(coverImg)){
            ToastUtils.showSingleToast("你还未上传封面图片哦~");
            return false;
        }

        return true;
    }

    /**
     * Joins items with the separator and none after the last, e.g. ["A","B","C"] with ',' gives
     * "A,B,C"; an empty list gives "".
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the toolbar arrow, the back key saves a draft when any one field is filled, and
        // writes only the fields that are set. super.onKeyDown is not called for back, so closing
        // comes from the finish calls in these branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With all four fields empty there is nothing to save, so the screen just closes.
            if ((TextUtils.isEmpty(title_edit.getText().toString().trim()) && TextUtils.isEmpty(talkAbstract) && (titleList.size() == 0 || TextUtils.isEmpty(titleList.get(0))) && TextUtils.isEmpty(coverImg))){
                finish();
            }else{
                int userId = SharedPreferencesUtil.getInstance().getInt("ID");
                TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
                if (!TextUtils.isEmpty(coverImg)) {
                    talkDraftsBean.setCoverImg("" + coverImg);
                }
                if (!TextUtils.isEmpty(title_edit.getText().toString().trim())) {
                    talkDraftsBean.setTitle("" + title_edit.getText().toString());
                }
                if (!TextUtils.isEmpty(talkAbstract)) {
                    talkDraftsBean.setContent("" + talkAbstract);
                }
                talkDraftsBean.setDraftsId(talkId);
                talkDraftsBean.setUserId(userId);
                if(titleList.size() !=0 && !TextUtils.isEmpty(titleList.get(0))) {
                    talkDraftsBean.setCatalogue("" + listToString(titleList, ','));
                }
                // Same update-or-add choice as the other save paths.
                if (type==RE_DRAFTS_CODE){
                    talkDraftsBean.setModifyTime(time);
                    time = DateUtil.Date2String(new Date(), null);
                    presenter.updateDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean, time);
                }else {
                    presenter.addDrafts(ReleaseExperienceTalkActivity.this, talkDraftsBean);
                }
                hideloadingCustomWithDismiss("已保存至草稿箱", 2, new TipLoadDialog.DismissListener() {
                    @Override
                    public void onDimissListener() {
                        finish();
                    }
                });
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Packs a draft's values into the extras initView reads; they are loaded only when type equals
     * RE_DRAFTS_CODE. Opened with startActivity, so the caller gets no result back.
     */
    public static void startReEditAction(Context context, int talkId, String coverUrl, String title, String content,String catalogue,String modifyTime,int type) {
        Intent intent = new Intent(context, ReleaseExperienceTalkActivity.class);
        intent.putExtra(TALKID,talkId);
        intent.putExtra(COVER_URL,coverUrl);
        intent.putExtra(TITLE,title);
        intent.putExtra(CONTENT_INFO,content);
        intent.putExtra(CATALOGUE,catalogue);
        intent.putExtra(TIME,modifyTime);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }
}
