package com.sytalix.finance;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.mine.message.MessageActivity;

import org.junit.Test;

/** Logging in, registering, resetting the login password. */
public class AccountJobsTest extends FinanceTestBase {

    @Test
    public void logInOpensTheScreenThatAskedForIt() {
        open(LoginActivity.class, extras("package", MessageActivity.class.getName()));
        app.tap("bn_login");
        assertShows("请输入手机号");
        app.type("ed_phone", "13800000001");
        app.type("ed_pw", "wrong-pw");
        app.tap("bn_login");
        assertShows("手机号或密码错误");
        app.type("ed_pw", "Fin2024");
        app.tap("bn_login");
        app.waitForScreen("MessageActivity");
        assertShows("充值到账通知", "理财到期提醒");
    }
}
