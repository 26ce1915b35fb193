/*
 * Drives registration end to end. fillIn opens RegisterActivity from the login screen and asks the
 * StubServer for a code, then reads that code from the server's account records. It passes step
 * one and fills step two. The tests check what the server stored and what the app saved, using tap
 * so successive clicks are not debounced.
 */
package com.valrirel.money.module.login;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.util.SignUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    /** From the login screen to the register screen, then a code for the phone and both password fields filled. */
    private RegisterActivity fillIn(String phone) {
        // The register screen is built from the intent LoginActivity actually started, which
        // started() picks from the recorded starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.act_login_btn_register));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();
        text(activity, R.id.act_register_phone).setText(phone);
        tap(activity.findViewById(R.id.act_register_code_btn));
        TextView codeButton = text(activity, R.id.act_register_code_btn);
        // The button is disabled once the code request is under way, and the code is read from
        // server.accounts only after that.
        waitFor(() -> !codeButton.isEnabled());
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        // The code comes from the server's records, so the test relies on no fixed code.
        text(activity, R.id.act_register_code).setText(server.accounts.codes.get(phone));
        tap(activity.findViewById(R.id.act_register_btn));
        // A visible second layout shows that step one was accepted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_register_ll_2).getVisibility());
        // abc123 matches StringUtils' password pattern of 6 to 16 letters or digits.
        text(activity, R.id.act_register2_phone_pwd).setText("abc123");
        text(activity, R.id.act_register2_confirm_pwd).setText("abc123");
        tap(activity.findViewById(R.id.act_register2_btn));
        // Returns right after the last tap; callers wait for the outcome themselves.
        return activity;
    }

    private static TextView text(RegisterActivity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void registersLogsInAndOpensMain() {
        RegisterActivity activity = fillIn("13900000003");
        waitFor(activity::isFinishing);
        JsonObject user = server.find("users", "account", "13900000003");
        // The server keeps only a hashed password, which must equal SignUtil.sign of the typed
        // text.
        assertEquals(SignUtil.sign("abc123"), server.accounts.hashedPassword(user));
        // The saved login carries the uid the server assigned, so the app is logged in as the new
        // account.
        assertEquals(user.get("uid").getAsInt(), DataSupport.findFirst(LoginBean.class).LogonUserID);
        // started() skips any other recorded starts until it reaches MainActivity.
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void anExistingAccountIsRefused() {
        RegisterActivity activity = fillIn("13800000001");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal returns the screen to step one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_register_ll_1).getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(DataSupport.findFirst(LoginBean.class));
        // The users table still has its 2 rows, so the refused account was not added.
        assertEquals(2, server.table("users").size());
    }

    @Test
    public void theAgreementOpensAndCloses() {
        // Built with no intent, since the agreement dialog needs no code and no login.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(activity.findViewById(R.id.act_register_xy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn));
        assertFalse(dialog.isShowing());
    }
}
