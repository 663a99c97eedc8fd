/*
 * Profile editing screen for avatar, name, signature and sex, seeded from values stored in
 * SharedPreferencesUtil when the view is built. Sex changes and avatar uploads go through the
 * presenter, whose success, fail and error callbacks update the views and the stored values. Name
 * and signature edits are made in EditNameActivity and come back through onActivityResult. Picked
 * images arrive from PhotoUtils through callBack, which compresses and Base64-encodes them before
 * uploading.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.bean.UpLoadPhotoBean
import com.welvivex.bean.UpdateUserSex
import com.welvivex.http.Httphelper
import com.welvivex.utils.PermissionUtil
import com.welvivex.utils.PhotoUtils
import com.welvivex.utils.RequestPermissionSuccessListener
import com.welvivex.utils.SharedPreferencesUtil
import com.welvivex.view.view.CircleImageView

import java.io.ByteArrayOutputStream

class EditActivity : BaseActivity<ModifyUserInfoPresenter>(), ModifyUserInfoView, PhotoUtils.PhoneCall, View.OnClickListener {

    /**
     * Last confirmed sex, "1" or "0". The radio listener compares against it, and it changes only
     * after the server accepts an update.
     */
    private var sex: String? = null
    private var name: String? = null
    private var flag: String? = null
    var photoUtils: PhotoUtils? = null

    private val txt_photo: TextView by lazy { findViewById<TextView>(R.id.txt_photo) }

    private val txt_name: TextView by lazy { findViewById<TextView>(R.id.txt_name) }

    private val txt_flag: TextView by lazy { findViewById<TextView>(R.id.txt_flag) }

    private val img_photo: CircleImageView by lazy { findViewById<CircleImageView>(R.id.img_photo) }

    private val txt_name_detail: TextView by lazy { findViewById<TextView>(R.id.txt_name_detail) }

    private val txt_flag_detail: TextView by lazy { findViewById<TextView>(R.id.txt_flag_detail) }

    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }

    private val txt_title: TextView by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }

    private val radioGroup: RadioGroup by lazy { findViewById<RadioGroup>(R.id.radiobtn) }

    private val radio_man: RadioButton by lazy { findViewById<RadioButton>(R.id.radio_man) }

    private val radio_women: RadioButton by lazy { findViewById<RadioButton>(R.id.radio_women) }

    /**
     * These are sent as request codes to EditNameActivity, and onActivityResult matches the same
     * values against resultCode.
     */
    private val EDITNAMECODE = 232
    private val EDITFLAGCODE = 231
    override fun initView() {
        txt_photo.setOnClickListener(this)
        txt_name.setOnClickListener(this)
        txt_flag.setOnClickListener(this)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener {
            // Returns the custom result code 230 to whichever screen started this one.
            setResult(230)
            finish()
        }
        txt_title.setText("个人信息")

        name = SharedPreferencesUtil.getInstance().getString("NAME")
        flag = SharedPreferencesUtil.getInstance().getString("SIGN")
        sex = SharedPreferencesUtil.getInstance().getString("SEX")
        // The checked state is set before the listener is attached further down, so restoring the
        // stored sex sends no request.
        if ("1" == sex) {
            radio_man.setChecked(true)
        } else if ("0" == sex) {
            radio_women.setChecked(true)
        }
        Httphelper.getHttpImageToImageViewWithHead(
            this,
            SharedPreferencesUtil.getInstance().getString("PHOTOURL"),
            img_photo
        )

        txt_name_detail.setText(name)

        txt_flag_detail.setText(flag)
        // PhotoUtils reports chosen images back through callBack on this activity.
        photoUtils = PhotoUtils()
        photoUtils?.call = this

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.radio_man -> {
                    // Sends a request only when the new choice differs from the confirmed value.
                    // For example, if sex is "1", checking radio_man again does nothing.
                    if("1" != sex) {
                        presenter.updateSex(1)
                    }
                }
                R.id.radio_women -> {
                    if("0" != sex) {
                        presenter.updateSex(0)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_editinfo
    }

    override fun upLoadPhotoFail(status: Int, message: String) {
        hideloading()
    }

    override fun upLoadPhotoSuccess(bean: UpLoadPhotoBean) {
        // The avatar and stored URL change only when the response carries a URL, but the success
        // message is shown either way.
        bean.data?.let {
            Httphelper.getHttpImageToImageViewWithHead(this, bean.data, img_photo)
            SharedPreferencesUtil.getInstance().putString("PHOTOURL", bean.data)
        }

        hideloadingCustom("修改成功", 2)
    }


    override fun upLoadPhotoError() {
        hideloading()
    }

    override fun updateSexFail(status: Int, message: String) {
        restoreSexSelection()
        hideloadingCustom(message, 3)
    }

    /**
     * Used by both failure paths so the radio group does not keep showing a sex the server did not
     * accept. If no sex is stored, clearCheck reports an id that matches no branch of the
     * listener.
     */
    private fun restoreSexSelection() {
        // Shows the stored sex again; the listener's guard sends no request for it.
        if ("1" == sex) {
            radio_man.setChecked(true)
        } else if ("0" == sex) {
            radio_women.setChecked(true)
        } else {
            radioGroup.clearCheck()
        }
    }

    override fun updateSexSuccess(bean: UpdateUserSex) {
        // The new value is taken from the current radio state rather than from the response.
        sex = if (radio_man.isChecked) "1" else "0"
        SharedPreferencesUtil.getInstance().putString("SEX", sex)
        hideloadingCustom("修改性别成功", 2)
    }


    override fun updateSexError() {
        restoreSexSelection()
        hideloadingCustom("修改性别失败", 3)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_photo -> {
                // The image picker opens only after the external storage permission is granted.
                PermissionUtil.externalStorage(this, object : RequestPermissionSuccessListener(this){
                    override fun onRequestPermissionSuccess() {
                        photoUtils?.let { it.showCanmel(this@EditActivity, true, false, 1) }
                    }
                })
            }
            R.id.txt_name -> {
                val intent1 = Intent(this, EditNameActivity::class.java)
                // Type 0 opens the editor for the name, and type 1 for the signature.
                intent1.putExtra("type", 0)
                startActivityForResult(intent1, EDITNAMECODE)
            }
            R.id.txt_flag -> {
                val intent2 = Intent(this, EditNameActivity::class.java)
                intent2.putExtra("type", 1)
                startActivityForResult(intent2, EDITFLAGCODE)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also forwarded to PhotoUtils, which needs them for its own
        // requests.
        photoUtils?.let {
            it.permissOnresult(requestCode, permissions, grantResults, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result is handed to PhotoUtils. The branches below are chosen by
        // resultCode alone.
        if (resultCode == Activity.RESULT_OK) {
            photoUtils?.let {
                it.activityResult(requestCode, data, this)
            }
        }
        when (resultCode) {
            EDITNAMECODE -> {
                val stringExtra = data?.getStringExtra("USERNAME")
                // A missing extra becomes "", which fails the isNotEmpty check, so nothing is
                // saved or shown.
                name = stringExtra ?: ""
                if (name!!.isNotEmpty()) {
                    SharedPreferencesUtil.getInstance().putString("NAME", name)
                    txt_name_detail.setText(name)
                    hideloadingCustom("修改成功", 2)
                }
            }
            EDITFLAGCODE -> {
                val stringExtra = data?.getStringExtra("USERSIGN")
                flag = stringExtra ?: ""
                if (flag!!.isNotEmpty()) {
                    SharedPreferencesUtil.getInstance().putString("SIGN", flag)
                    txt_flag_detail.setText(flag)
                    hideloadingCustom("修改成功", 2)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startAction(context: Context) {
            // No extras are passed; everything shown is read from SharedPreferencesUtil in
            // initView.
            val stringExtra = Intent(context, EditActivity::class.java)
            context.startActivity(stringExtra)
        }
    }


    /**
     * Only the first selected Uri is used. If no bitmap can be read from it, a message is shown
     * and nothing is uploaded.
     */
    override fun callBack(mSelected: List<Uri>) {
        val bitmapFromUri =
            com.welvivex.utils.PhotoUtils.getBitmapFromUri(mSelected.get(0), this)
                ?: kotlin.run {
                    hideloadingCustom("您选择的图片有问题", 3)
                    return
                }
        val bos = ByteArrayOutputStream()
        bitmapFromUri.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        var options = 90
        // The image is first encoded at quality 100. While the integer KB count exceeds 1024, it
        // is re-encoded at 80, then 70, and so on. The last try is quality 10, because options
        // stops the loop once it falls below 20. A 1,049,599-byte result gives 1024 KB and ends
        // the loop.
        while (bos.toByteArray().size / 1024 > 1024 && options >= 20) {  //循环判断如果压缩后图片是否大于1MB,大于继续压缩
            bos.reset()//重置bos即清空bos
            options -= 10//每次都减少10
            bitmapFromUri.compress(
                Bitmap.CompressFormat.JPEG,
                options,
                bos
            )
        }
        val bytes = bos.toByteArray()
        val imgstr = Base64.encodeToString(bytes, Base64.DEFAULT)
        // The bitmap is no longer needed once the encoded string exists.
        bitmapFromUri.recycle()
        showloadingCustom("正在更新头像,请耐心等待", 5)
        // The upload uses the stored user ID. Its outcome returns through the upLoadPhoto
        // callbacks, which close this loading dialog.
        presenter.upLoadPhoto(imgstr, SharedPreferencesUtil.getInstance().getInt("ID"))
    }


}
