/*
 * Shows the user's purchases in four swipeable tabs under a toolbar whose back arrow closes the
 * screen. initView builds four fragments, hands them to a FragmentViewPagerAdapter on the
 * ViewPager, then binds a SlidingTabLayout to that pager with the labels in mTitles and styles its
 * indicator and text. The tab labels and the fragments are matched by position, so the two orders
 * must change together.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.BuyExamFragment
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.BuyTalkColimnFragment
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.MaterialFragment
import com.welvivex.Activity.PersonalCenter.MyRelease.talkList.TalkListFragment
import com.welvivex.R
import com.welvivex.adapter.FragmentViewPagerAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.flyco.tablayout.SlidingTabLayout

class MyBuyActivity : BaseActivity<BasePresenter<BaseView>>(){
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val txt_title :TextView by lazy{  findViewById<TextView>(R.id.txt_toolbar_title)}
    private val vp_myconsult : ViewPager by lazy { findViewById<ViewPager>(R.id.vp_myconsult) }
    private val talkinfo_tab: SlidingTabLayout by lazy { findViewById<SlidingTabLayout>(R.id.talkinfo_tab) }
    /**
     * Tab labels in the same order as the fragments passed to the adapter in initView; index 0
     * labels the talk list, index 3 the exam fragment.
     */
    private val mTitles = arrayOf("经验talk", "专栏课程", "资料","考情内参")
    override fun getLayoutId(): Int  = R.layout.activity_my_buy

    override fun initView() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener({finish()  })
        txt_title.text = "我的购买"
        val talkListFragment = TalkListFragment(2)
        val colimnFragment = BuyTalkColimnFragment()
        val materialFragment = MaterialFragment.newInstance(0)
        val buyExamFragment = BuyExamFragment()
        val pagertAdapter = FragmentViewPagerAdapter(supportFragmentManager, talkListFragment, colimnFragment,materialFragment,buyExamFragment)
        vp_myconsult.setAdapter(pagertAdapter)
        // Using the adapter's full page count as the offscreen limit keeps every tab's fragment
        // retained while the user swipes between them.
        vp_myconsult.setOffscreenPageLimit(pagertAdapter.count)
        // The pager already has its adapter here, so the tab strip can build one tab per page; the
        // styling calls that follow apply to those tabs.
        talkinfo_tab.setViewPager(vp_myconsult, mTitles)
        talkinfo_tab.indicatorWidth = 20f
        talkinfo_tab.indicatorCornerRadius = 2f
        talkinfo_tab.indicatorHeight = 4f
        talkinfo_tab.textsize = 15f
        talkinfo_tab.setIndicatorColor(Color.BLACK)
        talkinfo_tab.setTextSelectColor(Color.BLACK)
        talkinfo_tab.textUnselectColor = resources.getColor(R.color.color_333333)
    }
    companion object{
        @JvmStatic
        fun startAction(context: Context) {
            // Plain launch with no extras; the screen needs no input.
            val intent = Intent(context, MyBuyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
