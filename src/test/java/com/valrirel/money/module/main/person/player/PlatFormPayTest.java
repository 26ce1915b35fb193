/*
 * Checks the screen that turns money into coins, either from the account balance or by handing the
 * amount to the cashier screen. open logs in and waits for the balance label, and pay ticks the
 * balance checkbox when asked and submits an amount. balance and coins then read uid 1001's server
 * rows to see what moved. The worked numbers follow from a starting balance of 128.50 and 5000
 * coins.
 */
package com.valrirel.money.module.main.person.player;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlatFormPayTest extends AppTest {

    private PlatFormPayActiviry open() {
        waitFor(login("13800000001", "123456")::isFinishing);
        PlatFormPayActiviry activity = Robolectric.buildActivity(PlatFormPayActiviry.class).setup().get();
        waitFor(() -> "128.50元".equals(((TextView) activity.findViewById(R.id.act_plat_form_pay_tv_money)).getText().toString()));
        return activity;
    }

    /**
     * The box is only ever ticked and never cleared, so useBalance false relies on it still being
     * unticked from the layout, and after a true call it stays ticked.
     */
    private static void pay(PlatFormPayActiviry activity, boolean useBalance, String money) {
        if (useBalance && !((CheckBox) activity.findViewById(R.id.act_plat_form_pay_cb)).isChecked()) {
            tap(activity.findViewById(R.id.act_plat_form_pay_cb));
        }
        ((EditText) activity.findViewById(R.id.act_plat_form_pay_cet_money)).setText(money);
        tap(activity.findViewById(R.id.act_plat_form_pay_btn));
    }

    private double balance() {
        return server.find("balances", "uid", "1001").get("userMoney").getAsDouble();
    }

    private long coins() {
        return server.find("coins", "uid", "1001").get("mgb").getAsLong();
    }

    @Test
    public void rechargesCoinsFromTheBalance() {
        PlatFormPayActiviry activity = open();
        pay(activity, true, "100");
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // 128.50 − 100 leaves 28.50, and 5000 + 100 × 100 gives 15000 coins, so one unit of money
        // buys 100 coins.
        assertEquals(28.5, balance(), 0.001);
        assertEquals(15000, coins());
        waitFor(() -> "28.50元".equals(((TextView) activity.findViewById(R.id.act_plat_form_pay_tv_money)).getText().toString()));
    }

    @Test
    public void notEnoughBalanceIsRefused() {
        PlatFormPayActiviry activity = open();
        // Only the server row changes while the screen still shows 128.50. Paying 100 against 20
        // is refused, and both rows stay as they were.
        server.find("balances", "uid", "1001").addProperty("userMoney", 20);
        pay(activity, true, "100");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, balance(), 0.001);
        assertEquals(5000, coins());
    }

    @Test
    public void otherwiseOpensTheCashier() {
        PlatFormPayActiviry activity = open();
        // Without the balance, the whole amount goes to the cashier with isCheck 0.
        pay(activity, false, "30");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30", next.getStringExtra("money"));
        assertEquals(0, next.getIntExtra("isCheck", -1));

        // 200 is more than the 128.50 balance, so even with the box ticked the cashier opens, this
        // time with isCheck 1.
        pay(activity, true, "200");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isCheck", -1));
    }

    @Test
    public void aLonePointIsNoAmount() {
        PlatFormPayActiviry activity = open();
        // A lone point is rejected on the screen itself: a toast appears and no activity is
        // started.
        pay(activity, true, ".");
        assertEquals("亲，充值金额不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
