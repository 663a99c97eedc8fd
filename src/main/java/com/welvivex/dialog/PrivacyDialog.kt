/*
 * Shows a bottom, non-cancellable privacy notice whose text links to the user agreement and
 * privacy policy screens. Agreeing broadcasts Constant.AGREE_PRIVACY on the default EventBus, runs
 * the caller's callback and dismisses. Declining opens PrivacyDisagreeDialog on top, nested in
 * this dialog's child fragment manager.
 */
package com.welvivex.dialog

import android.app.FragmentManager
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.welvivex.Activity.User.PrivacyActivity
import com.welvivex.Activity.User.UserAgreeActivity
import com.welvivex.R
import com.welvivex.constant.Constant
import com.welvivex.nicedialog.BaseNiceDialog
import com.welvivex.nicedialog.ViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 隐私弹窗
 */
class PrivacyDialog : BaseNiceDialog() {
    private var onAgreeClickListener : (() -> Unit)? = null
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        val btnCancel = holder?.getView<TextView>(R.id.btnCancel)
        val btnAgree  = holder?.getView<TextView>(R.id.btnAgree)
        val tvPrivacyTips = holder?.getView<TextView>(R.id.tvPrivacyTips)
        // SpanUtils applies each setClickSpan to the text appended just before it, so only the two
        // bracketed titles become tappable links.
        SpanUtils.with(tvPrivacyTips)
            .append("感谢您下载并使用经验超市考研! " +
                    "当您开始使用App时,我们可能对您的部分个人信息进行收集、使用和分享。\n" +
                    "关于您的个人信息的相关问题请详见")
            .append("《用户协议》")
            .setClickSpan(resources.getColor(R.color.color_blue_5FDDDC),false,{
                UserAgreeActivity.openActivity(activity)
            }
            )
            .append("及")
            .append("《用户个人信息保护政策》")
            .setClickSpan(resources.getColor(R.color.color_blue_5FDDDC), false) {
                PrivacyActivity.openActivity(activity)
            }
            .create()

        btnCancel?.setOnClickListener {
            // This dialog stays open underneath, so closing the disagree dialog lands back here.
            PrivacyDisagreeDialog.show(childFragmentManager)
        }

        btnAgree?.setOnClickListener {
            // The event is posted before the callback runs, so subscribers see the agreement
            // first.
            EventBus.getDefault().post(Constant.AGREE_PRIVACY)
            onAgreeClickListener?.let {
                it()
            }
            dismissAllowingStateLoss()

        }
    }

    override fun intLayoutId() = R.layout.dialog_privacy

    companion object{
        /**
         * Lets Java callers use PrivacyDialog.show directly without going through Companion.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, onAgreeClickListener : () -> Unit){
            PrivacyDialog().apply {
                this.onAgreeClickListener = onAgreeClickListener
            }.setWidth(-1).setHeight(-2).setShowBottom(true).setOutCancel(false).show(fragmentManager)
        }
    }
}
