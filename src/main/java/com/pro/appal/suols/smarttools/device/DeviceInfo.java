/*
 * Builds a screen of hardware and system details for the running device. onCreate looks up every
 * label and fills it once, using static Build fields, display metrics, system services and the
 * helper methods here. Each helper queries one source on its own: the camera list, /proc/meminfo,
 * a reflective power-profile lookup, package-manager features, or a storage total for the data
 * directory. When a query fails, the helper falls back to a sentinel value such as -1, 0 or "no".
 * readDataStorage must run before the storage labels are formatted, because it is the only writer
 * of the internal byte count.
 */
package com.pro.appal.suols.smarttools.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.memory.StorageStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceInfo extends AppCompatActivity {
    /**
     * Filled by readDataStorage from StorageStats.totalBytes; it is 0 until that runs.
     */
    private long internalStorageBytes;
    private long externalStorageBytes;

    /**
     * Picks the largest binary unit whose value is strictly above 1 and prints it with two
     * decimals. For example, 1536 gives 1.50 KB and 5,368,709,120 gives 5.00 GB. Exactly 1024 is
     * not above 1 KB, so it prints as 1024.00 Bytes.
     */
    public static String formatBytes(long bytes) {
        double kilobyte = bytes / 1024.0;
        double megabyte = ((bytes / 1024.0) / 1024.0);
        double gigabyte = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double terabyte = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.00");

        if (terabyte > 1) {
            return dec.format(terabyte).concat(" TB");
        } else if (gigabyte > 1) {
            return dec.format(gigabyte).concat(" GB");
        } else if (megabyte > 1) {
            return dec.format(megabyte).concat(" MB");
        } else if (kilobyte > 1) {
            return dec.format(kilobyte).concat(" KB");
        } else {
            return dec.format((double) bytes).concat(" Bytes");
        }
    }

    /**
     * Values below one unit are returned as plain bytes, so -1 prints as -1 B. Otherwise exp is
     * the floored power of the unit, and the number printed is bytes divided by unit^exp with one
     * decimal. For example, with si true, 2,500,000,000 gives exp 3 and 2.5 GB.
     */
    public static String formatBytesSi(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int)(Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    private void readDataStorage() {
        // Only the data partition is measured, and only when the platform returns a directory for
        // it.
        File data = Environment.getDataDirectory();
        if (data != null) {
            this.internalStorageBytes = StorageStats.totalBytes(data.getPath());
        }
    }
   /**
    * Returns yes whenever the connectivity service gives back any Wi-Fi NetworkInfo, whatever its
    * state. A null result throws on getState, and the catch turns that into no.
    */
   public String getNetworkStatus(Activity activity){
       ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
       String wifiStatus;
       try
       {
           cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                   .getState();
           wifiStatus="yes";
       }
       catch (NullPointerException e){
           e.printStackTrace();
           wifiStatus="no";
       }

       return wifiStatus;
   }

    /**
     * Reads the rated battery capacity by reflection on the internal PowerProfile class, found by
     * name because it is not in the public SDK. If either step fails, the exception is printed and
     * 0 is kept. A failed constructor leaves powerProfile null, so the later invoke also fails and
     * the result is 0.
     */
    public int getBatteryCapacity() {
        Object powerProfile = null;
        try {
           powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double batteryCapacity = 0;
        try {
           batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast truncates the double, so 3000.7 becomes 3000.
        return (int)batteryCapacity;
    }
    public String getGpsStatus(Activity activity){
        String gpsStatus;
        boolean hasGPS = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        if(hasGPS){
            gpsStatus ="yes";
        }
      else{
          gpsStatus ="no";
        }
        return gpsStatus;
    }
    // Total RAM in MB, read from the first line of /proc/meminfo
    public long getTotalMemory() {
        // Stays -1 if the file cannot be opened or read.
        long value = -1;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line splits into label, number and the kB unit, so index 1 is the number.
            // Dividing it by 1024 turns 3,882,140 kB into 3791 MB.
            String[] memInfo = reader.readLine().split("\\s+");
            for (String num : memInfo) {
            }
            int totalMegabytes = Integer.valueOf(memInfo[1]).intValue() / 1024;
            reader.close();
            value = totalMegabytes;
        } catch (IOException e) {
        }
        return value;
    }



    /**
     * Facing 0 is CameraInfo.CAMERA_FACING_BACK. Every back camera is opened briefly, and the
     * largest supported picture area across all of them is kept. Megapixels are that area divided
     * by 1,024,000, so 4000 x 3000 gives about 11.72. If no back camera exists or none can be
     * opened, the result stays -1, and failures are ignored silently.
     */
    public float getBackCameraMegapixels() {
        int pixelHeight;
        // Holds the largest width times height seen so far. Starting at -1 lets even the first
        // size win the comparison.
        long maxPixels = -1;
        float maxMegapixels = -1;
        int numCameras = Camera.getNumberOfCameras();
        int i = 0;
        while (i < numCameras) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    Camera camera = Camera.open(i);
                    Camera.Parameters para = camera.getParameters();
                    int width = 0;
                    int j = 0;
                    while (j < para.getSupportedPictureSizes().size()) {
                        width = para.getSupportedPictureSizes().get(j).width;
                        pixelHeight = para.getSupportedPictureSizes().get(j).height;
                        if (width * pixelHeight > maxPixels) {
                            maxPixels = width * pixelHeight;
                            maxMegapixels = ((float) maxPixels) / 1024000.0f;
                        }
                        j++;
                    }
                    // Releasing here frees the camera so the next Camera.open, or another app, can
                    // use it.
                    camera.release();
                } catch (Exception e) {
                }
            }
            i++;
        }
        return maxMegapixels;
    }

    /**
     * Runs the same scan as getBackCameraMegapixels for facing 1 (CAMERA_FACING_FRONT), except
     * that exceptions are printed instead of ignored.
     */
    public float getFrontCameraMegapixels() {
        int pixelHeight;
        long maxPixels = -1;
        float maxMegapixels = -1;
        int numCameras = Camera.getNumberOfCameras();
        int i = 0;
        while (i < numCameras) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    Camera camera = Camera.open(i);
                    Camera.Parameters para = camera.getParameters();
                    int width = 0;
                    int j = 0;
                    while (j < para.getSupportedPictureSizes().size()) {
                        width = para.getSupportedPictureSizes().get(j).width;
                        pixelHeight = para.getSupportedPictureSizes().get(j).height;
                        if (width * pixelHeight > maxPixels) {
                            maxPixels = width * pixelHeight;
                            maxMegapixels = ((float) maxPixels) / 1024000.0f;
                        }
                        j++;
                    }
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        return maxMegapixels;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CCCFFF8D69DD3B6BDBC7FB0AF4C8BE96")
                .build();
        if(mAdView!=null){
            mAdView.loadAd(adRequest);
        }
        setTitle("Device Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView versionID = (TextView) findViewById(R.id.version_id);
        TextView versionName = (TextView) findViewById(R.id.version_name);
        TextView api = (TextView) findViewById(R.id.api);
        TextView screenSize = (TextView) findViewById(R.id.screen_size);
        TextView screenDensity = (TextView) findViewById(R.id.screen_density);
        TextView device_model = (TextView) findViewById(R.id.device_model);
        TextView manufacturer = (TextView) findViewById(R.id.manufacturer);
        TextView backCamera = (TextView) findViewById(R.id.back_camera);
        TextView frontCamera = (TextView) findViewById(R.id.front_camera);
        TextView build_id = (TextView) findViewById(R.id.build_id);
        TextView cpu = (TextView) findViewById(R.id.cpu);
        TextView ip_add = (TextView) findViewById(R.id.ip_add);
        TextView imei = (TextView) findViewById(R.id.imei);
        TextView os = (TextView) findViewById(R.id.os);
        TextView ram = (TextView) findViewById(R.id.ram);
        TextView wifi = (TextView) findViewById(R.id.wifi);
        TextView gps = (TextView) findViewById(R.id.gps);
        TextView sdCard = (TextView) findViewById(R.id.sd_card);
        TextView fm = (TextView) findViewById(R.id.fm);
        TextView battery = (TextView) findViewById(R.id.battery);
        TextView batteryType = (TextView) findViewById(R.id.battery_type);
        TextView internal = (TextView) findViewById(R.id.internal);
        TextView external = (TextView) findViewById(R.id.external);
        TextView sensors = (TextView) findViewById(R.id.sensors);
        TextView primaryCamera = (TextView) findViewById(R.id.primary_camera);
        TextView secondaryCamera = (TextView) findViewById(R.id.secondary_camera);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // The release nickname comes from the SDK level through AndroidVersions. The plain release
        // string is shown separately on the next label.
        String androidVersionName = AndroidVersions.VersionNames.getVersionName(android.os.Build.VERSION.SDK_INT);

        versionName.setText("Version Name : " + androidVersionName);
        String versionId = Build.VERSION.RELEASE;
        versionID.setText("Version : " + versionId);
        // One animation instance is shared by the three version labels, so they fade in together.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        versionID.startAnimation(anim);
        versionName.startAnimation(anim);
        api.startAnimation(anim);
        api.setText("Api version : " + sdkVersion);
        screenSize.setText("Size : " + width + " * " + height + " pixels");
        int density = getResources().getDisplayMetrics().densityDpi;
        // Only the five exact dpi values listed get a label; any other density leaves the layout's
        // own text.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                screenDensity.setText("Density : LOW DENSITY");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                screenDensity.setText("Density : MEDIUM DENSITY");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                screenDensity.setText("Density : HIGH DENSITY");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                screenDensity.setText("Density : EXTRA HIGH DENSITY");
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                screenDensity.setText("Density : DOUBLE HIGH DENSITY");
        }
        String deviceMan = Build.MANUFACTURER;
        device_model.setText("Model :" + Build.MODEL);
        manufacturer.setText("Manufacturer :" + deviceMan);
        // Math.round keeps the -1 fallback, so the label reads -1MP when no back camera was found
        // or opened.
        int roundedBackCameraResolution = Math.round(getBackCameraMegapixels());
        backCamera.setText("Back Camera :" + roundedBackCameraResolution+"MP");
        int roundedFrontCameraResolution = Math.round(getFrontCameraMegapixels());
        frontCamera.setText("Front Camera :" + roundedFrontCameraResolution+"MP");
        build_id.setText("Build Id :" + Build.ID);
        cpu.setText("Cpu :" + Build.CPU_ABI);

        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        // The integer address from WifiInfo is converted to dotted form. It is shown only when the
        // Wi-Fi network reports connected.
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(mWifi != null && mWifi.isConnected()){
            ip_add.setText("IP Adress :" + ip);
        }
        else {
            ip_add.setText("IP Address :UnKnown");
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        imei.setText("IMEI :"+deviceid);
        os.setText("OS :Android");
        ram.setText("RAM :"+formatBytesSi(getTotalMemory() * 1024 * 1024,true));
        wifi.setText("Wifi :"+getNetworkStatus(this));
        gps.setText("Gps :"+getGpsStatus(this));
        // The SD card, FM and battery-type lines are fixed text and do not query the device.
        sdCard.setText("SD Card Supported: yes");
        fm.setText("FM: "+"yes");
        battery.setText("Battery :"+getBatteryCapacity()+"mah");
        batteryType.setText("Battery Type: Li-Ion");
        // This must run first because it is the only writer of internalStorageBytes.
        readDataStorage();
        internal.setText("Internal Storage :"+formatBytes(this.internalStorageBytes));
        this.externalStorageBytes = StorageStats.totalBytes(Environment.getExternalStorageDirectory().getPath());
        external.setText("External Storage :"+formatBytes(this.externalStorageBytes));
        ArrayList<String> name_sensors = new ArrayList<String>();
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = mSensorManager
                .getSensorList(Sensor.TYPE_ALL);
        // Names are collected in sensor-list order, and the builder below appends a comma after
        // every name, including the last.
        for (int count = 0; count < sensorList.size(); count++) {
            name_sensors.add(sensorList.get(count).getName());
        }

        final StringBuilder sensorBuilder = new StringBuilder();
        Iterator<String> sensorIter = name_sensors.iterator();
        while (sensorIter.hasNext()) {
            final String sensor = sensorIter.next();
            sensorBuilder.append(sensor + ",");
        }
        final String sensorString = sensorBuilder.toString();
        sensors.setText("Sensors :"+sensorString);

        final PackageManager pm = getPackageManager();
        // Yes or No comes from the declared package-manager features, not from the camera scans
        // above.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            secondaryCamera.setText("Secondary Camera :Yes");
        }else {
            secondaryCamera.setText("Secondary Camera :No");
        }
        if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            primaryCamera.setText("Primary Camera :Yes");
        }
        else {
            primaryCamera.setText("Primary Camera :No");
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After going back for the home item, the method still falls through to the superclass
        // result instead of returning true.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
