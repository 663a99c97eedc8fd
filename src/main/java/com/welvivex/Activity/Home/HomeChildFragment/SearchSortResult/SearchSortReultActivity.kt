/*
 * Shows the search results for one category as a toolbar titled from the launch intent over a
 * sliding tab strip and a ViewPager of seven list fragments. Callers go through start(), which
 * puts the category id and title into the intent; initView reads them back, sets up the toolbar
 * and then calls initViewPager. initViewPager attaches the inner adapter and binds the tabs, and
 * the adapter builds each page from the activity's talkCategoryId. mTitles sets both the tab
 * labels and the page count, so its order must match the branches in getItem.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welvivex.Activity.Article.ArticleListFragment
import com.welvivex.Activity.Article.news.NewsListFragment
import com.welvivex.Activity.Home.group.GroupListFragment
import com.welvivex.Activity.Material.materlist.MaterListFragment
import com.welvivex.Activity.advice.advideList.AdvideListFragment
import com.welvivex.Activity.exam.ExamListFragment
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.flyco.tablayout.SlidingTabLayout

class SearchSortReultActivity:BaseActivity<BasePresenter<BaseView>>(){
    var searchPagerAdapter:SearchPagerAdapter?=null
    companion object {
         @JvmStatic
        fun start(context: Context, talkCategoryId:Int,title:String?){
            val intent= Intent(context, SearchSortReultActivity::class.java)
            intent.putExtra("talkCategoryId",talkCategoryId)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }

    private val common_toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val txt_toolbar_title by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val commonTabLayout by lazy { findViewById<SlidingTabLayout>(R.id.commonTabLayout) }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    /**
     * Written only by the page listener below. It starts at 0, matching the first page the pager
     * shows.
     */
    private var mCurrentPosition=0
    override fun getLayoutId(): Int {
        return R.layout.activity_searchsortresult
    }
    /**
     * The index of each label is the position that getItem maps to a fragment. Adding a label
     * without a matching branch makes getItem throw for that position.
     */
    private val mTitles = arrayOf("社群", "考情内参", "咨询","经验talk","资料","文章","资讯")
    private var talkCategoryId=0
    private var title:String?=null
    override fun initView() {
        // Falls back to 0 when the extra is missing, and that 0 is passed on to every page except
        // the first.
        talkCategoryId=intent.getIntExtra("talkCategoryId",0)
        title=intent.getStringExtra("title")
        setSupportActionBar(common_toolbar)
        txt_toolbar_title.text=title
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener {
            finish()
        }
        initViewPager()
    }
    fun initViewPager() {
        searchPagerAdapter =SearchPagerAdapter(supportFragmentManager)
        viewPager.adapter=searchPagerAdapter
        // A limit equal to the page count (7) keeps every page alive once created. Switching tabs
        // then never rebuilds a fragment, but all seven pages are created up front.
        viewPager.offscreenPageLimit = searchPagerAdapter!!.getCount()
        // Bound after the adapter is attached so the strip sees a populated pager, with one label
        // from mTitles per page.
        commonTabLayout.setViewPager(viewPager,mTitles)
        commonTabLayout.setIndicatorWidth(20f)
        commonTabLayout.setIndicatorCornerRadius(2f)
        commonTabLayout.indicatorHeight=4f
        commonTabLayout.setIndicatorColor(Color.BLACK)
        commonTabLayout.setTextSelectColor(Color.BLACK)
        commonTabLayout.setTabPadding(10f)
        commonTabLayout.setTextsize(15f)
        commonTabLayout.textUnselectColor=getResources().getColor(R.color.color_333333)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
            }
        })

    }
    /**
     * Inner, so getItem and getCount can read the activity's talkCategoryId and mTitles.
     */
    inner class SearchPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            when(position){
                // The only page built without the category id.
                0-> return GroupListFragment.newInstance()
                1-> return ExamListFragment.newInstance(talkCategoryId)
                2-> return AdvideListFragment.newInstance("/GetProblemListByCategory",talkCategoryId)
                3-> return SearchTalkFragment.newInstance(talkCategoryId)
                4-> return MaterListFragment.newInstance(1,talkCategoryId)
                5-> return ArticleListFragment.newInstance(talkCategoryId)
                6-> return NewsListFragment.newInstance(talkCategoryId)
            }
            // Reached only for a position outside 0..6.
            throw IndexOutOfBoundsException("no page $position")
        }

        override fun getCount(): Int {
            return mTitles.size
        }

    }

}
