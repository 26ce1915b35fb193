/*
 * Stores and looks up search terms in two SQLite tables, records and search, through one
 * DatabaseHelper built from AppUtils.getContext() when the class is first used. Each table has the
 * same four operations: insert a name, test for an exact match, delete all rows, and collect
 * partial matches, newest first, into a list the caller supplies. Writes open the writable
 * database and close it after the statement; reads open the readable database and close only the
 * cursor.
 */
package com.valrirel.money.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrirel.money.db.DatabaseHelper;

import java.util.List;

public class SearchDatabase {

    /**
     * Created when the class is initialised, so AppUtils.getContext() must already return a
     * context at that point.
     */
    private static DatabaseHelper dbHelper = new DatabaseHelper(AppUtils.getContext());
    private static SQLiteDatabase database;

    /**
     * 插入搜索记录
     */
    public static void insertRecord(String record) {

        database = dbHelper.getWritableDatabase();
        // String.valueOf turns a null record into the text "null" rather than a SQL NULL;
        // inserting does not check for duplicates.
        database.execSQL("insert into records(name) values(?)", new Object[]{String.valueOf(record)});
        database.close();
    }

    /**
     * 根据记录查询
     */
    public static boolean hasRecord(String record) {
        boolean isHasRecord = false;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select id as _id,name from records where name =?", new String[]{record});
        // moveToNext is true when at least one row matched exactly, so any number of duplicates
        // counts as one hit.
        isHasRecord = cursor.moveToNext();
        cursor.close();
        return isHasRecord;
    }


    /**
     * 清空搜索记录
     */
    public static void clearRecords() {
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from records");
        database.close();
    }

    /**
     * 查询相应的搜索记录
     */
    public static void queryRecords(String tempName, List<String> hintRecord) {
        // The term is bound with % on both sides, so it matches anywhere in the name; for example,
        // tempName "ab" matches "cab". A % or _ inside the term still acts as a wildcard.
        String sql = "select id as _id,name from records where name like ? order by id desc ";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + tempName + "%"});
        String name;
        // Rows arrive newest first by id, and names already in the list are skipped; the list is
        // appended to, not cleared, so entries the caller had before stay in front.
        while (cursor.moveToNext()) {
            name = cursor.getString(1);
            if (!hintRecord.contains(name)) {
                hintRecord.add(name);
            }
        }
        cursor.close();
    }


    /**
     * 插入搜索记录
     */
    public static void insertSearch(String record) {
        // Mirrors insertRecord for the search table, with the same null-to-text rule.
        database = dbHelper.getWritableDatabase();
        database.execSQL("insert into search(name) values(?)", new Object[]{String.valueOf(record)});
        database.close();
    }

    /**
     * 根据记录查询
     */
    public static boolean hasSearch(String record) {
        boolean isHasRecord = false;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select id as _id,name from search where name =?", new String[]{record});
        isHasRecord = cursor.moveToNext();
        cursor.close();
        return isHasRecord;
    }


    /**
     * 清空搜索记录
     */
    public static void clearSearch() {
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from search");
        database.close();
    }

    /**
     * 查询相应的搜索记录
     */
    public static void querySearch(String tempName, List<String> hintRecord) {
        // Mirrors queryRecords for the search table, with the same wildcard and de-duplication
        // rules.
        String sql = "select id as _id,name from search where name like ? order by id desc ";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + tempName + "%"});
        String name;
        while (cursor.moveToNext()) {
            name = cursor.getString(1);
            if (!hintRecord.contains(name)) {
                hintRecord.add(name);
            }
        }
        cursor.close();
    }
}
