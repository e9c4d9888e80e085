/*
 * Follows an alarm from broadcast to dismissal. The default alarm sound is registered with
 * Robolectric's media player and each player created is captured. A broadcast carrying an Alarm is
 * then handed to its receiver, and the test checks the wake lock, the alert screen's time and
 * label, and the looping player. Dismissing one alert and pressing back on a second must each
 * release that alert's player and finish the activity.
 */
package com.pro.appal.suols.smarttools.alarm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmAlertTest {

    /**
     * Robolectric records explicit broadcasts to manifest receivers without delivering them; this
     * hands each to the receiver the manifest declares for it, as the system does.
     */
    private static void deliverBroadcasts(Application app) throws Exception {
        // The size is read again on each pass, so a broadcast sent while another is being handled
        // is delivered too.
        for (int i = 0; i < shadowOf(app).getBroadcastIntents().size(); i++) {
            Intent intent = shadowOf(app).getBroadcastIntents().get(i);
            // The class comes from the manifest entry for the intent's component, so each recorded
            // intent must name a declared receiver.
            String name = app.getPackageManager().getReceiverInfo(intent.getComponent(), 0).name;
            ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void broadcastWakesShowsAlarmAndRingsUntilDismissedOrBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shadow player a 5000 ms track for the default alarm sound with no preparation
        // delay, so that source can be set and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Keeps every player in creation order, so players.get(0) belongs to the first alert and
        // players.get(1) to the second.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });

        app.sendBroadcast(new Intent(app, AlarmAlertBroadcastReciever.class).putExtra("alarm", new Alarm(7, 30, "Wake up")));
        deliverBroadcasts(app);

        // The receiver must have taken a wake lock and still hold it when the alert shows.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Intent shown = shadowOf(app).getNextStartedActivity();
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, shown).setup().get();
        // The hour 7 is shown zero-padded.
        assertEquals("07:30", ((TextView) alert.findViewById(R.id.alarm_time)).getText().toString());
        assertEquals("Wake up", ((TextView) alert.findViewById(R.id.alarm_label)).getText().toString());
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        alert.findViewById(R.id.alarm_dismiss).performClick();
        // END is the state after release(), so dismissing frees the player rather than only
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(alert.isFinishing());

        // Calling onReceive directly skips the manifest lookup, so this intent needs no component.
        new AlarmAlertBroadcastReciever().onReceive(app, new Intent().putExtra("alarm", new Alarm(6, 5, "Gym")));
        alert = Robolectric.buildActivity(AlarmAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(players.get(1).isPlaying());
        alert.onBackPressed();
        assertTrue(alert.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }
}
