/*
 * Drives the payment-password screen in its two modes, chosen by the "type" extra: 0 sets a first
 * password and 1 changes an existing one. Each test logs in and opens the screen through open,
 * fills the fields and taps the single button. It then reads the server's secondPwds row through
 * stored, where the password is kept in SignUtil.sign form rather than as typed.
 */
package com.valrirel.money.module.main.person.player;

import android.content.Intent;
import android.widget.EditText;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.util.SignUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaymentPasswordTest extends AppTest {

    /**
     * The login must have finished before the screen is built, so the screen starts with a
     * logged-in user.
     */
    private PaymentPasswordActivity open(String account, String password, int type) {
        waitFor(login(account, password)::isFinishing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPasswordActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PaymentPasswordActivity.class, intent).setup().get();
    }

    private static void fill(PaymentPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String stored(int uid) {
        return server.find("secondPwds", "uid", String.valueOf(uid)).get("pwd").getAsString();
    }

    @Test
    public void setsThePaymentPassword() {
        PaymentPasswordActivity activity = open("13800000002", "abcdef", 0);
        fill(activity, R.id.act_payment_pwd_cet_setting_pwd, "246810");
        fill(activity, R.id.act_payment_pwd_cet_confirm_pwd, "246810");
        activity.findViewById(R.id.act_payment_pwd_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The account logged in here has uid 1002, so that row must now hold the signed new
        // password.
        assertEquals(SignUtil.sign("246810"), stored(1002));
    }

    @Test
    public void changesThePaymentPasswordOnlyWithTheOldOne() {
        PaymentPasswordActivity activity = open("13800000001", "123456", 1);
        fill(activity, R.id.act_payment_pwd_cet_original_pwd, "000000");
        fill(activity, R.id.act_payment_pwd_cet_alert_pwd, "135790");
        fill(activity, R.id.act_payment_pwd_cet_confirm_alert_pwd, "135790");
        activity.findViewById(R.id.act_payment_pwd_btn).performClick();
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A wrong original password leaves the stored hash at the old password and keeps the
        // screen open.
        assertEquals(SignUtil.sign("112233"), stored(1001));

        // Only the original field is refilled; the new and confirm fields still hold their text
        // from the failed try.
        fill(activity, R.id.act_payment_pwd_cet_original_pwd, "112233");
        activity.findViewById(R.id.act_payment_pwd_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SignUtil.sign("135790"), stored(1001));
    }
}
