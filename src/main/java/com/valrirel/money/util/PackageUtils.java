/*
 * Reads this app's own PackageInfo and returns its version code or name, falling back to 0 or ""
 * when the lookup throws NameNotFoundException.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version facts of this app.
 */
public class PackageUtils {

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Looks up the calling app by its own package name, with no extra flags.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** versionCode of this app, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** versionName of this app, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
