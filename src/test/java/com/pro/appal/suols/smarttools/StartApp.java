/*
 * Starts one activity under Robolectric and dumps what it shows. The ads server address goes into
 * default preferences before any activity is built. After setup, a half-second pause and a drain
 * of the main looper let the screen settle, and an optional back press swaps in whichever activity
 * that press starts. The final screen's decor view is then walked for visible text and drawn into
 * a PNG.
 */
package com.pro.appal.suols.smarttools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adsserver.AdsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part: starts the launcher activity, or the one named by -Dactivity=..., prints the
 * texts it shows and saves target/screenshots/<Activity>.png. Run with mvn -q test -Dtest=StartApp.
 * The ads server stand-in (stubs/adsserver) runs meanwhile and the ads server setting points at it;
 * -Dback=true then presses back and shows the screen that opens (the exit page, from the home).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdsServer adsServer = AdsServer.start(new File("stubs/adsserver/files"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ads_server_url", adsServer.url()).commit();
        // The property holds a full class name; asSubclass throws ClassCastException for a class
        // that is not an Activity.
        String name = System.getProperty("activity", MainActivity.class.getName());
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // The pause gives other threads time to finish, and idling then runs anything they posted
        // to the main looper before the screen is read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        if (Boolean.getBoolean("back")) {
            activity.onBackPressed();
            // Null when back started nothing, in which case the first activity stays the one
            // printed and captured.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                name = next.getComponent().getClassName();
                // The started intent is handed to the new activity, so it sees the same extras.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
                Thread.sleep(500);
                ShadowLooper.idleMainLooper();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        // Bitmap.createBitmap throws for a zero width or height, so this relies on setup() having
        // laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the activity's simple class name, so a later run for the same activity
        // overwrites the file.
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        adsServer.stop();
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * any TextView, buttons included, prints only when its text is not empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
