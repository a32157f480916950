package com.sytalix.ec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.view.CommonDrawLinearLayout;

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
}
