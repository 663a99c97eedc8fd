/*
 * Screen for asking another user a paid question. It shows that user's photo, name and department
 * from the launching intent, asks the presenter for the consultation price and for that user's
 * answered questions, and lets the viewer type a question of up to 120 characters. initView wires
 * the views, starts both requests and builds the list. The presenter callbacks then fill the price
 * button and the answered-question section. Sending the question opens the payment screen with the
 * returned data, the typed text and the loaded price, and closes this screen.
 */
package com.welvivex.Activity.advice

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvivex.Activity.advice.advidePay.AdvidePayActivity
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.bean.AdvicePriceBean
import com.welvivex.bean.AdvideItemBean
import com.welvivex.bean.SaveAdvideBean
import com.welvivex.common.RVOnItemOnClickWithType
import com.welvivex.http.Imagehelper
import com.welvivex.utils.SharedPreferencesUtil
import com.welvivex.view.dialog.AdviceTipsDialog
import com.welvivex.view.view.CircleImageView

class AdvideActivity : BaseActivity<AdvidePresenter>(), AdvideView, RVOnItemOnClickWithType,
    View.OnClickListener {
    private val btn_back: ImageView by lazy { findViewById(R.id.btn_back) }
    private val iv_head_img: CircleImageView by lazy { findViewById(R.id.iv_head_img) }
    private val tv_user_name: TextView by lazy { findViewById(R.id.tv_user_name) }
    private val tv_department: TextView by lazy { findViewById(R.id.tv_department) }
    private val edit_text: EditText by lazy { findViewById(R.id.edit_text) }
    private val edit_num: TextView by lazy { findViewById(R.id.edit_num) }
    private val view_recycler: View by lazy { findViewById(R.id.view_recycler) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val recycle_title: TextView by lazy { findViewById(R.id.recycler_title) }
    private val btn_advice: Button by lazy { findViewById(R.id.btn_advice) }
    private var advideItemAdapter: AdvideItemAdapter?=null
    /**
     * The viewer's id comes from shared preferences under "ID". The other user's id comes from the
     * intent. Both stay 0 if absent.
     */
    private var myUserId = 0
    private val allList: ArrayList<AdvideItemBean.DataBean> by lazy { ArrayList<AdvideItemBean.DataBean>() }
    /**
     * Stays 0.0 until getAdvicePriceSuccess runs, so a send that succeeds before the price arrives
     * hands 0.0 to the payment screen.
     */
    private var price = 0.0
    private var userId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_adcide
    }

    /**
     * Both presenter requests are issued before initRecycler creates the adapter. That is why
     * getUserAdvideSuccess checks the adapter for null; the adapter is later built over the same
     * allList.
     */
    override fun initView() {
        btn_back.setOnClickListener(this)
        btn_advice.setOnClickListener(this)
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID")
        userId = intent.getIntExtra("userId", 0)
        Imagehelper.getInstance()
            .settingWithPathCenterCropAndroidRadius(this, intent.getStringExtra("userPhoto"), 6)
            .toImageView(iv_head_img)
        tv_user_name.setText(intent.getStringExtra("userName"))
        tv_department.setText(intent.getStringExtra("userSchool"))
        presenter.getAdvicePrice()
        // Passes the viewer's id, 1, and the id of the user being asked.
        presenter.getUserAdvide(myUserId, 1, userId)
        //初始化评论框
        initEditText()
        showTipsDialog()
        initRecycler()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(manager)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setNestedScrollingEnabled(false)
        manager.isSmoothScrollbarEnabled = true
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        advideItemAdapter = AdvideItemAdapter(this, allList, this, false)
        recyclerView.adapter = advideItemAdapter
    }

    /**
     * 显示提示框
     */
    private fun showTipsDialog() {
        val tipsDialog = AdviceTipsDialog(this)
        tipsDialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_advice -> {
                // Only exactly empty text is rejected; text made only of spaces is still sent.
                if (edit_text.getText().toString() == "") {
                    Toast.makeText(this, "请输入您要咨询的问题", Toast.LENGTH_LONG).show()
                    return
                }
                presenter.sendAdvicePrice(edit_text.getText().toString(), userId)
            }
        }
    }

    private fun initEditText() {
        //注册监听内容变化
        edit_text.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence = ""
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The counter shows the length captured before the edit, not the length after it.
                edit_num.setText(temp.length.toString() + "/120")
                selectionStart = edit_text.getSelectionStart()
                selectionEnd = edit_text.getSelectionEnd()
                // Over the limit, the character just before the cursor through the selection end
                // is removed. For example, typing a 121st character at the end gives
                // selectionStart 121, so delete(120, 121) leaves 120 characters. The cursor
                // position is saved first because setText moves the cursor, and setText also runs
                // this watcher again.
                if (temp.length > 120) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    edit_text.setText(s)
                    edit_text.setSelection(tempSelection)
                }
            }
        })
    }

    override fun sendAdviceFail(status: Int, message: String) {
        // Fail and error report the same message, so the user cannot tell them apart.
        showloadingCustom("发起咨询失败", 3)
    }

    override fun sendAdviceError() {
        showloadingCustom("发起咨询失败", 3)
    }

    override fun sendAdviceSuccess(bean: SaveAdvideBean) {
        // The typed text is read again here, after the request returned, so any edits made while
        // the request was pending are included.
        AdvidePayActivity.startAction(this, bean.data, edit_text.getText().toString(), price.toDouble(), 4)
        finish()
    }

    override fun getAdvicePriceFail(status: Int, message: String) {
        showloadingCustom("获取咨询价格失败", 3)
    }

    override fun getAdvicePriceError() {
        showloadingCustom("获取咨询价格失败", 3)
    }

    override fun getAdvicePriceSuccess(bean: AdvicePriceBean) {
        // The same value is shown on the button and later passed to the payment screen.
        price = bean.data
        btn_advice.setText(price.toString() + "元咨询")
    }

    /**
     * Failures here leave the answered-question section hidden.
     */
    override fun getUserAdvideFail(status: Int, message: String) {}
    override fun getUserAdvideError() {}

    override fun getUserAdvideSuccess(bean: AdvideItemBean) {
        // An empty result returns early, so the section stays hidden and allList keeps its
        // previous contents.
        if (bean.data.size == 0) return
        view_recycler.visibility = View.VISIBLE
        recycle_title.setText("ta回答的问题（" + bean.data.size + "）")
        allList.clear()
        allList.addAll(bean.data)
        if (advideItemAdapter != null) {
            advideItemAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Types 4 and 3 both open the detail screen for the item at position and differ only in the
     * boolean passed. Other types are ignored.
     */
    override fun RvOnItemClickWithType(type: Int, position: Int) {
        when (type) {
            4 -> {
                //详情
                AdvideDetailActivity.startAction(this, allList[position].id, true)
            }
            3 -> {
                //详情
                AdvideDetailActivity.startAction(this, allList[position].id, false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startAction(
            context: Context,
            userId: Int,
            userName: String?,
            userPhoto: String?,
            userSchool: String?
        ) {
            // These extra keys must match the ones read in initView. A missing userId becomes 0
            // there.
            val intent = Intent(context, AdvideActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            intent.putExtra("userPhoto", userPhoto)
            intent.putExtra("userSchool", userSchool)
            context.startActivity(intent)
        }
    }
}
