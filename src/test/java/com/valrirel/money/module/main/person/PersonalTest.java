/*
 * Covers the personal tab of MainActivity. After login, the server supplies the balance, phone,
 * name line and agent badge, and each row starts its own screen. A logged-out user, or a session
 * whose token expires after logout, ends up at LoginActivity. Every test goes through meTab, which
 * builds a fresh MainActivity, taps the tab and runs pending fragment transactions so the
 * fragment's views can be found right away. The two logins contrast a plain account with an agent
 * account.
 */
package com.valrirel.money.module.main.person;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.home.generalize.GeneralizeActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.module.main.person.alert.AlertActivity;
import com.valrirel.money.module.main.person.player.PlayerRebateActivity;
import com.valrirel.money.module.main.person.rebate.RebateRecordActivity;
import com.valrirel.money.module.main.person.setting.SettingActivity;
import com.valrirel.money.module.main.person.tick.TicklingActivity;
import com.valrirel.money.module.main.stat.StatisticsActivity;
import com.valrirel.money.module.main.person.bound.BindingActivity;
import com.valrirel.money.module.main.person.money.MeMoneyActivity;
import com.valrirel.money.module.main.person.record.RecordActivity;
import com.valrirel.money.module.main.person.withdraw.WithdrawActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PersonalTest extends AppTest {

    /** Opens MainActivity and touches its me tab. */
    public static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_personal));
        // Runs the pending transactions so the personal fragment is attached and its views can be
        // found right away.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /**
     * Shared helper that reads a TextView's content as a String.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhoneBalanceAndAgentBadge() {
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = meTab();
        // The balance arrives asynchronously; waiting for it ensures the user data has loaded
        // before the other fields are read.
        waitFor(() -> text(main, R.id.f_personal_tv_money).equals("128.50"));
        assertEquals("13800000001", text(main, R.id.f_personal_user_tv_id));
        assertEquals("开通代理加速赚钱>>", text(main, R.id.f_personal_user_tv_name));
        // For a plain account the badge is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        waitFor(() -> main.findViewById(R.id.f_personal_user_iv_privilege).getVisibility() == View.INVISIBLE);
        // the avatar from img.example/HeadPhoto/, loaded by Picasso
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands over in batches
            return ((ImageView) main.findViewById(R.id.f_personal_xri_icon)).getDrawable() != null;
        });
    }

    @Test
    public void showsTheAgentBadge() {
        // uid 1002 is an agent of level 2 on the server
        waitFor(login("13800000002", "abcdef")::isFinishing);
        MainActivity agent = meTab();
        // For an agent the name line shows the agent id instead of the join prompt that plain
        // accounts see.
        waitFor(() -> text(agent, R.id.f_personal_user_tv_name).equals("代理ID:1002"));
        assertEquals(View.VISIBLE, agent.findViewById(R.id.f_personal_user_iv_privilege).getVisibility());
        assertEquals(View.VISIBLE, agent.findViewById(R.id.f_personal_ll_join).getVisibility());
        waitFor(() -> text(agent, R.id.f_personal_tv_money).equals("6.00"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsOpenTheirScreens() {
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = meTab();
        waitFor(() -> text(main, R.id.f_personal_tv_money).equals("128.50"));
        tap(main.findViewById(R.id.f_personal_rl_money));
        // The money and withdraw screens receive the loaded balance as a double extra; 128.50 is
        // compared with a tolerance of 0.001.
        assertEquals(128.5, started(MeMoneyActivity.class).getDoubleExtra("money", 0), 0.001);
        tap(main.findViewById(R.id.f_personal_rl_withdraw));
        assertEquals(128.5, started(WithdrawActivity.class).getDoubleExtra("money", 0), 0.001);
        tap(main.findViewById(R.id.f_personal_rl_withdraw_bind));
        assertNotNull(started(BindingActivity.class));
        tap(main.findViewById(R.id.f_personal_rl_withdraw_record));
        assertNotNull(started(RecordActivity.class));
        // Pairs each row id with the activity it must start; the unchecked cast below is why the
        // method suppresses warnings.
        Object[][] rows = {{R.id.f_personal_tv_setting, SettingActivity.class}, {R.id.f_personal_rl_player_rebate, PlayerRebateActivity.class},
                {R.id.f_personal_rl_rebate_record, RebateRecordActivity.class}, {R.id.f_personal_fl_tick, TicklingActivity.class},
                {R.id.f_personal_rl_alter_password, AlertActivity.class}, {R.id.f_personal_rl_online_help, PromoteSchoolActivity.class},
                {R.id.f_personal_tv_promote_money, GeneralizeActivity.class}, {R.id.f_personal_tv_statistical_center, StatisticsActivity.class}};
        for (Object[] row : rows) {
            tap(main.findViewById((Integer) row[0]));
            // The class is used as the failure message, so a broken row is named in the report.
            assertNotNull(row[1].toString(), started((Class<? extends Activity>) row[1]));
        }
    }

    @Test
    public void loggedOutTapsOpenLogin() {
        MainActivity main = meTab();
        // With no stored login, the balance shows a login prompt and tapping withdraw goes to
        // LoginActivity.
        assertEquals("登录查看余额", text(main, R.id.f_personal_tv_money));
        tap(main.findViewById(R.id.f_personal_rl_withdraw));
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void anExpiredTokenAnsweredAfterLogoutOpensLogin() {
        // tokenRequests is set once before the login and again right after it; the later balance
        // request is answered with an expired token, as the test's name states.
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000001", "123456")::isFinishing);
        server.accounts.tokenRequests = Integer.MAX_VALUE;
        synchronized (server) { // the server answers nothing meanwhile
            meTab();
            DataSupport.deleteAll(LoginBean.class); // logged out before the balance's answer arrives
        }
        // Once the lock is released, the expired answer arrives, and the app must still open
        // LoginActivity even though no user is stored any more.
        waitFor(() -> started(LoginActivity.class) != null);
    }
}
