/*
 * Shows one user's published notes, talks or materials as a paged list, with the kind chosen by
 * the "type" extra. Data comes from MyReleasePresenter and returns through the MyReleaseView
 * callbacks. startAction packs type and userId into the intent. initView reads them, picks the
 * visible refresh container, list, layout manager and adapter for that kind, and requests page 1.
 * Refresh and load-more listeners on both refresh layouts request again for the current type, and
 * the success callbacks merge each page into the list behind the adapter and advance the shared
 * page counter. Tapping an item opens its detail screen, and coming back from a material detail
 * reloads materials from page 1.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.MaterListAdapter;
import com.welvivex.adapter.MyOwnerConsultListAdapter;
import com.welvivex.adapter.MyTalkListAdapter;
import com.welvivex.adapter.Release_NoteAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.MaterialListBean;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.recyclerviewItemD.MyRvGridTwoCountItemD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @annotation 我的发布
 */
public class MyReleaseActivity extends BaseActivity<MyReleasePresenter> implements MyReleaseView, RVOnItemOnClick, RVOnItemOnClickWithType {
    LinearLayout txt_toolbar_image_ll;

    TextView txt_invitation_title;
    TextView txt_toolbar_title;
    TextView txt_toolbar_save;
    ImageView txt_toolbar_image;
    Toolbar common_toolbar;
    /**
     * list_recycler holds notes and talks and materRecycler holds materials; initView shows either
     * swipeRf or materSwipeRf depending on type, never both.
     */
    RecyclerView list_recycler;
    RecyclerView materRecycler;
    SmartRefreshLayout materSwipeRf;
    SmartRefreshLayout swipeRf;
    ImageView no_data_image;

    /**
     * One of NOTE, TALK or MATERIAL, read from the intent; every refresh listener, load-more
     * listener and item-click handler branches on it to choose the list and presenter call.
     */
    private int type;
    private int userId;
    private int myUserId;
    /**
     * Next page to request, starting at 1: each success with a non-empty page increments it, a
     * refresh resets it to 1, and the success handlers clear their list only when it is 1.
     */
    private int page;
    private List<GetUserConsultServiceListBean.DataBean.ConsultServiceListBean> consultList;
    private List<GetMyNoteListBean.DataBean> noteList;
    private List<TalkListBean.DataBean> talkList;
    private List<TalkDatumBean> materialList;

    private MyOwnerConsultListAdapter myOwnerConsultListAdapter;
    private Release_NoteAdapter release_noteAdapter;
    private MyTalkListAdapter talkListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridrLayoutManager;
    private MaterListAdapter materListAdapter;
    /**
     * Accepted values of the type extra; any other value matches no case in initView, so no list
     * is set up and nothing is requested.
     */
    public static final int NOTE = 0;
    public static final int TALK = 2;
    public static final int MATERIAL = 4;
    /**
     * 0 when the viewed userId equals the signed-in user's stored ID, otherwise 1; only the talk
     * adapter receives it.
     */
    private int owner;

