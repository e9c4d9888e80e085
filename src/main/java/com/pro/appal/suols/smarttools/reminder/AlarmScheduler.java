/*
 * Turns a reminder's id, time, title and body into a one-time wake-up alarm that delivers them to
 * OnAlarmReceiver.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class AlarmScheduler {
	private Context context;
	private AlarmManager mgr;

	AlarmScheduler(Context context) {
		this.context = context;
		mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}

	//Set a non-repeating alarm to go off at the date/time 
	//specified by this reminder.

	void scheduleAlarm(Long rowId, Calendar dateAndTime, 
					   String title, String body) {
		// rowId must not be null; the int cast below keeps its low 32 bits, and
		// FLAG_UPDATE_CURRENT refreshes the extras when the same reminder is scheduled again.
		Intent intent = new Intent(context, OnAlarmReceiver.class);
		intent.putExtra("_id", rowId.longValue());
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		// One pending intent per reminder, so scheduling one does not replace another's alarm
		PendingIntent pi = PendingIntent.getBroadcast(
				context, (int) rowId.longValue(), intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a time already in the
		// past fires at once.
		mgr.set(AlarmManager.RTC_WAKEUP, 
				dateAndTime.getTimeInMillis(), pi);
	}
}
