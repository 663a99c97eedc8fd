/*
 * Runs the second step of releasing a material: it collects a cover image, detail images,
 * category, price, quantity, shipping choice and link, then uploads the images and publishes or
 * re-submits through the presenter. A save tap validates the inputs and resets the counters.
 * initImgCount counts the images already on the server, insertImagesSync encodes local images on
 * an io thread and hands each to upLoadImg, and upLoadImgSuccess then moves on to the cover
 * upload. checkAllImagesLoaded publishes once upLoadedCount reaches imgCount. The upload callbacks
 * share upLoadedCount, imgCount, imgsStr, coverStr and isSaveComplete. PhotoUtils picks arrive in
 * callBack, and coverStatus routes them to the cover or to the grid.
 */
package com.welvivex.Activity.Material.ReleaseMaterial

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity
import com.welvivex.R
import com.welvivex.adapter.GridAddImageAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.AddMaterialBean
import com.welvivex.bean.UpLoadCoverImgBean
import com.welvivex.bean.UploadImgBean
import com.welvivex.http.Imagehelper
import com.welvivex.utils.GlideUtil
import com.welvivex.utils.MoneyTextWatcher
import com.welvivex.utils.PermissionUtil
import com.welvivex.utils.PhotoUtils
import com.welvivex.utils.RequestPermissionSuccessListener
import com.welvivex.utils.ToastUtils
import com.liyi.viewer.ImageLoader
import com.liyi.viewer.ViewData
import com.liyi.viewer.widget.ImageViewer
import com.liyi.viewer.widget.ScaleImageView

import java.io.ByteArrayOutputStream

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the view for ReleaseMaterialPresenter, which reports upload and publish results through
 * the ReleaseMaterialView callbacks. It also receives picked photos through PhotoUtils.PhoneCall
 * and handles its own button clicks.
 */
class ReleaseMaterialStep2Activity : BaseActivity<ReleaseMaterialPresenter>(), PhotoUtils.PhoneCall, ReleaseMaterialView, View.OnClickListener {

