/*
 * Covers the statistics centre's other tabs for promoter 1001. Tab 1 lists registered users, with
 * filtering and paging. Tab 2 shows a month's profile figures and switches months from a picker.
 * Tab 3 lists each day's income and opens one day in the integrated query. Another test checks
 * that opening a tab after the stored login is removed sends the user to login. Figures are
 * rebuilt from the server's rows through StatTest.
 */
package com.valrirel.money.module.main.stat;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.stat.data.ProfileDataFramgent;
import com.valrirel.money.module.main.stat.info.MeInfoFramgent;
import com.valrirel.money.module.main.stat.query.IntegratedQueryActivity;
import com.valrirel.money.module.main.stat.query.IntegratedQueryFramgent;
import com.valrirel.money.util.DateUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Date;
import java.util.List;

import stubserver.StatRoutes;

import static org.junit.Assert.assertEquals;

public class StatisticsTabsTest extends StatTest {

    @Test
    public void registeredUsersTabListsAndFiltersTheUsers() {
        MeInfoFramgent f = tab(openStatistics(() -> { }), 1, MeInfoFramgent.class);
        waitFor(() -> list(f).getCount() > 0);
        List<JsonObject> users = rows("regUsers", "");
        // All of 1001's users fit on one page here, so the list holds every one of them.
        assertEquals(users.size(), list(f).getCount());
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i);
            assertEquals(u.get("account").getAsString(), text(list(f), i, R.id.item_statistics_me_info_user_name));
            assertEquals(u.get("productName").getAsString(), text(list(f), i, R.id.item_statistics_me_info_game_name));
            String mobile = u.get("mobile").getAsString();
            // An empty mobile number is shown as a fixed not-bound text instead of a blank.
            assertEquals(mobile.isEmpty() ? "未绑定手机" : mobile, text(list(f), i, R.id.item_statistics_me_info_phone));
            assertEquals(DateUtils.formatDate(new Date(StatRoutes.time(u))), text(list(f), i, R.id.item_statistics_me_info_time));
        }
        // Entry 1 switches the search to game names; the pinyin fragment then matches two users'
        // games.
        pick(f.getView().findViewById(R.id.f_statistics_pay_tv_seek_type), 1);
        ((TextView) f.getView().findViewById(R.id.f_statistics_pay_cet_seek)).setText("xian");
        assertEquals(2, list(f).getCount());
        assertEquals("仙侠情缘", text(list(f), 1, R.id.item_statistics_me_info_game_name));
    }

    @Test
    public void registeredUsersPageTwentyAtATime() {
        // Each user gets five copies beside the original, six rows each; with the final count of
        // 48 that means 8 users.
        for (JsonObject u : rows("regUsers", "")) for (int i = 0; i < 5; i++) server.table("regUsers").add(u.deepCopy());
        MeInfoFramgent f = tab(openStatistics(() -> { }), 1, MeInfoFramgent.class);
        waitFor(() -> list(f).getCount() == 20);
        assertEquals("查看更多", loadMore(f));
        assertEquals(40, list(f).getCount());
        loadMore(f);
        // Pages of 20: 20, then 40, then the last 8 make 48.
        assertEquals(48, list(f).getCount());
    }

    @Test
    public void tabsOpenedOnceTheLoginIsGoneAskForLogin() {
        StatisticsActivity a = openStatistics(() -> { });
        DataSupport.deleteAll(LoginBean.class); // dropped meanwhile, as an unknown token does
        // The tab's first request finds no stored login, which must lead to the login screen.
        tab(a, 3, IntegratedQueryFramgent.class);
        waitFor(() -> started(LoginActivity.class) != null);
    }

    @Test
    public void profileDataShowsTheMonthsFiguresAndAnotherMonthOnPick() {
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("spid", 1001);
        withdrawal.addProperty("txmoney", 30);
        // The pending withdrawal is dated now in the server's /Date(ms)/ form, so it counts for
        // the current month only.
        withdrawal.addProperty("txtime", "/Date(" + System.currentTimeMillis() + ")/");
        withdrawal.addProperty("status", 0);
        server.table("withdrawals").add(withdrawal);
        ProfileDataFramgent f = tab(openStatistics(() -> { }), 2, ProfileDataFramgent.class);
        View v = f.getView();
        String month = YearMonth.now().toString();
        String balance = "" + server.find("balances", "uid", "1001").get("userMoney").getAsDouble();
        // Both the balance and the month label must be shown before the figures are checked, since
        // they arrive from separate replies.
        waitFor(() -> text(v, R.id.f_statistics_profile_data_tv_current_balance).equals(balance)
                && text(v, R.id.item_statistics_rl_calendar_tv).equals(month + "收入明细"));
        assertFigures(v, month);
        // The current month's push-money figure is the 30 withdrawn above.
        assertEquals("30", text(v, R.id.f_statistics_profile_data_tv_push_money));

        String earlier = YearMonth.now().minusMonths(2).toString();
        // Picker entry n is n months back, so entry 2 is two months ago.
        pick(v.findViewById(R.id.item_statistics_rl_calendar_iv_jl), 2);
        assertEquals(earlier + "收入明细", text(v, R.id.item_statistics_rl_calendar_tv));
        waitFor(() -> text(v, R.id.f_statistics_profile_data_tv_income_num).equals("" + income(earlier)));
        assertFigures(v, earlier);
        // The withdrawal falls in the current month, so two months back shows 0.
        assertEquals("0", text(v, R.id.f_statistics_profile_data_tv_push_money));
    }

    private void assertFigures(View v, String month) {
        assertEquals("" + rows("statInstalls", month).size(), text(v, R.id.f_statistics_profile_data_tv_install_num));
        assertEquals("" + rows("regUsers", month).size(), text(v, R.id.f_statistics_profile_data_tv_register_num));
        assertEquals("" + paid(month), text(v, R.id.f_statistics_profile_data_tv_pay_num));
        assertEquals("" + income(month), text(v, R.id.f_statistics_profile_data_tv_income_num));
    }

    @Test
    public void integratedQueryListsEachDaysIncomeAndOpensTheDay() {
        IntegratedQueryFramgent f = tab(openStatistics(() -> { }), 3, IntegratedQueryFramgent.class);
        waitFor(() -> list(f).getCount() > 0);
        LocalDate today = LocalDate.now();
        // One row per day of the month so far, so the row count equals today's day of the month.
        assertEquals(today.getDayOfMonth(), list(f).getCount());
        assertEquals(today.toString(), text(list(f), 0, R.id.item_statistics_integrated_query_tv_time));
        assertEquals("" + income(today.toString()), text(list(f), 0, R.id.item_statistics_integrated_query_tv_push));

        YearMonth last = YearMonth.now().minusMonths(1);
        // The picker cannot open until incomeData holds its months.
        waitFor(() -> ReflectionHelpers.getField(f, "incomeData") != null); // the picker's months
        pick(f.getView().findViewById(R.id.item_statistics_rl_calendar_iv_jl), 1);
        assertEquals(last + "收入明细", text(f.getView(), R.id.item_statistics_rl_calendar_tv));
        // A past month lists all its days, 28 to 31 rows.
        waitFor(() -> list(f).getCount() == last.lengthOfMonth());
        ListAdapter list = list(f);
        double sum = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows run backwards from the last day, row i being the end of the month minus i days.
            assertEquals(last.atEndOfMonth().minusDays(i).toString(), text(list, i, R.id.item_statistics_integrated_query_tv_time));
            sum += Double.parseDouble(text(list, i, R.id.item_statistics_integrated_query_tv_push));
        }
        // The daily figures must add up to the month's income within a thousandth, allowing for
        // per-day rounding.
        assertEquals(income(last.toString()), sum, 0.001);

        ListView view = f.getView().findViewById(R.id.f_statistics_pay_lvp);
        // List positions count the header at position 0, so position 3 is row 2, the end of the
        // month minus two days; in a 31-day month that is the 29th.
        view.performItemClick(null, 3, 3);
        Intent day = started(IntegratedQueryActivity.class);
        assertEquals(last.atEndOfMonth().minusDays(2).toString(), day.getStringExtra("date"));
    }
}
