/*
 * How LevelRenderer shows a tilt: as the angle in degrees, or as the slope in percent.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

public enum DisplayType {
	ANGLE, INCLINATION;

	public String format(float degrees) {
		if (this == INCLINATION) {
			return String.format("%.1f%%", 100 * Math.tan(Math.toRadians(degrees)));
		}
		return String.format("%.1f°", degrees);
	}
}
