/*
 * Shows the "My messages" screen: a toolbar whose back arrow closes the activity, and a frame that
 * hosts a NoticeMessagesFragment. initView sets up the toolbar first, then attaches the fragment
 * only if the frame has none.
 */
package com.welvivex.Activity.PersonalCenter.MyMessage

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeMessagesFragment
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView

class MyMessageActivity: BaseActivity<BasePresenter<BaseView>>() {

    private val txt_toolbar_title by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val txt_toolbar_save by lazy { findViewById<TextView>(R.id.txt_toolbar_save) }
    private val common_toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {
        initToolBar()

        // After recreation, such as a rotation, the fragment manager restores the fragment itself,
        // so adding one here every time would stack a second copy in the frame.
        if (supportFragmentManager.findFragmentById(R.id.message_fragment_frame) == null) {
            val fragment = NoticeMessagesFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.message_fragment_frame,fragment).commit()
        }
    }

    private fun initToolBar() {
        setSupportActionBar(common_toolbar)
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        txt_toolbar_title.text = "我的消息"
        common_toolbar.setNavigationOnClickListener {
          finish()
        }
    }

    companion object{
        /**
         * Starts this screen with a plain explicit intent that carries no extras.
         */
        fun startAction(context: Context){
            context.startActivity(Intent(context, MyMessageActivity::class.java))
        }
    }

}
