/*
 * Exercises the bills section: invoices, discounts, freight bills, freight e-bills and the
 * reconciliation statements. Most tests open it through the center item with openBills, and the
 * reconciliation test launches its screens directly after login. Checks pair on-screen text with
 * the stub server's stored rows, so each submit is shown to have reached the server. The company
 * filters pick the entry at position 1 and confirm, and the forms are first submitted incomplete
 * to see their prompt before they are filled.
 */
package com.sytalix.ec.fund;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytalix.ec.activity.DuiZhangDanActivity;
import com.sytalix.ec.activity.ZenrarenBillsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** Invoices & bills: the account statements, freight bills and e-bills, reconciliation statements. */
public class BillsJobsTest extends FundTestBase {

    private void openBills() {
        openCenterItem("zhangdan_item");
        app.waitForScreen("MyAccountsActivity");
    }

    @Test
    public void viewTheInvoiceStatementByCompany() {
        openBills();
        app.tap("fapiao_item");
        app.waitForScreen("InvoiceDetailsActivity");
        assertShows("FP20240001", "FP20240002");
        app.tap("title_im_right");
        app.tap("company_text");
        pick("list_view", 1);
        app.tap("sure_btn");
        assertShows("FP20240003", "18000.00");
        // The first company's invoice must also be gone, which shows the filter replaced the list
        // rather than adding to it.
        assertFalse(app.texts().contains("FP20240001"));
    }

    @Test
    public void theDiscountsOfACompanyShowWhatWasGiven() {
        openBills();
        app.tap("youhui_item");
        app.waitForScreen("DiscountsDetailsActivity");
        app.tap("title_im_right");
        app.tap("company_text");
        pick("list_view", 1);
        app.tap("sure_btn");
        // After filtering to the chosen company, the all_count_text field is expected to read
        // 350.00.
        assertShows("#all_count_text 350.00");
    }

    @Test
    public void rejectAFreightBillThenSendItsInvoiceDetails() {
        openBills();
        app.tap("hongshijiaoche_item");
        app.waitForScreen("RzMyBillActivity");
        assertShows("5月上旬运费对账", "待确认", "30000.00");
        app.tap("id_lay_item");
        app.waitForScreen("RZBillDetailsActivity");
        assertShows("总计 2 单", "兰溪城南仓库");
        app.tap("bill_reject_and_fill");
        // The first submit carries no reason and must only prompt; the stored status is checked
        // after the second submit, once a reason is typed.
        app.tap("bill_submit");
        assertShows("请填写拒绝理由");
        app.type("bill_question", "运费单价与合同不符");
        app.tap("bill_submit");
        // The refusal is stored on bill RD001 as comfirmStatus "2", spelled as the server row
        // spells it.
        assertEquals("2", str(row("fund.wlBills", "id", "RD001"), "comfirmStatus"));
        assertShows("已拒绝", "运费单价与合同不符");
        app.back();
        app.tap("see_fp");
        app.waitForScreen("NewRzInvoiceManageActivity");
        app.type("id_et_name", "兰溪城南建材经销部");
        app.tap("id_tv_sure");
        // The name alone is not enough: the tax id is required next, so the remaining fields are
        // filled before submitting again.
        assertShows("请填写纳税人识别码");
        app.type("id_et_taxId", "91330781MA28X0001K");
        app.type("id_et_address", "浙江省兰溪市城南路88号");
        app.type("id_et_phone", "0579-88000001");
        app.type("id_et_bank", "中国农业银行兰溪支行");
        app.type("id_et_account", "19620101040000001");
        app.tap("id_tv_sure");
        // The invoice details are kept in an invoice object inside the same bill row.
        assertEquals("91330781MA28X0001K", str(row("fund.wlBills", "id", "RD001").getAsJsonObject("invoice"), "taxId"));
    }

    @Test
    public void agreeToAFreightEBillPeriodAfterReadingADay() {
        openBills();
        app.tap("daifu_item");
        app.waitForScreen("HSJCZDActivity");
        assertShows("累计单数：4单", "待确认", "已确认");
        pick("lv_hsjczd", 1);
        app.waitForScreen("HSJCZDXQActivity");
        assertShows("总运费：4050.00元", "水泥", "石灰");
        pick("lv_zd", 2);
        assertShows("兰溪 至 金华");
        app.tap("tv_ty");
        // Agreeing sets the stored status of EB-1 to "1"; no dialog step comes between the tap and
        // the check.
        assertEquals("1", str(row("fund.eBills", "billCycleId", "EB-1"), "status"));
    }

    @Test
    public void aFreightEBillWithSevenGoodsCategoriesOpens() {
        JsonArray cats = row("fund.eBills", "billCycleId", "EB-1").getAsJsonArray("categories");
        // deepCopy makes five independent objects; adding the same object five times would leave
        // all of them with the last code set. With the two seeded categories this gives seven.
        for (int i = 0; i < 5; i++) {
            JsonObject c = cats.get(1).getAsJsonObject().deepCopy();
            c.addProperty("goodCategory", "C" + i);
            c.addProperty("goodCategoryTxt", "货类" + i);
            cats.add(c);
        }
        openBills();
        app.tap("daifu_item");
        app.waitForScreen("HSJCZDActivity");
        pick("lv_hsjczd", 1);
        app.waitForScreen("HSJCZDXQActivity");
        // The copies change no fee, so the total stays 4050.00; the test proves the screen still
        // opens with that many categories.
        assertShows("总运费：4050.00元");
    }

    @Test
    public void answerTheReconciliationStatements() {
        login();
        // Launched directly with no intent, so only the login above is needed.
        app.launch(DuiZhangDanActivity.class, null);
        assertShows("42000.00", "销量返利", "月初1-3日15000.00");
        app.tap("agree_text");
        app.tap("dialog_rbtn");
        // Agreeing and confirming the dialog sets is_show_button to "2" on DZD001.
        assertEquals("2", str(row("fund.dzd", "pk_xsdzd", "DZD001"), "is_show_button"));

        app.launch(ZenrarenBillsActivity.class, null);
        assertShows("3850.00", "装卸费");
        app.tap("disagree_layout");
        app.tap("commit_");
        assertShows("请填写反馈意见");
        // The empty submit leaves buttonType at "0", so nothing was sent before feedback was
        // typed.
        assertEquals("0", str(row("fund.logiDzd", "billCycleId", "LD001"), "buttonType"));
        app.tap("disagree_layout");
        app.type("content_edit", "装卸费未约定");
        app.tap("commit_");
        // With feedback typed, buttonType becomes "1" and the screen shows the refused state.
        assertEquals("1", str(row("fund.logiDzd", "billCycleId", "LD001"), "buttonType"));
        assertShows("已拒绝");
    }
}
