/*
 * Shows one exam reference: its author, price, tags and chapter list, with actions to buy it,
 * share it, open the author's page, and for its owner edit or delete it. initView reads the exam
 * id and starts the load. getExamInfo fills the header, then calls getCategory, which fills the
 * chapter list and ends the loading state. The loaded fields (userId, isBuy, status, title, price,
 * coverImg) drive the later clicks: the toolbar button, the popup menu, the pay screen and
 * sharing. Returning from another screen with result code 3 reloads everything.
 */
package com.welvivex.Activity.exam;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.bean.ExamInfoBean;
import com.welvivex.bean.ExamInfoCategoryBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.dataBase.ExamDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.InfoWordWrapView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the chapter adapter's item-click listener and as the click listener for the toolbar
 * action, author block and buy button.
 */
public class ExamInfoActivity extends BaseActivity implements RVOnItemOnClick, View.OnClickListener {


    /**
     * Intent extra key written by both startAction overloads and read in initView; when the extra
     * is missing, examId falls back to 0.
     */
    public static final String EXAMID = "examId";


    CircleImageView iv_head_img;
    TextView tv_user_name;
    TextView tv_department;
    TextView exam_title;
    RecyclerView category_rg;
    SmartRefreshLayout smartRefresh;
    ConstraintLayout constr_personal;
    View txt_toolbar_image_ll;
    ImageView txt_toolbar_image;
    Toolbar common_toolbar;
    View nestedScrollView_all;
    InfoWordWrapView word_wrap_view;
    TextView button_buy;
    /**
     * The same list instance is handed to the adapter, so it is filled in place on each load.
     */
    private List<ExamInfoCategoryBean.DataBean> list;
    private ExamCategoryAdapter examCategoryAdapter;
    /**
     * Author id from the last response; compared with the logged-in id and passed to the personal
     * page.
     */
    private int userId;
    private int examId;
    /**
     * 1 means the current user has bought this exam; any other value shows the buy button.
     */
    private int isBuy;
    private String coverImg;
    private int price;

    /**
     * Plain start, used when the caller needs no result back.
     */
    public static void startAction(Context context, int examId) {
        Intent intent = new Intent(context, ExamInfoActivity.class);
        intent.putExtra(EXAMID, examId);
        context.startActivity(intent);
    }

    /**
     * Starts with request code 123 so the calling activity can see RESULT_OK after this exam is
     * deleted.
     */
    public static void startAction(Activity context, int examId) {
        Intent intent = new Intent(context, ExamInfoActivity.class);
        intent.putExtra(EXAMID, examId);
        context.startActivityForResult(intent, 123);
    }


    /**
     * Order matters: examId must be read and the list and adapter created before getExamInfo,
     * because its success path ends in getCategory, which fills that list and adapter.
     */
    @Override
    public void initView() {
        word_wrap_view = findViewById(R.id.word_wrap_view);
        iv_head_img = findViewById(R.id.iv_head_img);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_department = findViewById(R.id.tv_department);
        exam_title = findViewById(R.id.exam_title);
        category_rg = findViewById(R.id.category_rg);
        smartRefresh = findViewById(R.id.smartRefresh);
        constr_personal = findViewById(R.id.constr_personal);
        txt_toolbar_image_ll = findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image = findViewById(R.id.txt_toolbar_image);
        common_toolbar = findViewById(R.id.common_toolbar);
        nestedScrollView_all = findViewById(R.id.nestedScrollView_all);
        button_buy = findViewById(R.id.button_buy);
        txt_toolbar_image_ll.setOnClickListener(this);
        button_buy.setOnClickListener(this);
        constr_personal.setOnClickListener(this);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_image_ll.setVisibility(View.VISIBLE);
        examId = getIntent().getIntExtra(EXAMID, 0);
        initRefreshAndLoadMore();
        initRecyclerView();
        // The loading dialog stays up until getCategory succeeds or either request reports a
        // failure.
        showloading();
        getExamInfo();

    }

