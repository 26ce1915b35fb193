package com.valrirel.money.module.main;

import android.app.Dialog;
import android.content.Intent;

import com.valrirel.money.R;
import com.valrirel.money.module.main.web.EventActivity;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class DailyPopupTest extends MainTest {

    @Test
    public void showsOnceADayAndItsTapOpensTheEvent() {
        launchMain();
        waitFor(() -> popup() != null);
        popup().findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        Intent event = started(EventActivity.class);
        assertEquals("http://active.example/daniu/daily.html", event.getStringExtra("url"));
        assertEquals(DateUtils.getCurrentDate(), AppPreferences.getString3(AppUtils.getContext(), "Alert_dialog"));

        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity again = launchMain();
        waitFor(() -> again.getView2().isRequestFinished(3));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void showsWhenTheUserCameBackBeforeTheReply() {
        // The user leaves Main and comes back before the popup's banner has arrived.
        Robolectric.buildActivity(MainActivity.class, skipAd()).setup().pause().resume();
        waitFor(() -> popup() != null);
    }

    /** The daily popup when it is showing. */
    private static Dialog popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.item_dialog_bind_phone_dunp) != null ? d : null;
    }
}
