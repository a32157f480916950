package com.sytalix.ec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.view.CommonDrawLinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account, settings, messages, addresses, feedback and home jobs, through the app's own screens. */
public class CoreJobsTest extends AppTestBase {

    private void startAtLogin() {
        app.launchApp();
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
    }

    private JsonObject user(String name) {
        return server.find("users", "username", name);
    }

    @Test
    public void loginWithInitialPasswordForcesChangeThenLogsInWithTheNewOne() {
        user("dealer01").addProperty("initPassword", true);
        startAtLogin();
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Dealer2024");
        app.tap("bn");
        app.waitForScreen("ChangePassActivity");
        ((CommonDrawLinearLayout) app.find("password_cll")).getEdit().setText("Newpass88");
        ((CommonDrawLinearLayout) app.find("password2_cll")).getEdit().setText("Newpass99");
        app.tap("btn_change");
        assertEquals("两次输入的密码不一致，请核对密码", ShadowToast.getTextOfLatestToast());
        ((CommonDrawLinearLayout) app.find("password2_cll")).getEdit().setText("Newpass88");
        app.tap("btn_change");
        app.waitForScreen("LoginActivity");
        assertEquals("Newpass88", StubServer.str(user("dealer01"), "password"));
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Newpass88");
        app.tap("bn");
        app.waitForScreen("HomeB2BActivity");
    }
}
