/*
 * A live wallpaper service that draws one background image, scaled to the display size, and
 * redraws it every 50 ms while visible. The engine reads which image to use from the default
 * shared preferences once, when it is created: either a file path saved by ShareActivity or an
 * index into ToolData.backgroundIds. A Handler message with what 0 drives the loop. Each drawFrame
 * posts its frame and schedules the next message, and the surface and visibility callbacks start
 * or stop the loop. Resetting bitmapLoaded makes the next frame decode the image again. The scaled
 * bitmap and the screen size are static and shared between drawing and the offset handler.
 */
package com.pro.appal.suols.smarttools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

public class SunsetClock extends WallpaperService {

    /**
     * Holds only the most recently created engine, since onCreateEngine replaces it each time.
     */
    private ClockEngine engine;
    static Context appContext;
    /**
     * Static, so it outlives any single engine until the next loadBackground overwrites it.
     */
    static Bitmap scaledBackground;
    static int screenHeight;
    static int screenWidth;
    private Bitmap sourceBackground;

    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();


    }

    public WallpaperService.Engine onCreateEngine() {
        this.engine = new ClockEngine();
        return this.engine;
    }

    public void onDestroy() {
        this.engine = null;
        super.onDestroy();
    }

    class ClockEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private int drawX;
        private int drawY;
        private DisplayMetrics displayMetrics;
        private String imagePath;
        private float yOffset;
        private boolean bitmapLoaded;
        /**
         * Milliseconds between frames, about 20 frames per second.
         */
        private int frameDelay = 50;
        Paint paint;
        private int maxDimension;
        private boolean fromWallpaper;
        private int imageIndex;
        private boolean visible = true;
        /**
         * Message 0 draws one frame, and drawFrame schedules the next, so this handler forms the
         * redraw loop. A NullPointerException while drawing ends that message quietly, and the
         * loop then stops until another message is sent.
         */
        private Handler drawHandler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 0:
                        try {
                            ClockEngine.this.drawFrame();
                            return;
                        } catch (NullPointerException e) {
                            return;
                        }
                    default:
                        return;
                }
            }
        };

        private int maxOf(int i, int i2) {
            return Math.max(i, i2);
        }

        /**
         * Decodes either the saved file or the bundled background at imageIndex, then scales it to
         * the display's pixel width and height; drawBackground paints that scaled copy.
         */
        private void loadBackground(int i) {

            if (!fromWallpaper) {
                SunsetClock.this.sourceBackground = BitmapFactory.decodeFile(this.imagePath);
            } else {
                SunsetClock.this.sourceBackground = BitmapFactory.decodeResource(SunsetClock.this.getResources(), ToolData.backgroundIds[imageIndex]);
            }
            // A path never saved, or a file since deleted, decodes to null: there is nothing to draw.
            SunsetClock.scaledBackground = SunsetClock.this.sourceBackground == null ? null : Bitmap.createScaledBitmap(SunsetClock.this.sourceBackground, this.displayMetrics.widthPixels, this.displayMetrics.heightPixels, true);

            if (SunsetClock.scaledBackground == null) {
                bitmapLoaded = false;
            }
        }

        private void drawBackground(Canvas canvas) {
            if (SunsetClock.scaledBackground != null) {
                canvas.drawBitmap(SunsetClock.scaledBackground, drawX, drawY, paint);
            }
        }

        /**
         * Does nothing while hidden. Otherwise it locks the canvas, decodes the background on the
         * first frame after a reset, records the canvas size for onOffsetsChanged, clears the
         * canvas and paints the image.
         */
        void drawFrame() {
            if (visible) {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        if (!bitmapLoaded) {
                            maxDimension = maxOf(canvas.getWidth(), canvas.getHeight());
                            loadBackground(maxDimension);
                            bitmapLoaded = true;
                        }
                        screenWidth = canvas.getWidth();
                        screenHeight = canvas.getHeight();
                        canvas.drawColor(Color.BLACK);
                        drawBackground(canvas);
                    }
                    // Every path that locked a canvas posts it and schedules the next frame, even
                    // after an exception. If lockCanvas returned null, nothing is scheduled, and
                    // the loop waits for onSurfaceCreated or onVisibilityChanged to restart it.
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                            drawHandler.sendEmptyMessageDelayed(0, this.frameDelay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                            drawHandler.sendEmptyMessageDelayed(0, this.frameDelay);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                            drawHandler.sendEmptyMessageDelayed(0, this.frameDelay);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    // Errors that are not Exceptions are rethrown only after the canvas has been
                    // released.
                    throw th;
                }
            }
        }

        ClockEngine() {
            setTouchEventsEnabled(true);
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SunsetClock.this);
            prefs.registerOnSharedPreferenceChangeListener(this);

            // The key matches ToolData.backgroundPrefKey as written by ShareActivity, and hai
            // holds the bundled background index. These values are read only here, so a later
            // change reaches the wallpaper only through a new engine.
            this.imagePath = prefs.getString("bgImagePref", null);
            this.imageIndex = prefs.getInt("hai", 0);
            this.fromWallpaper = prefs.getBoolean("fromWallpaper", false);
            this.displayMetrics = SunsetClock.this.getResources().getDisplayMetrics();
            surfaceHolder.setFormat(PixelFormat.RGBA_8888);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
        }

        public void onDestroy() {
            // Removing pending messages ends the redraw loop before the engine goes away.
            this.drawHandler.removeMessages(0);

            PreferenceManager.getDefaultSharedPreferences(SunsetClock.this).unregisterOnSharedPreferenceChangeListener(this);
            System.gc();
            super.onDestroy();
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            this.yOffset = yOffset;

            if (SunsetClock.scaledBackground != null) {
                // Shifts the image by the size difference times the launcher's scroll offset. For
                // example, with a 1080-wide screen, a 1620-wide bitmap and xOffset 0.5, drawX is
                // (1080 - 1620) * 0.5 = -270. When the bitmap matches the screen, the shift is 0.
                this.drawX = (int) ((SunsetClock.screenWidth - SunsetClock.scaledBackground.getWidth()) * xOffset);
                this.drawY = (int) ((SunsetClock.screenHeight - SunsetClock.scaledBackground.getHeight()) * this.yOffset);
            }
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        }

        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // Makes the next frame decode and rescale the background for the new surface.
            this.bitmapLoaded = false;
            System.gc();
        }

        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            super.onSurfaceCreated(surfaceHolder);
            System.gc();
            this.bitmapLoaded = false;
            Canvas canvas = null;
            try {
                // Locks the canvas once just to record its size; posting it and sending message 0
                // then starts the draw loop. If lockCanvas returns null, getWidth throws, the
                // error is logged, and the loop is not started here.
                canvas = surfaceHolder.lockCanvas();
                SunsetClock.screenWidth = canvas.getWidth();
                SunsetClock.screenHeight = canvas.getHeight();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally{
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        drawHandler.sendEmptyMessage(0);
                    } catch (IllegalArgumentException e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            this.bitmapLoaded = false;
            System.gc();
        }

        public void onVisibilityChanged(boolean visibility) {
            super.onVisibilityChanged(visibility);
            // drawFrame checks this flag, so a frame already queued while the wallpaper is hidden
            // draws nothing.
            this.visible = visibility;
            if (visibility) {
                // Starts drawing at once when shown. Hiding removes queued frames, which stops the
                // loop.
                this.drawHandler.sendEmptyMessage(0);
                return;
            }
            this.drawHandler.removeMessages(0);
            System.gc();
        }
    }
}
