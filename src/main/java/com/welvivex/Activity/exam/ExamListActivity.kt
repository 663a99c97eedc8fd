/*
 * Shows a paged list of exam reference entries fetched from the server, with pull-to-refresh and
 * load-more. initView wires the views, builds a HomeExamAdapter over the shared examList, then
 * requests the first page. getExamReferenceData posts the current page number and, on a non-empty
 * reply, appends the entries and advances page, so the refresh and load-more listeners share one
 * counter. Item taps open ExamInfoActivity for that entry's id; the help and service texts open
 * WebViewActivity; the search icon closes the screen with RESULT_OK (-1).
 */
package com.welvivex.Activity.exam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeExamAdapter
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.ExamReferenceBean
import com.welvivex.bean.ExamReferenceListBean
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ExamListActivity : BaseActivity<BasePresenter<BaseView>>(), RVOnItemOnClickWithType, View.OnClickListener {

    companion object{
        @JvmStatic
        fun start(context: Context) {
            // The context must be an Activity, or the cast below throws; request code 10000 lets
            // the caller pick up the result set by the search icon.
            val i = Intent(context, ExamListActivity::class.java)
            (context as Activity).startActivityForResult(i,10000)
        }
    }

    private val nestedScrollView: NestedScrollView by lazy { findViewById<NestedScrollView>(R.id.activity_exam_nestedScrollView) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.activity_exam_refreshLayout) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.activity_exam_recycler) }

    private val common_toolbar: Toolbar by lazy {findViewById<Toolbar>(R.id.common_toolbar)}
    private val txt_toolbar_title: TextView by lazy {findViewById<TextView>(R.id.txt_toolbar_title)}
    private val findHelpText: TextView by lazy {findViewById<TextView>(R.id.activity_exam_findHelpText)}
    private val emptyLinear: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.activity_exam_emptyLinear)}
    private val kefuweixin_text: TextView by lazy {findViewById<TextView>(R.id.kefuweixin_text)}

    /**
     * Created in initView; it holds examList by reference, so list changes show only after
     * notifyDataSetChanged.
     */
    private var homeExamAdapter: HomeExamAdapter? = null
    private val examList: MutableList<ExamReferenceBean> by lazy { mutableListOf<ExamReferenceBean>() }
    /**
     * Next page to request, starting at 1; onSuccess advances it only when data arrives.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_exam
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.activity_exam_findHelpLinear).setOnClickListener(this)
        kefuweixin_text.setOnClickListener(this)
        findViewById<ImageView>(R.id.activity_exam_searchImg).setOnClickListener(this)
        txt_toolbar_title.text = "考情内参"
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener { finish() }
        initRefreshAndLoadMore()
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        homeExamAdapter = HomeExamAdapter(this, examList, this)
        recyclerView.adapter = homeExamAdapter
        recyclerView.isNestedScrollingEnabled = false //屏蔽recyclerview的滑动
        // Each of the three callbacks hides this loading view, whether the request succeeds or
        // fails.
        showloading()
        // 下划线
        findHelpText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // 抗锯齿
        findHelpText.paint.isAntiAlias = true
        getExamReferenceData()
    }

    private fun initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener {
            // Going back to 1 makes onSuccess clear the old entries instead of appending to them.
            page = 1
            getExamReferenceData()
        }
        // No reset here, because page already points past the last loaded page; after pages 1 and
        // 2 load, page is 3 and this asks for page 3.
        refreshLayout.setOnLoadMoreListener { getExamReferenceData() }
    }

    private fun getExamReferenceData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page",page)
        val url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceList"
        Httphelper<ExamReferenceListBean>(object:Httplistener<ExamReferenceListBean>{
            override fun onFail(status: Int, message: String) {
                hideloading()
                // Both indicators are finished since the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                hideloadingCustom("网络异常,下拉重新加载",3)
            }
            override fun onSuccess(bean: ExamReferenceListBean) {
                hideloading()
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                // A null or empty reply leaves the list and page unchanged, so the next load-more
                // asks for the same page again.
                if(bean.data != null && bean.data.size > 0){
                    nestedScrollView.visibility = View.VISIBLE
                    // Only a first-page reply replaces the list; later pages are appended after
                    // the existing entries.
                    if(page <= 1){
                        examList.clear()
                    }
                    page++
                    examList.addAll(bean.data)
                    homeExamAdapter?.notifyDataSetChanged()
                }
            }
            override fun onError() {
                hideloading()
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                // Same cleanup as onFail, so a transport error and a server failure look alike to
                // the user.
                hideloadingCustom("网络异常,下拉重新加载",3)
            }
        },ExamReferenceListBean::class.java).getAsynHttp(url,jsonObject.toString())
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_exam_findHelpLinear -> {
                // Both help links open the same WebViewActivity target with type 12 and empty
                // extra arguments.
                WebViewActivity.startAction(this, 12, "", "")
            }
            R.id.kefuweixin_text -> {
                WebViewActivity.startAction(this, 12, "", "")
            }
            R.id.activity_exam_searchImg -> {
                // -1 equals Activity.RESULT_OK, which the caller of start receives under request
                // code 10000.
                setResult(-1)
                finish()
            }
        }
    }

    override fun RvOnItemClickWithType(type: Int, position: Int) {
        // The position indexes examList directly, so it relies on adapter rows matching list order
        // one to one.
        ExamInfoActivity.startAction(this,examList[position].id)
    }
}
