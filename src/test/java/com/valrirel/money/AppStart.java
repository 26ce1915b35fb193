/*
 * Walks the app as a user would. start resolves the launcher activity through the package manager.
 * follow then builds each screen, settles the main looper, captures the screen with show and turns
 * pagers until the screen starts another activity, which becomes the next screen. Both passes run
 * in one test with nothing reset between them, and shot keeps counting across them, so no PNG is
 * overwritten.
 */
package com.valrirel.money;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stand-in backend, then the manifest's launcher activity, launched twice (a fresh install,
 * then a second launch). Follows every activity the app starts; for each screen prints its class and visible
 * texts and writes a PNG under target/screens. Run: see README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    /**
     * The path is relative to the working directory, like the manifest path in ActivitiesTest.
     */
    private final File dir = new File("target/screens");
    /**
     * The counter is incremented before use, so the first file is 01-<screen>.png, and it is never
     * reset.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no launcher activity is declared. With several, the first one returned
        // is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        String launcher = found.get(0).activityInfo.name;
        for (String launch : new String[]{"first launch", "second launch"}) {
            System.out.println("=== " + launch + ": " + launcher);
            // Both passes hand over the same intent object; follow reassigns only its own
            // parameter.
            follow(Class.forName(launcher).asSubclass(Activity.class), main);
        }
    }

    /** Shows a screen, then the activities it starts, until one starts nothing more. */
    private void follow(Class<? extends Activity> type, Intent intent) throws Exception {
        // At most 6 screens per pass, so screens that keep starting each other still end the walk.
        for (int screens = 0; type != null && screens < 6; screens++) {
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // Up to 60 rounds per screen. Each settle is 200 ms of real sleep and 500 ms of looper
            // time, so a screen gets at most 12 s real and 30 s looper time before the walk gives
            // up on it.
            for (int step = 0; step < 60 && next == null; step++) {
                settle();
                // Screenshots are taken on rounds 0, 10, …, 50, so at most six per screen show how
                // it changes.
                if (step % 10 == 0) show(activity);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                // On rounds 9, 19, … without a start, one pager is moved on, so a screen that
                // waits for paging can still advance.
                if (next == null && step % 10 == 9) turnPage(activity.getWindow().getDecorView());
            }
            if (next == null) return;
            intent = next;
            // The next class comes from the recorded intent's component. An implicit intent
            // without one would throw at getComponent().getClassName().
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }

    /** Lets the app's network threads answer and its timers run. */
    private static void settle() throws InterruptedException {
        // Real sleeps let background threads post their results, and idleFor advances the looper
        // clock by 100 ms so delayed messages and timers run. Five rounds give 200 ms real and 500
        // ms looper time.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Swipes a pager one page on; on its last page the swipe goes past the end, as a user's would. */
    private static boolean turnPage(View view) {
        // An invisible view and its whole subtree are skipped, so a hidden pager is never turned.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The search is depth-first. Only the first visible ViewPager found is changed per call,
        // and true ends the search.
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int item = pager.getCurrentItem();
            // Before the last page the item is set directly, without a smooth scroll.
            if (pager.getAdapter() != null && item < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(item + 1, false);
            } else {
                // On the last page, or when there is no adapter, a leftward drag from x 600 to x
                // 200 over 100 ms goes through the pager's own touch handling. setCurrentItem
                // cannot reach past the end.
                long t = SystemClock.uptimeMillis();
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 320, 0));
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (turnPage(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Prints the class name and the visible texts, then saves the decor view as a numbered PNG in
     * dir.
     */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        System.out.println(activity.getClass().getName() + " " + texts + " -> target/screens/" + name);
        // A decor view that is not laid out reports 0 by 0, which createBitmap rejects, so 480 by
        // 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Collects the non-empty texts of visible views depth-first. A hidden parent hides all its
     * children, and buttons count because they extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
