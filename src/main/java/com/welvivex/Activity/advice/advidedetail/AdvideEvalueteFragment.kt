/*
 * Shows one problem's evaluations as a paged list and lets the user delete an evaluation or its
 * reply, or post a reply to an evaluation. lazyFetchData reads the problem and user IDs, installs
 * a first adapter, then starts GetProblemInfo and the first page of GetProblemEvaluateList. Every
 * adapter built here shares list, and page holds the next page to fetch. An adapter item click
 * stores a position and a flag in fields, and the later network callbacks read those fields, so
 * the click has to come before the popup or the send button fires a request.
 */
package com.welvivex.Activity.advice.advidedetail

import android.content.Context
import android.graphics.drawable.BitmapDrawable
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
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.R
import com.welvivex.base.BaseLazyFragment
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.BaseBean
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.welvivex.utils.SharedPreferencesUtil
import com.google.gson.JsonObject
import com.liyi.viewer.ViewData
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *
 * 文件描述：咨询详情评价页
 */
class AdvideEvalueteFragment : BaseLazyFragment<BasePresenter<BaseView>>(), RVOnItemOnClickWithType {
    override fun getContentViewId(): Int {
        return R.layout.fragment_advide_evaluete
    }

    private lateinit var rv_talk_evaluate: RecyclerView;
    private lateinit var ll_comment: LinearLayout;
    private lateinit var smartRefresh: SmartRefreshLayout

    private lateinit var edit_aritcle: EditText;
    private lateinit var no_data_image: ImageView


    /**
     * Backing rows shared by every adapter built here: requestData fills it and deleteComment
     * edits it in place, so positions the adapter reports index straight into it.
     */
    private val list: MutableList<AdvideEvaluateBean.DataBean> by lazy {
        mutableListOf<AdvideEvaluateBean.DataBean>()
    }

    /**
     * Every lateinit view is assigned here; initAllMembersView calls this first, so no other
     * method may touch these views before it runs.
     */
    private fun bindView() {
        rv_talk_evaluate = mRootView.findViewById(R.id.rv_talk_evaluate);
        ll_comment = mRootView.findViewById(R.id.ll_comment);
        smartRefresh = mRootView.findViewById(R.id.smartRefresh)
        edit_aritcle = mRootView.findViewById(R.id.edit_aritcle)
        no_data_image = mRootView.findViewById(R.id.no_data_image);
        mRootView.findViewById<View>(R.id.txt_aritcle_send).setOnClickListener(this)
    }

    override fun initAllMembersView(savedInstanceState: Bundle?) {
        bindView()
        edit_aritcle.setOnClickListener(this)
    }

    /**
     * A send sends only when the text is not blank and replyComment was set by a type-5 item
     * click; otherwise pressing send does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.edit_aritcle -> showSoftKeyBoard()
            R.id.txt_aritcle_send -> {
                // The trim predicate drops every character at or below a space from both ends, so
                // text of only spaces, tabs or newlines, such as "  \n", is rejected.
                if (!TextUtils.isEmpty(edit_aritcle.text.toString().trim { it <= ' ' }) && edit_aritcle.text.toString().length > 0) {
                    if (replyComment) {
                        replyTalkComment()
                    }

                }
            }
        }
    }

    /**
     * Next page to request; it starts at 1, returns to 1 on refresh and goes up by one after each
     * page that has rows.
     */
    private var page: Int = 1
    private var problemId: Int = 0

    private var popupWindow: PopupWindow? = null

    private var replyComment = false//是否是对回复评论的评论

    private var replyPosition = 0//其实就是某一个评论的position回复某个评论的时候使用

    /**
     * Nothing assigns this, so the first adapter gets 0.0.
     */
    private var level = 0.0
    private var userId: Int = 0;
    /**
     * The IDs are read first because both requests put problemId in their body, and the adapter is
     * installed before any request so that the callbacks' notify calls reach it.
     */
    override fun lazyFetchData() {
        // A missing argument, or no arguments at all, gives problemId 0.
        problemId = arguments?.getInt("problemId", 0) ?: 0
        userId = SharedPreferencesUtil.getInstance().getInt("ID")
        activity = getActivity() as AdvideDetailActivity?
        mInputMethodManager = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        val lManager = LinearLayoutManager(context)
        lManager.orientation = LinearLayoutManager.VERTICAL
        rv_talk_evaluate!!.layoutManager = lManager
        // The answerer and the level are not known yet; the adapter is made again once
        // GetProblemInfo returns.
        adapter = AdvideEvalueteAdapter(getActivity(), list, 0, level.toDouble(), this)
        rv_talk_evaluate!!.adapter = adapter
        showloading()
        requestAdvideDetail()
        // On the first load list is empty, so this resets page to 1 and fetches the first page.
        request()
        initRefreshAndLoadMore()
    }

