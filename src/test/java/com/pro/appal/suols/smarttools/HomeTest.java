/*
 * Drives MainActivity under Robolectric, covering its two-tab pager, the tool grid and the
 * favourites grid backed by ItemDatabase, the drawer rows, and its permission requests. The
 * helpers build the home and idle the main looper so that posted work runs, lay out a page's
 * RecyclerView so that its rows get view holders, and read started intents while skipping
 * permission screens. Rows written to ItemDatabase before the home starts decide which tools show
 * a filled star and what the favourites tab lists.
 */
package com.pro.appal.suols.smarttools;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.data.ItemDatabase;
import com.pro.appal.suols.smarttools.data.SavedItem;
import com.pro.appal.suols.smarttools.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup takes the activity through create, start, resume and visible, and idling the looper
     * then runs the posted work that fills the pages before any check.
     */
    private MainActivity start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static RecyclerView grid(MainActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // false switches pages without smooth scrolling, and idling lets the pager build that
        // page's view.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        // The pager child at the page's index is taken as that page's view.
        RecyclerView list = (RecyclerView) pager.getChildAt(page).findViewById(R.id.recylerView);
        // The list is measured and laid out by hand at 480 by 800 pixels so that it binds its rows
        // and view holders exist for the visible positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // A position outside the laid-out rows has no holder, so the call on the null result
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The next activity the home started, past the system's permission screens.
     */
    static Intent nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests show up as started intents with this action, so they are skipped;
        // the result is the next real activity, or null when none is left.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static int imageRes(View view) {
        // Robolectric records the resource id a drawable was made from, so star icons are compared
        // by resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTabsAndToolGrid() {
        MainActivity home = start();
        assertEquals("Smart Useful Tools", home.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals("TOOLS", pager.getAdapter().getPageTitle(0));
        assertEquals("FAVOURITES", pager.getAdapter().getPageTitle(1));
        RecyclerView list = grid(home, 0);
        // The tool grid holds 30 tools, and position 2 is labelled SCANNER.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("SCANNER", ((TextView) row(list, 2, R.id.tv)).getText().toString());
    }

    @Test
    public void starSavesToolAndFavouritesTabOpensIt() {
        MainActivity home = start();
        RecyclerView tools = grid(home, 0);
        // Position 3 is the converter: starring it saves an item with R.drawable.converter, after
        // which the favourites tab lists one item, CONVERTER, whose icon opens UnitConverter.
        row(tools, 3, R.id.fav).performClick();
        assertEquals(R.drawable.converter, new ItemDatabase(home).getAllItems().get(0).getResource());

        RecyclerView favourites = grid(home, 1);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("CONVERTER", ((TextView) row(favourites, 0, R.id.tv)).getText().toString());
        row(favourites, 0, R.id.iv).performClick();
        assertEquals("com.pro.appal.suols.smarttools.converter.UnitConverter",
                nextStarted(home).getComponent().getClassName());

        tools = grid(home, 0);
        // A second star tap on the same tool deletes the saved item, and a rebuilt grid shows the
        // empty star again.
        row(tools, 3, R.id.fav).performClick();
        assertTrue(new ItemDatabase(home).getAllItems().isEmpty());
        assertEquals(R.drawable.ic_starborder, imageRes(row(grid(home, 0), 3, R.id.fav)));
    }

    @Test
    public void favouritesShownAsFirstPageListSavedTools() {
        new ItemDatabase(RuntimeEnvironment.getApplication()).insertItem(new SavedItem(R.drawable.level, "LEVEL", 12, 1));
        // Only create runs here, so the pager can be switched to the favourites page before start
        // and resume build it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        MainActivity home = controller.start().resume().visible().get();
        ShadowLooper.idleMainLooper();
        // The favourites page is found through its fragment tag, "android:switcher:" plus the
        // pager id plus ":1".
        View favourites = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals(1, ((RecyclerView) favourites.findViewById(R.id.recylerView)).getAdapter().getItemCount());
    }

    @Test
    public void toolIsStarredWhenASavedItemHasItsIcon() {
        // The item is saved before the home exists, and its icon is R.drawable.level; tool 12 then
        // shows a filled star while tool 13 keeps the empty one.
        new ItemDatabase(Robolectric.setupActivity(android.app.Activity.class))
                .insertItem(new SavedItem(R.drawable.level, "LEVEL", 12, 1));
        RecyclerView tools = grid(start(), 0);
        assertEquals(R.drawable.ic_star, imageRes(row(tools, 12, R.id.fav)));
        assertEquals(R.drawable.ic_starborder, imageRes(row(tools, 13, R.id.fav)));
    }

    private static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out children, which here match the adapter positions because all
        // three drawer rows are on screen.
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the row's centre, 50 ms apart, are sent through the list so
        // that its own touch handling sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerRowsShowToolsShareAndRate() {
        MainActivity home = start();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.fragment_navigation_drawer);
        // The drawer has three rows: 0 returns to the tools tab, 1 shares and 2 rates.
        assertEquals(3, rows.getChildCount());
        assertEquals("Share", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());

        tap(rows, 1);
        Intent chooser = nextStarted(home);
        // The share is wrapped in a chooser, and the real ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pro.appal.suols.smarttools"));

        tap(rows, 2);
        Intent rate = nextStarted(home);
        // The rate row opens the store page for this package through a market link.
        assertEquals("market://details?id=com.pro.appal.suols.smarttools", rate.getDataString());

        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        tap(rows, 0);
        // Tapping row 0 while the favourites tab shows brings the pager back to page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void startupAsksMissingPermissionsInOneBatch() {
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        // At start the home asks for all missing permissions in one request, code 34, and the
        // camera is among them.
        assertEquals(34, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void batchResultReportsTheGrantedOnesOnce() {
        MainActivity home = start();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        final java.util.List<Integer> reported = new java.util.ArrayList<>();
        // An anonymous MainActivity collects each granted list's size; with, for example, five
        // requested permissions all granted, reported must be exactly [5], one call with all of
        // them.
        PermissionHelper.onPermissionsResult(home, 34, request.requestedPermissions, results,
                new MainActivity() {
                    @Override
                    public void onPermissionsGranted(java.util.ArrayList<PermissionHelper.PermissionType> permissions) {
                        reported.add(permissions.size());
                    }
                });
        assertEquals(java.util.Collections.singletonList(results.length), reported);
    }

    @Test
    public void toolNeedingPermissionOpensOnceGranted() {
        MainActivity home = start();
        // Tool 22 needs the phone state permission, so the click only requests it with code 33 and
        // starts nothing; feeding back a grant for code 33 then opens DeviceInfo.
        home.onToolClick(22);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertNull(nextStarted(home));

        home.onRequestPermissionsResult(33, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.pro.appal.suols.smarttools.device.DeviceInfo",
                nextStarted(home).getComponent().getClassName());
    }
}
