/*
 * Collects a rating, a text comment and optional images, submits them for one item, and reports
 * the outcome to the launching activity. A companion launcher packs an item id and a type into the
 * intent. initView unpacks them and wires the toolbar, rating bar and image grid. onClick
 * validates input with checkEverything, then dispatches to one of three presenter calls chosen by
 * type. The presenter answers through the EvaluateView callbacks, which close the loading dialog
 * and, on success, set a result code and finish; PhotoUtils drives image picking and needs the
 * permission, activity-result and callBack hooks forwarded here, while picked Uris live in
 * imageUris, shared by the grid and the full-screen viewer.
 */
package com.welvivex.Activity.Evaluate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvivex.Activity.advice.message.EvaluateMessage
import com.welvivex.R
import com.welvivex.adapter.GridAddImageAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.AddTalkEvaluateBean
import com.welvivex.bean.BaseBean
import com.welvivex.common.CommonMethod
import com.welvivex.utils.GlideUtil
import com.welvivex.utils.PermissionUtil
import com.welvivex.utils.PhotoUtils
import com.welvivex.utils.RequestPermissionSuccessListener
import com.welvivex.utils.SDKUtil
import com.welvivex.view.popup.RedEnvolopePopupWindow
import com.welvivex.view.view.RatingBar
import com.liyi.viewer.ViewData
import com.liyi.viewer.widget.ImageViewer
import com.liyi.viewer.widget.ScaleImageView

import java.io.ByteArrayOutputStream

import org.greenrobot.eventbus.EventBus

class EvaluateActivity : BaseActivity<EvaluatePresenter>(),EvaluateView, PhotoUtils.PhoneCall, View.OnClickListener {


