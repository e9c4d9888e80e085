/*
 * Handles the alarm broadcast set up by AlarmScheduler. It copies the reminder's id, title and
 * body from the extras into an intent for ReminderService and starts that service, taking the
 * shared wake lock first so the device stays awake until the service releases it.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.util.Log;

public class OnAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = ComponentInfo.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Received wake up from alarm manager.");
        // getExtras() returns null for an intent without extras, which would throw here; a missing
        // _id reads as 0.
        long reminderID = intent.getExtras().getLong("_id");
        String reminderTitle = intent.getExtras().getString("title");
        String reminderBody = intent.getExtras().getString("body");

        WakeLockService.acquireWakeLock(context);

        //Pass the id, title and body of the received reminder on to the
        //ReminderService, which shows the notification.
        Intent reminderService = new Intent(context, ReminderService.class);
        reminderService.putExtra("_id", reminderID);
        reminderService.putExtra("title", reminderTitle);
        reminderService.putExtra("body", reminderBody);

        //Start the service
        context.startService(reminderService);
    }
}
