/*
 * Shows a list of groups fetched from the server, in a fragment whose data is loaded lazily. When
 * the base class calls lazyFetchData, request fetches only if allList is still empty, while
 * pull-to-refresh always fetches. The fragment passes itself to Httphelper as the listener, so
 * results come back through onSuccess, onFail or onError. Each of these stops the refresh
 * indicator and clears the loading state. onSuccess refills allList in place for the adapter and
 * switches between the empty placeholder and the help link. Item taps and both help views each
 * open a fixed page.
 */
package com.welvivex.Activity.Home.group

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseLazyFragment
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.QQGroupBean
import com.welvivex.common.RVOnItemOnClick
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.welvivex.utils.SharedPreferencesUtil
import com.welvivex.utils.WxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

class GroupListFragment : BaseLazyFragment<BasePresenter<BaseView>>(), RVOnItemOnClick, Httplistener<QQGroupBean>, View.OnClickListener
{
    // Each view is looked up from mRootView on first access, so none of them may be read before
    // the root view exists.
    private val refreshLayout by lazy { mRootView.findViewById<View>(R.id.refreshLayout_group) as RefreshLayout }
    private val recyclerView by lazy { mRootView.findViewById<RecyclerView>(R.id.recycler_group) }
    private val emptyLinear by lazy { mRootView.findViewById<View>(R.id.activity_emptyLinear) }
    private val kefuweixinText by lazy { mRootView.findViewById<TextView>(R.id.kefuweixin_text) } // 客服文本
    private val findHelpText by lazy { mRootView.findViewById<TextView>(R.id.fragment_findHelpText)}
    private val fragment_findHelpLinear by lazy { mRootView.findViewById<LinearLayout>(R.id.fragment_findHelpLinear)}
    private val nestedScrollView by lazy { mRootView.findViewById<View>(R.id.fragment_qqgroup_nestedScrollView) }
    private var qqGroupItemAdapter: QQGroupItemAdapter? = null
    // The adapter holds this same list object, so it is cleared and refilled rather than
    // reassigned; a new list would leave the adapter showing stale rows.
    private val allList by lazy { ArrayList<QQGroupBean.DataBean>() }
    private var myUserId = 0

    companion object {
        @JvmStatic
        fun newInstance(): GroupListFragment {
            return GroupListFragment()
        }

    }

    override fun initAllMembersView(savedInstanceState: Bundle?) {
        fragment_findHelpLinear.setOnClickListener(this)
        kefuweixinText.setOnClickListener(this) // 客服文本
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID")
        findHelpText.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        findHelpText.paint.isAntiAlias = true //抗锯齿
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Nested scrolling is off so the enclosing nested scroll view scrolls the list together
        // with the rest of the page.
        recyclerView.isNestedScrollingEnabled = false
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        qqGroupItemAdapter = QQGroupItemAdapter(context, allList, this)
        recyclerView.adapter = qqGroupItemAdapter
        initRefreshAndLoadMore()
    }

    override fun onClick(view: View) {
        context?.let {
            when(view.id){
                R.id.fragment_findHelpLinear -> {
                    WebViewActivity.startAction(it, 12, "", "")
                }
                R.id.kefuweixin_text -> {
                    WebViewActivity.startAction(it, 12, "", "")
                }
            }
        }
    }

    private fun initRefreshAndLoadMore()
    {
        refreshLayout.setOnRefreshListener {
            requestData()
        }
        // Only pull-to-refresh is wired up, and load-more is not triggered automatically when the
        // list reaches the bottom.
        refreshLayout.setEnableAutoLoadMore(false)
    }

   // The guard stops a second load when the lazy fetch runs again with data already present. For
   // example, after 5 groups have loaded, a later call does nothing. Only pull-to-refresh fetches
   // again, and it does so without the loading overlay.
   fun request() {
       if (allList == null || allList.size==0) {
           showloading()
           requestData()
       }
    }

    //请求数据
    private fun requestData() {
        val url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetQQGroupList"
        Httphelper(this, QQGroupBean::class.java).getAsynHttp(url, "")
    }

    //允许延迟获取数据
    override fun lazyFetchData() {
        // The fetch is posted to the RecyclerView, so it runs on the main thread 200 ms later.
        recyclerView.postDelayed({
            request() }, 200)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_group_list
    }

    override fun onFail(status: Int, message: String) {
        hideloading()
        // Both indicators are finished because the same callback serves both the first load and a
        // pull-to-refresh.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom(message, 3) //请求失败
    }

    override fun onSuccess(bean: QQGroupBean) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        // The scroll container is made visible only on success; failures leave its visibility
        // unchanged.
        nestedScrollView.visibility=View.VISIBLE
        hideloading()
        allList.clear() //下拉刷新，数据重新
        allList.addAll(bean.data)
        qqGroupItemAdapter?.notifyDataSetChanged()
        // An empty result shows the placeholder and hides the help link. A non-empty result
        // hides the placeholder and shows the help link.
        if(allList.size==0){
            fragment_findHelpLinear.visibility=View.GONE
            emptyLinear.visibility=View.VISIBLE
        } else {
            fragment_findHelpLinear.visibility=View.VISIBLE
            emptyLinear.visibility=View.GONE
        }
    }

    override fun onError() {
        hideloading()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("加载失败", 3) //请求失败
    }

    override fun RvOnItemClick(index: Int) {
        // The index comes from the adapter and must be a valid position in allList. The group's
        // key and number are passed on to joinQQGroup.
        joinQQGroup(allList[index].androidKey, allList[index].number)
    }

    fun joinQQGroup(key: String?, number: String?) {
        WxUtils.openMiniProgram(activity, "pages/free/free.html")
    }

}
