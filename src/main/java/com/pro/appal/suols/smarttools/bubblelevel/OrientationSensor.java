/*
 * Turns the accelerometer's gravity vector into the phone's roll and pitch (the tilt of its short
 * and long axis, in degrees) and its azimuth (its turn in its own plane, measured from the edge it
 * stands on), less the calibration saved in the default preferences, and reports each reading with
 * the side it rests on. Flat, calibrate saves the roll and pitch; on an edge, the azimuth.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

public class OrientationSensor implements SensorEventListener {

	/**
	 * There is a single shared instance, so calibration offsets and the last reading survive
	 * across stop and start.
	 */
	private static OrientationSensor instance;

	private SensorManager sensorManager;

	private LevelListener listener;

	private boolean listening;

	/**
	 * The last reading, before calibration.
	 */
	private LevelSample sample;

	private float roll, pitch, azimuth;

	/**
	 * These offsets are subtracted from every reported reading. startListening loads them from
	 * preferences, with 0 when none is saved.
	 */
	private float calibrationRoll, calibrationPitch, calibrationAzimuth;

	public static OrientationSensor getInstance() {
		if (instance == null) {
			instance = new OrientationSensor();
		}
		return instance;
	}

	private SensorManager getSensorManager() {
		// Needs a live Level screen, since both the sensor service and the preferences come from
		// Level.getInstance().
		return (SensorManager) Level.getInstance().getSystemService(Context.SENSOR_SERVICE);
	}

	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(Level.getInstance());
	}

	public boolean isSupported() {
		return !getSensorManager().getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty();
	}

	public boolean isListening() {
		return this.listening;
	}

	public float getTolerance() {
		return 0.5f;
	}

	public void startListening(LevelListener listener) {
		SharedPreferences prefs = getPreferences();
		this.calibrationRoll = prefs.getFloat("calibration_roll", 0);
		this.calibrationPitch = prefs.getFloat("calibration_pitch", 0);
		this.calibrationAzimuth = prefs.getFloat("calibration_azimuth", 0);
		this.listener = listener;
		this.sensorManager = getSensorManager();
		// listening holds whether registration succeeded. For example, it is false when the device
		// has no accelerometer.
		this.listening = this.sensorManager.registerListener(this,
				this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void stopListening() {
		// Needs an earlier startListening, which is what sets sensorManager.
		this.sensorManager.unregisterListener(this);
		this.listening = false;
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// A zero vector is skipped so the divisions below never divide by zero.
		float g = (float) Math.sqrt(x * x + y * y + z * z);
		if (g == 0) {
			return;
		}
		// With the phone flat, values near (0, 0, 9.81) give roll 0 and pitch 0, which is FLAT.
		// Standing upright on its bottom edge, (0, 9.81, 0) gives pitch 90, which is BOTTOM.
		this.roll = (float) Math.toDegrees(Math.asin(x / g));
		this.pitch = (float) Math.toDegrees(Math.asin(y / g));
		this.sample = LevelSample.of(this.roll, this.pitch);
		this.azimuth = 0;
		if (this.sample != LevelSample.FLAT) {
			// atan2(x, y) is gravity's angle in the screen plane. Subtracting edgeTurn makes an
			// upright edge read 0. For example, on LEFT, (9.81, 0) gives 90 - 90 = 0.
			this.azimuth = (float) Math.toDegrees(Math.atan2(x, y)) - this.sample.edgeTurn;
			// This wraps the result into -180..180. For example, on TOP, (-0.1, -9.81) gives about
			// -179.4 - 180 = -359.4, which becomes 0.6.
			if (this.azimuth > 180) {
				this.azimuth -= 360;
			} else if (this.azimuth < -180) {
				this.azimuth += 360;
			}
		}
		// Only the reported values have calibration subtracted. The stored fields stay raw so that
		// calibrate can save them.
		this.listener.onLevelChanged(this.sample, this.roll - this.calibrationRoll,
				this.pitch - this.calibrationPitch, this.azimuth - this.calibrationAzimuth);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void calibrate() {
		// Flat, this saves roll and pitch and keeps the azimuth offset. On an edge it saves only
		// the azimuth offset. Before any reading, sample is null, so nothing changes, yet the
		// offsets are still written and success is still reported.
		if (this.sample == LevelSample.FLAT) {
			this.calibrationRoll = this.roll;
			this.calibrationPitch = this.pitch;
		} else if (this.sample != null) {
			this.calibrationAzimuth = this.azimuth;
		}
		getPreferences().edit()
				.putFloat("calibration_roll", this.calibrationRoll)
				.putFloat("calibration_pitch", this.calibrationPitch)
				.putFloat("calibration_azimuth", this.calibrationAzimuth)
				.apply();
		// Needs the listener set by startListening.
		this.listener.onCalibrationSaved(true);
	}

	public void reset() {
		// This clears the offsets both in memory and in preferences. It does not notify the
		// listener.
		this.calibrationRoll = 0;
		this.calibrationPitch = 0;
		this.calibrationAzimuth = 0;
		getPreferences().edit()
				.remove("calibration_roll")
				.remove("calibration_pitch")
				.remove("calibration_azimuth")
				.apply();
	}
}
