/*
 * Logs in through LoginActivity against the StubServer. On success the LoginBean stored through
 * LitePal holds the phone and the me tab shows it. On a wrong password the screen stays, the
 * password field is emptied and nothing is stored. An empty password is then rejected with a
 * toast.
 */
package com.valrirel.money.module.login;

import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.MainActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {


    @Test
    public void logsInAndKeepsTheTokens() {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(activity::isFinishing);
        // findFirst reads the first stored LoginBean, which is the one this login saved.
        assertEquals("13800000001", DataSupport.findFirst(LoginBean.class).Phone);
        // The "me" tab now shows the account's phone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        // The tab click commits the fragment asynchronously; running pending transactions makes
        // its views findable.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.f_personal_user_tv_id)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndEmptyFieldsAreChecked() {
        LoginActivity activity = login("13800000001", "654321");
        // The refusal comes in the server's reply on another thread, so its toast is awaited
        // rather than asserted at once.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", ((TextView) activity.findViewById(R.id.act_login_et_password)).getText().toString());
        assertNull(DataSupport.findFirst(LoginBean.class));

        // After reset the count covers only the tap below. The assertion expects that tap to show
        // two toasts, the last of them the password prompt.
        ShadowToast.reset();
        // The refusal emptied the password field, so this tap submits an empty password.
        activity.findViewById(R.id.act_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
