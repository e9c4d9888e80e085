/*
 * Robolectric test for the QR scanner screen, which drives a ZXingScannerView by handing it
 * synthetic preview frames. A camera with a single 640x480 preview size is registered before the
 * activity is set up. settle() alternates a real sleep, for the scanner's camera thread, with
 * advancing the main looper's clock. The test checks the square, centred scanning frame, the toast
 * and text after a decode, the two-second pause before the next scan, and that pausing releases
 * the camera while resuming opens one again.
 */
package com.pro.appal.suols.smarttools.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void scansInACentredSquareAndResumesTwoSecondsAfterAResult() throws Exception {
        // a back camera whose one preview size is 640x480
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // initSupportedPreviewSizes starts an empty list, so the 640x480 added next is the only
        // size offered.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        shadowOf(parameters).initSupportedPreviewSizes();
        shadowOf(parameters).addSupportedPreviewSize(640, 480);
        ActivityController<SimpleScannerActivity> controller = Robolectric.buildActivity(SimpleScannerActivity.class).setup();
        Activity activity = controller.get();
        // Gives the camera thread time to open the camera before the layout is checked.
        settle(50);

        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.content_frame);
        // The frame is as wide as the screen, as tall as it is wide, and centred.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, frame.getWidth());
        assertEquals(frame.getWidth(), frame.getHeight());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        ZXingScannerView scanner = (ZXingScannerView) frame.getChildAt(0);
        Camera camera = camera(scanner);

        // the camera hands the view frames holding a code in its viewfinder
        byte[] code = frame(scanner.getFramingRectInPreview(640, 480), "HELLO 42");
        // The code is placed using the viewfinder rectangle mapped into 640x480 preview
        // coordinates, so it falls where the scanner looks.
        scanner.onPreviewFrame(code, camera);
        settle(0);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        // A decode shows a custom toast with the text and format, and copies the text into the
        // activity's text view.
        assertEquals("HELLO 42, Format = QR_CODE", toast.getText().toString());
        assertEquals("HELLO 42", ((TextView) activity.findViewById(R.id.text)).getText().toString());

        // no scanning for two seconds, then again
        scanner.onPreviewFrame(code, camera);
        // Advances 1900 ms of main-looper time; the second frame, sent inside the pause, must not
        // raise another toast.
        settle(1900);
        assertEquals(1, ShadowToast.shownToastCount());
        // Another 100 ms reaches two seconds, after which a third frame is decoded and toasted.
        settle(100);
        scanner.onPreviewFrame(code, camera);
        settle(0);
        assertEquals(2, ShadowToast.shownToastCount());

        controller.pause();
        // Pausing releases the camera the test captured earlier.
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        settle(50);
        // The camera is read from the scanner again, because after resume it holds a newly opened
        // one.
        assertFalse(shadowOf(camera(scanner)).isReleased());
    }

    private static Camera camera(ZXingScannerView scanner) {
        // mCameraWrapper is private to the library view, so it is read by reflection; it is null
        // while no camera is open.
        CameraWrapper wrapper = ReflectionHelpers.getField(scanner, "mCameraWrapper");
        return wrapper == null ? null : wrapper.mCamera;
    }

    /** Lets the camera thread work, then runs the main looper on for millis. */
    private static void settle(long millis) throws InterruptedException {
        // A real sleep, since the camera is opened and frames are decoded off the main thread;
        // idleFor then moves the looper clock forward without waiting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A 640x480 preview frame with the QR code of text in the middle of the viewfinder. */
    private static byte[] frame(Rect viewfinder, String text) throws Exception {
        // 640*480*3/2 = 460800 bytes: a 307200-byte luminance plane followed by half as many
        // chroma bytes, which stay at the fill value.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        // Centres the 120-pixel code on the viewfinder; a centre of (320, 240) would give left 260
        // and top 180.
        int left = viewfinder.centerX() - 60, top = viewfinder.centerY() - 60;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Row-major index into the luminance plane, with dark 20 for set modules and light
                // 235 for the rest.
                frame[(top + y) * 640 + left + x] = code.get(x, y) ? (byte) 20 : (byte) 235;
            }
        }
        return frame;
    }
}