    private val txt_invitation_title by lazy { findViewById<TextView>(R.id.txt_invitation_title) }
    private val txt_toolbar_title by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val txt_toolbar_save by lazy { findViewById<TextView>(R.id.txt_toolbar_save) }
    private val txt_toolbar_image by lazy { findViewById<ImageView>(R.id.txt_toolbar_image) }
    private val txt_toolbar_image_ll by lazy { findViewById<LinearLayout>(R.id.txt_toolbar_image_ll) }
    private val common_toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val image_gridview by lazy { findViewById<GridView>(R.id.image_gridview) }
    private val image_ll by lazy { findViewById<LinearLayout>(R.id.image_ll) }
    private val paper_rb by lazy { findViewById<RadioButton>(R.id.paper_rb) }
    private val electronic_rb by lazy { findViewById<RadioButton>(R.id.electronic_rb) }
    private val paper_electronic_rb by lazy { findViewById<RadioButton>(R.id.paper_electronic_rb) }
    private val category_rg by lazy { findViewById<RadioGroup>(R.id.category_rg) }
    private val add_cover by lazy { findViewById<ImageView>(R.id.add_cover) }
    private val cancel_cover by lazy { findViewById<ImageView>(R.id.cancel_cover) }
    private val price_edit by lazy { findViewById<EditText>(R.id.price_edit) }
    private val link_edit by lazy { findViewById<EditText>(R.id.link_edit) }
    private val minus_sum by lazy { findViewById<TextView>(R.id.minus_sum) }
    private val sum by lazy { findViewById<EditText>(R.id.sum) }
    private val add_sum by lazy { findViewById<TextView>(R.id.add_sum) }
    private val free_shipping_rb by lazy { findViewById<RadioButton>(R.id.free_shipping_rb) }
    private val unfree_shipping_rb by lazy { findViewById<RadioButton>(R.id.unfree_shipping_rb) }
    private val free_shipping_rg by lazy { findViewById<RadioGroup>(R.id.free_shipping_rg) }
    private val all by lazy { findViewById<LinearLayout>(R.id.all) }
    private val imageViewer by lazy { findViewById<ImageViewer>(R.id.imagePreivew) }
    private val rela_all by lazy { findViewById<RelativeLayout>(R.id.rela_all) }
    /**
     * Created in initView with this activity as its callback target, so picked images come back
     * through callBack.
     */
    var photoUtils: PhotoUtils? = null
    /**
     * Backs the image grid. It holds server images (re-edit) and local content or file URIs (newly
     * picked), which the save flow tells apart by those substrings.
     */
    val imageUris by lazy { ArrayList<Uri>() }
    private var gridAddImageAdapter: GridAddImageAdapter? = null
    private var type = 0 //是否是编辑
    private var datumId = 0
    /**
     * Holds the cover path sent to the publish call. In re-edit it comes from the intent, and it
     * is replaced by the server value after a cover upload.
     */
    private var coverStr: String? = null
    private var title: String? = null
    private var abstracts: String? = null
    /**
     * mImageList and mViewList are rebuilt on each cover preview and handed to imageViewer, with
     * one ViewData per image.
     */
    private var mImageList = mutableListOf<Uri>()
    private var mViewList = mutableListOf<ViewData>()
    private var category_type = -1 //0-纸质版资料；1-电子档资料；2-纸质版资料+电子档资料
    private var isFreeShipping = 1 //1-包邮；0-不包邮
    /**
     * Stays null until a cover is picked or loaded, and checkEveryEdit refuses to save while it is
     * null.
     */
    private var coverUrl: Uri? = null
    /**
     * True while no cover is picked, so tapping the cover opens the picker; false once a cover is
     * picked, so the tap previews it instead.
     */
    private var addImageFlag = true
    /**
     * Mirrors the quantity field. The minus button stops at 1, and checkAllImagesLoaded re-reads
     * the field before publishing.
     */
    private var sum_count = 1
    private var price = 0.0
    private var datumUrl: String? = null
    /**
     * Counts images known to be on the server during one save, including the cover. It is compared
     * against imageUris.size and imgCount.
     */
    private var upLoadedCount = 0// 上传图片成功计数器


