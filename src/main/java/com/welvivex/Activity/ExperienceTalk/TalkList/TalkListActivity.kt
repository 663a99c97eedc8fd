/*
 * Shows talk topics as swipeable category tabs, loading the category list from the server before
 * it builds any page. initView sets up the toolbar and sends the request. onSuccess turns the
 * response into tab titles and passes them to initViewPager. That method binds the pager and tab
 * strip, then asks the adapter to load data for the first page and for each page the user selects.
 * The search icon ends the screen with RESULT_OK, which the caller of start receives under
 * requestPage.
 */
package com.welvivex.Activity.ExperienceTalk.TalkList

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.welvivex.R
import com.welvivex.adapter.TalkListPagerAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.BaseBean
import com.welvivex.bean.TalkCateogryBean
import com.welvivex.common.RVOnItemOnClick
import com.welvivex.constant.Constant
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.JsonObject

class TalkListActivity : BaseActivity<BasePresenter<BaseView>>(), Httplistener<BaseBean>, RVOnItemOnClick, View.OnClickListener {

    private var talkListPagerAdapter: TalkListPagerAdapter? = null
    /**
     * These views are looked up on first access, so none may be read before the activity's layout
     * has been inflated.
     */
    private val common_toolbar by lazy {
        findViewById<Toolbar>(R.id.common_toolbar)
    }
    private val txt_toolbar_title by lazy {
        findViewById<TextView>(R.id.txt_toolbar_title)
    }
    private val commonTabLayout: SlidingTabLayout by lazy {
        findViewById<SlidingTabLayout>(R.id.commonTabLayout)
    }

    private val viewPager by lazy {
        findViewById<ViewPager>(R.id.viewpager)
    }

    /**
     * Starts at 0, so the load that initViewPager makes after setup fetches the first tab, the one
     * before the categories.
     */
    private var mCurrentPosition: Int = 0
    private var mTalkCateogryBean: TalkCateogryBean? = null

    companion object {
        /**
         * This is the request code that start passes to startActivityForResult; the calling
         * activity matches on it in onActivityResult.
         */
        const val requestPage = 10000

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TalkListActivity::class.java)
            activity.startActivityForResult(intent, requestPage)
        }
    }

    /**
     * The request runs asynchronously, so the tabs and pages appear only later, in onSuccess.
     */
    override fun initView() {
        setSupportActionBar(common_toolbar)
        txt_toolbar_title.text="经验talk"
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener { finish() }
        requestData()
        findViewById<ImageView>(R.id.activity_talklist_searchImg).setOnClickListener(this)
    }

    @SuppressLint("ResourceAsColor")
    fun initViewPager(titles: Array<String?>) {
        // The adapter receives only the page count, while the titles go to the tab layout alone.
        talkListPagerAdapter = TalkListPagerAdapter(supportFragmentManager)
        talkListPagerAdapter?.setData(titles.size)
        viewPager.adapter = talkListPagerAdapter
        // keep every category page alive
        viewPager.offscreenPageLimit = talkListPagerAdapter?.count ?: 0
        commonTabLayout.setViewPager(viewPager, titles)
        commonTabLayout.setIndicatorWidth(20F)
        commonTabLayout.setIndicatorCornerRadius(2F)
        commonTabLayout.setIndicatorHeight(4F)
        commonTabLayout.setIndicatorColor(Color.BLACK)
        commonTabLayout.setTextSelectColor(Color.BLACK)
        commonTabLayout.setTextUnselectColor(resources.getColor(R.color.color_333333))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each selection asks the adapter to load that page's data again, including pages
            // visited before.
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                talkListPagerAdapter?.requestData(position)
                Log.e("ceshi", "onPageSelected: mCurrentPosition== " + mCurrentPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // ViewPager does not call onPageSelected for the page shown when the adapter is first set,
        // so this call loads it.
        talkListPagerAdapter?.requestData(mCurrentPosition)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talklist
    }


    override fun onError() {

    }

    override fun RvOnItemClick(position: Int) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_talklist_searchImg -> {
                // The search icon opens no search here; it returns RESULT_OK with no data to the
                // activity that called start.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onFail(status: Int, message: String) {

    }

    private fun requestData() {
        // The body sent is an empty JSON object, "{}".
        var jsonObject = JsonObject()
        var requestUrl: String = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkCateogryList"

        // The response is parsed as TalkCateogryBean and returned to this activity's onSuccess or
        // onFail.
        Httphelper(this, TalkCateogryBean::class.java).getAsynHttp(requestUrl, jsonObject.toString())
    }

    override fun onSuccess(bean: BaseBean) {

        // Responses of any other bean type are ignored, so no tabs are built for them.
        if (bean is TalkCateogryBean) {
            mTalkCateogryBean = bean

            // first tab is "all", followed by one tab per category
            val titles = arrayOfNulls<String>((mTalkCateogryBean?.data?.size ?: 0) + 1)
            titles[0] = "全部"

            mTalkCateogryBean?.data?.let {
                for (i in it.indices) {
                    titles[i + 1] = getMTalkCateogryBean()?.data?.get(i)?.name
                    Log.e("ceshi", "onSuccess: titles[i] == " + titles[i])
                }
            }

            // Each successful response builds a new adapter and adds another page listener to the
            // same pager.
            initViewPager(titles)
        }

    }

    fun getMTalkCateogryBean(): TalkCateogryBean? {
        return mTalkCateogryBean
    }

    /**
     * Replacing the bean here does not rebuild the tabs; only onSuccess does that.
     */
    fun setMTalkCateogryBean(mTalkCateogryBean: TalkCateogryBean?) {
        this.mTalkCateogryBean = mTalkCateogryBean
    }

    fun getTalkListPagerAdapter(): TalkListPagerAdapter? {
        return talkListPagerAdapter
    }

    fun setTalkListPagerAdapter(talkListPagerAdapter: TalkListPagerAdapter?) {
        this.talkListPagerAdapter = talkListPagerAdapter
    }
}
