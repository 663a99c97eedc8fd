/*
 * Shows a three-column grid of users fetched through the presenter, lets the user toggle each
 * one's check state, and on submit sends the checked users' ids to the presenter as one
 * comma-separated string. initView creates the backing list, gives that same list instance to the
 * adapter, and only then requests data. getFollowUsersSuccess fills that list in place. The
 * presenter reports back through the followUsers and getFollowUsers callbacks, which close the
 * loading dialog.
 */
package com.welvivex.Activity.User.register.PopSubscribeActivity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.R
import com.welvivex.adapter.PopSubscribeAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.FollowUsersBean
import com.welvivex.bean.GetFollowUsersBean
import com.welvivex.common.RVOnItemOnClick

import java.util.ArrayList

class PopSubscribeActivity : BaseActivity<PopSubscribePresenter>(), PopSubscribeView,RVOnItemOnClick, View.OnClickListener {
    private val recyclervie:RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclervie) }
    private var gridLayoutManager: GridLayoutManager? = null
    private var popSubscribeAdapter: PopSubscribeAdapter? = null
    /**
     * The adapter is built with this exact instance, so rows must be added to it in place rather
     * than by assigning a new list.
     */
    private var getFollowUsersBeanList: MutableList<GetFollowUsersBean.DataBean>? = null
    private val txtSubmit: TextView by lazy { findViewById<TextView>(R.id.txt_submit) }
    private val llMian:LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_mian) }
    private val all:ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.all) }
    override fun getLayoutId(): Int {
        return R.layout.activity_pop_subscribe
    }
    
    private var stringBuffer: StringBuffer? = null
    private val firstFocus = true
    
    override fun initView() {
        txtSubmit.setOnClickListener ( this )
        stringBuffer = StringBuffer()
        getFollowUsersBeanList = ArrayList()
        gridLayoutManager = GridLayoutManager(this, 3)
        popSubscribeAdapter = PopSubscribeAdapter(this, getFollowUsersBeanList!!, this)
        recyclervie.layoutManager = gridLayoutManager
        recyclervie.adapter = popSubscribeAdapter
        showloading()
        presenter?.getFollowList()
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
    
    /**
     * Submit handler: with no users loaded it just closes. Otherwise it writes "id," for each
     * entry marked ISCHECK. For example, checked ids 4 and 9 give "4,9,", which the substring
     * trims to "4,9" before getVerificationImage. When nothing is checked the string is empty and
     * the screen closes without a request.
     */
    override fun onClick(v: View) {
        if (getFollowUsersBeanList == null || getFollowUsersBeanList!!.isEmpty()) {
            finish()
            return
        }
        stringBuffer?.setLength(0)
        for (i in getFollowUsersBeanList!!.indices) {
            if (getFollowUsersBeanList!![i].isCheck == ISCHECK) {
                if (stringBuffer != null) {
                    stringBuffer!!.append(getFollowUsersBeanList!![i].id.toString() + ",")
                }
            }
        }
        val date = stringBuffer.toString()
        if (!TextUtils.isEmpty(date) && date.length > 0) {
            val users = date.substring(0, date.length - 1)
            showloading()
            presenter?.getVerificationImage(users)
        } else {
            finish()
        }
    }
    
    override fun followUsersSuccess(bean: FollowUsersBean) {
        // The screen is finished from the dismiss callback, so the success message shows before it
        // closes.
        hideloadingCustomWithDismiss("订阅成功",2) { finish() }
    }
    
    override fun followUsersFail(status: Int, message: String) {
        hideloadingCustom("订阅失败",3)
    }
    
    override fun followUsersError() {
        hideloadingCustom("订阅失败",3)
    }
    
    override fun getFollowUsersSuccess(bean: GetFollowUsersBean) {
        hideloading()
        llMian.visibility =View.VISIBLE
        // Appends to the list shared with the adapter, so any rows already there are kept.
        getFollowUsersBeanList?.addAll(bean.data)
        popSubscribeAdapter?.notifyDataSetChanged()
    }
    
    override fun getFollowUsersFail(status: Int, message: String) {
        hideloadingFailed()
    }
    
    override fun getFollowUsersError() {
        hideloadingFailed()
    }
    
    /**
     * Flips the tapped entry between ISCHECK and NOCHECK. A value matching neither branch is left
     * as it is, and the whole grid is redrawn either way.
     */
    override fun RvOnItemClick(index: Int) {
        if (getFollowUsersBeanList == null || getFollowUsersBeanList!!.isEmpty()) return
        val `check` = getFollowUsersBeanList!![index].isCheck
        when (`check`) {
            ISCHECK -> {
                getFollowUsersBeanList!![index].isCheck = NOCHECK
            }
            NOCHECK -> {
                getFollowUsersBeanList!![index].isCheck = ISCHECK
            }
        }
        popSubscribeAdapter?.notifyDataSetChanged()
    }
    
    /**
     * isCheck values read by onClick and RvOnItemClick; only entries equal to ISCHECK are
     * submitted.
     */
    companion object {
        const val ISCHECK = 1 //选中
        const val NOCHECK = 2 //取消
        @JvmStatic
        fun startAction(context: Context) {
            context.startActivity(Intent(context, PopSubscribeActivity::class.java))
        }
    }
}
