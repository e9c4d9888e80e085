/*
 * Checks the exit page fed by the ads sync that the home screen starts. startHome() points the
 * sync at a server, builds MainActivity and waits for the threads it spawned. After that the cache
 * under .Nexora can be checked, and a back press opens ExitActivity for a result. The page shows
 * the cached ads in a grid and hides its loading whorl once ads exist. An ad click opens its store
 * page, and the page's buttons decide through the result whether home finishes.
 */
package com.pro.appal.suols.smarttools.exitpage_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.loading.LoadingDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import adsserver.AdsServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private final File nexora = new File(Environment.getExternalStorageDirectory(), ".Nexora");
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the home against this ads server and waits for its sync and the files it writes. */
    static MainActivity startHome(String adsServerUrl) throws Exception {
        // commit() writes the address synchronously, so it is there when the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ads_server_url", adsServerUrl).commit();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        joinNewThreads(before);
        return home;
    }

    static void joinNewThreads(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined, each for at most 10 s,
            // so threads with other names started meanwhile are not waited on.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
    }

    private static String[] sorted(String[] names) {
        // Sorts in place, since File.list() gives no fixed order.
        Arrays.sort(names);
        return names;
    }

    private ShadowActivity.IntentForResult pressBack(MainActivity home) {
        home.onBackPressed();
        // The returned intent is reused both to build the page and to hand its result back to
        // home.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    @Test
    public void syncFillsCacheAndBackShowsItsAds() throws Exception {
        // Serves files from a path relative to the working directory; after the sync, three script
        // files and three icons must exist.
        server = AdsServer.start(new File("stubs/adsserver/files"));
        MainActivity home = startHome(server.url());
        for (String name : new String[]{"vs_allapps.txt", "vs_appsnumbers.txt", "vs_exitAds.txt"}) {
            assertTrue(name, new File(nexora, "scripts/" + name).isFile());
        }
        assertArrayEquals(new String[]{"1.png", "2.png", "3.png"}, sorted(new File(nexora, "apps").list()));

        ShadowActivity.IntentForResult opened = pressBack(home);
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, opened.intent).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.exit_ads);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second ad; its icon view must hold a drawable.
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Pixel Paint", ((TextView) item.findViewById(R.id.exit_ad_name)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.exit_ad_icon)).getDrawable());
        assertEquals(View.GONE, page.findViewById(R.id.exit_loading).getVisibility());

        // A click on an ad starts an ACTION_VIEW intent for its store page.
        grid.performItemClick(item, 1, 1);
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pixelpaint", store.getDataString());

        // Cancel finishes the page, and feeding its result code back leaves home running.
        page.findViewById(R.id.exit_cancel).performClick();
        assertTrue(page.isFinishing());
        shadowOf(home).receiveResult(opened.intent, shadowOf(page).getResultCode(), null);
        assertFalse(home.isFinishing());
    }

    @Test
    public void noServerWritesNothingShowsWhorlAndExits() throws Exception {
        // Nothing listens at this address, so the sync fails and creates no .Nexora folder.
        MainActivity home = startHome("http://127.0.0.1:1/");
        assertFalse(nexora.exists());

        ShadowActivity.IntentForResult opened = pressBack(home);
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, opened.intent).setup().get();
        // With no cache the grid is empty, and the loading whorl stays visible with a
        // LoadingDrawable.
        assertEquals(0, ((GridView) page.findViewById(R.id.exit_ads)).getAdapter().getCount());
        ImageView whorl = (ImageView) page.findViewById(R.id.exit_loading);
        assertEquals(View.VISIBLE, whorl.getVisibility());
        assertTrue(whorl.getDrawable() instanceof LoadingDrawable);

        // Exit finishes the page with RESULT_OK, and home finishes when it receives that result.
        page.findViewById(R.id.exit_exit).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void syncEndingWhilePageIsShownRefreshesIt() throws Exception {
        // The page opens before any sync has run, so its grid starts empty.
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.exit_ads);
        assertEquals(0, grid.getAdapter().getCount());

        server = AdsServer.start(new File("stubs/adsserver/files"));
        startHome(server.url());
        // The end of the sync reaches the open page through the main looper; after the looper is
        // drained, the grid holds the 3 ads and the whorl is gone.
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.exit_loading).getVisibility());
    }
}
