package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.finFail;
import static stubserver.StubServer.finOk;
import static stubserver.StubServer.str;

/**
 * The finance module (com.sytalix.finance): G.address = base + "/mobile", envelope {state, message, body}.
 * State under the seed's "finance" key: users (password and payPwd in clear; the app sends
 * MD5(password + phone) and MD5(payPwd + loginName)), products, invests, wallets (per user and company),
 * cards, bills, messages, articles, salaries, loans.
 */
final class FinanceHandlers {

    static final String P = "/mobile";
    /** token -> finance user id; a token counts only while the server still knows it (reset drops all) */
    static final Map<String, String> SESSIONS = new HashMap<String, String>();

    interface UserHandler {
        Object handle(StubServer.Req r, JsonObject u) throws Exception;
    }

    static void register(final StubServer s) {
        // ---- session ----
        s.on(P + "/app/init", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", s.newToken());
            o.addProperty("user_loan_phone", str(fin(s), "servicePhone"));
            o.add("url_2", new JsonArray());
            return finOk(o);
        });
        s.on(P + "/app/login", r -> {
            if (!s.tokenIssued(r.param("token"))) {
                return relogin();
            }
            JsonObject u = s.find("finance.users", "phone", r.param("phone"));
            if (u == null || !StubServer.md5(str(u, "password") + r.param("phone")).equalsIgnoreCase(r.param("password"))) {
                return finFail("100103", "手机号或密码错误");
            }
            return login(s, r, u);
        });
        // the dealer's own finance account, by the customer code the main app saved
        s.on(P + "/app/loginJXS", r -> {
            if (!s.tokenIssued(r.param("token"))) {
                return relogin();
            }
            JsonObject u = s.find("finance.users", "loginName", r.param("loginName"));
            return u == null ? finFail("100104", "未开通金融账户") : login(s, r, u);
        });
        s.on(P + "/app/sendVerification", r -> {
            if (!s.tokenIssued(r.param("token")) && me(s, r) == null) {
                return relogin();
            }
            String target = r.param("target");
            if (target.isEmpty() && me(s, r) != null) {
                target = str(me(s, r), "phone");
            }
            if (!target.matches("1\\d{10}")) {
                return finFail("100201", "请输入正确的手机号");
            }
            boolean registered = s.find("finance.users", "phone", target) != null;
            if (r.param("type").startsWith("register") && registered) {
                return finFail("100202", "该手机号已注册");
            }
            if (r.param("type").startsWith("find") && !registered) {
                return finFail("100203", "该手机号未注册");
            }
            fin(s).addProperty("sentTo", target);
            return finOk("");
        });
        s.on(P + "/app/register", r -> {
            if (!s.tokenIssued(r.param("token"))) {
                return relogin();
            }
            if (!codeOk(s, r.param("phone"), r.param("verifyCode"))) {
                return finFail("100204", "验证码错误");
            }
            if (r.param("password").length() < 6) {
                return finFail("100205", "密码至少6位");
            }
            if (s.find("finance.users", "phone", r.param("phone")) != null || s.find("finance.users", "loginName", r.param("loginName")) != null) {
                return finFail("100202", "该手机号或用户名已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", "F" + (2000 + s.list("finance.users").size()));
            u.addProperty("phone", r.param("phone"));
            u.addProperty("loginName", r.param("loginName"));
            u.addProperty("name", r.param("loginName"));
            u.addProperty("password", r.param("password"));
            u.addProperty("payPwd", "");
            u.addProperty("type", r.param("type"));
            u.addProperty("userStatus", "0");
            s.list("finance.users").add(u);
            return finOk("");
        });
        s.on(P + "/app/resetPassword", r -> {
            JsonObject u = s.find("finance.users", "phone", r.param("phone"));
            if (u == null) {
                return finFail("100203", "该手机号未注册");
            }
            if (!codeOk(s, r.param("phone"), r.param("verifyCode"))) {
                return finFail("100204", "验证码错误");
            }
            if (r.param("newPassword").length() < 6) {
                return finFail("100205", "密码至少6位");
            }
            u.addProperty("password", r.param("newPassword"));
            return finOk("");
        });
        on(s, "/app/changePassword", (r, u) -> {
            if (!StubServer.md5(str(u, "password") + str(u, "phone")).equalsIgnoreCase(r.param("oldPassword"))) {
                return finFail("100206", "原密码错误");
            }
            return finFail("100207", "新密码须在登录页通过找回密码设置");
        });
        on(s, "/app/account/user", (r, u) -> account(s, u));
        on(s, "/app/getInfoByToken", (r, u) -> finOk(view(u)));

        // ---- trade password ----
        on(s, "/app/judgePayPwd", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("flag", digest(u).isEmpty() ? "0" : "1");
            return finOk(o);
        });
        on(s, "/app/checkPayPwd", (r, u) -> payPwdOk(u, r.param("payPwd")) ? finOk("") : finFail("100301", "交易密码错误"));
        on(s, "/app/checkVerification", (r, u) -> codeOk(s, str(u, "phone"), r.param("verifyCode")) ? finOk("") : finFail("100204", "验证码错误"));
        on(s, "/app/setPayPwd", (r, u) -> setPayPwd(u, r.param("newPayPwd").isEmpty() ? r.param("payPwd") : r.param("newPayPwd")));
        on(s, "/app/resetPayPwd", (r, u) -> {
            if (!codeOk(s, str(u, "phone"), r.param("verifyCode"))) {
                return finFail("100204", "验证码错误");
            }
            return setPayPwd(u, r.param("newPayPwd").isEmpty() ? r.param("payPwd") : r.param("newPayPwd"));
        });
        on(s, "/app/changePayPwd", (r, u) -> payPwdOk(u, r.param("oldPayPwd")) ? setPayPwd(u, r.param("newPayPwd"))
                : finFail("100301", "原交易密码错误"));

