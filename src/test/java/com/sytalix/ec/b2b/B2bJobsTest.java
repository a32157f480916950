package com.sytalix.ec.b2b;

import android.app.Dialog;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** The dealer's B2B jobs, reached from the home tab as the app reaches them. */
public class B2bJobsTest extends AppTestBase {

    /** A new user: agrees to the privacy terms, logs in as the seed's dealer; the home tab shows. */
    private void login() {
        app.launchApp();
        app.tap("tv_agree");
        app.loginAsDealer();
        // the home tab's queued notices show one after another
        for (boolean shown = true; shown; app.settle()) {
            shown = false;
            for (Dialog notice : ShadowDialog.getShownDialogs()) {
                shown |= notice.isShowing();
                notice.dismiss();
            }
        }
    }

    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    @Test
    public void seeAProductWithItsFreightQuoteAndFavourite() {
        login();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        String texts = app.texts();
        // 420 + 45 (0-30 t) - 5 off, for the default 10 t to the default address
        assertTrue(texts, texts.contains("P.O 42.5 散装水泥") && texts.contains("460.00") && texts.contains("城南工业区 8 号"));
        app.tap("llayout_personal_sc");
        texts = app.texts();
        assertTrue(texts, texts.contains("收藏成功"));
    }

    @Test
    public void fillInAndSubmitAnOrderWithATruck() {
        login();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        app.tap("bn");
        app.waitForScreen("OrderWriteActivity");
        app.tap("tv_order_btn"); // the guide shown before the first order
        app.tap("tv_tj");
        assertTrue(app.texts().contains("请选择配送时间"));
        app.tap("rlayout_pssj");
        app.tap("tv_commit");
        app.tap("cll_other");
        app.waitForScreen("SelectCarListActivity");
        app.tap("cll_type"); // the first of the dealer's trucks
        app.tap("tv_confirm");
        app.waitForScreen("OrderWriteActivity");
        app.tap("cb_ty");
        app.tap("tv_tj");
        app.type("id_gpv", "123456");
        app.tap("tv_ckddxq");
        app.waitForScreen("OrderDetialActivity");
        JsonArray orders = server.list("b2b.orders");
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("浙G12345", str(placed, "customCar"));
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 散装水泥") && app.texts().contains("已确认"));
    }
}
