/*
 * Drives the game detail screen under Robolectric against the test server that AppTest provides.
 * openDetail builds a DetailActivity from the same extras a list row passes. pager waits until the
 * tab adapter exists, and page flushes pending fragment transactions before searching the fragment
 * manager for a page of a given class. The tests cover the info header, the screenshot gallery and
 * its full-screen preview (also across recreation), the open-server grid's date labels around
 * China's midnight, the share chooser, and that returning to the screen does not duplicate
 * screenshots. The screen loads asynchronously, so each check first waits on a visible condition
 * instead of assuming an order.
 */
package com.valrirel.money.module.main.home.detail;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.FullScreenDlgFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

    /** The detail screen of a game as a list row opens it. */
    static DetailActivity openDetail(String gid) {
        // gid also builds the icon URL, so each game gets its own icon address; setup() takes the
        // activity through create, start and resume and makes it visible.
        Intent intent = new Intent().putExtra("gid", gid).putExtra("name", "龙城霸业").putExtra("icon", "http://img.example/game/" + gid + ".png");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static ViewPager pager(DetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.act_detail_viewPager);
        // The tabs' adapter is set only after loading, so a caller reading the adapter at once
        // could see null.
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    static <T extends Fragment> T page(DetailActivity detail, Class<T> type) {
        // Fragment adds can still be queued after a click or setCurrentItem; running them first
        // lets getFragments see a newly added page.
        detail.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // The message names the class that was looked for, so a missing page shows which type
        // failed.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void detailShowsInfoScreenshotsOpenServersAndShares() {
        DetailActivity detail = openDetail("101");
        ViewPager pager = pager(detail);
        assertEquals(3, pager.getAdapter().getCount());
        // Joining the three titles with single spaces lets one comparison check both their order
        // and their text.
        assertEquals("详情 开服 礼包", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        assertEquals("龙城霸业", ((TextView) detail.findViewById(R.id.app_detail_info_tv_name)).getText().toString());
        TextView badge = detail.findViewById(R.id.item_detail_info_zhe);
        assertEquals("8.5折", badge.getText().toString());
        // Tapping the discount badge must open a dialog; it is dismissed so it does not stay
        // showing over the rest of the test.
        badge.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // 详情: screenshots and the description
        ViewGroup gallery = detail.findViewById(R.id.item_detail_pic_gallery);
        // The gallery fills asynchronously, so the count is polled until both screenshot views are
        // present.
        waitFor(() -> gallery.getChildCount() == 2);
        waitFor(() -> ((TextView) detail.findViewById(R.id.app_detail_des_tv_des)).getText().toString().startsWith("龙城霸业是一款"));
        ((ViewGroup) gallery.getChildAt(1)).getChildAt(0).performClick();
        // The click on the second screenshot's inner view adds the preview fragment by a
        // transaction that is only applied once pending transactions run.
        detail.getSupportFragmentManager().executePendingTransactions();
        assertTrue(page(detail, FullScreenDlgFragment.class).isAdded());

        // 开服: yesterday, today and tomorrow (China dates); a row of the app's today shows 今天 for its date
        GridView grid = page(detail, DetailKaiFuFramgent.class).getView().findViewById(R.id.item_detail_kaifu_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        ListAdapter rows = grid.getAdapter();
        StringBuilder titles = new StringBuilder();
        // getView with a null convertView inflates a fresh row for each position, so each title
        // comes from its own view and not a recycled one; a bar ends each title for the pattern
        // below.
        for (int i = 0; i < 3; i++) titles.append(((TextView) rows.getView(i, null, grid).findViewById(R.id.item_detail_kaifu_tv_title)).getText()).append('|');
        // Either of the first two rows may read 今天 or month/day, because which one falls on
        // China's today depends on when the test runs; the third always has a plain date. The
        // collected string doubles as the failure message.
        assertTrue(titles.toString(), titles.toString().matches("双线1服  (今天|\\d+/\\d+)  10:00\\|双线2服  (今天|\\d+/\\d+)  10:00\\|双线3服  \\d+/\\d+  14:00\\|"));

        // Share goes through the share chooser with the share banner's link, once that banner has arrived
        waitFor(() -> ReflectionHelpers.getField(detail, "bannerBean") != null);
        detail.findViewById(R.id.act_game_detail_share).performClick();
        // Idling the main looper runs work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT
        // carries the banner link.
        assertEquals("http://active.example/daniu/share.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDoesNothingWithoutAShareBanner() {
        // Banners with atype 42 are deleted from the server's table before the screen opens, so
        // the GetAPPBanner/42/ request has nothing to return; removing through the iterator avoids
        // a ConcurrentModificationException from editing the array while looping over it.
        for (Iterator<JsonElement> it = server.table("banners").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("atype").getAsInt() == 42) it.remove();
        }
        // The assertion expects crashesDuring to report no crash from anything in the block.
        assertEquals("", crashesDuring(() -> {
            DetailActivity detail = openDetail("101");
            // answered is given that request's path before the tap, so the click comes after the
            // empty banner answer and does not race it.
            answered("GetAPPBanner/42/");
            detail.findViewById(R.id.act_game_detail_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // No activity may start at all, not even a chooser with empty text.
            assertEquals(null, shadowOf(detail).getNextStartedActivity());
        }));
    }

    @Test
    public void theScreenshotPreviewKeepsItsPicturesWhenTheScreenIsRecreated() {
        // Same extras as openDetail, but the controller is kept so the activity can be recreated.
        Intent intent = new Intent().putExtra("gid", "101").putExtra("name", "龙城霸业").putExtra("icon", "http://img.example/game/101.png");
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        ViewGroup[] gallery = new ViewGroup[1];
        // The one-element array lets the lambda keep the gallery it found, since a lambda cannot
        // assign a local; the lookup itself is retried because the view may not exist yet.
        waitFor(() -> (gallery[0] = screen.get().findViewById(R.id.item_detail_pic_gallery)) != null && gallery[0].getChildCount() == 2);
        ((ViewGroup) gallery[0].getChildAt(1)).getChildAt(0).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();

        // recreate() destroys and rebuilds the activity from saved state, so page searches the new
        // activity's fragment manager, where the restored preview lives.
        FullScreenDlgFragment preview = page(screen.recreate().get(), FullScreenDlgFragment.class); // e.g. a rotation
        // The picture pager is reached through the dialog's content view and is taken as the first
        // child of the layout root.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pictures = (ViewPager) root.getChildAt(0);
        // A null adapter counts as zero pages, so lost pictures fail the equality instead of
        // throwing.
        assertEquals(2, pictures.getAdapter() == null ? 0 : pictures.getAdapter().getCount());
        // Index 1 matches the second screenshot tapped before recreation.
        assertEquals(1, pictures.getCurrentItem());
    }

    @Test
    public void openServersMarkChinasTodayInTheEarlyMorning() {
        // 06:00 in China is 22:00 of the day before in GMT
        ZoneId china = ZoneId.of("Asia/Shanghai");
        LocalDate today = LocalDate.now(china);
        // 06:00 in Shanghai (UTC+8) is 22:00 of the previous day in GMT; if China's date is the
        // 10th, the clock reads the 9th in GMT, so the labels depend on which zone the app uses
        // for today.
        SystemClock.setCurrentTimeMillis(today.atTime(6, 0).atZone(china).toInstant().toEpochMilli());
        DetailActivity detail = openDetail("101");
        // Called only to wait for the tab adapter, which makes the open-server fragment available.
        pager(detail);
        GridView grid = page(detail, DetailKaiFuFramgent.class).getView().findViewById(R.id.item_detail_kaifu_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        LocalDate yesterday = today.minusDays(1);
        // Row 0 is the day before China's today, written as month/day without leading zeros, e.g.
        // 3/9.
        assertEquals("双线1服  " + yesterday.getMonthValue() + "/" + yesterday.getDayOfMonth() + "  10:00",
                ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_detail_kaifu_tv_title)).getText().toString());
        assertEquals("双线2服  今天  10:00",
                ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_detail_kaifu_tv_title)).getText().toString());
        // today's row, scrolled away and reused for another day, loses its mark
        View marked = grid.getAdapter().getView(1, null, grid);
        // A freshly inflated, marked today row is passed as convertView for row 0, so the adapter
        // has to reset the colour and background it set for the mark.
        TextView reused = grid.getAdapter().getView(0, marked, grid).findViewById(R.id.item_detail_kaifu_tv_title);
        assertEquals(0xFF333333, reused.getCurrentTextColor());
        assertEquals(null, reused.getBackground());
    }

    @Test
    public void screenshotsShowOnceWhenTheScreenReturns() {
        // Only gid is passed, so the screen opens without name or icon extras.
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("gid", "101")).setup();
        pager(screen.get());
        ViewGroup gallery = screen.get().findViewById(R.id.item_detail_pic_gallery);
        waitFor(() -> gallery.getChildCount() == 2);
        // Pausing and resuming runs onResume again; if screenshots were reloaded on resume the
        // gallery would hold four views instead of two.
        screen.pause().resume();
        // Idling first lets any reload posted by resume finish before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gallery.getChildCount());
    }
}
