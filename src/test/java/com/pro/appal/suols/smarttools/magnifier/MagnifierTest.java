/*
 * Robolectric tests for the magnifier screen, with every Camera replaced by ZoomCamera, which
 * reports 30 zoom steps and can be made to fail on open. Each test builds the Magnifier activity
 * and finds its CameraPreview as the last child of the preview frame. No real surface is ever
 * created, so surface() fires the surface callbacks by hand and preview starts only after that.
 * The busy flag is static and so shared by all tests in the class.
 */
package com.pro.appal.suols.smarttools.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pro.appal.suols.smarttools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * ZoomCamera replaces the camera shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MagnifierTest.ZoomCamera.class)
public class MagnifierTest {

    /** A camera that zooms in 30 steps, and that another app may hold. */
    @Implements(Camera.class)
    public static class ZoomCamera extends ShadowCamera {
        /**
         * Static because open is static; while true, every open throws instead of returning a
         * camera.
         */
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // The shadow's parameters carry no zoom, so these two keys make the camera
            // zoom-capable with a maximum of 30, which the seek bar's max follows in the first
            // test.
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "30");
            return parameters;
        }
    }

    @Before
    public void setUp() {
        // Reset before each test, because a test that sets busy would otherwise leave the later
        // tests unable to open a camera.
        ZoomCamera.busy = false;
    }

    /** The surface comes up (or goes away) as the system reports it. */
    private static void surface(CameraPreview preview, boolean up) {
        SurfaceHolder holder = preview.getHolder();
        // Iterating a copy keeps a callback that adds or removes itself during the call from
        // disturbing the loop; 320x470 is the size reported as changed.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            if (up) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 320, 470);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private static CameraPreview preview(Magnifier activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.camera_preview);
        // The preview is the frame's last child; when no camera opened, the frame keeps only its
        // own child, as the last test checks.
        return (CameraPreview) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void backCameraPreviewsInTheFrameAndTheSeekBarZooms() {
        Magnifier activity = Robolectric.buildActivity(Magnifier.class).setup().get();
        CameraPreview preview = preview(activity);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
        assertEquals(30, seekBar.getMax());
        // CAMERA_FACING_BACK is 0, so this checks that camera id 0 was the one opened.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());

        // Preview starts only once the surface exists, so the camera shadow is read after this
        // call.
        surface(preview, true);
        ShadowCamera camera = shadowOf(preview.camera);
        assertEquals(true, camera.isPreviewing());
        assertSame(preview.getHolder(), camera.getPreviewDisplay());

        // Progress maps one to one onto the zoom index: progress 12 gives zoom 12.
        seekBar.setProgress(12);
        assertEquals(12, preview.camera.getParameters().getZoom());
    }

    @Test
    public void afterTheBackgroundThePreviewAndZoomComeBack() {
        ActivityController<Magnifier> controller = Robolectric.buildActivity(Magnifier.class).setup();
        CameraPreview preview = preview(controller.get());
        SeekBar seekBar = (SeekBar) controller.get().findViewById(R.id.seekBar1);
        surface(preview, true);
        controller.pause().stop();
        // The surface goes away after stop, and the seek bar is moved while no surface exists, so
        // that move must be tolerated.
        surface(preview, false);
        seekBar.setProgress(5);

        // After returning, the new surface must restart preview, and the seek bar must again drive
        // zoom on preview.camera, which may be a newly opened camera.
        controller.restart().start().resume();
        surface(preview, true);
        assertTrue(shadowOf(preview.camera).isPreviewing());
        seekBar.setProgress(12);
        assertEquals(12, preview.camera.getParameters().getZoom());
    }

    @Test
    public void aCameraHeldElsewhereIsToldInsteadOfCrashing() {
        ZoomCamera.busy = true;
        Magnifier activity = Robolectric.buildActivity(Magnifier.class).setup().get();
        // The failed open is reported in a toast, and the frame keeps only its one layout child
        // because no preview is added.
        assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildCount());
    }
}
