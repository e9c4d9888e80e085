/*
 * Edits one reminder, new or existing, and on confirm stores it and schedules its alarm. The row
 * id comes from saved instance state in onCreate, otherwise from the launching intent in onResume;
 * null means a new row. The shared calendar holds the chosen date and time: it is filled once from
 * the row or from preferences, kept across recreation, changed by the pickers, shown on the two
 * buttons and written back by saveReminder. The database adapter is open only between onResume
 * and onPause, so database calls must happen while the activity is resumed.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderEditActivity extends AppCompatActivity {
	public EditText bodyEdit;
	public EditText titleEdit;
	private Button dateButton;
	private Button timeButton;
	private TextView confirmView;
	/**
	 * Starts at the current time; the pickers never touch seconds or milliseconds, so those values
	 * carry over into the saved text and the alarm time.
	 */
	private Calendar calendar;
	/**
	 * Null until a row exists; set from saved state, from the intent, or from the id returned by
	 * the first insert.
	 */
	private Long reminderId;
	/**
	 * True once the fields hold the row or the defaults, so a later resume keeps the user's edits.
	 */
	private boolean dataLoaded;

	private ReminderDbAdapter dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbAdapter = new ReminderDbAdapter(this);

		setContentView(R.layout.reminder_edit);


		setTitle("New Reminder");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		calendar = Calendar.getInstance();
		// A recreated activity keeps the chosen date and time, and its views keep the typed text.
		dataLoaded = savedInstanceState != null && savedInstanceState.containsKey("reminder_date_time");
		if (dataLoaded) {
			calendar.setTimeInMillis(savedInstanceState.getLong("reminder_date_time"));
		}

		titleEdit = (EditText) findViewById(R.id.title);
		bodyEdit = (EditText) findViewById(R.id.body);
		dateButton = (Button) findViewById(R.id.reminder_date);
		timeButton = (Button) findViewById(R.id.reminder_time);
		confirmView = (TextView) findViewById(R.id.confirm);
		// Restoring the id here stops readIdFromIntent from replacing it, so a reminder saved
		// before recreation is updated instead of inserted again.
		reminderId = savedInstanceState != null && savedInstanceState.containsKey("_id")
				? savedInstanceState.getLong("_id") : null;

        setupListeners();
	}

	private void setupListeners(){
		dateButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Ids 0 and 1 map to the date and time pickers in onCreateDialog; managed dialogs
				// are created once and then reused.
				showDialog(0);
			}
		});

		timeButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});

		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// matches("") is true only for empty text, so saving is refused only when both
				// fields are empty; a title alone or a body alone is enough.
				if (titleEdit.getText().toString().matches("")&&bodyEdit.getText().toString().matches("")) {
					showToast(getApplicationContext(), "Please select title and body", "short");
				}
				else {

					saveReminder();
					// Set before finish() so the result reaches the caller's onActivityResult.
					setResult(RESULT_OK);

					//SAVE TOAST
					View layout1=getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastcustom));
					TextView texttoast1=(TextView)layout1.findViewById(R.id.texttoast);
					texttoast1.setText("Alarm Saved");
					Toast toast1=new Toast(getBaseContext());
					toast1.setView(layout1);
					toast1.setDuration(Toast.LENGTH_SHORT);
					toast1.show();

					finish();

				}
			}
		});

		updateDateButton();
		updateTimeButton();
	}

	private void readIdFromIntent() {
		Bundle extras;
		// Runs on every resume but fills only a null id, so an id from saved state or from a first
		// save is kept.
		if (reminderId == null) {
			extras = getIntent().getExtras();
			reminderId = extras != null ? extras.getLong("_id") : null;
		}
	}

	private TimePickerDialog createTimePickerDialog() {
		return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int hourOfDay,
								  int minute) {
				// Only hour and minute change; the date chosen with the date picker stays.
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				updateTimeButton();
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
	}

	private DatePickerDialog createDatePickerDialog() {
		return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				updateDateButton();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				return createDatePickerDialog();
			case 1:
				return createTimePickerDialog();
		}
		return super.onCreateDialog(id);
	}

	private void loadReminderData() {
		if (reminderId != null) {
			// Closed here rather than managed: a managed cursor is requeried on restart, when
			// onPause has already closed the database, and the activity would throw.
			Cursor reminder = dbAdapter.fetchReminder(reminderId);

			titleEdit.setText(reminder.getString(
					reminder.getColumnIndexOrThrow("title")));
			bodyEdit.setText(reminder.getString(
					reminder.getColumnIndexOrThrow("body")));

			// Same pattern as saveReminder, so stored text parses back; kk gives hours 1 to 24, so
			// half past midnight is stored as 24:30 and parses back to 00:30.
			SimpleDateFormat dateTimeFormat = 
					new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			Date date = null;
			try {
				date = dateTimeFormat.parse(reminder.getString(
						reminder.getColumnIndexOrThrow(
								"reminder_date_time")));
				calendar.setTime(date);
			} catch (ParseException e) {
				// On a parse failure the calendar keeps its earlier value and the error is only
				// logged.
				Log.e("ReminderEditActivity", e.getMessage(), e);
			} 
			reminder.close();
		} else {
			// For a new reminder, defaults come from preferences: a stored time of "15" at 10:00
			// moves the calendar to 10:15, while a non-numeric value makes parseInt throw.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String title = prefs.getString(getString(R.string.pref_task_title_key), null);
			String timeString = prefs.getString(getString(R.string.pref_default_time_from_now_key), null);
			if (title != null) {
				titleEdit.setText(title);
			}
			if (timeString != null) {
				calendar.add(Calendar.MINUTE, Integer.parseInt(timeString));
			}
		}
		updateDateButton();
		updateTimeButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dbAdapter.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dbAdapter.open();
		readIdFromIntent();
		if (!dataLoaded) {
			loadReminderData();
			dataLoaded = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (reminderId != null) {
			outState.putLong("_id", reminderId);
		}
		outState.putLong("reminder_date_time", calendar.getTimeInMillis());
	}

	private void updateTimeButton() {
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");
		String time = sdf.format(calendar.getTime());   
		timeButton.setText(time);
	}

	private void updateDateButton() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(calendar.getTime());   
		dateButton.setText(date);
	}

	private void saveReminder() {
		String title = titleEdit.getText().toString();
		String body = bodyEdit.getText().toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String reminderDateTime = sdf.format(calendar.getTime());

		// Inserts when no id is known and keeps the new id only if it is positive; otherwise the
		// existing row is updated.
		if (reminderId == null) {
			long id = dbAdapter.createReminder( 
					title, body, reminderDateTime);
			if (id > 0) {
				reminderId = id;
			}
		} else {
			dbAdapter.updateReminder( 
					reminderId, title, body, reminderDateTime);
		}

		// Scheduled on every save with the row id, so each reminder has its own alarm and a
		// rescheduled one replaces its earlier alarm; without a row there is nothing to schedule.
		if (reminderId != null) {
			new AlarmScheduler(this).scheduleAlarm(reminderId, calendar, title, body);
		}
	}


	public void showToast(Context context,String message, String toastDuration) {



		View layout1=getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastcustom));
		TextView texttoast1=(TextView)layout1.findViewById(R.id.texttoast);
		texttoast1.setText(message);
		Toast toast1=new Toast(context);
		toast1.setView(layout1);
		if (toastDuration.equals("short")){toast1.setDuration(Toast.LENGTH_SHORT);}
		else {toast1.setDuration(Toast.LENGTH_LONG);}
		toast1.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home calls onBackPressed and then still falls through to the superclass, whose
			// return value is passed on.
			case android.R.id.home: {
				onBackPressed();
				break;
			}
			default:{}
		}
		return super.onOptionsItemSelected(item);
	}
}
