/*
 * A launch screen that gates entry on a stored privacy flag, then either shows a swipeable guide
 * or opens the home screen directly. On a first run, a privacy dialog and then a permission dialog
 * each pass control to the next step, and the flag is saved only in the last callback. The view
 * callback gotoHome runs intoHome, which reads "isFirstInstall" to choose between building the
 * ViewPager guide and starting HomeActivity. The guide's page listener moves the dot indicator
 * and, on the blank last page, hands off to home or login. Push payloads received through
 * onMessage supply the extra content forwarded to HomeActivity.
 */
package com.welvivex.Activity.Welcome

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.welvivex.Activity.Home.HomeActivity
import com.welvivex.Activity.User.LoginHomeActivity
import com.welvivex.R
import com.welvivex.adapter.VpAdapter
import com.welvivex.base.BaseMiPushActivity
import com.welvivex.bean.UmengPushBean
import com.welvivex.common.CommonMethod
import com.welvivex.dialog.PermissionDialog
import com.welvivex.dialog.PrivacyDialog
import com.welvivex.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

class WelcomeActivity : BaseMiPushActivity<WelcomePresenter>(), WelcomeView {
    /**
     * Index of the selected guide page; initImages reads it while it is still 0, so the first dot
     * starts as the triangle.
     */
    private var thisPagerPosition = 0
    private val bootPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.boot_pager)
    }
    private val llContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_container)
    }
    private val sign: TextView by lazy {
        findViewById<TextView>(R.id.sign)
    }
    /**
     * Pages handed to VpAdapter: one per entry of imgs, plus a trailing empty view.
     */
    private  val imageViews: ArrayList<ImageView> by lazy {
        ArrayList<ImageView>()
    }
    /**
     * Set by onMessage from a push body; stays null if no push has arrived before intoHome runs.
     */
    private var pushExtraContent: String ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        val hasShowPrivacy = SharedPreferencesUtil.getInstance().getBoolean(PRIVACY_KEY)
        if (hasShowPrivacy) {
            presenter?.gotoHome("")
            MobclickAgent.onEvent(this, "app_open")
        } else {
            PrivacyDialog.show(fragmentManager) {
                PermissionDialog.show(fragmentManager) {
                    // Once this is stored as true, later launches take the first branch and skip
                    // both dialogs.
                    SharedPreferencesUtil.getInstance().putBoolean(PRIVACY_KEY, true)
                    presenter?.gotoHome("")
                    MobclickAgent.onEvent(this, "app_open")
                }
            }
        }
    }

    /**
     * The argument is not used; intoHome forwards the field set by onMessage instead.
     */
    override fun gotoHome(pushExtraContent: String) {
        intoHome()
    }

    private fun initVp() {
        initImages()
        val adapter = VpAdapter(imageViews)
        bootPager.adapter = adapter
        bootPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                thisPagerPosition = position
                // With four images, pages 0–3 show images and page 4 is the blank view. Page 3,
                // the last image, hides the dots and shows the sign.
                when (position) {
                    3 -> {
                        sign.visibility = View.VISIBLE
                        llContainer.visibility = View.GONE
                    }
                    // the trailing blank page leaves the guide
                    4 -> {
                        sign.visibility = View.GONE
                        // A logged-in user goes to HomeActivity and anyone else goes to the login
                        // screen; finish() then removes the guide from the back stack.
                        if (CommonMethod.isLogin()) {
                            val intent = Intent(this@WelcomeActivity, HomeActivity::class.java)
                            startActivity(intent)
                        } else {
                            LoginHomeActivity.start(this@WelcomeActivity)
                        }
                        finish()
                    }
                    else -> {
                        sign.visibility = View.GONE
                        llContainer.visibility = View.VISIBLE
                        // There is one dot per image, so there are four dots. Selecting position 2
                        // makes dot 2 a triangle and dots 0, 1 and 3 circles. The cast holds
                        // because initImages adds only ImageViews.
                        val childCount = llContainer.childCount
                        for (i in 0 until childCount) {
                            val imageView = llContainer.getChildAt(i) as ImageView
                            if (i == position) {
                                imageView.setImageResource(R.drawable.triangle)
                            } else {
                                imageView.setImageResource(R.drawable.circle)
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * 初始化图片
     */
    private fun initImages() {
        // A single LayoutParams object is shared by every page view.
        val params = ViewPager.LayoutParams()
        for (i in imgs.indices) {
            val imageView = ImageView(this)
            imageView.layoutParams = params
            imageView.setImageResource(imgs[i])
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageViews.add(imageView)

        }

        // A blank page with no image; swiping onto it fires the exit branch for position 4.
        val imageView = ImageView(this)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageViews.add(imageView)

        // Dots are built only for the image pages, not for the blank page.
        for (i in imgs.indices) {
            val imageView = ImageView(this)
            if (i == thisPagerPosition) {
                imageView.setImageResource(R.drawable.triangle)
            } else {
                imageView.setImageResource(R.drawable.circle)
            }
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            if (i > 0) {
                // This is an 18-pixel gap before every dot except the first.
                layoutParams.leftMargin = 18
            }
            imageView.layoutParams = layoutParams
            llContainer.addView(imageView)
        }
    }

    private fun intoHome() {
        val isFirstInstall = SharedPreferencesUtil.getInstance().getBoolean("isFirstInstall")
        // The guide is built only when the flag reads false; otherwise the activity goes straight
        // to HomeActivity with the pushed content.
        if (!isFirstInstall) {
            initVp()
        } else {
            HomeActivity.start(this, pushExtraContent)
            finish()
        }
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        // The "body" extra is parsed as JSON into UmengPushBean, and only body.custom is kept.
        val stringExtra = intent.getStringExtra("body")
        val gson =  Gson()
        val umengPushBean = gson.fromJson<UmengPushBean>(stringExtra, UmengPushBean::class.java)
        Log.d(TAG, "onMessage: getCustom" + umengPushBean.body.custom)
        pushExtraContent = umengPushBean.body.custom
    }
    companion object{
        private val TAG = WelcomeActivity::class.java.name

        private val imgs = intArrayOf(R.drawable.boot_page1, R.drawable.boot_page2, R.drawable.boot_page3, R.drawable.boot_page4)

        /**
         * Exposes the key as a plain static field to Java callers.
         */
        @JvmField
        var PRIVACY_KEY = "PRIVACY_KEY"

    }
}
