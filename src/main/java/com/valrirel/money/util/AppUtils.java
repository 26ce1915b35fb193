/*
 * Static helpers built on the application context. Resource lookups and dip/pixel conversion read
 * from AppUtils.getContext(), while version lookups and the asset copy use the context passed in.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.valrirel.money.GeneralizeMoneyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Access to the application context and its resources, unit conversion and package facts.
 */
public class AppUtils {

    /** The application object; it is a GeneralizeMoneyApp. */
    public static Context getContext() {
        return GeneralizeMoneyApp.getApp();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /** dip to pixels on this screen, rounded, e.g. 10dip at density 2 gives 20. */
    public static int dipToPx(float dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 15dip at density
        // 1.5 is 22.5 + 0.5 = 23. A negative result is cut toward zero instead.
        return (int) (dip * density + 0.5f);
    }

    /** pixels to dip on this screen, rounded, e.g. 30px at density 2 gives 15. */
    public static int pxToDip(float px) {
        float density = getResources().getDisplayMetrics().density;
        // Same rounding, e.g. 10px at density 3 is 3.33 + 0.5, cast to 3.
        return (int) (px / density + 0.5f);
    }

    /** versionName of an installed package, or null when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName read from an apk file, or null when the file is not a readable apk. */
    public static String getArchiveVersionName(Context context, String apkPath) {
        // getPackageArchiveInfo parses the file without installing it and returns null when it
        // cannot.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.versionName;
    }

    /** Copies an asset to destPath, replacing the file there; false when reading or writing fails. */
    public static boolean copyAssetToFile(Context context, String assetName, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            // Missing parent directories are made first; if that fails, opening the
            // FileOutputStream throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = context.getAssets().open(assetName);
            // Without append, FileOutputStream truncates any existing file at destPath.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the asset, and len may be shorter than the
            // buffer, so only the first len bytes are written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams close however the copy ends; a stream that was never opened is still
            // null and is skipped.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
