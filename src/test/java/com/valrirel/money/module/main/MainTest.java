package com.valrirel.money.module.main;

import android.app.Activity;
import android.content.Intent;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.SplashActivity;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Main screen tests start at the launcher on a later launch (the guide was seen before). */
abstract class MainTest extends AppTest {

    /** Launches the splash screen as a returning user does. */
    static SplashActivity launch() {
        AppPreferences.putBoolean(AppUtils.getContext(), "is_finish", false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Launches and skips the ad; the intent that opens Main. */
    static Intent skipAd() {
        launch().findViewById(R.id.pjv_btn).performClick();
        return started(MainActivity.class);
    }

    static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class, skipAd()).setup().get();
    }

    /** The next started activity of that class (skipping others), or null. */
    static Intent started(Class<? extends Activity> type) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }
}
