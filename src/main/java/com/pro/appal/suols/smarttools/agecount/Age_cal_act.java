/*
 * Lets the user pick a birth date in a date picker dialog and, once confirmed, shows the age split
 * into years, months and days. Today's date is read through AgeCalculator when the activity is
 * created. Each picked date is handed to that same AgeCalculator instance, and the confirm tap
 * runs the computation and reveals the result panel. A banner ad is loaded when its view exists,
 * and the action bar's home button acts as back.
 */
package com.pro.appal.suols.smarttools.agecount;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.R;

/**
 * The activity is also the click listener for the button that opens the date picker dialog.
 */
public class Age_cal_act extends AppCompatActivity implements View.OnClickListener{

	/** Define instance variables for various components in layout */
	private TextView dateText, yearsText, monthsText, daysText;
	/**
	 * Seed values for the date picker dialog; after each pick they hold the chosen date, with the
	 * month zero-based as DatePicker delivers it.
	 */
	private int selectedYear = 2015;
	private int selectedMonth = 06;
	private int selectedDay = 15; 

	
	/** Helper class to perform computations of age */
	private AgeCalculator calculator = null;
	/**
	 * Result panel, made visible only after a confirm with a date already chosen.
	 */
	RelativeLayout relativeLayout;

	/** Listener that stores and shows the date picked in the calendar dialog */
	private android.app.DatePickerDialog.OnDateSetListener dateSetListener =
			new android.app.DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					selectedYear = year;
					selectedMonth = monthOfYear;
					selectedDay = dayOfMonth;
					// The month is passed zero-based; AgeCalculator adds one itself so it lines up
					// with its one-based current month.
					calculator.setBirthDate(selectedYear, selectedMonth,
							selectedDay);
					// Shown as day / month / year with the month made one-based; the confirm
					// handler treats this text being non-empty as the sign that a date was chosen.
					dateText
					.setText(dayOfMonth + " / " + (selectedMonth + 1) + " / "
							+ selectedYear);

				}
			};

			/** Compute age and display values in respective textboxes */
			private void displayAge() {
				// These three steps must run in this order, because computeMonths may take a year
				// off and computeDays may take a month or a year off the values the earlier steps
				// set.
				calculator.computeYears();
				calculator.computeMonths();
				calculator.computeDays();
				yearsText.setText("Years   " + "(" + calculator.getYears() + ")");
				monthsText.setText("Months  " + "(" + calculator.getMonths() + ")");
				daysText.setText("Days   " + "(" + calculator.getDays() + ")");
			}
			/**
			 * Shows msg in a custom toast layout; any length other than exactly "short" gives a
			 * long toast.
			 */
			public void showToast(final Context context, final String msg, final String length){
		        // Inflate the Layout
		        LayoutInflater inflater =getLayoutInflater();

		        View layout = inflater.inflate(R.layout.toast_layout,
		                (ViewGroup) findViewById(R.id.toastcustom));

		        TextView text = (TextView) layout.findViewById(R.id.texttoast);
		        text.setText(msg);

		        Toast toast = new Toast(context);
		        toast.setView(layout);
		        if (length.equals("short")){
		            toast.setDuration(Toast.LENGTH_SHORT);
		        }
		        else{
		            toast.setDuration(Toast.LENGTH_LONG);
		        }
		        toast.show();
		    }

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_age_cal_act);
				  final AdView adView = (AdView) findViewById(R.id.adView);
			       final AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
			       // The ad is requested only when the layout supplies an ad view.
			       if(adView!=null){
			   			adView.loadAd(adRequest);
			   		}
				   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				   setTitle("Age Calculator");

				// Instantiate helper class
				calculator = new AgeCalculator();

				/** To display system date */
				TextView currentDateText =(TextView) findViewById(R.id.textView1);
				// Besides returning the text, this call records today's date inside the
				// calculator, which the compute methods read later, so it has to happen before any
				// age is computed.
				currentDateText.setText(calculator.getCurrentDate());

				/** Initialize the text boxes in the layout */
				dateText = (TextView) findViewById(R.id.textView2);
				relativeLayout = (RelativeLayout)findViewById(R.id.relative);
				yearsText = (TextView) findViewById(R.id.years);
				monthsText = (TextView) findViewById(R.id.months);
				daysText = (TextView) findViewById(R.id.days);
				TextView confirm = (TextView) findViewById(R.id.confirm);

				/** Initialise button */
				((Button) findViewById(R.id.button1)).setOnClickListener(this);
				/** Compute and show the age once confirmed */
				confirm.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// An empty date label means no date has been picked yet, so the user is
						// prompted instead of computing from an unset birth date.
						if(dateText.getText().toString().matches("")) {
							showToast(getApplicationContext(), "Please select date", "short");
						} else {
							displayAge();
							relativeLayout.setVisibility(View.VISIBLE);
						}
						
					}

				});
				
			}
			@Override
			/** Display the date picker dialog when user clicks the button */
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.button1:
					// Dialog id 0 is routed by the activity to onCreateDialog below.
					showDialog(0);
					break;
				default:
					break;
				}

			}

			@Override
			protected android.app.Dialog onCreateDialog(int id) {
				final int DATE_DIALOG_ID = 0;
				switch (id) {
				case DATE_DIALOG_ID:
					// The dialog opens at the stored selected date and reports the pick to
					// dateSetListener; any other id yields no dialog.
					return new DatePickerDialog(this, dateSetListener,
							selectedYear, selectedMonth, selectedDay);
				}
				return null;
			}
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				
				return super.onCreateOptionsMenu(menu);
			}
		  
		    @Override
			public boolean onOptionsItemSelected(MenuItem item) {
		    	if (item.getItemId() == android.R.id.home)
		        {
		            // The action bar's home arrow behaves like back, and the call still falls
		            // through to the superclass.
		            onBackPressed();
		        }
				return super.onOptionsItemSelected(item);
			}
	
	
	
}
