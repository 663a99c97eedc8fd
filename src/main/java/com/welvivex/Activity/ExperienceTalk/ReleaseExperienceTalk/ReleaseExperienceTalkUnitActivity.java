/*
 * Lets the user edit the list of section titles for a talk. The titles and talkId arrive in the
 * start Intent, an AddUnitAdapter shows one row per title, and the add button appends a blank row.
 * Leaving by toolbar navigation, the save button or the system back key returns the adapter's
 * current titles to the caller with result code 525. The screen also keeps a
 * TalkRecordAndImgJsonDataBean loaded through the presenter. Its pptAndRecords list is kept
 * index-aligned with the titles, so deleting a title also removes that title's records, and the
 * updated JSON is written back.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.AddUnitAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.TalkRecordAndImgJsonDataBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.view.dialog.NoticeDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建经验分享
 * 上传目录名称
 */
public class ReleaseExperienceTalkUnitActivity extends BaseActivity<ReleaseExperienceTalkPresenter> implements RVOnItemOnClick, ReleaseExperienceTalkView, View.OnClickListener {
    TextView txt_toolbar_title, add_btn, txt_toolbar_save;
    RecyclerView unit_rv;
    Toolbar common_toolbar;
    NestedScrollView scroll_view;

    /**
     * Starts at the number of incoming titles, is handed to the adapter as its initial row count,
     * and goes up by one for each added row.
     */
    private int num = 0;
    private ArrayList<String> titleList;
    private AddUnitAdapter adapter;
    /**
     * Holds one list of records per title, in title order. It is created empty in initView, then
     * filled or replaced by getRecordJsonData.
     */
    private TalkRecordAndImgJsonDataBean talkRecordAndImgJsonDataBean;
    /**
     * Falls back to 0 when the Intent carries no talkId.
     */
    private int talkId;

