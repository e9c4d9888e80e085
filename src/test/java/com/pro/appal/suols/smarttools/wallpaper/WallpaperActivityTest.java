/*
 * Checks the wallpaper picker under Robolectric. It drives its grid of radio cells through small
 * helpers that wait for layout, look up a cell's radio or find the single checked one. One test
 * walks from the home screen through choosing a cell and the set-wallpaper menu item to the stored
 * preferences, the live-wallpaper preview intent and the result code. The other checks that only
 * one radio is ever checked.
 */
package com.pro.appal.suols.smarttools.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.SunsetClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /**
     * Only works for a position that is already laid out, since the holder lookup returns null
     * otherwise and this line would then throw.
     */
    private static RadioButton radio(RecyclerView grid, int position) {
        return (RadioButton) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.themeselect);
    }

    /** The position of the one checked radio among the laid-out cells. */
    private static int checked(RecyclerView grid) {
        // Stays -1 when no laid-out cell is checked; cells that are not laid out are not looked
        // at.
        int found = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            RadioButton button = (RadioButton) grid.getChildAt(i).findViewById(R.id.themeselect);
            if (button.isChecked()) {
                // Fails the test if a second checked radio turns up after one was already found.
                assertEquals("only one radio is checked", -1, found);
                found = grid.getChildAdapterPosition(grid.getChildAt(i));
            }
        }
        return found;
    }

    private static RecyclerView grid(Activity activity) {
        // Runs pending main-thread work, such as layout, so the grid has cells before the helpers
        // look them up.
        ShadowLooper.idleMainLooper();
        return (RecyclerView) activity.findViewById(R.id.theme);
    }

    @Test
    public void setWallpaperStoresTheChoiceAndOpensSunsetClockPreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tool number 19 is expected to start WallpaperActivity.
        home.onToolClick(19);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), open.getComponent().getClassName());

        // Built from the intent the home screen started, so it gets the same launch intent.
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
        radio(grid(activity), 4).performClick();
        // After cell 4 is picked, the set-wallpaper menu item is expected to store 4 under "hai",
        // set "fromWallpaper" and open the live-wallpaper preview for SunsetClock.
        shadowOf(activity).clickMenuItem(R.id.set_wall);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(4, prefs.getInt("hai", -1));
        assertTrue(prefs.getBoolean("fromWallpaper", false));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(SunsetClock.class.getName(), wallpaper.getClassName());

        activity.onBackPressed();
        // Leaving the activity with back is expected to report RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void exactlyOneRadioIsCheckedAndATapMovesIt() {
        RecyclerView grid = grid(Robolectric.buildActivity(WallpaperActivity.class).setup().get());
        // A fresh picker starts with cell 0 checked.
        assertEquals(0, checked(grid));
        radio(grid, 4).performClick();
        assertEquals(4, checked(grid));
        // Taps move forward and then back (4, 7, 2), and after each tap only the tapped cell is
        // checked.
        radio(grid, 7).performClick();
        assertEquals(7, checked(grid));
        radio(grid, 2).performClick();
        assertEquals(2, checked(grid));
    }
}
