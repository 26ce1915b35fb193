/*
 * Changes the password through AlertActivity, reached from the personal tab, and checks both
 * sides. The server must store the signed new password, a login with the old password must be
 * refused, and a login with the new one must succeed. The local LoginBean is deleted between these
 * steps so each login starts logged out.
 */
package com.valrirel.money.module.main.person.alert;

import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.util.SignUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ChangePasswordTest extends AppTest {

    @Test
    public void changesTheLoginPassword() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.f_personal_rl_alter_password).performClick();
        // The activity is built from the intent the tap produced, so any extras set by the
        // personal tab reach it.
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, started(AlertActivity.class)).setup().get();
        ((TextView) alert.findViewById(R.id.act_alert_cet_original_password)).setText("abcdef");
        ((TextView) alert.findViewById(R.id.act_alert_cet_new_password)).setText("xyz789");
        ((TextView) alert.findViewById(R.id.act_alert_cet_affirm_password)).setText("xyz789");
        alert.findViewById(R.id.act_alert_btn).performClick();
        waitFor(alert::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores SignUtil.sign of the password, so the expected value is computed the
        // same way.
        assertEquals(SignUtil.sign("xyz789"), server.accounts.hashedPassword(server.find("users", "uid", "1002")));

        DataSupport.deleteAll(LoginBean.class);
        // This login is not awaited as finishing; the wrong-password toast is the signal that it
        // was refused.
        login("13800000002", "abcdef");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(login("13800000002", "xyz789")::isFinishing);
        assertEquals("13800000002", DataSupport.findFirst(LoginBean.class).Phone);
    }
}
