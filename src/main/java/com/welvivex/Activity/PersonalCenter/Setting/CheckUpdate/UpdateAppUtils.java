/*
 * Provides two ways of fetching a new APK and a helper that hands it to the system installer.
 * forceUpdate streams the file through Httphelper to Constant.getUpdateApkPath and forwards
 * progress to the caller. Once the download succeeds, it launches the installer on that same path.
 * normalUpdate queues a DownloadManager job into the app's external Downloads folder and falls
 * back to opening the URL with ACTION_VIEW if anything throws.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForStreamToFileListener;
import com.welvivex.http.Httphelper;

import java.io.File;

public class UpdateAppUtils {
    /**
     * Id of the most recent DownloadManager job queued by normalUpdate; it is 0 until the first
     * one and overwritten by each later call.
     */
    public static long downloadId=0;

    /**
     * 强制更新
     */
    public static void forceUpdate(final Context context,final String url, final DownloadForProgressListener updateListener){
        Httphelper httphelper=new Httphelper(new HttpForStreamToFileListener() {
            @Override
            public void onError() {
                updateListener.onError();
            }

            @Override
            public void onSuccess() {
                updateListener.onSuccess();
                // The caller is told first so it can close its progress dialog before the
                // installer opens.
                installApk(context);
            }

            @Override
            public void onFail(int error_code, String message) {
                updateListener.onFail(error_code,message);
            }

            @Override
            public void setProgressMax(long max) {
                updateListener.setProgressMax(max);
            }

            @Override
            public void setProgressLoading(int process) {
                updateListener.setProgressLoading(process);
            }
        });

        // This is the same path installApk reads afterwards, so the two must keep using the same
        // Constant method.
        httphelper.getAsynHttpForStreamToFile(url, Constant.getUpdateApkPath(context));
    }

    /**
     * 普通更新
     */
    public static void normalUpdate(Context context, String url){
        try {
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            request.setAllowedOverRoaming(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into the app-specific external Downloads directory under the fixed name
            // jymart.apk.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "jymart.apk");

            request.setTitle("经验超市");
            request.setDescription("我们只做了一点点微小的工作");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // Removes a file left by an earlier download so the new one does not collide with it.
            // getExternalFilesDir can return null when external storage is unavailable, and that
            // exception falls to the catch below.
            File oldApk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/jymart.apk");
            if (oldApk.exists()){
                oldApk.delete();
            }

            downloadId = downloadManager.enqueue(request);

            Toast.makeText(context,"已加入下载列表，请在下载列表中查看",Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Any failure building or queuing the request, such as a URL that DownloadManager
            // rejects, leads to downloading from the browser instead.
            ex.printStackTrace();
            downloadFromWebView(context,url);
        }
    }

    /**
     * 通过浏览器下载
     */
    public static void downloadFromWebView(Context activity, String url) {
        // Both branches open the URL with ACTION_VIEW; only the branch below N adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent_V4 = new Intent();
            intent_V4.setAction("android.intent.action.VIEW");
            intent_V4.setData(Uri.parse(url));
            activity.startActivity(intent_V4);
        } else {
            Uri uri_V4 = Uri.parse(url);
            Intent intent_V4 = new Intent(Intent.ACTION_VIEW, uri_V4);
            intent_V4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_V4.setData(uri_V4);
            activity.startActivity(intent_V4);
        }
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            String apkPath=Constant.getUpdateApkPath(context);
            Uri uri = FileProvider.getUriForFile(context, "com.welvivex.fileprovider", new File(apkPath));
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            String apkPath=Constant.getUpdateApkPath(context);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Progress and result callbacks for forceUpdate; each is forwarded unchanged from the HTTP
     * stream listener.
     */
    public interface DownloadForProgressListener{
        void onError();
        void onFail(int error_code,String message);
        void onSuccess();
        void setProgressMax(long max);
        void setProgressLoading(int process);
    }
}
