/*
 * Runs the fund screens end to end through the app driver as the seed dealer. Each test taps and
 * types by view id name, then checks the texts a user can see, the server rows that row() finds,
 * or both. The payment tests first set payPassword on the dealer's row, because their last step
 * types that password into id_gpv. Most tests start from login() or openFund(). Some launch an
 * inner screen directly with the extras it reads.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.view.View;

import com.sytalix.ec.activity.DepositRefundActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** Fund / payments: the overview, paying in, payment records, ABC bank cards, refunds. */
public class FundJobsTest extends FundTestBase {

    /** The center tab hides its 账户充值 item, so the screen is opened as the hs menu (AdapterForMenu) opens it. */
    private void openFund() {
        login();
        // A null intent makes launch() build a plain intent for the class and settle before it
        // returns, so the overview's figures are loaded when the test asserts on them.
        app.launch(FundManageActivity.class, null);
    }

    @Test
    public void fundOverviewShowsTheBalanceByCompany() {
        openFund();
        // assertShows only checks that each figure appears somewhere in the shown texts, not which
        // label or company it sits beside.
        assertShows("58200.00", "20000.00", "30000.00", "38200.00", "15000.00");
    }

    @Test
    public void payOnlineUnionPayStaysUnpaidThenAbcBankPays() {
        row("users", "username", "dealer01").addProperty("payPassword", "135790");
        openFund();
        app.tap("zaixianjiaokuan_item");
        app.waitForScreen("PaymentActivity");
        // Submitting before a seller is chosen must be refused with the prompt, and no payment is
        // created yet.
        app.tap("btn_payment_submit");
        assertShows("请选择销售方");
        app.tap("rlayout_sales");
        pick("leibiao", 0);
        app.type("et_amount", "5000");
        app.tap("btn_payment_submit");
        app.waitForScreen("ConfirmPaymentActivity");
        // Takes the fourth payment row (index 3) as the one this submit created, and later lookups
        // use its pay_osn. This works only while the seed holds three payments before it.
        String osn = str(server.list("fund.payments").get(3).getAsJsonObject(), "pay_osn");
        app.tap("rlayout_yinlian");
        app.tap("btn_payment_submit");
        // UnionPay's stand-in answers unpaid: the payment waits
        assertEquals("0", str(row("fund.payments", "pay_osn", osn), "pay_state"));
        // Reopens the confirm screen with the same osn, so the second attempt pays the existing
        // payment rather than creating a new one.
        app.launch(ConfirmPaymentActivity.class, new Intent().putExtra("corp_name", "兰溪水泥有限公司")
                .putExtra("pay_type", "水泥货款").putExtra("amount", "5000").putExtra("osn", osn));
        app.tap("rlayout_yinlian_abc");
        app.tap("btn_payment_submit");
        app.waitForScreen("AbcPaymentActivity");
        app.tap("select_card");
        app.waitForScreen("AbcPaymentBankActivity");
        // Row 0 is the usable card. In abcBankRefusesAWrongSmsCodeAndTheUnusableCard, row 1 is
        // refused.
        pick("listView", 0);
        app.waitForScreen("AbcPaymentActivity");
        app.tap("send_msg");
        app.type("code_ed", "246810");
        app.tap("btn_payment_submit");
        // The pay password entered here must equal the payPassword set on the dealer row at the
        // start, or the payment stays at pay_state "0".
        app.type("id_gpv", "135790");
        app.waitForScreen("PaymentDetialActivity");
        assertEquals("1", str(row("fund.payments", "pay_osn", osn), "pay_state"));
    }

    /** The order list's 立即支付 (only the seed's unpaid order has one). */
    private void tapPayNow() {
        ArrayList<View> pay = new ArrayList<View>();
        // This searches only the top activity's window, not dialogs. get(0) throws if no view
        // contains the text, so a missing button fails the test here.
        app.top().getWindow().getDecorView().findViewsWithText(pay, "立即支付", View.FIND_VIEWS_WITH_TEXT);
        pay.get(0).performClick();
        // performClick goes around app.tap, which settles, so settle here lets the next screen
        // open before the caller waits for it.
        app.settle();
    }

