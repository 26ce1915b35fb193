/*
 * Static helpers read and write single boolean, string, int and long values in one private
 * SharedPreferences file named by AppConstants.prefsName. Each call fetches that file again
 * through the given Context, so the class holds no state and any Context of the app will do.
 * Writes go through a fresh Editor and apply(), which updates the in-memory copy at once and saves
 * to disk in the background, so a get right after a put sees the new value.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrirel.money.AppConstants;

public class AppPreferences {

    /**
     * Falls back to false when the key was never stored, so a missing key and a stored false read
     * the same.
     */
    public static boolean getBoolean(Context context,String key){


        return getBoolean(context,key,false);
    }

    public static boolean getBoolean(Context context,String key,boolean defaultValue){

        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Each put opens its own editor for one key, so storing several keys this way schedules one
     * write per call.
     */
    public static void putBoolean(Context context,String key, boolean value){

        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Falls back to null, so callers must handle null for a key that was never stored.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context,String key,  String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static void putString(Context context, String key,  String value){

        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Falls back to -1, so a stored -1 cannot be told apart from a missing key.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }
    public static int getInt(Context context ,String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context,String key, int value){

        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Falls back to 0, so a missing key and a stored 0 read the same.
     */
    public static long getLong(Context context,String key) {

        return getLong(context,key, 0);
    }
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(Context context,String key, long value) {

        SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
