package com.sytalix.finance;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.mine.message.MessageActivity;

import com.sytalix.finance.base.BaseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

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

    @Test
    public void registerThenLogInWithTheNewAccount() {
        open(LoginActivity.class, null);
        app.tap("tv_register");
        app.waitForScreen("RegisterActivity");
        app.type("ed_name", "zhaoqiang");
        app.type("ed_phone", "13700000007");
        app.tap("code_txt");
        app.type("ed_code", "000000");
        app.type("ed_pw", "Zhao2024");
        app.tap("bn");
        assertShows("验证码错误");
        app.type("ed_code", "123456");
        app.tap("bn");
        app.waitForScreen("LoginActivity");
        app.type("ed_phone", "13700000007");
        app.type("ed_pw", "Zhao2024");
        app.tap("bn_login");
        assertEquals("zhaoqiang", BaseActivity.app.getUserBean().getLoginName());
    }

    @Test
    public void resetTheLoginPasswordWithAnSmsCode() {
        open(LoginActivity.class, null);
        app.tap("tv_forget");
        app.waitForScreen("BackPasswordActivity");
        app.type("ed_phone", "13800000001");
        app.tap("code_txt");
        app.type("ed_code", "123456");
        app.tap("bn_next");
        app.waitForScreen("SetPasswordActivity");
        app.type("ed_pw", "New2024a");
        app.type("ed_again_pw", "New2024b");
        app.tap("bn_ok");
        assertShows("两次密码输入不一致");
        app.type("ed_again_pw", "New2024a");
        app.tap("bn_ok");
        app.waitForScreen("LoginActivity");
        assertEquals("New2024a", str(row("users", "phone", "13800000001"), "password"));
    }
}
