/*
 * Tests the money screens reached from the main tab: recharge, withdraw, bank cards, bills and
 * messages. Each test logs in, walks the screens by view id, and then checks the shown text and
 * the wallet, card, bill or message rows on the server. The bill tests also change what the server
 * holds or sends: one adds out-of-range bills, and one wraps the finance-bill route to record the
 * filter parameters of each request.
 */
package com.sytalix.finance;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.bill.FianceBillActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** Recharge, withdraw, bank cards, bills and messages, from the mine tab. */
public class WalletJobsTest extends FinanceTestBase {

    @Test
    public void rechargeWithAnAbcCardAndSmsCode() {
        login();
        open(MainActivity.class, null);
        app.tap("bnRecharge");
        app.waitForScreen("RechargeActivity");
        app.tap("ry_bank");
        choose(0);
        assertShows("单笔限额50000元,单日限额200000元");
        app.type("ed_money", "1000");
        app.type("ed_phone", "13800000001");
        app.type("ed_code", "123456");
        app.tap("bn");
        // A code typed before one is requested is refused. Once code_txt asks for one, the code
        // already in the field is accepted without typing it again.
        assertShows("请重新获取短信验证");
        app.tap("code_txt");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("ActiveFinaceOutSuccessActivity");
        // Company 1001 starts at 30000, so the 1000 recharge gives 31000.00.
        assertEquals("31000.00", str(row("wallets", "companyId", "1001"), "balance"));
    }

    @Test
    public void rechargeOffersOtherPaymentBesideTheCards() {
        login();
        open(MainActivity.class, null);
        app.tap("bnRecharge");
        app.waitForScreen("RechargeActivity");
        app.tap("ry_bank");
        choose(2);
        assertShows("其他支付");
    }

    @Test
    public void withdrawToTheBankCardOfACompanyBalanceThenSeeItInTheAccountBalance() {
        login();
        open(MainActivity.class, null);
        app.tap("bnWithdraw");
        app.waitForScreen("WithDrawSelectActivity");
        pick("listView", 0);
        app.waitForScreen("WithdrawActivity");
        app.tap("bn");
        assertShows("请填写金额");
        app.tap("company_layout");
        choose(1);
        app.tap("roll_out_card");
        app.type("ed_money", "9000");
        app.tap("bn");
        // 9000 is over the 8000 held by company 1002, since taking 5000 from it leaves the 3000
        // checked below.
        assertShows("提现金额不能大于可用余额");
        app.type("ed_money", "5000");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("ActiveFinaceOutSuccessActivity");
        assertEquals("3000.00", str(row("wallets", "companyId", "1002"), "balance"));

        open(MainActivity.class, null);
        app.tap("bnBalance");
        app.waitForScreen("AccountBalanceActivity");
        pick("listView", 0);
        assertShows("68000.00元", "可用余额：33000.00元", "钱包理财：5000.00元", "提现中：5000.00元");
        scrollToEnd("listView");
        assertShows("20000.00元", "2000.00元");
        // No text may show a doubled currency unit, as it would if the unit were added to an
        // amount that already carries it.
        assertEquals(false, app.texts().contains("元元"));
    }

    @Test
    public void aWithdrawalOfZeroPointZeroIsRefused() {
        login();
        open(MainActivity.class, null);
        app.tap("bnWithdraw");
        app.waitForScreen("WithDrawSelectActivity");
        pick("listView", 0);
        app.waitForScreen("WithdrawActivity");
        app.tap("company_layout");
        choose(1);
        app.tap("roll_out_card");
        // 0.00 is not empty text, so it passes the empty-amount check and must be caught by the
        // zero check.
        app.type("ed_money", "0.00");
        app.tap("bn");
        assertShows("提现金额不能为0");
    }

