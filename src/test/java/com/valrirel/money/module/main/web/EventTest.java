/*
 * Drives EventActivity, a WebView screen opened with a url and place 6, and checks the url it
 * loads, the methods of its JavaScript bridge named H5Object, and its handling of load errors. The
 * loaded url is the given address with uid, sign, phone and platform appended. Bridge calls are
 * checked through the intents Robolectric records, the latest toast and the stub server's
 * shareRewards table. fetch reads a loaded page back from the stub server so its content can be
 * checked as well.
 */
package com.valrirel.money.module.main.web;

import android.content.Intent;
import android.webkit.WebView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventTest extends AppTest {

    /** EventActivity as a banner of place 6 opens it. */
    private EventActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("url", url).putExtra("place", 6);
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only the start of input, so next() returns the whole stream
            // as one token; an empty page would make next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void loadsTheUsersPageAndTheBridgeWorks() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        String bhref = server.find("banners", "place", "6").get("bhref").getAsString();
        EventActivity activity = open(bhref);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.act_event_wv));
        String loaded = web.getLastLoadedUrl();
        // For uid 1001 and phone 13800000001 the user fields follow the banner url after '?'; the
        // sign value between them is left unchecked.
        assertTrue(loaded, loaded.startsWith(bhref + "?uid=1001&sign="));
        assertTrue(loaded, loaded.endsWith("&phone=13800000001&platform=0"));
        // The served page calls H5Object.shareIcon(), so the name the activity registers for its
        // bridge must be H5Object.
        assertTrue(fetch(loaded).contains("H5Object.shareIcon()"));

        // The page's share button: the share board, then the reward and the page again with cg=1.
        EventActivity.JsBridge bridge = (EventActivity.JsBridge) web.getJavascriptInterface("H5Object");
        bridge.shareIcon();
        // ACTION_CHOOSER is the system share board the bridge opens.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        waitFor(() -> web.getLastLoadedUrl().endsWith("&cg=1"));
        // After sharing, the page is reloaded at the daniu index with the same query plus cg=1,
        // and exactly one reward is recorded for uid 1001.
        assertEquals("http://active.example/daniu/index.aspx?" + loaded.substring(loaded.indexOf('?') + 1) + "&cg=1",
                web.getLastLoadedUrl());
        assertEquals(1, server.table("shareRewards").size());
        assertEquals(1001, server.table("shareRewards").get(0).getAsJsonObject().get("uid").getAsInt());
        assertTrue(fetch(web.getLastLoadedUrl()).contains("已分享"));

        // Each bridge method below is checked by its visible effect: a toast, the next started
        // activity, or the activity finishing.
        bridge.dialog("活动已结束");
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        bridge.task("0", "7", "http://img.example/game/7.png", "游戏", "3");
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.checkLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.onStartQQ();
        assertEquals(PromoteSchoolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.onKeyDown();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShareWithNoLoginSendsItsRewardRequestWithoutCrashing() {
        // A null url and no login, so the share has no user behind it.
        EventActivity activity = open(null);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.act_event_wv));
        ((EventActivity.JsBridge) web.getJavascriptInterface("H5Object")).shareIcon();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // the reward task ends (it clears its mark) and the server rewards no one
        waitFor(() -> ReflectionHelpers.getField(activity, "pendingShareTask") == null);
        assertEquals(0, server.table("shareRewards").size());
    }

    @Test
    public void aUrlWithAQueryGetsTheUserAfterAnAmpersandAndAFailingPageIsReloadedOnce() {
        EventActivity activity = open("http://active.example/daniu/event.html?id=2");
        WebView view = activity.findViewById(R.id.act_event_wv);
        ShadowWebView web = shadowOf(view);
        String loaded = web.getLastLoadedUrl();
        // The url already has a query, so uid is joined with '&' instead of '?'; with nobody
        // logged in uid is 0.
        assertTrue(loaded, loaded.startsWith("http://active.example/daniu/event.html?id=2&uid=0&sign="));

        // Each failing load reports an error; only the first one reloads the page.
        web.getWebViewClient().onReceivedError(view, -2, "host lookup", loaded);
        assertEquals(loaded, web.getLastLoadedUrl());
        view.loadUrl("about:blank"); // a reload would replace this mark
        web.getWebViewClient().onReceivedError(view, -2, "host lookup", loaded);
        // The blank mark is still there, so the second error caused no reload.
        assertEquals("about:blank", web.getLastLoadedUrl());
    }
}