    /**
     * Holds the result codes passed to setResult, and the type values that onClick and initView
     * compare against the "type" extra to choose a submission branch.
     */
    companion object {
        const val TALK_EVALUATE = 222
        const val MATERIAL_EVALUATE = 333
        const val PROBLEM_EVALUATE = 444
        const val TALK = 2
        const val MATERIAL = 3
        const val PROBLEM = 4
        /**
         * Each launcher starts this screen for a result with request code 1 and stores its id
         * under its own extra key next to "type". The type must match the launcher, because the id
         * used on submit is picked from type: launching through startActionForMaterial with type
         * TALK would submit talkId 0.
         */
        fun startActionForConsult(activity: Activity, consultId: Int, type: Int) {
            var intent: Intent = Intent(activity, EvaluateActivity::class.java)
            intent.putExtra("consultId", consultId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 1)
        }

        fun startActionForMaterial(activity: Activity, buyDatumId: Int, type: Int) {
            var intent: Intent = Intent(activity, EvaluateActivity::class.java)
            intent.putExtra("buyDatumId", buyDatumId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 1)
        }

        fun startActionForCourse(activity: Activity, courseId: Int, type: Int) {
            var intent: Intent = Intent(activity, EvaluateActivity::class.java)
            intent.putExtra("courseId", courseId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 1)
        }

        fun startActionForTalk(activity: Activity, talkId: Int, type: Int) {
            var intent: Intent = Intent(activity, EvaluateActivity::class.java)
            intent.putExtra("talkId", talkId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 1)
        }

        fun startActionForAdvide(activity: Activity, problemId: Int, type: Int) {
            var intent: Intent = Intent(activity, EvaluateActivity::class.java)
            intent.putExtra("problemId", problemId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Every id defaults to 0 when its extra is missing, so only the id written by the chosen
     * launcher is non-zero.
     */
    private var consultId: Int = 0
    private var courseId: Int = 0
    private var buyDatumId: Int = 0
    private var problemId: Int = 0
    private var type: Int = 0
    private var talkId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_consult_service_evaluate
    }

    private val txtToolbarTitle: TextView by lazy {
        findViewById(R.id.txt_toolbar_title) as TextView
    }

    private val txtToolbarSave: TextView by lazy {
        findViewById(R.id.txt_toolbar_save) as TextView
    }

    private val commonToolbar: Toolbar by lazy {
        findViewById(R.id.common_toolbar) as Toolbar
    }

    private val rb: RatingBar by lazy {
        findViewById(R.id.rb) as RatingBar
    }

    private val evaluateEdit: EditText by lazy {
        findViewById(R.id.evaluate_edit) as EditText
    }
    private val evaluateGridview: GridView by lazy {
        findViewById(R.id.evaluate_gridview) as GridView
    }

    private val all: LinearLayout by lazy {
        findViewById(R.id.all) as LinearLayout
    }
    private val imageViewer: ImageViewer by lazy {
        findViewById(R.id.imagePreivew) as ImageViewer
    }

    /**
     * Passed to the grid adapter; every change to this list is followed by notifyDataSetChanged.
     */
    private val imageUris: ArrayList<Uri> by lazy {
        ArrayList<Uri>()
    }

    override fun initView() {
        var intent = intent;
        consultId = intent.getIntExtra("consultId", 0);
        courseId = intent.getIntExtra("courseId", 0)
        buyDatumId = intent.getIntExtra("buyDatumId", 0)
        problemId = intent.getIntExtra("problemId", 0)
        type = intent.getIntExtra("type", 0)
        talkId = intent.getIntExtra("talkId", 0)
        // photoUtils needs its call set before any picker opens, so that picked images come back
        // through callBack.
        photoUtils!!.call = this
        commonToolbar.setNavigationIcon(R.drawable.ab_back)
        txtToolbarTitle.text = "评价"
        commonToolbar.setNavigationOnClickListener {
            finish()
        }
        txtToolbarSave.visibility = View.VISIBLE
        txtToolbarSave.textSize = 13f
        txtToolbarSave.setTextColor(Color.parseColor("#5FDDDC"))
        txtToolbarSave.text = "提交"
        txtToolbarSave.setOnClickListener(this)
        // The adapter callback reports a cell position and an action flag: 1 opens the picker, 2
        // removes the image at that position, and any other value previews it.
        gridAddImageAdapter = GridAddImageAdapter(imageUris, this as Context) { position, flag ->
            when (flag) {
                1 -> {
                    //添加图片
                    if (SDKUtil.isAfter23()) {
                        PermissionUtil.externalStorage(this, object : RequestPermissionSuccessListener(this) {
                            override fun onRequestPermissionSuccess() {
                                // The picker is limited to the slots left out of three; with one
                                // image already chosen, 3 - 1 = 2 more may be picked. On API 23+
                                // storage permission is requested first, and the picker opens only
                                // from the success listener.
                                photoUtils.showCanmel(this@EvaluateActivity, false, false, 3 - imageUris.size)
                            }
                        })
                    } else {
                        photoUtils.showCanmel(this, false, false, 3 - imageUris.size)
                    }
                }
                2 -> {
                    //删除图片
                    imageUris.removeAt(position)
                    gridAddImageAdapter?.notifyDataSetChanged()
                }
                else -> {
                    //加载图片

                    mImageList.clear()
                    // Both preview lists are rebuilt from imageUris on every tap, so images
                    // deleted since the last preview leave no stale entries; initImageScale then
                    // adds one ViewData per image.
                    mViewList.clear()
                    mImageList.addAll(imageUris)

                    initImageScale()

                    // The tapped cell's screen position and measured size become the viewer's
                    // target for that image. getChildAt(position) relies on the grid child index
                    // equalling the list position.
                    val location = IntArray(2)
                    this.evaluateGridview.getChildAt(position).getLocationOnScreen(location);
                    val viewData: ViewData = mViewList[position]
                    viewData.setTargetX(location[0])
                    viewData.setTargetY(location[1])
                    viewData.setTargetWidth(this.evaluateGridview.getChildAt(position).measuredWidth)
                    viewData.setTargetHeight(this.evaluateGridview.getChildAt(position).measuredHeight)
                    mViewList.set(position, viewData)

                    imageViewer.setStartPosition(position)
                    imageViewer.setViewData(mViewList)
                    imageViewer.watch()
                }
            }
        }
        // The rating is truncated to an int and doubled, so 3.5 gives 3 * 2 = 6. Any rating below
        // 1 gives 0, which checkEverything rejects.
        rb.setOnRatingChangeListener {
            level = it.toInt() * 2
        }
        this!!.evaluateGridview!!.adapter = gridAddImageAdapter
        // For all three submittable types the image grid is hidden, so images can be added only
        // when type holds some other value.
        if (type == TALK) {
            evaluateGridview!!.visibility = View.GONE
        } else if (type == MATERIAL) {
            evaluateGridview!!.visibility = View.GONE
        } else if (type == PROBLEM) {
            evaluateGridview!!.visibility = View.GONE
        }
    }

    /**
     * Appends one empty ViewData per image in mImageList, so mViewList must be cleared first, as
     * the preview branch does, to keep indices aligned; it then sets drag-to-dismiss and the image
     * source.
     */
    private fun initImageScale() {
        for (i in mImageList.indices) {
            val `object` = ViewData()
            mViewList.add(`object`)
        }

        imageViewer.doDrag(true)               //开启图片下拉退出效果
        imageViewer.setDragType(2)
        imageViewer.setImageData(mImageList)   //数据源为List<Uri>
        // Each page loads its Uri through Glide. The ImageView's parent is cast to ScaleImageView
        // so a progress indicator shows while loading and is removed on failure or success.
        imageViewer.setImageLoader { position, uri, imageView ->
            val parent = imageView.parent
            val scaleImageView = parent as ScaleImageView
            GlideUtil.loadImage(this, uri, object : SimpleTarget<Drawable>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    scaleImageView!!.showProgess()
                    imageView.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    scaleImageView!!.removeProgressView()
                    imageView.setImageDrawable(errorDrawable)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    scaleImageView!!.removeProgressView()
                    imageView.setImageDrawable(resource)
                }

            })
        }
    }

