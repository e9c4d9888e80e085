/*
 * Shows one image, read from a file path passed in the launching intent, and offers two actions:
 * setting it as the background of the SunsetClock live wallpaper, or sending it to another app. To
 * set the wallpaper, the path is stored in the default shared preferences, which SunsetClock's
 * engine reads when it is created, and then the system live-wallpaper screen is opened. To share,
 * buildShareUri turns the same path into a content or file Uri.
 */
package com.pro.appal.suols.smarttools;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    /**
     * Absolute file path from the image_path extra; both buttons and buildShareUri read it.
     */
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mirror");

        ImageView imageView = (ImageView) findViewById(R.id.image);
        TextView setWallpaper = (TextView) findViewById(R.id.set_wall);
        TextView shareImage = (TextView) findViewById(R.id.share);

        // getExtras() must be non-null, so callers have to start this activity with the image_path
        // extra.
        imagePath = getIntent().getExtras().getString("image_path");
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);

        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePath != null) {
                    // The path is saved under the key SunsetClock reads, and fromWallpaper set to
                    // false makes its engine decode this file instead of a bundled background.
                    SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).edit();
                    prefEditor.putString(ToolData.backgroundPrefKey, imagePath);
                    prefEditor.putBoolean("fromWallpaper", false);
                    prefEditor.apply();

                    Intent intent = new Intent();
                    // From API 16 the intent opens the preview for SunsetClock directly. Older
                    // versions have only the generic chooser, so a custom toast is shown alongside
                    // it.
                    if (Build.VERSION.SDK_INT > 15) {
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        String packageName = SunsetClock.class.getPackage().getName();
                        String className = SunsetClock.class.getCanonicalName();
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
                    } else {
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));

                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();

                    }
                    startActivityForResult(intent, 0);

                }


            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // buildShareUri returns null when the file no longer exists: nothing is sent then.
                Uri bmpUri = buildShareUri();
                if (bmpUri == null) {
                    Toast.makeText(ShareActivity.this, "The image is no longer there", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(share, "Send Image via"));

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar acts like the back button.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private Uri buildShareUri() {
        Uri bmpUri = null;
        File file = new File(imagePath);
        if (file != null && file.exists()) {
            if (Build.VERSION.SDK_INT > 22) {
                bmpUri = FileProvider.getUriForFile(this, getString(R.string.provider), file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        }
        return bmpUri;
    }
}
