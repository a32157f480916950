package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** The employee loan: applying, the loan records, repaying a bill. */
public class LoanJobsTest extends FinanceTestBase {

    @Test
    public void applyForAnEmployeeLoan() {
        login();
        open(MainActivity.class, null);
        touch("ly_loan");
        assertShows("50000");
        app.tap("bn");
        app.waitForScreen("EmApplyLoanActivity");
        app.tap("select_type_loan_layout");
        pick("listView", 0);
        app.tap("bn");
        app.tap("ryEdit");
        app.type("ed_money", "3050");
        app.tap("android:button1");
        assertShows("输入数字必须是100的整数倍");
        app.tap("ryEdit");
        app.type("ed_money", "3000");
        app.tap("android:button1");
        assertShows("7.2", "等额本息");
        app.tap("ry_bank");
        choose(0);
        app.tap("cb");
        app.tap("bn");
        app.waitForScreen("ApplyLoanResultActivity");
        assertEquals("applying", str(row("loans", "id", "L6002"), "loan_status_front"));
    }

    @Test
    public void loanRecordsThenRepayTheBillInRepayment() {
        login();
        open(MainActivity.class, null);
        app.tap("bnLoanRecord");
        app.waitForScreen("LoanRecordActivity");
        assertShows("6890.00");
        app.back();
        app.tap("bnRepayment");
        app.waitForScreen("RepaymentBillActivity");
        assertShows("6890.00");
        pick("listView", 0);
        app.waitForScreen("RepaymentBillDetialActivity");
        assertShows("6890.00元");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("RepaymentSuccessActivity");
        assertEquals("repay_complete", str(row("loans", "id", "L5001"), "loan_status_front"));
        assertEquals("23110.00", str(row("wallets", "companyId", "1001"), "balance"));
    }
}
