/*
 * Checks the unit converter in two ways. Through the activity, it picks a category and units on
 * spinners, types a value and reads the result text. Directly on each UnitConversion, converting
 * to the same unit gives back the value and converting to a unit of another kind gives 0.0.
 */
package com.pro.appal.suols.smarttools.converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {
    private UnitConverter screen;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(UnitConverter.class).setup().get();
    }

    private String convert(int category, int from, int to, String value) {
        ((Spinner) screen.findViewById(R.id.category)).setSelection(category);
        // Lets the category spinner's selection callback run before units are chosen, so the unit
        // spinners hold that category's units.
        ShadowLooper.idleMainLooper();
        ((Spinner) screen.findViewById(R.id.from_unit)).setSelection(from);
        ((Spinner) screen.findViewById(R.id.to_unit)).setSelection(to);
        ((EditText) screen.findViewById(R.id.value)).setText(value);
        screen.findViewById(R.id.convert).performClick();
        return ((TextView) screen.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void screenConvertsWithTheChosenCategory() {
        // Category 0, units 0 to 1, turns 5 into 3.10685, the km-to-mile figure checked below;
        // category 3 turns 100 into 212, Celsius to Fahrenheit, printed without a trailing ".0".
        assertEquals("3.10685", convert(0, 0, 1, "5"));
        assertEquals("212", convert(3, 0, 1, "100"));
    }

    @Test
    public void emptyValueToastsInsteadOfConverting() {
        // With an empty field the result stays empty and a toast asks for a value.
        assertEquals("", convert(0, 0, 1, ""));
        assertEquals("Please enter a value",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString());
    }

    @Test
    public void homeGridOpensConverter() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home grid position 3 opens the converter.
        home.onToolClick(3);
        assertEquals(UnitConverter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private void check(UnitConversion c, String from, String to, double in, double out) {
        // The message names the pair, and 1e-9 allows only rounding error, so the factors must
        // match to that precision.
        assertEquals(from + " to " + to, out, c.convert(from, to, in), 1e-9);
    }

    @Test
    public void length() {
        UnitConversion c = new LengthConverter();
        // km to mile is 5 × 0.62137 = 3.10685; mile to km uses 1.60934.
        check(c, "km", "mile", 5, 3.10685);
        check(c, "mile", "km", 1, 1.60934);
        check(c, "feet", "feet", 7, 7);
        // A unit of another kind, here kg, gives 0.0 rather than an error.
        check(c, "km", "kg", 5, 0.0);
    }

    @Test
    public void weight() {
        UnitConversion c = new WeightConverter();
        // One pound is 16 ounces, both ways.
        check(c, "lb", "ounce", 2, 32);
        check(c, "ounce", "lb", 32, 2);
        check(c, "kg", "kg", 3, 3);
        check(c, "kg", "km", 3, 0.0);
    }

    @Test
    public void volume() {
        UnitConversion c = new VolumeConverter();
        check(c, "litres", "millilitres", 2, 2000);
        check(c, "millilitres", "litres", 2000, 2);
        check(c, "cubic feet", "cubic feet", 4, 4);
        check(c, "litres", "kg", 2, 0.0);
    }

    @Test
    public void temperature() {
        UnitConversion c = new TemperatureConverter();
        // C to F is 100 × 9/5 + 32 = 212, and −40 is the same on both scales.
        check(c, "C", "F", 100, 212);
        check(c, "F", "C", 212, 100);
        check(c, "C", "C", -40, -40);
        check(c, "C", "km", 100, 0.0);
    }

    @Test
    public void velocity() {
        UnitConversion c = new VelocityConverter();
        // km/h to m/s divides by 3.6, so 36 gives 10.
        check(c, "km/h", "m/s", 36, 10);
        check(c, "m/s", "km/h", 10, 36);
        check(c, "mph", "mph", 60, 60);
        check(c, "mph", "watts", 60, 0.0);
    }

    @Test
    public void power() {
        UnitConversion c = new PowerConverter();
        check(c, "kilowatts", "watts", 2, 2000);
        check(c, "watts", "kilowatts", 2000, 2);
        check(c, "horsepower", "horsepower", 3, 3);
        check(c, "watts", "mph", 3, 0.0);
    }
}
