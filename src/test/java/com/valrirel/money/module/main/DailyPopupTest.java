/*
 * Checks MainActivity's daily popup. It appears after launch, its button starts EventActivity with
 * the daily URL, and the date is stored under Alert_dialog. A second launch that day creates no
 * dialog, and a popup whose data came while Main was paused appears on resume. The waiting is done
 * by MainTest's settle with a condition.
 */
package com.valrirel.money.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valrirel.money.R;
import com.valrirel.money.module.main.web.EventActivity;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class DailyPopupTest extends MainTest {

    @Test
    public void showsOnceADayAndItsTapOpensTheEvent() {
        launchMain();
        settle(() -> popup() != null);
        // The tap target is the same view popup() uses to recognise the dialog.
        popup().findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        Intent event = started(EventActivity.class);
        assertEquals("http://active.example/daniu/daily.html", event.getStringExtra("url"));
        // The stored date is what the second launch below meets.
        assertEquals(DateUtils.getCurrentDate(), AppPreferences.getString(AppUtils.getContext(), "Alert_dialog"));

        // The next launch that day: once its category reply (asked after the popup's) is in, no new popup.
        dropBanners(45);
        // The latest dialog before relaunch; assertSame below shows no dialog was created after
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity again = launchMain();
        settle(() -> again.findViewById(R.id.main_opean_clothing).getVisibility() == View.GONE);
        // The one-element array lets the lambda count its calls. It first returns true on the 11th
        // call, so settle runs ten more rounds after the category was hidden, giving a late popup
        // time to appear.
        int[] rounds = {0};
        settle(() -> rounds[0]++ == 10);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void showsWhenTheUserCameBackBeforeTheReply() {
        // The user leaves Main at once; the banner arrives meanwhile and is handed over on the return.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, skipAd()).setup().pause();
        int[] rounds = {0};
        // The condition becomes true on its 21st call, so the activity stays paused for twenty
        // rounds of settle before resume.
        settle(() -> rounds[0]++ == 20);
        main.resume();
        settle(() -> popup() != null);
    }

    /** The daily popup when it is showing. */
    private static Dialog popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The button only this dialog has identifies it. A dismissed dialog, or a showing one
        // without that button, gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.item_dialog_bind_phone_dunp) != null ? d : null;
    }
}
