/*
 * Tests how the app handles two kinds of bad access token: an expired one is swapped for a new one
 * and the screen still loads, while one the server never issued clears the saved login and opens
 * LoginActivity. Each test logs in through the shared login helper, then reads the stored
 * LoginBean through LitePal's DataSupport to see which token the app kept. A refreshed token is
 * checked by asking the stub server's accounts which uid it belongs to. The third test puts a
 * logout and a second user's login in between, and checks that the second user's token is the one
 * left in place.
 */
package com.valrirel.money.module.main.stat.info;

import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.person.PersonalTest;
import com.valrirel.money.module.main.person.setting.SettingActivity;
import com.valrirel.money.module.main.stat.StatTest;
import com.valrirel.money.module.main.stat.StatisticsActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** A screen's handleError on the token codes, on the statistics centre's user list and the me tab. */
public class TokenRefreshTest extends StatTest {

    /** Logs in with an access token that expires at its first use; the tokens issued after it last. */
    private String loginWithAnExpiringToken() {
        // The counter is cleared before login and raised only after login finishes, so the short
        // lifetime applies to the login's own token alone; raising it earlier would let that token
        // last too.
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000001", "123456")::isFinishing);
        server.accounts.tokenRequests = Integer.MAX_VALUE;
        // This is the token the login stored, read before any screen has used it.
        return DataSupport.findFirst(LoginBean.class).AccessToken;
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheListLoadsAgain() {
        String expired = loginWithAnExpiringToken();
        MeInfoFramgent f = tab(Robolectric.buildActivity(StatisticsActivity.class).setup().get(), 1, MeInfoFramgent.class);
        // A non-empty list means the users loaded even though the first request went out with the
        // expiring token.
        waitFor(() -> list(f).getCount() > 0);
        LoginBean stored = DataSupport.findFirst(LoginBean.class);
        // The stored token must have changed, and the server must map the new one to uid 1001, the
        // account of 13800000001; a token that was refreshed for the wrong user fails here.
        assertNotEquals(expired, stored.AccessToken);
        StubServer.Req r = new StubServer.Req();
        r.query.put("AccessToken", stored.AccessToken);
        assertEquals(1001, server.accounts.user(r).get("uid").getAsInt());
    }

    @Test
    public void theMeTabRefreshesAnExpiredTokenAndSendsAnUnknownOneToLogin() {
        String expired = loginWithAnExpiringToken();
        TextView balance = PersonalTest.meTab().findViewById(R.id.f_personal_tv_money);
        // 128.50 is the balance the test expects for user 1001, so seeing it shows the me tab's
        // request went through after the refresh.
        waitFor(() -> balance.getText().toString().equals("128.50"));
        assertNotEquals(expired, DataSupport.findFirst(LoginBean.class).AccessToken);

        LoginBean stored = DataSupport.findFirst(LoginBean.class);
        // A token the server never issued; the next me tab load must then drop the saved LoginBean
        // and start LoginActivity.
        stored.AccessToken = "unknown";
        stored.save();
        PersonalTest.meTab();
        // findFirst returning null means no LoginBean row is left, i.e. the user was logged out.
        waitFor(() -> DataSupport.findFirst(LoginBean.class) == null);
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void aRefreshReplySeenAgainAfterLogoutKeepsTheNextUsersTokens() {
        loginWithAnExpiringToken();
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        tap(main.findViewById(R.id.main_personal));
        // Fragment transactions run later by default; executing them now makes the tapped tab's
        // views exist before findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        TextView balance = main.findViewById(R.id.f_personal_tv_money);
        waitFor(() -> balance.getText().toString().equals("128.50"));

        // A logs out in Settings, B logs in, and the me tab comes back to the front
        tap(main.findViewById(R.id.f_personal_tv_setting));
        // Main is paused while Settings is in front, so the resume below drives the me tab back to
        // the front as the app would.
        mainCtl.pause();
        // Robolectric only records the intent main started, so Settings is built from that intent
        // by hand.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        tap(setting.findViewById(R.id.act_setting_btn_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.item_detail_ensure).performClick();
        assertNotNull(started(LoginActivity.class));
        waitFor(login("13800000002", "abcdef")::isFinishing);
        mainCtl.resume();
        // 6.00 is the balance expected for the second account, so the me tab reloaded as that
        // user.
        waitFor(() -> balance.getText().toString().equals("6.00"));
        StubServer.Req r = new StubServer.Req();
        r.query.put("AccessToken", DataSupport.findFirst(LoginBean.class).AccessToken);
        // The token left stored must belong to uid 1002, the second user, not to the first user's
        // refreshed session.
        assertEquals(1002, server.accounts.user(r).get("uid").getAsInt());
    }

    @Test
    public void anUnknownTokenOpensLogin() {
        waitFor(login("13800000001", "123456")::isFinishing);
        LoginBean stored = DataSupport.findFirst(LoginBean.class);
        stored.AccessToken = "unknown";
        stored.save();
        // Only setting up the statistics screen is needed; its first request carries the bad
        // token.
        Robolectric.buildActivity(StatisticsActivity.class).setup();
        waitFor(() -> DataSupport.findFirst(LoginBean.class) == null);
        assertNotNull(started(LoginActivity.class));
    }
}
