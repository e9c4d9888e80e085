/*
 * Stores the reminders (title, body and the date-time text the editor writes) in one SQLite table.
 * open() must be called before the other methods and close() when done.
 */
package com.pro.appal.suols.smarttools.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReminderDbAdapter {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "reminders.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "title TEXT NOT NULL, body TEXT NOT NULL, reminder_date_time TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public ReminderDbAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public ReminderDbAdapter open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns the new row's id, or -1 when the insert fails.
	 */
	public long createReminder(String title, String body, String reminderDateTime) {
		return database.insert("reminders", null, values(title, body, reminderDateTime));
	}

	public void updateReminder(long rowId, String title, String body, String reminderDateTime) {
		database.update("reminders", values(title, body, reminderDateTime),
				"_id = ?", new String[] { String.valueOf(rowId) });
	}

	public void deleteReminder(long rowId) {
		database.delete("reminders", "_id = ?", new String[] { String.valueOf(rowId) });
	}

	public Cursor fetchAllReminders() {
		return database.query("reminders", new String[] { "_id", "title" },
				null, null, null, null, null);
	}

	/**
	 * The cursor is already on the row, which must exist.
	 */
	public Cursor fetchReminder(long rowId) {
		Cursor cursor = database.query("reminders",
				new String[] { "_id", "title", "body", "reminder_date_time" },
				"_id = ?", new String[] { String.valueOf(rowId) }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	private ContentValues values(String title, String body, String reminderDateTime) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("body", body);
		values.put("reminder_date_time", reminderDateTime);
		return values;
	}
}
