/*
 * Stores saved items in one SQLite table, saved_items, inside a database named MySchema at version
 * 1. Each public method opens a writable database, runs one query, insert or delete, and closes it
 * again. An upgrade drops the table and creates it again, so every saved row is lost.
 */
package com.pro.appal.suols.smarttools.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemDatabase extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private long lastInsertId;

    public ItemDatabase(Context context) {

        super(context, "MySchema", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; the column order here is
        // the order that getAllItems reads by index.
        String tableSql = "CREATE TABLE saved_items("+
                " _id INTEGER PRIMARY KEY, "+
                "resource INTEGER, "+
                "text TEXT, "+
                "position INTEGER, "+
                "favourite INTEGER DEFAULT 0)";
        database.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        database.execSQL("DROP TABLE IF EXISTS saved_items");
        onCreate(database);
    }


    public List<SavedItem> getAllItems() {

        List<SavedItem> allItems = new ArrayList<SavedItem>();
        database = getWritableDatabase();

        String selectAllQuery = "SELECT  * FROM " + "saved_items";
        // SELECT * returns the columns in table order: 0 _id, 1 resource, 2 text, 3 position, 4
        // favourite.
        Cursor cursor = database.rawQuery(selectAllQuery, null);

        // An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                SavedItem item = new SavedItem();
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setResource(cursor.getInt(1));
                item.setText(cursor.getString(2));
                item.setPosition(cursor.getInt(3));
                item.setFavourite(cursor.getInt(4));
                allItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return allItems;
    }

    public void deleteItem(int res) {
        database = getWritableDatabase();
        // Deletes every row whose resource matches, whether that is several rows or none.
        database.delete("saved_items",
                "resource = ?",
                new String[] { String.valueOf(res) }
        );
        database.close();
    }


    public void insertItem(SavedItem item) {
        database = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("resource", item.getResource());
        values.put("text", item.getText());
        values.put("position", item.getPosition());
        values.put("favourite", item.getFavourite());
        // Holds the new row id, or -1 if the insert failed.
        lastInsertId = database.insert("saved_items",
                null,
                values
        );

        database.close();
    }

}
