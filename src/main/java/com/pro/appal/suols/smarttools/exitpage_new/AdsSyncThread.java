/*
 * Keeps an on-device cache of exit-page ads in step with a remote ad server, running once on its
 * own thread. It reads three JSON files from external storage: the full ad list, the exit-ad
 * selection and the selected ad numbers. When the device is online it fetches the server's full
 * list and number list. A newer server list replaces the local one. The exit ads are then merged,
 * grown, shrunk or rebuilt to follow the server numbers, downloading icons as needed. Results are
 * written back on short-lived writer threads, and the callback is told through `saveExitAdsFile`.
 */
package com.pro.appal.suols.smarttools.exitpage_new;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.pro.appal.suols.smarttools.MainActivity;
import com.pro.appal.suols.smarttools.exitpage_new.callback.ExitPageCallback;
import com.pro.appal.suols.smarttools.exitpage_new.model.AdEntry;
import com.pro.appal.suols.smarttools.exitpage_new.model.AppNumbers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single `start()` runs one sync pass. The `needsRefresh`, `appNumbersChanged` and `cachedAds`
 * fields carry state between the merge helpers during that pass.
 */
public class AdsSyncThread extends Thread {
    private Context context;
    /**
     * Every cached file and icon lives under external storage. Readers and writers use these same
     * paths, so a file written in one pass is what the next pass reads.
     */
    private String appNumbersFile = Environment.getExternalStorageDirectory() + "/.Nexora/scripts/vs_appsnumbers.txt";
    private String exitAdsFile = Environment.getExternalStorageDirectory() + "/.Nexora/scripts/vs_exitAds.txt";
    private String allAppsFile = Environment.getExternalStorageDirectory() + "/.Nexora/scripts/vs_allapps.txt";
    private String appsDirectory = Environment.getExternalStorageDirectory() + "/.Nexora/apps/";
    /**
     * These key names are shared by the parsers and by the writers on background threads, so the
     * saved files parse back with the same keys.
     */
    private String appNameKey = "app_name";
    private String playStoreLinkKey = "app_play_store_link";
    private String iconLinkKey = "app_icon_link";
    private String versionKey = "version_number";
    private String localIconPathKey = "local_path_for_app_icon";
    private String appNumbersKey = "app_numbers";
    /**
     * Icons are fetched from this base plus the icon file name; for example, number "12" becomes
     * "pngs/12.png" under the server URL.
     */
    private String iconBaseUrl;
    /**
     * Set by `updateAd` and by the rebuild branch of `applyServerChanges`. When it ends up true,
     * the exit-ads file is rewritten.
     */
    private boolean needsRefresh = false;
    /**
     * Set only when the server numbers differ from the local ones, or when no local selection
     * exists. It gates rewriting the numbers file.
     */
    private boolean appNumbersChanged = false;
    private ExitPageCallback listener;
    /**
     * Holds copies of the exit ads taken before merging. `updateAd` changes the live entries in
     * place, so version lookups need these unchanged copies.
     */
    private ArrayList<AdEntry> cachedAds = new ArrayList<>();
    /**
     * Stays null until `syncAds` sets it. Every icon name built by the merge code and the
     * server-side parse depends on it being set first.
     */
    private String imageSuffix;

    public AdsSyncThread(Context context, ExitPageCallback listener) {
        this.context = context;
        this.listener = listener;
        // The server base URL is read once, here, so a later change to it does not reach this
        // instance.
        this.iconBaseUrl = MainActivity.adsServerUrl(context) + "pngs/";
    }


