package com.welvivex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests whose answer comes back to a listener. Java reaches the methods
 * through PermissionUtil.INSTANCE, Kotlin calls them on the class. The request runs in a small
 * fragment added to the activity, so the activity need not forward onRequestPermissionsResult.
 */
public class PermissionUtil {
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    /**
     * PermissionActivity refreshes its labels when the settings page returns with this code.
     */
    private static final int REQUEST_CODE_SETTING = 6417;
    private static final int REQUEST_CODE_PERMISSION = 1;
    private static final String FRAGMENT_TAG = "PermissionUtil";

    public interface RequestPermissionListener {
        void onRequestPermissionSuccess();

        /**
         * permissions holds one entry, the denied permissions joined by ","; none if the request
         * was interrupted.
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * As above, when at least one was denied with "don't ask again".
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    private PermissionUtil() {
    }

    public static void externalStorage(FragmentActivity activity, RequestPermissionListener listener) {
        requestPermission(activity, listener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Calls onRequestPermissionSuccess at once when all are granted; otherwise asks for the missing
     * ones and reports the answer.
     */
    public static void requestPermission(FragmentActivity activity, RequestPermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onRequestPermissionSuccess();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void gotoSettingPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    /**
     * Receives the answer to one request, hands it to the listener and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        RequestPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            boolean neverAskAgain = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAskAgain = true;
                    }
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            // Empty arrays mean the request was interrupted; that counts as a failure with nothing
            // named.
            if (grantResults.length > 0 && denied.isEmpty()) {
                listener.onRequestPermissionSuccess();
                return;
            }
            List<String> names = denied.isEmpty() ? Collections.<String>emptyList()
                    : Collections.singletonList(TextUtils.join(",", denied));
            if (neverAskAgain) {
                listener.onRequestPermissionFailureWithAskNeverAgain(names);
            } else {
                listener.onRequestPermissionFailure(names);
            }
        }
    }
}