    /**
     * Pull-to-refresh loads page 1 again and also fetches the problem info again, which replaces
     * the adapter; load-more asks for whatever page currently holds.
     */
    private fun initRefreshAndLoadMore() {
        smartRefresh.setOnRefreshListener {
            page = 1
            requestData()
            requestAdvideDetail();
        }
        // page is advanced by requestData once a page has loaded
        smartRefresh.setOnLoadMoreListener {
            requestData()
        }
    }

    /**
     * Loads only when no rows are shown, so calling it again after data has arrived does nothing.
     */
    fun request() {
        if (list.size == 0) {
            page = 1
            showloading()
            requestData()
        }
    }

    /**
     * Every outcome ends both the refresh and the load-more animations, so the layout is never
     * left spinning. A successful page with rows moves page on: after two loads that both return
     * rows, page is 3.
     */
    private fun requestData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("problemId", problemId)

        Httphelper(object : Httplistener<AdvideEvaluateBean> {
            override fun onFail(status: Int, message: String) {
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
                hideloadingFailed()
            }

            override fun onSuccess(bean: AdvideEvaluateBean) {
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
                hideloading()
                if (bean.data.size > 0) {
                    // A first page replaces whatever rows are already shown; an empty first page
                    // clears them and makes no_data_image visible.
                    if (page == 1) list.clear()
                    list.addAll(bean.data)
                    adapter?.notifyDataSetChanged()
                    page++
                    no_data_image.visibility = View.GONE
                } else {
                    if (page == 1) {
                        list.clear()
                        adapter?.notifyDataSetChanged()
                        no_data_image.visibility = View.VISIBLE
                    } else {
                        // An empty later page leaves both the rows and page as they were, so the
                        // next load-more asks for the same page again.
                        hideloadingCustom("\u6ca1\u6709\u66f4\u591a\u8bc4\u4ef7\u4e86", 3)
                    }
                }
            }

            override fun onError() {
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
                hideloadingFailed()
            }
        }, AdvideEvaluateBean::class.java).getAsynHttp(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetProblemEvaluateList", jsonObject.toString())
    }


