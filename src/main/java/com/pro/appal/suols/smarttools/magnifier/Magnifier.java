/*
 * Activity showing a live back-camera preview with a seek bar for zoom. onCreate opens the camera,
 * caps the seek bar at the camera's maximum zoom and adds a CameraPreview sized to the screen. The
 * preview reaches the seek bar through the static field to wire up zoom changes. A picture
 * callback writes captured JPEG bytes to a timestamped file in the public Pictures folder.
 */
package com.pro.appal.suols.smarttools.magnifier;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.DiscreteSeekBar;
import com.pro.appal.suols.smarttools.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Magnifier extends AppCompatActivity
{
	private Camera camera;
	private CameraPreview preview;
	private int maxZoom;
	SurfaceView surfaceView;
	/**
	 * Static so that CameraPreview can attach its listener. It must be assigned before the preview
	 * view is added, and it is cleared in onDestroy.
	 */
	static DiscreteSeekBar seekBar;

	
	 Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File tmpFile = createImageFile();
				// The preview is restarted before saving, since the camera stops previewing after
				// a capture.
				camera.startPreview();
				if (tmpFile == null) {
					return;
				}
				String filename = tmpFile.getPath();
				try {
					FileOutputStream out = new FileOutputStream(filename);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					Log.e("Magnifier", "Could not save the picture", e);
				}
			}
		};
		/**
		 * Builds Pictures/MyImages/IMG_<yyyyMMdd_HHmmss>.jpg. A failure to create the directory is
		 * only logged and the path is still returned. Two calls within one second give the same
		 * name.
		 */
		static File createImageFile() {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"/MyImages/");
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d("App", "failed to create directory");
				}
			}
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			File mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
			return mediaFile;
		}

	private Camera openCamera()
	{
		Camera camera = null;

		try {
			
			// Any failure to open leaves camera null and is logged.
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			
		} catch (Exception e) {
			Log.e("Magnifier", "Could not open the camera", e);
		}

		return camera;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magnifier);		

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		
		
		camera = openCamera();
		if (camera == null) {
			Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
			return;
		}
		maxZoom = camera.getParameters().getMaxZoom();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Magnifier");
		
		
		preview = new CameraPreview(this, camera, width, height);

		final FrameLayout preview_camera = (FrameLayout) findViewById(R.id.camera_preview);
		seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar1);
		seekBar.setMax(maxZoom);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		// Added last, after seekBar is set, because the preview's surface callbacks read
		// Magnifier.seekBar.
		preview_camera.addView(preview);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The preview releases the camera when its surface is destroyed; it is opened again here.
		if (preview != null && preview.camera == null) {
			preview.camera = openCamera();
			preview.getHolder().addCallback(preview);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Only this activity's own seek bar is dropped, so a newer Magnifier keeps its own.
		if (seekBar == findViewById(R.id.seekBar1)) {
			seekBar = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		switch (item.getItemId()) {
		// The home button acts as back.
		case android.R.id.home:
			onBackPressed();
			break;
			
		}
		return super.onOptionsItemSelected(item);
	}
}