    // Falls back to the first entry when no ad matches
    private int indexOfAdNamed(ArrayList<AdEntry> appsOld, String iconName) {
        // Matches on the stored icon link, not the app name. Callers pass names like "7.png",
        // which match both server entries (suffixed while parsing) and phone entries (saved
        // already suffixed). Callers index the result straight into the list, so that list must
        // not be empty.
        for (int i = 0; i < appsOld.size(); i++) {
            AdEntry entry = appsOld.get(i);
            if (entry.getIconLink().equals(iconName)) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Returns the absolute path of the saved icon. It returns "" for a null URL, and null when
     * offline or when any I/O step fails, including the directory check.
     */
    private String downloadImage(String urlString, String imageName, Context context) {
        HttpURLConnection myHttpUrlConnection = null;
        InputStream myInputStream = null;
        FileOutputStream myFileOutputStream = null;
        String localPathForAppIcon = null;
        try {
            if (isNetworkAvailable(context)) {
                if (urlString == null) {
                    localPathForAppIcon = "";
                } else {
                    // `imageName` comes from server-supplied numbers, so the resolved file is
                    // checked against the apps directory before any connection is opened.
                    File appsIconFile = new File(appsDirectory + imageName);
                    if (!isInsideAppsDirectory(appsIconFile)) {
                        throw new IOException("Icon path outside apps directory: " + imageName);
                    }
                    URL url = new URL(urlString);
                    myHttpUrlConnection = (HttpURLConnection) url.openConnection();
                    myInputStream = myHttpUrlConnection.getInputStream();
                    appsIconFile.getParentFile().mkdirs();
                    // An existing icon is deleted first, so a new version fully replaces the old
                    // file.
                    if (appsIconFile.exists()) {
                        appsIconFile.delete();
                    }
                    myFileOutputStream = new FileOutputStream(appsIconFile);
                    int size = 2048;
                    byte[] buffer = new byte[size];
                    int bufferLength = 0;
                    while ((bufferLength = myInputStream.read(buffer)) != -1) {
                        myFileOutputStream.write(buffer, 0, bufferLength);
                    }
                    myFileOutputStream.flush();
                    // Only reached after the whole body has been copied and flushed. A failure
                    // part-way leaves the returned path null.
                    localPathForAppIcon = appsIconFile.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close all streams
            if (myFileOutputStream != null) {
                try {
                    myFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myHttpUrlConnection != null) {
                try {
                    myHttpUrlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (myInputStream != null) {
                try {
                    myInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localPathForAppIcon;
    }


    /**
     * Both paths are made canonical, so `..` segments and links are resolved before the prefix
     * test. Appending the separator rejects the directory itself and any sibling whose name merely
     * starts with the same text, such as "apps2".
     */
    private boolean isInsideAppsDirectory(File file) throws IOException {
        String base = new File(appsDirectory).getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }

    /**
     * Reads the "exit_ads" array of the local exit file. A missing required key ends parsing with
     * the entries read so far still returned, unlike `parseAllAds`, which clears its list.
     */
    public ArrayList<AdEntry> parseExitAds(String AdsAsJson, int sortType) {
        ArrayList<AdEntry> exitAds = new ArrayList<>();
        try {
            JSONObject jSonObjectContainer = new JSONObject(AdsAsJson);
            if (jSonObjectContainer == JSONObject.NULL) {
                return exitAds;
            }
            JSONArray jSonArrayExitAds = jSonObjectContainer.getJSONArray("exit_ads");
            if (jSonArrayExitAds == null || jSonArrayExitAds.length() <= 0) {
                return exitAds;
            }
            for (int i = 0; i < jSonArrayExitAds.length(); i++) {
                JSONObject currentAd = jSonArrayExitAds.getJSONObject(i);
                if (currentAd == JSONObject.NULL) {
                    continue;
                }
                AdEntry appInfo = new AdEntry();
                appInfo.setAppName(currentAd.getString(appNameKey));
                appInfo.setIconLink(currentAd.getString(iconLinkKey));
                // The local icon path is optional per entry; a missing key is caught here, so that
                // entry is still kept.
                try {
                    String localiconPath = currentAd.getString(localIconPathKey);
                    if (localiconPath != null) {
                        appInfo.setLocalIconPath(localiconPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appInfo.setPlayStoreLink(currentAd.getString(playStoreLinkKey));
                // The version must be an integer field. It is later compared with the full-list
                // version to decide on a fresh icon download.
                appInfo.setVersion(currentAd.getInt(versionKey));
                exitAds.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exitAds;
    }

    /**
     * `from` picks how icon links are stored. Server entries get `imageSuffix` appended, while
     * phone entries were saved already suffixed, so both end up as "<number>.png".
     */
    private ArrayList<AdEntry> parseAllAds(String allAdsAsJson, String from) {
        ArrayList<AdEntry> allAds = new ArrayList<>();
        try {
            JSONObject jSonObjectContainer = new JSONObject(allAdsAsJson);
            if (jSonObjectContainer == JSONObject.NULL) {
                return allAds;
            }
            JSONArray jSonArrayAllAds = jSonObjectContainer.getJSONArray("all_ads");
            if (jSonArrayAllAds == null || jSonArrayAllAds.length() <= 0) {
                return allAds;
            }
            for (int i = 0; i < jSonArrayAllAds.length(); i++) {
                JSONObject currentAd = jSonArrayAllAds.getJSONObject(i);
                if (currentAd == JSONObject.NULL)
                    continue;
                AdEntry appInfo = new AdEntry();
                appInfo.setAppName(currentAd.getString(appNameKey));
                if(from.equalsIgnoreCase("fromServer")){
                    appInfo.setIconLink(currentAd.getString(iconLinkKey)+imageSuffix);
                }else{
                    appInfo.setIconLink(currentAd.getString(iconLinkKey));
                }
                appInfo.setPlayStoreLink(currentAd.getString(playStoreLinkKey));
                appInfo.setVersion(currentAd.getInt(versionKey));
                allAds.add(appInfo);
            }
        } catch (JSONException e) {
            // A list with a broken entry counts as no list, so it is never saved in part.
            allAds.clear();
            // Printed after the list is emptied, so callers see an empty result and
            // `saveAllAdsFile` skips writing.
            e.printStackTrace();
        }
        return allAds;
    }

    /**
     * Position i of the server numbers drives position i of `toChangeAds`, which must hold at
     * least as many entries as `serverAds`. Each slot is refreshed from the full-list entry whose
     * icon link is "<number>.png".
     */
    private ArrayList<AdEntry> mergeAds(ArrayList<AdEntry> oldAds, ArrayList<String> serverAds, ArrayList<AdEntry> toChangeAds, Context context, int phoneOrServer) {
        for (int i = 0; i < serverAds.size(); i++) {
            AdEntry changeAppInfo = toChangeAds.get(i);
            String iconName = serverAds.get(i) + imageSuffix;
            AdEntry oldAppInfo = oldAds.get(indexOfAdNamed(oldAds, iconName));
            updateAd(changeAppInfo, oldAppInfo, iconName, context, phoneOrServer);
        }
        return toChangeAds;
    }

    /**
     * A null or empty list writes nothing, so a failed parse never replaces a good file. Writing
     * happens on a separate thread, and the caller continues without waiting for it.
     */
    private void saveAllAdsFile(int serverAppVersionNumber, ArrayList<AdEntry> array) {
        if (array == null) {
            return;
        }
        if (array.size() <= 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject main = new JSONObject();
                JSONArray childAll_Apps = new JSONArray();
                String mainString = null;
                try {
                    for (int i = 0; i < array.size(); i++) {
                        AdEntry appInfo = array.get(i);
                        JSONObject childObjeto = new JSONObject();
                        childObjeto.put(appNameKey, appInfo.getAppName());
                        childObjeto.put(iconLinkKey, appInfo.getIconLink());
                        childObjeto.put(playStoreLinkKey, appInfo.getPlayStoreLink());
                        childObjeto.put(versionKey, appInfo.getVersion());
                        childAll_Apps.put(i, childObjeto);
                    }
                    JSONObject childObjetoVersion = new JSONObject();
                    // The version is stored as {"version":{"number":N}}, the shape
                    // `parseVersionNumber` reads on the next pass.
                    childObjetoVersion.put("number", serverAppVersionNumber);
                    main.put("version", childObjetoVersion);
                    main.put("all_ads", childAll_Apps);
                    mainString = main.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mainString != null) {
                    FileOutputStream myFileOutputStream = null;
                    try {
                        File allAdsFile = new File(AdsSyncThread.this.allAppsFile);
                        allAdsFile.getParentFile().mkdirs();
                        // The old file is deleted and then fully rewritten. A failure after
                        // deletion leaves no full-list file, and the next pass then starts from
                        // version 0.
                        if (allAdsFile.exists()) {
                            allAdsFile.delete();
                        }
                        myFileOutputStream = new FileOutputStream(allAdsFile);
                        myFileOutputStream.write(mainString.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (myFileOutputStream != null) {
                            try {
                                myFileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }


    /**
     * Local state is loaded first, then replaced or merged with server data only when a connection
     * is available. Offline, nothing is written and the listener is not called.
     */
    private void syncAds(Context context) {
        // Sync Apps
        String appNumbersInfoPhone = "";
        // These start empty, so a missing local file means the parse step is skipped and the
        // defaults stay: version 0, null numbers and empty lists.
        String allAdsInfoPhone = "";
        String exitAdsInfoPhone = "";
        AppNumbers appNumbers = null;
        String appNumbersInfoServer = "";
        String allAdsInfoServer = "";
        int phoneVersion = 0;
        int serverVersion = 0;
        ArrayList<AdEntry> allAds = new ArrayList<>();
        ArrayList<AdEntry> exitAds = new ArrayList<>();
        // Set before any parsing, because server-side parsing and every merge helper build icon
        // names with it.
        imageSuffix = ".png";
        appNumbersInfoPhone = readAppNumbersFile();
        allAdsInfoPhone = readAllAdsFile();
        exitAdsInfoPhone = readExitAdsFile(0);
        if (appNumbersInfoPhone.length() > 0) {
            appNumbers = parseAppNumbers(appNumbersInfoPhone, 0);
        }
        if (allAdsInfoPhone.length() > 0) {
            // A missing or unreadable version leaves 0, so any positive server version counts as
            // newer.
            phoneVersion = parseVersionNumber(allAdsInfoPhone);
            allAds = parseAllAds(allAdsInfoPhone, "fromPhone");
        }
        if (exitAdsInfoPhone.length() > 0) {
            exitAds = parseExitAds(exitAdsInfoPhone, 0);
        }
        if (isNetworkAvailable(context)) {
            try {
                // Both fetches return "" on failure; the length checks below then skip that
                // source.
                allAdsInfoServer = fetchServerAdsJson();
                appNumbersInfoServer = fetchServerAppNumbersJson();
                if (allAdsInfoServer.length() > 0) {
                    serverVersion = parseVersionNumber(allAdsInfoServer);
                    // The server list replaces the phone list only when strictly newer. For
                    // example, phone 3 and server 5 replaces and saves it; server 3 keeps the
                    // phone list.
                    if (serverVersion > phoneVersion) {
                        allAds.clear();
                        allAds = parseAllAds(allAdsInfoServer, "fromServer");
                        // The save runs in the background, while `allAds` continues to be read
                        // below as the lookup source.
                        saveAllAdsFile(serverVersion, allAds);
                    }
                }
                if (appNumbersInfoServer.length() > 0) {
                    AppNumbers server = parseServerAppNumbers(appNumbersInfoServer, 0);
                    // The argument order matters. The full ad list is the lookup source
                    // ("oldAds"), and the cached exit ads are the list that gets modified
                    // ("exitAds").
                    applyServerChanges(allAds, appNumbers, server, exitAds, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes one exit-ad slot in place from its full-list entry. If the icon is not on disk, it
     * is downloaded. If it is on disk but the full list has a higher version than the cached copy,
     * it is downloaded again. Otherwise the fields are copied only when the store link, name or
     * icon link differ. Only `phoneOrServer` 0 marks the result as needing a save.
     */
    private void updateAd(AdEntry changeAppInfo, AdEntry oldAppInfo, String iconName, Context context, int phoneOrServer) {
        // The check resolves appsDirectory + "/" + name, and the doubled separator collapses when
        // `File` normalizes the path, so it tests the same file `downloadImage` writes.
        if (!isImageDownloaded(iconName)) {
            try {
                // A failed download stores null or "" as the local path, but the other fields are
                // still copied and the slot is still marked for saving.
                changeAppInfo.setLocalIconPath(downloadImage(iconBaseUrl + iconName, iconName, context));
                changeAppInfo.setAppName(oldAppInfo.getAppName());
                changeAppInfo.setIconLink(iconName);
                changeAppInfo.setPlayStoreLink(oldAppInfo.getPlayStoreLink());
                changeAppInfo.setVersion(oldAppInfo.getVersion());
                if (phoneOrServer == 0)
                    needsRefresh = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A result of 0 means no cached copy carries this icon name. The redownload test then
            // fails, and control falls through to the field comparison. For example, a cached
            // version of 2 against a full-list version of 3 triggers a download.
            int appVersion = getVersionByName(iconName, cachedAds);
            // if this Ad exists locally we compare both versions
            if (appVersion != 0 && oldAppInfo.getVersion() > appVersion) {
                // Different version between local Ad and Server Ad so download icon, get iconPath and update Apps Lists and Save it
                try {
                    changeAppInfo.setLocalIconPath(downloadImage(iconBaseUrl + iconName, iconName, context));
                    changeAppInfo.setAppName(oldAppInfo.getAppName());
                    changeAppInfo.setIconLink(iconName);
                    changeAppInfo.setPlayStoreLink(oldAppInfo.getPlayStoreLink());
                    changeAppInfo.setVersion(oldAppInfo.getVersion());
                    if (phoneOrServer == 0)
                        needsRefresh = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!oldAppInfo.getPlayStoreLink().equals(changeAppInfo.getPlayStoreLink()) || !oldAppInfo.getAppName().equals(changeAppInfo.getAppName()) || !oldAppInfo.getIconLink().equals(changeAppInfo.getIconLink())) {
                // just update Apps Lists and Save it
                changeAppInfo.setAppName(oldAppInfo.getAppName());
                // The icon is already on disk, so the path is built directly rather than
                // downloaded.
                changeAppInfo.setLocalIconPath(appsDirectory + iconName);
                changeAppInfo.setIconLink(iconName);
                changeAppInfo.setPlayStoreLink(oldAppInfo.getPlayStoreLink());
                changeAppInfo.setVersion(oldAppInfo.getVersion());
                if (phoneOrServer == 0)
                    needsRefresh = true;
            }
        }
    }

    /**
     * Writes {"exit_ads":{"app_numbers":"..."}}, the same shape the two number parsers read. The
     * write runs on its own thread.
     */
    private void saveAppNumbersFile(AppNumbers array) {
        if (array == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject main = new JSONObject();
                String mainString = null;
                try {
                    JSONObject childObject = new JSONObject();
                    childObject.put(appNumbersKey, array.getNumbers());
                    main.put("exit_ads", childObject);
                    mainString = main.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mainString != null) {
                    FileOutputStream myFileOutputStream = null;
                    try {
                        File appsNumbers = new File(AdsSyncThread.this.appNumbersFile);
                        appsNumbers.getParentFile().mkdirs();
                        if (appsNumbers.exists()) {
                            appsNumbers.delete();
                        }
                        myFileOutputStream = new FileOutputStream(appsNumbers);
                        myFileOutputStream.write(mainString.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (myFileOutputStream != null) {
                            try {
                                myFileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Only mode 0 reaches the callback. Every call in this class passes 0, so the listener fires
     * once per exit-ads save attempt.
     */
    private void notifyListener(ExitPageCallback listener, int phoneOrServer) {
        if (phoneOrServer == 0) {
            listener.onAdsUpdated();
        }
    }

    /**
     * The local icon path is written too, because `parseExitAds` restores it on the next pass; the
     * full-list file does not carry it.
     */
    private void saveExitAdsFile(ArrayList<AdEntry> array) {
        try {
            if (array == null) {
                return;
            }
            if (array.size() <= 0) {
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject main = new JSONObject();
                    JSONArray childExit_Ads = new JSONArray();
                    String mainString = null;
                    try {
                        for (int i = 0; i < array.size(); i++) {
                            AdEntry appInfo = array.get(i);
                            JSONObject childObjeto = new JSONObject();
                            childObjeto.put(appNameKey, appInfo.getAppName());
                            childObjeto.put(iconLinkKey, appInfo.getIconLink());
                            childObjeto.put(playStoreLinkKey, appInfo.getPlayStoreLink());
                            childObjeto.put(localIconPathKey, appInfo.getLocalIconPath());
                            childObjeto.put(versionKey, appInfo.getVersion());
                            childExit_Ads.put(i, childObjeto);
                        }
                        main.put("exit_ads", childExit_Ads);
                        mainString = main.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mainString != null) {
                        FileOutputStream myFileOutputStream = null;
                        try {
                            File exitAdsFile = new File(AdsSyncThread.this.exitAdsFile);
                            exitAdsFile.getParentFile().mkdirs();
                            if (exitAdsFile.exists()) {
                                exitAdsFile.delete();
                            }
                            myFileOutputStream = new FileOutputStream(exitAdsFile);
                            myFileOutputStream.write(mainString.getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (myFileOutputStream != null) {
                                try {
                                    myFileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            });
            // The writer thread is only started here, so the listener below may run before the
            // file is on disk.
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in `finally`, the listener also runs when the list is null or empty
            // and nothing is written.
            notifyListener(listener, 0);
        }

    }

    /**
     * `oldAds` is only read, to find entries by icon name; `exitAds` is changed in place. With
     * local numbers and cached exit ads present, the exit list is merged against the server
     * numbers. When the local numbers are null or the exit list is empty, it is rebuilt from the
     * server numbers.
     */
    private void applyServerChanges(ArrayList<AdEntry> oldAds, AppNumbers oldAppNumbers,
                                    AppNumbers serverAppNumbers, ArrayList<AdEntry> exitAds, Context context) {
        if (oldAppNumbers != null && serverAppNumbers != null && exitAds.size() > 0) {
            ArrayList<AdEntry> changeAds = null;
            // The copies are taken before any merge helper changes the live entries.
            for (AdEntry entry : exitAds) {
                // remember the current exit ads for version lookups in updateAd
                cachedAds.add(entry.copy(entry));
            }
            // The numbers are compared as whole strings, so a reorder such as "4,7" becoming "7,4"
            // counts as changed even though the count is the same.
            if (!oldAppNumbers.getNumbers().equals(serverAppNumbers.getNumbers())) {
                appNumbersChanged = true;
                needsRefresh = true;

                String serverNumbersString = serverAppNumbers.getNumbers();
                // Each comma-separated token names one ad and becomes "<token>.png". For example,
                // "4,7,9" gives three icon names.
                ArrayList<String> serverAds = new ArrayList<String>(Arrays.asList(serverNumbersString.split(",")));


                String localNumbersString = oldAppNumbers.getNumbers();
                ArrayList<String> localAds = new ArrayList<String>(Arrays.asList(localNumbersString.split(",")));

                // The helper is chosen by count. With equal counts, slots are updated in place.
                // With more server numbers, for example 3 against 2, slots are added. With fewer,
                // surplus slots are dropped.
                if (serverAds.size() == localAds.size()) {
                    // change with changed places
                    changeAds = mergeAds(oldAds, serverAds, exitAds, context, 0);
                } else if (serverAds.size() > localAds.size()) {
                    // we add jsonObjet(s) to Apps lists
                    changeAds = mergeAdsByIndex(oldAds, serverAds, exitAds, context, 0);
                } else {
                    // we remove jsonObjet(s) from Apps lists
                    changeAds = pruneAds(oldAds, serverAds, exitAds, context, 0);
                }
            } else {
                // we change apps with new Version
                String serverNumbersString = serverAppNumbers.getNumbers();
                // With unchanged numbers, only version or field changes inside `updateAd` can set
                // `needsRefresh`, and the numbers file is not rewritten.
                changeAds = mergeAds(oldAds, new ArrayList<String>(Arrays.asList(serverNumbersString.split(","))), exitAds, context, 0);
            }
            if (needsRefresh) {
                saveExitAdsFile(changeAds);
            }
            if (appNumbersChanged) {
                saveAppNumbersFile(serverAppNumbers);
            }
            // Cleared so the next call starts without stale copies.
            cachedAds.clear();
        } else if (oldAppNumbers == null || exitAds.size() == 0) {
            // Any leftover entries are discarded and the list is rebuilt in server order. Both
            // flags are forced true, so the exit-ads file and the numbers file are always written
            // in this branch.
            exitAds.clear();
            needsRefresh = true;
            appNumbersChanged = true;
            AppNumbers nAppNumbers = new AppNumbers();
            String numbersString = serverAppNumbers.getNumbers();
            nAppNumbers.setNumbers(numbersString);
            ArrayList<String> numbersList = new ArrayList<String>(Arrays.asList(numbersString.split(",")));
            for (int i = 0; i < numbersList.size(); i++) {
                try {
                    String iconName = numbersList.get(i) + imageSuffix;
                    AdEntry appInfoNew = new AdEntry();
                    // Falls back to the first full-list entry when no icon link matches, so an
                    // unknown number is shown with that entry's name and link.
                    AdEntry oldAppInfo = oldAds.get(indexOfAdNamed(oldAds, iconName));
                    // Unlike `updateAd`, this branch downloads every icon, even one already on
                    // disk.
                    appInfoNew.setLocalIconPath(downloadImage(iconBaseUrl + iconName, iconName, context));
                    appInfoNew.setAppName(oldAppInfo.getAppName());
                    appInfoNew.setIconLink(iconName);
                    appInfoNew.setPlayStoreLink(oldAppInfo.getPlayStoreLink());
                    appInfoNew.setVersion(oldAppInfo.getVersion());
                    exitAds.add(appInfoNew);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (needsRefresh) {
                saveExitAdsFile(exitAds);
            }
            if (appNumbersChanged) {
                saveAppNumbersFile(serverAppNumbers);
            }

        }
    }

    /**
     * Reads {"version":{"number":N}} and returns 0 on any parse failure or missing field, which
     * callers treat as "oldest".
     */
    private int parseVersionNumber(String allAdsAsJsonString) {
        int serverAppsVersion = 0;
        try {
            JSONObject jSonObjectContainer = new JSONObject(allAdsAsJsonString);
            if (jSonObjectContainer != JSONObject.NULL) {
                JSONObject jSonObjectVersion = jSonObjectContainer.getJSONObject("version");
                serverAppsVersion = jSonObjectVersion.getInt("number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverAppsVersion;
    }

    /**
     * On failure the returned object keeps whatever default `AppNumbers` starts with, rather than
     * null. This lets `applyServerChanges` treat it as an existing selection.
     */
    private AppNumbers parseAppNumbers(String appNumbersInfo, int sortType) {
        AppNumbers numbers = new AppNumbers();
        try {
            JSONObject jSonObjectContainer = new JSONObject(appNumbersInfo);
            if (jSonObjectContainer == JSONObject.NULL) {
                return numbers;
            }
            JSONObject jSonObjectExitAds = jSonObjectContainer.getJSONObject("exit_ads");
            if (jSonObjectExitAds == JSONObject.NULL) {
                return numbers;
            }
            numbers.setNumbers(jSonObjectExitAds.getString(appNumbersKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return numbers;
    }

    /**
     * Walks the longer server list. Existing slots are reused by position and updated through
     * `updateAd`, and each position past the end gets a new entry appended. For example, 2 slots
     * and numbers "4,7,9" update slots 0 and 1 and append a slot for "9.png".
     */
    private ArrayList<AdEntry> mergeAdsByIndex(ArrayList<AdEntry> oldApps, ArrayList<String> serverNumbers,
                                               ArrayList<AdEntry> exitAds, Context context, int phoneOrServer) {
        for (int i = 0; i < serverNumbers.size(); i++) {
            AdEntry changeAppInfo;
            if (i < exitAds.size()) {
                changeAppInfo = exitAds.get(i);
            } else {
                changeAppInfo = new AdEntry();
                exitAds.add(changeAppInfo);
            }
            String iconName = serverNumbers.get(i) + imageSuffix;
            AdEntry oldAppInfo = oldApps.get(indexOfAdNamed(oldApps, iconName));
            updateAd(changeAppInfo, oldAppInfo, iconName, context, phoneOrServer);
        }
        return exitAds;
    }


    /**
     * Only a present and connected active network counts; no request is made to confirm
     * reachability.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same parsing as `parseAppNumbers`, applied to the server text. A failure yields an object
     * whose numbers were never set.
     */
    private AppNumbers parseServerAppNumbers(String appNumbersInfoServer, int sortType) {
        AppNumbers serverNumbers = new AppNumbers();
        try {
            JSONObject jSonObjectExitAds;
            JSONObject jSonObjectContainer = new JSONObject(appNumbersInfoServer);
            if (jSonObjectContainer == JSONObject.NULL) {
                return serverNumbers;
            }
            jSonObjectExitAds = jSonObjectContainer.getJSONObject("exit_ads");
            if (jSonObjectExitAds == JSONObject.NULL) {
                return serverNumbers;
            }
            String numbers = jSonObjectExitAds.getString(appNumbersKey);
            serverNumbers.setNumbers(numbers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverNumbers;
    }

    private String fetchServerAdsJson() {
        HttpURLConnection myHttpUrlConnection = null;
        InputStream myInputStream = null;
        BufferedReader myReader = null;
        StringBuilder sbu = new StringBuilder();
        try {
            // Lines are joined without separators. This is harmless for JSON, where line breaks
            // are only whitespace.
            URL url = new URL(MainActivity.allAppsUrl);
            myHttpUrlConnection = (HttpURLConnection) url.openConnection();
            myInputStream = new BufferedInputStream(myHttpUrlConnection.getInputStream());
            myReader = new BufferedReader(new InputStreamReader(myInputStream));

            String line;
            while ((line = myReader.readLine()) != null) {
                sbu.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Partial text is discarded, so callers get either the full body or "", and never half
            // a document.
            if (sbu.length() > 0) {
                sbu.delete(0, sbu.length());
            }

        } finally {
            // Close all streams
            if (myHttpUrlConnection != null) {
                myHttpUrlConnection.disconnect();
            }
            if (myInputStream != null) {
                try {
                    myInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myReader != null) {
                try {
                    myReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sbu.toString();
    }

    /**
     * Entries up to the server count are updated by position, and every entry beyond it is
     * removed. The `i--` after each removal keeps the loop on the same index. For example, 4
     * entries and 2 numbers: at i = 2 the list drops to 3 and i steps back, then at i = 2 again
     * the list drops to 2 and the loop ends.
     */
    private ArrayList<AdEntry> pruneAds(ArrayList<AdEntry> oldAds, ArrayList<String> serverAds, ArrayList<AdEntry> changeAds, Context context, int phoneOrServer) {
        for (int i = 0; i < changeAds.size(); i++) {
            if (i < serverAds.size()) {
                AdEntry changeAppInfo = changeAds.get(i);
                String iconName = serverAds.get(i) + imageSuffix;
                AdEntry oldAppInfo = oldAds.get(indexOfAdNamed(oldAds, iconName));
                updateAd(changeAppInfo, oldAppInfo, iconName, context, phoneOrServer);
            } else {
                changeAds.remove(i);
                i--;
            }
        }
        return changeAds;
    }

    /**
     * Fetches the selected-number JSON the same way `fetchServerAdsJson` fetches the full list. It
     * returns "" on any I/O failure so `syncAds` skips the number merge.
     */
    private String fetchServerAppNumbersJson() {
        HttpURLConnection myHttpUrlConnection = null;
        InputStream myInputStream = null;
        BufferedReader myReader = null;
        StringBuilder sbu = new StringBuilder();
        try {
            URL url = new URL(MainActivity.selectedAppsUrl);
            myHttpUrlConnection = (HttpURLConnection) url.openConnection();
            myInputStream = new BufferedInputStream(myHttpUrlConnection.getInputStream());
            myReader = new BufferedReader(new InputStreamReader(myInputStream));

            String line;
            while ((line = myReader.readLine()) != null) {
                sbu.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (sbu.length() > 0) {
                sbu.delete(0, sbu.length());
            }

        } finally {
            // Close all streams
            if (myHttpUrlConnection != null) {
                myHttpUrlConnection.disconnect();
            }
            if (myInputStream != null) {
                try {
                    myInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myReader != null) {
                try {
                    myReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sbu.toString();
    }

    /**
     * Exceptions are caught and printed, so a failed sync ends the thread without reaching the
     * thread's uncaught-exception handler.
     */
    @Override
    public void run() {
        try {
            syncAds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the version of the first entry whose icon link equals the given name, or 0 when none
     * matches. `updateAd` reads 0 as "no cached version".
     */
    public int getVersionByName(String appNameWithExtension, ArrayList<AdEntry> cachedAds) {
        int val = 0;
        for (int i = 0; i < cachedAds.size(); i++) {
            AdEntry entry = cachedAds.get(i);
            if (appNameWithExtension.equals(entry.getIconLink())) {
                val = entry.getVersion();
                break;
            }
        }
        return val;
    }

    /**
     * Returns the file's lines joined without separators. It returns "" when the file is missing
     * or a read fails, which callers treat as no local data.
     */
    public String readAllAdsFile() {
        StringBuilder buffer = new StringBuilder();
        File myAllAds = new File(allAppsFile);
        if (myAllAds.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(myAllAds));
                String myString = "";
                while ((myString = reader.readLine()) != null) {
                    buffer.append(myString);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            } finally {
                // Close all streams
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return buffer.toString();
    }

    /**
     * Only `sortType` 0 selects the exit-ads file; any other value returns "" without reading.
     */
    public String readExitAdsFile(int sortType) {
        StringBuilder buffer = new StringBuilder();
        File myExitAds = null;
        if (sortType == 0) {
            myExitAds = new File(exitAdsFile);
        }
        if (myExitAds != null && myExitAds.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(myExitAds));
                String myString = "";
                while ((myString = reader.readLine()) != null) {
                    buffer.append(myString);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            } finally {
                // Close all streams
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return buffer.toString();
    }

    /**
     * Only checks that the file exists; an empty or partly written icon still counts as
     * downloaded.
     */
    public boolean isImageDownloaded(String iconName) {
        String imagePath = appsDirectory + "/" + iconName;
        File myFile = new File(imagePath);
        if (myFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the saved selection the same way as the other readers, with "" on a missing file or a
     * read error. In that case `syncAds` leaves the local numbers null, and the exit list is
     * rebuilt.
     */
    public String readAppNumbersFile() {
        StringBuilder buffer = new StringBuilder();
        File myAppNumbers = new File(appNumbersFile);
        if (myAppNumbers.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(myAppNumbers));
                String myString = "";
                while ((myString = reader.readLine()) != null) {
                    buffer.append(myString);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            } finally {
                // Close all streams
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return buffer.toString();
    }


}
