/*
 * Lists the evaluations of one talk column with pull-to-refresh and paging, and opens a tapped
 * evaluation's images in the host activity's full-screen viewer. The host fills the first page
 * through setData and sets talkColumnId. Later pages come from requestData, and the reply arrives
 * in onSuccess, onFail or onError, each of which stops both the refresh and the load-more
 * indicators. The page field links these steps: refresh sets it to 1, load-more increments it, and
 * onSuccess replaces the list when it is 1 and appends otherwise. A tap on an image rebuilds
 * mImageList and mViewList from that evaluation's comma-separated paths before it configures and
 * opens the viewer.
 */
package com.welvivex.Activity.talkcolumn.talkcolumninfo.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkColumnEualuateAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkEvalueteListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.GlideUtil;
import com.google.gson.JsonObject;
import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ScaleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TalkColumnEvalueteFragment extends BaseFragment implements Httplistener, TalkColumnEualuateAdapter.RVOnItemOnClickImage {
    SmartRefreshLayout smartRefresh;
    RecyclerView recycle;
    /**
     * Page of the latest request. A value of 1 makes the next successful reply replace the list
     * instead of appending to it.
     */
    private int page;
    /**
     * The adapter holds this same instance, so change it in place and call notifyDataSetChanged
     * afterwards; never reassign it.
     */
    private List<TalkEvalueteListBean.DataBean> list = new ArrayList<>();
    private TalkColumnEualuateAdapter talkColumnEualuateAdapter;

    /**
     * Sent with every page request. If the host never sets it, the int default of 0 is sent.
     */
    public int talkColumnId;
    /**
     * The cast below throws if the fragment is attached to any activity other than
     * TalkColumnInfoActivity, whose imageViewer the tap handler drives.
     */
    private TalkColumnInfoActivity activity;

    /**
     * One Uri per comma-separated path of the evaluation tapped last.
     */
    private List<Uri> mImageList = new ArrayList<>();
    /**
     * Kept index-aligned with mImageList. Only the tapped image's entry holds real view data; the
     * others are blank.
     */
    private List<ViewData> mViewList = new ArrayList<>();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        smartRefresh = mRootView.findViewById(R.id.fragment_talkcolumn_evaluate_smartRefresh);
        recycle = mRootView.findViewById(R.id.fragment_talkcolumn_evaluate_recycle);
        activity = (TalkColumnInfoActivity) getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        talkColumnEualuateAdapter = new TalkColumnEualuateAdapter(getContext(), list, this);
        recycle.setAdapter(talkColumnEualuateAdapter);
        initRefreshAndLoadMore();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talkcolumn_evaluete;
    }

    private void initRefreshAndLoadMore() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes onSuccess clear the old rows before it adds the reply.
                page = 1;
                requestData(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 the first load-more requests page 2, and its rows are
                // appended.
                page++;
                requestData(page);
            }
        });
    }

    public void setData(List<TalkEvalueteListBean.DataBean> data) {
        // Resetting the page here means a following load-more asks for page 2.
        page = 1;
        list.clear();
        list.addAll(data);
        talkColumnEualuateAdapter.notifyDataSetChanged();
    }

    private void requestData(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("talkColumnId", talkColumnId);
        // The body is JSON such as {"page":2,"talkColumnId":5}, and TalkEvalueteListBean is given
        // as the expected reply type.
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkColumnEvaluateList";
        new Httphelper(this, TalkEvalueteListBean.class).getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void onSuccess(BaseBean data) {
        // A reply of any other type changes nothing, but the indicators below are still stopped.
        if (data != null && data instanceof TalkEvalueteListBean) {
            TalkEvalueteListBean talkEvalueteListBean = (TalkEvalueteListBean) data;
            if (page == 1) {
                list.clear();
            }
            list.addAll(talkEvalueteListBean.getData());
            talkColumnEualuateAdapter.notifyDataSetChanged();
        }
        // Both finish calls run on every outcome, because the handler does not track whether a
        // refresh or a load-more started the request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void onFail(int code, String msg) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void onError() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void RvOnItemClickWithImage(int ImgPosition, int position, ViewData viewData) {
        // position selects the evaluation row and ImgPosition the image within it. For example,
        // evaluateImgs "a.jpg,b.jpg" yields two Uris, each with the fixed base prefixed.
        String evaluateImgs = list.get(position).getEvaluateImgs();
        String[] split = evaluateImgs.split(",");
        mImageList.clear();
        mViewList.clear();
        for (int i = 0; i < split.length; i++) {
            mImageList.add(Uri.parse("https://images.example"+split[i]));
        }
        // This must follow the loop, because initImageScale creates one ViewData per Uri. The set
        // below then replaces the blank entry at the tapped index.
        initImageScale();
        mViewList.set(ImgPosition, viewData);
        // Only positions 0 to 2 set a start position; any other value leaves the viewer's previous
        // start position in place.
        switch (ImgPosition) {
            case 0:
                activity.imageViewer.setStartPosition(0);
                break;
            case 1:
                activity.imageViewer.setStartPosition(1);
                break;
            case 2:
                activity.imageViewer.setStartPosition(2);
                break;
        }

        // Image data and the loader are set in initImageScale, and view data is set here; all of
        // them must be in place before watch opens the viewer.
        activity.imageViewer.setViewData(mViewList);

        activity.imageViewer.watch();
    }

    /**
     * Adds a blank ViewData for each image, then sets up the viewer with dragging on, drag type 2,
     * the Uri list, and a loader that fetches each Uri through GlideUtil.
     */
    private void initImageScale() {
        for (int i = 0; i < mImageList.size(); i++) {
            ViewData data = new ViewData();
            mViewList.add(data);
        }
        activity.imageViewer.doDrag(true);
        activity.imageViewer.setDragType(2);
        activity.imageViewer.setImageData(mImageList);
        activity.imageViewer.setImageLoader(new ImageLoader<Uri>() {
            @Override
            public void displayImage(int position, Uri src, final ImageView imageView) {
                // The loader expects each viewer ImageView to sit directly inside a
                // ScaleImageView, which owns the progress indicator.
                final ScaleImageView scaleImageView = (ScaleImageView) imageView.getParent();
                GlideUtil.loadImage(getActivity(), src, new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        scaleImageView.showProgess();
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(resource);
                    }
                });
            }
        });
    }
}
