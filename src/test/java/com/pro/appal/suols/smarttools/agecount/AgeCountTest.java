/*
 * Checks the age screen through its views and AgeCalculator directly. The screen test picks a
 * birth date exactly 26 years before today on day 1 of the month, so the expected months and days
 * follow from today's date. The calculator test pins today's date so each borrowing case has fixed
 * numbers.
 */
package com.pro.appal.suols.smarttools.agecount;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeCountTest {

    @Test
    public void confirmAsksForADateThenShowsTheAge() {
        Age_cal_act activity = Robolectric.buildActivity(Age_cal_act.class).setup().get();
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH), month = now.get(Calendar.MONTH), year = now.get(Calendar.YEAR);
        // Calendar months start at zero, hence month + 1 in the expected line for today.
        assertEquals(day + " / " + (month + 1) + " / " + year, text(activity, R.id.textView1));

        activity.findViewById(R.id.confirm).performClick();
        assertEquals("Please select date", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText());
        // Confirming without a picked date leaves the result panel hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.relative).getVisibility());

        activity.findViewById(R.id.button1).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With today the 18th, this birth date gives 26 years, 0 months and 17 days; on the 1st
        // the days are 0.
        dialog.updateDate(year - 26, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the dialog's button posted before confirming.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative).getVisibility());
        assertEquals("Years   (26)", text(activity, R.id.years));
        assertEquals("Months  (0)", text(activity, R.id.months));
        assertEquals("Days   (" + (day - 1) + ")", text(activity, R.id.days));
    }

    @Test
    public void monthsAndDaysBorrowFromTheLargerUnit() {
        // No borrowing here: 18/12/2026 against 15/6/2000 gives 26 years, 12 - 6 = 6 months and 18
        // - 15 = 3 days. Next, March is before May, so 2026 - 2000 - 1 = 25 years, 3 + 12 - 5 = 10
        // months and 10 - 5 = 5 days.
        assertEquals("26 6 3", age(18, 12, 2026, 15, 6, 2000));
        // birth month still to come: a year is taken as 12 months
        assertEquals("25 10 5", age(10, 3, 2026, 5, 5, 2000));
        // birth day still to come: a month is taken as 30 days, or with none, a year as 11 months
        assertEquals("26 4 20", age(10, 8, 2026, 20, 3, 2000));
        // In the case above, 8 - 3 = 5 months drops to 4 and days become 10 + 30 - 20 = 20. Here
        // the months are equal, so 26 years become 25 with 11 months, and the days are the same
        // 20.
        assertEquals("25 11 20", age(10, 6, 2026, 20, 6, 2000));
    }

    /** The age on today d/m/y of one born on bd/bm/by, months one-based. */
    private static String age(int d, int m, int y, int bd, int bm, int by) {
        // Overwriting the calculator's current day, month and year makes each case independent of
        // when the test runs.
        AgeCalculator calculator = new AgeCalculator();
        ReflectionHelpers.setField(calculator, "currentDay", d);
        ReflectionHelpers.setField(calculator, "currentMonth", m);
        ReflectionHelpers.setField(calculator, "currentYear", y);
        // The birth month is passed zero-based like the Calendar constants, hence bm - 1.
        calculator.setBirthDate(by, bm - 1, bd);
        calculator.computeYears();
        calculator.computeMonths();
        calculator.computeDays();
        return calculator.getYears() + " " + calculator.getMonths() + " " + calculator.getDays();
    }

    private static String text(Age_cal_act activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
