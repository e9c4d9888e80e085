/*
 * Lets the user set screen brightness with a slider running from 0 to 255. It shows the level as a
 * percentage and mirrors it on a second tip-style seek bar. onCreate switches brightness to manual
 * mode, reads the current system value into the brightness field and uses it to seed both bars and
 * the text. While the user drags, the listener only updates that field and the display. The value
 * is written to system settings and applied to this window only when the touch ends.
 */
package com.pro.appal.suols.smarttools.brightness;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.DiscreteSeekBar;
import com.pro.appal.suols.smarttools.R;
import com.tc.library.NumTipSeekBar;

public class Brightness extends AppCompatActivity {
/**
 * Current brightness on the 0–255 scale, shared by onCreate and the slider listener; it stays 0 if
 * reading the setting fails.
 */
private int brightness;

@Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CCF5F7392CE3BDC678B5D1B11D94BB3E").build();
        if (mAdView != null)
            mAdView.loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("BRIGHTNESS");

        final NumTipSeekBar numTipSeekBar = (NumTipSeekBar) findViewById(R.id.ntsb_seekbar1);
        seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar1);
        brightnessText = (TextView)findViewById(R.id.brightness_text);
        contentResolver = getContentResolver();
        window = getWindow();
        // The maximum matches the 0–255 range of Settings.System.SCREEN_BRIGHTNESS, so slider
        // progress is used as the setting value with no conversion.
        seekBar.setMax(255);

        try {
            // Manual mode is set first so that a written SCREEN_BRIGHTNESS value is not overridden
            // by automatic adjustment.
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            brightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e1) {
            // On failure brightness keeps its default of 0, so both bars start at 0 and the text
            // reads "0 %".
            Log.e("Error", "Cannot access system brightness");
            e1.printStackTrace();
        }
        seekBar.setProgress(brightness);
        // The tip bar has no listener of its own; its progress field is assigned directly here and
        // again on every slider change.
        NumTipSeekBar.progress=brightness;
        // Integer cast truncates, e.g. 128 / 255 * 100 = 50.19 shows "50 %", and 255 shows "100
        // %".
        float per = (float)brightness/0xff*100;
        brightnessText.setText((int)per+" %");

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only the field changes while dragging; system brightness stays as it was until
                // onStopTrackingTouch.
                brightness = value;
                float per = (float) brightness / 0xff * 100;
                brightnessText.setText((int) per + " %");
                numTipSeekBar.progress = value;
                // Forces the tip bar to redraw with the new progress value.
                numTipSeekBar.invalidate();
            }
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Persist the chosen value and apply it to this window right away
                Settings.System.putInt(contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS,
                        brightness);
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                // Window brightness is a 0–1 fraction, so 128 becomes about 0.502.
                layoutpars.screenBrightness = brightness / (float)0xff;
                window.setAttributes(layoutpars);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like Back, and the item is then still passed to the
                // superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public DiscreteSeekBar seekBar;
    private TextView brightnessText;
    private ContentResolver contentResolver;
    private Window window;
}
