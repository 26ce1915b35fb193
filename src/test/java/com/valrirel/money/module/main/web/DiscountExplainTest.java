/*
 * Checks the discount explanation screen: one ViewPager page and one indicator dot per banner of
 * atype 39 in the stub server's banners table, and the activity finishing only when swiped forward
 * from the last page.
 */
package com.valrirel.money.module.main.web;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DiscountExplainTest extends AppTest {

    /**
     * A 300-pixel drag from x 400 to x 100 in 50 ms, sharing down time t, is one fling toward the
     * next page.
     */
    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    @Test
    public void showsThePagesWithDotsAndASwipePastTheLastCloses() {
        DiscountExplainActivity activity = Robolectric.buildActivity(DiscountExplainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.act_discount_explain_vp);
        LinearLayout dots = activity.findViewById(R.id.act_discount_explain_indicator);
        int pages = 0;
        for (com.google.gson.JsonElement e : server.table("banners")) {
            if (e.getAsJsonObject().get("atype").getAsInt() == 39) pages++;
        }
        // pages is copied to a final local because the waitFor lambda can only capture effectively
        // final variables.
        int expected = pages;
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == expected);
        assertEquals(expected, dots.getChildCount());

        swipeLeft(pager);
        assertFalse(activity.isFinishing());
        // Jumping without animation puts the pager on the last page at once, so the next swipe is
        // the one past the end.
        pager.setCurrentItem(expected - 1, false);
        swipeLeft(pager);
        assertTrue(activity.isFinishing());
    }
}
