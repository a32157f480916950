/*
 * Drives the receipts screens as the signed-in dealer: viewing balances, income and fund
 * movements, then moving money between advance, cement and bank accounts, and buying advances or
 * cement by card. Each test works the UI by view ids and then checks shown text and the stub
 * server's hs lists. It reads an advance account through account and the dealer's cement balance
 * through balance. The deltas in the asserts agree with a starting balance of 50000.00 on RB1001
 * and 36500.00 on the cement side.
 */
package com.app.hs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.hs.activity.BuyAdvancedReceivedActivity;
import com.app.hs.activity.BuyCementActivity;
import com.app.hs.activity.receipt.CementToAdvActivity;
import com.app.hs.activity.receipt.MyIncomeActivity;
import com.app.hs.activity.transfer.BankTransferForCementActivity;
import com.app.hs.activity.transfer.BankTransferForReceiveActivity;
import com.app.hs.adapter.AdapterForIncomeList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** Receipts / advances: MyIncomeActivity (预收款, 收益, 资金明细) and the transfers, refunds and purchases from it. */
public class AdvancesJobsTest extends HsTestBase {

    /**
     * Every receipts test that starts here lands on the advances tab, the first screen
     * MyIncomeActivity shows.
     */
    private void openAdvances() {
        login();
        open(MyIncomeActivity.class);
        app.waitForScreen("ShowMyAdvancedActivity");
    }

    /**
     * Finds the accounts row whose creceiptbalid matches and returns its nbalancemny as text, so
     * asserts compare two-decimal strings such as "49000.00". An unknown id makes row return null.
     */
    private String account(String id) {
        return str(row("accounts", "creceiptbalid", id), "nbalancemny");
    }

    @Test
    public void viewMyAdvanceBalanceAndAccounts() {
        openAdvances();
        assertShows("230000.00", "36500.00", "20000.00", "YS20240301001", "YS20240415002");
        ((ViewGroup) app.find("third_layout")).getChildAt(1).performClick();
        app.settle();
        app.waitForScreen("IncomeTypeDetailsActivity");
        assertShows("YS20240301001", "3.6500%", "100000.00");
    }