    companion object {
        const val FINISH = 0x00BE //发布成功
        const val REEDIT = 0x3E7   //重新提交成功
        private const val RELEASE = 0x0000 //发布资料

        /**
         * Opens this screen for a new release, carrying the first step's title and abstract. The
         * caller receives FINISH or REEDIT as the result code.
         */
        @JvmStatic
        fun start(activity: Activity, title: String?, abstracts: String?, type: Int) {
            val intent = Intent(activity, ReleaseMaterialStep2Activity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("abstracts", abstracts)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 101)
        }

        /**
         * Opens this screen to re-edit an existing material, passing every stored field so that
         * initView can pre-fill the form. imgsStr is a comma-separated list of image paths.
         */
        @JvmStatic
        fun startReEdit(context: Activity, datumId: Int, type: Int, title: String?, abstracts: String?,
                        imgsStr: String?, category_type: Int, coverStr: String?, price: Double, sum_count: Int,
                        isFreeShipping: Int, datumUrl: String?) {
            val intent = Intent(context, ReleaseMaterialStep2Activity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("datumId", datumId)
            intent.putExtra("title", title)
            intent.putExtra("abstracts", abstracts)
            intent.putExtra("imgsStr", imgsStr)
            intent.putExtra("category_type", category_type)
            intent.putExtra("coverStr", coverStr)
            intent.putExtra("price", price)
            intent.putExtra("sum_count", sum_count)
            intent.putExtra("isFreeShipping", isFreeShipping)
            intent.putExtra("datumUrl", datumUrl)
            context.startActivityForResult(intent, 101)
        }

        /**
         * Lives in the companion object, so there is one value for the class rather than one per
         * instance. 1 sends the next pick to the cover and 2 sends it to the grid.
         */
        private var coverStatus = 1 //1.封面图 2.详情图
    }

    /**
     * Wires the listeners and reads the launch mode from the intent. For type 999 it restores the
     * saved form, then builds the grid adapter and the toolbar.
     */
    override fun initView() {
        photoUtils = PhotoUtils().apply { call = this@ReleaseMaterialStep2Activity }
        txt_toolbar_save.setOnClickListener(this)
        add_cover.setOnClickListener(this)
        cancel_cover.setOnClickListener(this)
        minus_sum.setOnClickListener(this)
        add_sum.setOnClickListener(this)
        price_edit.addTextChangedListener(MoneyTextWatcher(price_edit))
        sum.addTextChangedListener(MoneyTextWatcher(sum).setDigits(0))

        val intent = intent
        // Type 0 reads only the title and abstract; type 999 also restores the stored material.
        // Any other value leaves the defaults.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            title = intent.getStringExtra("title")
            abstracts = intent.getStringExtra("abstracts")
        } else if (type == 999) {
            datumId = intent.getIntExtra("datumId", 0)
            category_type = intent.getIntExtra("category_type", 0)
            sum_count = intent.getIntExtra("sum_count", 0)
            isFreeShipping = intent.getIntExtra("isFreeShipping", 0)
            price = intent.getDoubleExtra("price", 0.0)
            title = intent.getStringExtra("title")
            datumUrl = intent.getStringExtra("datumUrl")
            abstracts = intent.getStringExtra("abstracts")
            imgsStr = intent.getStringExtra("imgsStr")
            coverStr = intent.getStringExtra("coverStr")
            // coverUrl holds the stored path as parsed, so it contains neither content nor file
            // and counts as already uploaded when saving.
            coverUrl = Uri.parse(coverStr)
            if (category_type == 0) {
                paper_rb.isChecked = true
            } else if (category_type == 1) {
                electronic_rb.isChecked = true
            } else if (category_type == 2) {
                paper_electronic_rb.isChecked = true
            }
            if (isFreeShipping == 0) {
                unfree_shipping_rb.isChecked = true
            } else if (isFreeShipping == 1) {
                free_shipping_rb.isChecked = true
            }
            sum.setText(sum_count.toString() + "")
            price_edit.setText(price.toString() + "")
            link_edit.setText(datumUrl + "")
            if (imgsStr != null && imgsStr != "") {
                // Each comma-separated path is turned into a full URL through Imagehelper, so
                // "a.jpg,b.jpg" yields two grid entries.
                val strings: List<String> = imgsStr!!.split(",").toTypedArray().toList()
                for (i in strings.indices) {
                    imageUris.add(Uri.parse(Imagehelper.getInstance().getUrl(strings[i])))
                }
            }
            // Shows the stored cover in the add button, but addImageFlag stays true, so tapping
            // the cover opens the picker rather than the preview.
            Imagehelper.getInstance().settingWithPath(this, coverStr).toImageView(add_cover)
        }
        // 1-添加图片；2-删除图片
        gridAddImageAdapter = GridAddImageAdapter(imageUris, this) { place, type ->
            when (type) {
                // An add request switches pick routing to the grid and asks PhotoUtils for at most
                // 3 minus the current count. For example, with one image already present the limit
                // is 2.
                1 -> {
                    coverStatus = 2
                    PermissionUtil.externalStorage(this, object : RequestPermissionSuccessListener(this@ReleaseMaterialStep2Activity) {
                        override fun onRequestPermissionSuccess() {
                            photoUtils?.showCanmel(this@ReleaseMaterialStep2Activity, false, false, 3 - imageUris.size)
                        }
                    })
                }

                // A delete removes the entry at the tapped position and redraws the grid. This
                // also drops an already uploaded server image from the next save.
                2 -> {
                    imageUris.removeAt(place)
                    gridAddImageAdapter?.notifyDataSetChanged()
                }
            }
        }
        //适配器绑定gridview
        image_gridview.adapter = gridAddImageAdapter
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        txt_toolbar_title.text = "设置资料"
        common_toolbar.setNavigationOnClickListener {
            finish()  //关闭当前页面
        }
        // Maps the checked button to category_type as listed on that field. If no button is
        // checked, the value stays -1 for a new release.
        category_rg.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == paper_rb.id) category_type = 0 else if (checkedId == paper_electronic_rb.id) category_type = 2 else if (checkedId == electronic_rb.id) category_type = 1
        }
        // Keeps isFreeShipping at 1 for free shipping and 0 otherwise, matching the field comment.
        free_shipping_rg.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == free_shipping_rb.id) isFreeShipping = 1 else if (checkedId == unfree_shipping_rb.id) isFreeShipping = 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release_material_step2
    }

    /**
     * Cancels the encoding subscription so that a pending io task stops delivering uploads to a
     * destroyed activity.
     */
    override fun onDestroy() {
        subsInsert?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Forwards permission results to PhotoUtils, which handles the camera and storage requests it
     * started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (photoUtils != null) {
            photoUtils?.permissOnresult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * Receives picks from PhotoUtils. coverStatus decides whether the first URI becomes the cover
     * or all of them join the grid.
     */
    override fun callBack(mSelected: List<Uri>) {
        // For the cover, only the first URI is used. A URI that cannot be decoded shows an error
        // and keeps the previous cover.
        if (coverStatus == 1) {
            val bitmapFromUri = PhotoUtils.getBitmapFromUri(mSelected.get(0), this)
            if (bitmapFromUri == null) {
                hideloadingCustom("您选择的图片有问题", 3)
                return
            }
            coverUrl = mSelected.get(0)
            add_cover.setImageBitmap(bitmapFromUri)
            cancel_cover.visibility = View.VISIBLE
            // From now on, a tap on the cover previews it, until cancel_cover resets this flag.
            addImageFlag = false
        } else {
            Log.e("ceshi", "callBack: mSelected == " + mSelected)
            // Grid picks are appended as local URIs and are uploaded at the next save.
            imageUris.addAll(mSelected)
            gridAddImageAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Only successful results are passed to PhotoUtils. Cancelled pick or camera results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            photoUtils?.activityResult(requestCode, data, this)
        }
    }

    /**
     * Fills mViewList to match mImageList and configures imageViewer to load each URI with Glide,
     * showing a progress view on ScaleImageView until the load ends.
     */
    private fun initImageScale() {
        for (i in mImageList.indices) {
            val data = ViewData()
            mViewList.add(data)
        }
        imageViewer.doDrag(true)
        imageViewer.setDragType(2)
        imageViewer.setImageData(mImageList)
        imageViewer.setImageLoader { position, src: Uri, imageView ->
            val scaleImageView = imageView.parent as ScaleImageView

            GlideUtil.loadImage(this, src, object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    scaleImageView.removeProgressView()
                    imageView.setImageDrawable(resource)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    scaleImageView.showProgess()
                    imageView.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    scaleImageView.removeProgressView()
                    imageView.setImageDrawable(errorDrawable)
                }
            })

        }
    }

    /**
     * Dispatches taps on the cover, the cancel button, the quantity buttons and the save button.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_cover -> {
                if (addImageFlag) {
                    coverStatus = 1
                    PermissionUtil.externalStorage(this, object : RequestPermissionSuccessListener(this@ReleaseMaterialStep2Activity) {
                        override fun onRequestPermissionSuccess() {
                            photoUtils?.showCanmel(this@ReleaseMaterialStep2Activity, false, false, 1)
                        }
                    })
                } else {
                    // Both lists are cleared first so that each preview holds exactly the current
                    // cover at index 0.
                    mImageList.clear()
                    mViewList.clear()
                    // For type 1 the stored path gets the fixed host prefix, while otherwise the
                    // cover URI is used as it is.
                    if (type == 1) {
                        mImageList.add(Uri.parse("https://img.example" + coverUrl))
                    } else mImageList.add(coverUrl!!)
                    initImageScale()
                    //计算imageItem在屏幕中的坐标
                    val location = IntArray(2)
                    // Records the thumbnail's screen position and size in ViewData, so the viewer
                    // opens from the cover's spot.
                    add_cover.getLocationOnScreen(location)
                    val data = mViewList[0]
                    data.setTargetX(location[0])
                    data.setTargetY(location[1])
                    data.setTargetWidth(add_cover.measuredWidth)
                    data.setTargetHeight(add_cover.measuredHeight)
                    mViewList[0] = data
                    imageViewer.setStartPosition(0)
                    imageViewer.setViewData(mViewList)
                    imageViewer.watch()
                }
            }
            // Clears the cover and restores the placeholder, so the next tap opens the picker and
            // save is refused until a new cover is set.
            R.id.cancel_cover -> {
                coverUrl = null
                cancel_cover.visibility = View.GONE
                addImageFlag = true
                add_cover.setImageResource( R.drawable.add_image)
            }
            // Keeps the quantity at 1 or more. For example, at 1 the tap does nothing, and at 3 it
            // shows 2.
            R.id.minus_sum -> {
                if (sum_count > 1) {
                    sum.setText("" + (--sum_count))
                }
            }
            R.id.add_sum -> {
                sum.setText("" + (++sum_count))
            }
            R.id.txt_toolbar_save -> {
                if (checkEveryEdit()) {
                    // Blocks a second tap while a save is in flight. The upload and publish
                    // callbacks set it back to true when a save ends.
                    if (!isSaveComplete) return
                    isSaveComplete = false
                    //清空相关状态
                    upLoadedCount = 0
                    // imgsStr and imgCount restart for each save, because initImgCount and the
                    // upload callbacks build on them.
                    imgsStr = ""
                    imgCount = 1
                    showloadingCustom("正在发布资料,请稍候", 5)
                    // Counts the images before any upload starts, so imgCount is final when
                    // checkAllImagesLoaded compares against it.
                    initImgCount()
                    // With no grid images, the flow jumps straight to the cover.
                    if (imageUris.size == 0) {
                        // A cover without content or file in its URI is already on the server. It
                        // counts as uploaded, and with no grid images 1 equals imgCount 1, so
                        // publishing starts at once.
                        if (!(coverUrl.toString().contains("content") || coverUrl.toString().contains("file"))) {
                            upLoadedCount++
                            checkAllImagesLoaded()
                        } else {
                            //去上传图片吧
                            presenter?.upLoadCoverImg(getStringBase64(coverUrl))
                        }
                    } else {
                        // Local grid images are encoded and uploaded, and the cover step follows
                        // once every grid image is counted.
                        insertImagesSync(imageUris)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows a toast for the first missing input and returns false. The price and link must contain
     * more than whitespace or control characters.
     */
    fun checkEveryEdit(): Boolean {
        if (coverUrl == null) {
            ToastUtils.showSingleToast("你还未上传封面图呦~")
            return false
        }
        if (price_edit.text.toString().trim { it <= ' ' } == "" || price_edit == null) {
            ToastUtils.showSingleToast("你还未输入价格呦~")
            return false
        }
        if (link_edit.text.toString().trim { it <= ' ' } == "" || link_edit == null) {
            ToastUtils.showSingleToast("你还未资料链接地址呦~")
            return false
        }
        return true
    }

    /**
     * Starts at 1 for the cover and gains one per grid image in initImgCount, giving the total
     * that upLoadedCount must reach.
     */
    private var imgCount = 1 //图片上传总数的数量

    private fun initImgCount() {
        for (i in imageUris.indices) {
            // Every grid image raises the total, while only server images raise upLoadedCount at
            // once and have their path, minus the host prefix, joined into imgsStr.
            imgCount++
            if (!(imageUris.get(i).toString().contains("content") || imageUris.get(i).toString().contains("file"))) {
                upLoadedCount++
                if (imgsStr != null && "" != imgsStr) {
                    if (i == 0) {
                        imgsStr = imageUris[i].toString().replace("https://img.example", "", false)
                    } else {
                        imgsStr = imgsStr + "," + imageUris[i].toString().replace("https://img.example", "", false)
                    }
                } else {
                    imgsStr = imageUris[i].toString().replace("https://img.example", "", false)
                }
            }
        }
    }

    private var subsInsert: Subscription? = null
    private var isSaveComplete = true //保存流程是否结束

    /**
     * 通过异步线程，批量插入图片
     * @param mSelected
     */
    private fun insertImagesSync(mSelected: List<Uri>) {
        // Encodes each local grid image on an io thread and emits its Base64 on the main thread.
        // Server images are skipped because initImgCount already counted them.
        subsInsert = Observable.create<String> { subscriber ->
            try {
                for (i in mSelected.indices) {
                    if (mSelected[i].toString()
                                    .contains("content") || mSelected[i].toString().contains("file")) {
                        val base64 = getStringBase64(mSelected[i])
                        // An image that cannot be decoded aborts the whole batch through onError.
                        // getStringBase64 has already shown the message.
                        if (base64 == "") throw IllegalStateException("image decode failed")
                        subscriber.onNext(base64)
                    }
                }
                subscriber.onCompleted()
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        }
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    // Continues here only if the counter already matches the grid size, which
                    // happens when no local image was emitted. Otherwise upLoadImgSuccess
                    // continues the flow.
                    override fun onCompleted() {
                        if (upLoadedCount == imageUris.size) {
                            if (!(coverUrl.toString().contains("content") || coverUrl.toString().contains("file"))) {
                                upLoadedCount++
                                checkAllImagesLoaded()
                            } else {
                                //去上传图片吧
                                presenter?.upLoadCoverImg(getStringBase64(coverUrl))
                            }
                        }
                    }

                    // Re-enables the save button and hides the loading view, so the user can try
                    // again.
                    override fun onError(e: Throwable) {
                        isSaveComplete = true
                        hideloading()
                    }

                    // Each emitted Base64 string becomes one upload request, and each success then
                    // arrives in upLoadImgSuccess.
                    override fun onNext(s: String) {
                        presenter?.upLoadImg(s)
                    }
                })
    }

    /**
     * Publishes only when every image, cover included, is counted. For example, with two server
     * images, one local image and a server cover: imgCount is 4, initImgCount gives 2, the upload
     * gives 3, and the cover gives 4.
     */
    private fun checkAllImagesLoaded() {
        Log.e("upLoadedCount", upLoadedCount.toString() + "////" + imgCount)
        if (upLoadedCount == imgCount) {
            val inputPrice = price_edit.text.toString().toDouble()
            datumUrl = link_edit.text.toString()
            // A quantity that is empty or not an integer falls back to the last value set by the
            // buttons.
            sum_count = sum.text.toString().trim().toIntOrNull() ?: sum_count
            // Type 0 creates a new material, while any other type re-submits the stored datumId.
            if (type == 0) {
                //走发布接口
                presenter?.addMaterial(title, abstracts, imgsStr, category_type,
                        coverStr, inputPrice, sum_count, isFreeShipping, datumUrl)
            } else {
                presenter?.reAddMaterial(datumId, title, abstracts, imgsStr, category_type,
                        coverStr, inputPrice, sum_count, isFreeShipping, datumUrl)
            }
        }
    }

    /**
     * A comma-separated list of server image paths. It is sent as the images field and is also
     * pre-filled from the intent in re-edit.
     */
    private var imgsStr: String? = ""
    /**
     * Appends the returned server path to imgsStr, separated by a comma when the list is not
     * empty.
     */
    override fun upLoadImgSuccess(upLoadImgBean: UploadImgBean) {
        if (imgsStr != null && "" != imgsStr) {
            imgsStr += "," + upLoadImgBean.data
        } else {
            imgsStr = upLoadImgBean.data
        }
        // When this success completes the grid, the flow moves to the cover, either counting it
        // when it is remote or uploading it when it is local.
        upLoadedCount++
        if (upLoadedCount == imageUris.size) {
            if (!(coverUrl.toString().contains("content") || coverUrl.toString().contains("file"))) {
                upLoadedCount++
                checkAllImagesLoaded()
            } else {
                //去上传图片吧
                presenter?.upLoadCoverImg(getStringBase64(coverUrl))
            }
        }
    }

    /**
     * Upload failures end the save so that it can be tapped again.
     */
    override fun upLoadImgFail(status: Int, msg: String) {
        isSaveComplete = true
        hideloadingCustom(msg, 3)
    }
    override fun upLoadImgError() {
        isSaveComplete = true
        hideloadingCustom("发布失败", 3)
    }
    /**
     * After the success message closes, the screen returns FINISH to its caller and opens the new
     * material's info page.
     */
    override fun addMaterialSuccess(bean: AddMaterialBean) {
        hideloadingCustomWithDismiss("发布成功", 2) {
            setResult(FINISH)
            finish()
            MaterInfoActivity.start(this, bean.data)
        }
    }

    override fun addMaterialFail(status: Int, msg: String) {
        isSaveComplete = true
        hideloadingCustom(msg, 3)
    }

    override fun addMaterialError() {
        isSaveComplete = true
        hideloadingCustom("发布失败", 3)
    }

    /**
     * A re-submit returns REEDIT and closes, without opening another screen.
     */
    override fun reAddMaterialSuccess(bean: AddMaterialBean) {
        hideloadingCustomWithDismiss("发布成功", 2) {
            setResult(REEDIT)
            finish()
        }
    }

    override fun reAddMaterialFail(status: Int, msg: String) {
        isSaveComplete = true
        hideloadingCustom(msg, 3)
    }

    override fun reAddMaterialError() {
        isSaveComplete = true
        hideloadingCustom("发布失败", 3)
    }

    /**
     * The returned value becomes coverStr for the publish call, and the cover's count lets
     * checkAllImagesLoaded reach imgCount.
     */
    override fun upLoadCoverImgSuccess(upLoadCoverImgBean: UpLoadCoverImgBean) {
        isSaveComplete = true
        coverStr = upLoadCoverImgBean.data
        upLoadedCount++
        checkAllImagesLoaded()
    }

    /**
     * Cover failures only re-enable saving and leave the loading view as it is.
     */
    override fun upLoadCoverImgFail(status: Int, msg: String) {
        isSaveComplete = true
    }

    override fun upLoadCoverImgError() {
        isSaveComplete = true
    }

    /**
     * Decodes the URI into a JPEG Base64 string, or returns an empty string if the bitmap cannot
     * be read. It may run on the io thread, so the error message goes through runOnUiThread.
     */
    fun getStringBase64(uri: Uri?): String {

        val bitmapFromUri = PhotoUtils.getBitmapFromUri(uri, this)
        if (bitmapFromUri == null) {
            runOnUiThread { hideloadingCustom("您选择的图片有问题", 3) }
            return ""
        }
        val baos = ByteArrayOutputStream()
        // Starts at quality 100. While the output exceeds 1024 KB, quality drops to 80, then 70
        // and so on, stopping after the attempt at 10. For example, 1.5 MB at 100 is retried at
        // 80.
        bitmapFromUri.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 90

        //循环判断如果压缩后图片是否大于1M,大于继续压缩
        while ((baos.toByteArray().size / 1024) > 1024) {
            baos.reset()
            options -= 10
            bitmapFromUri.compress(Bitmap.CompressFormat.JPEG, options, baos)
            if (options < 20) {
                break
            }
        }
        // Base64.DEFAULT inserts line breaks into the encoded text.
        val bytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT)
        // The bitmap is freed after encoding, as it is not used again.
        bitmapFromUri.recycle()
        return encodedImage
    }


}
