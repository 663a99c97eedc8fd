/*
 * Starts a gallery pick or a camera capture under its own request codes, then turns the results
 * the activity forwards into a Uri handed to whichever callbacks are set. For the camera, the
 * permission is checked first; if it must be requested, permissOnresult opens the camera once it
 * is granted. The capture is written to a cache file whose content Uri is kept in cameraUri from
 * openCamera until activityResult, so the same helper instance must receive the result.
 */
package com.zalrotro.common.utilis.img;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo or picks one from the gallery for the old screens and hands back its Uri; the
 * activity forwards onActivityResult and onRequestPermissionsResult here.
 */
public class CameraHelper {
    /**
     * Request codes the activity must pass back unchanged; they tell gallery, camera and
     * permission results apart.
     */
    private static final int REQUEST_GALLERY = 3101;
    private static final int REQUEST_CAMERA = 3102;
    private static final int REQUEST_CAMERA_PERMISSION = 3103;

    public PhotoCallback callback;
    public ImagePickListener listener;
    /**
     * Content Uri of the pending camera photo, set in openCamera and delivered by activityResult.
     */
    private Uri cameraUri;

    /**
     * Decodes the whole image at full size; returns null if the stream cannot be opened, and
     * decodeStream gives null if the data cannot be decoded.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Opens the gallery. */
    public void showCanmel(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Opens the camera, asking for the camera permission first if needed. */
    public void autoObtainCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    private void openCamera(Activity activity) {
        // A timestamped name gives each capture its own file in the external cache.
        File file = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider configured for the app, or getUriForFile throws.
        cameraUri = FileProvider.getUriForFile(activity, "com.welvivex.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Lets the camera app write the photo through this content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void permissOnresult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Only the first result is read, as just one permission is requested; a denial does
        // nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        }
    }

    public void activityResult(int requestCode, Intent data, Activity activity) {
        Uri uri = null;
        if (requestCode == REQUEST_GALLERY && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera wrote to the Uri passed as EXTRA_OUTPUT, so the stored Uri is used
            // instead of the result intent.
            uri = cameraUri;
        }
        if (uri == null) {
            return;
        }
        // Both callbacks receive the same Uri when both are set.
        if (callback != null) {
            callback.callBack(uri);
        }
        if (listener != null) {
            listener.callBack(uri);
        }
    }

    public interface PhotoCallback {
        void callBack(Uri uri);
    }

    /**
     * Adds no methods; any NetCallback can be used where a PhotoCallback is expected.
     */
    public interface NetCallback extends PhotoCallback {
    }

    public interface ImagePickListener {
        void callBack(Uri uri);
    }
}
