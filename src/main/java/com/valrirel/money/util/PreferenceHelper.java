/*
 * Instance wrapper around the default SharedPreferences obtained from PreferenceManager, rather
 * than a named file. Keys can be plain strings or string resource ids resolved through the stored
 * Context, and writes use apply().
 */
package com.valrirel.money.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {


    private Context context;
    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Resolves the resource id to its string, so it shares keys with the String overload; the
     * Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setBoolean(int stringResId, Boolean value) {
        setBoolean(context.getString(stringResId), value);
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as false.
     */
    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public Boolean getBoolean(int stringResId, boolean defaultValue) {

        String key = context.getString(stringResId);
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * Defaults to 0 when the key is absent; AppPreferences.getInt defaults to -1 instead.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
