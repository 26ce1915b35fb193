/*
 * Static helpers around other apps. Package lookups and launches go through PackageManager and
 * startActivity, installApk hands a file to the system installer, and isFastDoubleClick keeps one
 * process-wide timestamp shared by every caller.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installing, finding and starting apps, plus a guard against double taps.
 */
public class ApkInstaller {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** True when the package is installed on this device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the apk file to the system installer. */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets these methods start activities from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// uris may not leave the app from Android 7 on; the manifest's FileProvider shares it.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Grants the installer read access to the content uri, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Starts the package's launcher activity; does nothing when it has none. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** True when called again within 500 ms of the previous call that returned false. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000, 1300 and 1600 ms return false, true, false. A true result leaves
        // lastClickTime alone, so the window counts from the last accepted call. The first call
        // ever compares with 0 and returns false.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
