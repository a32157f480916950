package com.sytalix.ec.b2c;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.tool.SharedPreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** The B2C shop's jobs, as the buyer (role 1) reaches them in the app's developer mode. */
public class B2cJobsTest extends AppTestBase {

    /** B2C screens open only in developer mode; a buyer's login then just closes the login screen. */
    private void loginAsBuyer() {
        SharedPreferenceUtil.setInfoToShared("debug", true);
        UserBean.deBug = true;
        app.launch(LoginActivity.class, null);
        app.type("user_ed", "buyer01");
        app.type("password_ed", "Buyer2024");
        app.tap("bn");
    }

    private void open(Class<?> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.launch(screen.asSubclass(android.app.Activity.class), intent);
    }

    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    private JsonObject order(String osn) {
        for (com.google.gson.JsonElement e : server.object("b2c").getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "osn").equals(osn)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + osn);
    }

    @Test
    public void listMyOrdersSeeOneConfirmReceiptAndPay() {
        loginAsBuyer();
        open(PersonalOrderListActivity.class, "orderstate", "");
        String texts = app.texts();
        assertTrue(texts, texts.contains("已发货") && texts.contains("待发货"));
        app.tap("rb_btn_2");
        texts = app.texts();
        assertTrue(texts, texts.contains("待付款") && !texts.contains("已发货"));
        app.tap("rb_btn_1");
        app.tap("tv_lv_ddxq"); // the newest: shipped on 2024-03-04
        app.waitForScreen("OrderDetailsB2CActivity");
        app.tap("tv_ddgz");
        app.waitForScreen("OrderTraceB2CActivity");
        app.back();
        app.tap("tv_qrsh");
        app.tap("dialog_rbtn");
        assertEquals("9", str(order("B2C20240303001"), "orderstate"));

        open(OrderSearchB2CActivity.class);
        app.type("search_ed", "B2C20240301001");
        app.tap("right_txt");
        app.tap("tv_lv_ljfk");
        app.waitForScreen("ConfirmPaymentB2CActivity");
        app.tap("btn_payment_submit");
        assertTrue(app.texts().contains("请选择支付方式"));
        app.tap("rlayout_yinlian");
        app.tap("btn_payment_submit");
        // UnionPay's stand-in cancels: the order stays unpaid
        app.waitForScreen("ConfirmPaymentB2CActivity");
        assertEquals("0", str(order("B2C20240301001"), "paystate"));
        assertTrue(order("B2C20240301001").has("tn"));
    }
}
