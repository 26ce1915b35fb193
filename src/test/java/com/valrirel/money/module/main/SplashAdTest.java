/*
 * Checks the splash ad flow against the test server's banner table. The ad image loads, the
 * countdown finishes the splash and starts MainActivity, and a tap on the ad hands its banner to
 * MainActivity as the "bean" extra. MainActivity then opens an EventActivity page, or
 * LoginActivity first and AppDetailActivity after sign-in. The banner's place is rewritten in the
 * server table between launches, and the error and no-ad cases must still reach Main.
 */
package com.valrirel.money.module.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.valrirel.money.R;
import com.valrirel.money.module.SplashActivity;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.web.EventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SplashAdTest extends MainTest {

    @Test
    public void showsTheAdThenTheCountdownOpensMain() {
        SplashActivity splash = launch();
        ImageView ad = splash.findViewById(R.id.iv_start);
        settle(() -> adShown(ad));
        settle(splash::isFinishing);
        Intent main = started(MainActivity.class);
        assertNotNull(main);
        // A countdown start carries no banner, unlike the intent from tapAd(), which does.
        assertNull(main.getSerializableExtra("bean"));
    }

    @Test
    public void tappingTheAdOpensMainWhichRoutesTheBannerByPlace() {
        Intent main = tapAd();
        HomeBannerBean.GetAPPBannerResultBean bean = (HomeBannerBean.GetAPPBannerResultBean) main.getSerializableExtra("bean");
        assertEquals("开屏活动", bean.btitle);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Building Main from the tap intent is what routes the banner; with the place as served,
        // it opens the event URL.
        assertEquals("http://active.example/daniu/event.html", started(EventActivity.class).getStringExtra("url"));

        // Places 0-3 and 5 need a login first.
        setPlace(3);
        // With no stored login, place 3 stops at LoginActivity; once login() finishes, the same
        // tap reaches AppDetailActivity.
        Robolectric.buildActivity(MainActivity.class, tapAd()).setup();
        assertNotNull(started(LoginActivity.class));
        waitFor(login("13800000001", "123456")::isFinishing);
        Robolectric.buildActivity(MainActivity.class, tapAd()).setup();
        assertNotNull(started(AppDetailActivity.class));
        setPlace(5);
        Robolectric.buildActivity(MainActivity.class, tapAd()).setup();
        assertEquals("http://active.example/daniu/event.html", started(EventActivity.class).getStringExtra("url"));
    }

    @Test
    public void anErrorShowsTheToastThenTheCountdown() {
        // With the banners state removed, the splash shows the network_error toast but still
        // counts down to Main.
        server.state.remove("banners");
        SplashActivity splash = launch();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(splash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        settle(splash::isFinishing);
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void noAdStillCountsDownToMain() {
        // Drops the atype 40 rows, the same ones setPlace edits for the tapped ad, so the splash
        // has no ad to show.
        dropBanners(40);
        SplashActivity splash = launch();
        settle(splash::isFinishing);
        assertNotNull(started(MainActivity.class));
    }

    private Intent tapAd() {
        SplashActivity splash = launch();
        ImageView ad = splash.findViewById(R.id.iv_start);
        settle(() -> adShown(ad));
        // Clicks only after adShown, so the tap lands on a loaded banner.
        ad.performClick();
        return started(MainActivity.class);
    }

    /** Picasso shows the served 8x8 image. */
    private static boolean adShown(ImageView ad) {
        // A BitmapDrawable alone isn't enough; only a width of 8 shows that the served image
        // replaced whatever was there before.
        return ad.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 8;
    }

    private void setPlace(int place) {
        for (JsonElement b : server.table("banners")) {
            // Sets place on every atype 40 banner, so whichever one the splash picks is routed the
            // same way.
            if (b.getAsJsonObject().get("atype").getAsInt() == 40) b.getAsJsonObject().addProperty("place", place);
        }
    }
}
