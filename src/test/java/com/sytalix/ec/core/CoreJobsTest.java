package com.sytalix.ec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.view.CommonDrawLinearLayout;

import android.app.TabActivity;
import android.widget.AdapterView;
import android.widget.TextView;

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

    private String code(String to) {
        return StubServer.str(server.object("core.codes"), to);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeOfTheBoundPhone() {
        startAtLogin();
        app.tap("forget_pw");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        app.type("user_ed", "dealer01");
        app.tap("forget_pw");
        app.waitForScreen("ForgetPWActivity");
        assertTrue(app.texts(), app.texts().contains("13800000001"));
        app.tap("tv_getCode");
        app.type("et_code", "000000".equals(code("13800000001")) ? "111111" : "000000");
        app.tap("tv_confirm");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        app.type("et_code", code("13800000001"));
        app.tap("tv_confirm");
        app.waitForScreen("ResetLoginPwdActivity");
        app.type("et_password", "Reset2024a");
        app.type("et_passwordn", "Reset2024a");
        app.tap("tv_resetnext_confirm");
        app.waitForScreen("LoginActivity");
        assertEquals("Reset2024a", StubServer.str(user("dealer01"), "password"));
    }

    /** Taps the item of an AdapterView whose row shows this text. */
    private void pick(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                list.performItemClick(row, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + listId);
    }

    @Test
    public void registerAUserOnceOnlyUnderOneName() {
        startAtLogin();
        app.tap("tv_rester");
        app.waitForScreen("RegisterSureActivity");
        assertTrue(app.texts(), app.texts().contains("《用户注册协议》"));
        app.type("et_register_username", "newbuyer");
        app.type("et_register_password", "Buyer2025");
        app.type("et_register_password_sure", "Buyer2025");
        app.tap("btn_register_submit");
        assertEquals("请阅读用户注册手册", ShadowToast.getTextOfLatestToast());
        app.tap("cb_register");
        app.tap("btn_register_submit");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        app.waitForScreen("LoginActivity");
        app.tap("tv_rester");
        app.type("et_register_username", "newbuyer");
        app.type("et_register_password", "Buyer2025");
        app.type("et_register_password_sure", "Buyer2025");
        app.tap("cb_register");
        app.tap("btn_register_submit");
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("Buyer2025", StubServer.str(user("newbuyer"), "password"));
    }

    @Test
    public void hiddenDealerRegistrationWithRegionPicker() {
        startAtLogin();
        app.tap("tv_rester");
        for (String area : new String[]{"llayout1", "llayout2", "llayout3", "llayout1", "llayout2", "llayout3"}) {
            app.tap(area);
        }
        app.waitForScreen("RegisterDealerActivity");
        assertTrue(app.texts(), app.texts().contains("县级经销商"));
        String[][] form = {{"et_yhm", "dealer09"}, {"et_mm", "Deal0909"}, {"et_qrmm", "Deal0909"}, {"et_sj", "13700000009"},
                {"et_mdmc", "云山建材店"}, {"et_mddz", "云山路9号"}, {"et_lxr", "陈九"}, {"et_sjhm", "13700000009"},
                {"et_sfzh", "330781198001010019"}, {"et_xsjl", "赵晓东"}};
        for (String[] f : form) {
            app.type(f[0], f[1]);
        }
        app.tap("cb_ty");
        app.tap("tv_ljzc");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        app.tap("llayout_djxz");
        app.waitForScreen("AddressSelectActivity");
        for (String region : new String[]{"浙江省", "金华市", "兰溪市", "云山街道", "云山社区"}) {
            pick("lv_area_select", region);
        }
        app.tap("title_text_right");
        app.waitForScreen("RegisterDealerActivity");
        app.tap("tv_ljzc");
        assertTrue(app.texts(), app.texts().contains("注册成功"));
        app.tap("dialog_ok_dan_btnok");
        assertEquals("2", StubServer.str(user("dealer09").getAsJsonObject("info"), "role"));
        assertEquals("330781002001", StubServer.str(server.object("core.dealers").getAsJsonObject("dealer09"), "region_id"));
    }

    /** Logged in as the dealer, on the tab the user taps (0 home ... 3 my centre). */
    private void openTab(int index) {
        startAtLogin();
        app.loginAsDealer();
        ((TabActivity) app.top()).getTabWidget().getChildTabViewAt(index).performClick();
        app.settle();
    }

    private void openSecurityCentre() {
        openTab(3);
        app.waitForScreen("CenterActivity");
        app.tap("shezhi_item");
        app.waitForScreen("SettingActivity");
        app.tap("safety_layout");
        app.waitForScreen("SafeActivity");
    }

    @Test
    public void settingsAboutAndLogOut() {
        openTab(3);
        app.tap("shezhi_item");
        app.waitForScreen("SettingActivity");
        app.tap("setting_ry_four");
        app.waitForScreen("AboutActivity");
        app.back();
        app.waitForScreen("SettingActivity");
        app.tap("setting_bn");
        app.waitForScreen("LoginActivity");
        assertEquals("LoginActivity", app.where());
    }

    @Test
    public void bindMailAndRebindPhoneFromTheSecurityCentre() {
        openSecurityCentre();
        assertTrue(app.texts(), app.texts().contains("13800000001"));
        app.tap("set_mail");
        app.waitForScreen("BindMailActivity");
        app.type("et_mail", "wang@example.com");
        app.tap("tv_getCode");
        app.type("et_code", code("wang@example.com"));
        app.tap("tv_confirm");
        app.waitForScreen("SafeActivity");
        assertTrue(app.texts(), app.texts().contains("wang@example.com"));
        app.tap("set_phone");
        app.waitForScreen("VerifyBindPhoneActivity");
        app.tap("id_tv_getCode");
        app.type("et_code", code("13800000001"));
        app.tap("tv_confirm");
        app.waitForScreen("BindphoneActivity");
        app.type("et_phone", "13912345678");
        app.tap("id_tv_getCode");
        app.tap("tv_confirm");
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        app.type("et_code", code("13912345678"));
        app.tap("tv_confirm");
        app.waitForScreen("SafeActivity");
        assertTrue(app.texts(), app.texts().contains("13912345678"));
        assertEquals("13912345678", StubServer.str(user("dealer01").getAsJsonObject("info"), "mobile"));
    }

    @Test
    public void resetTheLoginPasswordWhileLoggedIn() {
        openSecurityCentre();
        app.tap("change_pw");
        app.waitForScreen("ResetNextActivity");
        app.tap("id_view_sms_verify");
        app.waitForScreen("GSMTestActivity");
        app.tap("tv_getCode");
        app.type("et_password", code("13800000001"));
        app.tap("tv_GSMTest_next");
        app.waitForScreen("ResetLoginPwdActivity");
        app.type("et_password", "Change2024b");
        app.type("et_passwordn", "Change2024c");
        app.tap("tv_resetnext_confirm");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        app.type("et_passwordn", "Change2024b");
        app.tap("tv_resetnext_confirm");
        app.waitForScreen("LoginActivity");
        assertEquals("Change2024b", StubServer.str(user("dealer01"), "password"));
    }

    @Test
    public void setThePayPasswordWithTheSmsCodeThenChangeItWithTheOldOne() {
        openSecurityCentre();
        app.tap("set_pw");
        app.waitForScreen("VerifyBindPhoneActivity");
        app.tap("id_tv_getCode");
        app.type("et_code", code("13800000001"));
        app.tap("tv_confirm");
        app.waitForScreen("SetOrVerifyPayPwdActivity");
        app.type("id_gpv", "135790");
        app.type("id_gpv", "135790");
        app.tap("id_btn_finish");
        app.waitForScreen("SafeActivity");
        assertEquals("135790", StubServer.str(user("dealer01"), "payPassword"));
        assertTrue(app.texts(), app.texts().contains("修改支付密码"));
        app.tap("set_pw");
        app.waitForScreen("ModifyPayPwdActivity");
        app.tap("id_by_pwd");
        app.waitForScreen("SetOrVerifyPayPwdActivity");
        app.type("id_gpv", "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        app.type("id_gpv", "135790");
        assertEquals("支付密码验证通过", ShadowToast.getTextOfLatestToast());
        app.type("id_gpv", "246802");
        app.type("id_gpv", "246802");
        app.tap("id_btn_finish");
        app.waitForScreen("SafeActivity");
        assertEquals("246802", StubServer.str(user("dealer01"), "payPassword"));
    }
}
