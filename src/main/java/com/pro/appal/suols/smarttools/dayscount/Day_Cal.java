/*
 * Lets the user pick a start date and an end date in two date-picker dialogs, and shows the span
 * between them in several units when the calculate button is pressed. Each picker's listener
 * writes its date into its own Calendar and label. It also writes the date into the shared
 * selected year, month and day, so a picker built later opens on the last date chosen in either
 * one. The calculate handler only reads the two Calendars, so it can run before, between or after
 * the picks.
 */
package com.pro.appal.suols.smarttools.dayscount;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pro.appal.suols.smarttools.R;

import java.util.Calendar;

public class Day_Cal extends AppCompatActivity {
TextView startDateText,endDateText,yearsText,monthsText,weeksText,daysText,hoursText,minutesText,secondsText,millisecondsText;
    Button startDateButton,endDateButton,calculateButton;
/**
 * Both calendars start at the current instant. A date pick changes only their year, month and day
 * fields, so the time of day taken here stays in each one and mostly cancels out in the
 * difference.
 */
Calendar startCalendar,endCalendar;
    /**
     * These hold the starting date for the pickers, and after that the last date picked in either
     * one. The month is zero-based as in Calendar, so 6 is July.
     */
    private int selectedYear =1970;
    private int selectedMonth=6;
    private int selectedDay=15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day__cal);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CCCFFF8D69DD3B6BDBC7FB0AF4C8BE96")
                .build();
        if(mAdView!=null){
            mAdView.loadAd(adRequest);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Days Count");
        startDateButton = (Button)findViewById(R.id.date1);
        endDateButton=(Button)findViewById(R.id.date2);
        calculateButton=(Button)findViewById(R.id.calculate);
        startDateText=(TextView)findViewById(R.id.datet1);
        endDateText= (TextView)findViewById(R.id.datet2);
        yearsText=(TextView)findViewById(R.id.years);
        monthsText=(TextView)findViewById(R.id.months);
        weeksText=(TextView)findViewById(R.id.weeks);
        daysText=(TextView)findViewById(R.id.days);
        hoursText=(TextView)findViewById(R.id.hours);
        minutesText=(TextView)findViewById(R.id.minuts);
        secondsText=(TextView)findViewById(R.id.seconds);
        millisecondsText=(TextView)findViewById(R.id.milliseconds);

        startCalendar= Calendar.getInstance();
        endCalendar=Calendar.getInstance();

        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 maps to the start-date picker in onCreateDialog. The Activity builds the
                // dialog for each id once and reuses it on later calls.
                showDialog(0);
            }
        });
        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
       calculateButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               long start= startCalendar.getTimeInMillis();
               long end=endCalendar.getTimeInMillis();
               // This is negative when the end date is before the start. The integer divisions
               // below truncate toward zero, so every unit is then negative or zero.
               long diff= end-start;
               long secondInMillis =1000;
               long minuteInMillis = secondInMillis *60;
               long hourInMillis = minuteInMillis *60;
               long dayInMillis =hourInMillis *24;

               // Each unit is divided from the full difference, not from the remainder of a larger
               // unit. For example, 90,000,000 ms gives 90000 seconds, 1500 minutes, 25 hours and
               // 1 day.
               long seconds = diff/secondInMillis;
               long minutes= diff/minuteInMillis;
               long hours= diff/hourInMillis;
               long days=diff/dayInMillis;
               // Weeks, months and years are approximated from whole days
               long weeks=days/7;
               // A month counts as 30 days and a year as 12 such months. For example, 400 days
               // gives 57 weeks, 13 months and 1 year.
               long months=days/30;
               long years=months/12;

             String dayStr= Long.toString(days);
              String hourStr = Long.toString(hours);
              String minuteStr =Long.toString(minutes);
              String secondStr= Long.toString(seconds);
              String weekStr= Long.toString(weeks);
              String monthStr= Long.toString(months);
              String yearStr=Long.toString(years);
              String milliStr=Long.toString(diff);

               daysText.setText("Days     -> "+dayStr);
               hoursText.setText("Hours    -> "+hourStr);
               minutesText.setText("Minuts   -> "+minuteStr);
               secondsText.setText("Seconds  -> "+secondStr);
               weeksText.setText("Weeks   -> "+weekStr);
               monthsText.setText("Months  -> "+monthStr);
               yearsText.setText("Years   -> "+yearStr);
               millisecondsText.setText("Milliseconds -> "+milliStr);

           }
       });


    }
    @Override
    protected Dialog onCreateDialog(int id){
        Dialog returnedDialog =null;
        // Any id other than 0 or 1 returns null.
        switch (id){
            case 0:
                returnedDialog=new DatePickerDialog(this,startDateListener,selectedYear, selectedMonth,selectedDay);
                break;
            case 1:
                returnedDialog=new DatePickerDialog(this,endDateListener,selectedYear,selectedMonth,selectedDay);
        }
        return returnedDialog;
    }
    private DatePickerDialog.OnDateSetListener startDateListener= new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int theYear, int monthOfYear, int dayOfMonth) {
            // Writing the shared fields makes the other picker open on this date, if it has not
            // been built yet.
            selectedYear=theYear;
            selectedMonth=monthOfYear;
            selectedDay=dayOfMonth;
            startCalendar.set(selectedYear,selectedMonth,selectedDay);
            // The label shows day:month:year with the zero-based month raised by one, so 15 July
            // 1970 reads 15:7:1970.
            startDateText.setText(dayOfMonth+":"+(selectedMonth+1)+":"+selectedYear);
        }
    };
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int theYear, int monthOfYear, int dayOfMonth) {
            selectedYear = theYear;
            selectedMonth= monthOfYear;
            selectedDay=dayOfMonth;
            endCalendar.set(selectedYear,selectedMonth, selectedDay);
            endDateText.setText(dayOfMonth+":"+(selectedMonth+1)+":"+selectedYear);
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_day__cal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The home (up) button in the action bar goes back in the same way as the back key.
        if (id == android.R.id.home){
            onBackPressed();
           return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
