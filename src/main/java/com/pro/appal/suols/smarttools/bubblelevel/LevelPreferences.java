/*
 * The level's settings, kept in the default preferences: LevelView reads them when it builds its
 * renderer and Level reads the sound setting on resume.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.pro.appal.suols.smarttools.R;

public class LevelPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Level settings");
		addPreferencesFromResource(R.xml.level_preferences);
	}
}
