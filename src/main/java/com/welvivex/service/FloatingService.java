/*
 * Service that adds a 48 dp image of the app icon as an overlay window, centred vertically at the
 * end edge (the right edge in left-to-right layouts), and removes it in onDestroy. From API 23,
 * onCreate first checks the overlay permission. Without it the service stops before adding a view,
 * and onDestroy then finds no ball to remove.
 */
package com.welvivex.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Floating ball: while the service runs it shows the app icon at the right edge of the screen
 * above other windows. Without the overlay permission it shows nothing and stops.
 */
public class FloatingService extends Service {
    private WindowManager windowManager;
    private ImageView ballView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 23 this permission is granted at install, so there is no runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        ballView = new ImageView(this);
        ballView.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));

        // 48 dp in pixels; for example, 144 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // TYPE_APPLICATION_OVERLAY is used from API 26; older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE sends key input to the windows behind, and TRANSLUCENT keeps the
        // icon's transparent parts see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(ballView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate stopped early, so removeView is skipped.
        if (ballView != null) {
            windowManager.removeView(ballView);
            ballView = null;
        }
    }
}