        // ---- home, news, classroom ----
        s.on(P + "/app/protocol/getHomeRate", r -> finOk(fin(s).get("homeRate")));
        s.on(P + "/app/protocol/getList", r -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : s.list("finance.articles")) {
                if (r.param("programaId").isEmpty() || str(e.getAsJsonObject(), "programaId").equals(r.param("programaId"))) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.remove("content");
                    all.add(a);
                }
            }
            return finOk(rows(all, r));
        });
        s.on(P + "/app/protocol/protocolDetail", r -> {
            JsonObject a = s.find("finance.articles", "id", r.param("id"));
            if (a == null) {
                return finFail("100401", "内容不存在");
            }
            a.addProperty("watch", num(a, "watch").add(BigDecimal.ONE).intValue());
            JsonObject o = a.deepCopy();
            JsonObject u = me(s, r);
            o.addProperty("isLikes", u != null && likes(a).contains(u.get("id")) ? "1" : "0");
            o.remove("likedBy");
            return finOk(o);
        });
        on(s, "/app/protocol/likeContent", (r, u) -> {
            JsonObject a = s.find("finance.articles", "id", r.param("contentId"));
            if (a == null) {
                return finFail("100401", "内容不存在");
            }
            if (!likes(a).contains(u.get("id"))) {
                likes(a).add(u.get("id"));
                a.addProperty("likes", num(a, "likes").intValue() + 1);
            }
            return finOk("");
        });
        s.on(P + "/app/protocol/getProtocol", r -> finOk(fin(s).get("loanProtocol")));
        on(s, "/app/account/headUrl", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("headUrl", str(u, "headUrl"));
            return finOk(o);
        });
        on(s, "/app/account/message/count", (r, u) -> {
            int n = 0;
            for (JsonElement e : mine(s, "finance.messages", u)) {
                n += str(e.getAsJsonObject(), "readTime").isEmpty() ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unread", n);
            return finOk(o);
        });
        on(s, "/app/account/message", (r, u) -> finOk(rows(mine(s, "finance.messages", u), r)));
        on(s, "/app/account/message/detail", (r, u) -> {
            JsonObject m = own(s, "finance.messages", "id", r.param("id"), u);
            if (m == null) {
                return finFail("100401", "消息不存在");
            }
            if (str(m, "readTime").isEmpty()) {
                m.addProperty("readTime", now());
            }
            return finOk(m);
        });

        // ---- products ----
        s.on(P + "/app/financePro", r -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : s.list("finance.products")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "loanType").equals(r.param("loanType")) && (r.param("userType").isEmpty() || str(p, "userType").equals(r.param("userType")))) {
                    all.add(p);
                }
            }
            return finOk(rows(all, r));
        });
        s.on(P + "/app/productDetail", r -> product(s, r.param("loanId")));
        s.on(P + "/app/account/productDetail", r -> {
            JsonObject u = me(s, r);
            JsonObject inv = u == null ? null : own(s, "finance.invests", "investId", r.param("investId"), u);
            Object p = product(s, r.param("loanId"));
            if (inv != null && p instanceof JsonObject && ((JsonObject) p).has("body")) {
                JsonObject b = ((JsonObject) p).getAsJsonObject("body");
                for (String k : new String[]{"investId", "expectedIncome", "realIncome", "completeTime"}) {
                    b.addProperty(k, str(inv, k.equals("expectedIncome") ? "expected" : k));
                }
            }
            return p;
        });
        s.on(P + "/app/productDetail/investList", r -> {
            JsonObject p = s.find("finance.products", "loanId", r.param("loanId"));
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : s.list("finance.invests")) {
                if (str(e.getAsJsonObject(), "loanId").equals(r.param("loanId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("remark", mask(str(e.getAsJsonObject(), "userName")));
                    row.addProperty("status", str(e.getAsJsonObject(), "investMoney") + "元");
                    row.addProperty("operateTime", str(e.getAsJsonObject(), "operateTime"));
                    all.add(row);
                }
            }
            JsonObject o = rows(all, r);
            JsonObject inc = new JsonObject();
            inc.addProperty("totalInvestMan", str(p, "totalInvestMan"));
            inc.addProperty("totalInvestMoney", str(p, "totalInvestMoney"));
            o.add("incidental", inc);
            return finOk(o);
        });
        s.on(P + "/app/productDetail/repayPlan", r -> {
            JsonObject p = s.find("finance.products", "loanId", r.param("loanId"));
            return p == null ? finFail("100501", "产品不存在") : finOk(p.get("repayPlan"));
        });
        on(s, "/app/account/investRepay", (r, u) -> {
            JsonObject inv = own(s, "finance.invests", "investId", r.param("investId"), u);
            if (inv == null) {
                return finFail("100502", "投资不存在");
            }
            JsonObject node = new JsonObject();
            node.addProperty("period", "1");
            node.addProperty("repayDate", str(inv, "lastTime"));
            node.addProperty("corpus", str(inv, "investMoney"));
            node.addProperty("interest", str(inv, "expected"));
            node.addProperty("status", "complete".equals(str(inv, "status")) ? "已回款" : "待回款");
            JsonArray a = new JsonArray();
            a.add(node);
            JsonObject o = new JsonObject();
            o.add("node", a);
            return finOk(o);
        });
        on(s, "/app/dealer/companyList", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s, "finance.wallets", u)) {
                JsonObject w = e.getAsJsonObject();
                if (r.param("type").isEmpty() || num(w, r.param("type")).signum() > 0) {
                    out.add(w);
                }
            }
            return finOk(out);
        });
        on(s, "/app/dealer/balanceOrProfitPage", (r, u) -> finOk(mine(s, "finance.wallets", u)));
        // buying: /app/invest checks the product can be bought, /app/invest/pay pays from a company's wallet
        on(s, "/app/invest", (r, u) -> {
            JsonObject p = s.find("finance.products", "loanId", r.param("loanId"));
            return p == null || !"0".equals(str(p, "isSell")) ? finFail("100503", "该产品暂不可购买") : finOk("");
        });
        on(s, "/app/invest/pay", (r, u) -> {
            JsonObject p = s.find("finance.products", "loanId", r.param("loanId"));
            BigDecimal money = money(r.param("investMoney"));
            if (p == null) {
                return finFail("100501", "产品不存在");
            }
            if (!payPwdOk(u, r.param("payPwd"))) {
                return finFail("100301", "交易密码错误");
            }
            if (money.signum() <= 0 || money.compareTo(num(p, "startInvestMoney")) < 0) {
                return finFail("100504", "购买金额不能低于起投金额" + str(p, "startInvestMoney") + "元");
            }
            if ("0".equals(str(p, "loanType")) && money.compareTo(num(p, "remainMoney")) > 0) {
                return finFail("100505", "超出剩余可投金额");
            }
            JsonObject w = wallet(s, u, r.param("companyId"), money);
            if (w == null) {
                return finFail("100602", "余额不足，请充值");
            }
            add(w, "balance", money.negate());
            if ("0".equals(str(p, "loanType"))) {
                add(p, "remainMoney", money.negate());
                p.addProperty("realMoney", str(p, "remainMoney"));
            }
            add(p, "totalInvestMoney", money);
            p.addProperty("totalInvestMan", num(p, "totalInvestMan").intValue() + 1);
            JsonObject inv = new JsonObject();
            inv.addProperty("investId", "I" + (3000 + s.list("finance.invests").size()));
            inv.addProperty("userId", str(u, "id"));
            inv.addProperty("userName", str(u, "name"));
            inv.addProperty("loanId", str(p, "loanId"));
            inv.addProperty("type", str(p, "loanType"));
            inv.addProperty("showName", str(p, "showName"));
            inv.addProperty("investMoney", money.toPlainString());
            inv.addProperty("investRate", str(p, "investRate"));
            inv.addProperty("companyId", w.get("companyId").getAsInt());
            inv.addProperty("companyName", str(w, "companyName"));
            inv.addProperty("operateTime", now());
            inv.addProperty("sysTime", now());
            inv.addProperty("lastTime", str(p, "expectTime"));
            inv.addProperty("lastDay", str(p, "deadline"));
            inv.addProperty("status", "raising");
            inv.addProperty("expected", money.multiply(num(p, "investRate")).multiply(num(p, "deadline"))
                    .divide(new BigDecimal(36500), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            s.list("finance.invests").add(inv);
            bill(s, u, w, "0".equals(str(p, "loanType")) ? "401" : "402", "购买" + str(p, "showName"), "-", money);
            return finOk("");
        });

        // ---- my fixed / current investments ----
        on(s, "/app/dealer/currentTotal", (r, u) -> {
            BigDecimal fixHold = BigDecimal.ZERO, fixIncome = BigDecimal.ZERO, raising = BigDecimal.ZERO;
            BigDecimal liveHold = BigDecimal.ZERO, liveIncome = BigDecimal.ZERO;
            for (JsonElement e : invests(s, u, r.param("companyId"))) {
                JsonObject i = e.getAsJsonObject();
                if ("0".equals(str(i, "type"))) {
                    if ("raising".equals(str(i, "status"))) {
                        raising = raising.add(num(i, "investMoney"));
                    } else if (!"complete".equals(str(i, "status"))) {
                        fixHold = fixHold.add(num(i, "investMoney"));
                    }
                    fixIncome = fixIncome.add(num(i, "realIncome"));
                } else {
                    liveHold = liveHold.add(num(i, "investMoney"));
                    liveIncome = liveIncome.add(num(i, "interest"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("regularIntervalHold", fixHold.toPlainString());
            o.addProperty("regularIntervalIncome", fixIncome.toPlainString());
            o.addProperty("raising", raising.toPlainString());
            o.addProperty("currentDepositHold", liveHold.toPlainString());
            o.addProperty("currentDepositIncome", liveIncome.toPlainString());
            return finOk(o);
        });
        // type "0" 持有中(投标中与还款中), "2" 已完成
        on(s, "/app/account/regularList", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : invests(s, u, r.param("companyId"))) {
                JsonObject i = e.getAsJsonObject();
                boolean done = "complete".equals(str(i, "status"));
                if ("0".equals(str(i, "type")) && done == "2".equals(r.param("type")) && inRange(i, r, "startOperateTime", "endOperateTime")) {
                    all.add(i);
                }
            }
            return finOk(rows(all, r));
        });
        on(s, "/app/account/currentList", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : invests(s, u, r.param("companyId"))) {
                JsonObject i = e.getAsJsonObject();
                if ("1".equals(str(i, "type")) && inRange(i, r, "startOperateTime", "endOperateTime")) {
                    JsonObject row = i.deepCopy();
                    row.addProperty("type", "0");
                    all.add(row);
                }
            }
            return finOk(rows(all, r));
        });
        // 各公司的活期持有(liveInvestTotalId 即活期投资号)
        on(s, "/app/live/getLiveLoans", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : invests(s, u, "")) {
                JsonObject i = e.getAsJsonObject();
                if ("1".equals(str(i, "type")) && num(i, "investMoney").signum() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("companyId", str(i, "companyId"));
                    o.addProperty("companyName", str(i, "companyName"));
                    o.addProperty("showName", str(i, "showName"));
                    o.addProperty("money", str(i, "investMoney"));
                    o.addProperty("liveInvestTotalId", Integer.parseInt(str(i, "investId").substring(1)));
                    out.add(o);
                }
            }
            return finOk(out);
        });
        // 活期转出：account 0 转入该公司钱包余额，1 转到银行卡
        on(s, "/app/withdraw/live", (r, u) -> {
            if (!payPwdOk(u, r.param("payPwd"))) {
                return finFail("100301", "交易密码错误");
            }
            JsonObject i = own(s, "finance.invests", "investId", "I" + r.param("liveInvestTotal"), u);
            BigDecimal money = money(r.param("withdrawMoney"));
            if (i == null || !"1".equals(str(i, "type"))) {
                return finFail("100507", "请选择活期产品");
            }
            if (money.signum() <= 0 || money.compareTo(num(i, "investMoney")) > 0) {
                return finFail("100506", "转出金额超过活期持有金额");
            }
            add(i, "investMoney", money.negate());
            JsonObject w = wallet(s, u, str(i, "companyId"), BigDecimal.ZERO);
            if ("0".equals(r.param("account"))) {
                add(w, "balance", money);
            }
            bill(s, u, w, "203", "0".equals(r.param("account")) ? "活期转出到余额" : "活期转出到银行卡", "+", money);
            JsonObject o = new JsonObject();
            o.addProperty("day", "0".equals(r.param("account")) ? "实时" : "T+1");
            return finOk(o);
        });

        // ---- bank cards ----
        on(s, "/app/bankCard/queryBankCardList", (r, u) -> finOk(mine(s, "finance.cards", u)));
        on(s, "/dealerBankCard/getBankCardList", (r, u) -> finOk(mine(s, "finance.cards", u)));
        on(s, "/app/bankCard/getBankToWithdraw", (r, u) -> finOk(mine(s, "finance.cards", u)));
        s.on(P + "/app/bank/queryBankList", r -> finOk(s.list("finance.banks")));
        s.on(P + "/app/bank/bankLimitList", r -> finOk(s.list("finance.banks")));
        s.on(P + "/app/bank/ylLimitList", r -> finOk(s.list("finance.banks")));
        on(s, "/app/bankCard/addBankCard", (r, u) -> {
            if (!r.param("bankNo").matches("\\d{16,19}")) {
                return finFail("100701", "请输入正确的银行卡号");
            }
            if (!r.param("phone").matches("1\\d{10}")) {
                return finFail("100201", "请输入正确的手机号");
            }
            if (s.find("finance.cards", "bankNo", r.param("bankNo")) != null) {
                return finFail("100702", "该银行卡已添加");
            }
            JsonObject bank = s.find("finance.banks", "bankCode", r.param("bankCode"));
            JsonObject c = new JsonObject();
            int id = 5000 + s.list("finance.cards").size();
            while (s.find("finance.cards", "id", String.valueOf(id)) != null) {
                id++;
            }
            c.addProperty("id", String.valueOf(id));
            c.addProperty("userId", str(u, "id"));
            c.addProperty("bankName", r.param("bankName"));
            c.addProperty("bankCode", r.param("bankCode"));
            c.addProperty("bankNo", r.param("bankNo"));
            c.addProperty("phone", r.param("phone"));
            c.addProperty("phoneNum", r.param("phone"));
            c.addProperty("name", str(u, "name"));
            c.addProperty("openName", str(u, "name"));
            c.addProperty("type", "");
            c.addProperty("isSalary", "0");
            c.addProperty("imgName", r.param("bankCode"));
            c.addProperty("payClass", "AbcPay");
            c.addProperty("sameWithDealer", 0);
            c.addProperty("signed", false);
            c.add("bankLimit", limits(bank));
            s.list("finance.cards").add(c);
            return finOk("");
        });
        on(s, "/app/bankCard/bindBankCard", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            if (c == null) {
                return finFail("100703", "银行卡不存在");
            }
            if (!payPwdOk(u, r.param("payPwd"))) {
                return finFail("100301", "交易密码错误");
            }
            c.addProperty("type", "1");
            return finOk("");
        });
        on(s, "/app/bankCard/deleteBankCard", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            if (c == null) {
                return finFail("100703", "银行卡不存在");
            }
            if ("1".equals(str(c, "isSalary"))) {
                return finFail("100704", "工资卡不能删除");
            }
            s.list("finance.cards").remove(c);
            return finOk("");
        });
        on(s, "/app/bankCard/unbindBankCard", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("id"), u);
            if (c == null) {
                return finFail("100703", "银行卡不存在");
            }
            c.addProperty("type", "");
            return finOk("");
        });
        // 农行签约：未签约答100405，已签约答100418
        on(s, "/app/searchAbcSign", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            if (c == null) {
                return finFail("100703", "银行卡不存在");
            }
            return c.get("signed").getAsBoolean() ? finFail("100418", "该卡已签约，签约手机号" + str(c, "phone"))
                    : finFail("100405", "该卡未签约");
        });
        on(s, "/app/doAbcSign", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            if (c == null) {
                return finFail("100703", "银行卡不存在");
            }
            if (c.get("signed").getAsBoolean()) {
                return finFail("100418", "该卡已签约，签约手机号" + str(c, "phone"));
            }
            if (r.param("code").isEmpty()) {
                c.addProperty("signOrder", "S" + System.nanoTime());
                return finOk(str(c, "signOrder"));
            }
            if (!str(c, "signOrder").equals(r.param("oriMerOrdno")) || !r.param("code").equals(str(fin(s), "smsCode"))) {
                return finFail("100204", "验证码错误");
            }
            c.addProperty("signed", true);
            return finFail("000000", "签约成功");
        });
        on(s, "/app/cancelAbcsign", (r, u) -> {
            JsonObject c = s.find("finance.cards", "bankNo", r.param("bankCardNo"));
            if (c == null || !str(c, "userId").equals(str(u, "id"))) {
                return finFail("100703", "银行卡不存在");
            }
            if (!str(c, "phone").equals(r.param("phone"))) {
                return finFail("100705", "手机号与签约手机号不一致");
            }
            c.addProperty("signed", false);
            return finFail("000000", "解约成功");
        });

        // ---- recharge / withdraw ----
        // 农行充值：先发短信(得充值单号)，再凭单号和验证码扣款入钱包
        on(s, "/app/dealer/abcSms", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            if (c == null) {
                return finFail("100703", "请选择银行卡");
            }
            if (!c.get("signed").getAsBoolean()) {
                return finFail("100405", "该卡未签约");
            }
            if (money(r.param("rechargeMoney")).signum() <= 0) {
                return finFail("100601", "请输入正确的金额");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", "R" + (4000 + s.list("finance.recharges").size()));
            o.addProperty("money", r.param("rechargeMoney"));
            o.addProperty("companyId", r.param("companyId"));
            s.list("finance.recharges").add(o);
            return finOk(o);
        });
        on(s, "/app/dealer/abcPay", (r, u) -> {
            JsonObject bill = s.find("finance.recharges", "id", r.param("rechargeId"));
            if (bill == null || bill.has("paid")) {
                return finFail("100603", "充值单无效，请重新获取验证码");
            }
            if (!r.param("certCode").equals(str(fin(s), "smsCode"))) {
                return finFail("100204", "验证码错误");
            }
            if (!str(bill, "money").equals(r.param("rechargeMoney"))) {
                return finFail("100604", "金额与获取验证码时不一致");
            }
            bill.addProperty("paid", true);
            BigDecimal money = money(r.param("rechargeMoney"));
            JsonObject w = wallet(s, u, r.param("companyId"), BigDecimal.ZERO);
            add(w, "balance", money);
            bill(s, u, w, "101", "农行充值", "+", money);
            return finOk("");
        });
        on(s, "/app/recharge/ccbPay", (r, u) -> payPwdOk(u, r.param("payPwd")) ? finFail("100605", "暂不支持银联支付，请使用银行卡")
                : finFail("100301", "交易密码错误"));
        on(s, "/app/dealer/withdraw", (r, u) -> {
            JsonObject c = own(s, "finance.cards", "id", r.param("bankCardId"), u);
            BigDecimal money = money(r.param("withdrawMoney"));
            if (c == null) {
                return finFail("100703", "请选择银行卡");
            }
            JsonObject w = wallet(s, u, r.param("companyId"), BigDecimal.ZERO);
            if (money.signum() <= 0 || w == null || money.compareTo(num(w, "balance")) > 0) {
                return finFail("100606", "提现金额超过可用余额");
            }
            add(w, "balance", money.negate());
            bill(s, u, w, "201", "提现到" + str(c, "bankName"), "-", money);
            JsonObject o = new JsonObject();
            o.addProperty("day", "T+1");
            return finOk(o);
        });
        on(s, "/app/dealer/transferBalanceToCement", (r, u) -> {
            BigDecimal money = money(r.param("money"));
            JsonObject w = wallet(s, u, r.param("companyId"), BigDecimal.ZERO);
            if (money.signum() <= 0 || w == null || money.compareTo(num(w, "balance")) > 0) {
                return finFail("100606", "转出金额超过可用余额");
            }
            add(w, "balance", money.negate());
            bill(s, u, w, "203", "转为水泥款", "-", money);
            JsonObject o = new JsonObject();
            o.addProperty("day", "实时");
            return finOk(o);
        });
        on(s, "/app/account/balance", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", total(s, u, "balance").toPlainString());
            return finOk(o);
        });

        // ---- bills ----
        on(s, "/app/dealer/billDetail", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : mine(s, "finance.bills", u)) {
                JsonObject b = e.getAsJsonObject();
                String type = r.param("billType");
                boolean typeOk = type.isEmpty() || (type.endsWith("00") ? str(b, "billType").charAt(0) == type.charAt(0)
                        : str(b, "billType").equals(type));
                boolean modelOk = !"1001".equals(r.param("billModel")) || str(b, "billType").startsWith("3");
                if (typeOk && modelOk && inRange(b, r, "startDate", "endDate")
                        && (r.param("companyId").isEmpty() || str(b, "companyId").equals(r.param("companyId")))) {
                    all.add(b);
                }
            }
            JsonObject o = new JsonObject();
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (JsonElement e : all) {
                if ("+".equals(str(e.getAsJsonObject(), "sign"))) {
                    in = in.add(num(e.getAsJsonObject(), "money"));
                } else {
                    out = out.add(num(e.getAsJsonObject(), "money"));
                }
            }
            o.add("billList", rows(all, r).get("rows"));
            o.addProperty("inMoney", in.toPlainString());
            o.addProperty("outMoney", out.toPlainString());
            for (String k : new String[]{"recharge", "withdraw", "transferOut", "investPart", "regular", "live"}) {
                o.addProperty(k, (k.equals("withdraw") || k.equals("investPart") ? out : in).toPlainString());
            }
            return finOk(o);
        });
        // 分类账单：充值、提现、理财、收益，各自的字段名；incidental 为合计
        on(s, "/app/account/queryRechanges", (r, u) -> typed(s, r, u, "1", "rechargeMoney", "rechargeTime", "recharge"));
        on(s, "/app/account/queryWithdraws", (r, u) -> typed(s, r, u, "2", "withdrawMoney", "withdrawTime", "withdrawSuccess"));
        on(s, "/app/account/queryFinance", (r, u) -> typed(s, r, u, "4", "investMoney", "operateTime", "invest"));
        on(s, "/app/account/queryRepays", (r, u) -> typed(s, r, u, "3", "interest", "repayTime", "total"));
        on(s, "/app/account/fundDetail", (r, u) -> {
            JsonObject b = own(s, "finance.bills", "id", r.param("id"), u);
            if (b == null) {
                return finFail("100801", "账单不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("operateMoney", str(b, "money"));
            o.addProperty("orderNo", "D" + str(b, "id"));
            o.addProperty("status", "成功");
            o.addProperty("operateTime", str(b, "operateTime"));
            o.addProperty("remard", str(b, "type"));
            return finOk(o);
        });

        // ---- profile ----
        on(s, "/app/userinfo/save", (r, u) -> {
            for (String k : new String[]{"nickName", "sex", "education", "employmentSituation", "positId", "compName",
                    "income", "marriageStatus", "childStatus", "financialSituation", "socialSecurity", "qq", "liveAddress", "areaInfo"}) {
                if (r.params.containsKey(k)) {
                    u.addProperty(k, r.param(k));
                }
            }
            return finOk("");
        });
        on(s, "/app/baseInfo_p", (r, u) -> {
            JsonObject o = new JsonObject();
            JsonObject front = new JsonObject();
            front.addProperty("nickName", str(u, "nickName"));
            o.add("showFront", front);
            o.addProperty("areaInfo", str(u, "areaInfo"));
            o.add("userInfo", view(u));
            return finOk(o);
        });
        // 省("000000"的下级)、市、区
        s.on(P + "/app/area/getLevelList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("finance.areas")) {
                if (str(e.getAsJsonObject(), "parent").equals(r.param("areaCode"))) {
                    out.add(e);
                }
            }
            return finOk(out);
        });
        on(s, "/app/baseInfo_q", (r, u) -> {
            JsonObject o = u.has("company") ? u.getAsJsonObject("company").deepCopy() : new JsonObject();
            o.add("coreList", fin(s).get("cores"));
            return finOk(o);
        });
        on(s, "/app/enterpriseinfo/save_add", (r, u) -> {
            JsonObject c = u.has("company") ? u.getAsJsonObject("company") : new JsonObject();
            for (String k : new String[]{"compName", "creditCode", "legalName", "address", "phone"}) {
                c.addProperty(k, r.param(k));
            }
            u.add("company", c);
            return finOk("");
        });
        on(s, "/app/authentication", (r, u) -> {
            if (!r.param("idCard").matches("\\d{17}[\\dXx]")) {
                return finFail("100901", "身份证号格式不正确");
            }
            u.addProperty("name", r.param("name"));
            u.addProperty("idCard", r.param("idCard"));
            u.addProperty("isCard", "1");
            return finOk("");
        });

        // ---- salary ----
        on(s, "/app/getEmpSalarys", (r, u) -> {
            List<JsonElement> l = mine(s, "finance.salaries", u);
            return l.isEmpty() ? finFail("101001", "暂无工资") : finOk(l.get(0));
        });
        on(s, "/app/queryEmpSalarys", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : mine(s, "finance.salaries", u)) {
                if (inRange(e.getAsJsonObject(), r, "startDate", "endDate")) {
                    all.add(e);
                }
            }
            return finOk(rows(all, r).get("rows"));
        });
        // G.sumSalary is "//app/sumSalary"; the back end takes the doubled slash as one
        on(s, "//app/sumSalary", (r, u) -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : mine(s, "finance.salaries", u)) {
                if (inRange(e.getAsJsonObject(), r, "startDate", "endDate")) {
                    sum = sum.add(num(e.getAsJsonObject(), "actualSalary"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sumSalary", sum.toPlainString());
            return finOk(o);
        });
        on(s, "/app/empSalaryDetail", (r, u) -> {
            JsonObject sal = own(s, "finance.salaries", "id", r.param("id"), u);
            return sal == null ? finFail("101002", "工资单不存在") : finOk(sal);
        });
        on(s, "/app/invest/record", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : mine(s, "finance.invests", u)) {
                JsonObject row = new JsonObject();
                row.addProperty("name", str(e.getAsJsonObject(), "showName"));
                row.addProperty("money", str(e.getAsJsonObject(), "investMoney"));
                row.addProperty("operateTime", str(e.getAsJsonObject(), "operateTime"));
                all.add(row);
            }
            return finOk(rows(all, r));
        });
        // 参与理财的人次和最近几笔
        on(s, "/app/invest/count", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : s.list("finance.invests")) {
                JsonObject row = new JsonObject();
                row.addProperty("name", mask(str(e.getAsJsonObject(), "userName")));
                row.addProperty("money", str(e.getAsJsonObject(), "investMoney"));
                row.addProperty("operateTime", str(e.getAsJsonObject(), "operateTime"));
                all.add(row);
            }
            JsonObject o = rows(all, r);
            o.addProperty("investCount", all.size());
            return finOk(o);
        });
        on(s, "/app/account/dot", (r, u) -> finOk(new JsonObject()));

        // ---- employee loans ----
        on(s, "/app/userinfo/employInfo", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("money", str(u, "creditMoney"));
            o.addProperty("subMoney", creditLeft(s, u).toPlainString());
            o.add("loan", fin(s).get("loanNotices"));
            return finOk(o);
        });
        on(s, "/app/debt/getAllRepayMoney", (r, u) -> finOk(dueTotal(s, u).toPlainString()));
        on(s, "/app/debt/queryUserDebtAmount", (r, u) -> finOk(dueTotal(s, u).toPlainString()));
        on(s, "/app/scfLoan/employ/loanProduct", (r, u) -> finOk(fin(s).get("loanProducts")));
        // 借款产品的期限与利率
        on(s, "/app/scfLoan/queryConnInfo", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : fin(s).getAsJsonArray("loanTerms")) {
                if (str(e.getAsJsonObject(), "borrowProductId").equals(r.param("borrowProductId"))) {
                    out.add(e);
                }
            }
            return finOk(out);
        });
        on(s, "/app/scfLoan/employ/applyLoan", (r, u) -> {
            BigDecimal money = money(r.param("loanMoney"));
            JsonObject term = null;
            for (JsonElement e : fin(s).getAsJsonArray("loanTerms")) {
                if (str(e.getAsJsonObject(), "id").equals(r.param("loanTypeId"))) {
                    term = e.getAsJsonObject();
                }
            }
            if (term == null) {
                return finFail("101101", "请选择贷款期限");
            }
            if (money.signum() <= 0 || money.remainder(new BigDecimal(100)).signum() != 0) {
                return finFail("101102", "贷款金额须为100的整数倍");
            }
            if (money.compareTo(creditLeft(s, u)) > 0) {
                return finFail("101103", "超出可用额度");
            }
            if (own(s, "finance.cards", "bankNo", r.param("bankCardNo"), u) == null) {
                return finFail("100703", "请选择银行卡");
            }
            if (!"1".equals(r.param("protocol"))) {
                return finFail("101105", "请勾选贷款协议");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", "L" + (6000 + s.list("finance.loans").size()));
            l.addProperty("userId", str(u, "id"));
            l.addProperty("serial_num", "JK" + (6000 + s.list("finance.loans").size()));
            l.addProperty("loan_money", money.toPlainString());
            l.addProperty("dead_line", str(term, "dead_line"));
            l.addProperty("dead_line_record", str(term, "dead_line") + "个月");
            l.addProperty("invest_rate", str(term, "invest_rate"));
            l.addProperty("loan_type_name", str(term, "loan_type_name"));
            l.addProperty("loan_type", str(term, "loan_type_name"));
            JsonObject product = s.find("finance.loanProducts", "id", r.param("borrowProduct"));
            l.addProperty("borrow_product", str(product, "name"));
            l.addProperty("create_time", now());
            l.addProperty("loan_status_front", "applying");
            l.addProperty("money_source", "1");
            l.addProperty("repaid", "0");
            s.list("finance.loans").add(l);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(l, "id"));
            return finOk(o);
        });
        // ---- supply-chain loans (应收账款质押借款) ----
        on(s, "/app/scfLoan/applyYszk", (r, u) -> {
            JsonObject o = fin(s).getAsJsonObject("supply").deepCopy();
            o.addProperty("creditCode", u.has("company") ? str(u.getAsJsonObject("company"), "creditCode") : "");
            o.add("customerList", new JsonArray());
            for (JsonElement e : mine(s, "finance.customers", u)) {
                o.getAsJsonArray("customerList").add(e);
            }
            o.addProperty("newCustomerId", "K" + (8000 + s.list("finance.customers").size()));
            return finOk(o);
        });
        on(s, "/app/supp/querySubCompany", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : fin(s).getAsJsonArray("pledgeCompanies")) {
                if (str(e.getAsJsonObject(), "core").equals(r.param("pledgeCompCoreId"))) {
                    out.add(e);
                }
            }
            return finOk(out);
        });
        // 质押单位下的可借额度：授信减去已申请
        on(s, "/app/supp/getUserCredit", (r, u) -> {
            JsonObject c = s.find("finance.pledgeCompanies", "value", r.param("companyId"));
            BigDecimal used = BigDecimal.ZERO;
            for (JsonElement e : mine(s, "finance.supplyLoans", u)) {
                if (str(e.getAsJsonObject(), "payCompanyId").equals(r.param("companyId"))) {
                    used = used.add(num(e.getAsJsonObject(), "loanMoney"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("je", (c == null ? BigDecimal.ZERO : num(c, "credit").subtract(used)).toPlainString());
            return finOk(o);
        });
        on(s, "/app/smsUserLoan", (r, u) -> {
            if (!r.param("operatorPhone").matches("1\\d{10}")) {
                return finFail("100201", "请输入正确的手机号");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", str(fin(s), "smsCode"));
            return finOk(o);
        });
        on(s, "/app/scfLoan/save", (r, u) -> {
            if (!"1".equals(r.param("acceptProtocol"))) {
                return finFail("101105", "请阅读并同意借款协议");
            }
            JsonObject c = s.find("finance.pledgeCompanies", "value", r.param("payCompanyId"));
            BigDecimal money = money(r.param("loanMoney"));
            if (c == null || money.signum() <= 0) {
                return finFail("101106", "请选择质押单位并填写申请额度");
            }
            JsonObject l = new JsonObject();
            for (String k : new String[]{"loanerType", "pledgeCompCoreId", "loanMoney", "payCompanyId", "deadLine", "investRate",
                    "loanType", "loanMoneyDes", "operatorName", "operatorPhone", "borrowProduct", "repayDate", "suppCustomerId", "bankNo"}) {
                l.addProperty(k, r.param(k));
            }
            l.addProperty("id", "G" + (9000 + s.list("finance.supplyLoans").size()));
            l.addProperty("userId", str(u, "id"));
            l.addProperty("status", "applying");
            l.addProperty("create_time", now());
            s.list("finance.supplyLoans").add(l);
            return finOk("");
        });
        on(s, "/app/suppcustomer/save", (r, u) -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", r.param("id"));
            c.addProperty("userId", str(u, "id"));
            c.addProperty("name", r.param("name"));
            c.addProperty("id_card", r.param("idCard"));
            s.list("finance.customers").add(c);
            return finOk("");
        });
        on(s, "/app/suppcustomer/queryBankCard", (r, u) -> {
            JsonObject c = own(s, "finance.customers", "id", r.param("customerId"), u);
            return c == null ? finOk(new JsonObject()) : finOk(c);
        });
        on(s, "/app/supp/getUserCreditAll", (r, u) -> {
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO, remain = BigDecimal.ZERO;
            for (JsonElement e : fin(s).getAsJsonArray("pledgeCompanies")) {
                JsonObject c = e.getAsJsonObject();
                BigDecimal used = BigDecimal.ZERO;
                for (JsonElement l : mine(s, "finance.supplyLoans", u)) {
                    if (str(l.getAsJsonObject(), "payCompanyId").equals(str(c, "value"))) {
                        used = used.add(num(l.getAsJsonObject(), "loanMoney"));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("companyName", str(c, "name"));
                o.addProperty("money", str(c, "credit"));
                o.addProperty("freezonMoney", "0");
                o.addProperty("usedMoney", used.toPlainString());
                o.addProperty("remanMoney", num(c, "credit").subtract(used).toPlainString());
                list.add(o);
                total = total.add(num(c, "credit"));
                remain = remain.add(num(c, "credit").subtract(used));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("totalMoney", total.toPlainString());
            o.addProperty("totalRemainMoney", remain.toPlainString());
            return finOk(o);
        });

        on(s, "/app/debt/queryUserLoans", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : mine(s, "finance.loans", u)) {
                if (str(e.getAsJsonObject(), "loan_status_front").equals(r.param("loanStatusFront"))) {
                    all.add(e);
                }
            }
            return finOk(rows(all, r));
        });
        UserHandler loan = (r, u) -> {
            JsonObject l = own(s, "finance.loans", "id", r.param("id"), u);
            if (l == null) {
                return finFail("101104", "贷款不存在");
            }
            JsonObject o = l.deepCopy();
            o.addProperty("loan_status_front_name", status(str(l, "loan_status_front")));
            o.addProperty("loan_status_front", status(str(l, "loan_status_front")));
            LocalDate from = LocalDate.parse(str(l, "create_time").substring(0, 10));
            LocalDate end = from.plusMonths(num(l, "dead_line").longValue());
            o.addProperty("expire_time", end.toString());
            if (r.path.endsWith("loanDetial")) { // the employee loan's detail shows the source's name
                o.addProperty("money_source", str(s.find("finance.loanProducts", "name", str(l, "borrow_product")), "money_source_name"));
            } else { // the loan record's detail: the rate as a fraction, the term in days
                o.addProperty("invest_rate", num(l, "invest_rate").movePointLeft(2).toPlainString());
                o.addProperty("dead_line", ChronoUnit.DAYS.between(from, end));
            }
            return finOk(o);
        };
        on(s, "/app/scfLoan/employ/loanDetial", loan);
        on(s, "/app/debt/queryUserLoanInfo", loan);
        // 还款：还款中、已还清，本期应还(本金+利息-已还)，还款
        on(s, "/app/debt/queryEmpUserLoanRepaying", (r, u) -> finOk(rows(loans(s, u, "repaying"), r)));
        on(s, "/app/debt/queryEmpUserLoanComplete", (r, u) -> finOk(rows(loans(s, u, "repay_complete"), r)));
        on(s, "/app/debt/queryNopayInfos", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("whlx", dueTotal(s, u).toPlainString());
            return finOk(o);
        });
        on(s, "/app/debt/getBjRepayInfo", (r, u) -> {
            JsonObject l = own(s, "finance.loans", "id", r.param("id"), u);
            if (l == null || !"repaying".equals(str(l, "loan_status_front"))) {
                return finFail("101104", "贷款不存在或已还清");
            }
            JsonObject o = new JsonObject();
            o.addProperty("money", due(l).toPlainString());
            o.addProperty("repayDate", str(l, "repay_date"));
            return finOk(o);
        });
        on(s, "/app/debt/saveBjRepay", (r, u) -> {
            JsonObject l = own(s, "finance.loans", "id", r.param("id"), u);
            if (l == null || !"repaying".equals(str(l, "loan_status_front"))) {
                return finFail("101104", "贷款不存在或已还清");
            }
            if (!payPwdOk(u, r.param("payPwd"))) {
                return finFail("100301", "交易密码错误");
            }
            BigDecimal money = due(l);
            JsonObject w = wallet(s, u, "", money);
            if (w == null) {
                return finFail("100602", "余额不足，请充值");
            }
            add(w, "balance", money.negate());
            add(l, "repaid", money);
            l.addProperty("loan_status_front", "repay_complete");
            l.addProperty("completeTime", now());
            bill(s, u, w, "700", "还款" + str(l, "serial_num"), "-", money);
            return finOk("");
        });
        on(s, "/app/account/queryEmpLoanRepayment", (r, u) -> {
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonElement e : mine(s, "finance.bills", u)) {
                if (str(e.getAsJsonObject(), "billType").startsWith("7") && inRange(e.getAsJsonObject(), r, "startDate", "endDate")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("money", str(e.getAsJsonObject(), "money"));
                    row.addProperty("remark", str(e.getAsJsonObject(), "type"));
                    row.addProperty("operateTime", str(e.getAsJsonObject(), "operateTime"));
                    row.addProperty("type", "还款");
                    all.add(row);
                }
            }
            return finOk(rows(all, r));
        });
    }

    // ---- helpers ----

    static final Map<String, String> KINDS = new HashMap<String, String>();

    static {
        KINDS.put("101", "recharge_success");
        KINDS.put("201", "withdraw");
        KINDS.put("203", "live_invest_out_to_account");
        KINDS.put("203转为", "withdraw");
        KINDS.put("203活期", "live_invest_out_to_account");
        KINDS.put("301", "fixed_invest_earnings");
        KINDS.put("401", "fixed_invest_success");
        KINDS.put("402", "live_invest_success");
        KINDS.put("700", "repayment_success");
    }

    static JsonObject fin(StubServer s) {
        return s.object("finance");
    }

    static JsonObject relogin() {
        return finFail("100101", "登录已失效，请重新登录");
    }

    /** Registers a path that needs a logged-in finance user. */
    static void on(StubServer s, String path, UserHandler h) {
        s.on(P + path, r -> {
            JsonObject u = me(s, r);
            return u == null ? relogin() : h.handle(r, u);
        });
    }

    static JsonObject me(StubServer s, StubServer.Req r) {
        String id = SESSIONS.get(r.param("token"));
        return id == null || !s.tokenIssued(r.param("token")) ? null : s.find("finance.users", "id", id);
    }

    static Object login(StubServer s, StubServer.Req r, JsonObject u) throws Exception {
        if (!"0".equals(str(u, "userStatus"))) {
            return finFail("100102", "账户已冻结");
        }
        String token = s.newToken();
        SESSIONS.put(token, str(u, "id"));
        JsonObject o = view(u);
        o.addProperty("token", token);
        o.addProperty("balance", total(s, u, "balance").toPlainString());
        return finOk(o);
    }

    /** The user as the app sees it: no passwords, isPayPwd instead. */
    static JsonObject view(JsonObject u) throws Exception {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("payPwd");
        o.remove("payPwdDigest");
        o.remove("company");
        o.addProperty("isPayPwd", digest(u).isEmpty() ? "0" : "1");
        o.addProperty("username", str(u, "phone"));
        return o;
    }

    static Object account(StubServer s, JsonObject u) throws Exception {
        JsonObject o = view(u);
        BigDecimal fix = BigDecimal.ZERO, live = BigDecimal.ZERO, frozen = BigDecimal.ZERO;
        for (JsonElement e : s.list("finance.invests")) {
            JsonObject i = e.getAsJsonObject();
            if (str(i, "userId").equals(str(u, "id")) && !"complete".equals(str(i, "status"))) {
                if ("0".equals(str(i, "type"))) {
                    fix = fix.add(num(i, "investMoney"));
                    frozen = "raising".equals(str(i, "status")) ? frozen.add(num(i, "investMoney")) : frozen;
                } else {
                    live = live.add(num(i, "investMoney"));
                }
            }
        }
        // recharges and withdrawals from the bills; a withdrawal arrives T+1, so today's are still in progress
        BigDecimal recharged = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO, withdrawing = BigDecimal.ZERO;
        for (JsonElement e : mine(s, "finance.bills", u)) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "billType").startsWith("1")) {
                recharged = recharged.add(num(b, "money"));
            } else if ("201".equals(str(b, "billType")) && str(b, "operateTime").startsWith(now().substring(0, 10))) {
                withdrawing = withdrawing.add(num(b, "money"));
            } else if ("201".equals(str(b, "billType"))) {
                withdrawn = withdrawn.add(num(b, "money"));
            }
        }
        BigDecimal balance = total(s, u, "balance");
        o.addProperty("balance", balance.toPlainString());
        o.addProperty("rechargeTotal", recharged.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.addProperty("withdrawSuccess", withdrawn.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.addProperty("withdrawIng", withdrawing.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.addProperty("frozenMoney", frozen.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // the app shows allAccount + walletFinanceMoney (the current money) as the total
        o.addProperty("walletFinanceMoney", live.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.addProperty("totalFixMoney", fix.toPlainString());
        o.addProperty("totalLiveMoney", live.toPlainString());
        o.addProperty("financeMoney", fix.add(live).toPlainString());
        o.addProperty("totalFinanceMoney", fix.add(live).toPlainString());
        o.addProperty("allAccount", balance.add(fix).toPlainString());
        o.addProperty("totalIncome", total(s, u, "profit").toPlainString());
        o.addProperty("restLoanMoney", dueTotal(s, u).toPlainString());
        return finOk(o);
    }

    static boolean codeOk(StubServer s, String phone, String code) {
        return phone.equals(str(fin(s), "sentTo")) && code.equals(str(fin(s), "smsCode"));
    }

    /** MD5(payPwd + loginName) as the app sends it: from the seed's clear payPwd, or as set through the app. */
    static String digest(JsonObject u) throws Exception {
        if (u.has("payPwdDigest")) {
            return str(u, "payPwdDigest");
        }
        return str(u, "payPwd").isEmpty() ? "" : StubServer.md5(str(u, "payPwd") + str(u, "loginName"));
    }

    static boolean payPwdOk(JsonObject u, String sent) throws Exception {
        return !digest(u).isEmpty() && digest(u).equalsIgnoreCase(sent);
    }

    static Object setPayPwd(JsonObject u, String digest) {
        if (digest.isEmpty()) {
            return finFail("100302", "请输入交易密码");
        }
        u.addProperty("payPwdDigest", digest);
        return finOk("");
    }

    /** Rows begin..begin+rows of the list as {rows, total}. */
    static JsonObject rows(List<JsonElement> all, StubServer.Req r) {
        int begin = Math.max(0, r.intParam("begin", 0));
        int n = r.intParam("rows", 10);
        JsonArray a = new JsonArray();
        for (int i = begin; i < all.size() && a.size() < n; i++) {
            a.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("rows", a);
        o.addProperty("total", all.size());
        return o;
    }

    static List<JsonElement> mine(StubServer s, String list, JsonObject u) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : s.list(list)) {
            if (str(e.getAsJsonObject(), "userId").equals(str(u, "id"))) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject own(StubServer s, String list, String field, String value, JsonObject u) {
        for (JsonElement e : mine(s, list, u)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonElement> invests(StubServer s, JsonObject u, String companyId) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : mine(s, "finance.invests", u)) {
            if (companyId.isEmpty() || str(e.getAsJsonObject(), "companyId").equals(companyId)) {
                out.add(e);
            }
        }
        return out;
    }

    static List<JsonElement> loans(StubServer s, JsonObject u, String status) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : mine(s, "finance.loans", u)) {
            JsonObject l = e.getAsJsonObject();
            if (status.equals(str(l, "loan_status_front"))) {
                JsonObject row = l.deepCopy();
                row.addProperty("yh", str(l, "repaid"));
                row.addProperty("loanMoney", str(l, "loan_money"));
                row.addProperty("loanType", str(l, "loan_type_name"));
                row.addProperty("createTime", str(l, "create_time"));
                row.addProperty("borrow_product_name", "员工借款");
                row.addProperty("day", str(l, "days_to_repay").isEmpty() ? "-" : str(l, "days_to_repay"));
                row.addProperty("repayInterest", ("repay_complete".equals(status) ? num(l, "repaid") : due(l)).subtract(num(l, "loan_money")).max(BigDecimal.ZERO).toPlainString());
                out.add(row);
            }
        }
        return out;
    }

    /** What is still owed on a repaying loan: principal plus interest for its term, less what was repaid. */
    static BigDecimal due(JsonObject l) {
        BigDecimal interest = num(l, "loan_money").multiply(num(l, "invest_rate")).multiply(num(l, "dead_line"))
                .multiply(new BigDecimal(30)).divide(new BigDecimal(36000), 2, BigDecimal.ROUND_HALF_UP);
        return num(l, "loan_money").add(interest).subtract(num(l, "repaid")).max(BigDecimal.ZERO);
    }

    /** Credit limit less the loans not yet repaid or refused. */
    static BigDecimal creditLeft(StubServer s, JsonObject u) {
        BigDecimal used = BigDecimal.ZERO;
        for (JsonElement e : mine(s, "finance.loans", u)) {
            String st = str(e.getAsJsonObject(), "loan_status_front");
            if (!"repay_complete".equals(st) && !"apply_failure".equals(st)) {
                used = used.add(num(e.getAsJsonObject(), "loan_money"));
            }
        }
        return num(u, "creditMoney").subtract(used);
    }

    static BigDecimal dueTotal(StubServer s, JsonObject u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : mine(s, "finance.loans", u)) {
            if ("repaying".equals(str(e.getAsJsonObject(), "loan_status_front"))) {
                sum = sum.add(due(e.getAsJsonObject()));
            }
        }
        return sum;
    }

    static String status(String front) {
        switch (front) {
            case "applying":
                return "申请中";
            case "waiting_give_money":
                return "放款中";
            case "repaying":
                return "还款中";
            case "repay_complete":
                return "已还清";
            default:
                return "申请失败";
        }
    }

    /** The company wallet to pay from: the one asked for, else the first holding at least need. */
    static JsonObject wallet(StubServer s, JsonObject u, String companyId, BigDecimal need) {
        for (JsonElement e : mine(s, "finance.wallets", u)) {
            JsonObject w = e.getAsJsonObject();
            if ((companyId.isEmpty() || str(w, "companyId").equals(companyId)) && num(w, "balance").compareTo(need) >= 0) {
                return w;
            }
        }
        return null;
    }

    static BigDecimal total(StubServer s, JsonObject u, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : mine(s, "finance.wallets", u)) {
            sum = sum.add(num(e.getAsJsonObject(), field));
        }
        return sum;
    }

    /** A wallet bill: billType groups it (1xx recharge, 2xx withdraw/transfer out, 3xx income, 4xx invest, 7xx repay), typeInfo is its kind code. */
    static void bill(StubServer s, JsonObject u, JsonObject w, String type, String info, String sign, BigDecimal money) {
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(7001 + s.list("finance.bills").size()));
        b.addProperty("userId", str(u, "id"));
        b.addProperty("companyId", str(w, "companyId"));
        b.addProperty("companyName", str(w, "companyName"));
        b.addProperty("billType", type);
        b.addProperty("type", info);
        b.addProperty("typeInfo", KINDS.containsKey(type + info.substring(0, 2)) ? KINDS.get(type + info.substring(0, 2)) : KINDS.get(type));
        b.addProperty("sign", sign);
        b.addProperty("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        b.addProperty("operateTime", now());
        JsonArray bills = new JsonArray();
        bills.add(b);
        bills.addAll(s.list("finance.bills"));
        fin(s).add("bills", bills);
    }

    /** Bills of one category (first digit of billType) under the field names a bill screen reads. */
    static Object typed(StubServer s, StubServer.Req r, JsonObject u, String category, String moneyKey, String timeKey, String totalKey) {
        List<JsonElement> all = new ArrayList<JsonElement>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : mine(s, "finance.bills", u)) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "billType").startsWith(category) && inRange(b, r, "startDate", "endDate")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(b, "id"));
                row.addProperty("sign", str(b, "sign"));
                row.addProperty(moneyKey, str(b, "money"));
                row.addProperty(timeKey, str(b, "operateTime"));
                row.addProperty("remark", str(b, "type"));
                row.addProperty("serialNum", "D" + str(b, "id"));
                row.addProperty("orderNum", "D" + str(b, "id"));
                row.addProperty("payWay", str(b, "type"));
                row.addProperty("accountName", str(b, "type"));
                row.addProperty("status", "成功");
                all.add(row);
                sum = sum.add(num(b, "money"));
            }
        }
        JsonObject o = rows(all, r);
        JsonObject inc = new JsonObject();
        inc.addProperty(totalKey, sum.toPlainString());
        o.add("incidental", inc);
        if ("recharge".equals(totalKey)) {
            o.addProperty("incidental", sum.toPlainString());
        }
        return finOk(o);
    }

    static Object product(StubServer s, String loanId) {
        JsonObject p = s.find("finance.products", "loanId", loanId);
        return p == null ? finFail("100501", "产品不存在") : finOk(p.deepCopy());
    }

    static JsonArray likes(JsonObject a) {
        if (!a.has("likedBy")) {
            a.add("likedBy", new JsonArray());
        }
        return a.getAsJsonArray("likedBy");
    }

    static JsonArray limits(JsonObject bank) {
        JsonArray a = new JsonArray();
        if (bank != null) {
            JsonObject l = new JsonObject();
            l.addProperty("penLimit", str(bank, "penLimit"));
            l.addProperty("dayLimit", str(bank, "dayLimit"));
            a.add(l);
        }
        return a;
    }

    /** Dates compare as text (yyyy-MM or yyyy-MM-dd prefixes of the item's time). */
    static boolean inRange(JsonObject o, StubServer.Req r, String from, String to) {
        String t = str(o, "operateTime").isEmpty() ? str(o, "month") : str(o, "operateTime");
        String a = r.param(from), b = r.param(to);
        return (a.isEmpty() || t.compareTo(a) >= 0) && (b.isEmpty() || t.substring(0, Math.min(t.length(), b.length())).compareTo(b) <= 0);
    }

    static String mask(String name) {
        return name.isEmpty() ? "" : name.charAt(0) + "**";
    }

    static BigDecimal num(JsonObject o, String field) {
        return money(str(o, field));
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static void add(JsonObject o, String field, BigDecimal d) {
        o.addProperty(field, num(o, field).add(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