    @Test
    public void payAB2bOrderFromTheOrderListUnionPayCancelsAbcBankPays() {
        row("users", "username", "dealer01").addProperty("payPassword", "135790");
        login();
        app.tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapPayNow();
        app.waitForScreen("ConfirmPaymentActivity");
        assertShows("8400.00");
        app.tap("rlayout_yinlian");
        app.tap("btn_payment_submit");
        // UnionPay's stand-in cancels: back on the screen, the order unpaid
        app.waitForScreen("ConfirmPaymentActivity");
        assertEquals("0", str(row("b2b.orders", "osn", "B2B20240301001"), "pay_state"));
        // Back returns to OrderActivity, and tapPayNow starts a fresh confirm screen for the same
        // order.
        app.back();
        tapPayNow();
        app.tap("rlayout_yinlian_abc");
        app.tap("btn_payment_submit");
        app.waitForScreen("AbcPaymentActivity");
        app.tap("select_card");
        // Unlike the earlier test, nothing waits for the card list here. The settle inside tap()
        // is what lets pick find listView on the new screen.
        pick("listView", 0);
        app.tap("send_msg");
        app.type("code_ed", "246810");
        app.tap("btn_payment_submit");
        app.type("id_gpv", "135790");
        app.waitForScreen("PaymentDetialActivity");
        assertEquals("1", str(row("b2b.orders", "osn", "B2B20240301001"), "pay_state"));
        // Four back presses walk the screens back down the stack until my_order_layout can be
        // tapped again. Reopening the order list reloads it from the server.
        for (int i = 0; i < 4; i++) {
            app.back();
        }
        app.tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        // Once the order is paid, no 立即支付 label may show anywhere on the reloaded list.
        assertFalse(app.texts().contains("立即支付"));
    }

    @Test
    public void unionPayCancelSaysSoAndLeavesSubmitClickable() {
        login();
        app.tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapPayNow();
        app.waitForScreen("ConfirmPaymentActivity");
        app.tap("rlayout_yinlian");
        app.tap("btn_payment_submit");
        app.waitForScreen("ConfirmPaymentActivity");
        assertShows("支付已取消");
        assertTrue(app.find("btn_payment_submit").isClickable());
    }

    @Test
    public void backFromTheAbcBankPaymentLeavesSubmitClickable() {
        login();
        app.tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapPayNow();
        app.waitForScreen("ConfirmPaymentActivity");
        app.tap("rlayout_yinlian_abc");
        app.tap("btn_payment_submit");
        app.waitForScreen("AbcPaymentActivity");
        app.back();
        app.waitForScreen("ConfirmPaymentActivity");
        assertTrue(app.find("btn_payment_submit").isClickable());
    }

    @Test
    public void backFromConfirmingAFreightPaymentLeavesSubmitClickable() {
        openFund();
        app.tap("zaixianjiaokuan_item");
        app.waitForScreen("PaymentActivity");
        app.tap("rlayout_receivables");
        // pick counts header rows, so position 2 is the third row of the leibiao list.
        pick("leibiao", 2); // 物流运费
        app.type("et_amount", "800");
        app.tap("btn_payment_submit");
        app.waitForScreen("ConfirmPaymentActivity");
        app.back();
        app.waitForScreen("PaymentActivity");
        assertTrue(app.find("btn_payment_submit").isClickable());
    }

    @Test
    public void aCancelledPaymentOffersNoPayButton() {
        // Sets the seed payment's state to "4" before the record list loads, so the detail screen
        // shows it as cancelled.
        row("fund.payments", "pay_osn", "202406030003").addProperty("pay_state", "4");
        openFund();
        app.tap("title_text_right");
        app.waitForScreen("PaymentDetialActivity");
        pick("list", 0);
        app.waitForScreen("PaymentItemDetialActivity");
        assertShows("已取消");
        assertFalse(app.texts().contains("去支付"));
    }

    @Test
    public void recordACashPaymentAndSeeItInThePaymentRecords() {
        openFund();
        app.tap("gongchangchongzhi_item");
        app.waitForScreen("CashPaymentActivity");
        // An empty amount must be refused with the prompt before any record is made.
        app.tap("btn_payment_submit");
        assertShows("请输入收款金额");
        app.type("et_amount", "2600");
        app.tap("btn_payment_submit");
        app.waitForScreen("FundManageActivity");
        app.tap("title_text_right");
        app.waitForScreen("PaymentDetialActivity");
        assertShows("2600.00", "现金交款");
        // Row 1 is the second record. The detail checked here is that row's, not necessarily the
        // 2600 payment's.
        pick("list", 1);
        app.waitForScreen("PaymentItemDetialActivity");
        assertShows("交易未完成", "补交保证金");
    }

