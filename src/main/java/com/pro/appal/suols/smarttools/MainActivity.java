/*
 * Runs the home screen: a pager with the tools and favourites tabs, a navigation drawer, and the
 * tool launcher. A tap stores the tool's grid index in pendingTool and asks PermissionHelper for
 * any permission that tool needs. The grant callbacks then open pendingTool through openTool, so
 * the index has to be set before the request is made. onCreate works out the ads URLs from a
 * preference and starts AdsSyncThread. Back opens ExitActivity, and the home finishes only when
 * that page answers RESULT_OK.
 */
package com.pro.appal.suols.smarttools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pro.appal.suols.smarttools.adapters.ToolAdapter;
import com.pro.appal.suols.smarttools.agecount.Age_cal_act;
import com.pro.appal.suols.smarttools.brightness.Brightness;
import com.pro.appal.suols.smarttools.bubblelevel.Level;
import com.pro.appal.suols.smarttools.converter.UnitConverter;
import com.pro.appal.suols.smarttools.dayscount.Day_Cal;
import com.pro.appal.suols.smarttools.device.DeviceInfo;
import com.pro.appal.suols.smarttools.exitpage_new.AdsSyncThread;
import com.pro.appal.suols.smarttools.exitpage_new.ExitActivity;
import com.pro.appal.suols.smarttools.exitpage_new.callback.ExitPageCallback;
import com.pro.appal.suols.smarttools.magnifier.Magnifier;
import com.pro.appal.suols.smarttools.memory.Memory_act;
import com.pro.appal.suols.smarttools.mirror.Mirror;
import com.pro.appal.suols.smarttools.permission.PermissionHelper;
import com.pro.appal.suols.smarttools.qrcode.SimpleScannerActivity;
import com.pro.appal.suols.smarttools.reminder.ReminderListActivity;
import com.pro.appal.suols.smarttools.siminfo.SimInfo;
import com.pro.appal.suols.smarttools.wallpaper.WallpaperActivity;

import java.util.ArrayList;

/**
 * The home screen: the tool grid and the favourites as two tabs, and the navigation drawer. A tap
 * on a tool opens it, after the permission it needs is granted. On start it syncs the exit ads,
 * and back opens the exit page.
 */
public class MainActivity extends AppCompatActivity implements ToolAdapter.ClickListener,
        FragmentDrawer.DrawerItemListener, PermissionHelper.PermissionResultListener,
        PermissionHelper.PermissionFallback, ExitPageCallback {

    /**
     * This and selectedAppsUrl are filled in onCreate just before AdsSyncThread starts.
     */
    public static String allAppsUrl;
    public static String selectedAppsUrl;

    private ViewPager viewPager;
    /**
     * The grid index of the tool last tapped, opened once its permission is granted.
     */
    private int pendingTool = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "TOOLS");
        adapter.addFragment(new FavouritesFragment(), "FAVOURITES");
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setItemClickListener(this);

        PermissionHelper.init(this, ToolData.appName);

        // The file names are appended with no separator, so the base must end in a slash, as the
        // default does: base + "all_ads.json".
        String adsServer = adsServerUrl(this);
        allAppsUrl = adsServer + "all_ads.json";
        selectedAppsUrl = adsServer + "exit_ads.json";
        new AdsSyncThread(this, this).start();
    }

    /**
     * The ads server base URL, the setting "ads_server_url" in the default preferences.
     */
    public static String adsServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ads_server_url", "https://ads.nexora.example/");
    }

    @Override
    public void onAdsUpdated() {
        ExitActivity.refreshShown();
    }

    @Override
    public void onBackPressed() {
        // Request code 1 is the one onActivityResult checks. Because super is never called, back
        // alone never closes the home.
        startActivityForResult(new Intent(this, ExitActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exit page answers RESULT_OK for Exit.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onToolClick(int index) {
        // The grant callbacks carry no index, so they reopen whatever is stored here.
        pendingTool = index;
        // In openTool these indices are the scanner, magnifier and mirror. The anonymous fallback
        // sends the already-granted case to onCameraGranted, so the mirror still goes on to ask
        // for storage.
        if (index == 2 || index == 6 || index == 9) {
            PermissionHelper.requestCamera(this, new PermissionHelper.PermissionFallback() {
                @Override
                public void onAlreadyGranted() {
                    onCameraGranted();
                }
            });
        } else if (index == 19) {
            // Index 19 is the wallpaper screen, which needs storage. Index 20 is SIM info and
            // index 22 is device info, which both need the phone state.
            PermissionHelper.requestStoragePermission(this, this);
        } else if (index == 20 || index == 22) {
            PermissionHelper.requestPhoneState(this, this);
        } else if (index == 26) {
            // Index 26 opens the store page and starts no tool screen.
            rateApp();
        } else {
            openTool(index);
        }
    }

    /**
     * Starts the screen of the tool at this grid index; the tools with no screen open nothing.
     */
    private void openTool(int index) {
        // Any index with no case leaves tool null, so nothing starts; index 0 is an example.
        Class<?> tool = null;
        switch (index) {
            case 2:
                tool = SimpleScannerActivity.class;
                break;
            case 3:
                tool = UnitConverter.class;
                break;
            case 6:
                tool = Magnifier.class;
                break;
            case 8:
                tool = ReminderListActivity.class;
                break;
            case 9:
                tool = Mirror.class;
                break;
            case 12:
                tool = Level.class;
                break;
            case 13:
                tool = Age_cal_act.class;
                break;
            case 14:
                tool = Day_Cal.class;
                break;
            case 17:
                tool = Brightness.class;
                break;
            case 18:
                tool = com.pro.appal.suols.smarttools.app.MainActivity.class;
                break;
            case 19:
                tool = WallpaperActivity.class;
                break;
            case 20:
                tool = SimInfo.class;
                break;
            case 21:
                tool = Memory_act.class;
                break;
            case 22:
                tool = DeviceInfo.class;
                break;
        }
        if (tool != null) {
            startActivity(new Intent(this, tool));
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer position 0 returns to the tools tab, 1 shares, 2 rates, and any other position
        // does nothing.
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the app name followed by the store URL built from this
                // package name.
                share.putExtra(Intent.EXTRA_TEXT, ToolData.appName + ": https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case 2:
                rateApp();
                break;
        }
    }

    private void rateApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome goes to PermissionHelper with this activity as listener, so a grant arrives
        // at one of the callbacks below.
        PermissionHelper.onPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onAlreadyGranted() {
        // The storage, phone-state and mirror-storage requests pass this activity as the fallback,
        // so an already granted permission opens the pending tool at once.
        openTool(pendingTool);
    }

    @Override
    public void onStorageGranted() {
        openTool(pendingTool);
    }

    @Override
    public void onCameraGranted() {
        // The mirror saves its pictures, so it needs storage as well as the camera.
        if (pendingTool == 9) {
            // The mirror's chain runs camera, then storage. onStorageGranted then opens index 9.
            PermissionHelper.requestStoragePermission(this, this);
        } else {
            openTool(pendingTool);
        }
    }

    @Override
    public void onCalendarGranted() {
    }

    @Override
    public void onPhoneStateGranted() {
        openTool(pendingTool);
    }

    @Override
    public void onPhoneSettingsGranted() {
    }

    @Override
    public void onMicrophoneGranted() {
    }

    @Override
    public void onPermissionsGranted(ArrayList<PermissionHelper.PermissionType> permissions) {
    }
}