    /**
     * The adapter is built with isBuy still at its default of 0; the loaded value only reaches it
     * later through refreshData.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Nested scrolling is off so the list moves with the enclosing scroll content instead of
        // scrolling on its own.
        category_rg.setNestedScrollingEnabled(false);
        category_rg.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        examCategoryAdapter = new ExamCategoryAdapter(this, isBuy, list, this);
        category_rg.setAdapter(examCategoryAdapter);
    }

    private void initRefreshAndLoadMore() {
        // Only pull-to-refresh is enabled; each refresh reruns the full two-request load.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExamInfo();
            }
        });
    }

    /**
     * Posts the exam id to the info endpoint and, on success, stores the fields later clicks
     * depend on before chaining to the chapter request.
     */
    private void getExamInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("examReferenceId", examId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceInfo";

        new Httphelper<ExamInfoBean>(new Httplistener<ExamInfoBean>() {
            @Override
            public void onSuccess(ExamInfoBean examInfoBean) {
                userId = examInfoBean.getData().getUserId();
                isBuy = examInfoBean.getData().getIsBuy();
                coverImg = examInfoBean.getData().getCoverImg();
                // Formats the whole-number price with two decimals, for example 15 becomes 15.00,
                // which is shown after the currency sign on the buy button.
                DecimalFormat df = new DecimalFormat("0.00");
                String buyStr = df.format(examInfoBean.getData().getPrice());
                if (isBuy == 1) {
                    button_buy.setVisibility(View.GONE);

                } else {
                    button_buy.setVisibility(View.VISIBLE);
                    button_buy.setText("¥" + buyStr + "购买");
                }
                // title is also used as the share title and is passed to the pay screen.
                title = examInfoBean.getData().getTitle();
                price = examInfoBean.getData().getPrice();
                status = examInfoBean.getData().getStatus();
                exam_title.setText(title);
                Imagehelper.getInstance().settingWithPath(ExamInfoActivity.this, examInfoBean.getData().getUserPhoto()).toImageView(iv_head_img);
                tv_user_name.setText(examInfoBean.getData().getUserName());
                tv_department.setText(CommonMethod.getGradeInfo(
                        examInfoBean.getData().getUserSchool(),
                        examInfoBean.getData().getUserDepartment(),
                        examInfoBean.getData().getUserGrade() + "",
                        examInfoBean.getData().getUserEducation()));

                // The logged-in user's id is read from shared preferences under the key ID.
                int loginUserId = SharedPreferencesUtil.getInstance().getInt("ID");
                // Only the owner of an unpublished exam (status other than 1) gets the more icon
                // and the popup menu; a published own exam and anyone else's exam get the share
                // icon.
                if (userId == loginUserId) {
                    txt_toolbar_image.setImageResource(R.drawable.more_icon);
                    isOwnerOrOther = true;
                    if (status == 1) {
                        txt_toolbar_image.setImageResource(R.drawable.share);
                        isOwnerOrOther = false;
                    }
                } else {
                    txt_toolbar_image.setImageResource(R.drawable.share);
                    isOwnerOrOther = false;

                }


                // Old tag views are removed first, so a pull-to-refresh does not add the same tags
                // again.
                if (word_wrap_view.getChildCount() > 0)
                    word_wrap_view.removeAllViews();
                List<ExamInfoBean.DataBean.TagsBean> tags = examInfoBean.getData().getTags();
                // Each tag becomes a small styled TextView added to the wrapping tag layout.
                for (int i = 0; i < tags.size(); i++) {
                    TextView timeView = new TextView(ExamInfoActivity.this);
                    timeView.setBackgroundResource(R.drawable.bg_exam_tag);
                    timeView.setTextColor(Color.parseColor("#FFFF8F0A"));
                    timeView.setTextSize(12);
                    timeView.setText(tags.get(i).getName());
                    word_wrap_view.addView(timeView);

                }


                // The refresh spinner is left running here; getCategory's callbacks finish it.
                getCategory();
            }

            @Override
            public void onFail(int errorno, String strerror) {
                // On failure the chapter request is skipped, so the spinner and loading dialog are
                // closed here.
                smartRefresh.finishRefresh();
                hideloadingCustom(strerror, 3);
            }

            @Override
            public void onError() {
                smartRefresh.finishRefresh();
                hideloadingCustom("加载失败,请重试", 3);
            }

        }, ExamInfoBean.class).getAsynHttp(url, jsonObject.toString());

    }

