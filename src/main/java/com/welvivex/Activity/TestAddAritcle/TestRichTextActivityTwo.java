/*
 * Runs an article editor screen with a title field, a cover image and a rich-text body drawn by
 * the Icarus editor inside a WebView. The static starters put a mode number in the TYPE extra;
 * initView reads it and, for the two re-edit modes, fills in the existing cover, title and body.
 * Picked images go through a runtime permission check and the Matisse picker, are turned into
 * compressed base64 JPEG strings, and are handed to the presenter, whose callbacks either set the
 * cover or insert an img tag into the body. Saving checks the fields and passes everything to
 * AddArticleStepTwoActivity with a step mode, and the result codes that screen sends back close
 * this one. Leaving with anything entered asks whether to keep a draft.
 */
package com.welvivex.Activity.TestAddAritcle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ReleaseAritcle.ReleaseArticlePresenter;
import com.welvivex.Activity.ReleaseAritcle.ReleaseArticleView;
import com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo.AddArticleStepTwoActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.MyGlideEngine;
import com.welvivex.utils.PhotoUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;
import com.welvivex.view.popup.RedEnvolopePopupWindow;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.TextViewToolbar;
import com.github.mr5.icarus.button.FontScaleButton;
import com.github.mr5.icarus.button.TextViewButton;
import com.github.mr5.icarus.entity.Html;
import com.github.mr5.icarus.entity.Options;
import com.github.mr5.icarus.popover.FontScalePopoverImpl;
import com.github.mr5.icarus.popover.HtmlPopoverImpl;
import com.github.mr5.icarus.popover.LinkPopoverImpl;
import com.google.gson.Gson;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新富文本编辑器
 */
public class TestRichTextActivityTwo extends BaseActivity<ReleaseArticlePresenter> implements ReleaseArticleView, View.OnClickListener {

    /**
     * Intent extra keys shared by the static starters and initView; TOPIC_ID is read only when a
     * topic-mode article is released.
     */
    private static final String TYPE = "TYPE";
    private static final String CONTENT_INFO = "content_info";
    private static final String NOTE_ID = "note_id";
    private static final String COVER_URL = "cover_url";
    private static final String TITLE = "title";
    private static final String TOPIC_ID = "topic_id";
    /**
     * Request codes given to Matisse.forResult and matched again in onActivityResult; the code
     * also picks which permission request code chooseImage uses.
     */
    private static final int REQUEST_CODE_CHOOSE = 23; //多选图片
    private static final int REQUEST_CODE_COVER = 24; //选封面图
    private static final String TIME = "time";

    /**
     * Stays 0 when no NOTE_ID extra is given; releaseNote treats a REEDIT_CODE launch with noteId
     * 0 as a new article.
     */
    private int noteId = 0;

    /**
     * Holds the last base64 string built by getImgBase64Str and is overwritten on every call.
     */
    private String dataUrl;

    /**
     * Body HTML: taken from the intent on re-edit, then replaced by each editor getContent
     * callback.
     */
    private String content;

    TextView txtToolbarTitle;

    TextView txt_toolbar_save;

    Toolbar commontoolbar;

    ImageView imgCover;

    TextView txtAddAritcleInfo;

    EditText etNewTitle;

    WebView editor;

    RelativeLayout contentNew;

    ConstraintLayout all;

    LinearLayout rich_bottom;

    /**
     * Built in initIcarus, which needs editor to be bound by initView first.
     */
    private Icarus icarus;

    private TextViewToolbar toolbar;

    private Options options;

    NestedScrollView scrollView;

    /**
     * Refreshed from etNewTitle just before each exit or save check.
     */
    private String title;

    /**
     * Modification time passed in by startReEditAction; used as the draft's modify time and
     * forwarded to the next step.
     */
    private String time;

    /**
     * REQUEST_CODE is used by startActionByTopic; RESULT_CODE is what the topic caller gets back
     * after a 344 result.
     */
    public static final int REQUEST_CODE = 236;

