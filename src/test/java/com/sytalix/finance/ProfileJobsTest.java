/*
 * Tests the account side of the app: setting and then changing the trade password, viewing
 * salaries, editing the nickname and company information, editing the loaded personal profile, and
 * the core-enterprise application page. Several tests first write fields into the seeded user rows
 * so the screens load with data. After saving, they check that the server rows hold what was
 * typed, including the trade password, which is stored as a digest.
 */
package com.sytalix.finance;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.main.CoreEnterpriseActivity;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.self.CompanyActivity;
import com.sytalix.finance.mine.self.SelfActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.str;

/** The trade password, the profile and settings, salary. */
public class ProfileJobsTest extends FinanceTestBase {

    @Test
    public void setATradePasswordWithAnSmsCodeThenChangeIt() throws Exception {
        // Logs in by hand with the phone of user F1002, whose row the digest checks below read.
        open(LoginActivity.class, null);
        app.type("ed_phone", "13900000002");
        app.type("ed_pw", "Wang2024");
        app.tap("bn_login");
        open(ForgetTradePwActivity.class, extras("flag", "set"));
        // The phone is shown masked, keeping only its first three and last four digits.
        assertShows("设置交易密码", "139****0002");
        app.tap("code_txt");
        // 123457 is one digit off the accepted 123456, so only the code check fails and the screen
        // stays.
        app.type("ed_code", "123457");
        app.tap("bn");
        assertShows("验证码错误");
        app.type("ed_code", "123456");
        app.tap("bn");
        app.waitForScreen("SettingTradePwActivity");
        app.type("ed_pw", "246810");
        // No button is tapped after the second entry, so the digest must already be saved once the
        // password is typed a second time. It is the MD5 of the password followed by wangli.
        app.type("ed_pw", "246810");
        assertEquals(md5("246810wangli"), str(row("users", "id", "F1002"), "payPwdDigest"));

        open(AccountActivity.class, null);
        pick("listView", 0);
        app.waitForScreen("TradePasswordActivity");
        app.type("ed_old", "246810");
        app.type("ed_new", "135799");
        app.tap("bn");
        app.waitForScreen("ChangeTradePwNextActivity");
        app.type("ed_pw", "135799");
        app.tap("bn");
        assertEquals(md5("135799wangli"), str(row("users", "id", "F1002"), "payPwdDigest"));
    }

    @Test
    public void latestSalaryItsDetailAndTheSalariesOfAMonth() {
        login();
        open(MainActivity.class, null);
        app.tap("bnSalary");
        app.waitForScreen("SalaryActivity");
        assertShows("6800.00", "到账时间：2026-12-10");
        app.tap("salaryBn");
        app.waitForScreen("SalaryDetialActivity");
        assertShows("5000元");
        app.back();
        app.tap("right_ly");
        // A range from October to October covers one month, so only the October salary appears and
        // November's must be absent.
        app.type("ed_start", "2026-10");
        app.type("ed_end", "2026-10");
        app.tap("android:button1");
        app.waitForScreen("MySalaryActivity");
        assertShows("10月工资", "6500.00");
        assertEquals(false, app.texts().contains("11月工资"));
    }

    @Test
    public void profileNicknameThenCompanyInformation() {
        // Gives user F1001 one company link with types 0 before login. The company screen below is
        // expected to show this as the checked txt_gys box, with txt_jxs left unchecked.
        row("users", "id", "F1001").getAsJsonObject("company").addProperty("userCompInfo", "[{\"comp_core_id\":\"C01\",\"types\":\"0\"}]");
        login();
        open(SelfActivity.class, null);
        assertShows("330****1234");
        app.tap("ry_name");
        app.waitForScreen("SettingMsgActivity");
        // Saving with an empty nickname field is refused with a prompt.
        app.tap("bn");
        assertShows("请输入昵称");
        app.type("ed_name", "城南老李");
        app.tap("bn");
        app.waitForScreen("SelfActivity");
        assertEquals("城南老李", str(row("users", "id", "F1001"), "nickName"));

        open(CompanyActivity.class, null);
        app.tap("com_msg");
        app.waitForScreen("CompanyMoreActivity");
        assertShows("91330781MA2D000001", "兰溪水泥有限公司", "√ 供应商");
        assertEquals(true, ((CheckBox) app.find("txt_gys")).isChecked());
        assertEquals(false, ((CheckBox) app.find("txt_jxs")).isChecked());
        app.tap("bn");
        app.waitForScreen("CompanyMoreNextActivity");
        app.type("ed_legal", "李建国");
        app.type("ed_address", "浙江省兰溪市城南路8号");
        app.tap("bn");
        // Legal name and address alone are not enough; the contact phone is required, and only
        // after it is given is the legal name found in the row's company object.
        assertShows("请输入联系电话");
        app.type("ed_phone", "0579-88000001");
        app.tap("bn");
        assertEquals("李建国", str(row("users", "id", "F1001").getAsJsonObject("company"), "legalName"));
    }

    @Test
    public void editTheLoadedPersonalProfileAndSaveIt() {
        JsonObject u = row("users", "id", "F1001");
        // Seeds the profile fields so the form loads filled in. Income is not among them, so once
        // the nickname is fixed the form stops at the income prompt.
        for (String[] kv : new String[][]{{"compName", "兰溪城南建材经销部"}, {"qq", "10001"}, {"liveAddress", "兰溪市城南路8号"}, {"financialSituation", "1"}}) {
            u.addProperty(kv[0], kv[1]);
        }
        u.add("areaInfo", JsonParser.parseString("{\"info\":{\"province\":{\"areaid\":\"330000\",\"areaname\":\"浙江省\"},"
                + "\"city\":{\"areaid\":\"330700\",\"areaname\":\"金华市\"},\"district\":{\"areaid\":\"330781\",\"areaname\":\"兰溪市\"}}}"));
        login();
        open(SelfActivity.class, null);
        app.tap("ry_more");
        app.waitForScreen("PersonalMoreActivity");
        // Clearing the nickname first shows that a loaded value does not bypass its check.
        app.type("ed_nc", "");
        app.tap("bn");
        assertShows("请填写昵称");
        app.type("ed_nc", "城南老李");
        app.tap("bn");
        assertShows("请输入您的月收入");
        app.type("ed_sr", "8000");
        app.tap("bn");
        assertEquals("城南老李", str(row("users", "id", "F1001"), "nickName"));
        assertEquals("8000", str(row("users", "id", "F1001"), "income"));
    }

    @Test
    public void applyAsACoreEnterpriseThroughTheServicePhone() {
        login();
        open(CoreEnterpriseActivity.class, null);
        app.tap("bn");
        app.waitForScreen("ApplyEnterActivity");
        assertShows("核心企业入驻请联系客服：400-888-0001");
    }
}
