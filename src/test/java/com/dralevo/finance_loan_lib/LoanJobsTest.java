/*
 * Drives the loan library's screens against the stub server as an operator of the dealer. The
 * tests cover applying for a loan, viewing loans, repaying principal, interest or overdue fees,
 * choosing another repayment account, and managing cards. Before each test, the loan server
 * preference is pointed at the stub and FLMainActivity is launched with userType 2. Each payment
 * follows the same order: the transaction password in the dialog, then the SMS code the stub holds
 * for the phone, then confirm.
 */
package com.dralevo.finance_loan_lib;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** The loan library's jobs, entered as FinanceMainActivity opens it: an operator (userType 2) of the dealer. */
public class LoanJobsTest extends AppTestBase {

    @Before
    public void openLoans() {
        // The preference is written before the launch so the library's requests reach the stub;
        // commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_hssn", Context.MODE_PRIVATE).edit()
                .putString("loan_server", server.baseUrl()).commit();
        app.launch(FLMainActivity.class, new Intent().putExtra("userType", 2).putExtra("userName", "C330781001"));
    }

    /**
     * Works like HsTestBase.pick, because this class extends AppTestBase directly. A list position
     * becomes a child index by subtracting the first visible position.
     */
    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        app.settle();
    }

    /**
     * Reads the code the stub keeps for this phone under loan.smsCodes.
     */
    private String smsCode(String phone) {
        return str(server.object("loan").getAsJsonObject("smsCodes"), phone);
    }

    /**
     * Returns the first loan whose field matches value as text, or null if none does.
     */
    private JsonObject loan(String field, String value) {
        for (JsonElement e : server.list("loan.loans")) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void applyForALoanAndReadItsAgreement() {
        app.tap("fl_main_loan");
        app.waitForScreen("FLLoanActivity");
        app.type("et_money", "25000");
        app.tap("tv_commit");
        // Submitting before the agreement is ticked shows the refusal; tapping iv_agreement then
        // ticks it.
        assertTrue(app.texts().contains("请阅读并同意借款协议"));
        app.tap("iv_agreement");
        app.tap("tv_commit");
        app.type("ui_dialog_password", "135790");
        app.type("fl_et_code", smsCode("13800000001"));
        app.tap("fl_tv_code_ok");
        app.waitForScreen("FLLoanResultActivity");
        // The stub stores the amount as 25000.00, so the new loan is found by that text. It must
        // be awaiting approval and carry the operator's agent name.
        JsonObject applied = loan("applyMoney", "25000.00");
        assertEquals("approval", str(applied, "loanStatus"));
        assertEquals("王强", str(applied, "agentName"));

        app.launch(FLAgreementActivity.class, new Intent().putExtra("id", "AG01"));
        assertTrue(app.texts().contains("借款合同"));
    }

    @Test
    public void seeMyLoansAndOne() {
        String texts = app.texts();
        assertTrue(texts, texts.contains("使用中") && texts.contains("已逾期"));
        pick("lv_loan_record", 0);
        app.waitForScreen("FLLoanDetailActivity");
        texts = app.texts();
        assertTrue(texts, texts.contains("待还本金：20,000.00元") && texts.contains("审核通过"));
        app.tap("fl_detail_action");
        app.waitForScreen("FLSingleRepayActivity");
        assertTrue(app.texts().contains("20000"));
    }

    @Test
    public void repayPrincipalInAdvanceByAbcAndSeeTheResult() {
        app.tap("fl_main_repay");
        app.waitForScreen("FLRepayAdvanceActivity");
        pick("fl_list", 0); // the loan in use: 20,000 principal left
        app.waitForScreen("FLRepayAdvancePrincipalActivity");
        app.type("et_money", "5000");
        // Typing 5000 shows a total of 5,147.50, which is 147.50 more than the principal. After
        // payment, 20000.00 − 5000 = 15000.00 remains on LR01.
        assertTrue(app.texts().contains("5,147.50"));
        app.tap("tv_commit");
        app.type("ui_dialog_password", "111111");
        // The wrong password is refused inside the dialog, so commit is tapped again for the
        // second try.
        assertTrue(app.texts().contains("交易密码错误"));
        app.tap("tv_commit");
        app.type("ui_dialog_password", "135790");
        app.type("fl_et_code", smsCode("13900000011"));
        app.tap("fl_tv_code_ok");
        app.waitForScreen("FLRepaySuccessActivity");
        assertTrue(app.texts().contains("支付成功"));
        assertEquals("15000.00", str(loan("id", "LR01"), "residueCapital"));
    }

    @Test
    public void rotateTheRepayList() {
        app.tap("fl_main_repay");
        app.waitForScreen("FLRepayAdvanceActivity");
        // recreate rebuilds the activity as a rotation does. The list must still show 20,000.00 of
        // principal and must still open its first loan.
        app.current().recreate(); // its tabs' fragments are made again from what was saved
        app.settle();
        assertTrue(app.texts(), app.texts().contains("待还本金20,000.00元"));
        pick("fl_list", 0);
        app.waitForScreen("FLRepayAdvancePrincipalActivity");
    }

    /** Taps the account row and picks the second account, the CCB card, which the row then shows. */
    private void chooseTheCcbCard() {
        app.tap("pay_way_rl");
        // Position 1 in the dialog's list is the second account.
        pick("ui_dialog_list", 1);
        assertTrue(app.texts(), app.texts().contains("建设银行(尾号7890)"));
    }

    @Test
    public void repayPrincipalFromAnotherAccount() {
        app.tap("fl_main_repay");
        app.waitForScreen("FLRepayAdvanceActivity");
        pick("fl_list", 0);
        app.waitForScreen("FLRepayAdvancePrincipalActivity");
        chooseTheCcbCard();
    }

    @Test
    public void repayAnOverdueFee() {
        app.launch(com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity.class, new Intent()
                .putExtra("loanRecordIdList", new java.util.ArrayList<>(java.util.Collections.singletonList("LR02"))));
        assertTrue(app.texts().contains("150"));
        app.tap("tv_commit");
        app.type("ui_dialog_password", "135790");
        app.type("fl_et_code", smsCode("13900000011"));
        app.tap("fl_tv_code_ok");
        app.waitForScreen("FLRepaySuccessActivity");
        JsonObject lr02 = loan("id", "LR02");
        assertEquals("0.00", str(lr02, "overdueFee"));
        assertEquals("using", str(lr02, "loanStatus"));
    }

    @Test
    public void rotateWhileTheCodeDialogShows() {
        app.launch(com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity.class, new Intent()
                .putExtra("loanRecordIdList", new java.util.ArrayList<>(java.util.Collections.singletonList("LR02"))));
        app.tap("tv_commit");
        app.type("ui_dialog_password", "135790");
        // After recreate the code dialog must be gone, so the flow restarts from commit and must
        // still reach the success screen.
        app.current().recreate(); // the code dialog, made again from what was saved, closes: its caller is gone
        app.settle();
        assertFalse(app.texts(), app.texts().contains("验证码已发送至"));
        app.tap("tv_commit");
        app.type("ui_dialog_password", "135790");
        app.type("fl_et_code", smsCode("13900000011"));
        app.tap("fl_tv_code_ok");
        app.waitForScreen("FLRepaySuccessActivity");
    }

    @Test
    public void repayAnOverdueFeeFromAnotherAccount() {
        app.launch(com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity.class, new Intent()
                .putExtra("loanRecordIdList", new java.util.ArrayList<>(java.util.Collections.singletonList("LR02"))));
        chooseTheCcbCard();
    }

    @Test
    public void partOfTheInterestStaysTheTotalAfterAnotherScreen() {
        app.launch(com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceInterestActivity.class, new Intent()
                .putExtra("loanRecordIdList", new java.util.ArrayList<>(java.util.Collections.singletonList("LR02"))));
        // 100 of the 180 interest plus the full 150 overdue fee gives 250.00. 330.00 would be the
        // full 180 + 150, which must not come back after leaving the screen and returning.
        app.type("et_money", "100"); // of 180 interest, 150 overdue fee
        assertTrue(app.texts(), app.texts().contains("250.00"));
        app.launch(FLAgreementActivity.class, new Intent().putExtra("id", "AG01")); // another screen, then back
        app.back();
        app.waitForScreen("FLRepayAdvanceInterestActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("100") && texts.contains("250.00") && !texts.contains("330.00"));
    }

    @Test
    public void repayInterestFromAnotherAccount() {
        app.launch(com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceInterestActivity.class, new Intent()
                .putExtra("loanRecordIdList", new java.util.ArrayList<>(java.util.Collections.singletonList("LR02"))));
        chooseTheCcbCard();
    }

    @Test
    public void manageBankCards() {
        app.tap("fl_main_bankcard");
        app.waitForScreen("FLBankcardListActivity");
        assertTrue(app.texts().contains("工商银行"));
        app.tap("lay_menu_one");
        app.waitForScreen("FLAddBankcardActivity");
        // Submitting the empty form shows the cardholder-name prompt first.
        app.tap("fl_form_ok");
        assertTrue(app.texts().contains("请输入持卡人姓名"));
        app.type("fl_form_name", "王强");
        app.type("fl_form_idcard", "330781199001011234");
        app.type("fl_form_card", "6227001234560001");
        app.type("fl_form_phone", "13900000011");
        app.tap("fl_form_ok");
        app.waitForScreen("FLBankcardListActivity");
        // The new card's last four digits must appear in the list.
        assertTrue(app.texts().contains("0001"));
        pick("lv_bankcard", 0); // the ABC card receives LR01: it can't be unbound
        app.tap("fl_detail_action");
        assertTrue(app.texts().contains("不能解绑"));
    }
}
