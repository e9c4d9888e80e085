package com.pro.appal.suols.smarttools.exitpage_new.callback;

/**
 * Told by AdsSyncThread, on its own thread, when it has rewritten the exit ads.
 */
public interface ExitPageCallback {
    void onAdsUpdated();
}
