/*
 * Shows the same server group list as an activity. The list is fetched once in initView and again
 * on each pull-to-refresh. The activity registers itself as the Httplistener, so onSuccess, onFail
 * or onError stop the refresh indicator and hide the loading state. onSuccess refills allList in
 * place for the adapter and shows a no-data image when the list is empty. Tapping any item opens a
 * fixed mini program page, and the toolbar's back icon closes the activity.
 */
package com.welvivex.Activity.Home.group

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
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

class QQGroupActivity : BaseActivity<BasePresenter<BaseView>>(), RVOnItemOnClick, Httplistener<QQGroupBean>
{
    private val refreshLayout by lazy { findViewById<View>(R.id.refreshLayout_group) as RefreshLayout }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_group) }
    private val no_data_image by lazy { findViewById<ImageView>(R.id.no_data_image) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private var qqGroupItemAdapter: QQGroupItemAdapter? = null
    /**
     * The adapter created in initView holds this same list, so it must be changed in place, not
     * reassigned, for notifyDataSetChanged to show new rows.
     */
    private val allList by lazy { ArrayList<QQGroupBean.DataBean>() }
    private var myUserId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_qqgroup
    }

    companion object {
        @JvmStatic
        fun startAction(context: Context) {
            context.startActivity(Intent(context, QQGroupActivity::class.java))
        }
    }

    override fun initView() {
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener { finish() }
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID")
        val layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.isNestedScrollingEnabled = false
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.isNestedScrollingEnabled = false
        qqGroupItemAdapter = QQGroupItemAdapter(this, allList, this)
        recyclerView.adapter = qqGroupItemAdapter
        initRefreshAndLoadMore()
        // The first load runs only after the adapter and refresh listener are set up, so the
        // callback has a list and an indicator to update.
        request()
    }

    //下拉刷新监听
    private fun initRefreshAndLoadMore()
    {
        refreshLayout.setOnRefreshListener {
            requestData()
        }
        refreshLayout.setEnableAutoLoadMore(false)
    }

   /**
    * This fetches only while the list is empty, so a call after a successful load does nothing.
    * Pull-to-refresh calls requestData directly instead.
    */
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

    override fun onFail(status: Int, message: String) {
        hideloading()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom(message, 3) //请求失败
    }

    /**
     * A refresh replaces the whole list. With 4 old rows and an empty response, allList ends up
     * empty and no_data_image is shown.
     */
    override fun onSuccess(bean: QQGroupBean) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloading()
        allList.clear() //下拉刷新，数据重新
        allList.addAll(bean.data)
        qqGroupItemAdapter?.notifyDataSetChanged()
        if(allList.size==0){
            no_data_image.visibility=View.VISIBLE
        }else{
            no_data_image.visibility=View.GONE
        }
    }

    override fun onError() {
        hideloading()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("加载失败", 3) //请求失败
    }

    override fun RvOnItemClick(index: Int) {
        // Every row opens the same mini program page, whichever one was tapped.
        WxUtils.openMiniProgram(this, "pages/free/free.html")
    }

    fun joinQQGroup(key: String?, number: String?) {
        WebViewActivity.startAction(this, 16, "", "")
    }

}
