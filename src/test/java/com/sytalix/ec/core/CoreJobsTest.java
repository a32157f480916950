/*
 * Exercises the account, security, message, address, feedback, home, update, statement and
 * gesture-lock jobs as a dealer or a buyer, driving real screens through the `app` helper. Each
 * test checks both toasts or screen texts and the stub server's JSON records. Most tests begin
 * with startAtLogin, which opens the app, gets past the first screen to the login and dismisses
 * dialogs left on other activities. openTab adds a dealer login and a switch to one of the home
 * tabs. The other helpers change the server's answer for a single request (nextState), read the
 * verification codes the server issued (code), click list rows by their shown text (pick and
 * shows) and draw lock gestures by cell number. Some tests write static fields directly
 * (MyLifecycleHandler's counters, FileProvider's cache, G.PW_ONE) to put the app into states that
 * no screen reaches.
 */
package com.sytalix.ec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.view.CommonDrawLinearLayout;

import android.app.TabActivity;
import android.widget.AdapterView;
import android.widget.TextView;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import com.sytalix.ec.copy.feedback.FeedbackActivity;
import com.sytalix.ec.HomeActivity;
import com.sytalix.ec.activity.EvaluateActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.information.DealerActivity;
import com.sytalix.ec.information.PersonalActivity;
import com.sytalix.ec.role.RoleApplyActivity;
import com.sytalix.ec.role.RoleChoiceActivity;
import com.sytalix.ec.message.MessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account, settings, messages, addresses, feedback and home jobs, through the app's own screens. */
public class CoreJobsTest extends AppTestBase {

