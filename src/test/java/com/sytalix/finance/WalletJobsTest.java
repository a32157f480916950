package com.sytalix.finance;

import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;

import org.junit.Test;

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
        assertShows("请重新获取短信验证");
        app.tap("code_txt");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("ActiveFinaceOutSuccessActivity");
        assertEquals("31000.00", str(row("wallets", "companyId", "1001"), "balance"));
    }

    @Test
    public void withdrawToTheBankCardOfACompanyBalance() {
        login();
        open(WithdrawActivity.class, extras("balanceStr", "38000.00"));
        app.tap("bn");
        assertShows("请填写金额");
        app.tap("company_layout");
        choose(1);
        app.tap("roll_out_card");
        app.type("ed_money", "9000");
        app.tap("bn");
        assertShows("提现金额不能大于可用余额");
        app.type("ed_money", "5000");
        app.tap("bn");
        payPassword("135790");
        app.waitForScreen("ActiveFinaceOutSuccessActivity");
        assertEquals("3000.00", str(row("wallets", "companyId", "1002"), "balance"));
    }
}
