/*
 * Keeps the device awake from an alarm broadcast until that reminder's work is done, using one
 * process-wide partial wake lock. The receiver acquires it before starting the service, and
 * onHandleIntent releases it in a finally block, so each acquire is matched by one release even if
 * doWork throws.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakeLockService extends IntentService {
	private static PowerManager.WakeLock wakeLock = null;

	public WakeLockService(String name) {
		super(name);
	}

	public static void acquireWakeLock(Context context) {
		getWakeLock(context).acquire();
	}

	/**
	 * Synchronized so that concurrent first callers create only one lock.
	 */
	private static synchronized PowerManager.WakeLock getWakeLock(
			Context context) {

		if (wakeLock == null) {
			//Lazy loading: first call, create wakeLock via PowerManager.
			PowerManager mgr = 
					(PowerManager)context.getSystemService(Context.POWER_SERVICE);
			wakeLock = 
					mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
							"com.dummies.android.taskreminder.Static");
			wakeLock.setReferenceCounted(true);
		}
		return wakeLock;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doWork(intent);
		} 
		finally {
			getWakeLock(this).release();
		}
	}

	abstract void doWork(Intent intent); 
}