    private void startAtLogin() {
        app.launchApp();
        // Tapping tv_agree on the opening screen is what leads on to the login screen, which the
        // wait then requires.
        app.tap("tv_agree");
        app.waitForScreen("LoginActivity");
        // dialogs an earlier test's screens left showing (the host keeps them) would catch the taps
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only dialogs owned by some other activity are dismissed, so a dialog the current
            // screen itself opened is kept.
            if (d.getOwnerActivity() != app.top()) {
                d.dismiss();
            }
        }
    }

    /**
     * Returns the live user record from the server's users collection, so a test can change it
     * before login (as with initPassword) or read back what the app sent.
     */
    private JsonObject user(String name) {
        return server.find("users", "username", name);
    }

    @Test
    public void loginWithInitialPasswordForcesChangeThenLogsInWithTheNewOne() {
        // With initPassword set on the stored user, a correct login leads to the change-password
        // screen instead of home.
        user("dealer01").addProperty("initPassword", true);
        startAtLogin();
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Dealer2024");
        app.tap("bn");
        app.waitForScreen("ChangePassActivity");
        ((CommonDrawLinearLayout) app.find("password_cll")).getEdit().setText("Newpass88");
        ((CommonDrawLinearLayout) app.find("password2_cll")).getEdit().setText("Newpass99");
        app.tap("btn_change");
        // Two different values are rejected with this toast, and the screen stays.
        assertEquals("两次输入的密码不一致，请核对密码", ShadowToast.getTextOfLatestToast());
        ((CommonDrawLinearLayout) app.find("password2_cll")).getEdit().setText("Newpass88");
        app.tap("btn_change");
        app.waitForScreen("LoginActivity");
        // The new password is checked on the server first, and then it must also work for a fresh
        // login that reaches the dealer home.
        assertEquals("Newpass88", StubServer.str(user("dealer01"), "password"));
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Newpass88");
        app.tap("bn");
        app.waitForScreen("HomeB2BActivity");
    }

    private String code(String to) {
        // Looks up the code the server holds for one destination, a phone number or a mail
        // address, in core.codes; it must be called after the tap that asks for the code.
        return StubServer.str(server.object("core.codes"), to);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeOfTheBoundPhone() {
        startAtLogin();
        app.tap("forget_pw");
        // Forgot-password needs a user name first; with an empty field only this toast shows.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        app.type("user_ed", "dealer01");
        app.tap("forget_pw");
        app.waitForScreen("ForgetPWActivity");
        assertTrue(app.texts(), app.texts().contains("13800000001"));
        app.tap("tv_getCode");
        // Types a code sure to differ from the issued one: if the server issued "000000" the test
        // types "111111", otherwise "000000".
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

    /** The next request to path gets this body state instead of the stand-in's answer. */
    private void nextState(String path, String state) {
        // Keeps the current handler so that it can be put back.
        StubServer.Handler real = route(path);
        server.on(path, r -> {
            // The one-shot handler first restores the saved handler, so only the very next request
            // to this path gets the forced state and later ones reach the normal handler again.
            server.on(path, real);
            JsonObject o = new JsonObject();
            o.addProperty("state", state);
            return StubServer.ok(o);
        });
    }

    @Test
    public void forgottenPasswordStaysWhenTheCodeCheckAnswersNoSuccess() {
        startAtLogin();
        app.type("user_ed", "dealer01");
        app.tap("forget_pw");
        app.waitForScreen("ForgetPWActivity");
        app.type("et_code", "123456");
        // Must be installed before the confirm tap, since that tap sends the request it answers.
        nextState("/app/user/verifyTelCode.do", "fail");
        app.tap("tv_confirm");
        assertEquals("ForgetPWActivity", app.current().getClass().getSimpleName());
    }

    /** Taps the item of an AdapterView whose row shows this text. */
    private void pick(String listId, String text) {
        android.view.View v = app.find(listId);
        // A pull-to-refresh wrapper is unwrapped to its inner list, and the clicks go to that
        // list.
        AdapterView<?> list = (AdapterView<?>) (v instanceof com.sytalix.ec.pulltorefresh.library.PullToRefreshBase
                ? ((com.sytalix.ec.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView() : v);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built afresh from the adapter, so rows that are not laid out on screen
            // are found too.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                app.settle();
                return;
            }
        }
        // No matching row fails the test, and the message lists every text the screen shows.
        throw new AssertionError("no item " + text + " in " + listId + "\n" + app.texts());
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals the given text; a
     * longer label that merely contains it does not match.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        // Submitting without ticking the agreement is refused with this toast.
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
        // The second registration under the same name is refused, and the stored password is still
        // the one from the first registration.
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("Buyer2025", StubServer.str(user("newbuyer"), "password"));
    }

    @Test
    public void hiddenDealerRegistrationWithRegionPicker() {
        startAtLogin();
        app.tap("tv_rester");
        // Tapping the three areas twice in this order switches from the normal registration to the
        // dealer one.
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
        // Every field is filled and the box ticked, so the only thing missing is the region, which
        // this toast names.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        app.tap("llayout_djxz");
        app.waitForScreen("AddressSelectActivity");
        for (String region : new String[]{"浙江省", "金华市", "兰溪市", "云山街道", "云山社区"}) {
            // Each pick goes one level down the region list: province, city, county, street,
            // community.
            pick("lv_area_select", region);
        }
        app.tap("title_text_right");
        app.waitForScreen("RegisterDealerActivity");
        // The first submit gets the name-taken answer; the next one reaches the normal handler and
        // succeeds.
        nextState("/app/user/registerCustomer.do", "用户名已存在");
        app.tap("tv_ljzc");
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        app.tap("tv_ljzc");
        assertTrue(app.texts(), app.texts().contains("注册成功"));
        app.tap("dialog_ok_dan_btnok");
        // The registration is checked on the server: the new user's info has role "2", and the
        // dealer record has the region id saved.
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
        // The security centre is reached through the my-centre tab, then settings, then the safety
        // row, waiting on each screen.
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
        // Logging out from settings must lead back to the login screen.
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
        // The mail code is read only after the get-code tap has made the server issue it.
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
        // Confirming with an empty code field is refused with this toast.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        app.type("et_code", code("13912345678"));
        app.tap("tv_confirm");
        app.waitForScreen("SafeActivity");
        assertTrue(app.texts(), app.texts().contains("13912345678"));
        // The new phone number is checked both on the security screen and in the server's user
        // info.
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
        // On this screen the SMS code goes into the field named et_password.
        app.type("et_password", code("13800000001"));
        app.tap("tv_GSMTest_next");
        app.waitForScreen("ResetLoginPwdActivity");
        app.type("et_password", "Change2024b");
        app.type("et_passwordn", "Change2024c");
        app.tap("tv_resetnext_confirm");
        // Two different new passwords are refused with this toast, and the screen stays.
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
        // The six-digit pay password is entered twice, once to set it and once to confirm it.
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
        // Verifying with the old pay password: a wrong one gives this toast, and the correct one
        // passes and leads on to entering the new one twice.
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

    @Test
    public void dealerProfileShowsTheServerDataAndSavesAnEditedRow() {
        openTab(3);
        app.tap("user_layout");
        app.waitForScreen("DealerActivity");
        // The profile shows the server's contact name and the region names joined with spaces.
        assertTrue(app.texts(), app.texts().contains("王建国") && app.texts().contains("浙江省 金华市 兰溪市 兰江街道 城南社区"));
        app.tap("rl_dealer_information_2");
        app.waitForScreen("ResetStringActivity");
        // Content of only a space counts as empty and is refused with the contact-name toast.
        app.type("et_reset_item_content", " ");
        app.tap("title_text_right");
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        app.type("et_reset_item_content", "王小二");
        app.tap("title_text_right");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        app.waitForScreen("DealerActivity");
        assertTrue(app.texts(), app.texts().contains("王小二"));
    }

    private Intent messagesIntent() {
        Bundle b = new Bundle();
        b.putString("type", "ProduceDetial");
        // The type extra travels inside a Bundle, and putExtras copies its entries into the
        // intent.
        return new Intent().putExtras(b);
    }

    @Test
    public void messagesByTypeReadDeleteAndReadAll() {
        startAtLogin();
        app.loginAsDealer();
        app.launch(MessageActivity.class, messagesIntent());
        assertTrue(app.texts(), app.texts().contains("订单管理") && app.texts().contains("系统消息"));
        pick("message_Listview", "订单管理");
        app.waitForScreen("MessageContentActivity");
        assertTrue(app.texts(), app.texts().contains("订单已确认") && app.texts().contains("订单已发货"));
        pick("message_content_Listview", "订单已确认");
        app.waitForScreen("MessageDetialActivity");
        assertTrue(app.texts(), app.texts().contains("预计3日内发货"));
        // Opening the detail marks the message as read on the server, with read_cnt "1".
        assertEquals("1", StubServer.str(server.find("core.messages", "msg_id", "M001"), "read_cnt"));
        app.tap("title_text_right");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting from the detail removes the record, so find returns null.
        assertEquals(null, server.find("core.messages", "msg_id", "M001"));
        app.back();
        app.waitForScreen("MessageActivity");
        // The title button on the message list marks messages read; after it, M003's read_cnt
        // reads "1".
        app.tap("title_text_right");
        assertEquals("1", StubServer.str(server.find("core.messages", "msg_id", "M003"), "read_cnt"));
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheMessage() throws Exception {
        startAtLogin();
        app.loginAsDealer();
        // then the user leaves the app (no screen of it shows) before the message comes
        org.robolectric.util.ReflectionHelpers.setStaticField(com.sytalix.ec.MyLifecycleHandler.class, "resumed", 0);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.sytalix.ec.MyLifecycleHandler.class, "paused", 0);
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "系统维护通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "3月20日系统维护")
                .putExtra(JPushInterface.EXTRA_EXTRA, "M003");
        // The broadcast reaches the app's push receiver in the same way a JPush message would.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        app.settle();
        ShadowNotificationManager nm = Shadows.shadowOf((android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        // The test looks the notification up by id 22.
        android.app.Notification n = nm.getNotification(22);
        assertEquals("系统维护通知", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        // Launches the activity the notification's saved intent names. That screen asks for a
        // login first, and after the login the app goes on to the message detail.
        app.launch(Class.forName(open.getComponent().getClassName()).asSubclass(android.app.Activity.class), open);
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Dealer2024");
        app.tap("bn");
        app.waitForScreen("MessageDetialActivity");
        assertTrue(app.texts(), app.texts().contains("期间暂停下单"));
    }

    @Test
    public void aSecondPushMessageNotificationOpensTheSecondMessage() throws Exception {
        startAtLogin();
        app.loginAsDealer();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.sytalix.ec.MyLifecycleHandler.class, "resumed", 0);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.sytalix.ec.MyLifecycleHandler.class, "paused", 0);
        // Both messages are posted under the same notification id, so the second replaces the
        // first, and the notification must open M003.
        for (String[] m : new String[][] {{"订单已确认", "M001"}, {"系统维护通知", "M003"}}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_TITLE, m[0]).putExtra(JPushInterface.EXTRA_MESSAGE, m[0])
                    .putExtra(JPushInterface.EXTRA_EXTRA, m[1]));
            app.settle();
        }
        ShadowNotificationManager nm = Shadows.shadowOf((android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        Intent open = Shadows.shadowOf(nm.getNotification(22).contentIntent).getSavedIntent();
        app.launch(Class.forName(open.getComponent().getClassName()).asSubclass(android.app.Activity.class), open);
        app.type("user_ed", "dealer01");
        app.type("password_ed", "Dealer2024");
        app.tap("bn");
        app.waitForScreen("MessageDetialActivity");
        assertTrue(app.texts(), app.texts().contains("期间暂停下单"));
    }

    @Test
    public void shippingAddressesAddWithTheRegionDialogEditSetDefaultDelete() {
        openTab(3);
        app.tap("shezhi_item");
        app.tap("address_layout");
        app.waitForScreen("AddressActivity");
        assertTrue(app.texts(), app.texts().contains("城南路88号仓库") && app.texts().contains("云山路12号工地"));
        app.tap("add_address_btn");
        app.waitForScreen("NewAddressActivity");
        app.type("et_adda_user", "陈九");
        app.type("et_adda_phone", "13700000009");
        app.type("et_adda_xxdz", "兰江路1号");
        app.tap("tv_confirm");
        // Saving without a region is refused with this toast.
        assertEquals("请输入省市区", ShadowToast.getTextOfLatestToast());
        app.tap("llayout_adda_djxz");
        for (String region : new String[]{"浙江省", "金华市", "兰溪市", "兰江街道", "城北社区"}) {
            // The region dialog's grid goes one level down per pick, five levels in all.
            pick("grid_view", region);
        }
        app.tap("ok_text");
        // The chosen levels are shown joined with hyphens.
        assertTrue(app.texts(), app.texts().contains("浙江省-金华市-兰溪市-兰江街道-城北社区"));
        app.tap("tv_confirm");
        app.waitForScreen("AddressActivity");
        // The new address is found by its street text, and the check is that its regionId was
        // stored.
        assertEquals("330781001002", StubServer.str(server.find("core.addresses", "detailAddress", "兰江路1号"), "regionId"));
        app.tap("address_modify");
        app.waitForScreen("AmendAddressActivity");
        app.type("et_address_user", "王建业");
        app.tap("title_text_right");
        app.waitForScreen("AddressActivity");
        assertEquals("王建业", StubServer.str(server.find("core.addresses", "saId", "SA001"), "consignee"));
        app.tap("address_delete");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals(null, server.find("core.addresses", "saId", "SA001"));
        app.tap("address_defaults");
        // Setting the remaining address as default stores isdefault "1" for it.
        assertEquals("1", StubServer.str(server.find("core.addresses", "saId", "SA002"), "isdefault"));
    }

    @Test
    public void feedbackWithAPhotoThenItsHistoryAndDetail() throws Exception {
        startAtLogin();
        app.loginAsDealer();
        app.launch(FeedbackActivity.class, null);
        app.tap("id_tv_submit_feedback");
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        // Granting storage permission lets the photo picker open instead of stopping at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("item_grida_image");
        app.tap("photo_button");
        app.waitForScreen("GetPictureActivity");
        java.io.File photo = java.io.File.createTempFile("site", ".jpg");
        // Calls the picture library's static callback with the temp file's path, as if a picture
        // had been chosen.
        com.hs.getpicture.PictureUtils.mCallBack.displayImage(photo.getPath());
        app.back();
        app.waitForScreen("FeedbackActivity");
        app.type("text_content", "散装水泥到货时间能否提前通知");
        app.tap("id_tv_submit_feedback");
        assertTrue(app.texts(), app.texts().contains("反馈意见提交成功"));
        JsonObject sent = server.find("core.feedbacks", "content", "散装水泥到货时间能否提前通知");
        // The stored feedback's type and its single picture are checked on the server.
        assertEquals("产品问题", StubServer.str(sent, "type"));
        assertEquals(1, sent.getAsJsonArray("pics").size());
        // The screen is launched again to reach the history through its title button.
        app.launch(FeedbackActivity.class, null);
        app.tap("title_text_right");
        app.waitForScreen("FeedbackhistoryActivity");
        assertTrue(app.texts(), app.texts().contains("希望订单列表可以按车牌号搜索") && app.texts().contains("未回复"));
        pick("xListView", "希望订单列表可以按车牌号搜索");
        app.waitForScreen("FeedbackhistoryinfoActivity");
        assertTrue(app.texts(), app.texts().contains("已收到建议，下个版本支持。"));
    }

    private void loginAs(String name, String password) {
        startAtLogin();
        app.type("user_ed", name);
        app.type("password_ed", password);
        app.tap("bn");
    }

    @Test
    public void personalProfileOfABuyerEditsTheRealName() {
        loginAs("buyer01", "Buyer2024");
        app.launch(PersonalActivity.class, null);
        assertTrue(app.texts(), app.texts().contains("张三") && app.texts().contains("浙江省 金华市 兰溪市"));
        app.tap("rlayout_personal_3");
        app.waitForScreen("ResetStringActivity");
        app.type("et_reset_item_content", "张三丰");
        app.tap("title_text_right");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        app.waitForScreen("PersonalActivity");
        assertTrue(app.texts(), app.texts().contains("张三丰"));
    }

    @Test
    public void switchRoleAndApplyForOne() {
        startAtLogin();
        app.loginAsDealer();
        app.launch(RoleChoiceActivity.class, null);
        assertTrue(app.texts(), app.texts().contains("个人用户") && app.texts().contains("经销商") && !app.texts().contains("工厂"));
        app.tap("rlayout_individual");
        app.tap("tv_role_choice");
        // Choosing the individual role sets the static UserBean.role to "1".
        assertEquals("1", UserBean.role);
        app.launch(RoleApplyActivity.class, null);
        app.tap("rl_role_jxs");
        app.tap("tx_role_apply_two");
        // An empty form is refused with a prompt for the first field, the name.
        assertEquals("请输入经销商名称", ShadowToast.getTextOfLatestToast());
        String[][] form = {{"et_username_two", "兰溪建材二店"}, {"et_addr_two", "兰江路2号"}, {"et_contact_two", "王建国"}, {"et_phone_two", "13800000001"}};
        for (String[] f : form) {
            app.type(f[0], f[1]);
        }
        app.tap("tx_role_apply_two");
        assertEquals("申请递交成功", ShadowToast.getTextOfLatestToast());
        app.tap("tx_role_apply_two");
        // A second submission of the same application is reported as a change rather than a new
        // application.
        assertEquals("申请更改成功", ShadowToast.getTextOfLatestToast());
    }

    /** The first page of the home tab's banner (ConvenientBanner's pager) has its picture drawn. */
    private boolean bannerPictureShows() {
        // The banner's first child is its pager, and that pager's first child is the first page;
        // this assumes the page is an ImageView.
        android.view.View page = ((android.view.ViewGroup) ((android.view.ViewGroup) app.find("cb_banner")).getChildAt(0)).getChildAt(0);
        // Polls for up to 5000 ms until the picture has been drawn.
        return app.waitFor(() -> ((android.widget.ImageView) page).getDrawable() != null, 5000);
    }

    @Test
    public void homeWithRecommendedProductsThenBrowseHistory() {
        startAtLogin();
        app.loginAsDealer();
        assertTrue(bannerPictureShows());
        app.launch(HomeActivity.class, null);
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 散装水泥"));
        app.tap("im_back_history");
        app.waitForScreen("BrowseListActivity");
        // The history lists both products browsed before.
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 袋装水泥") && app.texts().contains("P.O 42.5 散装水泥"));
        app.back();
        app.waitForScreen("HomeActivity");
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 散装水泥"));
    }

    @Test
    public void customerServiceHotlineFromHomeListsThePhones() {
        openTab(0);
        app.tap("collect_layout");
        app.waitForScreen("CustomerServiceActivity");
        assertTrue(app.texts(), app.texts().contains("客服热线") && app.texts().contains("400-826-0579"));
    }

    @Test
    public void aNewerVersionIsDownloadedFromItsLinkAndHandedToTheInstaller() throws Exception {
        // FileProvider keeps the files dirs of the test that used it first (a static a new process starts without)
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // Raising latestVersion above the installed version makes the update dialog appear on
        // start.
        server.list("releases").get(0).getAsJsonObject().addProperty("latestVersion", "3.2.0");
        app.launchApp();
        app.tap("tv_agree");
        assertTrue(app.texts(), app.texts().contains("新版本3.2.0全新上线"));
        app.tap("btn_update_ok");
        // after the installer is called, the welcome screen closes
        assertTrue(app.waitFor(() -> app.top() == null, 5000));
        // The path is the save directory plus the version plus ".apk"; opening it as a zip and
        // reading release.txt shows that the whole file arrived and is intact.
        java.io.File apk = new java.io.File(com.example.appupdate.news.utils.UpdateUtils.getApkSaveDir(RuntimeEnvironment.getApplication()) + "3.2.0.apk");
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("release.txt")).readAllBytes(), "UTF-8").startsWith("DS-gsn 3.2.0"));
        }
    }

    @Test
    public void aNewerVersionWhoseDownloadBreaksOffClosesTheProgressAndGoesOnToTheLogin() throws Exception {
        server.list("releases").get(0).getAsJsonObject().addProperty("latestVersion", "3.2.0");
        // the file's host sends the headers and a part of the file, then the connection drops
        try (java.net.ServerSocket host = new java.net.ServerSocket(0)) {
            new Thread(() -> {
                try (java.net.Socket c = host.accept()) {
                    // Reads the request once, up to 8192 bytes, without parsing it.
                    c.getInputStream().read(new byte[8192]);
                    // Promises 100000 bytes but sends two and then closes the socket, so the
                    // download ends short.
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nPK".getBytes("UTF-8"));
                } catch (java.io.IOException ignored) {
                }
            }).start();
            StubServer.Handler check = route("/api/release/releaseRecord/userCheckUpdate");
            server.on("/api/release/releaseRecord/userCheckUpdate", r -> {
                // Wraps the normal update-check handler and only points its download link at the
                // local socket.
                JsonObject o = (JsonObject) check.handle(r);
                o.getAsJsonObject("data").addProperty("downloadLink", "http://127.0.0.1:" + host.getLocalPort() + "/ds-gsn-3.2.0.apk");
                return o;
            });
            app.launchApp();
            app.tap("tv_agree");
            app.tap("btn_update_ok");
            // Waits up to 5000 ms for the progress view to be gone.
            assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("txt_progress"), 5000));
            // as when the update check fails, the start goes on
            app.waitForScreen("LoginActivity");
        }
    }

    @Test
    public void productSearchFromTheSaleTab() {
        openTab(1);
        app.waitForScreen("SaleListActivity");
        app.tap("search_ry");
        app.waitForScreen("HomeSelectActivity");
        app.tap("right_txt");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        app.type("search_ed", "袋装");
        app.tap("right_txt");
        // The results must hold both bagged products and no bulk ones.
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 袋装水泥") && app.texts().contains("P.C 32.5 袋装水泥")
                && !app.texts().contains("散装"));
    }

    /** Read off the screen, not found as a user would: the host's WebView gets no frame (its setFrame goes to the absent web engine). */
    private String loadedUrl() {
        return Shadows.shadowOf((android.webkit.WebView) app.top().findViewById(com.sytalix.ec.R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void webPageOfTheAppHostGetsTheTokenOthersDoNot() {
        openTab(3);
        app.tap("user_layout");
        app.waitForScreen("DealerActivity");
        app.tap("rl_dealer_information_9");
        app.waitForScreen("WebViewActivity");
        // A page on the app's own host gets the session token appended as a query parameter.
        assertEquals(server.baseUrl() + "/static/saler/1001.html?token=" + UserBean.token, loadedUrl());
        app.back();
        server.object("core.dealers").getAsJsonObject("dealer01").addProperty("saler_desc_url", "https://www.example.com/intro?id=1");
        // Two backs leave the profile, so opening it again loads the changed URL from the server.
        app.back();
        app.tap("user_layout");
        app.tap("rl_dealer_information_9");
        // The outside URL is loaded exactly as stored, with no token.
        assertEquals("https://www.example.com/intro?id=1", loadedUrl());
    }

    @Test
    public void evaluationHistoryOpensTheDetailOrTheEvaluationPage() {
        startAtLogin();
        app.loginAsDealer();
        app.launch(EvaluateActivity.class, null);
        // Rows are found by month: one month's row opens the detail, the other's opens the
        // evaluation web page with its rpcid.
        pick("evaluate_listview", "评价月度：2024-02");
        app.waitForScreen("EvaluateDetailsActivity");
        assertTrue(app.texts(), app.texts().contains("销售经理:赵晓东") && app.texts().contains("按约定时间送达"));
        app.back();
        pick("evaluate_listview", "评价月度：2024-03");
        app.waitForScreen("WebViewActivity");
        assertEquals(server.baseUrl() + "/app/cust/serving/evaluate.html?rpcid=E002", loadedUrl());
    }

    @Test
    public void electronicStatementOfLastMonthIsRejectedWithAReason() {
        openTab(3);
        app.tap("zhangdan_item");
        app.waitForScreen("MyAccountsActivity");
        app.tap("duizhangdan_item");
        app.waitForScreen("DZDZDActivity");
        String shown = app.texts();
        // The statement screen shows the server's figures: pick-ups, day, amount and arrival
        // state.
        assertTrue(shown, shown.contains("本月提货:38400.00") && shown.contains("10日") && shown.contains("2400.00") && shown.contains("未到达"));
        app.tap("tv_jj");
        app.tap("dialog_rbtn");
        // Rejecting without a reason is refused with this toast.
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        app.type("et_reason", "袋装数量不符");
        app.tap("dialog_rbtn");
        JsonObject statement = server.find("fund.dzd", "pk_xsdzd", "DZD002");
        // After the rejection the server's statement has is_show_button "3" and the typed reason.
        assertEquals("3", StubServer.str(statement, "is_show_button"));
        assertEquals("袋装数量不符", StubServer.str(statement, "reason"));
        // The action row is hidden once the statement has been rejected.
        assertEquals(android.view.View.GONE, app.top().findViewById(com.sytalix.ec.R.id.llayout_cz).getVisibility());
        app.tap("rlayout_gs");
        // Switching to a company with no statement for the month shows this toast, and the earlier
        // figures disappear.
        pick("leibiao", "金华建材有限公司");
        assertEquals("该月暂无对账单", ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertFalse(app.texts().contains("38400.00"));
    }

    @Test
    public void aGalleryPickWithoutAFilePathKeepsThePhotoScreen() {
        // the album answers an empty pick and a pick without a file path (its DATA column)
        java.util.List<android.database.MatrixCursor> given = albumWithoutFiles();
        android.app.Activity up = app.launch(com.sytalix.ec.PhoneUpActivity.class, null);
        Intent asked = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Each pass taps the photo button and answers with one album URI, so the cursors are
        // handed out in pick order.
        for (String pick : new String[]{"empty", "nopath"}) {
            app.tap("button_get_photo");
            Shadows.shadowOf(up).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://album/" + pick)));
            app.settle();
        }
        assertEquals("PhoneUpActivity", app.where());
        // Two cursors were handed out, both are closed, and the photo screen is still current.
        assertTrue(given.size() == 2 && given.get(0).isClosed() && given.get(1).isClosed());
    }

    /** Draws the gesture through the pattern's cells (1-9, row by row) on the drawing layer. */
    private void drawGesture(int bodyId, int... cells) {
        // The touch layer is the first child of the given body layout.
        android.view.View layer = ((android.view.ViewGroup) app.top().findViewById(bodyId)).getChildAt(0);
        int cell = com.sytalix.ec.app.G.PHONE_W / 3;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            // Cells count 1 to 9 row by row, and each touch hits a cell's centre. With PHONE_W
            // 720, cell is 240, so cell 6 gives column 5%3=2 and row 5/3=1, that is x=600 and
            // y=360.
            float x = (cells[i] - 1) % 3 * cell + cell / 2f;
            float y = (cells[i] - 1) / 3 * cell + cell / 2f;
            layer.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // The first cell gets ACTION_DOWN and the rest ACTION_MOVE; this ACTION_UP ends the
        // stroke.
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        app.settle();
    }

    @Test
    public void gestureLockIsSetTwiceThenOnlyTheSameGestureUnlocks() {
        // nothing in the app opens the lock settings
        startAtLogin();
        app.launch(com.sytalix.ec.safe.PasswordActivity.class, null);
        app.tap("set_num_pw");
        app.waitForScreen("SetNumberActivity");
        app.tap("tv_setnumber_confirm");
        // Confirming with no number password entered is refused with this toast.
        assertEquals("请填设置密码", ShadowToast.getTextOfLatestToast());
        app.back();
        // Only an ACTION_UP is sent to im_one, and it opens the gesture setup.
        app.find("im_one").dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        app.waitForScreen("SetGuestActivity");
        drawGesture(com.sytalix.ec.R.id.set_body_layout, 1, 2, 3, 6);
        // The first drawing only asks to draw again; the same four cells drawn a second time save
        // it.
        assertEquals("请再次滑动", ShadowToast.getTextOfLatestToast());
        drawGesture(com.sytalix.ec.R.id.set_body_layout, 1, 2, 3, 6);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // PW_ONE is reset so that seeing it true afterwards shows that the unlock set it.
        com.sytalix.ec.app.G.PW_ONE = false;
        app.launch(com.sytalix.ec.gesture.GuesterActivity.class, null);
        drawGesture(com.sytalix.ec.R.id.body_layout, 1, 4, 7);
        // A different gesture is refused with this message.
        assertTrue(app.texts(), app.texts().contains("密码错误,请重新输入"));
        drawGesture(com.sytalix.ec.R.id.body_layout, 1, 2, 3, 6);
        assertTrue(com.sytalix.ec.app.G.PW_ONE);
    }
}