    @Test
    public void unsignAndSignTheAbcCardThenAddACard() {
        login();
        open(MainActivity.class, null);
        app.tap("bnBank");
        app.waitForScreen("BankCardActivity");
        assertShows("中国农业银行(工资卡)", "中国工商银行");
        app.tap("unsign");
        app.type("ed_phone", "13900000000");
        // A phone that differs from the card's reserved one leaves card 5001 signed; only
        // 13800000001 unsigns it.
        app.tap("android:button1");
        assertEquals(true, row("cards", "id", "5001").get("signed").getAsBoolean());
        app.type("ed_phone", "13800000001");
        app.tap("android:button1");
        assertEquals(false, row("cards", "id", "5001").get("signed").getAsBoolean());
        app.tap("check");
        app.tap("code_txt");
        app.type("ed_code", "123456");
        app.tap("android:button1");
        assertEquals(true, row("cards", "id", "5001").get("signed").getAsBoolean());

        app.tap("add_bank");
        app.waitForScreen("AddBankActivity");
        app.tap("txt_bank");
        pick("listView", 2);
        app.type("ed_card", "6217000010001234567");
        app.tap("bn");
        assertShows("请输入银行预留手机号");
        app.type("ed_phone", "13800000001");
        app.tap("bn");
        app.waitForScreen("BankCardActivity");
        assertShows("中国建设银行");
        ((ListView) app.find("listView")).getChildAt(2).performLongClick();
        app.settle();
        app.tap("android:button1");
        assertShows("中国工商银行");
        assertEquals(false, app.texts().contains("中国建设银行"));
    }

    @Test
    public void billsWithTotalsThenTheWithdrawalsOnly() {
        login();
        open(MainActivity.class, null);
        app.tap("bnAccount");
        app.waitForScreen("AccountListActivity");
        assertShows("农行充值", "20055.89", "18554.00");
        scrollToEnd("listView");
        assertShows("提现到中国农业银行");
        app.tap("right_ly");
        // Choosing the second entry of the right-hand menu leads to the withdrawal-only bill list.
        choose(1);
        app.waitForScreen("WithdrawBillOneActivity");
        assertShows("提现到中国农业银行");
    }

    @Test
    public void billsOfADateRangeStayInItWhenTheNextPageLoads() {
        JsonArray bills = server.list("finance.bills");
        for (int i = 1; i <= 5; i++) {
            // Makes five copies of the first bill with ids 7901 to 7905, each dated well before
            // the range picked below. deepCopy leaves the original row as it was.
            JsonObject b = bills.get(0).getAsJsonObject().deepCopy();
            b.addProperty("id", "790" + i);
            b.addProperty("operateTime", "2025-01-0" + i + " 10:00:00");
            bills.add(b);
        }
        login();
        open(MainActivity.class, null);
        app.tap("bnAccount");
        app.waitForScreen("AccountListActivity");
        app.tap("right_ly");
        app.type("ed_start", "2026-12-01");
        app.type("ed_end", "2026-12-31");
        app.tap("android:button1");
        // Only the two bills inside the range are listed. Loading the next page with the swipe
        // must not bring in the copies, so the count stays 2.
        assertEquals(2, ((ListView) app.find("listView")).getCount());
        swipeUp("listView");
        app.settle();
        assertEquals(2, ((ListView) app.find("listView")).getCount());
    }

    @Test
    public void financeBillsOfAChosenStyleStayFilteredWhenTheNextPageLoads() {
        String path = "/mobile/app/account/queryFinance";
        StubServer.Handler real = route(path);
        List<String> sent = new ArrayList<>();
        // Wraps the real handler so each request's type and status are recorded before it is
        // answered as before.
        server.on(path, r -> {
            sent.add(r.param("type") + " " + r.param("status"));
            return real.handle(r);
        });
        login();
        open(FianceBillActivity.class, extras("start", "", "end", ""));
        app.tap("right_ly");
        choose(1);
        choose(1);
        swipeUp("listView");
        app.settle();
        // The first request carries both filters empty. The next two must both carry type 0 and
        // status bid_success, so the page loaded by the swipe keeps the chosen style.
        assertEquals("[ , 0 bid_success, 0 bid_success]", sent.toString());
    }

    @Test
    public void readAnUnreadMessage() {
        login();
        open(MainActivity.class, null);
        app.tap("im_account");
        app.waitForScreen("MessageActivity");
        assertShows("充值到账通知", "未读");
        pick("listView", 0);
        app.waitForScreen("MessageDetialActivity");
        assertShows("您于2026-12-05充值的20000.00元已到账。");
        // Opening the message must stamp a read time on row M01.
        assertEquals(false, str(row("messages", "id", "M01"), "readTime").isEmpty());
    }
}
