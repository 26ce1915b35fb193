/*
 * Checks the binding overview. Accounts loaded for the logged-in user are shown masked, and each
 * row starts its edit screen with user and account extras. A missing account shows a placeholder,
 * and its row passes no user extra. The last test sets tokenRequests to zero before the login, and
 * the list request then fails with an expiry toast.
 */
package com.valrirel.money.module.main.person.bound;

import android.content.Intent;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.person.bound.alipay.AlipayActivity;
import com.valrirel.money.module.main.person.bound.bank.BankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BindingTest extends AppTest {

    private static String text(BindingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothAccountsMasked() {
        waitFor(login("13800000001", "123456")::isFinishing);
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        // Masking keeps the first three and last four characters: 13912345678 is shown as
        // 139****5678, and 6217000010012345678 as 621****5678.
        waitFor(() -> text(activity, R.id.act_banding_rl_ali_pay_account).equals("139****5678"));
        assertEquals("622****3445", text(activity, R.id.act_banding_rl_bank_card_account));
        tap(activity.findViewById(R.id.act_banding_rl_ali_pay));
        Intent alipay = started(AlipayActivity.class);
        assertEquals("张三", alipay.getStringExtra("user"));
        assertEquals("13912345678", alipay.getStringExtra("account"));
    }

    @Test
    public void aBankCardAloneIsShownAsTheBankCard() {
        // uid 1002 has bound only a bank card
        waitFor(login("13800000002", "abcdef")::isFinishing);
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.act_banding_rl_bank_card_account).equals("621****5678"));
        assertEquals("未绑定", text(activity, R.id.act_banding_rl_ali_pay_account));
        tap(activity.findViewById(R.id.act_banding_rl_ali_pay));
        // Without an Alipay account the row still opens the Alipay screen, but without a user
        // extra.
        assertNull(started(AlipayActivity.class).getStringExtra("user"));
        tap(activity.findViewById(R.id.act_banding_rl_bank_card));
        Intent card = started(BankCardActivity.class);
        assertEquals("李四", card.getStringExtra("user"));
        assertEquals("6217000010012345678", card.getStringExtra("account"));
    }

    @Test
    public void aFailedListIsShown() {
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000001", "123456")::isFinishing);
        Robolectric.buildActivity(BindingActivity.class).setup();
        // The failed list shows up only as this toast; nothing else is asserted.
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }
}
