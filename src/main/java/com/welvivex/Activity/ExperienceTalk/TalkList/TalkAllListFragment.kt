/*
 * Shows one category of talks as a paged two-column grid loaded from the server, and opens a
 * talk's detail screen when an item is tapped. The category list comes from the hosting
 * TalkListActivity, and the "type" argument picks one entry from it. Refresh, load-more and the
 * network callbacks all share one page counter: it decides whether a result replaces or extends
 * the list, and it is rolled back when a load fails. The host calls request() to start the first
 * load.
 */
package com.welvivex.Activity.ExperienceTalk.TalkList

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.adapter.TalkListHomeAdapter
import com.welvivex.base.BaseFragment
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.AllTalkListBean
import com.welvivex.bean.BaseBean
import com.welvivex.bean.HomeTalkListBean
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.welvivex.view.recyclerviewItemD.MyRvGridTwoCountItemD
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TalkAllListFragment : BaseFragment<BasePresenter<BaseView>>(), RVOnItemOnClickWithType, Httplistener<BaseBean>, View.OnClickListener {

    private lateinit var refreshLayout:SmartRefreshLayout
    private lateinit var nestedScrollView:NestedScrollView
    private lateinit var recyclerView:RecyclerView
    private lateinit var common_toolbar: Toolbar
    private lateinit var txt_toolbar_title: TextView
    private lateinit var findHelpText:TextView
    private lateinit var emptyLinear:RelativeLayout
    private lateinit var kefuweixinText:TextView
    /**
     * Type 0 asks the server for category id 0; any other value n picks entry n-1 of the host's
     * category data.
     */
    private var mType = 0
    /**
     * The adapter is built on this same list, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private val allList:MutableList<HomeTalkListBean> by lazy { mutableListOf<HomeTalkListBean>() }
    private var talkListHomeAdapter:TalkListHomeAdapter?=null

    companion object{
        @JvmStatic
        fun newInstance(type:Int):TalkAllListFragment{
            val bundle= Bundle().apply { putInt("type",type) }
            val fragment = TalkAllListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private fun bindView(){
        nestedScrollView=mRootView.findViewById(R.id.fragment_talklist_nestedScrollView)
        refreshLayout=mRootView.findViewById(R.id.fragment_talklist_refreshLayout)
        recyclerView=mRootView.findViewById(R.id.fragment_talklist_recycler)
        common_toolbar=mRootView.findViewById(R.id.common_toolbar)
        txt_toolbar_title=mRootView.findViewById(R.id.txt_toolbar_title)
        findHelpText=mRootView.findViewById(R.id.fragment_talklist_findHelpText)
        emptyLinear=mRootView.findViewById(R.id.fragment_talklist_emptyLinear)
        kefuweixinText=mRootView.findViewById(R.id.kefuweixin_text)
    }
    override fun initAllMembersView(savedInstanceState: Bundle?) {
        bindView()
        mRootView.findViewById<LinearLayout>(R.id.fragment_talklist_findHelpLinear).setOnClickListener(this)
        kefuweixinText.setOnClickListener(this)

        var lm=LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.setLayoutManager(lm)
        lm.orientation=LinearLayoutManager.VERTICAL

        // This grid manager replaces the linear one set above, so items end up two per row.
        var lm2=GridLayoutManager(context,2)
        recyclerView.addItemDecoration(MyRvGridTwoCountItemD(5))
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.setLayoutManager(lm2)
        talkListHomeAdapter= TalkListHomeAdapter(activity,allList,this,1)
        recyclerView.setAdapter(talkListHomeAdapter)
        // Falls back to 0 when the fragment was created without arguments.
        mType= arguments?.getInt("type") ?: 0

        initRefreshAndLoadMore()

        findHelpText.paint.flags = Paint.UNDERLINE_TEXT_FLAG;    //下划线
        findHelpText.paint.setAntiAlias(true);//抗锯齿
    }

    override fun getContentViewId(): Int= R.layout.fragment_talklist

    private fun initRefreshAndLoadMore(){
        // A refresh starts again from the first page.
        refreshLayout.setOnRefreshListener {
            page=1
            requestData(1)
        }
        refreshLayout.setOnLoadMoreListener{
            // The counter is raised before the call, so after page 2 the next load-more asks for
            // page 3.
            requestData(++page)
        }
    }

    /**
     * Only loads when nothing has been shown yet, so repeated calls after data has arrived do not
     * fetch again.
     */
    fun request(){
        if(allList==null||allList.size==0){
            page=1
            showloading()
            requestData(page)
        }
    }

    /**
     * Shared by the listeners and the callbacks; the parameter of requestData hides it inside that
     * method.
     */
    private var page:Int=1
    private fun requestData(page:Int){
        var talkCateogryBean=(activity as TalkListActivity?)?.getMTalkCateogryBean()
        // Without the host's category data no request is sent, so neither callback runs.
        if(talkCateogryBean==null){
            return
        }
        var obj =JsonObject().apply {
            addProperty("page",page)
            if (mType!=0)
                // For example, mType 2 sends the id of data[1].
                addProperty("talkCategoryId",talkCateogryBean.data.get(mType-1).id)
            else addProperty("talkCategoryId",0)
        }
        Httphelper(this, AllTalkListBean::class.java).getAsynHttp(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkListByCategory", obj.toString())
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_talklist_findHelpLinear -> {
                // INVISIBLE hides the list but keeps its space in the layout.
                emptyLinear.visibility = View.VISIBLE
                nestedScrollView.visibility = View.INVISIBLE
            }
            R.id.kefuweixin_text -> {
                activity?.let {
                    WebViewActivity.startAction(it, 12, "", "")
                }
            }
        }
    }

    override fun RvOnItemClickWithType(type: Int, position: Int) {
        // The position indexes allList directly because the adapter shows that same list.
        TalkInfoActivity.start(activity, allList[position].id)
    }

    override fun onFail(status: Int, message: String) {
        hideloading()
        // Undoes the failed load-more, so after a failed request for page 3 the counter is back at
        // 2 and the next load-more asks for page 3 again.
        if (page > 1) page--
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom(message, 3)
    }

    override fun onSuccess(bean: BaseBean) {
        nestedScrollView.visibility = View.VISIBLE
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloading()
        if (bean is AllTalkListBean) {
            // Page 1 replaces the list; later pages add to its end.
            if (page == 1) {
                allList.clear()
            }
            allList.addAll(bean.data)
            talkListHomeAdapter?.notifyDataSetChanged()
        }
        // The empty panel is only shown here and never hidden, so it stays visible after a later
        // load that returns items.
        if (allList.size == 0) {
            emptyLinear.visibility = View.VISIBLE
        }
    }

    override fun onError() {
        hideloading()
        // Same rollback and cleanup as onFail, but with a fixed message instead of the server's.
        if (page > 1) page--
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("网络异常,下拉重新加载",3)
    }
}
