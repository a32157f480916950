/*
 * Drives the app's start-up and login screens end to end, using the inherited app and server
 * fields. Each test launches the app, acts through ids, and checks the screen reached, the shown
 * texts or a Robolectric toast. The tests cover both consent choices, pointing the app at the test
 * server from the hidden address screen, login failures, the forgotten-password path, a restart
 * that keeps the session, and a two-part latest version.
 */
package com.sytalix.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytalix.ec.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The base jobs: start the app (consent, update check, routing) and log in, through the app's own screens. */
public class StartJobsTest extends AppTestBase {

    @Test
    public void consentShowsPrivacyTextAndAgreeLeadsToLogin() {
        app.launchApp();
        assertTrue(app.texts(), app.texts().contains("《用户协议与隐私政策》"));
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
    }

    @Test
    public void disagreeClosesTheApp() {
        app.launchApp();
        app.tap("tv_no_agree");
        assertEquals("(app closed)", app.where());
    }

    @Test
    public void serverAddressFromIpSettingThenLoginOpensFirstTabWithSeededData() {
        // An address other than the test server's is set first, so login only succeeds if the
        // address typed on the IP-setting screen takes over.
        app.pointAt("http://127.0.0.1:9");
        app.launchApp();
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
        // The logo is tapped six times before setting_ip_text is tapped, so this count must match
        // what the login screen waits for.
        for (int i = 0; i < 6; i++) {
            app.tap("logo_im");
        }
        app.tap("setting_ip_text");
        app.waitForScreen("IPSettingActivity");
        app.type("et_ip", server.baseUrl());
        app.tap("tv_set");
        app.waitForScreen("LoginActivity");
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Dealer2024");
        app.tap("bn");
        app.waitForScreen("HomeB2BActivity");
        // waitForScreen found HomeB2BActivity, but where() names MainActivity first, so the home
        // screen is hosted inside MainActivity.
        assertTrue(app.where(), app.where().startsWith("MainActivity"));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("P.O 42.5"), 5000));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyNameThePrompt() {
        app.launchApp();
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
        // On this first tap both fields are still empty, so only the missing-name prompt is
        // expected; the later wrong-password toast shows the text the server sends back.
        app.tap("bn");
        assertTrue(ShadowToast.showedToast("请输入用户名"));
        app.type("user_ed", "dealer01");
        app.type("password_ed", "wrong-password");
        app.tap("bn");
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void restartWithSavedAddressAndLoginSkipsTheLoginScreen() {
        app.launchApp();
        app.tap("tv_agree");
        app.loginAsDealer();
        app.restartApp();
        app.waitForScreen("HomeB2BActivity");
    }

    @Test
    public void aTwoPartLatestVersionEqualToTheAppsLeadsToLogin() {
        // Only the first release's latestVersion is changed before launch, so the version check
        // sees a two-part value.
        server.list("releases").get(0).getAsJsonObject().addProperty("latestVersion", "3.1");
        app.launchApp();
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
    }

    @Test
    public void forgottenPasswordOfAnUnknownNameKeepsTheLoginScreen() {
        app.launchApp();
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
        app.type("user_ed", "nobody01");
        app.tap("forget_pw");
        assertTrue(ShadowToast.showedToast("用户不存在"));
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
    }
}
