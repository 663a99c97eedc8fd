/*
 * Runs the app's first launch as one ordered script. The backend URL is fixed first, because every
 * screen built afterwards uses it. Welcome's two dialogs are then answered one after the other.
 * The guide is paged to its end. The activity Welcome then starts is built, given time to load,
 * and finally read. Any backend this run started itself is stopped in the finally block, even if a
 * step fails.
 */
package com.welvivex;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Welcome.WelcomeActivity;
import com.welvivex.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The start (README): boots the manifest's application and its launcher, confirms the privacy and
 * permission dialogs, swipes through the guide to the screen the app opens next, prints that
 * screen's texts and saves a PNG of it as target/start-screen.png. The backend is the stand-in
 * running at -DbackendUrl, or one started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("backendUrl");
        // If backendUrl is absent or blank, a backend is started on port 0, meaning any free port.
        // Otherwise own stays null and the given URL is used, which also tells the finally block
        // there is nothing to stop.
        Backend own = url == null || url.isEmpty() ? Backend.start(0) : null;
        // Set before any activity is built, so every screen created afterwards sees the chosen
        // URL.
        Constant.WELVIVEX_SERVICERS_URL = own != null ? own.url() : url;
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            FragmentManager fm = welcome.getFragmentManager();
            // Pending transactions are flushed so the first dialog is attached as fragment 0.
            // Clicking agree brings up the next dialog, which needs a second flush before it too
            // is found at index 0.
            fm.executePendingTransactions();
            ((DialogFragment) fm.getFragments().get(0)).getDialog().findViewById(R.id.btnAgree).performClick();
            fm.executePendingTransactions();
            ((DialogFragment) fm.getFragments().get(0)).getDialog().findViewById(R.id.btnKnow).performClick();
            // Advances the main looper by 1600 ms so work Welcome posted with a delay runs before
            // the pager is looked up.
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            ViewPager guide = welcome.findViewById(R.id.boot_pager);
            // Selects pages 1 to count-1 in turn and ends on the last one. With 3 pages that is 1,
            // then 2. Reaching the end is expected to make Welcome start its next activity.
            for (int page = 1; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page);
            }
            Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
            // The next screen is built by reflection from the started intent's class name. The run
            // therefore follows whichever activity Welcome chose, with that intent's extras.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 40 rounds of idling with 25 ms of real sleep each, about one second, let background
            // loads post their results to the main thread before the screen is read.
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("== " + screen.getClass().getSimpleName());
            printTexts(root);
            // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream does not create
            // folders, so target must already exist.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + png.getAbsolutePath());
        } finally {
            if (own != null) {
                own.stop();
            }
        }
    }

    /**
     * Prints visible texts depth first. A view that is not VISIBLE skips its whole subtree. A
     * TextView prints its text, or its hint in brackets, or nothing if both are empty. A ViewGroup
     * recurses into its children in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
