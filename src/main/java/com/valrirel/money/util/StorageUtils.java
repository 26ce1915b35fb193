/*
 * Resolves app directories with a fallback. Named directories and the cache prefer external app
 * storage and fall back to internal storage when getExternalFilesDir or getExternalCacheDir
 * returns null.
 */
package com.valrirel.money.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: named directories under the app's external files directory
 * (internal files when no external storage is mounted) and the cache directories.
 */
public class StorageUtils {

    /** Path of the named directory, e.g. "apk" for downloaded packages; created when missing. */
    public static String getDirectory(String name) {
        Context context = AppUtils.getContext();
        File dir = context.getExternalFilesDir(name);
        // null means external storage is not available, so the directory is made under getFilesDir
        // with the same name.
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        // mkdirs also makes missing parents; the path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The external cache directory, or the internal one when no external storage is mounted. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /** Directory that RxCache persists its records in; created when missing. */
    public static File getRxCacheDir() {
        // Built on getCacheDir, so it moves to internal storage along with the cache.
        File dir = new File(getCacheDir(AppUtils.getContext()), "RxCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