    /**
     * Starts the screen for a result with request code 123; the caller reads the titles back from
     * the 525 result.
     */
    public static void start(Activity context, ArrayList<String> titleList, int talkId) {
        Intent starter = new Intent(context, ReleaseExperienceTalkUnitActivity.class);
        starter.putStringArrayListExtra("titleList", titleList);
        starter.putExtra("talkId",talkId);
        context.startActivityForResult(starter,123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience_talk_unit;
    }

    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        unit_rv = findViewById(R.id.unit_rv);
        add_btn = findViewById(R.id.add_btn);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        scroll_view = findViewById(R.id.scroll_view);

        txt_toolbar_save.setOnClickListener(this);
        add_btn.setOnClickListener(this);
        setSupportActionBar(common_toolbar);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The titles returned to the caller are read from the adapter at the moment the
                // screen is left.
                titleList = adapter.geTitleList();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("titleList",titleList);
                setResult(525,intent);
                finish();
            }
        });
        txt_toolbar_title.setText("添加目录");
        txt_toolbar_save.setVisibility(View.VISIBLE);
        txt_toolbar_save.setText("完成");

        //获取传入的值
        titleList = getIntent().getStringArrayListExtra("titleList");
        talkId = getIntent().getIntExtra("talkId", 0);

        // Captures the starting title count before any rows are added.
        num = titleList.size();
        // Must exist before selectTalkJsonData runs below, because when no JSON is stored,
        // getRecordJsonData fills this instance instead of creating a new one.
        talkRecordAndImgJsonDataBean = new TalkRecordAndImgJsonDataBean();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //重写该方法返回false，表示不需要RecyclerView自己滑动
                return false;
            }

            // Gives each row full width and content height.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return lp;
            }
        };

        // This activity is also passed as the RVOnItemOnClick that receives row taps for deletion.
        adapter = new AddUnitAdapter(this, num, titleList, this);
        unit_rv.setAdapter(adapter);
        unit_rv.setLayoutManager(linearLayoutManager);

        //获取到recordJsonData 如果没有则新建一个
        presenter.selectTalkJsonData(this,talkId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_btn:
                titleList = adapter.geTitleList();
                //判断ed里有无值
                if (titleList.size() > 0){
                    // A new row is refused while the last title is still empty. For example,
                    // ["Intro", ""] shows the notice and adds nothing, while an empty list always
                    // allows the first add.
                    if (TextUtils.isEmpty(titleList.get(titleList.size() - 1))){
                        hideloadingCustom("您还没有输入已添加的小节标题", 3);
                        return;
                    }
                }
                num++;
                // Appends to the list the adapter just returned, then tells the adapter about only
                // the new last position, so existing rows are not rebound.
                titleList.add("");
                adapter.notifyItemInserted(titleList.size() - 1);
                scroll_view.smoothScrollTo(0,60);

                break;
            case R.id.txt_toolbar_save:
                // Performs the same hand-back as toolbar navigation and onBackPressed: result 525
                // carrying the adapter's titles.
                titleList = adapter.geTitleList();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("titleList",titleList);
                setResult(525,intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        titleList = adapter.geTitleList();
        // The result has to be set before super.onBackPressed finishes the activity, or it would
        // not reach the caller.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("titleList",titleList);
        setResult(525,intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void RvOnItemClick(int index) {
        // Every row tap from the adapter is treated as a delete request for that index.
        showDelDialog(index);
    }

    /**
     * 删除dialog
     */
    private void showDelDialog(final int index) {
        final NoticeDialog noticeDialog = new NoticeDialog(this, "你确定要删除这个目录吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {

            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                // Removes the title first, then the record list at the same index, so later titles
                // keep their own records. The size check skips a record entry that doesn't exist:
                // with 3 titles but 2 record lists, deleting index 2 changes only the titles.
                titleList.remove(index);
                //去掉长度
                if (talkRecordAndImgJsonDataBean != null){
                    if (talkRecordAndImgJsonDataBean.getPptAndRecordsBeans().size() > index){
                        talkRecordAndImgJsonDataBean.getPptAndRecordsBeans().remove(index);
                    }
                }

                // The whole bean is reserialized and saved under talkId, so the stored JSON also
                // drops the deleted section.
                String recordJsonData = new Gson().toJson(talkRecordAndImgJsonDataBean);
                presenter.updateRecordJsonData(ReleaseExperienceTalkUnitActivity.this,recordJsonData,talkId);

                // A full refresh is used because every row after index moves up by one.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    /**
     * These network callbacks are required by ReleaseExperienceTalkView but left empty, because
     * this screen only uses the record-JSON calls.
     */
    @Override
    public void upLoadCoverImgSuccess(UpLoadCoverImgBean responds) {

    }

    @Override
    public void upLoadCoverImgFail(int code, String error) {

    }

    @Override
    public void upLoadCoverImgError() {

    }

    @Override
    public void getTalkPriceSuccess(TalkPriceBean responds) {

    }

    @Override
    public void getTalkPriceFail(int code, String error) {

    }

    @Override
    public void getTalkPriceError() {

    }

    @Override
    public void upLoadImgSuccess(UploadImgBean responds) {

    }

    @Override
    public void upLoadImgFail(int code, String error) {

    }

    @Override
    public void upLoadImgError() {

    }

    @Override
    public void addTalkInfoSuccess(SaveTalkBean responds) {

    }

    @Override
    public void addTalkInfoFail(int code, String error) {

    }

    @Override
    public void addTalkInfoError() {

    }

    @Override
    public void addDrafts(boolean addDrafts) {
    }

    @Override
    public void updateDrafts(boolean addDrafts) {

    }

    @Override
    public void getRecordJsonData(String jsonData) {
        //解析出来存放
        if (!TextUtils.isEmpty(jsonData)){
            // Stored JSON replaces the empty bean created in initView.
            talkRecordAndImgJsonDataBean = new Gson().fromJson(jsonData,TalkRecordAndImgJsonDataBean.class);
        }else {
            // With nothing stored, one empty record list is made per current title, so 3 titles
            // give [[],[],[]]. This keeps the bean aligned with titleList for later deletes.
            List ls = new ArrayList<>();
            for (int i = 0;i<titleList.size();i++){
                List records = new ArrayList<>();
                ls.add(records);

            }
            talkRecordAndImgJsonDataBean.setPptAndRecordsBeans(ls);
        }
    }

    @Override
    public void updateRecordJsonData(boolean updateRecord) {

    }

    @Override
    public void editTalkInfoSuccess(SaveTalkBean responds) {

    }

    @Override
    public void editTalkInfoFail(int code, String error) {

    }

    @Override
    public void editTalkInfoError() {

    }
}
