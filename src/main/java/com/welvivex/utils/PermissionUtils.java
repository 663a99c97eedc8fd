package com.welvivex.utils;

import android.app.Activity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Request codes come back in onRequestPermissionsResult, so keep them distinct.
     */
    public static final int ALL_PERMISSION = 0;
    public static final int CALENDAR_REQUEST_CODE = 4;
    public static final int CAMERA_REQUEST_CODE = 3;
    public static final int RECORD_AUDIO_REQUEST_CODE = 2;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Requests the given permissions that are not yet granted.
     * Returns true if a request was made, false if all were already granted.
     */
    public static boolean requestPermission(Activity context, int requestCode, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other result is queued for the request.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                list.add(permission);
            }
        }
        // If every permission is granted, or none were passed, no prompt is shown.
        if (list.size() <= 0) {
            return false;
        }
        ActivityCompat.requestPermissions(context, list.toArray(new String[0]), requestCode);
        return true;
    }
}
