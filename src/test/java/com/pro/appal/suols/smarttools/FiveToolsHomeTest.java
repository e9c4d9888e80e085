/*
 * Checks that clicking five home tool indexes each starts the expected activity class, with the
 * camera permission granted before the home is built.
 */
package com.pro.appal.suols.smarttools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FiveToolsHomeTest {

    @Test
    public void homeOpensScannerMagnifierAgeDaysAndBrightness() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] tools = {"qrcode.SimpleScannerActivity", "magnifier.Magnifier", "agecount.Age_cal_act",
                "dayscount.Day_Cal", "brightness.Brightness"};
        // indexes[i] pairs with tools[i], so index 2 must open qrcode.SimpleScannerActivity and
        // index 17 must open brightness.Brightness.
        int[] indexes = {2, 6, 13, 14, 17};
        for (int i = 0; i < indexes.length; i++) {
            home.onToolClick(indexes[i]);
            // Each click's started activity is taken off the queue in turn, so the two arrays must
            // stay in the same order.
            assertEquals("com.pro.appal.suols.smarttools." + tools[i],
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
