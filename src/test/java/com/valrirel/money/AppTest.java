/*
 * The base class for the app's Robolectric tests. Before each test it resets static state left by
 * the previous one and starts a fresh StubServer, which stopServer stops afterwards. The helpers
 * drive screens as a user would. waitFor is the single polling loop that runs the main looper
 * while replies arrive on other threads; answered and the subclasses' waits build on it.
 */
package com.valrirel.money;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.factory.ExecutorHolder;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.util.ApkInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in backend on a loopback port, the proxy setting pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is created in each startServer. Tests read its recorded paths, tables and
     * account codes.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Statics outlive a test in Robolectric's class loader while its application, looper and clock start anew:
        // ButterKnife's click debounce waits for a message of the last test, the double-click guard for a time of
        // its clock, Picasso's and Glide's singletons hold the last test's application and cache folder, FileProvider
        // its folders, the download manager and its pools the last test's downloads, and the upgrade stand-in its upgrade.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Half of Long.MIN_VALUE keeps a difference such as now − lastClickTime inside the long
        // range. With Long.MIN_VALUE itself, that difference would overflow to a negative number.
        ReflectionHelpers.setStaticField(ApkInstaller.class, "lastClickTime", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        // The retriever keeps its own application-level manager apart from the Glide singleton, so
        // both are cleared.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        // The detail badge replays every 3 s a coin animation that lasts 8.8 s, so it never ends; Robolectric would step
        // it frame by frame in every idle(). Real view animations step only when drawn, which a test does not do, and
        // animators end at once.
        ShadowView.setUseRealViewAnimations(true);
        // The method is reached by reflection because setDurationScale is hidden from the public
        // API.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ExecutorHolder.class, "defaultPool", null);
        ReflectionHelpers.setStaticField(ExecutorHolder.class, "downloadPool", null);
        Beta.setUpgradeInfo(null);
        ReflectionHelpers.setStaticField(Beta.class, "upgradeChecks", 0);
        // start() returns the server, so the started instance is what the field holds.
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so the server never outlives its test.
        server.stop();
    }

    /** Logs in through LoginActivity as a user would; the app then holds the saved LoginBean. */
    protected static LoginActivity login(String account, String password) {
        // setup() brings the screen to resumed so its fields exist. The click only sends the
        // request and the method returns at once, so callers wait, usually on isFinishing.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.act_login_et_user)).setText(account);
        ((EditText) activity.findViewById(R.id.act_login_et_password)).setText(password);
        activity.findViewById(R.id.act_login_btn).performClick();
        return activity;
    }

    /** The next started activity of that class, skipping others (the app's own starts are followed). */
    protected static Intent started(Class<? extends Activity> type) {
        // Each intent taken from the queue is removed, including the skipped ones. A later call
        // therefore never sees them, and null means no match was left.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    /** Taps a view as a user would, then lets the main looper run (ButterKnife drops a tap until then). */
    protected static void tap(View view) {
        // Without the idle, a second tap in the same test would be dropped by the debounce.
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in backend got a request to that path and its reply has had time to reach the screen. */
    protected void answered(String path) {
        // The recorded paths are matched as one joined string, so a path that is a prefix of
        // another also matches.
        waitFor(() -> server.paths.toString().contains(path));
        // The deadline is captured once. The looper then keeps running for 2 more seconds so the
        // reply's callbacks can update the screen.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the steps; returns what they threw on the main thread's uncaught handler, which ends the app on a device. */
    protected static String crashesDuring(Runnable steps) {
        StringBuilder crashes = new StringBuilder();
        // The previous handler is restored in finally, even if the steps throw. Each uncaught
        // throwable is appended by its toString, so an empty result means no crash.
        Thread.UncaughtExceptionHandler device = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.append(e));
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(device);
        }
        return crashes.toString();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 30 s of wall time; when it passes, the AssertionError fails the calling
        // test.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round runs the due main-looper messages and then sleeps 20 ms so network
            // threads can post their replies.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }
}
