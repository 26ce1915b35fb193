/*
 * SQLiteOpenHelper that creates both history tables when the database is first created and
 * rebuilds them when DB_VERSION rises. The two tables have identical columns; only the table name
 * tells them apart.
 */
package com.valrirel.money.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database for the search history: the records table (game search) and the search table
 * (promotion search), both with an autoincrement id and the searched name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_history.db";
    /**
     * Raising this makes existing installs run onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists records(id integer primary key autoincrement, name varchar(200))");
        db.execSQL("create table if not exists search(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables, so all saved history is lost; onCreate then makes them
        // again, empty.
        db.execSQL("drop table if exists records");
        db.execSQL("drop table if exists search");
        onCreate(db);
    }
}
