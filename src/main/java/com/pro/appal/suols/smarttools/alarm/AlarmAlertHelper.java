/*
 * Holds the alarm sound: prepare readies the default alarm ringtone, AlarmAlertActivity plays it
 * in a loop and stops it when the alarm is dismissed.
 */
package com.pro.appal.suols.smarttools.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

import java.io.IOException;

public class AlarmAlertHelper {
    private static MediaPlayer player;

    /**
     * Readies the default alarm ringtone on the alarm stream; a sound that cannot be opened is
     * logged and the alert stays silent.
     */
    public static void prepare(Context context) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(true);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e("AlarmAlertHelper", "Cannot ready the alarm sound", e);
            player.release();
            player = null;
        }
    }

    public static void play() {
        if (player != null) {
            player.start();
        }
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
