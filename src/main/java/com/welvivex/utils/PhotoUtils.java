package com.welvivex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with the system picker (and the camera when asked for) and hands their Uris to
 * call. The screen forwards onActivityResult (on RESULT_OK) to activityResult and
 * onRequestPermissionsResult to permissOnresult.
 */
public class PhotoUtils {
    private static final int REQUEST_CODE_PICK = 0x2301;
    private static final int REQUEST_CODE_CAMERA = 0x2302;

    public PhoneCall call;
    private int maxCount = 1;

    public interface PhoneCall {
        void callBack(List<Uri> mSelected);
    }

    /**
     * Opens the picker for up to maxCount images. With capture the chooser also offers the camera,
     * after asking for the camera permission if needed. With flag the Matisse picker opens instead,
     * and the screen reads its answer with Matisse.obtainResult/obtainPathResult.
     */
    public void showCanmel(Activity activity, boolean capture, boolean flag, int maxCount) {
        this.maxCount = maxCount;
        if (flag) {
            Matisse.from(activity).choose(MimeType.of(MimeType.JPEG, MimeType.PNG)).maxSelectable(maxCount).forResult(REQUEST_CODE_PICK);
            return;
        }
        if (capture && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            return;
        }
        openPicker(activity, capture);
    }

    private void openPicker(Activity activity, boolean capture) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (capture) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(chooser, REQUEST_CODE_PICK);
    }

    /**
     * After the camera permission answer the picker opens, with the camera only if it was granted.
     */
    public void permissOnresult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            openPicker(activity, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Passes the picked Uris, at most maxCount, to call. A camera shot comes back as a small
     * bitmap, which is saved to the gallery first to get a Uri.
     */
    public void activityResult(int requestCode, Intent data, Context context) {
        if (requestCode != REQUEST_CODE_PICK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < maxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap shot = (Bitmap) data.getExtras().get("data");
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), shot, null, null);
            if (saved != null) {
                uris.add(Uri.parse(saved));
            }
        }
        if (!uris.isEmpty()) {
            call.callBack(uris);
        }
    }

    /**
     * Decodes the image behind the Uri; null if it cannot be opened or decoded.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
