/*
 * Drives the bubble level activity under Robolectric. Gravity vectors go in through the shadow
 * SensorManager, and a SurfaceHolder proxy hands the view a recording Canvas, so the drawn bubble
 * centre and text can be checked. The helpers work in order: start() registers the accelerometer
 * before the activity is built, showSurface() gives the view its surface, and tilt() or feed()
 * deliver a reading and drain the main looper. Further tests reach OrientationSensor directly to
 * check calibration per side, and also cover the beep throttle and preferences.
 */
package com.pro.appal.suols.smarttools.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Standard gravity in m/s²; tilt() builds vectors of this length.
     */
    private static final float G = 9.81f;

    /** The surface the renderer draws on: keeps the last bubble drawn and the last text. */
    static class Screen extends Canvas {
        /**
         * Overwritten on each drawCircle call, so after a frame these hold the last circle drawn.
         */
        float bubbleX, bubbleY;
        String text;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            bubbleX = cx;
            bubbleY = cy;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
        }
    }

    private SensorManager sensors;
    private Sensor accelerometer;
    private final Screen screen = new Screen();
    /**
     * Any call other than lockCanvas returns null, so the view draws onto screen.
     */
    private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? screen : null);

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    }

    private Level start() {
        // Added before the activity is built; without it the activity shows the "not supported"
        // toast instead.
        shadowOf(sensors).addSensor(accelerometer);
        return Robolectric.buildActivity(Level.class).setup().get();
    }

    /** The surface comes up 480 x 640, as the system would create it. */
    private void showSurface(Level level) {
        LevelView view = level.findViewById(R.id.level);
        // Called directly because Robolectric creates no real surface; 480 × 640 puts the centre
        // at (240, 320).
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, 0, 480, 640);
    }

    /** Gravity as read with the phone's right side raised by roll degrees and its top by pitch. */
    private void tilt(double roll, double pitch) {
        // The tilted axes get the sine of their angle and z takes the rest, so the vector keeps
        // length G; for a roll of 5 degrees, x ≈ 0.855 and z ≈ 9.773.
        float x = (float) (G * Math.sin(Math.toRadians(roll)));
        float y = (float) (G * Math.sin(Math.toRadians(pitch)));
        feed(x, y, (float) Math.sqrt(G * G - x * x - y * y));
    }

    private void feed(float x, float y, float z) {
        send(x, y, z);
        // Runs what the event posted to the main looper, moving its clock 2 seconds on, so the
        // redraw is done before the assertions.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private void send(float x, float y, float z) {
        // send() does not drain the looper, so whatever is checked right after it must happen
        // inside the listener call.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).setTimestamp(1).build());
    }

    private static String toastText() {
        // The toasts use a custom view, so the text is read from its R.id.texttoast TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
    }

    @Test
    public void homeOpensLevel() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onToolClick(12);
        assertEquals(Level.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAccelerometerSaysNotSupported() {
        Robolectric.buildActivity(Level.class).setup();
        assertEquals("Orientation not supported", toastText());
    }

    @Test
    public void flatReadingCentresBubbleAndTiltMovesIt() {
        showSurface(start());
        tilt(0, 0);
        assertEquals(240f, screen.bubbleX, 0.01f);
        assertEquals(320f, screen.bubbleY, 0.01f);
        assertEquals("0.0°", screen.text);
        tilt(5, 0);
        // A roll of 5 degrees moves the bubble more than 10 px right of 240, while y stays within
        // half a pixel of 320.
        assertTrue(screen.bubbleX > 250);
        assertEquals(320f, screen.bubbleY, 0.5f);
        assertEquals("5.0°", screen.text);
    }

    @Test
    public void levelReadingBeepsAtMostEvery500ms() throws Exception {
        // commit() writes the value synchronously, so it is there when the activity reads it at
        // setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_sound", true).commit();
        Level level = start();
        // soundPool is private, so it is read by reflection to count R.raw.bip playbacks in its
        // shadow.
        Field field = Level.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(level);
        tilt(3, 0);
        assertEquals(0, shadowOf(pool).getResourcePlaybacks(R.raw.bip).size());
        // A tilt of 3 degrees gave no beep; an exactly flat reading is level and gives the first
        // one.
        send(0, 0, G);
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.bip).size());
        // A level reading 200 ms after the beep is ignored, and one 550 ms after it beeps, so the
        // minimum gap lies between those two times.
        Thread.sleep(200);
        send(0, 0, G);
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.bip).size());
        Thread.sleep(350);
        send(0, 0, G);
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.bip).size());
    }

    @Test
    public void calibrateMakesTheReadingLevelAndResetUndoesIt() {
        Level level = start();
        showSurface(level);
        tilt(2, 0);
        assertEquals("2.0°", screen.text);
        // The positive button makes the current 2-degree reading the zero, so the same tilt then
        // reads 0.0° with the bubble centred; the neutral button clears it.
        shadowOf(level).clickMenuItem(R.id.calibrate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The expected text keeps its trailing space.
        assertEquals("Calibration saved ", toastText());
        tilt(2, 0);
        assertEquals("0.0°", screen.text);
        assertEquals(240f, screen.bubbleX, 0.01f);
        shadowOf(level).clickMenuItem(R.id.calibrate);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        tilt(2, 0);
        assertEquals("2.0°", screen.text);
    }

    @Test
    public void customCalibrationToastTellsTheOutcome() {
        Level level = start();
        // Called directly, as the LevelListener callback would be.
        level.onCustomCalibrationSaved(true);
        assertEquals("Custom calibration saved !", toastText());
        level.onCustomCalibrationSaved(false);
        assertEquals("Calibration failed !", toastText());
    }

    @Test
    public void preferencesReachTheNextRenderer() {
        Level level = start();
        shadowOf(level).clickMenuItem(R.id.preferences);
        Intent intent = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelPreferences.class.getName(), intent.getComponent().getClassName());
        LevelPreferences settings = Robolectric.buildActivity(LevelPreferences.class, intent).setup().get();
        ((ListPreference) settings.findPreference("preference_display_type")).setValue("INCLINATION");
        // The surface comes up only after the change, so its renderer uses INCLINATION: tan 10° ×
        // 100 = 17.63, shown as "17.6%".
        showSurface(level);
        tilt(10, 0);
        assertEquals("17.6%", screen.text);
    }

    /** Remembers the last reading OrientationSensor reports. */
    static class Reading implements LevelListener {
        LevelSample sample;
        float roll, pitch, azimuth;

        public void onLevelChanged(LevelSample sample, float roll, float pitch, float azimuth) {
            this.sample = sample;
            this.roll = roll;
            this.pitch = pitch;
            this.azimuth = azimuth;
        }

        public void onCalibrationSaved(boolean isValid) {
        }

        public void onCustomCalibrationSaved(boolean isValid) {
        }
    }

    @Test
    public void calibrationIsSubtractedPerSideAndKept() {
        start();
        // The controller exists once the activity has started; Reading listens to it directly.
        OrientationSensor sensor = Level.getController();
        Reading reading = new Reading();
        sensor.startListening(reading);
        // Calibrated at roll 2 and pitch -1, a tilt to roll 5 reports 5 − 2 = 3 and −1 − (−1) = 0.
        tilt(2, -1);
        sensor.calibrate();
        tilt(5, -1);
        assertEquals(3f, reading.roll, 0.01f);
        assertEquals(0f, reading.pitch, 0.01f);
        // standing on the bottom edge, turned 3 degrees: the flat calibration leaves it alone
        feed((float) (G * Math.sin(Math.toRadians(3))), (float) (G * Math.cos(Math.toRadians(3))), 0);
        assertEquals(LevelSample.BOTTOM, reading.sample);
        assertEquals(3f, reading.azimuth, 0.01f);
        // This sets the bottom side's zero; after a stop and restart, the edge reads 0 and the
        // flat tilt still reads roll 0, so both calibrations are kept.
        sensor.calibrate();
        sensor.stopListening();
        sensor.startListening(reading);
        feed((float) (G * Math.sin(Math.toRadians(3))), (float) (G * Math.cos(Math.toRadians(3))), 0);
        assertEquals(0f, reading.azimuth, 0.01f);
        tilt(2, -1);
        assertEquals(LevelSample.FLAT, reading.sample);
        assertEquals(0f, reading.roll, 0.01f);
        // After reset() the flat tilt reads its raw 2 and −1 again.
        sensor.reset();
        tilt(2, -1);
        assertEquals(2f, reading.roll, 0.01f);
        assertEquals(-1f, reading.pitch, 0.01f);
    }
}