    @Test
    public void viewMyIncomeByProductAndMonth() {
        openAdvances();
        app.tap("my_income_rb");
        app.waitForScreen("ShowMyIncomeActivity");
        assertShows("临时预收款", "固定预收款(3个月)", "固定预收款(6个月)");
        choose("total_products_spinner", "固定预收款(3个月)");
        // The list's adapter is a HeaderViewListAdapter, so the income adapter is unwrapped to
        // read each row's detail. The same object is read again after each spinner change, so the
        // test relies on filtering updating it in place.
        AdapterForIncomeList rows = (AdapterForIncomeList) ((HeaderViewListAdapter) ((ListView) app.find("my_income_lv")).getAdapter()).getWrappedAdapter();
        assertTrue(rows.getCount() >= 2);
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals("固定预收款(3个月)", rows.getChildDetail(i).getVtypename());
        }
        choose("total_products_spinner", "全部产品");
        // Forty days back always falls in an earlier month than the current one, because no month
        // has more than 31 days. The chosen month is therefore a past one in yyyy-MM form, which
        // must prefix every row's receipt date.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(System.currentTimeMillis() - 40 * 86400000L));
        choose("total_months_spinner", month);
        assertTrue(rows.getCount() >= 1);
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(rows.getChildDetail(i).getDreceiptdate().startsWith(month));
        }
    }

    @Test
    public void viewFundMovements() {
        openAdvances();
        app.tap("money_detail_rb");
        app.waitForScreen("ShowAccountAppActivity");
        assertShows("5000.00", "20000.00", "30000.00");
        // Position 1 is a list position that counts any header, as pick does.
        pick("my_income_applv", 1);
        app.waitForScreen("ShowAccountAppDetailsActivity");
        assertShows("水泥款", "5000.00", "审批通过");
    }

    @Test
    public void transferAdvanceToCementPayment() {
        openAdvances();
        app.tap("transfer_accounts_button");
        app.waitForScreen("AdvToCementActivity");
        app.type("transfer_in_money", "1000");
        app.tap("into_cement_money_btn");
        // The first submit is made before the agreement box is ticked, so the refusal appears
        // before checkboxbtn is tapped.
        assertShows("请同意预收款转水泥款协议");
        app.tap("checkboxbtn");
        app.type("transfer_in_money", "60000");
        app.tap("into_cement_money_btn");
        // 60000 is above the 50000.00 that the later asserts imply for RB1001, so the screen
        // refuses it as over the maximum.
        assertShows("超过最大可转金额");
        app.type("transfer_in_money", "1000");
        app.tap("into_cement_money_btn");
        app.tap("pop_submit");
        app.waitForScreen("ShowAccountAppDetailsActivity");
        assertShows("1000.00", "水泥款");
        // 36500.00 + 1000 = 37500.00 on the cement side, and 50000.00 − 1000 = 49000.00 on RB1001.
        assertEquals("37500.00", balance("cementbalmny"));
        assertEquals("49000.00", account("RB1001"));
    }

    @Test
    public void transferBetweenAdvanceAccounts() {
        openAdvances();
        app.tap("transfer_accounts_button");
        app.tap("adv_to_ce_rb");
        app.waitForScreen("AdvEachTransferActivity");
        app.tap("checkboxbtn");
        app.type("transfer_in_money", "2000");
        choose("transfer_in_type", "临时预收款");
        app.tap("into_cement_money_btn");
        // The screen refuses a transfer into an account of the same type as the source, so the
        // retry picks a different type.
        assertShows("相同类型账户不能互转");
        choose("transfer_in_type", "固定预收款(6个月)");
        app.tap("into_cement_money_btn");
        app.tap("pop_submit");
        app.waitForScreen("ShowAccountAppDetailsActivity");
        // 50000.00 − 2000 = 48000.00 on RB1001, and afterwards the accounts list must hold four
        // rows.
        assertEquals("48000.00", account("RB1001"));
        assertEquals(4, hs("accounts").size());
    }

    @Test
    public void refundAdvanceToABankAccount() {
        openAdvances();
        app.tap("transfer_accounts_button");
        app.tap("adv_transfer_rb");
        app.waitForScreen("OutMoneyActivity");
        app.type("transfer_in_money", "3000");
        // The bank account field is cleared first, so the empty-payee check fires before the payee
        // fields are filled in.
        app.type("transfer_out_bankaccount", "");
        app.tap("into_cement_money_btn");
        assertShows("收款账户不能为空");
        app.type("transfer_out_people", "兰溪城南建材经销部");
        app.type("transfer_out_bankaccount", "6228480402564890018");
        app.type("transfer_out_bank", "中国农业银行兰溪支行");
        app.tap("checkboxbtn");
        app.tap("into_cement_money_btn");
        app.tap("pop_submit");
        app.waitForScreen("ShowAccountAppDetailsActivity");
        assertShows("审批中", "3000.00");
        assertEquals("47000.00", account("RB1001"));
    }

    @Test
    public void refundFreightSubsidy() {
        openAdvances();
        app.tap("back_accounts_button");
        app.tap("adv_transfer_rb");
        app.waitForScreen("BackMoneyActivity");
        app.tap("transfer_in_money");
        ListView rows = (ListView) app.find("back_list");
        for (int i = 0; i < 2; i++) {
            // Each of the first two rows gets only an ACTION_UP event, dispatched straight to the
            // row's view rather than through a list click.
            rows.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        app.tap("back_ok");
        // These amounts must show after the two rows are chosen and confirmed. After submitting,
        // the FS1002 freight row's balance is expected to be 0.00.
        assertShows("470.50", "376.4");
        app.tap("into_cement_money_btn");
        assertShows("收款账户不能为空");
        app.type("transfer_out_people", "兰溪城南建材经销部");
        app.type("transfer_out_bankaccount", "6228480402564890018");
        app.type("transfer_out_bank", "中国农业银行兰溪支行");
        app.tap("checkboxbtn");
        app.tap("into_cement_money_btn");
        app.tap("pop_submit");
        app.waitForScreen("ShowAccountAppDetailsActivity");
        assertShows("470.50");
        assertEquals("0.00", str(row("freight", "carsubacctid", "FS1002"), "balance"));
    }

    @Test
    public void moveCementPaymentBackToAdvance() {
        login();
        open(CementToAdvActivity.class);
        assertShows("36500.00");
        choose("transfer_in_type", "临时预收款");
        app.tap("checkboxbtn");
        app.type("transfer_in_money", "40000");
        app.tap("into_cement_money_btn");
        // 40000 is above the 36500.00 cement balance, so it is refused. The 500 that follows moves
        // the cement balance from 36500.00 to 36000.00 and RB1001 from 50000.00 to 50500.00.
        assertShows("超过最大可转金额");
        app.type("transfer_in_money", "500");
        app.tap("into_cement_money_btn");
        app.tap("pop_submit");
        app.waitForScreen("ShowAccountAppDetailsActivity");
        assertEquals("36000.00", balance("cementbalmny"));
        assertEquals("50500.00", account("RB1001"));
    }

    /**
     * Shared purchase flow. A null tab stays on the advance purchase screen, the only one that
     * needs its agreement ticked; a tab id first switches to that purchase screen. Both paths
     * check an empty amount, then a wrong transaction password (111111) before the right one
     * (123456), then a wrong SMS code before the real one.
     */
    private void payByAbc(String tab, String screen, String amount) {
        openAdvances();
        app.tap("buy_button");
        if (tab != null) {
            app.tap(tab);
        }
        app.waitForScreen(screen);
        assertShows("中国农业银行", "尾号0018");
        app.tap("buy_btn");
        assertShows("金额不能为空!");
        app.type("buy_amounts", amount);
        if (tab == null) {
            app.tap("buy_btn");
            assertShows("请同意购买预收款协议");
            app.tap("checkboxbtn");
        }
        app.tap("buy_btn");
        app.type("rbankpassword", "111111");
        app.tap("next_step_btn1");
        assertShows("密码输入不正确");
        app.tap("buy_btn");
        app.type("rbankpassword", "123456");
        app.tap("next_step_btn1");
        assertShows("支付申请提交成功");
        // The dialog's second button leads on to the bank result screen, where the SMS code is
        // entered.
        app.tap("android:button2");
        app.waitForScreen("ShowBankResult");
        app.type("certcode", "000000");
        app.tap("resultOK_btn");
        // Waits up to 5000 ms for the stub to record two sms entries, then types the code of the
        // second one, at index 1.
        app.waitFor(() -> hs("sms").size() == 2, 5000);
        app.type("certcode", str(hs("sms").get(1).getAsJsonObject(), "code"));
        app.tap("resultOK_btn");
        assertShows("支付成功");
    }

    @Test
    public void buyAdvancePaymentByAbcCard() {
        payByAbc(null, "BuyAdvancedReceivedActivity", "500");
        // 50000.00 + 500 = 50500.00.
        assertEquals("50500.00", account("RB1001"));
    }

    @Test
    public void aSavedCardPastTheListShowsTheLastCard() {
        openAdvances();
        // the fourth card was chosen, and two cards were unbound since: two are left
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putInt("BankIndex", 3).commit();
        // BankIndex 3 points past the two cards that are left. The purchase screen must fall back
        // to the last card, the one ending 0117, and still show it after coming back from the
        // agreement screen.
        app.tap("buy_button");
        app.waitForScreen("BuyAdvancedReceivedActivity");
        assertShows("尾号0117");
        app.tap("protocol");
        app.waitForScreen("ShowProtocolActivity");
        app.back();
        app.waitForScreen("BuyAdvancedReceivedActivity");
        assertShows("尾号0117");
    }

    @Test
    public void buyCementPaymentByAbcCard() {
        payByAbc("into_cement_rb", "BuyCementActivity", "800");
        // 36500.00 + 800 = 37300.00.
        assertEquals("37300.00", balance("cementbalmny"));
    }

    @Test
    public void buyWithoutABankCard() {
        // Removes cards from the front of the stub's live list until it is empty, so both purchase
        // screens find no card.
        while (hs("cards").size() > 0) {
            hs("cards").remove(0);
        }
        login();
        open(BuyCementActivity.class);
        app.pass(1500);
        // After 1500 ms the stub must stay quiet for another second, and then the no-card layout's
        // id must appear among the shown texts.
        assertTrue(server.quietFor(1000));
        assertShows("#layout_bank_no_card");
        open(BuyAdvancedReceivedActivity.class);
        app.pass(1500);
        assertTrue(server.quietFor(1000));
        assertShows("#layout_bank_no_card");
    }

    @Test
    public void readAnAgreement() {
        openAdvances();
        app.tap("transfer_accounts_button");
        app.waitForScreen("AdvToCementActivity");
        app.tap("protocol");
        app.waitForScreen("ShowProtocolActivity");
        assertShows("<<预收款转水泥款协议>>", "不再产生收益");
    }

    @Test
    public void bankTransferInstructions() {
        login();
        // Both bank-transfer instruction screens are opened directly, without going through the
        // receipts screen.
        open(BankTransferForReceiveActivity.class);
        assertShows("计入预收款");
        open(BankTransferForCementActivity.class);
        assertShows("计入水泥款");
    }
}
