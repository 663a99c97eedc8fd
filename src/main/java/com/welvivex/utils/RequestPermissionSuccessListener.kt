/*
 * Gives permission-request callbacks a default reaction to a permanent denial: a dialog that names
 * the denied permission groups and offers to open the settings page. Subclasses implement the
 * success callback and may override either failure callback. The activity is held only weakly, so
 * the dialog appears only while that activity still exists and showSetting is true. Permission
 * names are turned into readable, de-duplicated group labels before they are joined, one per line,
 * into the message.
 */
package com.welvivex.utils

import android.app.AlertDialog
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.welvivex.R
import com.welvivex.base.BaseApplication
import java.lang.ref.WeakReference

/**
 * @Description 授权回调-匿名内部类作用及重写
 */
abstract class RequestPermissionSuccessListener @JvmOverloads constructor(activity: FragmentActivity, private var showSetting: Boolean = true) :
        PermissionUtil.RequestPermissionListener {

    /**
     * A weak reference keeps this listener from holding the activity in memory; once the activity
     * is collected, get() returns null and no dialog is shown.
     */
    private var weakReference: WeakReference<FragmentActivity>? = WeakReference(activity)

    override fun onRequestPermissionFailure(permissions: List<String>) {
        // 用户授权失败
    }

    override fun onRequestPermissionFailureWithAskNeverAgain(permissions: List<String>) {
        weakReference?.get()?.apply {
            //因为授权被永久拒绝,后续将无法弹出系统授权框
            //我们自定义的Dialog界面
            if (!showSetting) return
            if (permissions.isEmpty()) return

            // Only the first entry is read, and it is split on commas, so several permissions
            // packed into that one string each get a label; later list entries are ignored.
            val changedPermissions: List<String> = changePermissionsToText(permissions[0].split(","))

            val message = BaseApplication.mApplication.getString(R.string.message_permission_always_failed,
                    TextUtils.join("\n", changedPermissions))
            // Inside apply, this is the activity, so the dialog and the settings button both use
            // it; the dialog cannot be dismissed by back or by touching outside it.
            AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.title_dialog)
                    .setMessage(message)
                    .setPositiveButton(R.string.setting) { _, _ -> PermissionUtil.gotoSettingPage(this) }
                    .setNegativeButton(R.string.common_cancel) { _, _ -> }
                    .show()
        }
    }



    /**
     * Maps permissions to group labels, keeping first-seen order; e.g. READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE, CAMERA gives the storage label, then the camera label.
     */
    private fun changePermissionsToText(permissions: List<String>): List<String> {
        val list = ArrayList<String>()
        var text = ""
        permissions.forEach {
            when (it) {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE -> text = BaseApplication.mApplication.getString(R.string.permission_name_storage)
                android.Manifest.permission.CAMERA -> text = BaseApplication.mApplication.resources.getString(R.string.permission_name_camera)
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION -> text =
                        BaseApplication.mApplication.resources.getString(R.string.permission_name_location)
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR -> text =
                        BaseApplication.mApplication.resources.getString(R.string.permission_name_calendar)
                android.Manifest.permission.READ_PHONE_STATE -> text = BaseApplication.mApplication.getString(R.string.permission_name_phone)
                android.Manifest.permission.READ_SMS, android.Manifest.permission.SEND_SMS -> text = BaseApplication.mApplication.getString(R.string.permission_name_sms)
                android.Manifest.permission.RECORD_AUDIO -> text =
                        BaseApplication.mApplication.getString(R.string.permission_name_microphone)
            }
            // The contains check merges permissions of one group into a single label, and a
            // permission with no mapping adds no new entry.
            if (text.isNotEmpty() && !list.contains(text)) {
                list.add(text)
            }
        }
        return list
    }
}
