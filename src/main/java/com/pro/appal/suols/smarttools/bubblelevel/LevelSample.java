/*
 * The side the phone rests on: flat on its back, or standing on one of its four edges. Flat, its
 * roll and pitch tell whether it is level; on an edge, its azimuth (its turn in its own plane,
 * measured from that edge) does.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

public enum LevelSample {
	FLAT(0), BOTTOM(0), LEFT(90), TOP(180), RIGHT(-90);

	/**
	 * The turn of the gravity vector in the phone's plane, in degrees, at which this edge stands
	 * level.
	 */
	final float edgeTurn;

	LevelSample(float edgeTurn) {
		this.edgeTurn = edgeTurn;
	}

	/**
	 * Flat while both angles are under 45 degrees, else the edge that the steeper axis points
	 * down to.
	 */
	static LevelSample of(float roll, float pitch) {
		if (Math.abs(roll) < 45 && Math.abs(pitch) < 45) {
			return FLAT;
		}
		if (Math.abs(pitch) >= Math.abs(roll)) {
			return pitch > 0 ? BOTTOM : TOP;
		}
		return roll > 0 ? LEFT : RIGHT;
	}

	public boolean isLevel(float roll, float pitch, float azimuth, float tolerance) {
		if (this == FLAT) {
			return Math.abs(roll) <= tolerance && Math.abs(pitch) <= tolerance;
		}
		return Math.abs(azimuth) <= tolerance;
	}
}
