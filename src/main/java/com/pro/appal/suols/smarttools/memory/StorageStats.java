/*
 * Size figures of the file system that holds a path, read through StatFs.
 */
package com.pro.appal.suols.smarttools.memory;

import android.os.StatFs;

public class StorageStats {

	public static long totalBytes(String path) {
		StatFs stat = new StatFs(path);
		return (long) stat.getBlockCount() * (long) stat.getBlockSize();
	}

	public static long availableBytes(String path) {
		StatFs stat = new StatFs(path);
		return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
	}
}
