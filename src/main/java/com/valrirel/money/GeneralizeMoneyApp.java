/*
 * Keeps process-wide pieces that screens reach statically: the Application instance set in
 * onCreate, a main-thread Handler built on first use, and the shared extras map.
 * checkAndRequestPermissions gates downloads on the storage permission. When it returns false, the
 * caller must wait for the permission result that carries REQUEST_CODE_PERMISSIONS before it
 * writes anything.
 */
package com.valrirel.money;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * The Application named in the manifest. Holds the process-wide instance, a handler on the main
 * thread and a small map of values the screens share while the process lives.
 */
public class GeneralizeMoneyApp extends Application {

    /**
     * Request code of the storage permission request; the activity's onRequestPermissionsResult
     * gets it back with the user's answer.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 100;

    /**
     * Null until onCreate runs, so getApp returns null before the Application is created.
     */
    private static GeneralizeMoneyApp app;
    private static Handler mainHandler;

    /** Values shared between screens, e.g. "open" set by the search screen. */
    public final Map<String, String> extras = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static GeneralizeMoneyApp getApp() {
        return app;
    }

    /**
     * Synchronized so that two threads asking at the same time still share one Handler bound to
     * the main looper.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns true when the app may write its downloads. Otherwise asks the user for the storage
     * permission (the answer arrives in the activity's onRequestPermissionsResult) and returns false.
     * Before Android 6 the permission is granted at install time; from Android 10 on the app writes
     * only to its own external files directory, which needs no permission.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asks for read as well as write, though the check above looks only at the write grant.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_PERMISSIONS);
        return false;
    }
}
