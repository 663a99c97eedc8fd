/*
 * Gives dialogs a common window setup, with subclasses supplying a layout resource and the code
 * that binds its views. In onCreate, the dialog reuses an existing content view or inflates that
 * layout, configures the window, then sets the content. Setting the content records the view and
 * calls setContentAction. The window gets a transparent background, no decor padding, a fixed size
 * and a 0.3 dim behind it.
 */
package com.welvivex.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.welvivex.R
import com.welvivex.base.BaseApplication

abstract class BaseDialog(context: Context, width: Int?, height: Int?) : Dialog(context) {

    private var mContentView: View? = null
    private var mContext: Context = getContext()

    //设置背景区域透明度
    private val DEFAULT_DIM_AMOUNT = 0.3f
    /**
     * A null width or height falls back to a dimension resource, read once here, so the size stays
     * fixed for this instance.
     */
    private var mDialogWidth = width ?: defaultWidth
    private var mDialogHeight = height ?: defaultHeight

    constructor(context: Context) : this(context, null, null)

    companion object {
        val defaultWidth: Int
            get() = BaseApplication.mApplication.resources.getDimensionPixelSize(R.dimen.dialog_width)

        val defaultHeight: Int
            get() = BaseApplication.mApplication.resources.getDimensionPixelSize(R.dimen.dialog_height)
    }

    abstract fun getDialogResId(): Int
    abstract fun setContentAction(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view set earlier, or one returned by an override, is reused; the layout is inflated
        // only when there is none.
        var view = getContentView()
        if (view == null) view = LayoutInflater.from(mContext).inflate(getDialogResId(), null)
        applyWindowInfo()
        setContentView(view!!)
    }

    /**
     * Every call, including calls from outside, stores the view and runs setContentAction on it
     * again.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        mContentView = view
        setContentAction(view)
    }

    /***
     * 设置窗口信息
     */
    private fun applyWindowInfo() {
        // A colour value of 0 is fully transparent, so only the layout's own background shows, and
        // clearing the decor padding lets the content fill the set size.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        //设置宽高
        window?.setLayout(mDialogWidth, mDialogHeight)
        //设置背景区域透明度
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(DEFAULT_DIM_AMOUNT)
        //通知窗口属性修改变化
        onWindowAttributesChanged(window?.attributes)
    }

    /**
     *  设置填充状态
     */
    fun setFillStatusBar(isFill: Boolean) {
        // Adds or clears both the fullscreen and layout-in-screen flags together, so the content
        // either covers the status bar area or does not.
        if (isFill) {
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        } else {
            window?.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }
    }

    /**
     * 获取内容View
     * @return View?
     */
    open fun getContentView(): View? = mContentView

    /**
     * 获取对话框的宽
     * @return Int
     */
    fun getWidth(): Int = mDialogWidth

    fun getHeight(): Int = mDialogHeight
}