    /**
     * The failure and error callbacks for all three types only swap the loading dialog for a
     * failure message, leaving the screen open for another attempt.
     */
    override fun addTalkEvaluateFail(status: Int, message: String) {
        hideloadingCustom("评价失败", 3)
    }

    /**
     * The result is set inside the dismiss callback just before finish, so the caller receives it
     * in onActivityResult for request 1.
     */
    override fun addTalkEvaluateSuccess(bean: AddTalkEvaluateBean) {
        hideloadingCustomWithDismiss("评价成功", 2) {
            // Talk and material both report TALK_EVALUATE to the caller.
            setResult(TALK_EVALUATE)
            finish()
        }
    }

    override fun addTalkEvaluateError() {
        hideloadingCustom("评价失败", 3)
    }

    override fun addMaterialEvaluateFail(status: Int, message: String) {
        hideloadingCustom("评价失败", 3)
    }

    override fun addMaterialEvaluateSuccess(bean: BaseBean) {
        hideloadingCustomWithDismiss("评价成功", 2) {
            setResult(TALK_EVALUATE)
            finish()
        }
    }

    override fun addMaterialEvaluateError() {
        hideloadingCustom("评价失败", 3)
    }

    override fun addProblemEvaluateFail(status: Int, message: String) {
        hideloadingCustom("评价失败", 3)
    }

    override fun addProblemEvaluateSuccess(bean: BaseBean) {
        hideloadingCustomWithDismiss("评价成功", 2) {
            // Only a problem evaluation posts EvaluateMessage, and it reports PROBLEM_EVALUATE instead.
            EventBus.getDefault().post(EvaluateMessage())
            setResult(PROBLEM_EVALUATE)
            finish()
        }
    }

