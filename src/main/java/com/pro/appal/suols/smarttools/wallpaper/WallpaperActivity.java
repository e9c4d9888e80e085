/*
 * Shows the bundled background images in a three-column grid, with a radio button in each cell
 * marking one choice, and lets a menu action apply that choice through the live wallpaper. The
 * adapter writes the tapped index into the activity's selectedPosition field. The menu handler
 * later uses that field to index ToolData.backgroundIds and saves it to default shared preferences
 * before opening the system live wallpaper screen for SunsetClock. Leaving by back or by the Up
 * button always hands RESULT_OK to the caller.
 */
package com.pro.appal.suols.smarttools.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.SunsetClock;
import com.pro.appal.suols.smarttools.ToolData;

public class WallpaperActivity extends AppCompatActivity {

	/**
	 * Index into ToolData.backgroundIds for the chosen image. It starts at 0, like the adapter's
	 * selectedIndex, so the first image counts as chosen until the user taps another.
	 */
	private int selectedPosition;

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller gets RESULT_OK
		// instead of the default cancelled result.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Wallpapers");
		final RecyclerView wallpaperView = (RecyclerView) findViewById(R.id.theme);
		wallpaperView.setLayoutManager(new GridLayoutManager(this, 3));
		wallpaperView.setAdapter(new WallpaperAdapter());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Saves the choice first so it is already stored when the system wallpaper screen
			// starts SunsetClock.
			case R.id.set_wall : {
				BitmapFactory.decodeResource(getResources(), ToolData.backgroundIds[selectedPosition]);
				// The live wallpaper service reads the chosen wallpaper from these preferences
				final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				final SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("hai", selectedPosition);
				editor.putBoolean("fromWallpaper",true);
				editor.apply();
				Intent intent = new Intent();
				// From API level 16 on, the intent can name the SunsetClock component directly, so
				// the user lands on its preview and not on a list of every live wallpaper.
				if (Build.VERSION.SDK_INT > 15) {
					intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					final String pkg = SunsetClock.class.getPackage().getName();
					// ComponentName needs the fully qualified class name, and taking both parts
					// from the same class keeps them in step.
					final String cls = SunsetClock.class.getCanonicalName();
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
				} else {
					// Older versions can only open the chooser, so show a hint toast
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
					Toast toast = new Toast(getApplicationContext());
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setView(layout);
					toast.show();

				}
				// Request code 0 is the only code this activity sends.
				startActivityForResult(intent, 0);
			}
			break;
			case android.R.id.home: {
				// The Up arrow reuses the back path, so it returns the same RESULT_OK.
				onBackPressed();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Keeps a single checked radio across cells by remembering the buttons involved in the last
	 * selection.
	 */
	private class WallpaperAdapter extends RecyclerView.Adapter {
		private RadioButton selectedRadio;
		private RadioButton previousRadio;

		/**
		 * Checked position, consulted on every bind. Like selectedPosition, it starts at 0.
		 */
		private int selectedIndex;

		@Override
		public int getItemCount() {
			return ToolData.backgroundIds.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
			return newHolder(parent, i);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			bindView((ThemeViewHolder) holder, position);
		}

		public void bindView(final ThemeViewHolder holder, final int position) {
			// Loads this position's resource id, boxed as an Integer, into the thumbnail view.
			Glide.with(getApplicationContext()).load(ToolData.backgroundIds[position])
					.thumbnail(0.1f)
					.centerCrop()
					.into(holder.thumbnail);
			// Holders are recycled while scrolling, so the checked state is rewritten on every
			// bind. Without the else branch, a reused cell could keep another position's check.
			if (position == selectedIndex) {
				holder.radioButton.setChecked(true);
				selectedRadio = holder.radioButton;
			} else {
				holder.radioButton.setChecked(false);
			}
			// Example: with cell 0 checked, tapping cell 4 unchecks cell 0's button through
			// selectedRadio, checks cell 4, and sets both selectedPosition and selectedIndex to 4.
			holder.radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					// previousRadio is the last tapped button; unchecking it along with
					// selectedRadio clears whichever one still shows a check.
					if (previousRadio != null) {
						previousRadio.setChecked(false);
					}
					selectedRadio.setChecked(false);
					holder.radioButton.setChecked(true);
					previousRadio = holder.radioButton;
					selectedIndex = position;
				}
			});
		}

		public ThemeViewHolder newHolder(final ViewGroup parent, final int i) {
			View itemView = LayoutInflater.from(WallpaperActivity.this)
					.inflate(R.layout.theme_item, parent, false);
			return new ThemeViewHolder(itemView);
		}

		class ThemeViewHolder extends RecyclerView.ViewHolder {

			ImageView thumbnail;
			RadioButton radioButton;

			ThemeViewHolder(final View itemView) {
				super(itemView);
				thumbnail = (ImageView) itemView.findViewById(R.id.themenum);
				radioButton = (RadioButton) itemView.findViewById(R.id.themeselect);
			}
		}
	}
}
