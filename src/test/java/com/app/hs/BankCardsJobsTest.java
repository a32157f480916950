/*
 * Covers the dealer's bank cards: unbinding one from the list reached through the advance purchase
 * screen, binding a new card through a multi-step form, and the card count on the profile. The
 * stub starts with two cards, which the expected counts of 2张 and then 3张 reflect.
 */
package com.app.hs;

import android.widget.ListView;

import com.app.hs.activity.UserInfoActivity;
import com.app.hs.activity.receipt.MyIncomeActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Bank cards: the card list (from the purchase screen), binding an ABC card, the profile. */
public class BankCardsJobsTest extends HsTestBase {

    private void openCardList() {
        login();
        open(MyIncomeActivity.class);
        app.waitForScreen("ShowMyAdvancedActivity");
        app.tap("buy_button");
        app.waitForScreen("BuyAdvancedReceivedActivity");
        app.tap("layout_bank_card_info");
        app.waitForScreen("ChooseBankActivity");
    }

    @Test
    public void viewAndUnbindMyBankCards() {
        openCardList();
        assertShows("890018", "890117");
        ListView list = (ListView) app.find("bankcard_list");
        // Calls the list's long-click listener directly for position 1, the second card, then
        // confirms with the dialog's first button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        app.settle();
        app.tap("android:button1");
        assertShows("解除绑定提交成功");
        assertNull(row("cards", "accountcode", "6228480402564890117"));
        assertShows("890018");
    }

    @Test
    public void bindABankCard() {
        openCardList();
        app.tap("title_rightbutton");
        app.waitForScreen("BindBankCardAvtivity");
        app.type("edittext_bank_card_number", "6222020200112233446");
        app.tap("next_step_btn");
        // One number is refused as not from the supported bank, and a second is refused as
        // mistyped, before a third is accepted.
        assertShows("当前只支持农业银行");
        app.type("edittext_bank_card_number", "6228480402564890225");
        app.tap("next_step_btn");
        assertShows("卡号输入有误，请检查");
        app.type("edittext_bank_card_number", "6228480402564890224");
        app.tap("next_step_btn");
        app.waitForScreen("FinishBankInfoActivity");
        app.type("user_name", "李建国");
        app.type("id_number", "330781198001011234");
        app.type("phone_number", "1380000000");
        app.tap("next_step_btn");
        assertShows("不是有效的手机号码");
        app.type("phone_number", "13800000001");
        // The agreement box starts ticked: this first tap clears it so the refusal appears, and
        // the next tap ticks it again.
        app.tap("checkboxbtn");
        app.tap("next_step_btn");
        assertShows("请同意<<银行卡服务协议>>");
        app.tap("checkboxbtn");
        app.tap("next_step_btn");
        app.type("bankpassword1", "123456");
        app.type("bankpassword2", "123456");
        Map<String, String> sent = new HashMap<String, String>();
        String fix = "/HSSN/mobile/WAServlet.action?ncmethod=FixBankAccount";
        // Wraps the stub's own FixBankAccount handler, so the request's params are captured and
        // the stub still replies as before.
        StubServer.Handler real = route(fix);
        server.on(fix, r -> {
            sent.putAll(r.params);
            return real.handle(r);
        });
        app.tap("next_step_btn");
        assertShows("绑定成功");
        assertEquals("人民币", sent.get("curtypename"));
        app.tap("android:button2");
        app.waitForScreen("UserInfoActivity");
        assertShows("3张");
        assertEquals("李建国", row("cards", "accountcode", "6228480402564890224").get("vcarduser").getAsString());
    }

    @Test
    public void viewMyProfileAndCardCount() {
        login();
        open(UserInfoActivity.class);
        assertShows("dealer01", "兰溪水泥有限公司", "2张");
        app.tap("user_info_bankcard");
        app.waitForScreen("ChooseBankActivity");
        assertShows("请选择银行卡", "890117");
    }
}
