/*
 * After a login, opens the balance screen, waits for the balance it loads on its own to appear as
 * text, then taps withdraw and checks that the withdraw screen it starts receives that balance as
 * a double "money" extra.
 */
package com.valrirel.money.module.main.person.money;

import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.person.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MeMoneyTest extends AppTest {

    @Test
    public void showsTheBalanceAndOpensWithdraw() {
        waitFor(login("13800000001", "123456")::isFinishing);
        MeMoneyActivity activity = Robolectric.buildActivity(MeMoneyActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.act_me_money_tv_money);
        // The text is compared exactly, so the balance must be shown with two decimals, 128.5 as
        // "128.50".
        waitFor(() -> money.getText().toString().equals("128.50"));
        tap(activity.findViewById(R.id.act_me_money_btn_withdraw_deposit));
        assertEquals(128.5, started(WithdrawActivity.class).getDoubleExtra("money", 0), 0.001);
    }
}