    public static final int RESULT_CODE = 237;

    /**
     * Mode values compared against type; ADDARITCLE_CODE keeps Java's default 0, the same value
     * initView treats as a new article.
     */
    public static int REEDIT_CODE = 1;//重新编辑文章

    public static int RE_DRAFTS_CODE = 2;//重新编辑草稿

    public static int TOPIC_CODE = 3;

    public static int ADDARITCLE_CODE ;//添加文章

    private String coverUrl;

    private RedEnvolopePopupWindow redEnvolopePopupWindow;

    /**
     * subsInsert keeps the subscription of the body-image pipeline started in insertImagesSync.
     */
    private Subscription subsLoading, subsInsert;

    /**
     * Permission request codes that tell onRequestPermissionsResult whether to reopen the cover
     * picker or the body picker.
     */
    final int PERMISSIONS_CODE = 123;

    final int PERMISSIONS_CODE_NOCOVER = 124;

    /**
     * Launch mode from the TYPE extra, 0 when absent.
     */
    private int type = 0;

    /**
     * Stays 0 except in the TOPIC_CODE branch of releaseNote, which reads it from the intent.
     */
    private int topicId = 0;

    /**
     * Plain start with a mode; no result is expected back.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, TestRichTextActivityTwo.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    //专题分类
    public static void startActionByTopic(Activity context, int type,int topic_id) {
        // Started for result with REQUEST_CODE so the caller can receive RESULT_CODE once the
        // article has been added to the topic.
        Intent intent = new Intent(context, TestRichTextActivityTwo.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TOPIC_ID,topic_id);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Carries an existing article or draft; initView pre-fills the screen only when type is
     * REEDIT_CODE or RE_DRAFTS_CODE.
     */
    public static void startReEditAction(Context context, int note_id, String cover_url, String title, String content_html, String time,int type) {
        Intent intent = new Intent(context, TestRichTextActivityTwo.class);
        intent.putExtra(COVER_URL, cover_url);
        intent.putExtra(NOTE_ID, note_id);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT_INFO, content_html);
        intent.putExtra(TIME, time);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Binds the views and wires the cover, save and info clicks to onClick.
        txtToolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        commontoolbar = (Toolbar) findViewById(R.id.common_toolbar);
        imgCover = (ImageView) findViewById(R.id.img_cover);
        txtAddAritcleInfo = (TextView) findViewById(R.id.txt_add_aritcle_info);
        etNewTitle = (EditText) findViewById(R.id.et_new_title);
        editor = (WebView) findViewById(R.id.editor);
        contentNew = (RelativeLayout) findViewById(R.id.content_new);
        all = (ConstraintLayout) findViewById(R.id.all);
        rich_bottom = (LinearLayout) findViewById(R.id.rich_bottom);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        imgCover.setOnClickListener(this);
        txt_toolbar_save.setOnClickListener(this);
        txtAddAritcleInfo.setOnClickListener(this);
        setSupportActionBar(commontoolbar);
        commontoolbar.setNavigationIcon(R.drawable.ab_back);
        // The toolbar back arrow goes through the same draft prompt as the back key.
        commontoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealwithExit();
            }
        });
        // A missing cover URL becomes "", so later emptiness checks and draft saving always see a
        // string.
        coverUrl = getIntent().getStringExtra(COVER_URL);
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = "";
        }
        // The editor and Icarus must exist before icarus.setContent is called below.
        initRichEditor();
        initIcarus();
        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT_INFO);
        noteId = getIntent().getIntExtra(NOTE_ID, 0);
        time = getIntent().getStringExtra(TIME);
        type = getIntent().getIntExtra(TYPE, 0);
        // For example, type 2 with a cover URL loads the image, sets the title and loads the body;
        // type 3 (topic) starts blank.
        if (type == REEDIT_CODE || type == RE_DRAFTS_CODE) {
            if (!TextUtils.isEmpty(coverUrl)) {
                Httphelper.getHttpImageToImageViewWithHead(this, coverUrl, imgCover);
            }
            etNewTitle.setText(title);
            icarus.setContent(content);

        }
        // Only mode 0 shows the new-article title; modes 1, 2 and 3 show the editing title.
        if (type == 0) {
            txtToolbarTitle.setText("新建文章");
        } else {
            txtToolbarTitle.setText("编辑文章");
        }
    }

    @Override
    public void onClick(View view) {
        // The cover click allows one image under REQUEST_CODE_COVER, save runs the checks in
        // releaseNote, and the info text opens WebViewActivity in mode 1.
        switch (view.getId()) {
            case R.id.img_cover:
                chooseImage(1, REQUEST_CODE_COVER);
                break;
            case R.id.txt_toolbar_save:
                releaseNote();
                break;
            case R.id.txt_add_aritcle_info:
                WebViewActivity.startAction(this, 1, "", "");
                break;
            default:
                break;
        }

    }

    /**
     * Whitelists extra attributes for img, iframe and a tags, sets the placeholder and paste
     * cleaning, builds the toolbar, then loads the editor CSS and JS from assets; render is called
     * last, after all of that setup.
     */
    public void initIcarus() {
        toolbar = new TextViewToolbar();
        Options options = new Options();
        options.addAllowedAttributes("img", Arrays.asList("data-type", "data-id", "class", "src", "alt", "width", "height", "data-non-image"));
        options.addAllowedAttributes("iframe", Arrays.asList("data-type", "data-id", "class", "src", "width", "height"));
        options.addAllowedAttributes("a", Arrays.asList("data-type", "data-id", "class", "href", "target", "title"));
        icarus = new Icarus(toolbar, options, editor);
        options.setPlaceholder("请输入内容，文章请勿包含广告及联系方式，否则会被站务删除哦");
        options.setCleanPaste(true);
        prepareToolbar(toolbar, icarus);

        icarus.loadCSS("file:///android_asset/simditor.css");

        icarus.loadJs("file:///android_asset/simditor.js");

        icarus.render();
    }

    /**
     * Maps each editor command name to its button id; every button found gets the Simditor icon
     * font and a TextViewButton named after the command. Ids not present in the layout are
     * skipped, and since HashMap order is not fixed, the order of toolbar.addButton is not fixed
     * either.
     */
    private TextViewToolbar prepareToolbar(final TextViewToolbar toolbar, Icarus icarus) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Simditor.ttf");
        Map<String, Integer> buttonIdMap = new HashMap<String, Integer>();

        buttonIdMap.put("bold", R.id.button_bold);
        buttonIdMap.put("ol", R.id.button_list_ol);
        buttonIdMap.put("blockquote", R.id.button_blockquote);
        buttonIdMap.put("hr", R.id.button_hr);
        buttonIdMap.put("ul", R.id.button_list_ul);
        buttonIdMap.put("alignLeft", R.id.button_align_left);
        buttonIdMap.put("alignCenter", R.id.button_align_center);
        buttonIdMap.put("alignRight", R.id.button_align_right);
        buttonIdMap.put("italic", R.id.button_italic);
        buttonIdMap.put("indent", R.id.button_indent);
        buttonIdMap.put("outdent", R.id.button_outdent);
        buttonIdMap.put("code", R.id.button_math);
        buttonIdMap.put("underline", R.id.button_underline);
        buttonIdMap.put("strikethrough", R.id.button_strike_through);

        for (String command : buttonIdMap.keySet()) {
            Integer buttonId = buttonIdMap.get(command);
            TextView button = (TextView) this.findViewById(buttonId);
            if (button == null) {
                continue;
            }
            button.setTypeface(typeface);
            TextViewButton htmlButton = new TextViewButton(button, icarus);
            htmlButton.setName(command);
            toolbar.addButton(htmlButton);
        }
        // The link, image, html and font-scale buttons are used without a null check, so the
        // layout has to contain them.
        final TextView linkButton = (TextView) this.findViewById(R.id.button_link);
        linkButton.setTypeface(typeface);
        TextViewButton htmlButton = new TextViewButton(linkButton, icarus);
        htmlButton.setName("link");
        htmlButton.setPopover(new LinkPopoverImpl(linkButton, icarus));
        toolbar.addButton(htmlButton);
        final TextView imageButton = (TextView) this.findViewById(R.id.button_image);
        imageButton.setTypeface(typeface);
        // The image button is not an Icarus button; it opens the picker for up to 3 images, which
        // are inserted after upload.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage(3, REQUEST_CODE_CHOOSE);
            }
        });
        final TextView htmlButtonView = (TextView) this.findViewById(R.id.button_html5);
        htmlButtonView.setTypeface(typeface);
        TextViewButton htmlButtonCode = new TextViewButton(htmlButtonView, icarus);
        htmlButtonCode.setName("html");
        htmlButtonCode.setPopover(new HtmlPopoverImpl(htmlButtonView, icarus));
        toolbar.addButton(htmlButtonCode);
        final TextView fontScaleButtonView = (TextView) this.findViewById(R.id.button_font_scale);
        fontScaleButtonView.setTypeface(typeface);
        // Font scaling uses its own button subclass with a popover and is given no command name
        // here.
        TextViewButton fontScaleButton = new FontScaleButton(fontScaleButtonView, icarus);
        fontScaleButton.setPopover(new FontScalePopoverImpl(fontScaleButtonView, icarus));
        toolbar.addButton(fontScaleButton);

        return toolbar;
    }

    private void initRichEditor() {
        // The formatting bar is shown only while the WebView holds focus.
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    rich_bottom.setVisibility(View.VISIBLE);
                } else {
                    rich_bottom.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Yes builds a DraftsBean from the passed values, the user ID from preferences and noteId as
     * the draft id; in RE_DRAFTS_CODE mode it updates the draft with the original time, otherwise
     * it adds a new one. Yes only dismisses the dialog; the screen closes later, when the
     * presenter reports through addDrafts or updateDrafts.
     */
    private void showDelDialog(final String title, final String content, final String cover) {
        final NoticeDialog noticeDialog = new NoticeDialog(this, "是否保存到草稿箱？");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                int user_id = SharedPreferencesUtil.getInstance().getInt("ID");
                DraftsBean draftsBean = new DraftsBean();
                draftsBean.setCoverImg(cover + "");
                draftsBean.setTitle(title + "");
                draftsBean.setContent(content + "");
                draftsBean.setDraftsId(noteId);
                draftsBean.setUserId(user_id);
                if (type == RE_DRAFTS_CODE) {
                    draftsBean.setModifyTime(time);
                    presenter.updateDrafts(TestRichTextActivityTwo.this, draftsBean);
                } else {
                    presenter.addDrafts(TestRichTextActivityTwo.this, draftsBean);
                }
                noticeDialog.dismiss();
            }

            @Override
            public void OnNoClick() {
                // No throws away the edits and closes the screen.
                noticeDialog.dismiss();
                finish();
            }
        });
        noticeDialog.show();

    }

    /**
     * The body is fetched from the WebView asynchronously as JSON and parsed into Html, so the
     * exit decision is made inside the callback. A null body counts as empty. For example, with an
     * empty title and body but a chosen cover, the draft dialog still appears.
     */
    private void dealwithExit() {
        title = etNewTitle.getText().toString();
        icarus.getContent(new com.github.mr5.icarus.Callback() {
            @Override
            public void run(String params) {
                Html html = new Gson().fromJson(params, Html.class);
                content = html.getContent();
                if (content == null) {
                    content = "";
                }
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(coverUrl)) {
                    closeSoftKeyInput();
                    finish();
                } else {
                    closeSoftKeyInput();
                    showDelDialog(title, content, coverUrl);
                }
            }
        });

    }

    /**
     * Hides the keyboard using the editor's window token.
     */
    private void closeSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(getApplication().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Forces the keyboard open for the editor; called from the tap handling in dispatchTouchEvent.
     */
    private void openSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
    }

    // 选择图片
    private void chooseImage(int img_count, int requestCode) {
        // The keyboard is closed first so it does not sit over the picker.
        closeSoftKeyInput();
        //先判断有没有权限
        if (Build.VERSION.SDK_INT >= 23) {
            // check and check_ca are compared with 0, which is PackageManager.PERMISSION_GRANTED.
            int check = ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int check_ca = ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
            // When either storage or camera is denied, both are requested. Otherwise the picker
            // opens directly.
            if (check != 0 || check_ca != 0) {
                //弹出对话框请求权限
                // Results for this request come back in onRequestPermissionsResult under
                // PERMISSIONS_CODE for a cover and PERMISSIONS_CODE_NOCOVER otherwise.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode == REQUEST_CODE_COVER ? PERMISSIONS_CODE : PERMISSIONS_CODE_NOCOVER);
            } else {
                callGallery(img_count, requestCode);
            }
        } else {
            callGallery(img_count, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the permission code back to the picker that was requested: one image for the cover,
        // three for the body. Only the first result, storage, is checked for a grant; a denial
        // shows a message about enabling the permission in settings.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callGallery(1, REQUEST_CODE_COVER);
            } else {
                hideloadingCustom("你取消了权限,请去设置中打开权限", 3);
            }
        } else if (requestCode == PERMISSIONS_CODE_NOCOVER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callGallery(3, REQUEST_CODE_CHOOSE);
            } else {
                hideloadingCustom("你取消了权限,请去设置中打开权限", 3);
            }
        }

    }

    /**
     * Opens Matisse for JPEG, PNG and GIF with up to img_count picks and camera capture through
     * the app's file provider authority; the choice comes back in onActivityResult under
     * requestCode.
     */
    private void callGallery(int img_count, int requestCode) {
        Matisse.from(TestRichTextActivityTwo.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(img_count)//最大选择数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())//图片加载引擎
                .capture(true)//可拍照
                .captureStrategy(new CaptureStrategy(true, "com.welvivex.fileprovider"))
                .forResult(requestCode);
    }

    //压缩bitmap为base64String
    public String getImgBase64Str(Uri mDestinationUri, String path) {
        //加载图片并进行旋转处理
        int degree = CommonMethod.readPictureDegree(path);
        // The image is rotated by the degree read from the file at path before compressing, so
        // sideways photos are stored upright.
        Bitmap bitmap = CommonMethod.rotaingImageView(degree, PhotoUtils.getBitmapFromUri(mDestinationUri, this));
        // A bitmap that cannot be decoded shows a message and yields "", which the cover path
        // checks before uploading.
        if (bitmap == null) {
            hideloadingCustom("您选择的图片有问题", 3);
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // It encodes once at quality 100, then, while the result is over 1024 KB and options is at
        // least 20, encodes again 10 points lower. The qualities tried are 100, then 80, 70 and so
        // on down to 10 at the lowest; for example, if 100 gives 3 MB and 70 gives 900 KB, the
        // loop stops at 70.
        int length = baos.toByteArray().length;
        //压缩到1M
        while (length / 1024 > 1024 && options >= 20) {
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options = options - 10;//图片质量每次减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存的baos中
            length = baos.toByteArray().length;
        }
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks; this string is what the presenter
        // uploads.
        dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT);
        //释放Bitmap
        bitmap.recycle();
        return dataUrl; //base64字符串
    }

    /**
     * Turns each picked Uri into base64 on an io thread and emits the strings one by one; the
     * main-thread observer sends each to presenter.upLoadImg, and every successful upload later
     * inserts its own img tag through upLoadImgSuccess.
     */
    private void insertImagesSync(final Intent data, final String path) {
        hideloadingCustom("图片正在上传,请耐心等待", 5);
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    editor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // The Uri list and the path list are read at the same index, so they are
                    // expected to match in length and order.
                    List<Uri> list = Matisse.obtainResult(data);
                    List<String> paths = Matisse.obtainPathResult(data);
                    for (int i = 0; i < list.size(); i++) {
                        subscriber.onNext(getImgBase64Str(list.get(i), paths.get(i)));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideloadingCustom("上传失败", 3);
                    }

                    @Override
                    public void onNext(String imgUrl) {
                        presenter.upLoadImg(imgUrl);
                    }
                });
    }

    @Override
    public void upLoadCoverImgError() {
        hideloadingCustom("上传失败", 3);
    }

    @Override
    public void upLoadCoverImgFail(int status, String msg) {
        hideloadingCustom("上传失败", 3);
    }

    @Override
    public void upLoadCoverImgSuccess(UpLoadCoverImgBean upLoadCoverImgBean) {
        // Only a non-empty returned path replaces coverUrl and is shown; that value is what
        // releaseNote later requires as the cover.
        hideloadingCustom("上传成功", 2);
        if (upLoadCoverImgBean != null && !upLoadCoverImgBean.getData().isEmpty()) {
            coverUrl = upLoadCoverImgBean.getData();
            Httphelper.getHttpImageToImageViewWithHead(this, upLoadCoverImgBean.getData(), imgCover);
        }
    }

    @Override
    public void upLoadImgFail(int status, String msg) {
        hideloadingCustom("上传失败", 3);
    }

    @Override
    public void upLoadImgSuccess(UploadImgBean uploadImgBean) {
        // Each uploaded image is appended as an img tag made from the fixed host prefix plus the
        // returned path, followed by a break so that typing continues on the next line.
        hideloading();
        if (uploadImgBean != null) {
            icarus.insertHtml("<img src=https://img-host.example" + uploadImgBean.getData() + "></img></br>");
            editor.findFocus();
        }
    }

    @Override
    public void upLoadImgError() {
        hideloadingCustom("上传失败", 3);
    }

    @Override
    public void openFail(int status, String err) {
        // The red-envelope callbacks only clear the loading tip, except on success, where the
        // popup is also told.
        hideloading();
    }

    @Override
    public void openSuccess(BaseBean baseBean) {
        hideloading();
        redEnvolopePopupWindow.openSuccess();
    }

    @Override
    public void openError() {
        hideloading();
    }

    @Override
    public void addDrafts(boolean isSuccess) {
        if (isSuccess) {
            hideloadingCustomWithDismiss("保存成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    finish();
                }
            });
        }
    }

    @Override
    public void updateDrafts(boolean isSuccess) {
        if (isSuccess) {
            hideloadingCustom("修改成功", 2);
            finish();
        } else {
            hideloadingCustom("修改失败", 3);
        }
    }

    /**
     * Reads the body asynchronously, then runs the checks in order and shows the message of the
     * first one that fails: title, body, cover, then at least 200 characters of text once HTML
     * tags are stripped (for example, 150 characters of text is refused). Passing input goes to
     * step two with mode 2 for a re-edit with a real noteId, 4 for a draft, 3 for a topic and 1
     * otherwise.
     */
    public void releaseNote() {
        title = etNewTitle.getText().toString();
        icarus.getContent(new com.github.mr5.icarus.Callback() {
            @Override
            public void run(String params) {
                Html html = new Gson().fromJson(params, Html.class);
                content = html.getContent();
                if (TextUtils.isEmpty(title)) {
                    hideloadingCustom("请输入标题", 3);
                } else if (TextUtils.isEmpty(content)) {
                    hideloadingCustom("请输入内容", 3);
                } else if (TextUtils.isEmpty(coverUrl)) {
                    hideloadingCustom("请选择封面图", 3);
                } else if (CommonMethod.delHTMLTag(content).length() < 200) {
                    hideloadingCustom("字数不足200", 3);
                } else if (type == REEDIT_CODE && noteId != 0) {
                    AddArticleStepTwoActivity.startAction(TestRichTextActivityTwo.this, 2, coverUrl, title, content, noteId, topicId, time);
                } else if (type == RE_DRAFTS_CODE) {
                    AddArticleStepTwoActivity.startAction(TestRichTextActivityTwo.this, 4, coverUrl, title, content, noteId, topicId, time);

                } else if (type == TOPIC_CODE){
                    // The topic id is read only here, just before it is forwarded.
                    topicId =getIntent().getIntExtra(TOPIC_ID, 0);
                    AddArticleStepTwoActivity.startAction(TestRichTextActivityTwo.this, 3, coverUrl, title, content, noteId, topicId, time);
                } else {
                    AddArticleStepTwoActivity.startAction(TestRichTextActivityTwo.this, 1, coverUrl, title, content, noteId, topicId, time);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A RESULT_OK with no data is ignored. Codes 342, 343 and 344 come from the step-two
        // screen: 342 opens the article detail with the NOTE_ID it returns, 343 just closes, and
        // 344 passes RESULT_CODE back to the topic caller.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first picked path is handed over. Every Uri in the result is then
                // processed against its own path.
                insertImagesSync(data, Matisse.obtainPathResult(data).get(0));
            } else if (requestCode == REQUEST_CODE_COVER) {
                // The cover is compressed on the main thread, unlike body images, and is uploaded
                // only if the encoding produced something.
                showloadingCustom("正在提交,请稍候", 5);
                Uri mDestinationUri = Matisse.obtainResult(data).get(0);
                String path = Matisse.obtainPathResult(data).get(0);
                String imgBase64 = getImgBase64Str(mDestinationUri, path);
                if (!TextUtils.isEmpty(imgBase64)) {
                    presenter.upLoadCoverImg(imgBase64);
                }
            }
        } else if (resultCode == 342) {
            //编辑文章成功
            ArticleInfoActivity.startAction(this, data.getIntExtra(NOTE_ID,0));
            finish();
        } else if (resultCode == 343) {
            //添加文章成功
            finish();
        } else if (resultCode == 344) {
            //编辑文章到专题成功
            setResult(RESULT_CODE);
            finish();
        }

    }

    /**
     * y is where the current touch began and m_y is its latest vertical position.
     */
    float y, m_y;

    /**
     * Returns true when the touch is to the right of and below the WebView's top-left corner in
     * window coordinates; there is no right or bottom limit, so any point further down and to the
     * right counts.
     */
    public boolean isOpenInput(View v, MotionEvent event) {
        if (v != null && (v instanceof WebView)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            if (event.getX() > left && event.getY() > top) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Tracks vertical travel so that a release within 100 pixels of the press counts as a tap;
        // for example, a press at 500 and a release at 560 moves 60 pixels, and if that point lies
        // inside the editor area, the WebView gets focus and the keyboard is forced open.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                m_y = y;
                break;
            case MotionEvent.ACTION_MOVE:
                m_y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //滑动距离较小时视为点击，点在编辑器内则弹出键盘
                if (Math.abs(m_y - y) > 100) {
                } else {

                    if (isOpenInput(editor, ev)) {
                        editor.requestFocus();
                        editor.findFocus();
                        openSoftKeyInput();
                    }
                }
                break;
        }

        // The event is always passed on afterwards, so scrolling and normal clicks still work.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // The back key goes through the same empty check and draft prompt as the toolbar arrow,
        // not straight to finish.
        dealwithExit();
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view id bound in initView and prepareToolbar.
        return R.layout.activity_test_rich_text_two;
    }
}
