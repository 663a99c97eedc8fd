/*
 * Starts a gallery pick for a view id, optionally after asking for storage read access, then
 * resolves the chosen image's content Uri to a file path and passes it with that view id to a
 * listener. viewId is shared state: it is set when a pick or permission check starts and read when
 * the result arrives, so one picker serves one pending pick at a time. Each constructor sets one
 * of the two listener types and leaves the other null.
 */
package com.zalrotro.common.utilis.img;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Picks a picture from the gallery for one view of an activity and hands its file path to the
 * activity, which forwards onActivityResult and onRequestPermissionsResult here.
 */
public class ImagePicker {
    private static final int REQUEST_PICK = 3001;
    private static final int REQUEST_PERMISSION = 3002;

    private final Activity activity;
    private ImagePickListener pickListener;
    private OnImgePickListenr imgePickListenr;
    private int viewId;

    public ImagePicker(Context context, ImagePickListener listener) {
        // The context must be an Activity, since picks and permission requests are started through
        // it; any other context throws ClassCastException here.
        this.activity = (Activity) context;
        this.pickListener = listener;
    }

    public ImagePicker(Context context, OnImgePickListenr listener) {
        this.activity = (Activity) context;
        this.imgePickListenr = listener;
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when
     * getExternalCacheDir returns null, as when external storage is unavailable.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Opens the gallery; the picture chosen is delivered for the given view. */
    public void showCanmel(int viewId, int type) {
        this.viewId = viewId;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Asks for storage access first if it is not granted yet. */
    public void checkPermission(Activity activity, int viewId) {
        // Stored before the permission request so permissOnresult can reopen the gallery for the
        // same view.
        this.viewId = viewId;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showCanmel(viewId, 2);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    public void permissOnresult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read, as one permission is requested; a denial does
        // nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCanmel(viewId, 2);
        }
    }

    public void onresult(int requestCode, Intent data) {
        // Ignores other request codes and results that carry no data Uri, as when the pick is
        // cancelled.
        if (requestCode != REQUEST_PICK || data == null || data.getData() == null) {
            return;
        }
        String path = pathOf(data.getData());
        // Since each constructor sets only one listener field, at most one of these branches can
        // run.
        if (pickListener != null) {
            pickListener.camerPickphoto(path, viewId);
        } else if (imgePickListenr != null) {
            imgePickListenr.camerPickphoto(path, viewId);
        }
    }

    private String pathOf(Uri uri) {
        // Asks the content provider for the media store DATA column, the image's file path.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor, the Uri's own path is returned instead.
            return uri.getPath();
        }
        try {
            // An empty cursor also falls back to the Uri path; the cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public interface ImagePickListener {
        void camerPickphoto(String path, int viewId);
    }

    public interface OnImgePickListenr {
        void camerPickphoto(String path, int viewId);
    }
}
