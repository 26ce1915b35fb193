/*
 * Sends back to MainActivity twice in a row. The first press shows the exit toast and keeps the
 * activity open; the second, right after, finishes it.
 */
package com.valrirel.money.module.main;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackToExitTest extends MainTest {

    @Test
    public void theFirstBackShowsTheToastAndTheSecondFinishes() {
        MainActivity main = launchMain();
        // onKeyDown is called directly rather than dispatched, so only the activity's own handler
        // is exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
