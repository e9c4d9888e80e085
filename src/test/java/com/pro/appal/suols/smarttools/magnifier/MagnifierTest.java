package com.pro.appal.suols.smarttools.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MagnifierTest.ZoomCamera.class)
public class MagnifierTest {

    /** A camera that zooms in 30 steps. */
    @Implements(Camera.class)
    public static class ZoomCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "30");
            return parameters;
        }
    }

    @Test
    public void backCameraPreviewsInTheFrameAndTheSeekBarZooms() {
        Magnifier activity = Robolectric.buildActivity(Magnifier.class).setup().get();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.camera_preview);
        CameraPreview preview = (CameraPreview) frame.getChildAt(frame.getChildCount() - 1);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
        assertEquals(30, seekBar.getMax());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());

        // the surface comes up as the system reports it
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 470);
        }
        ShadowCamera camera = shadowOf(preview.camera);
        assertEquals(true, camera.isPreviewing());
        assertSame(holder, camera.getPreviewDisplay());

        seekBar.setProgress(12);
        assertEquals(12, preview.camera.getParameters().getZoom());
    }
}
