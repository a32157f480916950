/*
 * Tests the wallet screens of the finance module inside the main app against the stub server. The
 * module keeps its session in a static singleton, so freshFinance clears it before each test.
 * loginBoth logs in to the app and then through the module's own login screen, and openWallet
 * builds on that to show the wallet home. The tests cover the balances and help page, the tab
 * after returning from loans, moving balance out with a pay password, a screen closed while a
 * request is delayed, the early withdrawal of a fixed advance payment, and the allowance whose
 * amount is the sum of the chosen fees.
 */
package com.sytalix.ec.fund;

import android.content.Intent;

import com.sytalix.ec.finance.FinanceMainActivity;
import com.sytalix.ec.finance.OldPreCollectionsActivity;
import com.sytalix.ec.finance.RemainTransferOutActivity;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.HSSNApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static stubserver.StubServer.str;

/** Finance / wallet of the main app: the wallet home, moving the balance out, advance payments, the return-shipping-fee allowance. */
public class EcWalletJobsTest extends FundTestBase {

    /** The finance module keeps its session in a static singleton; a new process starts without it. */
    @Before
    public void freshFinance() throws Exception {
        // The field is reached by reflection and set with a null receiver because it is static;
        // without this, a session left by an earlier test in the same JVM would carry over.
        Field f = HSSNApplication.class.getDeclaredField("single");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The dealer logged in to the app and, through the module's login, to the finance account. */
    private void loginBoth() {
        login();
        // The module's login screen is launched with no intent, after the app's own login.
        app.launch(LoginActivity.class, null);
        app.type("ed_phone", "13800000001");
        app.type("ed_pw", "Fin2024");
        app.tap("bn_login");
    }

    /** The wallet home, as the module's ActiveFianceActivity opens it (setClassName). */
    private void openWallet() {
        loginBoth();
        // An empty Intent stands in for the one the module builds with setClassName, which carries
        // no extras.
        app.launch(FinanceMainActivity.class, new Intent());
        app.waitForScreen("FinanceMainActivity");
    }

    @Test
    public void walletHomeShowsTheBalancesThenHelp() {
        openWallet();
        assertShows("兰溪城南建材经销部", "38000.00", "30000.00");
        app.tap("id_view_help");
        app.waitForScreen("HelpH5Activity");
    }

    @Test
    public void returningFromTheLoansKeepsTheChosenTab() {
        openWallet();
        app.tap("news_ly");
        app.tap("loans_ly");
        app.waitForScreen("FLMainActivity");
        app.back();
        app.waitForScreen("FinanceMainActivity");
        // After backing out of the loans screen, the pager is expected to be on page 0.
        assertEquals(0, ((android.support.v4.view.ViewPager) app.find("viewpager")).getCurrentItem());
    }

    @Test
    public void moveWalletBalanceToCementPayment() {
        // The pay password on the user record must match the six digits typed into id_gpv below.
        row("users", "username", "dealer01").addProperty("payPassword", "135790");
        login();
        app.launch(RemainTransferOutActivity.class, null);
        app.tap("id_tv_sure_transfer");
        assertShows("请输入转出金额");
        app.type("id_et_transferMoney", "500");
        app.tap("id_tv_sure_transfer");
        app.tap("dialog_rbtn");
        // No tap follows the digits: the result screen is expected once the six-digit password has
        // been typed.
        app.type("id_gpv", "135790");
        app.waitForScreen("RemainResultActivity");
    }

    @Test
    public void leavingTheTransferScreenBeforeTheBankCardArrives() {
        loginBoth();
        // The bank-card request is held back so its answer arrives only after the screen below is
        // destroyed.
        slow("/mobile/app/bankCard/getBankToWithdraw");
        // opened and closed again before the bank card arrives
        Robolectric.buildActivity(RemainTransferOutActivity.class).setup().pause().stop().destroy();
        // settle lets the held request finish against the destroyed screen; the test passes if
        // nothing throws.
        app.settle();
    }

    @Test
    public void moveAnOldFixedAdvancePaymentOutEarly() {
        loginBoth();
        app.launch(OldPreCollectionsActivity.class, null);
        assertShows("固定预收款(6个月)", "固定预收款(12个月)");
        pick("id_lv", 1); // 待审核: cannot be chosen
        // Position 1 is awaiting review, so choosing it leaves the commit button unclickable;
        // position 0 is a row that can be chosen.
        assertFalse(app.find("tv_commit").isClickable());
        pick("id_lv", 0);
        app.tap("tv_commit");
        app.waitForScreen("CapitalOutActivity");
        app.tap("tv_commit");
        app.waitForScreen("CapitalOutSuccessActivity");
        // After success, the NC001 row is gone from the server's stored list.
        assertNull(row("fund.nc56", "feePk", "NC001"));
    }

    @Test
    public void theAllowanceSumsItsFeesToTheCent() {
        for (com.google.gson.JsonElement c : server.object("fund.backShipFee").getAsJsonObject("dealer01").getAsJsonArray("companies")) {
            for (com.google.gson.JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                String ye = str(i.getAsJsonObject(), "ye");
                // Only the two fees 600.00 and 800.00 are changed, to 600.10 and 800.20, and other
                // values stay as they are. Picking both should therefore sum to 1400.30.
                i.getAsJsonObject().addProperty("ye", ye.equals("600.00") ? "600.10" : ye.equals("800.00") ? "800.20" : ye);
            }
        }
        openWallet();
        app.tap("id_view_allowance");
        app.waitForScreen("AllowanceExitTransFeeActivity");
        app.tap("amount_edit");
        pick("listview", 0);
        pick("listview", 1);
        app.tap("tv_commit");
        // The field shows the sum without trailing zeros: 600.10 + 800.20 gives "1400.3", and no
        // cent is lost to rounding.
        assertEquals("1400.3", ((android.widget.TextView) app.find("amount_edit")).getText().toString());
    }

    @Test
    public void applyForTheReturnShippingFeeAllowance() {
        openWallet();
        app.tap("id_view_allowance");
        app.waitForScreen("AllowanceExitTransFeeActivity");
        assertShows("兰溪水泥有限公司", "1400.00");
        app.tap("iv_agreement2");
        app.tap("id_tv_sure_transfer");
        // Submitting before any fee is chosen only prompts for the amount.
        assertShows("请填写申请金额");
        app.tap("amount_edit");
        pick("listview", 2); // already invoiced: refused with its reason
        assertShows("该笔运费已开票，不能退");
        pick("listview", 0);
        pick("listview", 1);
        app.tap("tv_commit");
        // The two seeded fees, 600.00 and 800.00, sum to 1400, shown as "1400.0".
        assertEquals("1400.0", ((android.widget.TextView) app.find("amount_edit")).getText().toString());
        app.tap("id_tv_sure_transfer");
        app.waitForScreen("RemainResultActivity");
        assertShows("1120.00");
        // Exactly one application is recorded for dealer01 after the submit.
        assertEquals(1, server.object("fund.backShipFee").getAsJsonObject("dealer01").getAsJsonArray("applies").size());
    }
}
