/*
 * Places scannerView (a ZXingScannerView) in a centred square frame and receives its results
 * through handleResult. onCreate loads a banner ad, then waits for the content frame's first
 * layout before sizing it and adding the view. onResume registers this activity as the result
 * handler and calls scannerView.startCamera(), and onPause calls scannerView.stopCamera(), so these
 * calls follow the activity's visible lifetime. Each result's text goes to a custom toast and to
 * resultText, and two seconds later this activity is passed back to
 * scannerView.resumeCameraPreview.
 */
package com.pro.appal.suols.smarttools.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import com.google.zxing.Result;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.R;

public class SimpleScannerActivity extends BaseToolbarActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private TextView resultText;

    /**
     * Returns the shorter side, and width when both are equal; for example 1080 and 1920 give
     * 1080.
     */
    private int minDimension(int width, int height){
        int value;
        if (width>height)
        {
            value = height;
        }
        else if (width<height)
        {
            value = width;
        }
        else value=width;
        return value;
    }

    @Override
    public void handleResult(Result result) {

        View layout=getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastcustom));
        TextView texttoast=(TextView)layout.findViewById(R.id.texttoast);
        texttoast.setText(result.getText() + ", Format = " + result.getBarcodeFormat().toString());
       Toast toast=new Toast(getBaseContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // resultText keeps the latest result after the short toast has gone.
        resultText.setText(result.getText());

        // new Handler() binds to the calling thread's Looper, so handleResult must run on a thread that
        // has one, such as the main thread; the Runnable then runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(SimpleScannerActivity.this);
            }
        },2000);  // 2 seconds delay time

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_simple_scanner);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest req = new AdRequest.Builder().addTestDevice("CCF5F7392CE3BDC678B5D1B11D94BB3E").build();
        if (mAdView != null){mAdView.loadAd(req);}


        setTitle("SCANNER");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The actual results displayed here
        resultText = (TextView) findViewById(R.id.text);

        // The camera scanner view, added to the content frame once it is laid out
        scannerView = new ZXingScannerView(this);

        final ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //noinspection deprecation
                contentFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener was removed just above, so this body runs once; a second addView of
                // scannerView would throw because it would already have a parent.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;

                // Centred square as wide as the shorter screen side
                int size = minDimension(width,height);

                // The size comes from the display metrics, not from the frame's measured size, so
                // a 1080 by 1920 px screen gives a frame of 1080 by 1080 px, centred by the
                // gravity below.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                contentFrame.setLayoutParams(params);
                contentFrame.addView(scannerView);

            }
        });



    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, before scannerView.startCamera() is called, so this activity is the
        // handler whenever that call runs.
        scannerView.setResultHandler(this);
        scannerView.startCamera();

    }
}
