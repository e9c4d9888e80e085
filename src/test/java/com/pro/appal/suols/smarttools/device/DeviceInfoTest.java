/*
 * Loads Robolectric's shadows with a known device: build fields, phone id, storage, camera, sensor
 * and system features. It then opens the device info screen and checks each line. Further tests
 * cover the byte formatters, a device with no Wi-Fi network info, and the table that maps API
 * levels to names.
 */
package com.pro.appal.suols.smarttools.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void everyLineIsFilledFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, because its IMEI line is checked against the id
        // set on the shadow TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setModel("Nexus 5");
        ShadowBuild.setManufacturer("LGE");
        ShadowBuild.setId("KTU84P");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Robolectric's shadow uses 4096-byte blocks: 1310720 × 4096 = 5 × 1024³ bytes, shown as
        // "5.00 GB", and 655360 blocks show as "2.50 GB".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1310720, 0, 0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 655360, 0, 0);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The largest picture size, 4000 × 3000, is 12,000,000 pixels, which the back camera line
        // shows as "12MP".
        Camera camera = Camera.open(0);
        camera.getParameters().set("picture-size-values", "640x480,4000x3000");
        camera.release();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("Accelerometer");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        // Only camera 0, facing back, is registered, and the secondary camera line shows "No".
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);

        DeviceInfo a = Robolectric.buildActivity(DeviceInfo.class).setup().get();

        assertEquals("Device Info", a.getTitle().toString());
        line(a, R.id.version_name, "Version Name : unknown");
        line(a, R.id.api, "Api version : " + android.os.Build.VERSION.SDK_INT);
        line(a, R.id.device_model, "Model :Nexus 5");
        line(a, R.id.manufacturer, "Manufacturer :LGE");
        line(a, R.id.back_camera, "Back Camera :12MP");
        line(a, R.id.build_id, "Build Id :KTU84P");
        line(a, R.id.ip_add, "IP Address :UnKnown");
        line(a, R.id.imei, "IMEI :356938035643809");
        // RAM and battery come from values this test does not set, so only their form is checked:
        // one decimal in GB, and a positive whole number of mah.
        assertTrue(text(a, R.id.ram).matches("RAM :\\d+\\.\\d GB"));
        line(a, R.id.gps, "Gps :yes");
        assertTrue(text(a, R.id.battery).matches("Battery :[1-9]\\d*mah"));
        line(a, R.id.internal, "Internal Storage :5.00 GB");
        line(a, R.id.external, "External Storage :2.50 GB");
        // Each sensor name is followed by a comma, the last one too.
        line(a, R.id.sensors, "Sensors :Accelerometer,");
        line(a, R.id.primary_camera, "Primary Camera :Yes");
        line(a, R.id.secondary_camera, "Secondary Camera :No");
    }

    @Test
    public void byteFormats() {
        // 1536 / 1024 gives 1.50 KB, while exactly 1024 stays "1024.00 Bytes", so the switch to KB
        // needs more than 1024.
        assertEquals("1.50 KB", DeviceInfo.formatBytes(1536));
        assertEquals("1024.00 Bytes", DeviceInfo.formatBytes(1024));
        // The SI form divides by 1000: 3791 gives 3.8 kB and 2500000000 gives 2.5 GB, while a
        // negative value prints as plain bytes.
        assertEquals("-1 B", DeviceInfo.formatBytesSi(-1, true));
        assertEquals("3.8 kB", DeviceInfo.formatBytesSi(3791, true));
        assertEquals("2.5 GB", DeviceInfo.formatBytesSi(2500000000L, true));
    }

    @Test
    public void aDeviceWithoutWifiStillOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With no Wi-Fi network info at all, the screen must still open, with Wifi "no" and the IP
        // line "UnKnown".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        DeviceInfo a = Robolectric.buildActivity(DeviceInfo.class).setup().get();
        line(a, R.id.ip_add, "IP Address :UnKnown");
        line(a, R.id.wifi, "Wifi :no");
    }

    @Test
    public void versionNamesFollowTheApiLevel() {
        assertEquals("Eclair", AndroidVersions.VersionNames.getVersionName(7));
        assertEquals("KitKat", AndroidVersions.VersionNames.getVersionName(19));
        assertEquals("Lollipop", AndroidVersions.VersionNames.getVersionName(22));
        assertEquals("Nougat", AndroidVersions.VersionNames.getVersionName(25));
        // Levels missing from the table, such as 20 and 26, give "unknown".
        assertEquals("unknown", AndroidVersions.VersionNames.getVersionName(20));
        assertEquals("unknown", AndroidVersions.VersionNames.getVersionName(26));
    }

    private static void line(DeviceInfo a, int id, String expected) {
        assertEquals(expected, text(a, id));
    }

    private static String text(DeviceInfo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