    @Test
    public void addAnAbcBankCardThenUnbindIt() {
        login();
        app.launch(AbcPaymentBankActivity.class, new Intent().putExtra("fromFinancePage", false));
        assertShows("1234", "5678");
        app.tap("title_im_right");
        app.waitForScreen("AddAbcBankActivity");
        app.type("edittext_bank_card_number", "6228480318000009999");
        app.type("id_bank_user_name", "王建国");
        app.type("id_number", "330781198001011234");
        // A seven-digit number is refused. The eleven-digit one on the next typed line is
        // accepted.
        app.type("phone_number", "1380000");
        app.tap("next_step_btn");
        assertShows("不是有效的手机号码");
        app.type("phone_number", "13800000001");
        app.tap("next_step_btn");
        app.waitForScreen("AbcPaymentBankActivity");
        assertShows("9999");
        // find returns the first reachable match in view-tree order, so this opens the first
        // listed card's detail. The assertion below expects that card to be the one ending 1234.
        app.tap("id_tv_bank_detail");
        app.waitForScreen("BankDetailActivity");
        app.tap("bank_unbind");
        app.waitForScreen("AbcPaymentBankActivity");
        assertNull(row("fund.bankCards", "card_no", "6228480318000001234"));
    }

    @Test
    public void refundPartOfTheDepositThenFindTheApplication() {
        login();
        app.launch(DepositRefundActivity.class, new Intent().putExtra("unitcode", "1001"));
        assertShows("5000.00", "15000.00", "10000.00");
        app.type("et_num", "6000");
        // The box is tapped once and stays checked for the second submit.
        app.tap("checkbox");
        app.tap("tv_submit");
        assertShows("您输入的退款金额不能超过可退款金额");
        app.type("et_num", "3000");
        app.tap("tv_submit");
        app.tap("confirm");
        // Refunding 3000 from 15000.00 leaves the 12000.00 checked here. 6000 was refused, so the
        // refundable amount lies between 3000 and 6000.
        assertEquals("12000.00", str(row("fund.accounts", "unitcode", "1001"), "securityMoney"));
        // Relaunching gives a fresh screen from which tv_sqjl opens the application list.
        app.launch(DepositRefundActivity.class, new Intent().putExtra("unitcode", "1001"));
        app.tap("tv_sqjl");
        app.waitForScreen("ApplyRecordListActivity");
        assertShows("保证金退款", "3000.00");
        app.tap("con_parent");
        app.waitForScreen("RefundDetailsActivity");
        assertShows("保证金退款", "3000.00");
    }

    @Test
    public void abcBankRefusesAWrongSmsCodeAndTheUnusableCard() {
        row("users", "username", "dealer01").addProperty("payPassword", "135790");
        login();
        app.launch(AbcPaymentActivity.class, new Intent().putExtra("money", "5000.00").putExtra("osn", "202406030003"));
        app.tap("select_card");
        // The list is still showing after the refusal, so row 0 can be picked next without
        // reopening it.
        pick("listView", 1); // 未签约: not usable
        assertShows("当前银行卡不可用");
        pick("listView", 0);
        app.tap("send_msg");
        app.type("code_ed", "111111");
        app.tap("btn_payment_submit");
        app.type("id_gpv", "135790");
        assertShows("短信验证码错误");
        // A wrong SMS code must leave the payment at pay_state "0".
        assertEquals("0", str(row("fund.payments", "pay_osn", "202406030003"), "pay_state"));
    }

    @Test
    public void aDepositRefundWithoutAnAccountAtTheCompanyIsRefused() {
        login();
        // The dealer has no account under this unitcode, so even a 100 refund is refused.
        app.launch(DepositRefundActivity.class, new Intent().putExtra("unitcode", "9999")); // no account there
        app.type("et_num", "100");
        app.tap("checkbox");
        app.tap("tv_submit");
        assertShows("当前账户无可退金额，无法完成操作");
    }
}
