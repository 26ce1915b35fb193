/*
 * Disables a TextView, counts down on it once per second and restores it when time runs out. The
 * caller can cancel the returned CountDownTimer, but cancelling skips onFinish, so the view then
 * stays disabled.
 */
package com.valrirel.money.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get code" button: the button is disabled and shows the seconds left, then it
 * gets its text back and is enabled again.
 */
public class CountDownUtil {

    public static CountDownTimer start(long millis, final TextView view) {
        // Read before any change so that onFinish can put the original text back.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        CountDownTimer timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, e.g. 59400 ms left gives (59400 + 999) / 1000 = 60, so the label
                // never shows 0 while ticking.
                view.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        };
        timer.start();
        return timer;
    }
}
