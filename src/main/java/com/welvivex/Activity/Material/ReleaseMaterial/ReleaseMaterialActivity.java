/*
 * Runs the first step of publishing or re-editing a material, where the user enters a title and a
 * detail text. The launch type picks the mode. In re-edit mode the intent extras fill the fields
 * and are held in fields. Save checks both inputs and forwards them, plus any carried re-edit
 * data, to ReleaseMaterialStep2Activity. onActivityResult closes this screen based on the result
 * code that comes back.
 */
package com.welvivex.Activity.Material.ReleaseMaterial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.constant.Constant;
import com.welvivex.utils.ToastUtils;

public class ReleaseMaterialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code that only finishes this screen, without setting a result of its own.
     */
    public static final int FINISH = 0xbe;
    TextView txt_toolbar_title, txt_toolbar_save;
    ImageView txt_toolbar_image;
    Toolbar common_toolbar;
    EditText add_title_edit, add_detail_edit;


    /**
     * Holds RELEASE or REEDIT from the launch intent, and later picks which step-2 starter save
     * uses.
     */
    private int type;//0：第一次  999：重新编辑

    public static final int RELEASE = 0;//首次发布资料
    public static final int REEDIT = 999;
    private int category_type;//分类type
    private String abstracts;//摘要
    private double price;//价格
    private String coverStr;//封面图片链接
    private int datumId;
    private String title;
    private String datumUrl;
    private String imgsStr;
    private int sum_count;
    private int isFreeShipping;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ReleaseMaterialActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Carries every existing field of the material so step 2 can receive them unchanged; this
     * screen edits only title and abstracts.
     */
    public static void startReEdit(Context context, int datumId, int type, String title, String abstracts, String imgsStr, int category_type, String coverStr, double price, int sum_count, int isFreeShipping, String datumUrl) {
        Intent intent = new Intent(context, ReleaseMaterialActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("datumId", datumId);
        intent.putExtra("title", title);
        intent.putExtra("abstracts", abstracts);
        intent.putExtra("imgsStr", imgsStr);
        intent.putExtra("category_type", category_type);
        intent.putExtra("coverStr", coverStr);
        intent.putExtra("price", price);
        intent.putExtra("sum_count", sum_count);
        intent.putExtra("isFreeShipping", isFreeShipping);
        intent.putExtra("datumUrl", datumUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_material;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        txt_toolbar_image = findViewById(R.id.txt_toolbar_image);
        common_toolbar = findViewById(R.id.common_toolbar);
        add_title_edit = findViewById(R.id.add_title_edit);
        add_detail_edit = findViewById(R.id.add_detail_edit);

        txt_toolbar_title.setOnClickListener(this);
        txt_toolbar_save.setOnClickListener(this);
        txt_toolbar_image.setOnClickListener(this);
        common_toolbar.setOnClickListener(this);
        findViewById(R.id.release_material_notify).setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which is RELEASE.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case RELEASE:

                break;
            // Only re-edit reads the extras and pre-fills the two edit boxes; the other fields are
            // passed on to step 2 untouched.
            case REEDIT:
                datumId = intent.getIntExtra("datumId", 0);
                category_type = intent.getIntExtra("category_type", 0);
                sum_count = intent.getIntExtra("sum_count", 0);
                isFreeShipping = intent.getIntExtra("isFreeShipping", 0);
                price = intent.getDoubleExtra("price", 0);
                title = intent.getStringExtra("title");
                datumUrl = intent.getStringExtra("datumUrl");
                abstracts = intent.getStringExtra("abstracts");
                imgsStr = intent.getStringExtra("imgsStr");
                coverStr = intent.getStringExtra("coverStr");

                add_title_edit.setText(title);
                add_detail_edit.setText(abstracts);
                break;
        }

        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("设置资料");

        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When the detail box can scroll, the parent is told not to intercept touches, so the text
        // scrolls instead of the page. On ACTION_UP interception is allowed again. Returning false
        // leaves the event to the EditText's normal handling.
        add_detail_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.add_detail_edit) {
                    if (canVerticalScroll(add_detail_edit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Trims before checking, so text that is only whitespace counts as empty and shows the
     * matching toast.
     */
    public boolean checkEveryEdit() {
        if (TextUtils.isEmpty(add_title_edit.getText().toString().trim()) || add_title_edit == null) {
            ToastUtils.showSingleToast("你还未输入标题呦~");
            return false;
        }
        if (TextUtils.isEmpty(add_detail_edit.getText().toString().trim()) || add_detail_edit == null) {
            ToastUtils.showSingleToast("你还未输入详情呦~");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_material_notify://发布资料须知
                WebViewActivity.startAction(this, -1, "发布资料须知", Constant.WELVIVEX_SERVICERS_URL + "/appDatumAbstract.aspx");
                break;
            case R.id.txt_toolbar_save:
                if(checkEveryEdit()){
                    // The untrimmed text is forwarded, so leading and trailing spaces reach step
                    // 2.
                    String title = add_title_edit.getText().toString();
                    String abstracts = add_detail_edit.getText().toString();
                    // A type that is neither RELEASE nor REEDIT passes validation but opens
                    // nothing.
                    if(type==RELEASE) {
                        ReleaseMaterialStep2Activity.start(ReleaseMaterialActivity.this, title, abstracts, type);

                    }else if(type==REEDIT){
                        ReleaseMaterialStep2Activity.startReEdit(ReleaseMaterialActivity.this, datumId,type, title, abstracts, imgsStr, category_type, coverStr, price, sum_count, isFreeShipping, datumUrl);
                    }
                }
                break;

        }
    }

    /**
     * Compares the content height with the visible height minus the top and bottom padding.
     * Example: layout 600, view 300, padding 20 and 20 gives an extent of 260 and a difference of
     * 340. At scrollY 0 the check 0 < 339 is true. When the content is shorter, e.g. a layout of
     * 100, the difference is -160 and 0 < -161 is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // An exact fit means there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. REEDIT is passed up to this screen's caller
        // before finishing, while FINISH only closes this screen.
        switch (resultCode){
            case REEDIT:
                setResult(REEDIT);
                finish();
                break;
            case FINISH:
                finish();
                break;

        }
    }
}
