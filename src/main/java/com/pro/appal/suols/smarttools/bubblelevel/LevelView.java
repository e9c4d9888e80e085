/*
 * A SurfaceView that owns a LevelRenderer for the lifetime of its surface. The renderer is built
 * from saved preferences in surfaceCreated and stopped and dropped in surfaceDestroyed. Level
 * updates, touches, focus changes and size changes are forwarded to it only while it exists;
 * otherwise they are ignored.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class LevelView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	public LevelView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.getHolder().addCallback(this);
		this.setFocusable(true);
		this.setOnTouchListener(this);
	}

	public void updateLevel(LevelSample sample, float roll, float pitch,
			float azimuth) {
		if (this.renderer != null) {
			this.renderer.update(sample, roll, pitch, azimuth);
		}
	}



	/**
	 * Only ACTION_DOWN reaches the renderer, and returning true consumes every event of the
	 * gesture.
	 */
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.renderer != null) {
				this.renderer.handleTouch((int) e.getX(),
						(int) e.getY());
			}
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (this.renderer != null) {
			// Losing window focus pauses the renderer, and regaining focus resumes it.
			this.renderer.setPaused(!hasWindowFocus);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (this.renderer != null) {
			this.renderer.setSurfaceSize(width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Defaults when unset: angle shown, display ANGLE, viscosity MEDIUM, lock and economy off.
		// Enum valueOf throws IllegalArgumentException if a stored string names no constant.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		if (this.renderer == null) {
			this.renderer = new LevelRenderer(
					holder,
					this.getContext(),
					new Handler(),
					prefs.getBoolean("preference_show_angle", Boolean.TRUE),
					DisplayType.valueOf(prefs.getString("preference_display_type", "ANGLE")),
					Viscosity.valueOf(prefs.getString("preference_viscosity", "MEDIUM")),
					prefs.getBoolean("preference_lock", Boolean.FALSE),
					prefs.getBoolean("preference_economy", Boolean.FALSE));
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (this.renderer != null) {
			this.renderer.setPaused(true);
			this.renderer.stop();
			// Clearing the field makes the next surfaceCreated build a fresh renderer that reads
			// the current preferences.
			this.renderer = null;
		}
		System.gc();
	}
	
	private LevelRenderer renderer;
}
