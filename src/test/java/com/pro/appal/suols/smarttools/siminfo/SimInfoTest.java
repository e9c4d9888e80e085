/*
 * Checks the SIM info screen and the home screen entries that open it, under Robolectric. setUp
 * grants the phone-state permission and keeps the shadow of the application's TelephonyManager,
 * and each test fills that shadow before building the activity. The activity then shows those
 * values, and the tests compare the text of each row with the expected labelled string.
 */
package com.pro.appal.suols.smarttools.siminfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.device.DeviceInfo;
import com.pro.appal.suols.smarttools.memory.Memory_act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {

    /**
     * Shadow of the same TelephonyManager the activity gets from the application, so values set
     * here are the ones it reads.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted in setUp, so it is already held when any test builds the activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void showsTheReadySimOnLte() {
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperatorName("Vodafone");
        // Expected back unchanged, while the country "de" is expected uppercased as "DE" and
        // roaming true as "Yes".
        telephony.setSimOperator("26202");
        telephony.setSimCountryIso("de");
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setIsNetworkRoaming(true);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        // setup() runs the activity through its start-up lifecycle, so the rows are already filled
        // when the assertions read them.
        SimInfo a = Robolectric.buildActivity(SimInfo.class).setup().get();

        assertEquals("Sim Info", a.getTitle().toString());
        assertEquals("SIM State : READY", text(a, R.id.sim_state));
        assertEquals("Operator : Vodafone", text(a, R.id.operator_name));
        assertEquals("Operator Code : 26202", text(a, R.id.operator_code));
        assertEquals("Country : DE", text(a, R.id.country));
        assertEquals("Phone Type : GSM", text(a, R.id.phone_type));
        assertEquals("Roaming : Yes", text(a, R.id.roaming));
        assertEquals("Network Type : LTE", text(a, R.id.network_type));
    }

    @Test
    public void anUnknownNetworkTypeShowsUnknown() {
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // NR is expected to show as UNKNOWN, the value this screen gives for a network type it
        // does not name.
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_NR);

        SimInfo a = Robolectric.buildActivity(SimInfo.class).setup().get();

        assertEquals("SIM State : ABSENT", text(a, R.id.sim_state));
        assertEquals("Network Type : UNKNOWN", text(a, R.id.network_type));
    }

    @Test
    public void homeOpensSimMemoryAndDeviceInfo() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tools = {SimInfo.class, Memory_act.class, DeviceInfo.class};
        for (int i = 0; i < tools.length; i++) {
            // Tool numbers 20, 21 and 22 are expected to open the three classes in array order,
            // e.g. i = 1 clicks 21 and expects Memory_act.
            home.onToolClick(20 + i);
            // Each call takes the next recorded intent, so every iteration checks only the
            // activity its own click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or with a NullPointerException
     * if the id is missing from the layout.
     */
    private static String text(SimInfo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
