/*
 * Walks from the me tab into settings and through the logout dialog. It then checks that the
 * stored login is gone, the settings screen finishes and the login screen is started. After the
 * login, each step completes during its click, so no further waits are needed.
 */
package com.valrirel.money.module.main.person.setting;

import android.app.Dialog;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.MainActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends AppTest {

    @Test
    public void logsOutAfterTheDialog() {
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        // Runs the tab switch at once, so the settings entry on the me tab exists before it is
        // clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.f_personal_tv_setting).performClick();
        // started gives the intent the me tab fired, so the settings screen is built as it was
        // launched.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        setting.findViewById(R.id.act_setting_btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item_detail_ensure).performClick();
        assertNull(DataSupport.findFirst(LoginBean.class));
        assertTrue(setting.isFinishing());
        assertNotNull(started(LoginActivity.class));
    }
}
