/*
 * Robolectric tests for the mirror tool, run with native graphics so that bitmaps hold real
 * pixels, and with a camera shadow whose capture returns a solid blue JPEG. The main test walks
 * the whole path. The home screen starts Mirror, which opens the front camera and lists frames,
 * and picking a frame shows it over the preview. Capture then saves a framed image and starts
 * ShareActivity with its path, and that screen loads the image. Colour checks allow a small error
 * because the saved picture passes through JPEG.
 */
package com.pro.appal.suols.smarttools.mirror;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.ShareActivity;
import com.pro.appal.suols.smarttools.ShareAndWallpaperTest;
import com.pro.appal.suols.smarttools.ToolData;
import com.pro.appal.suols.smarttools.adapters.ImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MirrorTest.JpegCamera.class)
public class MirrorTest {

    /** Robolectric's camera, whose capture hands over a blue 240x320 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera being shadowed, handed to the picture callback as the camera that took the
         * picture.
         */
        @RealObject
        private Camera camera;

        /**
         * The shutter and raw callbacks are never called; the JPEG callback runs at once on the
         * calling thread, so the capture's result is ready when performClick returns.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps the blue close, though JPEG can still shift colours slightly.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    /**
     * Sums the gaps of the three channels: expected 0x0000FF against actual 0x0503F6 gives 5+3+9 =
     * 17, which passes; on failure the message shows the actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        int far = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), far < 30);
    }

    @Test
    public void effectsRowsShowAnImage() {
        ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication(), ToolData.frameIds, ToolData.ViewMode.Effects, null);
        // A throwaway FrameLayout stands in as the parent; view type 0 must inflate a row that
        // holds the iv image.
        assertNotNull(adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView.findViewById(R.id.iv));
    }

    @Test
    public void chosenFrameShowsOverThePreviewAndFramesTheSharedCapture() throws Exception {
        ShareAndWallpaperTest.forgetProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie inside external storage (the FileProvider root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Camera 0 faces back and camera 1 faces front, so the id opened below shows which camera
        // Mirror picks.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tool index 9 is the one that starts Mirror.
        home.onToolClick(9);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Mirror.class.getName(), open.getComponent().getClassName());

        Mirror mirror = Robolectric.buildActivity(Mirror.class, open).setup().get();
        // Mirror opened the front camera, id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Runs posted main-thread work before the frame list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView frames = (RecyclerView) mirror.findViewById(R.id.frames);
        assertEquals(12, frames.getAdapter().getItemCount());
        // Clicking the image of the row at position 3 chooses frameIds[3] as the overlay.
        frames.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv).performClick();
        ImageView overlay = (ImageView) mirror.findViewById(R.id.frame);
        assertEquals(ToolData.frameIds[3], shadowOf(overlay.getDrawable()).getCreatedFromResId());

        // Capture goes through JpegCamera.takePicture, so the blue picture is framed, saved and
        // shared within this click.
        mirror.findViewById(R.id.capture).performClick();
        Intent share = shadowOf(mirror).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("image_path"));
        // getUriForFile throws for a file outside the provider's configured roots, so getting a
        // result here means the saved file lies under them.
        assertNotNull(FileProvider.getUriForFile(mirror, mirror.getString(R.string.provider), file));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        Bitmap frame = BitmapFactory.decodeResource(mirror.getResources(), ToolData.frameIds[3]);
        // At the corner the frame's pixel covers the capture, while the centre of the 240x320
        // picture, (120, 160), stays blue.
        assertColor(frame.getPixel(4, 4), saved.getPixel(4, 4));
        assertColor(Color.BLUE, saved.getPixel(120, 160));

        // ShareActivity is built with the share intent, so it reads the same image_path extra.
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.image)).getDrawable()).getBitmap());
    }
}
