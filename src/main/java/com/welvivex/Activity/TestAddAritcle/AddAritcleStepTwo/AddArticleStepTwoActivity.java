/*
 * Second step of publishing an article, where the user picks a category and then sends the
 * article. initView reads the article fields from the launch intent, loads the note categories
 * into a three-column grid and preselects the first one. Tapping a category changes the shared
 * categoryId, and the toolbar save button calls releashNote, which asks the presenter for a save,
 * an edit or a special-note request depending on the type extra. The presenter's callbacks close
 * the dialog, delete the local draft where that applies, set a result code for the caller and
 * finish. A saved note that comes back with a red envelope first shows a popup.
 */
package com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.R;
import com.welvivex.adapter.AddAritcleNoteCateAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.EditNoteBean;
import com.welvivex.bean.NoteCategoryList;
import com.welvivex.bean.SaveNoteBean;
import com.welvivex.bean.SaveSpecialNoteBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.popup.RedEnvolopePopupWindow;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.List;

public class AddArticleStepTwoActivity extends BaseActivity<AddArticleStepTwoPresenter> implements AddArticleStepTwoView,
        RVOnItemOnClickWithType {

    /**
     * Values of the type extra that releashNote switches on; 4 means drafts mode, which chooses
     * between an edit and a new save based on noteId.
     */
    public static final int SAVE_NOTE_CODE=1;
    public static final int EDIT_NOTE_CODE=2;
    public static final int SPE_NOTE_CODE=3;
    public static final int SAVE_NOTE_DRAFTS_CODE=4;

    TextView txtToolbarTitle;
    Toolbar commonToolbar;
    RecyclerView recyclervie;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView txt_toolbar_save;
    ConstraintLayout all;

    private static final String TYPE="type";
    private static final String NOTE_ID="note_id";
    private static final String TITLE="title";
    private static final String TOPIC_ID="topic_id";
    private static final String COVER_URL="cover_url";
    private static final String CONTENT_INFO="content_info";
    private static final String TIME="time";

    /**
     * Article data copied from the startAction extras; it goes unchanged into every publish
     * request and into the drafts record.
     */
    private String title;
    private String content;
    private String coverUrl;
    private String time;

    /**
     * noteId stays 0 when no note id extra is given, and releashNote reads 0 in drafts mode as a
     * new note.
     */
    private int noteId=0;
    private int topicId=0;
    private int userId=0;
    private int type=0;
    /**
     * startAction uses this request code, so the caller should match the RESULT_ codes below
     * against it.
     */
    public static final int REQUEST_CODE=341;
    public static final String NOTE_ID_RESULT="note_id";
    /**
     * Result codes set before finishing: to-detail after a plain save, to-close after an edit,
     * to-topic after a special note.
     */
    public static final int RESULT_TODETAIL_CODE= 342;
    public static final int RESULT_TOCLOSE_CODE=343;
    public static final int RESULT_TOTOPIC_CODE=344;
    public static final int RESULT_TODRAFTS_CODE=345;
    private AddAritcleNoteCateAdapter addAritcleNoteCateAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<NoteCategoryList.DataBean> list_note_cate_title;
    /**
     * Selected category id, sent as categoryId with every publish; it stays 0 until categories
     * load or one is tapped.
     */
    private int categoryId=0;
    /**
     * Set only in showHongBao; openSuccess relies on it because the open request can only start
     * from inside that popup.
     */
    private RedEnvolopePopupWindow redEnvolopePopupWindow;


    /**
     * Puts every article field into extras under the keys above and starts this screen for a
     * result tagged REQUEST_CODE.
     */
    public static void startAction(Activity mActivity, int type,String coverUrl,String title,String content,int noteId,int topicId,String time){
        Intent intent=new Intent(mActivity, AddArticleStepTwoActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(COVER_URL,coverUrl);
        intent.putExtra(TITLE,title);
        intent.putExtra(CONTENT_INFO,content);
        intent.putExtra(NOTE_ID,noteId);
        intent.putExtra(TOPIC_ID,topicId);
        intent.putExtra(TIME,time);
        mActivity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_article_step_two;
    }

    @Override
    public void initView() {
        txtToolbarTitle=findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save=findViewById(R.id.txt_toolbar_save);
        commonToolbar=findViewById(R.id.common_toolbar);
        recyclervie=findViewById(R.id.recyclervie);
        all=findViewById(R.id.collap);
        swipeRefreshLayout=findViewById(R.id.swift);
        setSupportActionBar(commonToolbar);
        commonToolbar.setNavigationIcon(R.drawable.ab_back);
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtToolbarTitle.setText("选择文章分类");
        list_note_cate_title=new ArrayList<>();
        // Passing this activity as the click callback sends grid taps to RvOnItemClickWithType.
        addAritcleNoteCateAdapter=new AddAritcleNoteCateAdapter(this,list_note_cate_title,this);
        gridLayoutManager=new GridLayoutManager(this,3);
        recyclervie.setLayoutManager(gridLayoutManager);
        recyclervie.setAdapter(addAritcleNoteCateAdapter);
        // Each category callback (success, fail or error) hides this indicator and stops the
        // refresh spinner.
        showloading();
        presenter.getNoteCateTitleData();

        type=getIntent().getIntExtra(TYPE,0);
        noteId=getIntent().getIntExtra(NOTE_ID,0);
        title=getIntent().getStringExtra(TITLE);
        content=getIntent().getStringExtra(CONTENT_INFO);
        coverUrl=getIntent().getStringExtra(COVER_URL);
        topicId=getIntent().getIntExtra(TOPIC_ID,0);
        time=getIntent().getStringExtra(TIME);

        // userId is used only to build the drafts record for deletion.
        userId= SharedPreferencesUtil.getInstance().getInt("ID");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getNoteCateTitleData();
            }
        });

        txt_toolbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releashNote(type);
            }
        });
    }

    /**
     * Shows the publishing dialog and then sends one request. For example, type 4 with noteId 57
     * calls editNote(57, …) and type 4 with noteId 0 calls saveNote. A type outside 1 to 4 matches
     * no case and sends nothing.
     */
    public void releashNote(int type){
        showloadingCustom("正在发布,请稍候",5);
        switch (type){
            case SAVE_NOTE_CODE:
                presenter.saveNote(title,content,categoryId,coverUrl);
                break;

            case EDIT_NOTE_CODE:
                presenter.editNote(noteId,title,content,categoryId,coverUrl);
                break;

            case SPE_NOTE_CODE:
                presenter.saveSpecialNote(title,content,coverUrl,categoryId,topicId);
                break;
            case SAVE_NOTE_DRAFTS_CODE:
                if(noteId!=0){
                    presenter.editNote(noteId,title,content,categoryId,coverUrl);
                }else{
                    presenter.saveNote(title,content,categoryId,coverUrl);
                }
                break;
        }
    }

    @Override
    public void saveNoteFail(int error, String reason) {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void saveNoteSuccess(SaveNoteBean data) {
        // When the response holds a red-envelope block, the popup's back action does the draft
        // deletion and the return of the note id instead of this method.
        if(data.getData()!=null&&data.getData().getHongbao()!=null){
            hideloadingCustom("发布成功",2);
            showHongBao(data);
        }else{
            presenter.deleteDrafts(AddArticleStepTwoActivity.this,getDraftsBean());
            hideloadingCustomWithDismiss("发布成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    // The result reuses the launch intent, and NOTE_ID_RESULT shares the key
                    // note_id with NOTE_ID, so the server's note id replaces the id that was
                    // passed in.
                    Intent intent=getIntent();
                    if(data.getData()!=null){
                        intent.putExtra(NOTE_ID_RESULT,data.getData().getNoteId());
                    }
                    setResult(RESULT_TODETAIL_CODE,intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void saveNoteError() {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void editNoteFail(int error, String reason) {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void editNoteSuccess(EditNoteBean data) {
        // The draft is deleted before the dialog closes. The caller then gets only the close code
        // and no intent data.
        presenter.deleteDrafts(AddArticleStepTwoActivity.this,getDraftsBean());
        hideloadingCustomWithDismiss("发布成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                setResult(RESULT_TOCLOSE_CODE);
                finish();
            }
        });
    }

    @Override
    public void editNoteError() {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void getNoteCateTitleSuccess(NoteCategoryList data) {
        hideloading();
        swipeRefreshLayout.setRefreshing(false);
        if(data!=null){
            list_note_cate_title.clear();
            // Replaces the list contents and preselects index 0, so publishing without a tap uses
            // the first category. An empty list leaves categoryId at its earlier value.
            list_note_cate_title.addAll(data.getData());
            if(!list_note_cate_title.isEmpty()){
                categoryId=list_note_cate_title.get(0).getId();
                addAritcleNoteCateAdapter.setCheckIndex(0);
            }
            addAritcleNoteCateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNoteCateTitleFail(int error, String reason) {
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
    }

    @Override
    public void getNoteCateTitleError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
    }

    @Override
    public void saveSpecialNoteFail(int error, String reason) {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void saveSpecialNoteSuccess(SaveSpecialNoteBean data) {
        hideloadingCustomWithDismiss("发布成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                setResult(RESULT_TOTOPIC_CODE);
                finish();
            }
        });
    }

    @Override
    public void saveSpecialNoteError() {
        hideloadingCustom("发布失败",3);
    }

    @Override
    public void RvOnItemClickWithType(int flag, int position) {
        // position indexes list_note_cate_title, the same list the adapter shows, so the highlight
        // and categoryId always refer to the same entry.
        addAritcleNoteCateAdapter.setCheckIndex(position);
        categoryId=list_note_cate_title.get(position).getId();
        addAritcleNoteCateAdapter.notifyDataSetChanged();
    }

    @Override
    public void openFail(int error, String reason) {
        hideloading();
    }

    @Override
    public void openSuccess(BaseBean data) {
        hideloading();
        // Tells the popup that the open request succeeded.
        redEnvolopePopupWindow.openSuccess();
    }

    @Override
    public void openError() {
        hideloading();
    }

    /**
     * The popup shows the envelope amount. Its open action sends the order code to the presenter,
     * and its back action deletes the draft, returns the note id under the to-detail code and
     * finishes. It is centred over the root layout.
     */
    public void showHongBao(SaveNoteBean noteBean){
        redEnvolopePopupWindow=new RedEnvolopePopupWindow(this,noteBean.getData().getHongbao().getAmount(), new RedEnvolopePopupWindow.OpenListener() {

            @Override
            public void openRedEnpolope() {
                presenter.openRedEnvolope(noteBean.getData().getHongbao().getOrderCode());
            }

            @Override
            public void back() {
                presenter.deleteDrafts(AddArticleStepTwoActivity.this,getDraftsBean());
                Intent intent=getIntent();
                intent.putExtra(NOTE_ID_RESULT,noteBean.getData().getNoteId());
                setResult(RESULT_TODETAIL_CODE,intent);
                finish();
            }
        });
        redEnvolopePopupWindow.showAtLocation(all,Gravity.CENTER,0,0);
    }

    /**
     * Draft record for deletion, built from the current fields with noteId as the draft id. Each
     * string has "" prefixed, so a null field becomes the text "null".
     */
    public DraftsBean getDraftsBean(){
        DraftsBean draftsBean=new DraftsBean();
        draftsBean.setCoverImg(""+coverUrl);
        draftsBean.setTitle(""+title);
        draftsBean.setContent(""+content);
        draftsBean.setDraftsId(noteId);
        draftsBean.setModifyTime(""+time);
        draftsBean.setUserId(userId);
        return draftsBean;
    }

    @Override
    public void deleteDrafts(boolean toClose) {
    }
}
