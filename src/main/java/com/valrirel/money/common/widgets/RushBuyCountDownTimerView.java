/*
 * Holds a count of seconds left and shows it in three orange-boxed number fields split by colons.
 * The tick runnable runs on the main looper: while running, it takes one second off, redraws and
 * reposts itself a second later, and stops once the count reaches zero. setTime only sets and
 * shows the value; nothing counts until start(), and detaching from the window stops the tick.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown shown as hh:mm:ss. setTime sets the time left, start() counts it down once a second
 * until 00:00:00, stop() halts it.
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    /**
     * Bound to the main looper so the tick's view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick already queued when stop() set the flag.
            if (!running) {
                return;
            }
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
            }
            // Rechecked after the decrement so the tick that reaches zero shows 00:00:00 and does
            // not repost.
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = addNumber(context);
        addColon(context);
        minuteView = addNumber(context);
        addColon(context);
        secondView = addNumber(context);
        // Shows 00:00:00 before any time is set.
        show();
    }

    private TextView addNumber(Context context) {
        TextView tv = new TextView(context);
        int p = (int) (3 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, 0, p, 0);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setBackgroundColor(Color.parseColor("#ff5400"));
        addView(tv);
        return tv;
    }

    private void addColon(Context context) {
        TextView tv = new TextView(context);
        tv.setText(":");
        tv.setTextColor(Color.parseColor("#ff5400"));
        tv.setTextSize(13);
        int p = (int) (2 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, 0, p, 0);
        addView(tv);
    }

    public void setTime(int hours, int minutes, int seconds) {
        // Long arithmetic avoids int overflow; fields may exceed their usual ranges, e.g. (0, 90,
        // 0) counts as 5400 s.
        secondsLeft = hours * 3600L + minutes * 60L + seconds;
        show();
    }

    public void start() {
        // Drops any pending tick, so calling start twice does not make it count twice as fast.
        handler.removeCallbacks(tick);
        // A zero count does not start at all.
        running = secondsLeft > 0;
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        // Example: 3725 s shows 01:02:05; 100 hours or more show three digits.
        hourView.setText(String.format(Locale.US, "%02d", secondsLeft / 3600));
        minuteView.setText(String.format(Locale.US, "%02d", secondsLeft / 60 % 60));
        secondView.setText(String.format(Locale.US, "%02d", secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick when the view leaves the window so no callback stays queued on the
        // handler.
        stop();
        super.onDetachedFromWindow();
    }
}
