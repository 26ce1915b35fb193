/*
 * Checks that the day view of the integrated query, opened without a date, shows today's combined
 * figures for user 1001. Each expected value is rebuilt from the server's rows with StatTest
 * helpers: income and paid sums, payers as distinct order accounts, and active users as payers
 * plus today's new registrations. Each value is then compared with the matching label's text.
 */
package com.valrirel.money.module.main.stat;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.valrirel.money.R;
import com.valrirel.money.module.main.stat.query.IntegratedQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegratedQueryTest extends StatTest {

    @Test
    public void showsTodaysCombinedFiguresByDefault() {
        waitFor(login("13800000001", "123456")::isFinishing);
        Activity a = Robolectric.buildActivity(IntegratedQueryActivity.class).setup().get();
        String today = LocalDate.now().toString();
        // Opened without a date extra, the screen falls back to today; its date label is the sign
        // the data has arrived.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_time).equals(today));
        Set<String> payers = new HashSet<>();
        for (JsonObject o : rows("orders", today)) payers.add(o.get("account").getAsString());
        // Active users are the union of today's payers and today's new users, so an account in
        // both sets counts once.
        Set<String> active = new HashSet<>(payers);
        for (JsonObject u : rows("regUsers", today)) active.add(u.get("account").getAsString());
        // Guards against empty seed data; with no orders today every figure would be zero and the
        // checks below would prove nothing.
        assertTrue(income(today) > 0 && payers.size() > 0);

        // Both sides use Java's double-to-text form, so for example 12.5 must appear as 12.5, not
        // 12.50.
        assertEquals("" + income(today), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_sum_money));
        assertEquals("" + paid(today), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_pay_money));
        assertEquals("" + payers.size(), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_pay_user_num));
        assertEquals("" + rows("regUsers", today).size(), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_new_user_num));
        assertEquals("" + active.size(), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_active_user_num));
        assertEquals("" + rows("statInstalls", today).size(), text(a.getWindow().getDecorView(), R.id.act_integrate_query_tv_install_num));
    }
}
