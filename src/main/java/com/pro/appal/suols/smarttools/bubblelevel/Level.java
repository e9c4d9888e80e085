/*
 * Hosts a bubble level. On every resume it fetches the OrientationSensor singleton and registers
 * itself as the listener, and it stops listening on pause. Each onLevelChanged callback is
 * forwarded to LevelView. When sound is enabled and the sample is level within the controller's
 * tolerance, it also plays a throttled beep. onCreate stores the activity in a static field so
 * getController can reach the live sensor from elsewhere. Menu item calibrate opens dialog 1,
 * whose buttons call calibrate or reset on the controller, and the calibration callbacks report
 * through a custom-layout toast.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.R;

public class Level extends AppCompatActivity 
implements LevelListener {
	@Override
	public void onLevelChanged(LevelSample sample, float roll, float pitch,
			float azimuth) {
		// The beep needs the sound preference read in onResume and a level reading within the
		// controller's current tolerance.
		if (this.soundEnabled && sample.isLevel(roll, pitch, azimuth, this.controller.getTolerance())) {
			long now = System.currentTimeMillis();
			// Throttle: with a 500 ms interval and a last beep at 1000, a callback at 1400 is
			// silent and one at 1501 beeps.
			if (now - this.lastSoundTime > this.minSoundInterval) {
				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				float currentVolume = am.getStreamVolume(AudioManager.STREAM_RING);
				float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
				// Scales the ring volume into SoundPool's 0–1 range, e.g. 5 of 7 gives about 0.714
				// on both channels.
				currentVolume = currentVolume / maxVolume;
			    this.lastSoundTime = System.currentTimeMillis();
				this.soundPool.play(this.soundId, currentVolume, currentVolume, 1, 0, 1.0f);
			}
		}
		// The view is updated on every callback, whether or not a beep played.
		this.levelView.updateLevel(sample, roll, pitch, azimuth);
	}
	
	/**
	 * Assigned in onCreate and never cleared, so it refers to the most recently created activity.
	 */
	private static Level instance;

	private OrientationSensor controller;

	private LevelView levelView;

	private long lastSoundTime;

	private boolean soundEnabled;
	
	private SoundPool soundPool;

	private int soundId;

	/**
	 * Minimum gap between beeps in milliseconds, set to 500 in onCreate.
	 */
	private int minSoundInterval;

	public static Level getInstance() {
		return instance;
	}

	public static OrientationSensor getController() {
		// Needs onCreate to have run; controller is assigned only in onResume, so before the first
		// resume this returns null.
		return Level.getInstance().controller;
	}

	/**
	 * Any Duree other than exactly "short" gives a long toast.
	 */
	public void showToast(Context context, String description, String Duree) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)
				findViewById(R.id.toastcustom));

		TextView text=(TextView)layout.findViewById(R.id.texttoast);
		text.setText(description);
		Toast to = new Toast(context);
		to.setView(layout);
		if(Duree.equals("short")){
			to.setDuration(Toast.LENGTH_SHORT);
		}
		else {
			to.setDuration(Toast.LENGTH_LONG);
		}
		to.show();
	}

	@Override
	public void onCustomCalibrationSaved(boolean isValid) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)
				findViewById(R.id.toastcustom));

		TextView text=(TextView)layout.findViewById(R.id.texttoast);
		text.setText(isValid ? "Custom calibration saved !" : "Calibration failed !");
		Toast to = new Toast(getBaseContext());
		to.setView(layout);
		to.setDuration(Toast.LENGTH_SHORT);
		to.show();
	}

	@Override
	public void onCalibrationSaved(boolean isValid) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)
				findViewById(R.id.toastcustom));

		TextView text=(TextView)layout.findViewById(R.id.texttoast);
		text.setText("Calibration saved ");
		Toast to = new Toast(getBaseContext());
		to.setView(layout);
		to.setDuration(Toast.LENGTH_SHORT);
		to.show();
	}
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.bubble);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("CCF5F7392CE3BDC678B5D1B11D94BB3E").build();
		if (mAdView != null)
			mAdView.loadAd(adRequest);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Level");
		Window window = getWindow();
		// Keeps the screen on while the level is displayed.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		Level.instance = this;
		this.levelView = (LevelView)this.findViewById(R.id.level);
		// One stream on the ring channel, matching the ring volume read in onLevelChanged.
		this.soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
		// SoundPool loads in the background; soundId is the handle later passed to play.
		this.soundId = this.soundPool.load(this, R.raw.bip, 1);
		this.minSoundInterval = 500;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1, shown from the calibrate menu item, builds a dialog; any other id returns
		// null.
		switch (id) {
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
			.setTitle(R.string.calibrate_title)
			.setIcon(null)
			.setCancelable(true)
			.setPositiveButton(
					R.string.calibrate,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Level.this.controller.calibrate();
						}
					}
					)
					.setNegativeButton(R.string.cancel, null)
					.setNeutralButton(
							R.string.reset,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									Level.this.controller.reset();
								}
							}
							)
							.setMessage(R.string.calibrate_message);
			dialog = builder.create();
			break;
		}
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bubble, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		if (this.soundPool != null) {
			this.soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True tells the framework the item was handled here.
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.calibrate:
			this.showDialog(1);
			break;
		case R.id.preferences:
			Intent settingsActivity = new Intent(
					this,
					LevelPreferences.class);
			this.startActivity(settingsActivity);
			break;
			 case android.R.id.home:
				    onBackPressed();
				    break;
		default:
			retValue = false;
		}
		return retValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops sensor callbacks while the activity is hidden; onResume starts them again.
		if (this.controller.isListening()) {
			this.controller.stopListening();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Level", "Level resumed");

		// Preferences are re-read on every resume, so a sound setting changed in LevelPreferences
		// takes effect on return.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		this.controller = OrientationSensor.getInstance();
		this.soundEnabled = preferences.getBoolean("preference_sound", false);

		// Without orientation support no listener is registered, so the view receives no updates.
		if (this.controller.isSupported()) {
			this.controller.startListening(this);
		} else {
			showToast(getApplicationContext(), "Orientation not supported", "short");
		}
	}
}
