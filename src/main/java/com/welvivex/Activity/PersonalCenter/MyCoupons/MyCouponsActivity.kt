/*
 * Lists the user's coupons with pull-to-refresh and scroll-to-end paging, fetched page by page
 * through presenter.getMyCoupons and delivered back to getMyCouponsSuccess, getMyCouponsFail or
 * getMyCouponsError. The fields page and isclear are shared between the request sites and the
 * success callback and decide whether a response replaces the list or is appended to it. A type of
 * NORMAL_CODE only browses. Any other type turns the screen into a picker: tapping a coupon with
 * status 1 returns its id, amount and position with RESULT_SELECTED_CODE, and the "不选择" button
 * returns REQUEST_NOSELETED_CODE with index -1.
 */
package com.welvivex.Activity.PersonalCenter.MyCoupons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welvivex.R
import com.welvivex.adapter.CouponAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.MyCouponsBean
import com.welvivex.common.RVOnItemOnClick

class MyCouponsActivity : BaseActivity<MyCouponsPresenter>(), MyCouponsView, RVOnItemOnClick {
    private var couponAdapter  : CouponAdapter?= null
    /**
     * Defaults to 0 when no extra is given, and 0 is not NORMAL_CODE, so such a launch opens in
     * picker mode.
     */
    private var type :Int = 0
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val txt_toolbar_title :TextView  by lazy{ findViewById<TextView> (R.id.txt_toolbar_title)}
    private val swipeRefreshLayout : SwipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swift) }
    private val recyclerView : RecyclerView by lazy { findViewById<RecyclerView>(R.id.topic_list) }
    private val txt_save :TextView by lazy{  findViewById<TextView>(R.id.txt_toolbar_save)}
    private val bg_no_data : ImageView by lazy { findViewById<ImageView>(R.id.bg_no_data) }
    /**
     * The same list object is given to CouponAdapter and is only changed in place, so every change
     * must be followed by notifyDataSetChanged.
     */
    private val list :MutableList<MyCouponsBean.data>  by lazy { mutableListOf<MyCouponsBean.data>() }
    private val linearLayoutManager : LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Next page to request. It advances only after a response that carries items, so a refresh
     * that returns data leaves it at 2.
     */
    private var page : Int = 1
    /**
     * True for the first load and for refreshes, false for scroll loads; getMyCouponsSuccess reads
     * it to decide whether to clear the list before adding.
     */
    private var isclear : Boolean = true
    /**
     * Position to show as already chosen, or -1 for none.
     */
    private var selectIndex :Int = -1

    companion object {
        /**
         * REQUEST_CODE and NORMAL_CODE are both 1 but unrelated: one is the activity request code,
         * the other a value of the type extra.
         */
        const val RESULT_SELECTED_CODE : Int =2
        const val REQUEST_CODE : Int =1
        const val REQUEST_NOSELETED_CODE : Int = 3
        const val NORMAL_CODE : Int =1
        const val COUPONID  : String  ="couponId"
        const val DISCOUNT : String = "discount"
        const val TYPE : String = "type"
        const val SELECTINDEX :String  = "SELECTINDEX"

        @JvmStatic
        fun startAction(context: Context,type : Int) {
            val intent = Intent(context, MyCouponsActivity::class.java)
            intent.putExtra(TYPE,type)
            context.startActivity(intent)
        }

        // Opens the list for result so the chosen coupon is returned to the caller
        fun startNeedCallBackAction(context: Activity,selectIndex :Int){
            val intent = Intent(context, MyCouponsActivity::class.java)
            // No TYPE extra is sent, so the opened screen reads type 0 and acts as a picker.
            intent.putExtra(SELECTINDEX,selectIndex)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
    override fun getLayoutId(): Int  = R.layout.activity_my_coupons

    override fun initView() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener {finish()  }
        txt_toolbar_title.text ="我的优惠劵"
        type  = intent.getIntExtra(TYPE,0)
        if(type != NORMAL_CODE){
            txt_save.visibility = View.VISIBLE
            txt_save.text = "不选择"
        }
        selectIndex = intent.getIntExtra(SELECTINDEX,-1)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        couponAdapter =  CouponAdapter(this, list, this,selectIndex,type)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = couponAdapter
        // The spinner also serves as the in-flight flag that the scroll listener checks before
        // loading more.
        swipeRefreshLayout.isRefreshing = true
        presenter.getMyCoupons(page)
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            isclear = true
            page = 1
            presenter.getMyCoupons(page)
        }
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads more when the last item is fully visible and the list is scrolled past its
                // first item. For example, with 10 items the last visible index 9 gives 9 + 1 ==
                // 10.
                val firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = couponAdapter?.itemCount
                if (totalItemCount != null) {
                    if (lastVisibleItem + 1 == totalItemCount && totalItemCount != 0) {
                        if (firstVisibleItem != 0 && !swipeRefreshLayout.isRefreshing) {
                            isclear = false
                            presenter.getMyCoupons(page)
                        }
                    }
                }
            }
        })
        txt_save.setOnClickListener {
            val intent = Intent()
            intent.putExtra(SELECTINDEX,-1)
            // An index of -1 tells the caller that no coupon is chosen.
            setResult(REQUEST_NOSELETED_CODE, intent)
            finish()
        }
    }

    override fun getMyCouponsFail(status: Int, message: String) {
        swipeRefreshLayout.isRefreshing = false
        hideloadingFailed()
    }

    override fun getMyCouponsSuccess(bean: MyCouponsBean) {
        swipeRefreshLayout.isRefreshing = false
        // A refresh replaces the old rows, while a scroll load keeps them and appends the new
        // ones.
        if (isclear) list.clear()
        if (bean.data.size > 0) {
            if (bg_no_data.visibility == View.VISIBLE) {
                bg_no_data.visibility = View.GONE
            }
            page++
            list.addAll(bean.data)
            couponAdapter?.notifyDataSetChanged()
        } else {
            // An empty first page shows the placeholder image, even after a refresh cleared
            // earlier rows. An empty later page only reports that there is no more data.
            if (page == 1) {
                bg_no_data.visibility = View.VISIBLE
            } else {
                hideloadingCustom("没有更多数据了", 3)
            }
        }
    }

    override fun getMyCouponsError() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun RvOnItemClick(index: Int) {
        if(type != NORMAL_CODE) {
            // Only coupons with status 1 can be picked, and in browse mode taps do nothing. The
            // returned index lets the caller reopen the list with the same coupon preselected
            // through startNeedCallBackAction.
            if(list[index].status == 1) {
                couponAdapter?.setSelectItem(index)
                couponAdapter?.notifyDataSetChanged()
                val intent = Intent()
                intent.putExtra(COUPONID, list[index].id)
                intent.putExtra(DISCOUNT, list[index].amount)
                intent.putExtra(SELECTINDEX, index)
                setResult(RESULT_SELECTED_CODE, intent)
                finish()
            }
        }
    }

}
