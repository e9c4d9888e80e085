/*
 * Draws the level on a SurfaceHolder, a frame at a time from the handler (every 20 ms, or every
 * 100 ms in economy): a round vial when the phone lies flat, a tube along the edge it stands on,
 * the bubble moving toward the latest reading at the viscosity's pace, and the tilt in the display
 * type when showAngle. With lock on, a touch freezes the reading and the next one frees it.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class LevelRenderer implements Runnable {

	/**
	 * The tilt, in degrees, that takes the bubble to the end of the vial.
	 */
	private static final float RANGE = 15;

	private final SurfaceHolder holder;

	private final Handler handler;

	private final boolean showAngle;

	private final DisplayType displayType;

	private final Viscosity viscosity;

	private final boolean lock;

	private final long frameDelay;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int width, height;

	private boolean paused, locked;

	private LevelSample sample = LevelSample.FLAT;

	private float roll, pitch, azimuth;

	/**
	 * Where the bubble is, in degrees off the centre across and down the screen.
	 */
	private float bubbleX, bubbleY;

	private long lastFrame;

	public LevelRenderer(SurfaceHolder holder, Context context, Handler handler,
			boolean showAngle, DisplayType displayType, Viscosity viscosity,
			boolean lock, boolean economy) {
		this.holder = holder;
		this.handler = handler;
		this.showAngle = showAngle;
		this.displayType = displayType;
		this.viscosity = viscosity;
		this.lock = lock;
		this.frameDelay = economy ? 100 : 20;
		this.paint.setTextAlign(Paint.Align.CENTER);
		handler.post(this);
	}

	public void update(LevelSample sample, float roll, float pitch, float azimuth) {
		if (!this.locked) {
			this.sample = sample;
			this.roll = roll;
			this.pitch = pitch;
			this.azimuth = azimuth;
		}
	}

	public void handleTouch(int x, int y) {
		if (this.lock) {
			this.locked = !this.locked;
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		this.handler.removeCallbacks(this);
		if (!paused) {
			this.handler.post(this);
		}
	}

	public void setSurfaceSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void stop() {
		this.handler.removeCallbacks(this);
	}

	public void run() {
		if (this.paused) {
			return;
		}
		// The bubble heads for the reading: across and down the screen, as the high side of the
		// phone lies on it.
		float toX = 0, toY = 0;
		switch (this.sample) {
		case FLAT: toX = this.roll; toY = -this.pitch; break;
		case BOTTOM: toX = this.azimuth; break;
		case TOP: toX = -this.azimuth; break;
		case LEFT: toY = this.azimuth; break;
		case RIGHT: toY = -this.azimuth; break;
		}
		long now = SystemClock.uptimeMillis();
		float step = Math.min(1f, this.viscosity.pace * (now - this.lastFrame) / 1000f);
		this.lastFrame = now;
		this.bubbleX += (Math.max(-RANGE, Math.min(RANGE, toX)) - this.bubbleX) * step;
		this.bubbleY += (Math.max(-RANGE, Math.min(RANGE, toY)) - this.bubbleY) * step;
		Canvas canvas = this.width > 0 ? this.holder.lockCanvas() : null;
		if (canvas != null) {
			try {
				draw(canvas);
			} finally {
				this.holder.unlockCanvasAndPost(canvas);
			}
		}
		this.handler.postDelayed(this, this.frameDelay);
	}

	private void draw(Canvas canvas) {
		float cx = this.width / 2f, cy = this.height / 2f;
		float size = Math.min(this.width, this.height);
		float bubble = size / 12;
		float reach;
		canvas.drawColor(0xFF263238);
		this.paint.setColor(0xFFC5E1A5);
		if (this.sample == LevelSample.FLAT) {
			canvas.drawCircle(cx, cy, size * 0.35f, this.paint);
			reach = size * 0.35f - bubble;
		} else {
			boolean across = this.sample == LevelSample.BOTTOM || this.sample == LevelSample.TOP;
			float half = size * 0.45f, thick = bubble * 1.4f;
			RectF tube = across ? new RectF(cx - half, cy - thick, cx + half, cy + thick)
					: new RectF(cx - thick, cy - half, cx + thick, cy + half);
			canvas.drawRoundRect(tube, thick, thick, this.paint);
			reach = half - thick;
		}
		this.paint.setColor(0xFF37474F);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(size / 120);
		canvas.drawCircle(cx, cy, bubble * 1.2f, this.paint);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.WHITE);
		float x = this.bubbleX, y = this.bubbleY;
		float off = (float) Math.hypot(x, y);
		if (off > RANGE) {
			x = x * RANGE / off;
			y = y * RANGE / off;
		}
		canvas.drawCircle(cx + x * reach / RANGE, cy + y * reach / RANGE, bubble, this.paint);
		if (this.showAngle) {
			float angle = this.sample == LevelSample.FLAT
					? Math.max(Math.abs(this.roll), Math.abs(this.pitch)) : Math.abs(this.azimuth);
			// Turned so that the text stands upright on the edge the phone rests on.
			canvas.save();
			canvas.rotate(this.sample.edgeTurn, cx, cy);
			this.paint.setColor(this.locked ? 0xFFFF8A65 : Color.WHITE);
			this.paint.setTextSize(size / 10);
			canvas.drawText(this.displayType.format(angle), cx, cy + size * 0.46f, this.paint);
			canvas.restore();
		}
	}
}