    /**
     * Loads the chapter list for the same exam id; it runs only after a successful info response.
     */
    private void getCategory() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("examReferenceId", examId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceChapterList";

        new Httphelper<ExamInfoCategoryBean>(new Httplistener<ExamInfoCategoryBean>() {
            @Override
            public void onSuccess(ExamInfoCategoryBean examInfoCategoryBean) {
                smartRefresh.finishRefresh();
                hideloading();
                nestedScrollView_all.setVisibility(View.VISIBLE);
                // Clearing before addAll replaces the chapters instead of appending to the last
                // load; refreshData also passes the freshly loaded isBuy.
                list.clear();
                list.addAll(examInfoCategoryBean.getData());
                examCategoryAdapter.refreshData(isBuy, list);

            }

            @Override
            public void onFail(int errorno, String strerror) {
                hideloadingCustom(strerror, 3);
                smartRefresh.finishRefresh();
            }

            @Override
            public void onError() {
                smartRefresh.finishRefresh();
                hideloadingCustom("加载失败,请重试", 3);
            }

        }, ExamInfoCategoryBean.class).getAsynHttp(url, jsonObject.toString());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_info;
    }

    /**
     * The clicked chapter position is passed unchanged to the player screen with the exam id.
     */
    @Override
    public void RvOnItemClick(int position) {
        ExamPlayActivity.startAction(this, examId, position);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_toolbar_image_ll:
                // isOwnerOrOther was set from the last info response; before any response it is
                // false, so a click shares.
                if (isOwnerOrOther)
                    initPopMenu();
                else
                    shareTo();
                break;
            case R.id.constr_personal:
                PresonalPageActivity.startAction(this, userId);
                break;
            case R.id.button_buy:
                // Passes the title, price and cover image from the last successful info load to
                // the pay screen.
                ExamPayActivity.startAction(this, examId, title, price, coverImg);
                break;


        }

    }

    /**
     * 获取权限
     */
    private void getPermiss() {
        //获取权限（如果没有开启权限，会弹出对话框，询问是否开启权限）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this only starts the permission request under code 123; the call
            // returns at once, and shareTo goes on to open the share panel without waiting for the
            // user's answer.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            }, 123);
        }
    }

    /**
     * Builds a web link carrying examId, with the loaded title, a fixed thumbnail and a fixed
     * description, and opens the share library's panel limited to five platforms.
     */
    private void shareTo() {
        getPermiss();

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a completed share is logged; start, error and cancel do nothing.
                Log.e("share", "" + platform.toString());

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        //分享的网页地址
        UMWeb web = new UMWeb("http://mobile.exam-share.example/examReferenceInfo.html?id=" + examId);

        //设置缩略图
        UMImage thumb = new UMImage(this, "https://img.exam-share.example/upload/photo/logo.png");
        //设置分享出去的标题
        web.setTitle(title);
        //设置预览图
        web.setThumb(thumb);
        //设置分享内容的描述
        web.setDescription("看看这个考情内参");

        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();

    }

    /**
     * Kept as a field so the menu's item listeners can dismiss it.
     */
    private PopupWindow popupWindow;
    private boolean isOwnerOrOther;//true:拥有者，否则其他人
    private int status = 0;//草稿、审核中0；发布1
    private String title;
    /**
     * Filled by isHasLocal with the locally stored draft; the edit item reads it on click.
     */
    private ExamDraftsBean examDraftsBean;

    /**
     * Builds the owner menu each time it is opened: edit and its divider are hidden by default and
     * share shows only for a published exam.
     */
    private void initPopMenu() {
        View popView = getLayoutInflater().inflate(R.layout.owner_exam_more_pop, null, false);
        TextView edit = popView.findViewById(R.id.owner_more_pop_edit);
        View cutLine = popView.findViewById(R.id.cut_line1);
        TextView del = popView.findViewById(R.id.owner_more_pop_del);
        TextView share = popView.findViewById(R.id.owner_more_pop_share);
        TextView close = popView.findViewById(R.id.owner_more_pop_close);
        edit.setVisibility(View.GONE);
        cutLine.setVisibility(View.GONE);

        if (status != 1) {
            share.setVisibility(View.GONE);
        }
        // Edit appears only for status 0 with a local draft that has a title; because of the
        // short-circuit, isHasLocal runs only when status is 0, and in every case where edit is
        // visible it has already set examDraftsBean.
        if (status == 0 && isHasLocal()) {
            edit.setVisibility(View.VISIBLE);
            cutLine.setVisibility(View.VISIBLE);
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the first release step with the draft's stored ids, names and modify
                // time so the user can edit it.
                int id = examDraftsBean.getExamId();
                String examName = examDraftsBean.getTitle();
                String schoolId = examDraftsBean.getSchoolIds();
                String schoolName = examDraftsBean.getSchools();
                String departmentId = examDraftsBean.getDepartmentIds();
                String departmentName = examDraftsBean.getDepartments();
                String updateTime = examDraftsBean.getModifyTime();
                ReleaseExamStepOneActivity.startActionForReEdit(ExamInfoActivity.this, id, examName, schoolName, schoolId, departmentName, departmentId, updateTime);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the confirm dialog opens, which also restores the
                // window alpha.
                popupWindow.dismiss();
                showDelDialog();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is 30% of the screen width, for example 324 px on a 1080 px wide screen.
        popupWindow = new PopupWindow(popView, (int) (ScreenUtils.getScreenWidth() * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is shown and the window dimmed to 0.7 alpha only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAsDropDown(txt_toolbar_image_ll, 23, 0, 5);

            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }
        // The dismiss listener always sets the window alpha back to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 triggers a reload; other results, including RESULT_OK, are ignored
        // here.
        if (resultCode == 3) {
            showloading();
            getExamInfo();
        }

    }

    /**
     * Looks up the local draft for examId and keeps it in examDraftsBean; a draft counts as
     * present only when its title is non-empty.
     */
    private boolean isHasLocal() {
        ExamDAO examDAO = new ExamDAO(this);
        examDraftsBean = examDAO.selectExamById(examId);
        if (examDraftsBean.getTitle() == null || TextUtils.isEmpty(examDraftsBean.getTitle()))
            return false;
        else
            return true;
    }

    /**
     * Asks for confirmation; deleteExam runs only after the yes button, and either button closes
     * the dialog.
     */
    private void showDelDialog() {

        NoticeDialog noticeDialog = new NoticeDialog(this, "你确定要删除这个考情内参吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                deleteExam();
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();

    }

    /**
     * Posts the exam id to the delete endpoint; the response is parsed with the chapter-list bean
     * type and its content is not read.
     */
    private void deleteExam() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("examReferenceId", examId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/DeleteExamReferenceList";

        new Httphelper<ExamInfoCategoryBean>(new Httplistener<ExamInfoCategoryBean>() {
            @Override
            public void onSuccess(ExamInfoCategoryBean examInfoCategoryBean) {
                // RESULT_OK is set and the screen closed only after the success tip is dismissed,
                // so the caller sees the result when this screen returns.
                hideloadingCustomWithDismiss("删除成功", 2, new TipLoadDialog.DismissListener() {
                    @Override
                    public void onDimissListener() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onFail(int errorno, String strerror) {
                // On either failure path the screen stays open with a failure tip, so the user can
                // try again.
                hideloadingCustom("删除失败", 3);
            }

            @Override
            public void onError() {
                hideloadingCustom("删除失败", 3);
            }

        }, ExamInfoCategoryBean.class).getAsynHttp(url, jsonObject.toString());
    }

}
