/*
 * Robolectric tests for the reminder tool: the list screen, the editor, the database adapter, the
 * alarm scheduler, and the receiver and service that turn a fired alarm into a notification.
 * Screens are chained by hand: each test takes the intent an activity started and builds the next
 * activity from it, and confirm() hands the editor's result back to the list. Date and time
 * pickers are driven through their update methods and the OK button, then the main looper is idled
 * so their callbacks run. Where a test needs existing reminders, rows are written directly through
 * ReminderDbAdapter.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static String toastText() {
        // These toasts use a custom view, so the text is read from its texttoast view rather than
        // from the toast itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
    }

    private static ReminderEditActivity startedEditor(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the started screen is not the editor, and builds the editor with that
        // intent so its extras, such as _id, arrive.
        assertEquals(ReminderEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReminderEditActivity.class, intent).setup().get();
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posts, so the chosen date or time reaches the editor before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the editor and hands its result back to the list, as the system does. */
    private static void confirm(ReminderEditActivity editor, ReminderListActivity list) {
        editor.findViewById(R.id.confirm).performClick();
        // A valid confirm finishes the editor; the list then gets RESULT_OK for the intent it
        // started for result, and 100 ms of looper time lets it refresh.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void homeOpensEmptyListAndAddSavesAndSchedules() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tool index 8 starts the reminder list.
        home.onToolClick(8);
        Intent open = shadowOf(home).getNextStartedActivity();
        ReminderListActivity list = Robolectric.buildActivity(ReminderListActivity.class, open).setup().get();
        // With no rows, both the empty view and the hai view are shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.hai).getVisibility());

        list.findViewById(R.id.imageButton).performClick();
        ReminderEditActivity editor = startedEditor(list);
        // Confirming without a title is refused: a toast asks for title and body and the editor
        // stays open.
        editor.findViewById(R.id.confirm).performClick();
        assertEquals("Please select title and body", toastText());
        assertFalse(editor.isFinishing());

        editor.titleEdit.setText("Dentist");
        editor.findViewById(R.id.reminder_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 4, 6);
        // Month 4 is zero-based, so the chosen date is 6 May 2031.
        pressOk();
        editor.findViewById(R.id.reminder_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 45);
        pressOk();
        // Saving inserts the row, schedules its alarm and shows the Alarm Saved toast.
        confirm(editor, list);
        assertEquals("Alarm Saved", toastText());

        ListView listView = list.findViewById(R.id.list1);
        assertEquals(1, listView.getCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        // Each list item is a cursor on a reminder row.
        Cursor row = (Cursor) listView.getItemAtPosition(0);
        assertEquals("Dentist", row.getString(row.getColumnIndexOrThrow("title")));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // triggerAtTime is the chosen date at 9:45 local time, with month 4 printed as 05.
        assertEquals("2031-05-06 09:45", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(alarm.triggerAtTime));
        // The alarm's pending intent names the saved row by _id, the same id the list holds for
        // it.
        assertEquals(listView.getItemIdAtPosition(0), shadowOf(alarm.operation).getSavedIntent().getLongExtra("_id", -1));
    }

    @Test
    public void rowOpensFilledEditorThatUpdatesAndLongPressDeletes() {
        ReminderDbAdapter db = new ReminderDbAdapter(RuntimeEnvironment.getApplication()).open();
        // Inserted before the list is built, so the list shows this row at position 0.
        long id = db.createReminder("Call", "mum", "2031-05-06 09:45:00");
        ReminderListActivity list = Robolectric.buildActivity(ReminderListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.list1);

        // The click passes the row id, so the editor opens on this reminder and fills its fields,
        // taking the time from the stored date string.
        listView.performItemClick(listView.getChildAt(0), 0, id);
        ReminderEditActivity editor = startedEditor(list);
        assertEquals("Call", editor.titleEdit.getText().toString());
        assertEquals("mum", editor.bodyEdit.getText().toString());
        assertEquals("09:45", ((TextView) editor.findViewById(R.id.reminder_time)).getText().toString());
        editor.titleEdit.setText("Call back");
        // Confirming an existing reminder updates it: the count stays 1 and the row shows the new
        // title.
        confirm(editor, list);
        assertEquals(1, listView.getCount());
        assertEquals("Call back", ((TextView) listView.getChildAt(0).findViewById(R.id.text1)).getText().toString());

        listView.getChildAt(0).performLongClick();
        // Idled before the dialog is read, so any work the long press posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", menu.getListView().getAdapter().getItem(0).toString());
        // Choosing Delete removes the row, and the list refreshes to show the empty view.
        shadowOf(menu).clickOnItem(0);
        assertEquals(0, listView.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        db.close();
    }

    @Test
    public void alarmTakesWakeLockAndServiceNotifiesWithEditorIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Schedules an alarm for reminder 7 at the current time; the intent saved in its pending
        // operation is what the receiver is handed below.
        new AlarmScheduler(context).scheduleAlarm(7L, Calendar.getInstance(), "Dentist", "at ten");
        Intent fired = shadowOf(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        // onReceive is called directly; afterwards a wake lock is held and a service start is
        // queued.
        new OnAlarmReceiver().onReceive(context, fired);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderService.class.getName(), start.getComponent().getClassName());
        // onHandleIntent is called directly on a created service, so the work runs on the test
        // thread before the asserts.
        Robolectric.buildService(ReminderService.class, start).create().get().onHandleIntent(start);

        // Handling the reminder releases the lock taken during onReceive.
        assertFalse(lock.isHeld());
        ShadowNotificationManager notes = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification id is the reminder id.
        Notification n = notes.getNotification(7);
        assertEquals("Dentist", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("at ten", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the editor on reminder 7.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ReminderEditActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(7L, tap.getLongExtra("_id", -1));

        // A second reminder firing while the first is shown: each tap opens its own reminder.
        WakeLockService.acquireWakeLock(context);
        // The lock is taken again first, so the second handling, like the first, starts with one
        // held; the intent is a copy of start carrying _id 8.
        Robolectric.buildService(ReminderService.class).create().get().onHandleIntent(new Intent(start).putExtra("_id", 8L));
        // Each notification keeps its own tap intent, so the second did not overwrite the first
        // one's extras.
        assertEquals(8L, shadowOf(notes.getNotification(8).contentIntent).getSavedIntent().getLongExtra("_id", -1));
        assertEquals(7L, shadowOf(notes.getNotification(7).contentIntent).getSavedIntent().getLongExtra("_id", -1));
    }

    @Test
    public void editorKeepsEditsAndChosenTimeWhenLeftAndRecreated() {
        Context context = RuntimeEnvironment.getApplication();
        // A 15-minute default offset for a new reminder's time.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("time_from_now_default", "15").commit();
        ActivityController<ReminderEditActivity> fresh = Robolectric.buildActivity(ReminderEditActivity.class).setup();
        TextView time = fresh.get().findViewById(R.id.reminder_time);
        // The time a new editor proposes must survive stop and restart unchanged rather than being
        // computed again.
        String shown = time.getText().toString();
        fresh.pause().stop().restart().start().resume();
        assertEquals(shown, time.getText().toString());

        fresh.get().findViewById(R.id.reminder_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 4, 6);
        pressOk();
        fresh.get().findViewById(R.id.reminder_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 45);
        pressOk();
        // Recreation, as after a configuration change, must restore the picked date and time.
        fresh.recreate();
        assertEquals("2031-05-06", ((TextView) fresh.get().findViewById(R.id.reminder_date)).getText().toString());
        assertEquals("09:45", ((TextView) fresh.get().findViewById(R.id.reminder_time)).getText().toString());

        ReminderDbAdapter db = new ReminderDbAdapter(context).open();
        // The editor opens on a stored reminder by its _id.
        Intent edit = new Intent(context, ReminderEditActivity.class).putExtra("_id", db.createReminder("Call", "mum", "2031-05-06 09:45:00"));
        db.close();
        ActivityController<ReminderEditActivity> existing = Robolectric.buildActivity(ReminderEditActivity.class, edit).setup();
        existing.get().titleEdit.setText("Call back");
        // The unsaved title edit must outlast stop and restart rather than being reloaded from the
        // database.
        existing.pause().stop().restart().start().resume();
        assertEquals("Call back", existing.get().titleEdit.getText().toString());
    }

    @Test
    public void adapterCreatesFetchesUpdatesAndDeletes() {
        ReminderDbAdapter db = new ReminderDbAdapter(RuntimeEnvironment.getApplication()).open();
        long first = db.createReminder("a", "b", "2031-01-02 03:04:05");
        long second = db.createReminder("c", "d", "2031-01-02 03:04:05");
        // Only the first row changes; the second keeps its values.
        db.updateReminder(first, "x", "y", "2032-02-03 04:05:06");
        Cursor row = db.fetchReminder(first);
        // Columns 1 to 3 are title, body and date; the cursor is read without moveToFirst, so
        // fetchReminder returns it already on its row.
        assertEquals("x y 2032-02-03 04:05:06", row.getString(1) + " " + row.getString(2) + " " + row.getString(3));

        db.deleteReminder(first);
        Cursor all = db.fetchAllReminders();
        // Deleting the first row leaves one row, the second, with its id in column 0 and its title
        // in column 1.
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals(second + " c", all.getLong(0) + " " + all.getString(1));
        db.close();
    }
}
