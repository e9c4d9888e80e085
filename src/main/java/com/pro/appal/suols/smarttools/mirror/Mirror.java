/*
 * Opens the first front-facing camera in onResume and releases it in onPause, and starts the
 * preview only once both the camera and the preview surface exist; whichever of onResume and
 * surfaceCreated comes second starts it. cameraInfo is filled while the camera is opened and is
 * later read for both the preview turn and the capture rotation. selectedFrame is shared by the
 * overlay, which onItemSelected changes, and by the capture, which draws the same frame onto the
 * saved picture. The capture callback runs only when the button is pressed while a camera is open.
 */
package com.pro.appal.suols.smarttools.mirror;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.ShareActivity;
import com.pro.appal.suols.smarttools.ToolData;
import com.pro.appal.suols.smarttools.ToolData.ViewMode;
import com.pro.appal.suols.smarttools.adapters.ImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The mirror: the front camera's preview with the chosen frame laid over it, a strip of frames and
 * a capture button. A capture is turned upright and flipped like the preview, framed, saved as a
 * JPEG in Pictures/Mirror and handed to ShareActivity.
 */
public class Mirror extends AppCompatActivity implements ImageAdapter.MirrorListener, SurfaceHolder.Callback {

    private Camera camera;
    /**
     * Filled by openFrontCamera, which overwrites it for each camera it checks and stops at the
     * first front one, so its orientation describes the open camera.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private SurfaceHolder previewHolder;
    private ImageView frameView;
    /**
     * Index into ToolData.frameIds; it starts at the first frame.
     */
    private int selectedFrame = 0;

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The camera stops previewing after a capture.
            camera.startPreview();
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            // Rotating by the sensor orientation turns the picture upright, and the scale of -1 on
            // x then flips it left to right the way the preview looks; for example, an orientation
            // of 270 turns the picture 270 degrees before the flip.
            matrix.postRotate(cameraInfo.orientation);
            matrix.postScale(-1, 1);
            // The copy is made mutable with ARGB_8888 because drawing the frame through a Canvas
            // needs a bitmap it can write to.
            Bitmap framed = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            Drawable frame = ContextCompat.getDrawable(Mirror.this, ToolData.frameIds[selectedFrame]);
            // The frame is stretched over the whole picture, whatever its size.
            frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
            frame.draw(new Canvas(framed));

            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mirror");
            // Creates Pictures/Mirror when it is missing; an existing folder is left as it is.
            dir.mkdirs();
            // The millisecond time in the name gives each capture its own file, shaped like
            // Mirror_<millis>.jpg.
            File file = new File(dir, "Mirror_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                framed.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                showToast(getApplicationContext(), "Could not save the picture", "short");
                // When the write fails, ShareActivity is not started and only the toast is shown.
                return;
            }
            Intent intent = new Intent(Mirror.this, ShareActivity.class);
            // The saved file's full path travels under the key "image_path".
            intent.putExtra("image_path", file.getAbsolutePath());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mirror");

        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        frameView = (ImageView) findViewById(R.id.frame);
        frameView.setImageResource(ToolData.frameIds[selectedFrame]);

        RecyclerView frames = (RecyclerView) findViewById(R.id.frames);
        frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frames.setAdapter(new ImageAdapter(this, ToolData.frameIds, ViewMode.Mirror, null));

        findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // camera is null between onPause and the next successful onResume, and in that
                // case a press does nothing.
                if (camera != null) {
                    camera.takePicture(null, null, pictureCallback);
                }
            }
        });
    }

    @Override
    public void onItemSelected(int index) {
        selectedFrame = index;
        frameView.setImageResource(ToolData.frameIds[index]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume and released on every pause, so this screen holds
        // it only while it is in front.
        camera = openFrontCamera();
        if (camera == null) {
            showToast(getApplicationContext(), "No front camera", "short");
            // Without a usable front camera the screen closes at once.
            finish();
            return;
        }
        // If the surface is not ready yet, startPreview returns early and surfaceCreated starts
        // the preview later.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // After release the field is cleared, so the capture button and startPreview leave it
            // alone until the next resume.
            camera.release();
            camera = null;
        }
    }

    private Camera openFrontCamera() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    // Camera.open throws a RuntimeException when the camera can't be opened, for
                    // example while another app holds it; this is treated like having no front
                    // camera.
                    return null;
                }
            }
        }
        return null;
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated, and it waits until both the camera and the
        // surface are present.
        if (camera == null || previewHolder == null) {
            return;
        }
        // Worked turn for the preview: an orientation of 270 gives (360 - 270) % 360 = 90, and an
        // orientation of 0 gives 360 % 360 = 0.
        try {
            // The front preview is mirrored, so its turn for a portrait screen is the sensor's
            // orientation taken back.
            camera.setDisplayOrientation((360 - cameraInfo.orientation) % 360);
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the surface gone, startPreview has to wait for the next surfaceCreated; the camera
        // itself stays open until onPause.
        previewHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void showToast(Context context, String message, String toastDuration) {
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastcustom));
        TextView text = (TextView) layout.findViewById(R.id.texttoast);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Only the exact string "short" gives a short toast; any other value shows a long one.
        if (toastDuration.equals("short")) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // After the up arrow goes back, the result still comes from super.
        return super.onOptionsItemSelected(item);
    }
}
