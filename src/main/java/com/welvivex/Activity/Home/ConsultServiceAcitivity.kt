/*
 * Shows a paged list of users that can be filtered by school and department, and opens a profile
 * or advice screen when a row is tapped. initView and the filter handlers reset page to 1 and ask
 * the presenter for data using page, schoolId and depId. The success callback rebuilds or extends
 * allList and moves page forward. Pull-to-refresh and load-more reuse those same fields, so a
 * filter change, a refresh and paging all share one cursor.
 */
package com.welvivex.Activity.Home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.R
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment.NewConsultPresenter
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment.NewConsultServiceView
import com.welvivex.Activity.PresonalPage.PresonalPageActivity
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.Activity.advice.AdvideActivity
import com.welvivex.Activity.selectDepartment.SearchDepartmentActivity
import com.welvivex.Activity.selectschool.SearchSchoolActivity
import com.welvivex.adapter.ConsultListHomeAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.UserOfSchoolOrMajorBean
import com.welvivex.common.CommonMethod
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.utils.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.jvm.JvmStatic

class ConsultServiceAcitivity : BaseActivity<NewConsultPresenter>(), NewConsultServiceView, RVOnItemOnClickWithType, View.OnClickListener {
    private val all_consult_rv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.all_consult_rv) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val ll_all: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_all) }
    private val common_toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val nestedScrollView_all: NestedScrollView by lazy { findViewById<NestedScrollView>(R.id.nestedScrollView_all) }
    /**
     * Stays null until the first page-1 success, when initRecyclerView creates it over allList.
     */
    private var allConsultListHomeAdapter: ConsultListHomeAdapter? = null
    private var linearLayoutManager_all: LinearLayoutManager? = null
    private val tvSchool: TextView by lazy { findViewById<TextView>(R.id.tv_school) }
    private val tvDep: TextView by lazy { findViewById<TextView>(R.id.tv_dep) }
    private val llNomore: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_nomore) }
    private val tvTokefu: TextView by lazy { findViewById<TextView>(R.id.tv_tokefu) }
    private val mBtnBack: ImageView by lazy { findViewById<ImageView>(R.id.btn_back) }
    override fun initView() {
        tvSchool.setOnClickListener(this)
        tvDep.setOnClickListener(this)
        refreshLayout.setOnClickListener(this)

        // On API 23 and up, top padding equal to the status bar height pushes the content below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ll_all.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        }
        mBtnBack.setOnClickListener { finish() }
        // The list is replaced before the first request, so the adapter built on success sees a
        // fresh, empty list.
        allList = ArrayList()
        initRefreshAndLoadMore()
        // First load starts at page 1 with both ids still 0, and clears any earlier no-more-data
        // state.
        page = 1
        showloading()
        refreshLayout.setNoMoreData(false)
        presenter.getUserBySchoolOrMaster(page, schoolId, depId)
    }

    /**
     * The adapter is built around this exact list object, so later updates use clear and addAll
     * rather than assigning a new list.
     */
    private var allList: MutableList<UserOfSchoolOrMajorBean.DataBean> = ArrayList()

    private fun initRefreshAndLoadMore() {
        // Refresh goes back to page 1 and clears no-more-data, so the success callback replaces
        // the list instead of adding to it.
        refreshLayout.setOnRefreshListener { refreshLayout1 ->
            page = 1
            refreshLayout1.setNoMoreData(false)
            presenter.getUserBySchoolOrMaster(page, schoolId, depId)
        }
        // Asks for the current value of page, which the last success already moved forward. After
        // page 1 loads, page is 2, so this fetches page 2.
        refreshLayout.setOnLoadMoreListener { _ -> presenter.getUserBySchoolOrMaster(page, schoolId, depId) }
    }

    /**
     * Runs on every page-1 success, so each refresh or filter change builds a new layout manager
     * and adapter.
     */
    private fun initRecyclerView() {
        linearLayoutManager_all = LinearLayoutManager(this)
        all_consult_rv.setNestedScrollingEnabled(false)
        all_consult_rv.setLayoutManager(linearLayoutManager_all)
        allConsultListHomeAdapter = ConsultListHomeAdapter(this, allList, this, NEW_CONSULT_CODE)
        all_consult_rv.setAdapter(allConsultListHomeAdapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_consult
    }

    private var page = 1

    /**
     * Request codes are 228 for school and 227 for department. onActivityResult branches on
     * resultCode, so the code each search screen returns decides which filter is updated.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_school -> {
                val intent = Intent(this, SearchSchoolActivity::class.java)
                startActivityForResult(intent, 228)
            }
            R.id.tv_dep -> {
                val intent2 = Intent(this, SearchDepartmentActivity::class.java)
                startActivityForResult(intent2, 227)
            }
        }
    }

    /**
     * An id of 0 means nothing is selected: the label goes back to its default and the request is
     * sent with 0.
     */
    private var schoolId = 0
    private var school: String = ""
    private var depId = 0
    private var dep: String = ""
    private var isFirst = true
    /**
     * Handles a successful load for any page and any filter.
     */
    override fun getSchoolOrMajorListSuccess(bean: UserOfSchoolOrMajorBean) {
        if (isFirst) {
            isFirst = false
        }
        // Stops whichever indicator started the request, pull-to-refresh or load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh()
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore()
        }
        hideloading()
        nestedScrollView_all.setVisibility(View.VISIBLE)
        // Page 1 replaces the list and sets page to 2. If data is null, the list is left empty.
        if (page == 1) {
            initRecyclerView()
            page++
            allList.clear()
            bean.data?.let { allList.addAll(it) }
            allConsultListHomeAdapter?.notifyDataSetChanged()
        } else {
            // Later pages move page forward only when rows arrive, so an empty reply makes the
            // next load-more ask for the same page again.
            if (bean.data != null && bean.data.size > 0) {
                page++
                allList.addAll(bean.data)
                allConsultListHomeAdapter?.notifyDataSetChanged()
            }
        }
        // Fewer than 10 rows counts as the last page. For example, 7 rows turns off load-more and
        // shows the footer, whose link opens WebViewActivity. Null data falls to the else branch
        // and hides the footer.
        if (bean.data != null && bean.data.size < 10 || bean.data != null && bean.data.size == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            llNomore.setVisibility(View.VISIBLE)
            tvTokefu.setOnClickListener { WebViewActivity.startActionForResult(this@ConsultServiceAcitivity, 12, "", "") }
        } else {
            llNomore.setVisibility(View.GONE)
        }
    }

    /**
     * Stops both indicators and shows a network-error message asking the user to pull down to
     * reload. page is unchanged, so a retry asks for the same page.
     */
    override fun getSchoolorMajorListFail(status: Int, msg: String) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("网络异常,下拉重新加载", 3)
    }

    /**
     * Handled the same way as a failure with a status code.
     */
    override fun getSchoolOrMajorListError() {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideloadingCustom("网络异常,下拉重新加载", 3)
    }

    /**
     * position indexes allList, so it must match the list the adapter is showing.
     */
    override fun RvOnItemClickWithType(type: Int, position: Int) {
        when (type) {
            HOT_CONSULT_CODE, ALL_CONSULT_CODE, NEW_CONSULT_CODE -> {
                PresonalPageActivity.startAction(this, allList[position].id)
            }
            // If isOpenConsult is 0, a message says the user has turned off consulting and
            // suggests contacting support. Otherwise the advice screen opens with the user's id,
            // name, photo and a grade summary built by CommonMethod.getGradeInfo.
            CONTECT_CODE -> {
                if (allList[position].isOpenConsult == 0) {
                    hideloadingCustom("该用户已关闭咨询功能，若需要咨询请联系客服", 3)
                } else {
                    AdvideActivity.startAction(this,
                        allList[position].id,
                        allList[position].name,
                        allList[position].photoUrl,
                        CommonMethod.getGradeInfo(allList[position].school,
                            allList[position].department,
                            allList[position].grade.toString() + "",
                            allList[position].education).toString()
                    )
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Chooses the branch by resultCode; requestCode is not checked.
        when (resultCode) {
            227 -> {
                // A missing intent or missing extras give an empty name and id 0, which resets the
                // label to its default.
                dep =
                (if (data == null) null else data.getStringExtra("DEPARTMENT")) ?: ""
                depId = if (data == null) 0 else data.getIntExtra("DEPARTMENTID", 0)
                if (depId != 0) {
                    // A selected department gets the highlight colour, the blue arrow and a name
                    // shortened by CommonMethod.setTextWithinLimit with limit 4.
                    tvDep.setTextColor(Color.parseColor("#5FDDDC"))
                    val drawable = resources.getDrawable(R.drawable.sanjiao_blue)
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set
                    // first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvDep.setCompoundDrawables(null, null, drawable, null)
                    tvDep.text = CommonMethod.setTextWithinLimit(dep, 4)
                } else {
                    tvDep.setTextColor(Color.parseColor("#333333"))
                    val drawable = resources.getDrawable(R.drawable.sanjiao)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvDep.setCompoundDrawables(null, null, drawable, null)
                    tvDep.text = "专业"
                }
                // Restarts from page 1 and sends both ids, so the school and department filters
                // apply together.
                page = 1
                showloading()
                refreshLayout.setNoMoreData(false)
                presenter.getUserBySchoolOrMaster(page, schoolId, depId)
            }
            // Same flow as the department branch, using the school extras and the tvSchool label.
            228 -> {
                schoolId = if (data == null) 0 else data.getIntExtra("SCHOOLID", 0)
                school =
                (if (data == null) null else data.getStringExtra("SCHOOL")) ?: ""
                if (schoolId != 0) {
                    tvSchool.setTextColor(Color.parseColor("#5FDDDC"))
                    val drawable = resources.getDrawable(R.drawable.sanjiao_blue)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvSchool.setCompoundDrawables(null, null, drawable, null)
                    tvSchool.text = CommonMethod.setTextWithinLimit(school, 4)
                } else {
                    tvSchool.setTextColor(Color.parseColor("#333333"))
                    val drawable = resources.getDrawable(R.drawable.sanjiao)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvSchool.setCompoundDrawables(null, null, drawable, null)
                    tvSchool.text = "学校"
                }
                page = 1
                showloading()
                refreshLayout.setNoMoreData(false)
                presenter.getUserBySchoolOrMaster(page, schoolId, depId)
            }
        }
    }

    /**
     * Clears both filters, requests page 1 and restores the default labels. One drawable instance
     * is shared by both TextViews. Unlike the filter handlers, it does not call showloading.
     */
    fun resetSchoolNDep() {
        page = 1
        school = ""
        dep = ""
        schoolId = 0
        depId = 0
        refreshLayout.setNoMoreData(false)
        presenter.getUserBySchoolOrMaster(page, schoolId, depId)
        var drawable = resources.getDrawable(R.drawable.sanjiao)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvSchool.text = "学校"
        tvSchool.setCompoundDrawables(null, null, drawable, null)
        tvSchool.setTextColor(Color.parseColor("#333333"))
        tvDep.text = "专业"
        tvDep.setCompoundDrawables(null, null, drawable, null)
        tvDep.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * Type codes compared in RvOnItemClickWithType. ConsultListHomeAdapter receives
     * NEW_CONSULT_CODE.
     */
    companion object {
        const val HOT_CONSULT_CODE = 1
        const val ALL_CONSULT_CODE = 2
        const val NEW_CONSULT_CODE = 3
        const val CONTECT_CODE = 4
        /**
         * The context is cast to Activity, so a non-Activity context throws ClassCastException.
         * The screen is started for a result with request code 10000.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ConsultServiceAcitivity::class.java)
            (context as Activity).startActivityForResult(starter, 10000)
        }
    }
}
