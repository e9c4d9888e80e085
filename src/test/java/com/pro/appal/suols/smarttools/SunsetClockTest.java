package com.pro.appal.suols.smarttools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunsetClockTest {

    @Test
    public void engineDrawsTheBundledBackgroundTheWallpaperScreenChose() {
        Context app = RuntimeEnvironment.getApplication();
        // As WallpaperActivity's Set wallpaper leaves them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("hai", 4).putBoolean("fromWallpaper", true).commit();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        final Bitmap surface = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }
        };
        SunsetClock service = Robolectric.setupService(SunsetClock.class);
        SunsetClock.ClockEngine engine = service.new ClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        engine.drawFrame();

        Bitmap chosen = BitmapFactory.decodeResource(app.getResources(), ToolData.backgroundIds[4]);
        assertEquals(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2),
                surface.getPixel(metrics.widthPixels / 2, metrics.heightPixels / 2));
    }
}
