/*
 * Shows whether phone state, camera, storage, microphone and overlay drawing are allowed for this
 * app, and sends the user to a settings page from any row. initView finds the five state labels,
 * wires them to this activity as click listener and fills them once through setPermissionStatus.
 * onResume and results carrying REQUEST_CODE_SETTING call setPermissionStatus again, so the labels
 * follow whatever the user changed outside the app.
 */
package com.welvivex.Activity.PersonalCenter.Setting

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.utils.PermissionUtil
import com.welvivex.utils.SDKUtil
import com.welvivex.utils.StatusBarUtil

class PermissionActivity : BaseActivity<BasePresenter<BaseView>>(), View.OnClickListener {

    /**
     * Never assigned or read in this class.
     */
    private var viewBar: View? = null
    private lateinit var tvPhoneState: TextView
    private lateinit var tvCameraState: TextView
    private lateinit var tvStorageState: TextView
    private lateinit var tvMicState: TextView
    private lateinit var tvOverState: TextView
    private lateinit var ivBaseBack:ImageView


    companion object{
        /**
         * Only compared in onActivityResult.
         */
        private const val REQUEST_CODE_SETTING =6417
        fun start(context: Context) {
            val starter = Intent(context, PermissionActivity::class.java)
            context.startActivity(starter)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_permission
    }


    /**
     * Labels and the back icon are looked up before any listener or status call, because those
     * calls use the lateinit fields.
     */
    override fun initView() {
        var padding = SizeUtils.dp2px(10f)
        var pandding2 = SizeUtils.dp2px(20f)
        tvPhoneState = findViewById(R.id.tv_phone_state)
        tvCameraState = findViewById(R.id.tv_camera_state)
        tvStorageState = findViewById(R.id.tv_storage_state)
        tvMicState = findViewById(R.id.tv_mic_state)
        tvOverState = findViewById(R.id.tv_over_state)
        ivBaseBack = findViewById(R.id.ivBaseBack)
        // The back icon gets 10dp on the sides, and 20dp plus the status bar height on top, which
        // keeps its tap area below the status bar.
        ivBaseBack.setPadding(padding,StatusBarUtil.getStatusBarHeight(this)+pandding2,padding,pandding2)
        val tvBaseTitle: TextView = findViewById(R.id.tvBaseTitle)
        // The title gets only the status bar height as top padding, so it lines up with the icon's
        // shifted content.
        tvBaseTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        ivBaseBack.setOnClickListener({ onBackPressed() })


        tvPhoneState.setOnClickListener(this)
        tvCameraState.setOnClickListener(this)
        tvStorageState.setOnClickListener(this)
        tvMicState.setOnClickListener(this)
        tvOverState.setOnClickListener(this)

        setPermissionStatus()
    }

    /**
     * Each row shows the granted label or the go-to-settings label; when SDKUtil.isAfter23() is
     * false, runtime checks are skipped and the four permission rows always show the granted
     * label.
     */
    private fun setPermissionStatus(){
        if(SDKUtil.isAfter23()) {
            tvPhoneState.text = if (checkPermission(arrayOf(Manifest.permission.READ_PHONE_STATE))) "已开启" else "去设置"
        }else {
            tvPhoneState.setText("已开启")
        }

        if(SDKUtil.isAfter23()) {
            tvCameraState.text = if (checkPermission(arrayOf(Manifest.permission.CAMERA))) "已开启" else "去设置"
        }else {
            tvCameraState.text ="已开启"
        }

        if(SDKUtil.isAfter23()) {
            // Storage counts as granted only when both read and write are granted; one denied
            // gives the go-to-settings label.
            tvStorageState.text = if (checkPermission(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            ) "已开启" else "去设置"
        }else {
            tvStorageState.text ="已开启"
        }

        if(SDKUtil.isAfter23()) {
            tvMicState.text = if (checkPermission(arrayOf(Manifest.permission.RECORD_AUDIO))) "已开启" else "去设置"
        }else {
            tvMicState.text ="已开启"
        }

        if(SDKUtil.isAfter23()) {
            // Overlay access is not a permission from the manifest check, so it is read through
            // Settings.canDrawOverlays instead of checkPermission.
            tvOverState.text = if (Settings.canDrawOverlays(this)
            ) "已开启" else "去设置"
        }else {
            // Unlike the other rows, the overlay row falls back to the go-to-settings label here.
            tvOverState.text = "去设置"
        }

    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     * return@forEach only skips to the next entry, but the flag never goes back to true, so one
     * denial decides the result.
     */
    private fun checkPermission(permission : Array<String>): Boolean {

        var bHasPermission = true
        permission.forEach {
            if(ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED)
            {
                bHasPermission =false;
                return@forEach
            }
        }

        return bHasPermission
    }


    private fun hasSeeUseTaskPermission(): Boolean {
        var isPermit = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    isPermit = false
                    return isPermit
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                var mode: Int = AppOpsManager.MODE_ALLOWED
                val appOpsManager: AppOpsManager =
                    getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                    mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), packageName
                    )
                }
                isPermit = mode == AppOpsManager.MODE_ALLOWED
            } else {
                isPermit = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isPermit
    }

    /**
     * Labels are refreshed here only for results carrying REQUEST_CODE_SETTING; onResume also
     * refreshes them on every return to this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode== REQUEST_CODE_SETTING){
            setPermissionStatus()
        }
    }

    /**
     * Refreshing here covers a return from the settings page however it was opened.
     */
    override fun onResume() {
        super.onResume()
        setPermissionStatus()
    }

    /**
     * Every row opens the same page through PermissionUtil.gotoSettingPage; which view was tapped
     * is ignored.
     */
    override fun onClick(v: View?) {
        PermissionUtil.gotoSettingPage(this)
    }
}
