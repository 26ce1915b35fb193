/*
 * Shared helpers for main-screen tests. launch() opens the splash screen; skipAd() taps its skip
 * button and returns the intent the splash started for MainActivity. launchMain() builds
 * MainActivity from that intent, so Main receives whatever the splash passed on. settle() polls a
 * condition while advancing the main looper, and dropBanners() edits the server's banner table
 * before a launch.
 */
package com.valrirel.money.module.main;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.SplashActivity;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Main screen tests start at the launcher on a later launch (the guide was seen before). */
abstract class MainTest extends AppTest {

    /** Like waitFor, but the clock moves on too (Picasso's batches wait 200 ms); a busy machine gets 30 s. */
    static void settle(BooleanSupplier condition) {
        // Polls against wall-clock time, not looper time, so the 30 s limit holds however far
        // idleFor has moved the virtual clock.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass runs 100 ms of main-looper time so delayed posts fire, and the 20 ms real
            // sleep then gives background threads room to deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Takes the banners of one atype off the server. */
    void dropBanners(int atype) {
        for (Iterator<JsonElement> it = server.table("banners").iterator(); it.hasNext(); ) {
            // Removal goes through the iterator so entries can be dropped mid-walk; every banner
            // whose atype matches is removed, not just the first.
            if (it.next().getAsJsonObject().get("atype").getAsInt() == atype) it.remove();
        }
    }

    /** Launches the splash screen as a returning user does. */
    static SplashActivity launch() {
        // Written before the activity is built, so the value is already stored when setup() runs
        // the create, start and resume calls.
        AppPreferences.putBoolean(AppUtils.getContext(), "is_finish", false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Launches and skips the ad; the intent that opens Main. */
    static Intent skipAd() {
        launch().findViewById(R.id.pjv_btn).performClick();
        // Returns whatever started() finds for MainActivity after the click; tests use it as
        // Main's launch intent.
        return started(MainActivity.class);
    }

    static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class, skipAd()).setup().get();
    }

}
