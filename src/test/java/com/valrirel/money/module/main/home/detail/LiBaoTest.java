/*
 * Checks the 礼包 tab of the game detail screen and the gift screen it opens. openGifts logs in,
 * opens game 101 and switches to the third tab; openPack taps a row and builds the
 * LiBaoDetailActivity from the intent the list started for a result; back hands that activity's
 * result to the detail screen as a return would. The fields detail, packs and started are shared
 * by these helpers, so openGifts must run before openPack, and openPack before back. svc calls the
 * stub service directly to claim codes as another user.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiBaoTest extends AppTest {

    private DetailActivity detail;
    private ListView packs;

    /** Logs in, opens the game's 礼包 tab and waits for its rows. */
    private void openGifts() {
        // Waiting for the login screen to finish means the gift list loads for a logged-in user.
        waitFor(login("13800000001", "123456")::isFinishing);
        detail = DetailTest.openDetail("101");
        // Index 2 is the third tab, 礼包.
        DetailTest.pager(detail).setCurrentItem(2);
        packs = DetailTest.page(detail, LiBaoFramgent.class).getView().findViewById(R.id.fragment_lb_lv);
        waitFor(() -> packs.getAdapter() != null);
    }

    private String label(int row) {
        // Each call inflates a fresh row for the position, so the label reflects the adapter's
        // current data.
        return ((TextView) packs.getAdapter().getView(row, null, packs).findViewById(R.id.item_libao_linqu)).getText().toString();
    }

    private ShadowActivity.IntentForResult started;

    /** Taps a row and runs the gift screen it starts, once its code check has answered. */
    private LiBaoDetailActivity openPack(int row) {
        // performItemClick needs the row view, position and id; the position doubles as the id
        // here.
        packs.performItemClick(packs.getAdapter().getView(row, null, packs), row, row);
        // started is kept so back can deliver the result against the same request.
        started = shadowOf(detail).getNextStartedActivityForResult();
        LiBaoDetailActivity gift = Robolectric.buildActivity(LiBaoDetailActivity.class, started.intent).setup().get();
        // The time field fills only after the gift screen's request answers, so empty text means
        // it is still loading.
        waitFor(() -> ((TextView) gift.findViewById(R.id.act_libao_detail_time_tv)).getText().length() > 0);
        return gift;
    }

    /** Leaves the gift screen: its result goes back to the list. */
    private void back(LiBaoDetailActivity gift) {
        gift.finish();
        // receiveResult feeds the gift screen's result code and data to the detail activity for
        // the original intent, which is how the list row learns its new state.
        shadowOf(detail).receiveResult(started.intent, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());
    }

    private static String svc(String path) throws Exception {
        // The stub server is called over HTTP directly, bypassing the app, and the body is read as
        // UTF-8.
        try (InputStream in = new URL("http://api.service.example:927/AppBaseService.svc/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void claimsTheNextCodeOnceAndTheRowShowsClaimed() {
        openGifts();
        assertEquals("领取", label(0));
        LiBaoDetailActivity gift = openPack(0);
        assertEquals("2026-12-01", ((TextView) gift.findViewById(R.id.act_libao_detail_time_tv)).getText().toString());
        assertEquals("3", ((TextView) gift.findViewById(R.id.act_libao_detail_num_tv)).getText().toString());
        gift.findViewById(R.id.act_libao_detail_linqu).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("LCBY-XS-0001", ((TextView) dialog.findViewById(R.id.tvname)).getText().toString());
        dialog.findViewById(R.id.btn).performClick();
        ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LCBY-XS-0001", clip.getText().toString());
        // The server's given map records the code against user 1001, so the code was really handed
        // out and not only shown.
        assertEquals("LCBY-XS-0001", server.find("giftPacks", "pmid", "11").getAsJsonObject("given").get("1001").getAsString());
        back(gift);
        assertEquals("已领取", label(0));
    }

    @Test
    public void anEmptyPackShowsUsedUpAndHandsOutNoMoreCodes() throws Exception {
        // another user takes the pack's last code
        assertTrue(svc("GetCDK/101/12/1002/x").contains("\"_title\":\"004\""));
        // Two codes go to user 1002, then a request by 1001 gets an empty _cdk, so the pack is
        // used up before the app opens it.
        assertTrue(svc("GetCDK/101/12/1002/x").contains("\"_title\":\"005\""));
        assertTrue(svc("GetCDK/101/12/1001/x").contains("\"_cdk\":\"\",\"_title\":\"006\""));
        openGifts();
        LiBaoDetailActivity gift = openPack(1);
        assertEquals("已领完", ((TextView) gift.findViewById(R.id.act_libao_detail_linqu)).getText().toString());
        back(gift);
        assertEquals("已领完", label(1));
    }
}
