/*
 * Shows a non-cancellable dialog listing five hard-coded permissions with their purposes in a
 * vertical RecyclerView, plus a button that runs the caller's callback and then dismisses. The
 * static show builds the dialog, stores the callback and applies size, margin and outside-touch
 * settings before showing it.
 */
package com.welvivex.dialog

import android.app.FragmentManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.R
import com.welvivex.adapter.PermissionAdapter
import com.welvivex.bean.PermissionBean
import com.welvivex.nicedialog.BaseNiceDialog
import com.welvivex.nicedialog.ViewHolder

/**
 * 权限弹窗
 */
class PermissionDialog : BaseNiceDialog() {
    private var onKnowListener: (() -> Unit)? = null
    /**
     * Built on first access from convertView, so each dialog instance creates the list once.
     */
    private val dataList: ArrayList<PermissionBean> by lazy {
        arrayListOf(
            PermissionBean("存储权限", "方便您保存图片、文档下载、上传图片"),
            PermissionBean("访问相机", "用于上传图片、上传视频等功能"),
            PermissionBean("访问麦克风", "用于录制音频课程及语音回复咨询"),
            PermissionBean("获取手机识别码", "作为您的唯一设备标识"),
            PermissionBean("显示在其他应用上方", "用于悬浮窗等功能")
        )
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.getView<RecyclerView>(R.id.rvPermission)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = PermissionAdapter(context, dataList)
        }
        holder?.getView<TextView>(R.id.btnKnow)?.setOnClickListener {
            // With no listener set, the button does nothing and the dialog stays open, since
            // dismissal sits inside this block.
            onKnowListener?.let {
                it()
                dismissAllowingStateLoss()
            }

        }
    }

    override fun intLayoutId() = R.layout.dialog_permisstion

    companion object {
        fun show(fragmentManager: FragmentManager, onKnowListener: () -> Unit) {
            PermissionDialog().apply {
                this.onKnowListener = onKnowListener
            }
                .setWidth(-1).setHeight(-2).setMargin(30).setOutCancel(false).show(fragmentManager)

        }
    }
}