    /**
     * The refresh layout gives up focus and lets its descendants take focus before the EditText
     * asks for it; the keyboard is then asked to show, which does nothing while
     * mInputMethodManager is null.
     */
    fun showSoftKeyBoard() {
        ll_comment.visibility = View.VISIBLE
        smartRefresh.clearFocus()
        smartRefresh.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        edit_aritcle!!.isFocusable = true
        edit_aritcle!!.isFocusableInTouchMode = true
        edit_aritcle!!.requestFocus()
        edit_aritcle!!.findFocus()
        mInputMethodManager?.showSoftInput(edit_aritcle, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The keyboard is hidden through whichever view has focus now, and the text is cleared so that
     * the next reply starts empty.
     */
    fun hideLeavingMessageView() {
        val view = getActivity()?.currentFocus
        mInputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
        edit_aritcle!!.clearFocus()
        edit_aritcle!!.setText("")
        ll_comment.visibility = View.GONE
    }

    /**
     * Sends problemId and userId. A success replaces the adapter with one built on the same list,
     * so the rows stay. A failure keeps the first adapter, which was made with 0 as the answerer.
     */
    private fun requestAdvideDetail() {

        showloading()
        var jsonObject = JsonObject()
        jsonObject.addProperty("problemId", problemId)
        jsonObject.addProperty("userId", userId)
        Httphelper(object : Httplistener<AdvideDetailBean> {
            override fun onSuccess(bean: AdvideDetailBean) {
                // The answerer (toUserId) is the one who may reply, so the adapter is made again for
                // him with the level.
                adapter = AdvideEvalueteAdapter(getActivity(), list, bean.getData().toUserId, bean.getData().level, this@AdvideEvalueteFragment)
                rv_talk_evaluate.adapter = adapter
            }

            override fun onFail(status: Int, message: String) {
                hideloadingCustom("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0", 3)

            }
            override fun onError() {
                hideloadingCustom("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0", 3)

            }
        }, AdvideDetailBean::class.java).getAsynHttp(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetProblemInfo", jsonObject.toString())
    }


    /**
     * The adapter picks the item type: 3 deletes an evaluation, 4 deletes that evaluation's reply
     * and 5 starts a reply to it. Other types are ignored. Type 4 reads list[position].reply, so
     * it expects that row to have a reply.
     */
    override fun RvOnItemClickWithType(itemType: Int, position: Int) {
        when (itemType) {
            3 -> {
                deletePosition = position
                deleteReplyComment = false
                showCommentDialog(list[position].id)
            }
            4 -> {
                deletePosition = position
                deleteReplyComment = true
                showCommentDialog(list[position].reply.id)
            }

            5 -> {
                replyPosition = position
                replyComment = true
                showSoftKeyBoard()
            }
        }
    }

    /**
     * Only deleteComment's success callback reads these; a second item click before that response
     * arrives changes which row the update hits.
     */
    private var deletePosition = 0
    private var deleteReplyComment = false
    /**
     * Builds a bottom popup that shows only the delete action. The window is dimmed to 0.7 alpha
     * while it is open and back to 1.0 when it is dismissed. Below KITKAT the popup is built but
     * never shown.
     */
    fun showCommentDialog(commID: Int) {

        var view = layoutInflater.inflate(R.layout.view_comment_list, null, false)
        var txt_jubao = view.findViewById<View>(R.id.txt_jubao) as TextView
        var txt_reply = view.findViewById<View>(R.id.txt_reply) as TextView
        var txt_delete = view.findViewById<TextView>(R.id.txt_delete)

        txt_delete.visibility = View.VISIBLE
        txt_jubao.visibility = View.GONE
        txt_reply.visibility = View.GONE

        txt_delete.setOnClickListener {
            popupWindow?.dismiss()
            deleteComment(commID)
        }

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.isFocusable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.isOutsideTouchable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow?.showAtLocation(getActivity()?.window?.decorView?.rootView, Gravity.BOTTOM, 0, 0)
            var params = getActivity()?.window?.attributes
            params?.alpha = 0.7f
            getActivity()?.window?.attributes = params
        }

        popupWindow?.setOnDismissListener {
            popupWindow?.isFocusable = false
            var params = getActivity()?.window?.attributes
            params?.alpha = 1.0f
            getActivity()?.window?.attributes = params
        }
    }

    /**
     * On success the row at deletePosition either loses its reply or is removed, chosen by
     * deleteReplyComment, which was set by the click that opened the popup.
     */
    private fun deleteComment(evaluateId: Int) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("evaluateId", evaluateId)

        Httphelper(object : Httplistener<BaseBean> {
            override fun onFail(status: Int, message: String) {
                hideloadingCustom("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 3)

            }

            override fun onSuccess(bean: BaseBean) {
                if (deleteReplyComment) {
                    list[deletePosition].setReply(null)
                    adapter?.notifyItemChanged(deletePosition + 1)
                } else {
                    list.removeAt(deletePosition)
                    adapter?.notifyDataSetChanged()
                }
                hideloadingCustom("\u5220\u9664\u6210\u529f", 2)
            }

            override fun onError() {
                hideloadingCustom("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 3)
            }
        }, BaseBean::class.java).getAsynHttp(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/DeleteProblemEvaluate", jsonObject.toString())
    }

    /**
     * The reply goes to the evaluation at replyPosition, sent with level 0. On success the input
     * bar closes, and autoRefresh starts the refresh listener, which loads page 1 and the problem
     * info again.
     */
    private fun replyTalkComment() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("problemId", problemId)
        jsonObject.addProperty("parentId", list[replyPosition].id)
        jsonObject.addProperty("content", edit_aritcle.text.toString().trim { it <= ' ' })
        jsonObject.addProperty("level", 0)

        Httphelper(object : Httplistener<BaseBean> {
            override fun onFail(status: Int, message: String) {
                hideloadingCustom("\u56de\u590d\u8bc4\u4ef7\u5931\u8d25,\u8bf7\u91cd\u8bd5", 3)
            }

            override fun onSuccess(bean: BaseBean) {
                hideloadingCustom("\u56de\u590d\u8bc4\u4ef7\u6210\u529f", 2)
                hideLeavingMessageView()
                page = 1
                smartRefresh.autoRefresh()
            }

            override fun onError() {
                hideloadingCustom("\u56de\u590d\u8bc4\u4ef7\u5931\u8d25,\u8bf7\u91cd\u8bd5", 3)
            }
        }, BaseBean::class.java).getAsynHttp(
                Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/SaveProblemEvaluate", jsonObject.toString())
    }

    companion object {
        @JvmStatic
        fun newInstance(problemId: Int) = AdvideEvalueteFragment().apply {
            arguments = Bundle().apply {
                putInt("problemId", problemId)
            }
        }
    }

    private val mImageList = mutableListOf<Uri>()
    private val mViewList = mutableListOf<ViewData>()
    /**
     * Null until lazyFetchData runs, which is why every callback calls it through ?.
     */
    private var adapter: AdvideEvalueteAdapter? = null

    private var activity: AdvideDetailActivity? = null
    /**
     * Set in lazyFetchData; until then the keyboard show and hide calls are no-ops.
     */
    private var mInputMethodManager: InputMethodManager? = null
}
