/*
 * Loan tests that log in and then go through the employee loan, the loan records, the repayment
 * bills and the supply chain loan. They either follow the app's own buttons from MainActivity or
 * open a screen directly with its extras. After each step they check the shown texts, or the
 * loans, wallets and supplyLoans arrays in the server's finance JSON. The private tapRow taps a
 * list row found by its text among the views on screen.
 */
package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.loan.ApplyLoanActivity;
import com.sytalix.finance.loan.RepaymentCompleteActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
        // ly_loan reacts to touch events rather than clicks, so touch() is used instead of
        // app.tap.
        touch("ly_loan");
        assertShows("50000");
        app.tap("bn");
        app.waitForScreen("EmApplyLoanActivity");
        app.tap("select_type_loan_layout");
        pick("listView", 0);
        app.tap("bn");
        app.tap("ryEdit");
        // 3050 % 100 = 50, so the amount is refused; 3000 passes the multiple-of-100 check.
        app.type("ed_money", "3050");
        // android:button1 is the positive button of the amount dialog.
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
        // The new application is stored on the server as loan L6002 with its front status set to
        // applying.
        assertEquals("applying", str(row("loans", "id", "L6002"), "loan_status_front"));
        app.tap("right_ly");
        app.waitForScreen("LoanRecordActivity");
        pick("listView", 0);
        app.waitForScreen("EmApplyResultActivity");
        assertShows("申请中");
        // The lower rows are only laid out, and so only shown, once the list is scrolled to its
        // end.
        scrollToEnd("listView");
        // The expected date is computed from today plus three months, so the test does not depend
        // on the day it runs.
        assertShows("员工信用贷", "平台发标", LocalDate.now().plusMonths(3).toString());
    }

    @Test
    public void loanRecordsThenRepayTheBillInRepayment() {
        login();
        open(MainActivity.class, null);
        app.tap("bnLoanRecord");
        app.waitForScreen("LoanRecordActivity");
        assertShows("6890.00");
        // Back returns to MainActivity, where the repayment button is tapped next.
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
        // 23110.00 + 6890.00 = 30000.00, so the wallet was debited by exactly the amount of the
        // bill.
        assertEquals("23110.00", str(row("wallets", "companyId", "1001"), "balance"));
        app.tap("right_ly");
        app.waitForScreen("RepaymentBillActivity");
        app.tap("right_ly");
        app.waitForScreen("RepaymentRecordActivity");
        // The record list should now hold the new 6890.00 repayment next to the two earlier ones.
        assertShows("6890.00元", "3500.00元", "3054.00元");
    }

    @Test
    public void repaymentRecordsThenOnlyThoseFromSeptember() {
        login();
        open(MainActivity.class, null);
        app.tap("bnRepayment");
        app.waitForScreen("RepaymentBillActivity");
        app.tap("right_ly");
        app.waitForScreen("RepaymentRecordActivity");
        assertShows("还款JK5001", "3500.00元", "2026-11-15 10:00:00", "还款JK5002", "3054.00元", "还款");
        app.tap("right_ly");
        // With a start date set, only records from that date on remain, so JK5001 stays and JK5002
        // goes.
        app.type("ed_start", "2026-09-01");
        app.tap("android:button1");
        assertShows("还款JK5001");
        assertEquals(false, app.texts().contains("还款JK5002"));
    }

    @Test
    public void theRepaidLoansDetail() {
        login();
        open(MainActivity.class, null);
        // The mine tab is shown first, because bnRepayment is looked up among the views on screen.
        touch("ly_mine");
        app.tap("bnRepayment");
        app.waitForScreen("RepaymentBillActivity");
        app.tap("ly_zc");
        assertShows("已还利息54.00元");
        // The search starts from the top activity's decor view, because the row sits inside the
        // pager page that ly_zc brought forward.
        tapRow(app.top().getWindow().getDecorView(), "已结清");
        app.waitForScreen("RepaymentCompleteActivity");
        scrollToEnd("listView");
        assertShows("贷款期限(天)", "92", "贷款利率", "7.20%", "资金来源", "平台筹资");
        app.tap("ly_zc");
        assertShows("#approve_time 2026-05-11 10:00:00");
    }

    @Test
    public void aRepaidLoanFromACoreEnterpriseNamesItsSource() {
        // The seeded loan row is changed before the screen asks for it, so the reply carries
        // money_source "2".
        row("loans", "id", "L5002").addProperty("money_source", "2");
        login();
        // The screen is opened directly, with only the loan id as an extra.
        open(RepaymentCompleteActivity.class, extras("id", "L5002"));
        scrollToEnd("listView");
        assertShows("资金来源", "核心企业");
    }

    /** Taps the list row that shows this text (the shown pager page's list holds it). */
    private boolean tapRow(View v, String text) {
        // Children are searched before their parent, depth first, and the first match ends the
        // search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapRow(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        // isShown() skips views on pager pages that are not displayed, so a page that is not in
        // front cannot take the tap.
        if (!(v instanceof TextView) || !v.isShown() || !text.equals(((TextView) v).getText().toString())) {
            return false;
        }
        // The matched view must sit inside an AdapterView. The loop climbs to that list's direct
        // child, which is the row view performItemClick expects.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // The row's position comes from the list itself, and the id argument is 0.
        list.performItemClick(v, list.getPositionForView(v), 0);
        app.settle();
        return true;
    }

    @Test
    public void applyForASupplyChainLoanAsMyself() {
        login();
        open(ApplyLoanActivity.class, null);
        app.tap("bn");
        // Submitting with nothing chosen must stop at the first missing field, the loan product.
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
        // The server's first supplyLoans entry must carry the amount typed into ed_sqed.
        assertEquals("50000", str(server.object("finance").getAsJsonArray("supplyLoans").get(0).getAsJsonObject(), "loanMoney"));
    }

    @Test
    public void changingTheCoreEnterpriseAsksForItsPledgeUnitAgain() {
        login();
        open(ApplyLoanActivity.class, null);
        app.tap("ry_jkcp");
        choose(0);
        app.tap("ry_zydw");
        choose(0);
        app.type("ed_sqed", "50000");
        app.tap("ry_dkqx");
        choose(0);
        app.tap("ry_jksm");
        choose(0);
        app.tap("ry_hxqy");
        // Picking the second core enterprise is what should clear the pledge unit chosen earlier.
        choose(1);
        app.tap("ry_jkcp");
        choose(0);
        app.tap("bn");
        // After the product is chosen again, submitting must ask for the pledge unit instead of
        // going on to the next screen.
        assertShows("请选择质押单位");
    }
}
