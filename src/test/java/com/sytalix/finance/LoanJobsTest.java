package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.loan.ApplyLoanActivity;

import org.junit.Test;

import java.time.LocalDate;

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
        app.tap("right_ly");
        app.waitForScreen("LoanRecordActivity");
        pick("listView", 0);
        app.waitForScreen("EmApplyResultActivity");
        assertShows("申请中");
        scrollToEnd("listView");
        assertShows("员工信用贷", "平台发标", LocalDate.now().plusMonths(3).toString());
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

    @Test
    public void applyForASupplyChainLoanAsMyself() {
        login();
        open(ApplyLoanActivity.class, null);
        app.tap("bn");
        assertShows("请选择借款产品");
        app.tap("ry_jkcp");
        choose(0);
        app.tap("ry_zydw");
        choose(0);
        app.type("ed_sqed", "50000");
        app.tap("ry_dkqx");
        choose(0);
        app.tap("ry_jksm");
        choose(0);
        app.tap("bn");
        app.waitForScreen("ApplyLoanNextActivity");
        app.type("ed_name", "李建国");
        app.type("ed_phone", "13800000001");
        app.tap("code_txt");
        app.type("ed_code", "123456");
        app.tap("cb");
        app.tap("btn");
        app.waitForScreen("ApplyLoanResultActivity");
        assertEquals("50000", str(server.object("finance").getAsJsonArray("supplyLoans").get(0).getAsJsonObject(), "loanMoney"));
    }
}
