/*
 * Decides whether the app runs on an emulator from static Build fields alone, so the answer stays
 * the same for the life of the process.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a phone by the build properties the common emulators report.
 */
public class EmulatorChecker {

    public static boolean isEmulator(Context context) {
        // One match is enough, and || stops at the first. Brand and device must both start with
        // "generic" to count, and PRODUCT must equal "sdk" or "google_sdk" exactly.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
