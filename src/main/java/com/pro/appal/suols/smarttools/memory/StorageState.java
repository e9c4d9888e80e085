/*
 * State of the primary external storage.
 */
package com.pro.appal.suols.smarttools.memory;

import android.os.Environment;

class StorageState {

	static boolean isStorageMounted() {
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so this returns false for it.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	static boolean isStorageRemovable() {
		return Environment.isExternalStorageRemovable();
	}
}
