/*
 * Drives the agency screens through the scripted app against the stub server, checking both what
 * each screen shows and what the server stored. openAgency is called first by every test: it marks
 * the dealer's user record as an agent and then opens the agency list. The sub helper reads the
 * stored sub-agents so a test can check the amount the server kept for one of them. One test adds
 * a sub-agent and grants it credit, first with a refused amount and then an accepted one; the
 * other two only read the credit records and the rewards.
 */
package com.sytalix.ec.fund;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytalix.ec.proxy.ModifyAmountActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** Proxy / agency: my agency and sub-agents, loan and credit records, agent rewards. */
public class AgencyJobsTest extends FundTestBase {

    /** The center tab shows 我的代理 to an agent user. */
    private void openAgency() {
        // The flag goes on the server's user record before the center item is opened, so the data
        // the center screen reads already carries it.
        row("users", "username", "dealer01").getAsJsonObject("info").addProperty("is_agent_user", "Y");
        openCenterItem("daili_item");
        app.waitForScreen("MyProxyActiviy");
    }

    private JsonObject sub(String sid) {
        // Only the first entry of fund.agents is searched; an unknown sid returns null, and the
        // str call on that result would then fail.
        for (JsonElement e : server.list("fund.agents").get(0).getAsJsonObject().getAsJsonArray("subs")) {
            if (str(e.getAsJsonObject(), "sub_sid").equals(sid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void addASubAgentThenGiveItCredit() {
        openAgency();
        assertShows("50000.00", "20000.00", "李四建材", "赵六商行");
        app.tap("add_proxy_image");
        app.waitForScreen("AddProxyActivity");
        app.tap("add_btn");
        assertShows("请输入代理用户名");
        app.type("proxy_name", "钱七建材");
        app.type("proxy_phone", "13900000033");
        app.tap("add_btn");
        app.waitForScreen("MyProxyActiviy");
        // the list is not reloaded after adding: open it again
        app.back();
        app.tap("daili_item");
        app.waitForScreen("MyProxyActiviy");
        // Index 2 is the third stored sub, the one just added after the two seeded sub-agents
        // shown earlier. Its sid is needed later because the launched screen and the check both
        // identify it by sid.
        String sid = str(server.list("fund.agents").get(0).getAsJsonObject().getAsJsonArray("subs").get(2).getAsJsonObject(), "sub_sid");
        pick("my_proxy_listview", 3); // 钱七建材 (the list's header takes position 0)
        app.waitForScreen("ProxyDetailsListActivity");
        assertShows("钱七建材", "禁用");
        app.tap("add_loan_text");
        app.waitForScreen("ModifyAmountActivity");
        assertShows("20000.00");
        // The 30000 typed here is above the 20000.00 the screen just showed, and the check below
        // expects the stored loan to stay 0.00.
        app.type("amount_edit", "30000");
        app.tap("amount_btn");
        assertEquals("0.00", str(sub(sid), "loan_amount"));
        // a refused amount closes the screen (the code's own rule): open it again as the details screen does
        app.launch(ModifyAmountActivity.class, new Intent().putExtra("sub_sid", sid).putExtra("sub_sName", "钱七建材"));
        app.type("amount_edit", "15000");
        app.tap("amount_btn");
        // The amount comes back with two decimals: 15000 is stored as 15000.00.
        assertEquals("15000.00", str(sub(sid), "loan_amount"));
    }

    @Test
    public void seeTheCreditRecords() {
        openAgency();
        app.tap("sxjl_btn");
        app.waitForScreen("LoanRecordActivity");
        assertShows("调整李四建材的授信额度", "20000.00");
    }

    @Test
    public void seeMyRewardsAndWhereTheyWereUsed() {
        openAgency();
        app.tap("title_text_right");
        app.waitForScreen("MyCouponActivity");
        assertShows("800.00", "600.00", "新代理奖励", "销量奖励");
        app.tap("title_text_right");
        app.waitForScreen("RewardListActivity");
        assertShows("P.O 42.5 袋装水泥", "使用优惠额度：￥200.00");
    }
}
