/*
 * Drives the day counter. Two date buttons each open a DatePickerDialog, and the picked dates set
 * the start and end calendars. The calculate button then fills one line per unit with the span
 * between them.
 */
package com.pro.appal.suols.smarttools.dayscount;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DaysCountTest {

    @Test
    public void calculateShowsTheSpanBetweenThePickedDatesInEveryUnit() {
        Day_Cal activity = Robolectric.buildActivity(Day_Cal.class).setup().get();
        // Both calendars start at the same instant, so a clock tick between their creation is not counted.
        activity.endCalendar.setTimeInMillis(activity.startCalendar.getTimeInMillis());
        // Months are zero-based, as DatePickerDialog.updateDate takes them: the first of month 0
        // and of month 1 are 31 days apart.
        pick(activity, R.id.date1, 0);
        pick(activity, R.id.date2, 1);
        // The date line reads day:month:year, with the month shown one-based.
        assertEquals("1:2:2026", text(activity, R.id.datet2));
        activity.findViewById(R.id.calculate).performClick();

        assertEquals("Years   -> 0", text(activity, R.id.years));
        assertEquals("Months  -> 1", text(activity, R.id.months));
        // 31 days give 4 whole weeks, 744 hours (31 × 24), 44640 minutes, 2678400 seconds and
        // 2678400000 ms; "Minuts" is the label as the screen spells it.
        assertEquals("Weeks   -> 4", text(activity, R.id.weeks));
        assertEquals("Days     -> 31", text(activity, R.id.days));
        assertEquals("Hours    -> 744", text(activity, R.id.hours));
        assertEquals("Minuts   -> 44640", text(activity, R.id.minuts));
        assertEquals("Seconds  -> 2678400", text(activity, R.id.seconds));
        assertEquals("Milliseconds -> 2678400000", text(activity, R.id.milliseconds));
    }

    /** Picks the first of the month in 2026 with the button's date picker. */
    private static void pick(Day_Cal activity, int button, int month) {
        activity.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so whatever the button click posted runs before the next pick.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Day_Cal activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
