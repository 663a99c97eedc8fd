/*
 * Shows a paged list of comments on a talk, lets the user like, delete or reply to them, and opens
 * a comment's images in the host activity's image viewer. Requests go out through the presenter,
 * and answers come back in the TalkEvaluateView callbacks, which change the shared list and notify
 * the adapter. Before each like, delete or reply request, the row index is saved in a field, and
 * the matching callback reads it back, so one request of each kind is expected at a time.
 * initAllMembersView must bind the views before lazyFetchData loads the first page.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkEvaluete

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity
import com.welvivex.Activity.User.UserLogin.UserLoginActivity
import com.welvivex.R
import com.welvivex.adapter.TalkInfoEualuateListAdapter
import com.welvivex.base.BaseLazyFragment
import com.welvivex.bean.AddTalkEvaluateBean
import com.welvivex.bean.BaseBean
import com.welvivex.bean.TalkEvalueteListBean
import com.welvivex.common.CommonMethod
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.utils.GlideUtil
import com.welvivex.utils.SharedPreferencesUtil
import com.liyi.viewer.ViewData
import com.liyi.viewer.widget.ScaleImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@SuppressLint("ValidFragment")
class TalkEvalueteFragment : BaseLazyFragment<TalkEvaluatePresenter>, TalkEvaluateView, TalkInfoEualuateListAdapter.RVOnItemOnClickImage, RVOnItemOnClickWithType {
    private lateinit var rv_talk_evaluate: RecyclerView
    private lateinit var ll_comment: LinearLayout
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var edit_aritcle: EditText
    private lateinit var no_data_image: ImageView//无数据时展示的界面
    /**
     * thumbPosition, deletePosition and replyPosition are list indexes saved in
     * RvOnItemClickWithType and read again by the later success, fail and send handlers.
     */
    private var thumbPosition: Int = 0
    private var deletePosition: Int = 0
    private var replyPosition: Int = 0
    private var replyComment: Boolean = false
    /**
     * Chooses how deleteCommentSuccess applies the delete: true clears only the row's reply, and
     * false removes the whole row.
     */
    private var deleteReplyComment: Boolean = false
    private var mInputMethodManager: InputMethodManager? = null
    /**
     * The adapter gets this same list instance, so every change here has to be followed by an
     * adapter notify call.
     */
    private val list by lazy { mutableListOf<TalkEvalueteListBean.DataBean>() }
    private var adapter: TalkInfoEualuateListAdapter? = null
    private var activity: TalkInfoActivity? = null
    /**
     * Used when the no-argument constructor is the one called and no arguments hold the id.
     */
    private var talkId = 1
    /**
     * Next page to request; 1 means the first page, which replaces the rows instead of adding to
     * them.
     */
    private var page = 1
    /**
     * Copied from the host activity by setHeadData and given to the adapter only once, when the
     * adapter is created.
     */
    private var level: Double = 0.0
    constructor():super()
    /**
     * The id is also put into the arguments, so a fragment recreated through the no-argument
     * constructor gets it back in initAllMembersView.
     */
    constructor(talkId:Int):this(){
        this.talkId = talkId
        arguments = Bundle().apply { putInt("talkId", talkId) }
    }
    private fun bindView(){
        rv_talk_evaluate = mRootView.findViewById(R.id.rv_talk_evaluate)
        ll_comment = mRootView.findViewById(R.id.ll_comment)
        smartRefresh = mRootView.findViewById(R.id.smartRefresh)
        edit_aritcle = mRootView.findViewById(R.id.edit_aritcle)
        no_data_image = mRootView.findViewById(R.id.no_data_image)
    }
    /**
     * Runs after the views are bound; it reads the host activity, sets up a vertical list and
     * starts loading page 1 with a loading indicator showing.
     */
    override fun lazyFetchData() {
        activity = getActivity() as TalkInfoActivity?
        mInputMethodManager = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val layoutManager = LinearLayoutManager(getContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_talk_evaluate.layoutManager = layoutManager
        setHeadData()
        // The adapter gets the activity's userId, or 0 when there is none.
        adapter = TalkInfoEualuateListAdapter(getActivity(), list, activity?.userId?:0, level,this, this)
        rv_talk_evaluate.adapter = adapter
        showloading()
        // The current user's id is read from shared preferences under the key "ID".
        presenter.getTalkCommentList(page, talkId, SharedPreferencesUtil.getInstance().getInt("ID"))
        initRefreshAndLoadMore()
    }
    private fun initRefreshAndLoadMore(){
        // Refresh resets page to 1, so the success handler clears the old rows before adding the
        // new ones.
        smartRefresh.setOnRefreshListener {
            page = 1
            presenter.getTalkCommentList(page, talkId, SharedPreferencesUtil.getInstance().getInt("ID"))
        }
        // Load-more asks for page as it stands, which already points past the last page that
        // loaded.
        smartRefresh.setOnLoadMoreListener {
            presenter.getTalkCommentList(page, talkId, SharedPreferencesUtil.getInstance().getInt("ID"))

        }
    }
    override fun initAllMembersView(savedInstanceState: Bundle?) {
        // A talkId in the arguments wins; when none is there, the field keeps its current value.
        talkId = arguments?.getInt("talkId", talkId) ?: talkId
        bindView()
        edit_aritcle.setOnClickListener(this)
        mRootView.findViewById<View>(R.id.txt_aritcle_send).setOnClickListener(this)
    }

    //获取评论列表失败
    override fun getTalkCommentListFail(status: Int, message: String) {
        // Both finish calls are made because either a refresh or a load-more may have started the
        // request.
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
        hideloadingFailed()
    }
    //获取评论列表成功
    override fun getTalkCommentListSuccess(bean: TalkEvalueteListBean) {
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
        hideloading()
        setHeadData()
        // Example: page 1 returns 10 rows, so the list is cleared, 10 rows are added and page
        // becomes 2; if page 2 then comes back empty, the rows stay and a no-more-comments message
        // shows.
        if (bean.data.size > 0){
            // A first page replaces the old rows.
            if (page == 1) list.clear()
            list.addAll(bean.data)
            adapter?.notifyDataSetChanged()
            page++
            no_data_image.visibility=View.GONE
        }else{
            // An empty first page clears any old rows and shows the no-data image.
            if (page == 1){
                list.clear()
                adapter?.notifyDataSetChanged()
                no_data_image.visibility = View.VISIBLE
            }else{
                hideloadingCustom("没有更多评价了", 3)
            }
        }
    }

    override fun getTalkCommentListError() {
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
        hideloadingFailed()
    }
    //评论点赞失败
    override fun commentThumbsUpFail(status: Int, message: String) {
        // Only a success changes isThumbsUp, so here it still holds the value from before the
        // request; 0 means a like failed and 1 means an unlike failed.
        if (list[thumbPosition].isThumbsUp == 0){
            hideloadingCustom("点赞失败", 3)
        }else{
            hideloadingCustom("取消点赞失败", 3)
        }
    }
    //评论点赞成功
    override fun commentThumbsUpSuccess(bean: BaseBean){
        // Flips the like state and the count together; for example, isThumbsUp 0 with a count of 4
        // becomes 1 with a count of 5.
        if (list[thumbPosition].isThumbsUp == 0){
            list[thumbPosition].isThumbsUp = 1
            list[thumbPosition].thumbsUpCount = list[thumbPosition].thumbsUpCount + 1
            hideloadingCustom("点赞成功", 2)
        }else{
            list[thumbPosition].isThumbsUp = 0
            list[thumbPosition].thumbsUpCount = list[thumbPosition].thumbsUpCount - 1
            hideloadingCustom("取消点赞成功", 2)
        }
        // The adapter row for a list index is taken as that index plus one.
        adapter?.notifyItemChanged(thumbPosition+1)
    }

    override fun commentThumbsUpError() {
        if (list[thumbPosition].isThumbsUp == 0){
            hideloadingCustom("点赞失败", 3)
        }else{
            hideloadingCustom("取消点赞失败", 3)
        }
    }
    //删除评论失败
    override fun deleteComment(status: Int, message: String) {
        hideloadingCustom("删除失败", 3)
    }
    //删除评论成功
    override fun deleteCommentSuccess(bean: BaseBean) {
        // For a reply delete (type 4), the comment stays and only its reply is cleared; otherwise
        // the whole comment row is removed and every row is redrawn.
        if (deleteReplyComment){
            list[deletePosition].reply = null
            adapter?.notifyItemChanged(deletePosition+1)
        }else{
            list.removeAt(deletePosition)
            adapter?.notifyDataSetChanged()
        }
        hideloadingCustom("删除成功", 2)
    }

    override fun deleteCommentError() {
        hideloadingCustom("删除失败", 3)
    }
    //回复评价失败
    override fun replyTalkEvaluateFail(status: Int, message: String) {
        hideloadingCustom("回复评价失败,请重试", 3)
    }
    //回复评价成功
    override fun replyTalkEvaluateSuccess(bean: AddTalkEvaluateBean) {
        // After a reply, the input row is hidden and autoRefresh fires the refresh listener, which
        // reloads page 1 so the new reply appears.
        hideloadingCustom("回复评价成功", 2)
        hideLeavingMessageView()
        page=1
        smartRefresh.autoRefresh()
    }
    override fun replyTalkEvaluateError() {
        hideloadingCustom("回复评价失败,请重试", 3)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_talk_evaluete
    }

    private fun setHeadData(){
        val activity = getActivity() as TalkInfoActivity?
        level = activity?.level?: 0.0
    }
    /**
     * Send works only when the text still has characters after trim removes everything at or below
     * a space; both branches send the trimmed text with the id of the comment at replyPosition.
     */
    override fun onClick(view: View) {
        when (view.id){
            R.id.edit_aritcle ->{
                showSoftKeyBoard()
            }
            R.id.txt_aritcle_send ->{
                if (!TextUtils.isEmpty(edit_aritcle.getText().toString().trim { it <= ' ' }) && edit_aritcle.getText().toString().length > 0){
                    if (replyComment){
                        presenter.replyTalkComment(0, edit_aritcle.getText().toString().trim { it <= ' ' }, talkId, "", list[replyPosition].id)
                    }else{
                        presenter.replyTalkComment(0, edit_aritcle.getText().toString().trim { it <= ' ' }, talkId, "", list[replyPosition].id)
                    }
                }
            }
        }
    }
    /**
     * Hides the activity's bottom bar and shows the input row; the refresh layout gives up focus
     * and lets its children take it, so the EditText can get focus before the keyboard is asked
     * for.
     */
    fun showSoftKeyBoard() {
        activity?.hideOrShowBottom(false)
        ll_comment.visibility = View.VISIBLE
        smartRefresh.clearFocus()
        smartRefresh.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        edit_aritcle.isFocusable = true
        edit_aritcle.isFocusableInTouchMode = true
        edit_aritcle.requestFocus()
        edit_aritcle.findFocus()
        mInputMethodManager?.showSoftInput(edit_aritcle, InputMethodManager.SHOW_IMPLICIT)
    }
    /**
     * 隐藏评论view
     */
    fun hideLeavingMessageView() {
        // Undoes showSoftKeyboard: the bottom bar comes back, the keyboard is closed using the
        // window token of whatever view has focus, and the input is emptied and hidden.
        activity?.hideOrShowBottom(true)
        val view: View? = getActivity()?.getCurrentFocus()
        mInputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
        edit_aritcle.clearFocus()
        edit_aritcle.setText("")
        ll_comment.visibility = View.GONE
    }

    /**
     * Type codes from the adapter: 1 likes or unlikes and needs a login, 3 deletes a comment, 4
     * deletes a comment's reply and 5 opens the reply input; other types do nothing.
     */
    override fun RvOnItemClickWithType(type: Int, position: Int) {
        when (type){
            1 ->{
               if (!CommonMethod.isLogin()){
                   UserLoginActivity.startAction(getActivity())
               }else{
                   thumbPosition = position
                   presenter.commentThumbsUp(list[position].id)
               }
            }
            3 ->{
                deletePosition = position
                deleteReplyComment = false
                showCommentDialog(list[position].id)
            }
            4 ->{
                deletePosition = position
                deleteReplyComment = true
                showCommentDialog(list[position].reply.id)
            }
            5 ->{
                replyPosition = position
                replyComment = true
                showSoftKeyBoard()
            }
        }
    }
    private var popupWindow: PopupWindow? = null
    /**
     * Shows a bottom popup with only the delete action; commID is captured by the click listener,
     * and that listener sends the delete request after the popup closes.
     */
    fun showCommentDialog(commID: Int) {
        val layoutInflater = getLayoutInflater()
        val view = layoutInflater.inflate(R.layout.view_comment_list, null, false)
        val txt_jubao = view.findViewById<View>(R.id.txt_jubao)
        val txt_reply = view.findViewById<View>(R.id.txt_reply)
        val txt_delete = view.findViewById<View>(R.id.txt_delete)
        txt_delete.setVisibility(View.VISIBLE)
        txt_jubao.setVisibility(View.GONE)
        txt_reply.setVisibility(View.GONE)
        txt_delete.setOnClickListener {
            popupWindow?.dismiss()
            presenter.deleteComment(commID)
        }
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.setFocusable(true)
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.setOutsideTouchable(false)
        // The popup is shown, and the window dimmed to 0.7 alpha, only on API 19 and above; the
        // dismiss listener brings the alpha back to 1.0.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow?.showAtLocation(getActivity()?.window?.decorView?.rootView, Gravity.BOTTOM, 0, 0)
            val lp = getActivity()?.window?.attributes
            lp?.alpha = 0.7f
            getActivity()?.window?.attributes = lp

        }
        popupWindow?.setOnDismissListener {
            popupWindow?.setFocusable(false)
            val lp = getActivity()?.window?.attributes
            lp?.alpha = 1.0f
            getActivity()?.window?.attributes = lp
        }
    }

    private val mImageList = mutableListOf<Uri>()
    private val mViewList = mutableListOf<ViewData>()
    /**
     * evaluateImgs is split on commas, and each part becomes an image URI under a fixed host
     * prefix; for example, three parts give three URIs and three blank ViewData entries, and the
     * tapped thumbnail's ViewData then replaces slot type.
     */
    override fun RvOnItemClickWithImage(type: Int, position: Int, viewData: ViewData) {
        val split = list[position].evaluateImgs.split(",")
        mImageList.clear()
        mViewList.clear()
        for (i in 0..split.size-1){
            mImageList.add(Uri.parse("https://images.example${split[i]}"))
        }
        initImageScale()
        mViewList[type] = viewData
        // Types 0 to 2 set the viewer's start image; any other type leaves whatever start position
        // the viewer already had.
        when (type){
            0 ->{
                activity?.imageViewer?.setStartPosition(0)
            }
            1 ->{
                activity?.imageViewer?.setStartPosition(1)
            }
            2 ->{
                activity?.imageViewer?.setStartPosition(2)
            }
        }
        activity?.imageViewer?.setViewData(mViewList)
        activity?.imageViewer?.watch()
    }
    /**
     * Adds one blank ViewData for each image URI, turns on drag in the viewer and sets a loader
     * that fetches each image with Glide.
     */
    private fun initImageScale(){
        for (i in 0..mImageList.size -1){
            val viewData = ViewData()
            mViewList.add(viewData)
        }
        activity?.imageViewer?.doDrag(true)
        activity?.imageViewer?.setDragType(2)
        activity?.imageViewer?.setImageData(mImageList)
        activity?.imageViewer?.setImageLoader({ position, imgUrl, imageView ->
            val imageView1 = imageView as ImageView
            // The viewer's image view is cast on the assumption that its parent is a
            // ScaleImageView, which shows the load progress.
            var scaleImageView = imageView1.parent as ScaleImageView
            GlideUtil.loadImage(getActivity(), imgUrl, object : SimpleTarget<Drawable?>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    scaleImageView.showProgess()
                    imageView1.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    scaleImageView.removeProgressView()
                    imageView1.setImageDrawable(errorDrawable)
                }

                // When the image is ready, the progress view is removed and the loaded drawable is
                // shown; a failed load does the same with the error drawable.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    scaleImageView.removeProgressView()
                    imageView1.setImageDrawable(resource)
                }
            })
        })
    }
}
