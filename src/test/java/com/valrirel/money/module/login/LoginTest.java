package com.valrirel.money.module.login;

import com.valrirel.money.AppTest;
import com.valrirel.money.data.model.LoginBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndKeepsTheTokens() {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(activity::isFinishing);
        assertEquals("13800000001", DataSupport.findFirst(LoginBean.class).Phone);
    }
}
