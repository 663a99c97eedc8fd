/*
 * Shown after the privacy dialog is declined, it explains that service needs agreement and links
 * to the privacy policy screen. Its cancel button exits the process, while its agree button only
 * dismisses this dialog and leaves the caller's dialog in view.
 */
package com.welvivex.dialog

import android.app.FragmentManager
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.welvivex.Activity.User.PrivacyActivity
import com.welvivex.R
import com.welvivex.nicedialog.BaseNiceDialog
import com.welvivex.nicedialog.ViewHolder
import kotlin.system.exitProcess

/**
 * 隐私不同意弹窗
 */
class PrivacyDisagreeDialog : BaseNiceDialog() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        val btnCancel = holder?.getView<TextView>(R.id.btnCancel)
        val btnAgree = holder?.getView<TextView>(R.id.btnAgree)
        val tvDisagreeTips = holder?.getView<TextView>(R.id.tvDisagreeTips)
        SpanUtils.with(tvDisagreeTips).append("我们深知个人信息对您的重要性，我们将按法律要求，才去相应的安全保护措施，尽力保护您的个人信息安全可控。\n" +
                "在使用经验超市考研各项服务之前，请阅读并统一")
            .append("《用户个人信息保护政策》")
            .setClickSpan(resources.getColor(R.color.color_blue_5FDDDC), false) {
                PrivacyActivity.openActivity(activity)
            }.append("。\n在阅读之后，若不同意此隐私政策，由于信息受限，很遗憾我们将无法为您提供服务。")
            .create()

        btnCancel?.setOnClickListener {
            // Ends the whole app process with status 0 rather than just closing this dialog.
            exitProcess(0)
        }

        btnAgree?.setOnClickListener {
            // Agreement is not recorded here; the user still has to press agree in PrivacyDialog,
            // which opens this one.
            dismissAllowingStateLoss()
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_privacy_disagree
    }

    companion object{
        fun show(fragmentManager: FragmentManager) {
            PrivacyDisagreeDialog().setWidth(-1).setHeight(-2).setOutCancel(false).setMargin(20)
                .show(fragmentManager)
        }
    }

}
