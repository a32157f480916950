/*
 * Covers the popups the home screen shows right after login. It uses loginKeepingPopups so the
 * popups are not closed first. Each test shapes the stub's state before logging in, by emptying
 * the notices, setting the survey fields in indexSettings, or marking orders rated or unrated.
 */
package com.app.hs;

import com.app.hs.constants.WholeConstants;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** The dealer's home screen popups: the cross-region survey, the queued notices, the reminder to rate orders. */
public class HomePopupsJobsTest extends HsTestBase {

    /** No notices today, so the popup under test is the only one (a notice queued behind would outlive the test). */
    private void noOtherPopups() {
        // Removes from the front of the stub's live list until it is empty.
        while (server.list("notices").size() > 0) {
            server.list("notices").remove(0);
        }
    }

    /** The index asks for the cross-region survey (and nothing else pops up); the dealer logs in. */
    private void loginToTheSurvey() {
        JsonObject idx = server.object("indexSettings");
        idx.addProperty("ad_popup_eject", "1");
        idx.addProperty("rgmid", "RG2025001");
        idx.addProperty("ad_extfield5_eject", "<p>您是否在其他区域销售过本公司水泥？</p>");
        // A static field keeps its value between tests in one JVM, so it is reset before each
        // survey login.
        WholeConstants.HAS_OPEN_TRANSREGION = false;
        noOtherPopups();
        // Every order is marked rated, so the rating reminder does not appear alongside the
        // survey.
        for (com.google.gson.JsonElement e : server.list("b2b.orders")) {
            e.getAsJsonObject().addProperty("comment_state", "1");
        }
        loginKeepingPopups();
    }

    @Test
    public void answerTheCrossRegionSurvey() {
        loginToTheSurvey();
        app.tap("id_btn_nohave_transsale");
        assertEquals(1, server.list("hs.impactBills").size());
        assertEquals("RG2025001", str(server.list("hs.impactBills").get(0).getAsJsonObject(), "rgmid"));
    }

    @Test
    public void closeTheSurveyBeforeItsAnswerIsSaved() {
        loginToTheSurvey();
        // Slowing the save endpoint lets the close tap land while the answer's request is still
        // pending. One bill must still be saved, and the app must be left on the home screen.
        slow("/app/cust/serving/addImpactGoodBill.do");
        app.find("id_btn_nohave_transsale").performClick();
        app.tap("id_iv_close");
        assertEquals(1, server.list("hs.impactBills").size());
        assertEquals("MainActivity > HomeB2BActivity", app.where());
    }

    @Test
    public void queuedNoticesShowOneAfterAnother() {
        loginKeepingPopups();
        StringBuilder seen = new StringBuilder();
        // Each pass records any notice it has not seen before, closes the current popup, and ends
        // once no close button is shown, all within 15 s. The recorded order proves the notices
        // come one after another, first to last.
        assertTrue(app.waitFor(() -> {
            String t = app.texts();
            for (String n : new String[]{"春节期间发货时间调整为 8:00-16:00", "新版对账单已上线"}) {
                if (t.contains(n) && seen.indexOf(n) < 0) {
                    seen.append(n).append('|');
                }
            }
            if (t.contains("#iv_close")) {
                app.tap("iv_close");
            }
            return !t.contains("#iv_close");
        }, 15000));
        assertEquals("春节期间发货时间调整为 8:00-16:00|新版对账单已上线|", seen.toString());
    }

    @Test
    public void reminderToRateOrders() {
        noOtherPopups();
        for (com.google.gson.JsonElement e : server.list("b2b.orders")) {
            if (e.getAsJsonObject().get("order_state").getAsInt() == 7) {
                e.getAsJsonObject().addProperty("comment_state", "0"); // delivered, not rated yet
            }
        }
        // Counts dealer01's orders that are still unrated after the change, so the expected
        // reminder number follows the stub's data rather than a fixed figure.
        int waiting = 0;
        for (com.google.gson.JsonElement e : server.list("b2b.orders")) {
            waiting += str(e.getAsJsonObject(), "username").equals("dealer01") && str(e.getAsJsonObject(), "comment_state").equals("0") ? 1 : 0;
        }
        loginKeepingPopups();
        assertShows("您还有" + waiting + "条订单尚未评价");
        app.tap("btn_assess");
        app.waitForScreen("OrderActivity");
    }
}
