/*
 * Binds an Alipay account for user 1002. openAndSendCode logs in, opens the form and requests an
 * SMS code, which the test server records in bindCodes; the tests read the code back from that
 * table and submit it. alipayOf1002 scans bankAccounts for the binding row, and a null result
 * means nothing was bound. Every test requests the code before submitting the form.
 */
package com.valrirel.money.module.main.person.bound.alipay;

import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class AlipayTest extends AppTest {

    /** Logged in as 1002 (no Alipay account yet): the form, with a code sent to the login phone. */
    private AlipayActivity openAndSendCode() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        AlipayActivity activity = Robolectric.buildActivity(AlipayActivity.class).setup().get();
        Button code = activity.findViewById(R.id.act_alipay_tv_code);
        tap(code);
        waitFor(() -> server.find("bindCodes", "phone", "13800000002") != null);
        // Right after the code is sent, the button is disabled and shows a 60-second countdown;
        // both are checked before any time passes.
        assertFalse(code.isEnabled());
        assertEquals("60秒后重新获取", code.getText().toString());
        return activity;
    }

    private static void fill(AlipayActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.act_alipay_cet_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.act_alipay_cet_account)).setText("lisi@example.com");
        ((EditText) activity.findViewById(R.id.act_alipay_cet_code)).setText(code);
        tap(activity.findViewById(R.id.act_alipay_btn));
    }

    private JsonObject alipayOf1002() {
        // Returns the first row with SpreadID 1002 and BankID 11, or null when there is none; the
        // tests treat that row as the Alipay binding.
        for (JsonElement e : server.table("bankAccounts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("SpreadID").getAsInt() == 1002 && row.get("BankID").getAsInt() == 11) return row;
        }
        return null;
    }

    @Test
    public void bindsAlipayWithTheSmsCode() {
        AlipayActivity activity = openAndSendCode();
        // The code the server actually sent is read from bindCodes, so the test does not depend on
        // how codes are generated.
        fill(activity, server.find("bindCodes", "phone", "13800000002").get("code").getAsString());
        waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("lisi@example.com", alipayOf1002().get("BankAccount").getAsString());
        assertEquals("李四", alipayOf1002().get("UName").getAsString());
    }

    @Test
    public void aWrongCodeBindsNothing() {
        AlipayActivity activity = openAndSendCode();
        String sent = server.find("bindCodes", "phone", "13800000002").get("code").getAsString();
        // Picks a value that must differ from the sent code: if 000000 was sent, 111111 is
        // submitted instead.
        fill(activity, sent.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the form stays open and bankAccounts gains no matching row.
        assertFalse(activity.isFinishing());
        assertNull(alipayOf1002());
    }

    @Test
    public void aFailedCodeRequestIsShown() {
        // With tokenRequests at zero, the code request fails, and the expiry toast is the only
        // visible result.
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000002", "abcdef")::isFinishing);
        AlipayActivity activity = Robolectric.buildActivity(AlipayActivity.class).setup().get();
        tap(activity.findViewById(R.id.act_alipay_tv_code));
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }
}
