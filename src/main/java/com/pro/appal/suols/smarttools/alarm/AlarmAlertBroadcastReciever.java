/*
 * Reacts to an alarm broadcast by first broadcasting to AlarmServiceBroadcastReciever and calling
 * AlarmAlertHelper.prepare. It then opens AlarmAlertActivity with the Alarm carried in the
 * incoming intent's "alarm" extra.
 */
package com.pro.appal.suols.smarttools.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmAlertBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(context, AlarmServiceBroadcastReciever.class), null);
        AlarmAlertHelper.prepare(context);
        // The incoming intent must carry extras holding a serializable Alarm under "alarm".
        Alarm alarm = (Alarm)intent.getExtras().getSerializable("alarm");
        Intent startIntent = new Intent(context, AlarmAlertActivity.class);
        startIntent.putExtra("alarm", alarm);
        // Starting an activity from a receiver's context, which is not an activity, requires a new
        // task.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}
