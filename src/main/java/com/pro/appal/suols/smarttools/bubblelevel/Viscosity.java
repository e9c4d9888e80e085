/*
 * How fast the bubble of LevelRenderer follows the reading: slowly in a thick liquid (HIGH),
 * quickly in a thin one (LOW).
 */
package com.pro.appal.suols.smarttools.bubblelevel;

public enum Viscosity {
	HIGH(3), MEDIUM(8), LOW(20);

	/**
	 * The share of its remaining way that the bubble covers in a second.
	 */
	final float pace;

	Viscosity(float pace) {
		this.pace = pace;
	}
}