    /**
     * Launches the screen for a kind (NOTE, TALK or MATERIAL) and a user; initView reads both
     * extras back under the same keys.
     */
    public static void startAction(Context context, int type, int userId) {
        Intent intent = new Intent(context, MyReleaseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myrelease;
    }

    @Override
    public void initView() {
        txt_toolbar_image_ll = (LinearLayout) findViewById(R.id.txt_toolbar_image_ll);
        txt_invitation_title = (TextView) findViewById(R.id.txt_invitation_title);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        txt_toolbar_image = (ImageView) findViewById(R.id.txt_toolbar_image);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        list_recycler = (RecyclerView) findViewById(R.id.list_recycler);
        materRecycler = (RecyclerView) findViewById(R.id.list_materRecycler);
        materSwipeRf = (SmartRefreshLayout) findViewById(R.id.materSwipeRf);
        swipeRf = (SmartRefreshLayout) findViewById(R.id.swipeRf);
        no_data_image = (ImageView) findViewById(R.id.no_data_image);
        // The toolbar's back arrow simply finishes the activity.
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyReleaseActivity.this.finish();
            }
        });
        // A missing type extra falls back to NOTE, and a missing userId falls back to 0.
        type = getIntent().getIntExtra("type", NOTE);
        userId = getIntent().getIntExtra("userId", 0);
        // The signed-in user's ID from shared preferences; comparing it with userId decides owner.
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");
        page = 1;
        if (userId == myUserId) {
            owner = 0;
        } else {
            owner = 1;
        }
        // swipeRf is the default container, and only the MATERIAL case swaps it for materSwipeRf.
        swipeRf.setVisibility(View.VISIBLE);
        materSwipeRf.setVisibility(View.GONE);
        switch (type) {
            case NOTE:
                txt_toolbar_title.setText("经验文章");
                noteList = new ArrayList<>();
                release_noteAdapter = new Release_NoteAdapter(MyReleaseActivity.this, noteList, this);
                linearLayoutManager = new LinearLayoutManager(MyReleaseActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                list_recycler.setLayoutManager(linearLayoutManager);
                list_recycler.setAdapter(release_noteAdapter);
                // First request; page is 1 here, so getMyNoteSuccess clears noteList before adding
                // the reply.
                presenter.getMyNote(page, userId);
                //设置下拉刷新的边距
                swipeRf.setPadding(0, 0, 0, 0);
                break;
            case TALK:
                txt_toolbar_title.setText("经验talk");
                talkList = new ArrayList<>();
                // Talks reuse list_recycler but in a two-column grid instead of the vertical list
                // used for notes.
                gridrLayoutManager = new GridLayoutManager(MyReleaseActivity.this, 2);
                list_recycler.setNestedScrollingEnabled(false);
                list_recycler.addItemDecoration(new MyRvGridTwoCountItemD(5));
                list_recycler.setLayoutManager(gridrLayoutManager);
                talkListAdapter = new MyTalkListAdapter(MyReleaseActivity.this, talkList, this, owner);
                list_recycler.setAdapter(talkListAdapter);
                presenter.getReleaseTalkList(page, userId);
                break;
            case MATERIAL:
                // Materials use a separate container and RecyclerView, so swipeRf is hidden and
                // materSwipeRf shown.
                swipeRf.setVisibility(View.GONE);
                materSwipeRf.setVisibility(View.VISIBLE);
                //设置下拉刷新的边距
                materSwipeRf.setPadding(0, 0, 16, 0);
                txt_toolbar_title.setText("资料");
                materialList = new ArrayList<>();
                gridrLayoutManager = new GridLayoutManager(MyReleaseActivity.this, 2);
                materRecycler.setLayoutManager(gridrLayoutManager);
                materListAdapter = new MaterListAdapter(MyReleaseActivity.this, materialList, this, 0);
                materRecycler.setAdapter(materListAdapter);
                // The material path shows the loading indicator before its first request; the
                // success handlers hide it again.
                showloading();
                presenter.getReleaseMaterialList(page, userId);
                break;
        }
        initRefreshAndLoadMore();
    }

    /**
     * 刷新
     */
    private void initRefreshAndLoadMore() {
        // Pull-to-refresh resets page to 1 before requesting, so the matching success handler
        // replaces the list instead of appending to it.
        swipeRf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (type == NOTE) {
                    presenter.getMyNote(page, userId);
                } else if (type == TALK) {
                    presenter.getReleaseTalkList(page, userId);
                } else if (type == MATERIAL) {
                    presenter.getReleaseMaterialList(page, userId);
                }
            }
        });
        // Load-more keeps page, which already points one past the last non-empty page received, so
        // it asks for the next page; if the presenter is still busy with the same kind of request
        // the call is dropped.
        swipeRf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (type == NOTE) {
                    presenter.getMyNote(page, userId);
                } else if (type == TALK) {
                    presenter.getReleaseTalkList(page, userId);
                } else if (type == MATERIAL) {
                    presenter.getReleaseMaterialList(page, userId);
                }
            }
        });

        // The material container gets the same refresh and load-more handling, dispatched on type
        // in the same way.
        materSwipeRf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (type == NOTE) {
                    presenter.getMyNote(page, userId);
                } else if (type == TALK) {
                    presenter.getReleaseTalkList(page, userId);
                } else if (type == MATERIAL) {
                    presenter.getReleaseMaterialList(page, userId);
                }
            }
        });
        materSwipeRf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (type == NOTE) {
                    presenter.getMyNote(page, userId);
                } else if (type == TALK) {
                    presenter.getReleaseTalkList(page, userId);
                } else if (type == MATERIAL) {
                    presenter.getReleaseMaterialList(page, userId);
                }
            }
        });
    }


    /**
     * Failure and error callbacks only stop swipeRf's animations and show the failed state; page
     * and the list keep their values, so a later load-more asks for the same page again.
     */
    @Override
    public void getUserConsultServiceListFail(int status, String message) {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    @Override
    public void getUserConsultServiceListSuccess(GetUserConsultServiceListBean bean) {
        hideloading();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        if (bean != null) {
            // Clear on page 1 so a refresh replaces old items rather than adding to them.
            if (page == 1) {
                consultList.clear();
            }
            if (bean.getData().getConsultServiceList().size() > 0) {
                list_recycler.setVisibility(View.VISIBLE);
                no_data_image.setVisibility(View.GONE);
                // Advance only on a non-empty reply, so an empty reply leaves page pointing at the
                // page that was empty.
                page++;
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多小班了", 3);
                } else {
                    list_recycler.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
            consultList.addAll(bean.getData().getConsultServiceList());
            myOwnerConsultListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getUserConsultServiceListError() {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    @Override
    public void getMyNoteFail(int status, String message) {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    /**
     * Example of the paging shared by all list handlers: page 1 returns 10 notes, so noteList is
     * cleared, 10 are added and page becomes 2; load-more then requests page 2, and an empty reply
     * there keeps page at 2 and shows the no-more hint, while an empty reply to page 1 hides the
     * list and shows no_data_image.
     */
    @Override
    public void getMyNoteSuccess(GetMyNoteListBean bean) {
        hideloading();
        // Both refresh and load-more animations are ended, because either gesture may have started
        // this request.
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        if (bean != null) {
            if (page == 1) {
                noteList.clear();
            }
            if (bean.getData().size() > 0) {
                list_recycler.setVisibility(View.VISIBLE);
                no_data_image.setVisibility(View.GONE);
                page++;
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多文章了", 3);
                } else {
                    list_recycler.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
            // Appending comes after the empty check, so an empty page adds nothing and only
            // notifies the adapter.
            noteList.addAll(bean.getData());
            release_noteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyNoteError() {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    @Override
    public void getTalkListFail(int status, String message) {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    /**
     * Same paging as getMyNoteSuccess, applied to talkList and talkListAdapter.
     */
    @Override
    public void getTalkListSuccess(TalkListBean bean) {
        hideloading();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        if (bean != null) {
            if (page == 1) {
                talkList.clear();
            }
            if (bean.getData().size() > 0) {
                list_recycler.setVisibility(View.VISIBLE);
                no_data_image.setVisibility(View.GONE);
                page++;
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多经验talk了", 3);
                } else {
                    list_recycler.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
            talkList.addAll(bean.getData());
            talkListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void getTalkListError() {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }

    /**
     * Material callbacks end the animations of both refresh layouts, since requests for materials
     * can be started from either one.
     */
    @Override
    public void getMaterialListFail(int status, String message) {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        materSwipeRf.finishRefresh();
        materSwipeRf.finishLoadMore();
    }

    /**
     * This overload only ends materSwipeRf's animations; the presenter delivers materials as
     * TalkDatumListBean, which goes to the next overload.
     */
    @Override
    public void getMaterialListSuccess(MaterialListBean bean) {
        materSwipeRf.finishRefresh();
        materSwipeRf.finishLoadMore();
    }

    @Override
    public void getMaterialListSuccess(TalkDatumListBean bean) {
        hideloading();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        materSwipeRf.finishRefresh();
        materSwipeRf.finishLoadMore();
        // Unlike the note and talk handlers, materialList is cleared on page 1 before the null
        // check, while the adapter is notified only inside it.
        if (page == 1) {
            materialList.clear();
        }
        if (bean != null) {
            if (bean.data.size() > 0) {
                materRecycler.setVisibility(View.VISIBLE);
                no_data_image.setVisibility(View.GONE);
                page++;
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多资料了", 3);
                } else {
                    materRecycler.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
            materialList.addAll(bean.data);
            materListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMaterialListError() {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        materSwipeRf.finishRefresh();
        materSwipeRf.finishLoadMore();
    }

    /**
     * Handles taps on notes and talks, where index is a position in the list matching type; for
     * MATERIAL nothing happens here.
     */
    @Override
    public void RvOnItemClick(int index) {
        if (type == NOTE) {
            ArticleInfoActivity.startAction(MyReleaseActivity.this, noteList.get(index).getId());
        } else if (type == TALK) {
            TalkInfoActivity.start(MyReleaseActivity.this, talkList.get(index).getId());
        }
    }

    /**
     * Opens the material detail for position in materialList with request code 1000; the type
     * parameter is not read and hides the field of the same name.
     */
    @Override
    public void RvOnItemClickWithType(int type, int position) {
        /**
         * 去资料详情
         */
        MaterInfoActivity.startResult(MyReleaseActivity.this, materialList.get(position).id, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a request-code-1000 launch, whatever resultCode, reloads materials from
        // page 1 with the loading indicator; the presenter drops it if a talk or material request
        // is still pending.
        if (requestCode == 1000) {
            page = 1;
            showloading();
            presenter.getReleaseMaterialList(page, userId);
        }
    }
}
