/*
 * Tests the installed-apps list screen against five packages added to Robolectric's package
 * manager. Each package is backed by a temporary APK file whose length and install day are chosen
 * per package. Rows are read by forcing a layout of the recycler view and collecting card titles
 * until no child is left. The tests cover default order, search, the sort dialog and its saved
 * choice, multi-select uninstall, uninstall results from a single card, share and launch, entry
 * from the home grid, and the comparators on their own.
 */
package com.pro.appal.suols.smarttools.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * The first label, "Calculator Plus Deluxe Edition", has 30 characters; cards show it cut to
     * these first 24.
     */
    private static final String CALC = "Calculator Plus Deluxe E";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ShadowPackageManager pm;

    @Before
    public void install() throws Exception {
        // These fields are static, so unless cleared here they keep the selection and display mode
        // from an earlier test.
        MainActivity.selectedPackages.clear();
        MainActivity.selectedCount = 0;
        ApkListAdapter.mode = 0;
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // By install day the order is extra (4), sys (3), notes (2), calc (1), cam (0). Only the
        // last three appear in the lists checked below, so the system-flagged app and the
        // com.android package are left out.
        add("com.example.calc", "Calculator Plus Deluxe Edition", 1, 100, 0);
        add("com.example.notes", "Notes", 2, 300, 0);
        add("com.example.cam", "Camera", 0, 200, 0);
        add("com.example.sys", "System", 3, 50, ApplicationInfo.FLAG_SYSTEM);
        add("com.android.extra", "Extra", 4, 50, 0);
    }

    private void add(String name, String label, int day, int size, int flags) throws Exception {
        File apk = tmp.newFile(name + ".apk");
        // The file holds exactly size zero bytes, which is where the card's size text comes from:
        // Notes shows 300 B.
        Files.write(apk.toPath(), new byte[size]);
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        // Noon UTC keeps the calendar day the same in any zone within 12 hours of UTC; Notes, at
        // day 2, gets 1614945600000, shown as 5 Mar 2021.
        p.firstInstallTime = 1614772800000L + day * 86400000L; // 3 Mar 2021 noon UTC + days
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.sourceDir = apk.getPath();
        p.applicationInfo.flags = flags;
        pm.installPackage(p);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Measuring and laying out at 1080x4000 makes the recycler view bind its rows. The height is
     * enough for every card here, so getChildAt returns null past the last one.
     */
    private View card(MainActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.my_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(i);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<String> titles(MainActivity a) {
        List<String> t = new ArrayList<>();
        // Each check lays the list out again, so the titles always reflect the adapter's current
        // data.
        for (int i = 0; card(a, i) != null; i++) {
            t.add(text(card(a, i), R.id.title));
        }
        return t;
    }

    private String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.texttoast);
    }

    @Test
    public void listsUserAppsNewestFirstWithShortLabelDateAndSize() {
        MainActivity a = start();
        // Newest first by install day: Notes (2), Calc (1), Camera (0).
        assertEquals(asList("Notes", CALC, "Camera"), titles(a));
        assertEquals("5 Mar 2021", text(card(a, 0), R.id.installdate));
        assertEquals("300 B", text(card(a, 0), R.id.size));
    }

    @Test
    public void searchFiltersByLabelAndClearingRestores() {
        MainActivity a = start();
        TextView search = a.findViewById(R.id.inputSearch);
        search.performClick();
        shadowOf(a).setCurrentFocus(search); // the tap focused it; Robolectric does not report it
        // Upper-case "CAL" still matches Calculator while Camera does not match, so the search
        // ignores case.
        search.setText("CAL");
        assertEquals(asList(CALC), titles(a));
        // The clear icon empties the search and brings back all three rows.
        a.findViewById(R.id.imageView1).performClick();
        assertEquals(3, titles(a).size());
    }

    @Test
    public void sortDialogPreChecksSavedModeResortsAndIsRemembered() {
        // A saved mode of 2 makes the list open in name order and the dialog open with the sorting
        // button checked.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("value_for", 2).commit();
        MainActivity a = start();
        assertEquals(asList(CALC, "Camera", "Notes"), titles(a));
        a.findViewById(R.id.sort).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(R.id.sorting, ((RadioGroup) dialog.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        // Choosing size re-sorts largest first: Notes 300, Camera 200, Calc 100. The new activity
        // below keeps this order, so the choice is saved.
        dialog.findViewById(R.id.size).performClick();
        assertEquals("Sorted by App Size", toast());
        assertEquals(asList("Notes", "Camera", CALC), titles(a));
        assertEquals(asList("Notes", "Camera", CALC), titles(start()));
    }

    @Test
    public void longPressSelectsTapsToggleAndUninstallDeletesEachSelected() {
        MainActivity a = start();
        // A long press on Notes starts selection: its checkbox shows, its title turns red, and the
        // uninstall button appears.
        card(a, 0).performLongClick();
        assertEquals("1 Selected", text(a.getWindow().getDecorView(), R.id.selected));
        assertEquals(View.VISIBLE, a.findViewById(R.id.uninstall).getVisibility());
        assertEquals(View.VISIBLE, card(a, 0).findViewById(R.id.checkbox).getVisibility());
        assertEquals(0xffff0000, ((TextView) card(a, 0).findViewById(R.id.title)).getCurrentTextColor());
        // Once selection has started, a plain tap adds Calc and the count text switches to the
        // plural form.
        card(a, 1).performClick();
        assertEquals("2 apps Selected", text(a.getWindow().getDecorView(), R.id.selected));
        a.findViewById(R.id.uninstall).performClick();
        // One delete request is started per selected package; Calc, picked last, is the latest.
        Intent last = shadowOf(a).getNextStartedActivity(); // the latest comes first
        assertEquals(Intent.ACTION_DELETE + " package:com.example.calc", last.getAction() + " " + last.getData());
        assertEquals("package:com.example.notes", shadowOf(a).getNextStartedActivity().getDataString());
        // Tapping both again deselects them; with nothing selected, the uninstall button hides and
        // sort returns.
        card(a, 0).performClick();
        card(a, 1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.uninstall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sort).getVisibility());
        // performClick runs the listener even on a GONE view, which reaches the empty-selection
        // toast.
        a.findViewById(R.id.uninstall).performClick();
        assertEquals("Select app to uninstall", toast());
    }

    @Test
    public void cardUninstallDropsRowOnlyWhenPackageIsGone() {
        MainActivity a = start();
        ShadowActivity s = shadowOf(a);
        // Size order puts Camera at card 1.
        a.findViewById(R.id.sort).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.size).performClick();
        card(a, 1).findViewById(R.id.unistall).performClick();
        // The result arrives while Camera is still installed, so its row stays.
        s.receiveResult(s.getNextStartedActivityForResult().intent, 0, null);
        assertEquals(asList("Notes", "Camera", CALC), titles(a));
        card(a, 1).findViewById(R.id.unistall).performClick();
        Intent delete = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        pm.deletePackage("com.example.cam");
        // Now the package is gone, so the same result removes Camera from the list.
        s.receiveResult(delete, 0, null);
        assertEquals(asList("Notes", CALC), titles(a));
        TextView search = a.findViewById(R.id.inputSearch);
        search.performClick();
        shadowOf(a).setCurrentFocus(search);
        search.setText("cal");
        card(a, 0).findViewById(R.id.unistall).performClick();
        pm.deletePackage("com.example.calc");
        // Removing the only search match empties the filtered list, and clearing the search then
        // shows that Calc is gone from the full list too.
        s.receiveResult(s.getNextStartedActivityForResult().intent, 0, null);
        assertEquals(asList(), titles(a));
        a.findViewById(R.id.imageView1).performClick();
        assertEquals(asList("Notes"), titles(a));
    }

    @Test
    public void shareSendsApkFileAndTapLaunchesApp() {
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Gives Notes a launcher activity so a tap on its card has something to open.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        MainActivity a = start();
        card(a, 0).findViewById(R.id.share).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a file URI to the package's APK path, not a content URI.
        assertEquals(Uri.fromFile(new File(tmp.getRoot(), "com.example.notes.apk")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        card(a, 0).performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void homeGridOpensAppList() {
        com.pro.appal.suols.smarttools.MainActivity home =
                Robolectric.buildActivity(com.pro.appal.suols.smarttools.MainActivity.class).setup().get();
        // Tool 18 on the home grid opens this package's MainActivity.
        home.onToolClick(18);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comparatorsOrderByDateSizeAndCaseSensitiveName() {
        MainActivity a = start();
        // Going by the expected orders, the first long of each item is a size and the second a
        // date: alarm 5 and 1, Zoom 9 and 3, Bank 1 and 2. Date order, newest first, gives 3, 2,
        // 1, and the default order matches it. Size order, largest first, gives 9, 5, 1. Name
        // order compares case-sensitively, so upper-case B and Z sort before lower-case a.
        assertEquals("Zoom Bank alarm", order(a.new InstalledDateComparator()));
        assertEquals("Zoom Bank alarm", order(a.new DefaultOrderComparator()));
        assertEquals("Zoom alarm Bank", order(a.new SizeDescComparator()));
        assertEquals("Bank Zoom alarm", order(a.new NameAscComparator()));
        assertEquals("alarm Zoom Bank", order(a.new NameDescComparator()));
    }

    private String order(Comparator<AppItem> c) {
        List<AppItem> items = asList(new AppItem("alarm", "a", null, 0, null, 5L, 1L, false, null),
                new AppItem("Zoom", "z", null, 0, null, 9L, 3L, false, null),
                new AppItem("Bank", "b", null, 0, null, 1L, 2L, false, null));
        Collections.sort(items, c);
        return items.get(0).getLabel() + " " + items.get(1).getLabel() + " " + items.get(2).getLabel();
    }
}
