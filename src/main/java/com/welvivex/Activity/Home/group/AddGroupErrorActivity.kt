/*
 * Shows a QQ group number passed in by startAction and copies it to the clipboard when the copy
 * button is tapped. initView reads the number from the intent before either the label or the click
 * handler uses it.
 */
package com.welvivex.Activity.Home.group

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.view.view.MsgAlert

@Suppress("NAME_SHADOWING")
class AddGroupErrorActivity : BaseActivity<BasePresenter<BaseView>>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_group_error
    }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val tv_group_num by lazy { findViewById<TextView>(R.id.tv_group_num) }
    private val btn_copy by lazy { findViewById<Button>(R.id.btn_copy) }
    /**
     * Set once in initView. It stays null if the extra was not supplied, and Kotlin's string
     * template then renders the label text as "null".
     */
    private var number: String? = null
    companion object {
        fun startAction(context: Context, number:String?){
            context.startActivity(Intent(context,AddGroupErrorActivity::class.java).apply { putExtra("number",number) })
        }
    }

    override fun initView() {
        number=intent.getStringExtra("number")
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tv_group_num.text = "QQ群号：$number"
        btn_copy.setOnClickListener(this)
    }


    /**
     * The view argument is not checked, because btn_copy is the only view that registers this
     * listener.
     */
    override fun onClick(v:View) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label", number))
        MsgAlert().show("复制成功!")
    }
}