    override fun addProblemEvaluateError() {
        hideloadingCustom("评价失败", 3)
    }
    /**
     * Created lazily on first access; initView touches it first, to register the callback.
     */
    private val photoUtils: PhotoUtils by lazy {
        PhotoUtils()
    }
    /**
     * The presenter is called only after checkEverything passes. The text is sent untrimmed even
     * though validation trims it, and the last argument is an empty string in every branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_toolbar_save -> {
                if (checkEverything()) {
                    showloadingCustom("正在提交,请稍候", 5)
                    if (type == TALK) {
                        presenter!!.addTalkComment(level, evaluateEdit!!.text.toString(), talkId, "")

                    } else if (type == MATERIAL) {
                        presenter!!.addMaterialComment(level, evaluateEdit!!.text.toString(), buyDatumId, "")
                    } else if (type == PROBLEM) {
                        presenter!!.addProblemComment(level, evaluateEdit!!.text.toString(), problemId, "")
                    }
                }
            }
        }
    }

    /**
     * Permission results are forwarded so PhotoUtils can continue the picker flow it started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        photoUtils!!.permissOnresult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only RESULT_OK results reach PhotoUtils; cancelled picks are dropped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            photoUtils!!.activityResult(requestCode, data, this)
        }
    }

    /**
     * Appends the picked Uris after any existing ones and refreshes the grid.
     */
    override fun callBack(mSelected: List<Uri>) {
        imageUris.addAll(mSelected)
        gridAddImageAdapter?.notifyDataSetChanged()
    }

    /**
     * Stays 10 until the rating bar reports a change, so submitting without touching the bar sends
     * 10.
     */
    private var level: Int = 10
    private var gridAddImageAdapter: GridAddImageAdapter? = null
    private var handler = Handler()
    /**
     * Decodes the Uri, JPEG-compresses it to roughly 1 MiB or less, and returns Base64 text; an
     * image that cannot be decoded shows a message and returns an empty string.
     */
    fun getStringBase64(uri: Uri): String {
        var bitmap = PhotoUtils.getBitmapFromUri(uri, this);
        if (bitmap == null) {
            hideloadingCustom("您选择的图片有问题", 3)
            return ""
        }
        val bos = ByteArrayOutputStream()
        //质量压缩方法，把压缩后的数据存放到baos中
        var quality = 90
        // The first pass uses quality 100, and each loop step resets the buffer and lowers quality
        // by 10 from 90, so the qualities tried are 100, 80, 70, down to 10. The loop stops once
        // size / 1024 is at most 1024, meaning under 1,049,600 bytes, or once quality falls below
        // 20.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        while ((bos.toByteArray().size) / 1024 > 1024 && quality >= 20) {
            //循环判断如果压缩后图片是否大于1M,大于继续压缩
            bos.reset()//重置baos即清空baos
            quality -= 10//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)//把压缩后的数据存放到baos中
        }
        val baos = bos;
        val bytes = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into the output. The bitmap is recycled after
        // encoding and must not be used afterwards.
        val result = Base64.encodeToString(bytes, Base64.DEFAULT)
        bitmap.recycle()
        return result
    }

    /**
     * The checks run in order and stop at the first failure: zero rating, blank text, then trimmed
     * text over 200 characters. Each shows its message through hideloadingCustom.
     */
    fun checkEverything(): Boolean {
        if (level == 0) {
            hideloadingCustom("请您打分", 3)
            return false
        }
        // The trim drops every character up to and including the space, so text made only of
        // spaces, tabs or newlines counts as empty.
        if (evaluateEdit.text.toString().trim({ it <= ' ' }).equals("")) {
            hideloadingCustom("评价内容不能为空", 3)
            return false
        }
        if (evaluateEdit.text.toString().trim({ it <= ' ' }).length > 200) {
            hideloadingCustom("评价内容不能大于200字", 3)
            return false
        }
        return true
    }

    private var mImageList: MutableList<Uri> = ArrayList()

    private var mViewList: MutableList<ViewData> = ArrayList()

    /**
     * On a touch-down that CommonMethod judges should hide the input, the keyboard is asked to
     * hide. If that request succeeds, the edit's focus is cleared and the touch is consumed, so no
     * view receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (CommonMethod.isShouldHideInput(v, ev)) {
                if (imm.hideSoftInputFromWindow(v!!.windowToken, 0)) {
                    evaluateEdit.clearFocus()
                    return true
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private var redEnvolopePopupWindow: RedEnvolopePopupWindow? = null

    /**
     * The open callbacks only close the loading dialog; on success the red-envelope popup, if one
     * is set, is also notified through openSuccess.
     */
    override fun openFail(status: Int, message: String) {
        hideloading()
    }

    override fun openSuccess(bean: BaseBean) {
        hideloading()
        redEnvolopePopupWindow?.openSuccess()
    }

    override fun openError() {
        hideloading()
    }
}
