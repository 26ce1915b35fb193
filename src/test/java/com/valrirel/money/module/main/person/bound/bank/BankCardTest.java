/*
 * Covers the bank card form. The bank types come from the server's list, a picker dialog fills the
 * type field, and an SMS code recorded in bindCodes is submitted with the new card number. The
 * private bankList field is read by reflection to tell when the list has arrived, because the
 * picker needs it. A valid submission updates the existing row BID 3, a wrong code leaves that row
 * unchanged, and a failed list leaves the type field without a dialog.
 */
package com.valrirel.money.module.main.person.bound.bank;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class BankCardTest extends AppTest {

    @Test
    public void changesTheBoundCardToAnotherBank() {
        // uid 1002 has a card of 中国建设银行; BindingActivity opens this screen with it
        waitFor(login("13800000002", "abcdef")::isFinishing);
        // Builds the intent the binding screen would send, with the current user and account as
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra("user", "李四").putExtra("account", "6217000010012345678");
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "bankList") != null);
        // The account from the intent is shown masked, keeping its first three and last four
        // digits.
        assertEquals("621****5678", ((TextView) activity.findViewById(R.id.act_back_card_tv_account)).getText().toString());
        tap(activity.findViewById(R.id.act_bank_card_btn_submit));

        // the bank list of user/BankInfo, without its last entry (支付宝)
        tap(activity.findViewById(R.id.act_bank_card_cet_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView banks = ((AlertDialog) dialog).getListView();
        // Four banks are offered, with 招商银行 at index 3.
        assertEquals(4, banks.getCount());
        assertEquals("招商银行", banks.getItemAtPosition(3));
        // Clicking position 3 with a null view selects the fourth entry, and the dialog's listener
        // writes that bank's name into the type field.
        banks.performItemClick(null, 3, 3);
        assertEquals("招商银行", ((EditText) activity.findViewById(R.id.act_bank_card_cet_type)).getText().toString());

        tap(activity.findViewById(R.id.act_back_card_tv_code));
        // The code is requested before the form is filled, then read back from bindCodes.
        waitFor(() -> server.find("bindCodes", "phone", "13800000002") != null);
        ((EditText) activity.findViewById(R.id.act_bank_card_cet_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.act_back_card_cet_account)).setText("6225880011223344");
        ((EditText) activity.findViewById(R.id.act_back_card_cet_code)).setText(
                server.find("bindCodes", "phone", "13800000002").get("code").getAsString());
        tap(activity.findViewById(R.id.act_bank_card_btn_submit));
        waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The existing row BID 3 is updated in place instead of a new row being added; its BankID
        // becomes 4 and its account becomes the new number.
        JsonObject card = server.find("bankAccounts", "BID", "3");
        assertEquals(4, card.get("BankID").getAsInt());
        assertEquals("6225880011223344", card.get("BankAccount").getAsString());
    }

    @Test
    public void aWrongCodeBindsNoCard() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // Waiting for bankList makes sure the type tap below opens the picker dialog.
        waitFor(() -> ReflectionHelpers.getField(activity, "bankList") != null);
        tap(activity.findViewById(R.id.act_bank_card_cet_type));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        ((EditText) activity.findViewById(R.id.act_bank_card_cet_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.act_back_card_cet_account)).setText("6225880011223344");
        // no code was sent
        ((EditText) activity.findViewById(R.id.act_back_card_cet_code)).setText("123456");
        tap(activity.findViewById(R.id.act_bank_card_btn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the wrong code, the stored account is still the earlier card number.
        assertEquals("6217000010012345678", server.find("bankAccounts", "BID", "3").get("BankAccount").getAsString());
    }

    @Test
    public void aFailedBankListIsShownAndTheBankTypeWaitsForIt() {
        server.accounts.tokenRequests = 0;
        waitFor(login("13800000002", "abcdef")::isFinishing);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // The failed bank list shows up only as the expiry toast.
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        tap(activity.findViewById(R.id.act_bank_card_cet_type));
        // Without a bank list, tapping the type field opens no dialog, so the latest dialog stays
        // null.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
