/*
 * Runs the version check from settings twice. With no version in the backend, the app says it is
 * already current. After a newer version record is added, the update dialog appears, and
 * confirming it queues a download in the system DownloadManager. The download's URI must be the
 * backend's url followed by the record's file path.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.view.dialog.UpdateAppDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdateActivityTest extends AppTest {

    @Test
    public void settingsCheckSaysWhenCurrentAndQueuesTheDownloadOfANewerVersion() {
        // Storage permissions are granted up front so confirming the dialog can go on to queue the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rela_7);
        Intent next = shadowOf(settings).getNextStartedActivity();
        CheckUpdateActivity check = Robolectric.buildActivity(CheckUpdateActivity.class, next).setup().get();

        click(check, R.id.check_version);
        assertEquals("你当前已经是最新版本", tipText());

        Map<String, Object> version = new HashMap<>();
        version.put("version", "1.0.1");
        version.put("updateType", 0);
        version.put("updateContent", "修复已知问题");
        version.put("url", "/files/update.apk");
        // Adding this record before the second check is what makes the app see a newer version.
        backend.add("versions", version);
        click(check, R.id.check_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAppDialog);
        dialog.findViewById(R.id.check_ok).performClick();

        assertEquals("已加入下载列表，请在下载列表中查看", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) check.getSystemService(Context.DOWNLOAD_SERVICE);
        // UpdateAppUtils.downloadId holds the id of the queued request, and the shadow looks that
        // request up by it to expose its URI.
        DownloadManager.Request request = shadowOf(downloads).getRequest(UpdateAppUtils.downloadId);
        assertEquals(backend.url() + "/files/update.apk", shadowOf(request).getUri().toString());
    }
}
