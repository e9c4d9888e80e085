/*
 * The alarm alert: shows the alarm's time and label and plays the sound AlarmAlertHelper readied
 * until Dismiss or Back closes the alert.
 */
package com.pro.appal.suols.smarttools.alarm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

public class AlarmAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lets the alert appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.alarm_alert);
        setTitle("Alarm");

        // The launching intent must carry an Alarm under "alarm", because its getters are called
        // right away.
        Alarm alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        ((TextView) findViewById(R.id.alarm_time)).setText(alarm.getTimeString());
        ((TextView) findViewById(R.id.alarm_label)).setText(alarm.getLabel());

        findViewById(R.id.alarm_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmAlertHelper.stop();
                finish();
            }
        });

        // A recreated alert, such as after rotation, has saved state. It does not start the sound
        // again, since that sound is already playing.
        if (savedInstanceState == null) {
            AlarmAlertHelper.play();
        }
    }

    @Override
    public void onBackPressed() {
        // The sound is stopped first, so closing with back also silences it, the same as Dismiss.
        AlarmAlertHelper.stop();
        super.onBackPressed();
    }
}
