/*
 * Shows a paginated list of exam reference items for one category inside a lazily loaded fragment.
 * The category comes from the arguments set by newInstance, and request loads page 1 only while
 * the list is empty. Pull-to-refresh resets to page 1, and load-more reuses the current page
 * counter. Responses come back through the Httplistener callbacks: onSuccess replaces or appends
 * items, advances the page and switches between the empty view and the help link, while both
 * failure callbacks stop the indicators and show a message.
 */
package com.welvivex.Activity.exam

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeExamAdapter
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseLazyFragment
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.ExamReferenceBean
import com.welvivex.bean.ExamReferenceListBean
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout

class ExamListFragment : BaseLazyFragment<BasePresenter<BaseView>>(), RVOnItemOnClickWithType, Httplistener<ExamReferenceListBean>,View.OnClickListener{
    private lateinit var refreshLayout: RefreshLayout

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLinear: View
    private lateinit var findHelpText: TextView
    private lateinit var kefuweixinText: TextView
    private lateinit var fragment_findHelpLinear: LinearLayout
    private lateinit var nestedScrollView: View
    private var homeExamAdapter: HomeExamAdapter? = null
    private var categoryId = 0
    /**
     * Holds the next page to request. It starts at 0, is set to 1 by request or refresh, and
     * advances only after a non-empty response; after pages 1 and 2 load it is 3, so load-more
     * asks for page 3.
     */
    private var page = 0
    /**
     * The adapter is given this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the display.
     */
    private val allList: MutableList<ExamReferenceBean> by lazy {
        ArrayList<ExamReferenceBean>()
    }



    override fun getContentViewId(): Int {
        return R.layout.fragment_exam_list
    }

    private fun bindView() {

        refreshLayout = mRootView.findViewById<View>(R.id.refreshLayout_exam) as RefreshLayout
        recyclerView = mRootView.findViewById(R.id.recycler_exam)
        emptyLinear = mRootView.findViewById(R.id.activity_emptyLinear)
        kefuweixinText = mRootView.findViewById(R.id.kefuweixin_text)

        findHelpText = mRootView.findViewById(R.id.fragment_findHelpText)
        fragment_findHelpLinear =  mRootView.findViewById(R.id.fragment_findHelpLinear)
        nestedScrollView = mRootView.findViewById(R.id.fragment_examlist_nestedScrollView)
    }

    override fun initAllMembersView(savedInstanceState: Bundle?) {
        bindView()
        fragment_findHelpLinear.setOnClickListener(this)
        kefuweixinText.setOnClickListener(this)
        // A fragment created without the argument falls back to category 0.
        categoryId = arguments?.getInt("categoryId")?:0
        findHelpText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findHelpText.paint.isAntiAlias = true
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.isNestedScrollingEnabled = false
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.isNestedScrollingEnabled = false
        homeExamAdapter = HomeExamAdapter(context, allList, this)
        recyclerView.adapter = homeExamAdapter
        initRefreshAndLoadMore()
    }

    override fun onClick(view: View) {
        val mContext=context?:return
        when (view.id) {
            R.id.fragment_findHelpLinear->{
                WebViewActivity.startAction(mContext, 12, "", "")
            }
            R.id.kefuweixin_text->{
                WebViewActivity.startAction(mContext, 12, "", "")

            }
            else->{}
        }
    }
    private fun initRefreshAndLoadMore(){

        // Refresh resets the counter before requesting, so onSuccess sees page 1 and replaces the
        // list instead of appending.
        refreshLayout.setOnRefreshListener {
            page=1
            requestData(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // No increment here, because onSuccess already advanced page after the previous
            // non-empty load.
            requestData(page)
        }
    }


    // 列表为空时从第一页开始加载
    fun request() {
        if (allList.size == 0) {
            //加载动画
            page = 1
            showloading()
            requestData(page)
        }
    }
    /**
     * The parameter shadows the field; the request body is a JSON string with page and categoryId.
     */
    private fun requestData(page: Int) {
        val bean = JsonObject()
        bean.addProperty("page", page)
        bean.addProperty("categoryId", categoryId)
        // Passing this as the listener routes the result to onSuccess, onFail or onError below.
        val httphelper = Httphelper(this, ExamReferenceListBean::class.java)
        val url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceListByCategory"
        httphelper.getAsynHttp(url, bean.toString())
    }
    //RV里的OnClick
    override fun RvOnItemClickWithType(type: Int, position: Int) {
        // The position indexes allList directly, which is the list the adapter draws from.
        ExamInfoActivity.startAction(activity, allList[position].id)
    }

    override fun onFail(status: Int, message: String) {
        //加载失败
        hideloading()
        // Both indicators are stopped because the failure may follow either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom(message, 3)
    }

    override fun onSuccess(bean: ExamReferenceListBean?) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        nestedScrollView.visibility=View.VISIBLE
        hideloading()
        // The page field still holds the page that was just requested, since it is advanced only
        // inside this branch.
        if (bean != null&& bean.data.size>0 ) {
            if (page==1) allList.clear()
            allList.addAll(bean.data)
            homeExamAdapter?.notifyDataSetChanged()
            page++
        } else if (page != 1) {
            hideloadingCustom("没有更多考情内参了", 3)
        } else {
            // An empty first page clears items left from an earlier load.
            allList.clear()
            homeExamAdapter?.notifyDataSetChanged()
        }
        // The help link is shown only when there are items; otherwise the empty view takes its
        // place.
        if(allList.size==0){
            fragment_findHelpLinear.visibility=View.GONE
            emptyLinear.visibility=View.VISIBLE
        } else {
            fragment_findHelpLinear.visibility=View.VISIBLE
            emptyLinear.visibility=View.GONE
        }
    }

    override fun onError() {
        //加载失败
        hideloading()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("加载失败", 3)
    }

    /**
     * Delegates to request, so the load runs only while the list is still empty.
     */
    override fun lazyFetchData() {
        request()
    }
    companion object {
        @JvmStatic
        fun newInstance(categoryId:Int): ExamListFragment {
            val args = Bundle()
            // Stored under the same key that initAllMembersView reads back.
            args.putInt("categoryId",categoryId)
            val fragment = ExamListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
