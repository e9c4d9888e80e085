/*
 * Checks the brightness screen against the system brightness setting. It opens seeded at 128 and
 * shows that value on the slider, as a percentage and in the static NumTipSeekBar.progress. A drag
 * then changes only what is shown until the touch is released, when the setting and the window
 * brightness are written.
 */
package com.pro.appal.suols.smarttools.brightness;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;
import com.tc.library.NumTipSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrightnessTest {

    @Test
    public void sliderStartsAtTheSystemBrightnessAndWritesItOnRelease() throws Exception {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Seeded before the activity is built, because the slider takes its start value at setup;
        // 128 of 255 is 50.2 %, shown rounded as "50 %".
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128);
        Brightness activity = Robolectric.buildActivity(Brightness.class).setup().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
        TextView percent = (TextView) activity.findViewById(R.id.brightness_text);
        assertEquals(128, seekBar.getProgress());
        assertEquals("50 %", percent.getText().toString());
        assertEquals(128, NumTipSeekBar.progress);

        // drag the thumb from the middle past the right end
        float y = seekBar.getHeight() / 2f, end = seekBar.getWidth() * 2f;
        // Down at end / 4, which is half the width, then a move to twice the width, past the track
        // end, so progress stops at its maximum of 255.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end / 4, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, end, y, 0));
        assertEquals("100 %", percent.getText().toString());
        assertEquals(255, NumTipSeekBar.progress);
        // Still 128 while the finger is down, because moving the thumb writes nothing to Settings.
        assertEquals(128, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));

        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, end, y, 0));
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        // 255 of 255 gives the window a brightness of 1.0.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
