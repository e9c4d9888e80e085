/*
 * Surface view that shows the camera feed and applies zoom from the magnifier's seek bar. The
 * holder calls back into this class: creating or changing the surface binds the holder and starts
 * the preview. Destroying it stops and releases the camera, after which the camera field is null
 * until Magnifier opens it again on resume.
 */
package com.pro.appal.suols.smarttools.magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pro.appal.suols.smarttools.DiscreteSeekBar;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	public Camera camera;
	Camera.Parameters parameters;
	
	public CameraPreview(Context context, Camera camera, int width, int height)
	{
		super(context);
		this.camera = camera;
		if (this.camera != null) {
			
			parameters = this.camera.getParameters();
			
			
		}
		SurfaceHolder mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		 List<Camera.Size> supportedPictureSizes =
			        parameters.getSupportedPictureSizes();
        // Keeps the supported picture size with the largest width, the first one on ties.
        Camera.Size maxSize = supportedPictureSizes.get(0);
        for(int i=0; i< supportedPictureSizes.size(); i++){
        	if (supportedPictureSizes.get(i).width > maxSize.width) {
                maxSize = supportedPictureSizes.get(i);
            }
        }
        
        // The surface buffer takes the size passed in, which Magnifier sets to the screen's pixel
        // size.
        mHolder.setFixedSize(width, height);
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{
		// Registered again on every surface change. Each seek-bar value, from 0 up to the maximum
		// zoom, becomes the camera's zoom index, and a rejected setting only prints a trace.
		Magnifier.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
			
			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
				// The camera is null from surfaceDestroyed until Magnifier opens it again.
				if (camera == null) return;
				parameters = camera.getParameters();
				if (camera.getParameters().isZoomSupported()) {
		              
                  
		              try
		              { 
		            	  Camera.Parameters params = camera.getParameters();
		            	  params.setZoom(value);
		                  camera.setParameters(params);
		                   
		                 

		              }catch (RuntimeException e)
		              {
		                  e.printStackTrace();
		              }
					
				}
				
			}
			});
		
		
		try
		{
			// Rotates the preview 90 degrees for portrait display before binding the holder and
			// starting.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(arg0);
			
			camera.startPreview();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		
		try
		{
			camera.startPreview();
			camera.setPreviewDisplay(surfaceHolder);
			
		} catch (NullPointerException e)
		{
		} catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// No further surface callbacks reach this view once the camera is released, until
		// Magnifier.onResume opens the camera again and adds the callback back.
		surfaceHolder.removeCallback(this);
	}

	

	
}
