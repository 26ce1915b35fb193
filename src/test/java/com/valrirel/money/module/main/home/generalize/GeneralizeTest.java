/*
 * Tests the promotion screen for a logged-in user: the material tab with the user's short and long
 * links and a grid of Glide-loaded pictures that open a paging viewer, the games tab with per-game
 * promotion links, and the share buttons, whose text is read back from the share chooser. The
 * @Before logs in and builds the activity, so each test starts on that screen. sharedText idles
 * the main looper and consumes the next started activity, so it must follow exactly one share tap.
 * fodder finds the material fragment so tests can trigger a refresh directly.
 */
package com.valrirel.money.module.main.home.generalize;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;
import com.valrirel.money.module.main.home.generalize.fodder.FodderGeneralizeFragment;
import com.valrirel.money.module.main.home.generalize.imagepager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class GeneralizeTest extends AppTest {

    private GeneralizeActivity activity;

    @Before
    public void openPromotion() {
        waitFor(login("13800000001", "123456")::isFinishing);
        activity = Robolectric.buildActivity(GeneralizeActivity.class).setup().get();
    }

    /** The text the share chooser was given. */
    private String sharedText() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void materialShowsTheUsersLinksAndPictures() {
        // The server's qrcodes row for user 1001 supplies the expected short link, long link and
        // QR text.
        JsonObject code = server.find("qrcodes", "uid", "1001");
        // The link view exists only after the header loads, so both its presence and its text are
        // polled.
        waitFor(() -> {
            TextView link = activity.findViewById(R.id.item_fodder_generalize_header_tv_short_link);
            return link != null && code.get("shortlink").getAsString().equals(link.getText().toString());
        });
        assertEquals(code.get("longlink").getAsString(),
                ((TextView) activity.findViewById(R.id.item_fodder_generalize_header_tv_link)).getText().toString());

        // The grid holds every picture; each cell loads the picture itself (imgSource).
        waitFor(() -> {
            ViewGroup grid = activity.findViewById(R.id.item_fodder_generalize_gv);
            // The grid must hold one cell per server picture, and every cell's drawable must be a
            // GlideDrawable before the wait ends.
            if (grid == null || grid.getChildCount() != server.table("pictures").size()) return false;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView cell = grid.getChildAt(i).findViewById(R.id.item_fodder_gv_iv_pic);
                if (!(cell.getDrawable() instanceof GlideDrawable)) return false;
            }
            return true;
        });
        // No load-failure toast may appear when every picture loaded.
        assertNotEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        ViewGroup grid = activity.findViewById(R.id.item_fodder_generalize_gv);
        grid.getChildAt(1).findViewById(R.id.item_fodder_gv_iv_pic).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The viewer opens at the tapped position with the whole list, so index 1 of the passed
        // list is the tapped picture.
        assertEquals(1, pager.getIntExtra("position", -1));
        List<PictureSourceBean> pictures = (List<PictureSourceBean>) pager.getSerializableExtra("pictures");
        assertEquals(server.table("pictures").get(1).getAsJsonObject().get("imgSource").getAsString(),
                pictures.get(1).imgSource);

        activity.findViewById(R.id.item_fodder_generalize_header_btn_short_link).performClick();
        assertEquals(code.get("shortlink").getAsString(), sharedText());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.item_fodder_generalize_header_btn_code).performClick();
        // The QR button shares the qrcode value as text.
        assertEquals(code.get("qrcode").getAsString(), sharedText());
    }

    @Test
    public void gamesShowTheirPromotionLinkAndShareIt() {
        ((ViewPager) activity.findViewById(R.id.act_generalize_vp)).setCurrentItem(1);
        waitFor(() -> {
            ListView list = activity.findViewById(R.id.f_game_generalize_lvp);
            // The adapter's count includes header and footer views, so data has arrived only when
            // the count exceeds them.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView list = activity.findViewById(R.id.f_game_generalize_lvp);
        waitFor(() -> list.findViewById(R.id.item_game_generalize_tv_link) != null);
        View row = (View) list.findViewById(R.id.item_game_generalize_tv_link).getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        String link = ((TextView) row.findViewById(R.id.item_game_generalize_tv_link)).getText().toString();
        String name = ((TextView) row.findViewById(R.id.item_game_generalize_tv_name)).getText().toString();
        // The game may sit in games or promoGames with gameid or gid, so the lookup follows
        // whichever is filled; e.g. gid 101 and uid 1001 give tg.aspx?gid=101&uid=1001.
        JsonObject game = server.find(server.table("games").size() > 0 ? "games" : "promoGames", "gname", name);
        assertEquals("http://active.example/daniu/tg.aspx?gid=" + game.get(game.has("gameid") ? "gameid" : "gid").getAsInt() + "&uid=1001", link);

        row.findViewById(R.id.item_game_generalize_btn_share).performClick();
        assertEquals(link, sharedText());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private FodderGeneralizeFragment fodder() {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FodderGeneralizeFragment) return (FodderGeneralizeFragment) f;
        }
        throw new AssertionError("no material tab");
    }

    @Test
    public void aRefreshShowsNoOldPicturesWhileTheNewOnesAreOnTheirWay() {
        waitFor(() -> { // every picture shown, so no cell asks for a new layout
            ViewGroup grid = activity.findViewById(R.id.item_fodder_generalize_gv);
            if (grid == null || grid.getChildCount() != 3) return false;
            for (int i = 0; i < 3; i++) {
                if (!(((ImageView) grid.getChildAt(i).findViewById(R.id.item_fodder_gv_iv_pic)).getDrawable() instanceof GlideDrawable)) return false;
            }
            return true;
        });
        synchronized (server) { // the server answers nothing meanwhile
            // Holding the server's monitor keeps it from answering, so an empty grid right after
            // onRefresh shows the old cells were cleared before the new list arrived.
            fodder().onRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.item_fodder_generalize_gv)).getChildCount());
        }
        // Once the lock is released, the reload refills the three cells.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.item_fodder_generalize_gv)).getChildCount() == 3);
    }

    @Test
    public void picturesThatFailToLoadEndTheSpinner() {
        // Every picture URL is pointed at a path that does not serve an image, so each load fails.
        for (com.google.gson.JsonElement p : server.table("pictures")) p.getAsJsonObject().addProperty("imgSource", "http://server.example/api/none");
        DataSupport.deleteAll(LoginBean.class); // the app keeps a GET's answer for 12 h: a new token asks anew
        // Logging in again stores a fresh token, so the refresh fetches the changed picture list
        // instead of a kept answer.
        waitFor(login("13800000001", "123456")::isFinishing);
        fodder().onRefresh();
        waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must also hide; waiting for the toast alone would pass even if it kept
        // spinning.
        waitFor(() -> activity.findViewById(R.id.empty_loading).getVisibility() == View.GONE);
    }
}
