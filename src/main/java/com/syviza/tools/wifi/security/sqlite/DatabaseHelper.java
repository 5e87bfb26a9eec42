/*
 * Keeps the devices seen on each network in one SQLite table, with an autoincrement id and name,
 * ip and ssid columns. Rows are added by addwifidata and renamed by id through updatewifidata.
 * Both lookups go through query, which returns WifiGetSet objects in id order.
 */
package com.syviza.tools.wifi.security.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syviza.tools.wifi.security.classes.WifiGetSet;

import java.util.ArrayList;

/**
 * The devices found on each network: one row per address and SSID, with the name shown for it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wifi_devices.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_WIFI = "wifi";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique constraint, so adding the same ip and ssid twice gives two rows.
        db.execSQL("CREATE TABLE " + TABLE_WIFI + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, ip TEXT, ssid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored device and starts again with an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIFI);
        onCreate(db);
    }

    public void addwifidata(String name, String ip, String ssid) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("ip", ip);
        values.put("ssid", ssid);
        getWritableDatabase().insert(TABLE_WIFI, null, values);
    }

    /**
     * Matches both columns exactly: the same ip under another ssid is not returned, and no match
     * gives an empty list.
     */
    public ArrayList<WifiGetSet> getwifi(String ip, String ssid) {
        return query("ip = ? AND ssid = ?", new String[]{ip, ssid});
    }

    /**
     * The devices of one network, in the order they were added.
     */
    public ArrayList<WifiGetSet> getwifilist(String ssid) {
        return query("ssid = ?", new String[]{ssid});
    }

    /**
     * Overwrites all three columns of the row whose id matches, so callers keep ip and ssid by
     * passing their current values.
     */
    public void updatewifidata(String ip, String name, String ssid, String id) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("ip", ip);
        values.put("ssid", ssid);
        getWritableDatabase().update(TABLE_WIFI, values, "id = ?", new String[]{id});
    }

    private ArrayList<WifiGetSet> query(String selection, String[] args) {
        ArrayList<WifiGetSet> list = new ArrayList<>();
        // The projection order fixes the indices 0, 1 and 2 read below, and ordering by the
        // autoincrement id gives insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE_WIFI, new String[]{"id", "name", "ip"}, selection, args, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(new WifiGetSet(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }
}
