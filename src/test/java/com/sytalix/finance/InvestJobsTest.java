/*
 * Investment tests that log in and reach FinanceSelectActivity through the mine tab's finance
 * record button. In that list, row 0 leads to the fixed investments and row 1 to the current
 * account. They check the screens' texts, and for a transfer, the wallet row in the server's
 * finance JSON.
 */
package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** My fixed and current investments, from the mine tab's finance record; transferring current money out. */
public class InvestJobsTest extends FinanceTestBase {

    @Test
    public void myFixedInvestmentsHeldAndDone() {
        login();
        open(MainActivity.class, null);
        app.tap("bnFinanceRecord");
        app.waitForScreen("FinanceSelectActivity");
        assertShows("定期理财", "30000.00元");
        pick("listView", 0);
        app.waitForScreen("FixFianceActivity");
        assertShows("水泥供应链稳盈30天", "建材周转宝90天");
        // ly_zc switches the screen to its other record list, whose entries differ from the first.
        app.tap("ly_zc");
        assertShows("建材周转宝60天", "55.89");
    }

    @Test
    public void rotateMyFixedInvestments() {
        login();
        open(MainActivity.class, null);
        app.tap("bnFinanceRecord");
        pick("listView", 0);
        app.waitForScreen("FixFianceActivity");
        // Recreating the activity checks that the company picker still works after the screen is
        // rebuilt.
        app.current().recreate();
        app.settle();
        app.tap("company_text");
        // The company choices appear in the system's select-dialog list, which is found by its
        // framework id.
        pick("android:select_dialog_listview", 1);
        assertShows("兰溪水泥有限公司", "水泥供应链稳盈30天");
    }

    @Test
    public void transferCurrentMoneyOutToTheWallet() {
        login();
        open(MainActivity.class, null);
        app.tap("bnFinanceRecord");
        pick("listView", 1);
        app.waitForScreen("ActiveFianceActivity");
        assertShows("活期宝", "5000.00");
        app.tap("zc_txt");
        app.waitForScreen("ActiveFinaceOutActivity");
        // 9000 is above the 5000.00 shown as available, so the screen must refuse it before asking
        // for the pay password.
        app.type("ed_money", "9000");
        app.tap("bn");
        assertShows("转出金额不能大于可用余额");
        app.type("ed_money", "2000");
        app.tap("bn");
        payPassword("135790");
        assertShows("转出成功");
        // The server must have credited the 2000 to the company's wallet row after the pay
        // password was entered.
        assertEquals("32000.00", str(row("wallets", "companyId", "1001"), "balance"));
    }

    @Test
    public void aZeroTransferOutIsRefused() {
        login();
        open(MainActivity.class, null);
        app.tap("bnFinanceRecord");
        pick("listView", 1);
        app.waitForScreen("ActiveFianceActivity");
        app.tap("zc_txt");
        app.waitForScreen("ActiveFinaceOutActivity");
        // "0.00" is typed instead of "0", so the zero check must hold for the amount's value and
        // not just for its text.
        app.type("ed_money", "0.00");
        app.tap("bn");
        assertShows("提现金额不能为0");
    }
}
