/*
 * Runs AdsSyncThread against a local AdsServer that serves files from a temporary folder. Each
 * test rewrites those files to set the list version, each ad's version, the exit numbers and the
 * icons. sync() runs one pass on the test thread and waits for the threads it starts. It then
 * reads back the cached exit list from the .Nexora folder in external storage.
 */
package com.pro.appal.suols.smarttools.exitpage_new;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.exitpage_new.model.AdEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import adsserver.AdsServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The merge rules of the sync, each run against the ads server stand-in over a folder of its own. */
@RunWith(RobolectricTestRunner.class)
public class AdsSyncThreadTest {

    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final File nexora = new File(Environment.getExternalStorageDirectory(), ".Nexora");
    private AdsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdsServer.start(serverFolder.getRoot());
        // The sync takes the server address from this preference and the two list URLs from
        // MainActivity's static fields, so both point at this server.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ads_server_url", server.url()).commit();
        MainActivity.allAppsUrl = server.url() + "all_ads.json";
        MainActivity.selectedAppsUrl = server.url() + "exit_ads.json";
        new File(serverFolder.getRoot(), "pngs").mkdir();
        // Each icon holds its own text, so a downloaded icon can be told apart by its contents.
        for (int i = 1; i <= 4; i++) {
            write("pngs/" + i + ".png", "icon " + i);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void write(String path, String content) throws Exception {
        Files.write(new File(serverFolder.getRoot(), path).toPath(), content.getBytes());
    }

    /** Serves ads 1..names.length, each ad at adVersion, in a list of this version, and these numbers. */
    private void serve(int version, int adVersion, String numbers, String... names) throws Exception {
        StringBuilder ads = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Ad i gets icon link and store id i + 1, so exit number n names the nth ad.
            ads.append(i == 0 ? "" : ",").append("{\"app_name\":\"").append(names[i]).append("\",\"app_icon_link\":\"")
                    .append(i + 1).append("\",\"app_play_store_link\":\"market://details?id=app").append(i + 1)
                    .append("\",\"version_number\":").append(adVersion).append("}");
        }
        // The exit file lists the chosen ad numbers as one comma-separated string.
        write("all_ads.json", "{\"version\":{\"number\":" + version + "},\"all_ads\":[" + ads + "]}");
        write("exit_ads.json", "{\"exit_ads\":{\"app_numbers\":\"" + numbers + "\"}}");
    }

    /** Runs one sync and waits for the files it writes on threads of their own. */
    private List<AdEntry> sync() throws Exception {
        // Threads alive before the run are recorded, so only the ones the sync starts are joined.
        HashSet<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // run() is called rather than start(), so the sync itself finishes on this thread before
        // its file-writing threads are joined.
        new AdsSyncThread(context, () -> { }).run();
        ExitActivityTest.joinNewThreads(before);
        // A second instance with no callback only reads and parses what the sync cached.
        AdsSyncThread cache = new AdsSyncThread(context, null);
        return cache.parseExitAds(cache.readExitAdsFile(0), 0);
    }

    private static String[] names(List<AdEntry> ads) {
        String[] names = new String[ads.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ads.get(i).getAppName();
        }
        return names;
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(nexora, name).toPath()));
    }

    @Test
    public void changedNumbersRewriteExitList() throws Exception {
        // The exit list follows the numbers in their order, while the list version stays 1: "3,1"
        // gives C then A, an added 4 brings D with its icon at apps/4.png, and a lone "2" leaves
        // only B and is written to scripts/vs_appsnumbers.txt.
        serve(1, 1, "1,2", "A", "B", "C", "D");
        assertArrayEquals(new String[]{"A", "B"}, names(sync()));
        serve(1, 1, "3,1", "A", "B", "C", "D");
        assertArrayEquals(new String[]{"C", "A"}, names(sync()));
        serve(1, 1, "3,1,4", "A", "B", "C", "D");
        List<AdEntry> longer = sync();
        assertArrayEquals(new String[]{"C", "A", "D"}, names(longer));
        assertEquals(new File(nexora, "apps/4.png").getAbsolutePath(), longer.get(2).getLocalIconPath());
        serve(1, 1, "2", "A", "B", "C", "D");
        assertArrayEquals(new String[]{"B"}, names(sync()));
        assertTrue(read("scripts/vs_appsnumbers.txt").contains("\"app_numbers\":\"2\""));
    }

    @Test
    public void onlyANewerListReplacesTheCachedOneAndItsNewerAdsGetNewIcons() throws Exception {
        serve(1, 1, "1", "A");
        sync();
        assertEquals("icon 1", read("apps/1.png"));

        // List version 2 is newer than the cached 1, so A2 replaces A and the changed icon 1 is
        // fetched again.
        serve(2, 2, "1", "A2");
        write("pngs/1.png", "icon 1 v2");
        assertArrayEquals(new String[]{"A2"}, names(sync()));
        assertTrue(read("scripts/vs_allapps.txt").contains("\"number\":2"));
        assertEquals("icon 1 v2", read("apps/1.png"));

        // The list version is still 2, so the newer ad version is ignored: the cache keeps A2 and
        // never gets A3.
        serve(2, 3, "1", "A3");
        assertArrayEquals(new String[]{"A2"}, names(sync()));
        assertFalse(read("scripts/vs_allapps.txt").contains("A3"));
    }

    @Test
    public void iconNamesStayInsideAppsFolder() throws Exception {
        // The exit number "../1" still gives a second entry, but with no local icon. Nothing is
        // written to .Nexora/1.png, even though the server has a 1.png at its root.
        serve(1, 1, "1,../1", "A");
        write("1.png", "outside");
        List<AdEntry> ads = sync();
        assertEquals(2, ads.size());
        assertEquals("icon 1", read("apps/1.png"));
        assertNull(ads.get(1).getLocalIconPath());
        assertFalse(new File(nexora, "1.png").exists());
    }
}
