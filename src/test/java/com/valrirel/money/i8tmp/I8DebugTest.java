package com.valrirel.money.i8tmp;

import com.valrirel.money.AppTest;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.person.money.MeMoneyActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class I8DebugTest extends AppTest {
    @Test
    public void a() {
        run();
        MeMoneyActivity m = Robolectric.buildActivity(MeMoneyActivity.class).setup().get();
        android.widget.TextView money = m.findViewById(com.valrirel.money.R.id.act_me_money_tv_money);
        waitFor(() -> money.getText().toString().equals("128.50"));
        m.findViewById(com.valrirel.money.R.id.act_me_money_btn_withdraw_deposit).performClick();
    }
    @Test
    public void b() { run(); }

    private void run() {
        LoginActivity a = login("13800000001", "123456");
        try {
            waitFor(a::isFinishing);
            System.out.println("I8DBG ok " + DataSupport.findAll(LoginBean.class).size());
        } catch (AssertionError e) {
            System.out.println("I8DBG fail toast=" + ShadowToast.getTextOfLatestToast() + " count=" + DataSupport.findAll(LoginBean.class).size()
                + " finished0=" + a.getView2().isRequestFinished(0) + " proxy=" + System.getProperty("http.proxyPort"));
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                System.out.println("I8DBG thread " + t.getName());
                for (StackTraceElement s : t.getStackTrace()) System.out.println("I8DBG    " + s);
            }
        }
    }
}
