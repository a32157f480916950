/*
 * Covers the report screens: choosing a report, querying a date range and company through the
 * query form, and opening a row's details. It also covers the bills hub, the contracts list and a
 * photo preview. Dates are set through the picker dialog the form opens, and the queries cover
 * June 2025, where the stub's rows lie.
 */
package com.app.hs;

import android.app.DatePickerDialog;

import com.app.hs.activity.PreviewActivtiy;
import com.app.hs.activity.ReportDetailActivity;
import com.app.hs.activity.report.DealerFinishRatioActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reports, bills hub, contracts, the logistics photo and the products/months stubs. */
public class ReportsJobsTest extends HsTestBase {

    /** Picks a date in the query form's picker, as a user does. */
    private void pickDate(String field, int year, int month, int day) {
        // DatePicker months are zero-based, so month − 1 turns 6 into June; the dialog's first
        // button confirms the date.
        app.tap(field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month - 1, day);
        app.tap("android:button1");
    }

    /** Queries June 2025 for the shown company; opens the first row's details. */
    private void queryJune(String listScreen, String rowText, String infoScreen, String infoText) {
        // Both dates bound the query to June. The first data row is opened at position 1, because
        // pick counts list positions.
        pickDate("query_startdate", 2025, 6, 1);
        pickDate("query_enddate", 2025, 6, 30);
        app.tap("into_cement_money_btn");
        app.waitForScreen(listScreen);
        assertShows(rowText);
        pick("my_fund_detail_lv", 1);
        app.waitForScreen(infoScreen);
        assertShows(infoText);
    }

    @Test
    public void chooseATradeReport() {
        login();
        open(ReportDetailActivity.class);
        assertShows("交款明细", "保证金测点", "经销商完成比例");
        app.tap("cdjp_detail_btn");
        app.waitForScreen("QuryDialogActivity");
        assertShows("承兑奖赔明细查询", "兰溪水泥有限公司");
    }

    @Test
    public void viewEachReportWithDateAndCompany() {
        login();
        open(ReportDetailActivity.class);
        // Each entry holds the report button, the list screen, a text its list shows, the detail
        // screen and a text the detail shows.
        String[][] kinds = {
                {"commit_fund_datail_btn", "RptFundDetailActivity", "SK2025060301", "FundDetailInfoActivity", "SK2025060301"},
                {"send_commodities_datail_btn", "SendCommidityDetailActivity", "浙G12345", "SendCommidityInfoActivity", "FH0605001"},
                {"invoices_datail_btn", "InvoicesDetailActivity", "24434.00", "InvoicesInfoActivity", "FP0610001"},
                {"preferential_detail_btn", "PreferentialDetailActivity", "1200.00", "PreferentialInfoActivity", "YH0608001"},
                {"cdjp_detail_btn", "CDJPDetailActivity", "2025-06", "CDJPInfoActivity", "6月承兑超比例赔付"},
                {"pledge_money_testdots_btn", "PledgeMoneyDetailActivity", "2025-06-30", "PledgeMoneyInfoActivity", "2025-06-21"}};
        for (String[] k : kinds) {
            app.tap(k[0]);
            app.waitForScreen("QuryDialogActivity");
            queryJune(k[1], k[2], k[3], k[4]);
            // The three backs leave the detail, the list and the query form in turn, returning to
            // the report chooser before the next kind.
            app.back();
            app.back();
            app.back();
            app.waitForScreen("ReportDetailActivity");
        }
        // the other company has no rows in June
        app.tap("commit_fund_datail_btn");
        // Only the start date is picked here. A wrapped-adapter count of zero shows that this
        // company has no rows.
        choose("query_vendor", "金华建材有限公司");
        pickDate("query_startdate", 2025, 6, 1);
        app.tap("into_cement_money_btn");
        app.waitForScreen("RptFundDetailActivity");
        assertEquals(0, ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) app.find("my_fund_detail_lv")).getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void dealerFinishRatioQueriesTheDateAtTheActionItIsOpenedWith() {
        login();
        String path = "/HSSN/mobile/WCLdetail.action";
        // route runs before on, and the replacement handler records each startDate it receives.
        // The assert therefore shows exactly one request, carrying the date from the intent.
        route(path);
        List<String> asked = new ArrayList<String>();
        server.on(path, r -> {
            asked.add(r.param("startDate"));
            JsonObject row = new JsonObject();
            row.addProperty("custname", "兰溪建材经营部");
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject o = new JsonObject();
            o.addProperty("flag", "YES");
            o.add("rows", rows);
            return o;
        });
        open(DealerFinishRatioActivity.class, "startdate", "2025-06-01", "action_name", "WCLdetail.action");
        assertEquals("[2025-06-01]", asked.toString());
        assertShows("兰溪建材经营部");
    }

    @Test
    public void openMyBillsHub() {
        login();
        app.tap("my_bill_layout");
        app.waitForScreen("MyAccountsActivity");
        assertShows("交款明细", "保证金测点", "我的处罚单");
        app.tap("baozhengjin_item");
        app.waitForScreen("BaoZhengJinCeDianActivity");
        assertShows("保证金测点查询");
        queryJune("PledgeMoneyDetailActivity", "2025-06-30", "PledgeMoneyInfoActivity", "15200.00");
    }

    @Test
    public void browseAndOpenMyContracts() {
        login();
        open(com.app.hs.activity.ContractListActivity.class);
        assertShows("2025年度水泥购销合同", "2024年度水泥购销合同", "签约单位:兰溪水泥有限公司");
        pick("list_view", 0);
        app.waitForScreen("WebViewActivity");
    }

    @Test
    public void viewALogisticsPhoto() {
        login();
        open(PreviewActivtiy.class, "url", server.baseUrl() + "/upload/ad1.png");
        app.tap("iv_close");
        // Closing the preview must return to the main screen.
        assertTrue(app.where().startsWith("MainActivity"));
    }
}
