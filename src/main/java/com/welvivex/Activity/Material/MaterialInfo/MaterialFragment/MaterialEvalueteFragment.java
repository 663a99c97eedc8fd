/*
 * Shows the paged list of evaluations for one material inside MaterInfoActivity, and lets the user
 * like, reply to or delete them. lazyFetchData builds the list and adapter and sends the first
 * request. The presenter then answers through the MaterInfolView callbacks, and only the
 * evaluation-related callbacks do anything here. Adapter clicks record a row index (thumbPosition,
 * deletePosition with deleteReply, or replyPosition) before each request, and the matching
 * callback reads that index back to update the row. Image taps build URI and ViewData lists and
 * hand them to the activity's image viewer.
 */
package com.welvivex.Activity.Material.MaterialInfo.MaterialFragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoPresenter;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfolView;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.adapter.MaterialInfoEvalueteListAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.GlideUtil;
import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ScaleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the shared view interface, so callbacks for leaving messages, material info and
 * purchase checks are present but left empty.
 */
public class MaterialEvalueteFragment extends BaseLazyFragment<MaterInfoPresenter> implements MaterInfolView, MaterialInfoEvalueteListAdapter.RVOnItemOnClickImage, RVOnItemOnClickWithType {

    RecyclerView rv_consult_evaluate;
    LinearLayout ll_comment;
    SmartRefreshLayout smartRefresh;
    EditText edit_aritcle;
    ImageView no_data_image;
    private InputMethodManager mInputMethodManager;
    private MaterialInfoEvalueteListAdapter adapter;
    private MaterInfoActivity activity;
    /**
     * The default is replaced in lazyFetchData by the activity's datumId, so a value given to the
     * constructor is overwritten before the first request.
     */
    private int datumId = 1;
    /**
     * Next page to request: reset to 1 by pull-to-refresh and advanced only after a non-empty page
     * arrives.
     */
    private int page = 1;
    /**
     * Created in lazyFetchData and handed to the adapter by reference, so every change here must
     * be followed by a notify call.
     */
    private List<MaterialEvalueteBean.DataBean> list;

    public MaterialEvalueteFragment(int datumId) {
        this.datumId = datumId;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor; datumId then keeps
     * its default until lazyFetchData reads it from the activity.
     */
    public MaterialEvalueteFragment() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        rv_consult_evaluate = (RecyclerView) mRootView.findViewById(R.id.rv_consult_evaluate);
        ll_comment = (LinearLayout) mRootView.findViewById(R.id.ll_comment);
        smartRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefresh);
        edit_aritcle = (EditText) mRootView.findViewById(R.id.edit_aritcle);
        no_data_image = (ImageView) mRootView.findViewById(R.id.no_data_image);
        // This fragment is the click listener for both the input field and the send button, and
        // onClick tells them apart by view id.
        edit_aritcle.setOnClickListener(this);
        mRootView.findViewById(R.id.txt_aritcle_send).setOnClickListener(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_material_evaluete;
    }

    @Override
    protected void lazyFetchData() {

        // The host must be a MaterInfoActivity; the cast throws for any other activity.
        activity = (MaterInfoActivity) getActivity();
        // datumUserId and level are read before the adapter is built because its constructor takes
        // both.
        datumUserId = activity.getDatumUserId();

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(RecyclerView.VERTICAL);

        rv_consult_evaluate.setLayoutManager(manager);
        level = activity.getLevel();
        // The list has to exist before the adapter is created, since the adapter is given this
        // same instance.
        list = new ArrayList<>();
        adapter = new MaterialInfoEvalueteListAdapter(getActivity(), list, datumUserId, level, this, this);
        rv_consult_evaluate.setAdapter(adapter);

        initRefreshAndLoadMore();
        datumId = ((MaterInfoActivity) getActivity()).datumId;
        showloading();
        // The first request uses page 1, so the success handler clears the list before filling it.
        presenter.getMaterialEvalueteList(page, datumId);
    }


