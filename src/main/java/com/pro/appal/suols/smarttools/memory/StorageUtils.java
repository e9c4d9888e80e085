/*
 * Small helpers for the memory screen: number text for the percent labels, and the test that a
 * path found under /mnt is a second store.
 */
package com.pro.appal.suols.smarttools.memory;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;

class StorageUtils {

	/**
	 * The number in the digits of the user's locale.
	 */
	static String formatNumber(int number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	/**
	 * A readable directory that is a mount point listed in /proc/mounts and is not the primary
	 * external storage.
	 */
	static boolean isSecondaryStorage(String path) {
		File dir = new File(path);
		if (!dir.isDirectory() || !dir.canRead()) {
			return false;
		}
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null && primary.getAbsolutePath().equals(dir.getAbsolutePath())) {
			return false;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split("\\s+");
					if (fields.length > 1 && fields[1].equals(dir.getAbsolutePath())) {
						return true;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
