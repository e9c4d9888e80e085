/*
 * Holds fixed permission arrays, small int arrays, language codes and key-combination names. Only
 * LANGUAGE_CODES is visible outside the class.
 */
package com.pro.appal.suols.smarttools.memory;

import android.Manifest;

class AppConstants {
	private static final String[] CALL_LOG_PERMISSION =
			new String[] {Manifest.permission.READ_CALL_LOG};
		private static final String[] CONTACTS_PERMISSION =
			new String[] {Manifest.permission.READ_CONTACTS};

		private static final String[] CAMERA_PERMISSION =
				new String[] {Manifest.permission.CAMERA};

			private static final String[] STORAGE_PERMISSION =
					new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
		private static final int[] INT_VALUE_TWO = new int[] {2};
		 private static final int[] INT_VALUE_TWELVE = new int[] {12};
		
		private static final int[] EMPTY_INT_BUFFER = new int[1];
	
		private static final int[] INT_VALUE_ONE = new int[] {1};
		/**
		 * Computed once at class initialization, so these cutoffs stay fixed relative to that
		 * moment. The long literal keeps the product from overflowing int: 90 days is
		 * 7,776,000,000 ms, above Integer.MAX_VALUE.
		 */
		private static final long WEEK_AGO_MILLIS =
			System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
		private static final long MONTH_AGO_MILLIS =
			System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
		private static final long QUARTER_AGO_MILLIS =
			System.currentTimeMillis() - 90L * 24 * 60 * 60 * 1000;
		
		static final String[] LANGUAGE_CODES = new String[] {
		    "en", "es", "ar", "zh", "fr", "de", "in",
		    "it", "ja", "ko", "ms", "pt", "ro", "ru", "tr", "vi"
		};
		
		private static final String[] KEY_COMBOS = new String[] {
			"power_vol_down", "power_home", "home_vol_down", "power_vol_up"};
	
}
