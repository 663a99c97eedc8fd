/*
 * Provides a rich-text editor for a talk's introduction: a WebView driven by Icarus with a
 * formatting toolbar, started for result with existing HTML and returning the edited HTML. To
 * insert an image, the code checks permissions, opens the Matisse picker, then rotates, compresses
 * and Base64-encodes each picked image on an IO thread and hands it to the presenter for upload.
 * Each successful upload inserts an img tag at the cursor. The back key, the navigation icon and
 * the save text all read the content asynchronously and finish with result code 425.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.utils.MyGlideEngine;
import com.welvivex.utils.PhotoUtils;
import com.github.mr5.icarus.Callback;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseExperienceTalkIntroduceActivity extends BaseActivity<ReleaseExperienceTalkPresenter> implements ReleaseExperienceTalkView, View.OnClickListener {
    TextView txt_toolbar_title;
    WebView editor;
    private Icarus icarus;
    /**
     * Holds the Base64 text of the most recently encoded image; each call to getImgBase64Str
     * overwrites it.
     */
    private String dataUrl;
    /**
     * HTML last read from the editor in dealwithExit; set to an empty string there rather than
     * left null.
     */
    private String content;
    /**
     * Kept so onDestroy can unsubscribe from an image encoding run that is still in progress.
     */
    private Subscription subsInsert;
    /**
     * Request code for the Matisse picker, matched in onActivityResult; the permission request
     * uses 124 instead.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    final int PERMISSIONS_CODE_NOCOVER = 124;
    private TextViewToolbar toolbar;
    TextView txt_toolbar_save;
    private String talkAbstract;
    Toolbar common_toolbar;
    LinearLayout rich_bottom;

    /**
     * Launches the editor for result with request code 123, passing the current introduction HTML;
     * the caller gets the edited HTML back under the same "talkAbstract" extra with result code
     * 425.
     */
    public static void start(Activity context, String talkAbstract) {
        Intent intent = new Intent(context, ReleaseExperienceTalkIntroduceActivity.class);
        intent.putExtra("talkAbstract", talkAbstract);
        context.startActivityForResult(intent, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_experience_talk_introduce;
    }

    /**
     * Binds views and routes every exit to dealwithExit, then builds the editor. initIcarus must
     * run before setContent, because icarus is null until then; an empty or missing abstract
     * leaves the placeholder showing.
     */
    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        editor = findViewById(R.id.editor);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        rich_bottom = findViewById(R.id.rich_bottom);
        txt_toolbar_save.setOnClickListener(this);
        setSupportActionBar(common_toolbar);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealwithExit();
            }
        });
        txt_toolbar_title.setText("Talk简介");
        txt_toolbar_save.setVisibility(View.VISIBLE);
        txt_toolbar_save.setText("完成");
        initRichEditor();
        initIcarus();
        talkAbstract = getIntent().getStringExtra("talkAbstract");
        if (!TextUtils.isEmpty(talkAbstract)) {
            icarus.setContent(talkAbstract);
        }

    }

    /**
     * Attaches toolbar TextViews to Icarus under their command names, using the icon font from
     * assets. Plain command buttons come from the name-to-id map and are skipped when the layout
     * lacks the view; HashMap iteration gives them no fixed order. The link, HTML and font-scale
     * buttons also get popovers. The image button is not an Icarus button: it opens the picker for
     * up to 3 images.
     */
    private TextViewToolbar prepareToolbar(TextViewToolbar toolbar, Icarus icarus) {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Simditor.ttf");

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("bold", R.id.button_bold);
        map.put("ol", R.id.button_list_ol);
        map.put("blockquote", R.id.button_blockquote);
        map.put("hr", R.id.button_hr);
        map.put("ul", R.id.button_list_ul);
        map.put("alignLeft", R.id.button_align_left);
        map.put("alignCenter", R.id.button_align_center);
        map.put("alignRight", R.id.button_align_right);
        map.put("italic", R.id.button_italic);
        map.put("indent", R.id.button_indent);
        map.put("outdent", R.id.button_outdent);
        map.put("code", R.id.button_math);
        map.put("underline", R.id.button_underline);
        map.put("strikethrough", R.id.button_strike_through);

        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String name = keys.next();
            TextView button = findViewById(map.get(name));

            if (null == button) {
                continue;
            }
            button.setTypeface(typeFace);
            TextViewButton wrapper = new TextViewButton(button, icarus);
            wrapper.setName(name);
            toolbar.addButton(wrapper);
        }

        // add specified buttons
        TextView button = findViewById(R.id.button_link);
        button.setTypeface(typeFace);
        TextViewButton linkButton = new TextViewButton(button, icarus);
        linkButton.setName("link");
        linkButton.setPopover(new LinkPopoverImpl(button, icarus));
        toolbar.addButton(linkButton);

        TextView imageBtn = findViewById(R.id.button_image);
        imageBtn.setTypeface(typeFace);
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage(3, REQUEST_CODE_CHOOSE);
            }
        });

        button = findViewById(R.id.button_html5);
        button.setTypeface(typeFace);
        TextViewButton textViewButton = new TextViewButton(button, icarus);
        textViewButton.setName("html");
        textViewButton.setPopover(new HtmlPopoverImpl(button, icarus));
        toolbar.addButton(textViewButton);

        button = findViewById(R.id.button_font_scale);
        button.setTypeface(typeFace);
        textViewButton = new FontScaleButton(button, icarus);
        textViewButton.setPopover(new FontScalePopoverImpl(button, icarus));
        toolbar.addButton(textViewButton);
        return toolbar;
    }

    /**
     * Creates the Icarus editor over the WebView with an attribute whitelist for img, iframe and a
     * tags, so inserted or pasted HTML keeps these attributes. The placeholder, paste cleaning,
     * toolbar buttons, CSS and JS are all set up before render(), which loads the editor page into
     * the WebView.
     */
    public void initIcarus() {
        toolbar = new TextViewToolbar();
        Options options = new Options();
        options.addAllowedAttributes("img", Arrays.asList("data-type", "data-id", "class", "src", "alt", "width", "height", "data-non-image"));
        options.addAllowedAttributes("iframe", Arrays.asList("data-type", "data-id", "class", "src", "width", "height"));
        options.addAllowedAttributes("a", Arrays.asList("data-type", "data-id", "class", "href", "target", "title"));
        icarus = new Icarus(this.toolbar, options, this.editor);

        options.setPlaceholder("在这里输入内容");
        options.setCleanPaste(true);
        prepareToolbar(this.toolbar, icarus);

        icarus.loadCSS("file:///android_asset/simditor.css");
        icarus.loadJs("file:///android_asset/simditor.js");
        icarus.render();
    }

    /**
     * Shows the formatting bar only while the WebView has focus and hides it when focus leaves.
     */
    private void initRichEditor() {
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rich_bottom.setVisibility(View.VISIBLE);
                } else {
                    rich_bottom.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Icarus answers getContent asynchronously with a JSON string that is parsed into Html. A null
     * content becomes an empty string, so the caller never receives a null extra. The keyboard is
     * closed and the activity finished only inside the callback, so the screen stays open until
     * the content arrives.
     */
    private void dealwithExit() {
        icarus.getContent(new Callback() {
            @Override
            public void run(String s) {
                Html html = new Gson().fromJson(s, Html.class);
                content = html.getContent();
                if (content == null) {
                    content = "";
                }
                closeSoftKeyInput();
                Intent intent = new Intent();
                intent.putExtra("talkAbstract", content);
                setResult(425, intent);
                finish();
            }
        });

    }

    private void closeSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    private void openSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Below API 23 the picker opens directly. From API 23 both storage read and camera access must
     * be granted; if either is missing, both are requested under code 124 and the picker opens
     * later from onRequestPermissionsResult.
     */
    private void chooseImage(int img_count, int requestCode) {
        closeSoftKeyInput();
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            //验证是否许可权限
            int hasReadAccessPermission = ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasCameraPermission = ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
            if (hasReadAccessPermission != PackageManager.PERMISSION_GRANTED || hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_CODE_NOCOVER);
            } else {
                callGallery(img_count, requestCode);
            }
        } else {
            callGallery(img_count, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_CODE_NOCOVER:
                // The request counts as granted only when the result array is non-empty and every
                // entry is granted; an interrupted request gives an empty array and is treated as
                // denied.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    // Reopens the picker with the same limit of 3 images that the image button
                    // uses.
                    callGallery(3, REQUEST_CODE_CHOOSE);
                } else {
                    hideloadingCustom("你取消了权限,请去设置中打开权限", 3);
                }
                break;

        }
    }

    /**
     * Configures Matisse for JPEG, PNG and GIF with numbered selection up to img_count, plus
     * camera capture whose files are shared through the app's FileProvider authority; results
     * arrive in onActivityResult under requestCode.
     */
    private void callGallery(int img_count, int requestCode) {
        Matisse.from(ReleaseExperienceTalkIntroduceActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)
                .maxSelectable(img_count)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.welvivex.fileprovider"))
                .forResult(requestCode);
    }

    /**
     * Turns one picked image into Base64 JPEG text: reads the EXIF rotation from the file path,
     * decodes the bitmap from the URI and rotates it upright. A null bitmap shows an error and
     * yields an empty string. insertImagesSync calls this on an IO thread.
     */
    public String getImgBase64Str(Uri imageUri, String imgpath) {
        int degree = CommonMethod.readPictureDegree(imgpath);
        Bitmap b = PhotoUtils.getBitmapFromUri(imageUri, ReleaseExperienceTalkIntroduceActivity.this);
        Bitmap bitmap = CommonMethod.rotaingImageView(degree, b);
        if (bitmap == null) {
            hideloadingCustom("您选择的图片有问题", 3);
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        // Quality 100 is tried first; each loop pass lowers options by 10 before compressing, so
        // the qualities tried are 100, then 80, 70 and so on down to 10.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int length = baos.toByteArray().length;
        // lower the JPEG quality step by step while the image is larger than 1 MB
        while ((length / 1024 > 1024) && options >= 20) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            length = baos.toByteArray().length;
        }
        byte[] bytes = baos.toByteArray();
        // With DEFAULT flags the encoder inserts line breaks into the output, every 76 characters.
        dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT);
        // The bitmap is recycled here because only the encoded string is kept.
        bitmap.recycle();
        return dataUrl;
    }

    /**
     * On an IO thread, encodes every picked image in picker order and emits one string per image,
     * pairing uris and paths by index. Each string reaches presenter.upLoadImg on the main thread,
     * so there is one upload per image and each success inserts its own img tag. Any exception
     * ends the stream through onError with a generic message.
     */
    private void insertImagesSync(final Intent data, final String imgPath) {
        showloadingCustom("正在上传图片,请您耐心等待", 5);
        subsInsert =
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            editor.measure(0, 0);
                            List<Uri> uris = Matisse.obtainResult(data);
                            List<String> paths = Matisse.obtainPathResult(data);
                            for (int i = 0; i < uris.size(); i++) {
                                subscriber.onNext(getImgBase64Str(uris.get(i), paths.get(i)));
                            }
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }

                    }
                })
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideloadingCustom("您选择的图片有问题", 3);
                    }

                    @Override
                    public void onNext(String imagePath) {
                        presenter.upLoadImg(imagePath);
                    }
                });
    }

    /**
     * Touch Y at ACTION_DOWN and the latest Y during ACTION_MOVE, compared at ACTION_UP to tell a
     * tap from a scroll.
     */
    float y;
    float m_y;

    // a tap without much vertical movement over the editor opens the soft keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event still goes to super; opening the keyboard on ACTION_UP is only a side
        // effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                m_y = y;
                break;
            case MotionEvent.ACTION_MOVE:
                m_y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // More than 100 pixels between the down Y and the last move Y counts as a scroll,
                // so the keyboard is left alone. For example, a down at 300 and a last move at 450
                // skips it, while a last move at 350 goes on to the editor check.
                if (Math.abs(m_y - y) > 100) {
                    return super.dispatchTouchEvent(event);
                }
                if (isOpenInput(editor, event)) {
                    editor.requestFocus();
                    editor.findFocus();
                    openSoftKeyInput();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true for a WebView whenever the touch point lies right of and below the view's
     * top-left corner in window coordinates; only those two edges take part in the test, and any
     * other view type gives false.
     */
    public boolean isOpenInput(View v, MotionEvent event) {
        if (null != v && v instanceof WebView) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1];

            if (event.getX() > left && event.getY() > top) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        dealwithExit();
    }

    /**
     * Cancels a pending encoding run so its callbacks do not reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (subsInsert != null && !subsInsert.isUnsubscribed()) {
            subsInsert.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Only a successful picker return with data starts image insertion; a cancelled picker leaves
     * the editor unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                insertImagesSync(data, Matisse.obtainPathResult(data).get(0));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_toolbar_save:
                dealwithExit();
                break;
        }
    }

    /**
     * The price, cover, save, draft and recording callbacks of the shared view interface are empty
     * here; only the image upload results affect this screen.
     */
    @Override
    public void getTalkPriceSuccess(TalkPriceBean bean) {

    }

    @Override
    public void getTalkPriceFail(int errorCode, String error) {

    }

    @Override
    public void getTalkPriceError() {

    }

    @Override
    public void upLoadCoverImgSuccess(UpLoadCoverImgBean bean) {

    }

    @Override
    public void upLoadCoverImgFail(int errorCode, String error) {

    }

    @Override
    public void upLoadCoverImgError() {

    }

    /**
     * The uploaded path from bean.getData() is appended to a fixed image host prefix and inserted
     * at the cursor as an img tag followed by a line break. A null bean only clears the loading
     * state.
     */
    @Override
    public void upLoadImgSuccess(UploadImgBean bean) {
        hideloading();
        if (bean != null) {
            String src = "<img src=https://img-bucket.example" + bean.getData() + "></img></br>";
            icarus.insertHtml(src);
            editor.findFocus();
        }
    }

    /**
     * Failure and error show the same retry message and leave the editor unchanged.
     */
    @Override
    public void upLoadImgFail(int errorCode, String error) {
        hideloadingCustom("上传图片失败,请重试", 3);
    }

    @Override
    public void upLoadImgError() {
        hideloadingCustom("上传图片失败,请重试", 3);
    }

    @Override
    public void addTalkInfoSuccess(SaveTalkBean bean) {

    }

    @Override
    public void addTalkInfoFail(int errorCode, String error) {

    }

    @Override
    public void addTalkInfoError() {

    }

    @Override
    public void editTalkInfoSuccess(SaveTalkBean bean) {

    }

    @Override
    public void editTalkInfoFail(int errorCode, String error) {

    }

    @Override
    public void editTalkInfoError() {

    }

    @Override
    public void addDrafts(boolean flag) {

    }

    @Override
    public void updateDrafts(boolean flag) {

    }

    @Override
    public void getRecordJsonData(String jsonData) {

    }

    @Override
    public void updateRecordJsonData(boolean flag) {

    }
}
