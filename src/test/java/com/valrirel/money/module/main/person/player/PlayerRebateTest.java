/*
 * Checks sending coins from the logged-in player to another account, guarded by a payment password
 * typed on a PayFragment keypad. open logs in and waits for two loads the screen starts: the coin
 * balance label, and the password state read by reflection from the private secondPwdState field.
 * send fills account, amount and remark and taps send; type then clicks the pad's keys, and coins
 * reads each side's server row. A user without a password is sent to the password screen instead
 * of the pad.
 */
package com.valrirel.money.module.main.person.player;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlayerRebateTest extends AppTest {

    private PlayerRebateActivity open(String account, String password) {
        waitFor(login(account, password)::isFinishing);
        PlayerRebateActivity activity = Robolectric.buildActivity(PlayerRebateActivity.class).setup().get();
        // The label's initial text already ends with the unit, so the part of this wait that
        // really holds things back is the non-null password state.
        waitFor(() -> ((TextView) activity.findViewById(R.id.act_player_rebate_tv_plat_form_money)).getText().toString().endsWith("元")
                && pwdState(activity) != null);
        return activity;
    }

    /** The CheckSecondPwd answer the screen holds ("true" when a payment password is set). */
    private static Object pwdState(PlayerRebateActivity activity) {
        // Reflection is needed because the field is private; if the field is renamed, every test
        // fails with an AssertionError instead of passing by mistake.
        try {
            java.lang.reflect.Field f = PlayerRebateActivity.class.getDeclaredField("secondPwdState");
            f.setAccessible(true);
            return f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void send(PlayerRebateActivity activity, String to, String money) {
        ((EditText) activity.findViewById(R.id.act_player_rebate_cet_account)).setText(to);
        ((EditText) activity.findViewById(R.id.act_player_rebate_cet_money)).setText(money);
        ((EditText) activity.findViewById(R.id.act_player_rebate_cet_remarks)).setText("返利");
        activity.findViewById(R.id.act_player_rebate_btn).performClick();
        // Idling the main looper lets the posted dialog fragment appear before type looks it up by
        // its "Pay" tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the digits on the PayFragment's pad. */
    private static void type(PlayerRebateActivity activity, String digits) {
        PayFragment pay = (PayFragment) activity.getSupportFragmentManager().findFragmentByTag("Pay");
        ViewGroup pad = pay.getDialog().findViewById(R.id.fragment_pay_ppv);
        // For each digit in turn, the loop scans every key row from index 1, skipping the pad's
        // first child, and clicks each key whose label equals that digit, so the digits are
        // entered in the given order.
        for (char c : digits.toCharArray()) {
            for (int row = 1; row < pad.getChildCount(); row++) {
                ViewGroup keys = (ViewGroup) pad.getChildAt(row);
                for (int i = 0; i < keys.getChildCount(); i++) {
                    View key = keys.getChildAt(i);
                    if (((TextView) key).getText().toString().equals(String.valueOf(c))) key.performClick();
                }
            }
        }
    }

    private long coins(int uid) {
        return server.find("coins", "uid", String.valueOf(uid)).get("mgb").getAsLong();
    }

    @Test
    public void sendsCoinsToAPlayerWithThePaymentPassword() {
        PlayerRebateActivity activity = open("13800000001", "123456");
        // the layout shows 0.00元 until the balance arrives
        waitFor(() -> "50.00元".equals(((TextView) activity.findViewById(R.id.act_player_rebate_tv_plat_form_money)).getText().toString()));
        send(activity, "13800000002", "19.99");
        type(activity, "112233");
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // 19.99 moves 1999 coins at 100 per unit, so the sender keeps 5000 − 1999 = 3001 and the
        // receiver, starting at 0, gets 1999; the 50.00 label is likewise those 5000 coins.
        assertEquals(5000 - 1999, coins(1001));
        assertEquals(1999, coins(1002));
    }

    @Test
    public void wrongPaymentPasswordMovesNothing() {
        PlayerRebateActivity activity = open("13800000001", "123456");
        send(activity, "13800000002", "5");
        // uid 1001's stored password is the signed 112233, so 654321 is refused and neither side's
        // coins change.
        type(activity, "654321");
        waitFor(() -> "二级密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5000, coins(1001));
        assertEquals(0, coins(1002));
    }

    @Test
    public void withoutAPaymentPasswordOpensTheSettingScreen() {
        PlayerRebateActivity activity = open("13800000002", "abcdef");
        send(activity, "13800000001", "1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password screen opens in its setting mode, type 0.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void aLonePointIsNoAmount() {
        PlayerRebateActivity activity = open("13800000001", "123456");
        send(activity, "13800000002", ".");
        assertEquals("亲，充值金额不正确", ShadowToast.getTextOfLatestToast());
        // A lone point is refused before any pad appears, so no fragment with the "Pay" tag
        // exists.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Pay"));
    }

    @Test
    public void aPaymentPasswordSetMeanwhileIsAskedFor() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        ActivityController<PlayerRebateActivity> ctl = Robolectric.buildActivity(PlayerRebateActivity.class).setup();
        PlayerRebateActivity activity = ctl.get();
        // Waits for the exact "false" state, which send needs in order to choose the password
        // screen.
        waitFor(() -> "false".equals(pwdState(activity)));
        send(activity, "13800000001", "1");
        // Pausing and stopping puts this screen in the background while the password screen runs.
        ctl.pause().stop();
        PaymentPasswordActivity setting = Robolectric.buildActivity(PaymentPasswordActivity.class, started(PaymentPasswordActivity.class)).setup().get();
        ((EditText) setting.findViewById(R.id.act_payment_pwd_cet_setting_pwd)).setText("246810");
        ((EditText) setting.findViewById(R.id.act_payment_pwd_cet_confirm_pwd)).setText("246810");
        setting.findViewById(R.id.act_payment_pwd_btn).performClick();
        waitFor(setting::isFinishing);
        // Restarting brings the screen back. The wait for "true" shows that it asks for the
        // password state again on the way, so the second send shows the pad instead of the setting
        // screen.
        ctl.restart().start().resume();
        waitFor(() -> "true".equals(pwdState(activity)));
        send(activity, "13800000001", "1");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Pay"));
    }
}
