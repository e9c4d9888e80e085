/*
 * Makes every placed instance of this home screen widget open MainActivity when its image is
 * tapped, by attaching one PendingIntent to the widget layout on each update.
 */
package com.pro.appal.suols.smarttools.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;

public class WatchWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget);
        Intent intent = new Intent(context,MainActivity.class);
        // With request code 0 and no flags, repeated updates get back the matching PendingIntent
        // for this same intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,0);
        remoteViews.setOnClickPendingIntent(R.id.image,pendingIntent);
        // One RemoteViews is pushed to all given widget ids at once, so every instance behaves
        // alike.
        appWidgetManager.updateAppWidget(appWidgetIds,remoteViews);
    }
}
