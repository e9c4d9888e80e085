/*
 * Robolectric tests, drawing with native graphics, for the share screen, the live wallpaper engine
 * and the home-screen widget. The share test saves a one-colour picture and opens ShareActivity on
 * its path. It then checks that setting the wallpaper records that path in default preferences and
 * opens the live wallpaper preview for SunsetClock, and that sharing wraps a content URI from the
 * app's provider authority in a chooser. The wallpaper test renders single frames of the engine
 * into a bitmap and compares the centre pixel under three preference states, each step building on
 * the preferences the previous one left.
 */
package com.pro.appal.suols.smarttools;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.android.internal.view.BaseSurfaceHolder;
import com.pro.appal.suols.smarttools.widget.WatchWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndWallpaperTest {

    /**
     * Fills a 40x60 bitmap with one colour and writes it as PNG under the app's external files
     * folder, always to the same name, so each call replaces the previous picture. PNG at quality
     * 100 is lossless and keeps every pixel at exactly the given colour, which the exact
     * Color.BLUE check in the wallpaper test relies on.
     */
    private static String savePicture(Context context, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(context.getExternalFilesDir(null), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * FileProvider keeps the roots it first read in a static cache, and each test has other
     * folders.
     */
    public static void forgetProviderRoots() throws Exception {
        // Reads the private static map by reflection and empties it, so the next URI request
        // rebuilds its roots from the folders of the running test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void shareScreenSetsWallpaperAndSharesThroughProvider() throws Exception {
        // Runs before the activity is built, so the share URI at the end is made against roots
        // read from this test's files folder.
        forgetProviderRoots();
        String path = savePicture(RuntimeEnvironment.getApplication(), Color.RED);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("image_path", path)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap();
        // A width of 40 shows the image view holds the saved picture at its own size.
        assertEquals(40, shown.getWidth());

        share.findViewById(R.id.set_wall).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(share);
        // Setting the wallpaper stores the picture path under the background key and writes
        // fromWallpaper as false. The default of true in the next check makes it fail when that
        // key was never written.
        assertEquals(path, prefs.getString(ToolData.backgroundPrefKey, null));
        assertFalse(prefs.getBoolean("fromWallpaper", true));
        // The same click then starts the live wallpaper preview, naming SunsetClock as the
        // wallpaper to show.
        Intent preview = shadowOf(share).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(share, SunsetClock.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        share.findViewById(R.id.share).performClick();
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme under the authority from R.string.provider shows the picture goes out
        // through the FileProvider instead of as a plain file path.
        assertEquals("content", stream.getScheme());
        assertEquals(share.getString(R.string.provider), stream.getAuthority());
    }

    /**
     * Runs the wallpaper engine on a surface that draws into a bitmap and returns its centre pixel.
     */
    private static int drawWallpaper() throws Exception {
        // The 90x160 target, whose centre (45, 80) is the pixel returned at the end.
        final Bitmap screen = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        SunsetClock service = Robolectric.setupService(SunsetClock.class);
        SunsetClock.ClockEngine engine = (SunsetClock.ClockEngine) service.onCreateEngine();
        // A holder with no real surface: every lockCanvas call returns a new canvas on the bitmap
        // and posting does nothing, so whatever the engine draws lands in the bitmap.
        BaseSurfaceHolder holder = new BaseSurfaceHolder() {
            public boolean onAllowLockCanvas() { return true; }
            public void onRelayoutContainer() { }
            public void onUpdateSurface() { }
            public boolean isCreating() { return false; }
            public void setFixedSize(int width, int height) { }
            public void setKeepScreenOn(boolean screenOn) { }
            public Canvas lockCanvas() { return new Canvas(screen); }
            public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
            public void unlockCanvasAndPost(Canvas canvas) { }
        };
        // The engine keeps its holder in a private field of WallpaperService.Engine, which
        // getSurfaceHolder() returns; setting it by reflection routes the engine's drawing to the
        // bitmap.
        Field field = android.service.wallpaper.WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        // onCreate runs first, as it would under the system, then one frame is drawn
        // synchronously.
        engine.onCreate(holder);
        engine.drawFrame();
        return screen.getPixel(45, 80);
    }

    @Test
    public void wallpaperEngineDrawsSavedPictureOrChosenBackgroundAndBlackWithoutPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Case 1: a saved blue picture with fromWallpaper false must fill the centre with blue;
        // commit() writes synchronously, so the engine reads the new values.
        prefs.edit().putString(ToolData.backgroundPrefKey, savePicture(context, Color.BLUE))
                .putBoolean("fromWallpaper", false).commit();
        assertEquals(Color.BLUE, drawWallpaper());

        // Case 2: with fromWallpaper true and background index 4 under "hai", the built-in
        // background wins even though the picture path is still stored.
        prefs.edit().putInt("hai", 4).putBoolean("fromWallpaper", true).commit();
        // The expected colour is the decoded resource's own centre pixel, so this holds only while
        // the engine keeps the image's middle at the screen's middle.
        Bitmap background = android.graphics.BitmapFactory.decodeResource(context.getResources(), ToolData.backgroundIds[4]);
        assertEquals(background.getPixel(background.getWidth() / 2, background.getHeight() / 2), drawWallpaper());

        // Case 3: the stored path stays but its file is gone, and with fromWallpaper false again
        // the engine draws plain black.
        new File(prefs.getString(ToolData.backgroundPrefKey, null)).delete();
        prefs.edit().putBoolean("fromWallpaper", false).commit();
        assertEquals(Color.BLACK, drawWallpaper());
    }

    @Test
    public void widgetTapOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        // createWidget runs the WatchWidget provider for a new widget id, so the view returned for
        // that id carries the click handling the provider set up.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WatchWidget.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.image).performClick();
        // The tap's intent is started from outside any activity, so the start is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
