/*
 * Covers the withdraw screen for user 1001, who starts with a balance of 128.50. Each test opens
 * the screen with that balance passed as an extra, waits for the bound-account list, chooses an
 * account type from the drop-down and submits an amount. It then compares the toast, the server's
 * balance row and the withdrawals table. The amount rules are checked on the device (at least 10,
 * at most the balance) and on the server (the current balance).
 */
package com.valrirel.money.module.main.person.withdraw;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.person.bound.BindingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends AppTest {

    /** Logged in as 1001 (balance 128.50), the withdraw screen with its bound accounts loaded. */
    private WithdrawActivity open() {
        waitFor(login("13800000001", "123456")::isFinishing);
        // The screen reads the balance from the money extra, not the server, so it can differ from
        // the server's row later in a test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", 128.5);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // the drop-down opens once user/UserBankInfo has answered
        waitFor(() -> ReflectionHelpers.getField(activity, "bankAccounts") != null
                || "未绑定提现账号".equals(((TextView) activity.findViewById(R.id.act_withdraw_tv_select_type)).getText().toString()));
        return activity;
    }

    private void pick(WithdrawActivity activity, String name) {
        tap(activity.findViewById(R.id.act_withdraw_tv_select_type));
        // The account types appear in a popup window; its list is taken from the most recently
        // shown popup.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popup_with_down_lv);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every entry whose text matches, and clicks nothing if none matches; the
            // assertion below then fails instead of passing silently.
            if (list.getItemAtPosition(i).equals(name)) list.performItemClick(null, i, i);
        }
        assertEquals(name, ((TextView) activity.findViewById(R.id.act_withdraw_tv_select_type)).getText().toString());
    }

    private static void submit(WithdrawActivity activity, String money) {
        ((EditText) activity.findViewById(R.id.act_withdraw_et_money)).setText(money);
        tap(activity.findViewById(R.id.act_withdraw_btn_withdraw));
    }

    private double balance() {
        // The server's own figure, which the screen only learns from a server reply.
        return server.find("balances", "uid", "1001").get("userMoney").getAsDouble();
    }

    @Test
    public void withdrawsToTheBoundAlipayAccount() {
        WithdrawActivity activity = open();
        pick(activity, "支付宝");
        submit(activity, "20");
        waitFor(activity::isFinishing);
        assertEquals("提交成功，请等待官方的审核", ShadowToast.getTextOfLatestToast());
        // 128.5 minus the 20 withdrawn leaves 108.5 on the server.
        assertEquals(108.5, balance(), 0.001);
        JsonObject last = server.find("withdrawals", "txid", "3");
        assertEquals(1001, last.get("spid").getAsInt());
        assertEquals("13912345678", last.get("txaccount").getAsString());
        assertEquals(0, last.get("status").getAsInt());
    }

    @Test
    public void amountMustBeAtLeastTenAndWithinTheBalance() {
        WithdrawActivity activity = open();
        pick(activity, "中国工商银行");
        // 9.99 is just under the 10 minimum and is refused on the device.
        submit(activity, "9.99");
        assertEquals("亲，提现金额不能低于10元哦", ShadowToast.getTextOfLatestToast());
        // more than the balance cannot be typed in
        submit(activity, "128.51");
        assertEquals("亲，提现金额不能空", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.act_withdraw_tv_all_withdraw));
        // The withdraw-all button fills in the balance extra, shown as 128.5 without a trailing
        // zero.
        assertEquals("128.5", ((EditText) activity.findViewById(R.id.act_withdraw_et_money)).getText().toString());

        // the balance dropped on the server since the screen opened: the server refuses
        server.find("balances", "uid", "1001").addProperty("userMoney", 100);
        tap(activity.findViewById(R.id.act_withdraw_btn_withdraw));
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(100, balance(), 0.001);
        // The refused request adds no withdrawal row, so the table still holds its two earlier
        // rows.
        assertEquals(2, server.table("withdrawals").size());
    }

    @Test
    public void withoutABoundAccountOpensBinding() {
        // An explicit iterator lets 1001's account rows be removed while the table is walked.
        for (java.util.Iterator<JsonElement> it = server.table("bankAccounts").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("SpreadID").getAsInt() == 1001) it.remove();
        }
        WithdrawActivity activity = open();
        assertEquals("未绑定提现账号", ((TextView) activity.findViewById(R.id.act_withdraw_tv_select_type)).getText().toString());
        tap(activity.findViewById(R.id.act_withdraw_tv_select_type));
        // With nothing bound, tapping the selector opens the binding screen instead of a
        // drop-down.
        assertNotNull(started(BindingActivity.class));
    }

    @Test
    public void aFailedAccountListIsShown() {
        // With the server's token-request count set to zero, the account-list request must end in
        // the expired-login toast instead of a list.
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000001", "123456")::isFinishing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", 128.5);
        Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }
}
