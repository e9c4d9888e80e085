/*
 * Lists every stored reminder by title and is the way into editing them. refreshList rebuilds the
 * cursor adapter, the click and long-press hooks and the empty-state views; it runs on create,
 * after any editor returns and after a delete. Tapping a row opens ReminderEditActivity with that
 * row's id, while the add button opens it with no id. The database adapter is opened once in
 * onCreate, is used by every later call and is closed in onDestroy.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.R;

public class ReminderListActivity extends AppCompatActivity {
	ListView listView;
	TextView emptyView;
	FloatingActionButton addButton;


    private ReminderDbAdapter dbAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest req = new AdRequest.Builder().addTestDevice("CCF5F7392CE3BDC678B5D1B11D94BB3E").build();
		if (mAdView != null)
		{mAdView.loadAd(req);}


		listView = (ListView)findViewById(R.id.list1);
		emptyView = (TextView)findViewById(R.id.empty);
		addButton = (FloatingActionButton)findViewById(R.id.imageButton);

		setTitle("Reminder");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		dbAdapter = new ReminderDbAdapter(this);
		dbAdapter.open();
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbAdapter.close();
	}

	private void refreshList() {
		// startManagingCursor ties the cursor to the activity's lifecycle, and each refresh
		// registers a new one.
		Cursor cursor = dbAdapter.fetchAllReminders();
		startManagingCursor(cursor);

		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.text1 };

		SimpleCursorAdapter adapter = 
				new SimpleCursorAdapter(this, R.layout.reminder_row, cursor, from, to);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(getApplicationContext(), ReminderEditActivity.class);
				// With a cursor adapter the id argument is the row's _id, so the editor loads that
				// reminder.
				intent.putExtra("_id", id);
				startActivityForResult(intent, 1);
			}
		});

		registerForContextMenu(listView);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditor();
			}
		});

		// Checked after setAdapter, so the count is the number of cursor rows; with none, the list
		// is hidden and the empty text and the hai view are shown.
		if (listView.getCount()>0){
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.hai).setVisibility(View.INVISIBLE);
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			findViewById(R.id.hai).setVisibility(View.VISIBLE);}
	}

	private void openEditor() {
		Intent intent = new Intent(this, ReminderEditActivity.class);
		startActivityForResult(intent, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Refreshes whatever the result code, so backing out of the editor without saving also
		// reloads the list.
		refreshList();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu_item_longpress, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_delete: {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				// info.id is the long-pressed row's _id; the reload makes the deleted row
				// disappear.
				dbAdapter.deleteReminder(info.id);
				refreshList();
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				// Home calls onBackPressed and then still falls through to the superclass, whose
				// return value is passed on.
				onBackPressed();
				break;
			}
			default:{}
		}
		return super.onOptionsItemSelected(item);
	}
}
