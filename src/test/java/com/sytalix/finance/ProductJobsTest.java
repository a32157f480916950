/*
 * Drives the app through its product screens against the seeded server data: the home tab's rates
 * and classroom list, reading and liking an article, buying a fixed product, starting an early
 * transfer of a held one, and buying the current product. Each test logs in, opens a screen and
 * acts through view ids. It then checks both the shown texts and the server rows the action
 * changed.
 */
package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.main.classroom.ClassRoomActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** The classroom, browsing products, buying fixed and current products. */
public class ProductJobsTest extends FinanceTestBase {

    @Test
    public void newsHomeShowsRatesAndClassroomTitles() {
        login();
        open(MainActivity.class, null);
        touch("ly_main");
        assertShows("6.5%", "3.2%", "7.2%");
        scrollToEnd("listView");
        assertShows("[课堂]什么是供应链理财", "[课堂]如何设置交易密码");
    }

    @Test
    public void readAClassroomArticleAndLikeIt() {
        login();
        open(ClassRoomActivity.class, null);
        assertShows("什么是供应链理财", "活期与定期怎么选", "如何设置交易密码");
        pick("listView", 2);
        app.waitForScreen("ClassRoomDetialActivity");
        assertShows("活期与定期怎么选", "理财课堂", "87");
        // Tapping im is expected to raise the likes of article A02 to 6, checked both in its
        // server row and on screen.
        app.tap("im");
        assertEquals("6", str(row("articles", "id", "A02"), "likes"));
        assertShows("6");
    }

    @Test
    public void browseFixedProductsAndBuyOne() {
        login();
        open(MainActivity.class, null);
        touch("ly_finace");
        assertShows("水泥供应链稳盈30天", "建材周转宝90天", "6.5%");
        pick("listview", 0);
        app.waitForScreen("FianceDetialActivity");
        app.tap("ry_protocol");
        app.waitForScreen("ProtocolActivity");
        app.back();
        app.tap("bn");
        app.waitForScreen("FianceBuyActivity");
        // 500 is below the 1000 minimum, so the purchase is refused with the minimum-amount
        // message before any password is asked.
        app.type("ed_money", "500");
        app.tap("bn");
        assertShows("起投金额为1000元");
        app.type("ed_money", "1500");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("BuySuccessActivity");
        assertShows("购买金额：1500元");
        // The 1500 is taken from both sides: the product's remaining amount goes from 200000 to
        // 198500 and wallet 1001 from 30000 to 28500. Removing .00 lets the remaining amount match
        // whether or not it is stored with decimals.
        assertEquals("198500", str(row("products", "loanId", "P101"), "remainMoney").replace(".00", ""));
        assertEquals("28500.00", str(row("wallets", "companyId", "1001"), "balance"));
    }

    @Test
    public void transferAHeldFixedInvestmentOutEarly() {
        login();
        open(MainActivity.class, null);
        app.tap("bnFinanceRecord");
        pick("listView", 0);
        app.waitForScreen("FixFianceActivity");
        // The second held investment is expected to be the 90-day product, whose detail offers the
        // early transfer-out button.
        pick("listView", 1);
        app.waitForScreen("FianceDetialActivity");
        assertShows("建材周转宝90天", "提前转出");
        app.tap("bn");
        app.waitForScreen("CapitalOutActivity");
    }

    @Test
    public void buyTheCurrentProductFromACompanyBalance() {
        login();
        open(MainActivity.class, null);
        touch("ly_finace");
        touch("active");
        assertShows("活期宝", "3.2%");
        pick("listview", 0);
        app.waitForScreen("FinaceActiveDetialActivity");
        assertShows("兰溪水泥有限公司");
        // 50 lies under the starting amount, so only the later 1000 goes through; 30000 less 1000
        // leaves the 29000.00 checked at the end.
        app.type("ed_money", "50");
        app.tap("bn");
        assertShows("投资金额必须大于起投额度");
        app.type("ed_money", "1000");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("BuySuccessActivity");
        assertShows("活期理财购买成功");
        assertEquals("29000.00", str(row("wallets", "companyId", "1001"), "balance"));
    }
}