    private void initRefreshAndLoadMore() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler replace the rows instead of appending
                // to them.
                page = 1;
                presenter.getMaterialEvalueteList(page, datumId);

            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // page was already advanced by the last non-empty result, so this asks for the
                // next unseen page.
                presenter.getMaterialEvalueteList(page, datumId);

            }
        });
    }


    @Override
    public void getMaterialEvalueteListFail(int errCode, String desc) {

        // Both finish calls are made because either a refresh or a load-more may be pending.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        hideloadingFailed();
    }

    @Override
    public void getMaterialEvalueteListSuccess(MaterialEvalueteBean mData) {

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        hideloading();
        // On page 1 the old rows are dropped, so a refresh shows only fresh data.
        if (page == 1) {
            list.clear();
        }

        // A non-null response is assumed to carry a non-null data list.
        if (mData != null && mData.getData().size() > 0) {
            list.addAll(mData.getData());
            adapter.notifyDataSetChanged();
            // For example, page 1 brings 10 rows and page becomes 2; if load-more then returns
            // nothing, page stays 2 and the "no more" message is shown.
            page++;
            no_data_image.setVisibility(View.GONE);
        } else {

            // An empty first page still notifies the adapter so that rows from before the refresh
            // disappear, and then shows the empty-state image.
            if (page == 1) {
                adapter.notifyDataSetChanged();
                no_data_image.setVisibility(View.VISIBLE);
            } else {

                hideloadingCustom("没有更多评价了", 3);

            }
        }

    }

    @Override
    public void getMaterialEvalueteListError() {

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        hideloadingFailed();

    }

    /**
     * Row of the pending like request, set in RvOnItemClickWithType type 1; only one index is
     * kept, so a second tap before the reply arrives replaces it.
     */
    private int thumbPosition;

    @Override
    public void thumbCommentFail(int errCode, String desc) {

        // The flag is not flipped on failure, so a value of 0 means the user was trying to like
        // the comment, not unlike it.
        if (list.get(thumbPosition).getIsThumbsUp() == 0) {
            hideloadingCustom("点赞失败", 3);
        } else {
            hideloadingCustom("取消点赞失败", 3);
        }

    }

    @Override
    public void thumbCommentSuccess(BaseBean mData) {

        // The like state and count are toggled locally instead of reloading, e.g. count 4 with
        // flag 0 becomes 5 with flag 1.
        if (list.get(thumbPosition).getIsThumbsUp() == 0) {

            list.get(thumbPosition).setIsThumbsUp(1);
            list.get(thumbPosition).setThumbsUpCount(list.get(thumbPosition).getThumbsUpCount() + 1);
            hideloadingCustom("点赞成功", 2);
        } else {
            list.get(thumbPosition).setIsThumbsUp(0);
            list.get(thumbPosition).setThumbsUpCount(list.get(thumbPosition).getThumbsUpCount() - 1);
            hideloadingCustom("取消点赞成功", 2);
        }
        // The adapter row is taken to be one past the list index.
        adapter.notifyItemChanged(thumbPosition + 1);

    }

    @Override
    public void thumbCommentError() {

        if (list.get(thumbPosition).getIsThumbsUp() == 0) {
            hideloadingCustom("点赞失败", 3);
        } else {
            hideloadingCustom("取消点赞失败", 3);
        }
    }

    @Override
    public void deleteComment(int errCode, String desc) {

        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void deleteCommentSuccess(BaseBean mData) {

        hideloadingCustom("删除成功", 2);
        // deleteReply was set by the type 4 click: removing a reply keeps the comment row, and
        // removing a comment drops the whole row.
        if (deleteReply) {
            list.get(deletePosition).setReply(null);
        } else {
            list.remove(deletePosition);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommentError() {

        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void replyCommentFail(int errCode, String desc) {

    }

    @Override
    public void replyCommentSuccess(BaseBean mData) {

    }

    @Override
    public void replyCommentError() {

    }

    @Override
    public void getMaterialInfoFail(int errCode, String desc) {

    }

    @Override
    public void getMaterialInfoSuccess(MaterialInfoBean mData) {

    }

    @Override
    public void getMaterialInfoError() {

    }

    @Override
    public void getLeavingMessageListFail(int errCode, String desc) {

    }

    @Override
    public void getLeavingMessageListSuccess(MaterialLeavingMessageBean mData) {

    }

    @Override
    public void getLeavingMessageListError() {

    }

    @Override
    public void addLeavingMessageFail(int errCode, String desc) {

    }

    @Override
    public void addLeavingMessageSuccess(BaseBean mData) {

    }

    @Override
    public void addLeavingMessageError() {

    }

    @Override
    public void deleteLeavingMessageFail(int errCode, String desc) {

    }

    @Override
    public void deleteLeavingMessageSuccess(BaseBean mData) {

    }

    @Override
    public void deleteLeavingMessageError() {

    }

    @Override
    public void checkIsBuyDatumFail(int errCode, String desc) {

    }

    @Override
    public void checkIsBuyDatumSuccess(IsBuyDatumBean mData) {

    }

    @Override
    public void checkIsBuyDatumError() {

    }

    @Override
    public void addMaterialEvaluateFail(int errCode, String desc) {

        hideloadingCustom("回复评价失败", 3);

    }

    @Override
    public void addMaterialEvaluateSuccess(BaseBean mData) {

        // After a reply is posted, the input bar is closed and autoRefresh runs onRefresh, which
        // reloads page 1 so the new reply appears.
        hideloadingCustom("回复评价成功", 2);
        hideLeavingMessageView();
        smartRefresh.autoRefresh();

    }

    @Override
    public void addMaterialEvaluateError() {

        hideloadingCustom("回复评价失败", 3);

    }

    @Override
    public void deleteMaterialFail(int errCode, String desc) {

    }

    @Override
    public void deleteMaterialSuccess(BaseBean mData) {

    }

    @Override
    public void deleteMaterialError() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edit_aritcle:
                showSoftKeyBoard();
                break;
            case R.id.txt_aritcle_send:
                // Input that is empty or only whitespace sends nothing.
                if (!TextUtils.isEmpty(edit_aritcle.getText().toString().trim()) && edit_aritcle.getText().toString().length() > 0) {

                    showloadingCustom("正在回复,请稍候", 5);
                    // The reply targets replyPosition, the row that last chose reply (type 5), or
                    // 0 if none has.
                    presenter.addMaterialComment(0, edit_aritcle.getText().toString().trim(), datumId, list.get(replyPosition).getId(), "");

                }
                break;
        }
    }

    /**
     * Hides the activity's bottom bar, shows the comment bar and moves focus into the input field
     * before asking for the keyboard.
     */
    public void showSoftKeyBoard() {
        activity.hideOrShowBottom(false);
        ll_comment.setVisibility(View.VISIBLE);
        smartRefresh.clearFocus();
        // FOCUS_AFTER_DESCENDANTS lets child views inside the refresh layout take focus again
        // after clearFocus.
        smartRefresh.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Undoes showSoftKeyBoard: restores the bottom bar, closes the keyboard, and empties and hides
     * the input bar.
     */
    public void hideLeavingMessageView() {
        activity.hideOrShowBottom(true);


        // The keyboard is hidden before the edit text's focus is cleared.
        //隐藏软键盘
        mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);

        edit_aritcle.clearFocus();
        // The text is cleared so the next reply starts from an empty field.
        edit_aritcle.setText("");
        ll_comment.setVisibility(View.GONE);
    }


    private double level;

    /**
     * Type codes from the adapter: 5 opens a reply, 1 toggles a like, 3 deletes a comment and 4
     * deletes its reply; any other type is ignored.
     */
    @Override
    public void RvOnItemClickWithType(int type, int position) {

        switch (type) {
            case 5:
                replyPosition = position;
                showSoftKeyBoard();
                break;
            case 1:
                // A user who is not logged in is sent to the login screen and no like request is
                // made, so thumbPosition keeps its old value.
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startAction(getActivity());
                    return;
                }
                thumbPosition = position;
                presenter.thumbComment(list.get(position).getId());
                break;

            // Case 3 deletes the comment itself and case 4 deletes its reply. Both record the row
            // and which of the two it is, so the success handler knows what to update.
            case 3:
                deletePosition = position;
                deleteReply = false;
                showCommentDialog(list.get(position).getId());
                break;
            case 4:
                deletePosition = position;
                deleteReply = true;
                showCommentDialog(list.get(position).getReply().getId());
                break;


        }
    }

    /**
     * Kept in a field because the delete and dismiss listeners refer to the popup that is
     * currently shown.
     */
    private PopupWindow popupWindow;

    private int deletePosition;
    private boolean deleteReply;

    /**
     * Shows a bottom popup with only the delete action visible, and the report and reply entries
     * hidden.
     */
    public void showCommentDialog(int commID) {


        View addressList = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);

        TextView jubao = (TextView) addressList.findViewById(R.id.txt_jubao);
        TextView reply = (TextView) addressList.findViewById(R.id.txt_reply);
        TextView delete = (TextView) addressList.findViewById(R.id.txt_delete);
        delete.setVisibility(View.VISIBLE);
        jubao.setVisibility(View.GONE);
        reply.setVisibility(View.GONE);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里删除
                popupWindow.dismiss();

                // Only the id is sent here; deleteCommentSuccess relies on deletePosition and
                // deleteReply, which were set before this popup opened.
                presenter.deleteComment(commID);

            }
        });

        popupWindow = new PopupWindow(addressList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        // Both showing the popup and dimming the window happen only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Dims the activity window while the popup is open; the dismiss listener sets alpha
            // back to 1.
            lp.alpha = 0.7f;
            getActivity().getWindow().setAttributes(lp);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setFocusable(false);
                // 关闭的时候设置窗口背景色恢复原来的样子
                final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }


    private int replyPosition;
    private int datumUserId;
    /**
     * mImageList and mViewList are parallel lists, index for index, and are rebuilt on every image
     * tap.
     */
    private List<Uri> mImageList = new ArrayList<>();
    private List<ViewData> mViewList = new ArrayList<>();


    /**
     * layIndex is used as the list index of the comment, and type is the index of the tapped image
     * within its images.
     */
    @Override
    public void RvOnItemClickWithImage(int type, int layIndex, ViewData mViewData) {


        // The images are stored as one comma-separated string, so "a.jpg,b.jpg" yields two URIs.
        String[] commentImg = list.get(layIndex).getEvaluateImgs().split(",");

        // Both lists are cleared first because initImageScale appends to mViewList rather than
        // replacing it.
        mImageList.clear();
        mViewList.clear();

        for (int i = 0; i < commentImg.length; i++) {
            mImageList.add(Uri.parse(Imagehelper.getInstance().getUrl(commentImg[i])));
        }

        initImageScale();
        // initImageScale has added one blank ViewData per image, so this replaces the tapped
        // image's entry with its on-screen data; for 3 images and type 1, entry 1 is replaced.
        mViewList.set(type, mViewData);
        // Only types 0 to 2 set a start position; any other type leaves the viewer's start
        // position as it was.
        switch (type) {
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

        activity.imageViewer.setViewData(mViewList);
        activity.imageViewer.watch();
    }


    /**
     * Adds one blank ViewData for each URI, enables drag on the activity's viewer, and gives it
     * the URI list and a Glide-based loader.
     */
    private void initImageScale() {
        int size = mImageList.size();
        for (int i = 0; i < size; i++) {
            ViewData viewData = new ViewData();
            mViewList.add(viewData);
        }
        activity.imageViewer.doDrag(true);
        activity.imageViewer.setDragType(2);

        activity.imageViewer.setImageData(mImageList);

        activity.imageViewer.setImageLoader(new ImageLoader<Uri>() {
            @Override
            public void displayImage(final int position, Uri uri, final ImageView imageView) {
                // The loader expects each ImageView to sit directly inside a ScaleImageView, whose
                // progress view it shows and removes.
                final ScaleImageView scaleImageView = (ScaleImageView) imageView.getParent();
                GlideUtil.loadImage(getActivity(), uri, new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The progress view is shown for as long as the load is in flight, and
                        // both the failure and ready callbacks remove it.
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
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(resource);
                    }
                });
            }
        });
    }


}
