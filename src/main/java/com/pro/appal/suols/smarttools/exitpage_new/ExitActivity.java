/*
 * Shows the cached exit ads in a grid, with a whorl animation in their place while the cache holds
 * none. showAds rereads and parses the cache through AdsSyncThread's helpers and switches between
 * the grid and the whorl. The static shown field lets MainActivity's refreshShown reach the open
 * page when the sync reports new ads. onAdsUpdated then repeats showAds on the UI thread. Tapping
 * an ad opens its store link. Exit sets RESULT_OK before finishing, and Cancel just finishes.
 */
package com.pro.appal.suols.smarttools.exitpage_new;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.exitpage_new.callback.ExitPageCallback;
import com.pro.appal.suols.smarttools.exitpage_new.model.AdEntry;
import com.pro.appal.suols.smarttools.loading.LoadingDrawable;
import com.pro.appal.suols.smarttools.loading.WhorlLoadingRenderer;

import java.util.ArrayList;

/**
 * The exit page, opened by back on the home: the exit ads AdsSyncThread cached, each an icon and a
 * name that opens its play store link, or the whorl while there are none yet. Exit answers
 * RESULT_OK, on which the home finishes too; Cancel only closes this page.
 */
public class ExitActivity extends AppCompatActivity implements ExitPageCallback {

    /**
     * The page on screen, refreshed when the home hears from AdsSyncThread.
     */
    private static ExitActivity shown;

    /**
     * This backs the grid adapter. showAds clears it and refills it in place, so the adapter keeps
     * the same list.
     */
    private final ArrayList<AdEntry> exitAds = new ArrayList<>();
    private GridView adsGrid;
    private ImageView loadingView;
    private LoadingDrawable loadingDrawable;

    private final BaseAdapter adsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return exitAds.size();
        }

        @Override
        public Object getItem(int position) {
            return exitAds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is, and only a fresh one is inflated.
                convertView = getLayoutInflater().inflate(R.layout.exit_ad_item, parent, false);
            }
            AdEntry entry = exitAds.get(position);
            ((ImageView) convertView.findViewById(R.id.exit_ad_icon)).setImageBitmap(BitmapFactory.decodeFile(entry.getLocalIconPath()));
            ((TextView) convertView.findViewById(R.id.exit_ad_name)).setText(entry.getAppName());
            return convertView;
        }
    };

    public static void refreshShown() {
        // The field is copied first, so a page that clears shown after the check still gets the
        // call through the local reference.
        ExitActivity page = shown;
        if (page != null) {
            page.onAdsUpdated();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        setTitle("Exit");

        adsGrid = (GridView) findViewById(R.id.exit_ads);
        loadingView = (ImageView) findViewById(R.id.exit_loading);
        loadingDrawable = new LoadingDrawable(new WhorlLoadingRenderer.Builder(this).build());
        loadingView.setImageDrawable(loadingDrawable);

        adsGrid.setAdapter(adsAdapter);
        adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into exitAds, the same list the adapter
                // shows.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(exitAds.get(position).getPlayStoreLink())));
            }
        });
        findViewById(R.id.exit_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity's onActivityResult finishes the home on this result for request
                // code 1.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // shown is set before the first showAds, so any refresh from here on reaches this page.
        shown = this;
        showAds();
    }

    @Override
    protected void onDestroy() {
        // shown is cleared only if it still refers to this page, so a newer page's registration is
        // kept.
        if (shown == this) {
            shown = null;
        }
        loadingDrawable.stop();
        super.onDestroy();
    }

    @Override
    public void onAdsUpdated() {
        // This posts to the UI thread, so the callback may come from any thread while the grid and
        // views are changed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAds();
            }
        });
    }

    private void showAds() {
        // The thread object is only used to read and parse its cache. It is never started.
        AdsSyncThread cache = new AdsSyncThread(this, this);
        String exitAdsJson = cache.readExitAdsFile(0);
        exitAds.clear();
        // An empty read leaves the list empty, which brings up the whorl below.
        if (exitAdsJson.length() > 0) {
            exitAds.addAll(cache.parseExitAds(exitAdsJson, 0));
        }
        adsAdapter.notifyDataSetChanged();
        // With no ads the whorl spins, visible, until a later refresh fills the list.
        if (exitAds.size() > 0) {
            loadingDrawable.stop();
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingDrawable.start();
        }
    }
}
