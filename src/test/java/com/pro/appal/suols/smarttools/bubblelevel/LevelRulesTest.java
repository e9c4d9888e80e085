/*
 * Checks the pure rules of the bubble level: which side a pair of angles picks, when a reading
 * counts as level on that side, and how an angle is printed.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelRulesTest {

    @Test
    public void sideComesFromTheSteeperAxis() {
        // The angle larger in size picks the side once it passes 45: (44, -44) stays FLAT, a
        // steeper second angle gives BOTTOM or TOP by sign, and a steeper first gives LEFT or
        // RIGHT.
        assertEquals(LevelSample.FLAT, LevelSample.of(44, -44));
        assertEquals(LevelSample.BOTTOM, LevelSample.of(10, 80));
        assertEquals(LevelSample.TOP, LevelSample.of(-50, -60));
        assertEquals(LevelSample.LEFT, LevelSample.of(60, 50));
        assertEquals(LevelSample.RIGHT, LevelSample.of(-46, 0));
    }

    @Test
    public void levelLooksAtTheAnglesOfItsSide() {
        // FLAT checks the first two angles and an edge side checks the third, each against the
        // last argument; 0.5 itself still counts as level.
        assertTrue(LevelSample.FLAT.isLevel(0.5f, -0.5f, 30, 0.5f));
        assertFalse(LevelSample.FLAT.isLevel(0, 0.6f, 0, 0.5f));
        assertTrue(LevelSample.LEFT.isLevel(80, 20, -0.5f, 0.5f));
        assertFalse(LevelSample.TOP.isLevel(0, -90, 0.6f, 0.5f));
    }

    @Test
    public void displayTypeShowsDegreesOrPercentSlope() {
        // INCLINATION prints 100 × tan: tan 45° gives 100.0% and tan -1° gives -1.7%.
        assertEquals("12.3°", DisplayType.ANGLE.format(12.34f));
        assertEquals("100.0%", DisplayType.INCLINATION.format(45));
        assertEquals("-1.7%", DisplayType.INCLINATION.format(-1));
    }
}
