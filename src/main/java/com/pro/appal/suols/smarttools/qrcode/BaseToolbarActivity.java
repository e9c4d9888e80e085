/*
 * Base activity whose toolbar home button finishes the current activity, while every other menu
 * item is passed on to the superclass.
 */
package com.pro.appal.suols.smarttools.qrcode;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseToolbarActivity extends AppCompatActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

}
