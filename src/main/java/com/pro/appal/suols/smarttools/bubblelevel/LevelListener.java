/*
 * Receives the readings of OrientationSensor and the outcome of its calibration.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

public interface LevelListener {

	void onLevelChanged(LevelSample sample, float roll, float pitch, float azimuth);

	void onCalibrationSaved(boolean isValid);

	void onCustomCalibrationSaved(boolean isValid);
}
