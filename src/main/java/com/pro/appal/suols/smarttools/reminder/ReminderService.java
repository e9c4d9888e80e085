/*
 * Builds and posts a reminder's notification on the IntentService worker thread; WakeLockService
 * releases the wake lock once doWork returns. Tapping the notification opens ReminderEditActivity
 * with the reminder's row id.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.pro.appal.suols.smarttools.R;

public class ReminderService extends WakeLockService {
	public ReminderService() {
		super("ReminderService");
	}

	@Override
	void doWork(Intent intent) {
		Log.d("ReminderService", "Doing work.");

		Long rowId = intent.getExtras().getLong("_id");
		String title = intent.getExtras().getString("title");
		String body = intent.getExtras().getString("body");

		NotificationManager mgr = 
				(NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, ReminderEditActivity.class);
		notificationIntent.putExtra("_id", rowId);
		// One pending intent per reminder, so a tap opens the reminder its notification shows
		PendingIntent contentIntent = PendingIntent.getActivity(this, rowId.intValue(),
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(this);
		// Ongoing keeps the notification from being swiped away, while auto-cancel still removes
		// it when it is tapped.
		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		builder.setContentText(body);
		builder.setSmallIcon(R.mipmap.all_smart_tools_project_icon);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(contentIntent);
		builder.setOngoing(true);
		// Using the row id as notification id means a later alarm for the same reminder replaces
		// its notification instead of adding one; ids beyond int range keep only their low 32
		// bits.
		mgr.notify(rowId.intValue(), builder.getNotification());
	}
}
