package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.str;

/**
 * The loan library's server (/api/...): its user, loan products and terms, applications with an SMS
 * code and the trade password, loan records, repayments (principal, interest, overdue fee) from the
 * wallet, by ABC (SMS code) or CCB (its page), bank cards, operators and agreements. Answers the
 * envelope {success, description, data}. The library sends no token: the user is the one FLMainActivity
 * fetched (getUserInfo). State is the seed's "loan" object.
 */
final class LoanHandlers {

    private static final String[] REPAY_TYPES = {"到期还本付息", "等额本息", "先息后本"};
    private final StubServer s;
    private final Random random = new Random();

    private LoanHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        final LoanHandlers h = new LoanHandlers(s);

        s.on("/api/user/mobile/user/getUserInfo/*", r -> {
            JsonObject u = h.find("users", "userName", h.arg(r, 0));
            if (u == null) {
                return fail("用户不存在");
            }
            s.object("loan").addProperty("currentUser", str(u, "userName"));
            JsonObject x = new JsonObject();
            for (String f : new String[] {"userName", "name", "phone"}) {
                x.addProperty(f, str(u, f));
            }
            return ok(x);
        });

        // ---- products ----

        s.on("/api/loan/mobile/loanProduct/listProductCreditVo", r -> {
            if (h.user() == null) {
                return notLoggedIn();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : h.list("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                for (String f : new String[] {"loanProductId", "creditId", "productName", "relatedCompanyName", "creditTotal",
                        "creditResidue", "dayRate"}) {
                    x.addProperty(f, str(p, f));
                }
                out.add(x);
            }
            return ok(out);
        });

        s.on("/api/loan/mobile/loanProduct/findLoanProductById/*", r -> {
            JsonObject p = h.find("products", "loanProductId", h.arg(r, 0));
            if (p == null) {
                return fail("借款产品不存在");
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", str(p, "loanProductId"));
            x.add("minLoanMoney", p.get("minLoanMoney"));
            x.add("incrementMoney", p.get("incrementMoney"));
            x.addProperty("perMonthRepaymentDay", str(p, "perMonthRepaymentDay"));
            JsonObject source = new JsonObject();
            source.addProperty("name", str(p, "moneySource"));
            x.add("moneySource", source);
            JsonArray protocols = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("protocols")) {
                JsonObject a = h.find("protocols", "id", id.getAsString());
                JsonObject v = new JsonObject();
                v.addProperty("id", str(a, "id"));
                v.addProperty("name", str(a, "name"));
                protocols.add(v);
            }
            x.add("loanProtocolVos", protocols);
            x.add("loanTimetypeVoList", p.get("terms"));
            return ok(x);
        });

        // the terms of that length (every way of repaying), or of that way of repaying (every length)
        s.on("/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime/*", r -> h.terms(r, "loanLengthRecord"));
        s.on("/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType/*", r -> h.terms(r, "repayType"));

        // false while an application for the product is still being examined or lent
        s.on("/api/loan/mobile/loanRecord/verifyApplayLoan/*", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            for (JsonObject l : h.loansOf(u)) {
                if (str(l, "loanProductId").equals(h.arg(r, 0)) && str(l, "loanStatus").matches("approval|wait_giving_money")) {
                    return ok(false);
                }
            }
            return ok(true);
        });

        s.on("/api/basics/mobile/dictMap/selectByType/*", r -> ok(h.list("explains")));

        s.on("/api/loan/mobile/loanRecord/expectRepayPlan", r -> {
            JsonObject p = h.find("products", "loanProductId", r.param("loanProductId"));
            JsonObject t = p == null ? null : h.term(p, r.param("loanPeriodId"));
            BigDecimal money = h.money(r.param("applyMoney"));
            if (t == null || money.signum() <= 0) {
                return fail("请选择借款期限并输入借款金额");
            }
            return ok(h.plan(money, t, str(p, "perMonthRepaymentDay"), new Date()));
        });

        // ---- applying ----

        s.on("/api/loan/mobile/loanRecord/addLoanRecordMessage/*", r -> ok(h.sendCode(h.arg(r, 0))));
        s.on("/api/content/mobile/messageSend/sendCode/*", r -> ok(h.sendCode(h.arg(r, 0))));
        s.on("/api/content/mobile/messageSend/confirmCode/*", r -> {
            String issued = str(s.object("loan").getAsJsonObject("smsCodes"), h.arg(r, 0));
            return ok(!issued.isEmpty() && issued.equals(h.arg(r, 1)));
        });

        s.on("/api/loan/mobile/loanRecord/addLoanRecord", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            JsonObject p = h.find("products", "creditId", r.param("creditId"));
            if (p == null || !str(p, "loanProductId").equals(r.param("loanProductId"))) {
                return fail("借款产品不存在");
            }
            BigDecimal money = h.money(r.param("applyMoney"));
            JsonObject t = h.term(p, r.param("loanPeriodId"));
            BigDecimal min = p.get("minLoanMoney").getAsBigDecimal();
            String residue = str(p, "creditResidue");
            String error = null;
            if (!str(u, "payPwd").equals(r.param("paypwd"))) {
                error = "交易密码错误";
            } else if (money.compareTo(min) < 0) {
                error = "最小借款金额为" + min + "元";
            } else if (!residue.equals("-1") && money.compareTo(new BigDecimal(residue)) > 0) {
                error = "当前最多可借" + residue + "元";
            } else if (money.subtract(min).remainder(p.get("incrementMoney").getAsBigDecimal()).signum() != 0) {
                error = "借款金额应为" + p.get("incrementMoney").getAsString() + "元的整数倍";
            } else if (t == null || money.compareTo(new BigDecimal(str(t, "minApplyMoney"))) < 0
                    || money.compareTo(new BigDecimal(str(t, "maxApplyMoney"))) > 0) {
                error = "借款金额不在该期限的借款范围内";
            } else if (h.card(u, r.param("bankCardId")) == null) {
                error = "请添加银行卡信息";
            }
            if (error != null) {
                return fail(error);
            }
            if (!residue.equals("-1")) {
                p.addProperty("creditResidue", new BigDecimal(residue).subtract(money).toPlainString());
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", "LR" + System.nanoTime());
            l.addProperty("owner", str(u, "userName"));
            l.addProperty("loanProductId", str(p, "loanProductId"));
            l.addProperty("termId", str(t, "id"));
            l.addProperty("applyMoney", h.fmt(money));
            l.addProperty("gmtCreate", now());
            l.addProperty("loanStatus", "approval");
            l.addProperty("bankCardId", r.param("bankCardId"));
            l.addProperty("residueCapital", h.fmt(money));
            l.addProperty("residueInterest", "0.00");
            l.addProperty("overdueFee", "0.00");
            l.addProperty("agentName", r.param("agentName"));
            l.addProperty("loanExplain", r.param("loanExplain"));
            l.addProperty("applyLocation", r.param("applyLocation"));
            h.list("loans").add(l);
            return ok(str(l, "id"));
        });

        // ---- loan records ----

        s.on("/api/loan/mobile/loanRecord/listLoanRecord", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            List<JsonElement> mine = new ArrayList<JsonElement>();
            for (JsonObject l : h.loansOf(u)) {
                JsonObject x = new JsonObject();
                for (String f : new String[] {"id", "applyMoney", "gmtCreate", "loanStatus"}) {
                    x.addProperty(f, str(l, f));
                }
                mine.add(x);
            }
            mine.sort((a, b) -> str(b.getAsJsonObject(), "gmtCreate").compareTo(str(a.getAsJsonObject(), "gmtCreate")));
            JsonObject o = new JsonObject();
            o.addProperty("total", mine.size());
            o.add("result", StubServer.page(mine, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
            return ok(o);
        });

        s.on("/api/loan/mobile/loanRecord/getLoanRecordById/*", r -> {
            JsonObject l = h.loan(h.arg(r, 0));
            if (l == null) {
                return fail("借款记录不存在");
            }
            JsonObject p = h.find("products", "loanProductId", str(l, "loanProductId"));
            JsonObject t = h.term(p, str(l, "termId"));
            JsonObject card = h.find("cards", "id", str(l, "bankCardId"));
            JsonObject x = new JsonObject();
            x.addProperty("id", str(l, "id"));
            x.addProperty("productName", str(p, "productName"));
            x.addProperty("applyMoney", str(l, "applyMoney"));
            x.addProperty("loanTerm", str(t, "loanLengthRecord") + ("0".equals(str(t, "loanLengthType")) ? "个月" : "天"));
            x.addProperty("repayTypeName", REPAY_TYPES[t.get("repayType").getAsInt()]);
            x.addProperty("annualRate", str(t, "annualRate"));
            String number = str(card, "cardNumber");
            x.addProperty("bankName", str(card, "issueBankName") + "(尾号" + number.substring(Math.max(0, number.length() - 4)) + ")");
            x.addProperty("residueCapital", str(l, "residueCapital"));
            x.addProperty("residueInterest", str(l, "residueInterest"));
            JsonArray steps = new JsonArray();
            h.step(steps, str(l, "gmtCreate"), "申请借款", "借款" + str(l, "applyMoney") + "元");
            if (!str(l, "loanStatus").matches("approval|approval_fail")) {
                h.step(steps, str(l, "gmtCreate"), "审核通过", "已放款至" + x.get("bankName").getAsString());
            }
            if (l.has("repays")) {
                for (JsonElement e : l.getAsJsonArray("repays")) {
                    steps.add(e);
                }
            }
            x.add("stepList", steps);
            return ok(x);
        });

        s.on("/api/loan/mobile/loanRecord/repayPlan/*", r -> {
            JsonObject l = h.loan(h.arg(r, 0));
            if (l == null) {
                return fail("借款记录不存在");
            }
            JsonObject p = h.find("products", "loanProductId", str(l, "loanProductId"));
            Date from;
            try {
                from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(l, "gmtCreate"));
            } catch (java.text.ParseException e) {
                from = new Date();
            }
            return ok(h.plan(h.money(str(l, "applyMoney")), h.term(p, str(l, "termId")), str(p, "perMonthRepaymentDay"), from));
        });

        // ---- repaying ----

        s.on("/api/loan/mobile/loanRecord/listRepayingLoan", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            JsonArray out = new JsonArray();
            for (JsonObject l : h.loansOf(u)) {
                if (str(l, "loanStatus").matches("using|overdue")) {
                    JsonObject x = new JsonObject();
                    for (String f : new String[] {"id", "applyMoney", "gmtCreate", "residueCapital", "residueInterest"}) {
                        x.addProperty(f, str(l, f));
                    }
                    x.addProperty("productName", str(h.find("products", "loanProductId", str(l, "loanProductId")), "productName"));
                    out.add(x);
                }
            }
            return ok(out);
        });

        s.on("/api/loan/mobile/repayDetail/repayOverdueFeePage", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonObject l : h.loansOf(u)) {
                if (h.money(str(l, "overdueFee")).signum() > 0) {
                    JsonObject x = new JsonObject();
                    x.addProperty("loanRecordId", str(l, "id"));
                    for (String f : new String[] {"applyMoney", "overdueFee", "repayDate"}) {
                        x.addProperty(f, str(l, f));
                    }
                    list.add(x);
                }
            }
            JsonObject o = new JsonObject();
            o.add("detailVoList", list);
            return ok(o);
        });

        // what repaying this much principal costs: its share of the interest, the overdue fee, 1% for repaying early
        s.on("/api/loan/mobile/repayDetail/advanceRepayCapital", r -> {
            List<JsonObject> loans = h.loans(r.param("loanRecordIdList"));
            BigDecimal capital = h.money(r.param("repayCapital"));
            BigDecimal owed = BigDecimal.ZERO;
            BigDecimal interest = BigDecimal.ZERO;
            BigDecimal overdue = BigDecimal.ZERO;
            for (JsonObject l : loans) {
                owed = owed.add(h.money(str(l, "residueCapital")));
                interest = interest.add(h.money(str(l, "residueInterest")));
                overdue = overdue.add(h.money(str(l, "overdueFee")));
            }
            if (loans.isEmpty() || capital.signum() <= 0 || capital.compareTo(owed) > 0) {
                return fail(loans.isEmpty() ? "借款记录不存在" : "还款本金应在0至" + h.fmt(owed) + "元之间");
            }
            BigDecimal share = interest.multiply(capital).divide(owed, 2, RoundingMode.HALF_UP);
            BigDecimal fee = capital.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
            JsonObject x = new JsonObject();
            x.addProperty("capital", h.fmt(capital));
            x.addProperty("needRepayInterest", h.fmt(share));
            x.addProperty("overdueFee", h.fmt(overdue));
            x.addProperty("preRepayFee", h.fmt(fee));
            x.addProperty("overMoney", "0.00");
            x.addProperty("repayTotal", h.fmt(capital.add(share).add(overdue).add(fee)));
            x.addProperty("minLoaningMoney", 1000);
            return ok(x);
        });

        s.on("/api/loan/mobile/repayDetail/advanceRepayInterestDetail", r -> h.interest(r, false));
        s.on("/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod", r -> h.interest(r, true));

        s.on("/api/finance/mobile/account/getBalance", r -> {
            JsonObject u = h.user();
            return u == null ? notLoggedIn() : ok(new JsonPrimitive(new BigDecimal(str(u, "walletBalance"))));
        });

        s.on("/api/finance/mobile/account/walletPay", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            String error = h.checkPayment(u, r);
            BigDecimal total = h.money(str(r.json, "rechargeMoney"));
            if (error == null && total.compareTo(h.money(str(u, "walletBalance"))) > 0) {
                error = "钱包余额不足";
            }
            if (error != null) {
                return fail(error);
            }
            u.addProperty("walletBalance", h.fmt(h.money(str(u, "walletBalance")).subtract(total)));
            JsonObject order = h.order(r, "钱包余额");
            h.pay(order);
            return ok(str(order, "orderId"));
        });

        // ABC: the SMS code goes to the card's phone; the payment waits for it
        s.on("/api/finance/mobile/abcPay/sendCode", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            String error = h.checkPayment(u, r);
            JsonObject card = h.find("cards", "cardNumber", str(r.json, "bankCardNumber"));
            if (error == null && (card == null || !str(card, "issueBankName").equals("农业银行"))) {
                error = "请选择农业银行卡";
            }
            if (error != null) {
                return fail(error);
            }
            JsonObject order = h.order(r, "农业银行");
            h.sendCode(str(card, "phoneNum"));
            order.addProperty("code", str(s.object("loan").getAsJsonObject("smsCodes"), str(card, "phoneNum")));
            return ok(str(order, "orderId"));
        });

        s.on("/api/finance/mobile/abcPay/pay", r -> {
            JsonObject order = h.find("orders", "orderId", str(r.json, "orderId"));
            if (order == null || !"0".equals(str(order, "status"))) {
                return fail("支付订单不存在");
            }
            if (!str(order, "code").equals(str(r.json, "certCode"))) {
                return fail("短信验证码错误");
            }
            h.pay(order);
            return ok(str(order, "orderId"));
        });

        // CCB: the bank's own page takes the payment; until it reports, the order is being paid
        s.on("/api/finance/mobile/ccbPay/pay", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            String error = h.checkPayment(u, r);
            if (error != null) {
                return fail(error);
            }
            JsonObject order = h.order(r, "建设银行");
            JsonObject x = new JsonObject();
            x.addProperty("url", s.baseUrl() + "/api/finance/mobile/ccbPay/page");
            x.addProperty("postParams", "orderId=" + str(order, "orderId") + "&money=" + str(order, "money"));
            return ok(x);
        });

        s.on("/api/finance/mobile/abcPay/queryResult", r -> {
            JsonObject order = h.find("orders", "orderId", r.param("orderId"));
            if (order == null) {
                return fail("支付订单不存在");
            }
            JsonObject x = new JsonObject();
            x.addProperty("money", str(order, "money"));
            x.add("status", order.get("status"));
            x.addProperty("message", "1".equals(str(order, "status")) ? "" : "银行处理中，请稍后查看");
            return ok(x);
        });

        // ---- trade password ----

        s.on("/api/user/mobile/user/hasPayPwd", r -> {
            JsonObject u = h.user();
            return u == null ? notLoggedIn() : ok(!str(u, "payPwd").isEmpty());
        });

        s.on("/api/user/mobile/user/setPayPwd", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            if (!r.param("payPwd").matches("\\d{6}")) {
                return fail("请输入6位数字交易密码");
            }
            u.addProperty("payPwd", r.param("payPwd"));
            return ok(true);
        });

        s.on("/api/user/mobile/user/checkPayPwd", r -> {
            JsonObject u = h.user();
            return u == null ? notLoggedIn() : ok(str(u, "payPwd").equals(r.param("payPwd")));
        });

        s.on("/api/user/mobile/user/resetPayPwd", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            String issued = str(s.object("loan").getAsJsonObject("smsCodes"), str(u, "phone"));
            if (issued.isEmpty() || !issued.equals(r.param("code"))) {
                return fail("短信验证码错误");
            }
            if (!r.param("payPwd").matches("\\d{6}")) {
                return fail("请输入6位数字交易密码");
            }
            u.addProperty("payPwd", r.param("payPwd"));
            return ok(true);
        });

        // ---- bank cards ----

        s.on("/api/finance/mobile/bankCard/listBankCard", r -> h.cards(r, null, false));
        s.on("/api/finance/mobile/bankCard/listByIdCardNumber", r -> h.cards(r, r.param("idCardNumber"), false));
        s.on("/api/finance/mobile/bankCard/listRepayBankCard", r -> h.cards(r, null, true));

        s.on("/api/finance/mobile/bankCard/getBankCardById/*", r -> {
            JsonObject u = h.user();
            JsonObject card = u == null ? null : h.card(u, h.arg(r, 0));
            return card == null ? fail("银行卡不存在") : ok(card);
        });

        s.on("/api/finance/mobile/bankCard/unbindBankCard/*", r -> {
            JsonObject u = h.user();
            JsonObject card = u == null ? null : h.card(u, h.arg(r, 0));
            if (card == null) {
                return fail("银行卡不存在");
            }
            for (JsonObject l : h.loansOf(u)) {
                if (str(l, "bankCardId").equals(str(card, "id")) && !str(l, "loanStatus").matches("complete|approval_fail")) {
                    return fail("该银行卡有未结清的借款，不能解绑");
                }
            }
            h.list("cards").remove(card);
            return ok(true);
        });

        s.on("/api/finance/mobile/bankCard/addBankCard", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            String number = r.param("cardNumber");
            if (r.param("cardholder").isEmpty() || !number.matches("\\d{12,19}") || !r.param("phoneNum").matches("1\\d{10}")) {
                return fail("请填写完整的银行卡信息");
            }
            if (h.find("cards", "cardNumber", number) != null) {
                return fail("该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", "BC" + System.nanoTime());
            card.addProperty("owner", str(u, "userName"));
            card.addProperty("holderIdcard", r.param("idCardNumber"));
            card.addProperty("cardNumber", number);
            card.addProperty("issueBankName", number.startsWith("622848") ? "农业银行" : number.startsWith("6217") || number.startsWith("6227")
                    ? "建设银行" : number.startsWith("6222") ? "工商银行" : "其他银行");
            card.addProperty("imgUrl", "");
            card.addProperty("phoneNum", r.param("phoneNum"));
            card.addProperty("timeMessage", "实时到账");
            h.list("cards").add(card);
            return ok(str(card, "id"));
        });

        // ---- operators (经办人) ----

        s.on("/api/user/mobile/companyContract/listCompanyContract", r -> {
            JsonObject u = h.user();
            if (u == null) {
                return notLoggedIn();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : h.list("operators")) {
                if (str(e.getAsJsonObject(), "owner").equals(str(u, "userName"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });

        s.on("/api/user/mobile/companyContract/addCompanyContract", r -> h.saveOperator(r, null));
        s.on("/api/user/mobile/companyContract/updateCompanyContract", r -> {
            JsonObject op = h.find("operators", "id", r.param("id"));
            return op == null ? fail("经办人不存在") : h.saveOperator(r, op);
        });
        s.on("/api/user/mobile/companyContract/deleteCompanyContract/*", r -> {
            JsonObject op = h.find("operators", "id", h.arg(r, 0));
            if (op == null) {
                return fail("经办人不存在");
            }
            h.list("operators").remove(op);
            return ok(true);
        });

        // ---- agreements, pictures ----

        s.on("/api/content/mobile/protocol/getLoanProtocol/*", r -> {
            JsonObject a = h.find("protocols", "id", h.arg(r, 0));
            return a == null ? fail("协议不存在") : ok(a);
        });

        // the agreement as signed for a loan: its text with the loan's amount and date
        s.on("/api/content/mobile/protocol/getProtocol/*", r -> {
            JsonObject a = h.find("protocols", "id", h.arg(r, 0));
            JsonObject l = h.loan(h.arg(r, 1));
            if (a == null || l == null) {
                return fail("协议不存在");
            }
            JsonObject x = a.deepCopy();
            x.addProperty("content", str(a, "content") + "<p>借款金额：" + str(l, "applyMoney") + "元，签署日期：" + str(l, "gmtCreate") + "</p>");
            return ok(x);
        });

        s.on("/api/content/mobile/picture/listByType/*", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : h.list("pictures")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "type").equals(h.arg(r, 0))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("name", str(p, "name"));
                    x.addProperty("address", s.baseUrl() + str(p, "address"));
                    x.addProperty("toAddress", s.baseUrl() + str(p, "toAddress"));
                    out.add(x);
                }
            }
            return ok(out);
        });
    }

    // ---- envelope ----

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("description", "");
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("description", description);
        return o;
    }

    private static JsonObject notLoggedIn() {
        return fail("请先登录");
    }

    // ---- state ----

    private JsonArray list(String name) {
        return s.list("loan." + name);
    }

    private JsonObject find(String list, String field, String value) {
        return s.find("loan." + list, field, value);
    }

    private JsonObject user() {
        return find("users", "userName", str(s.object("loan"), "currentUser"));
    }

    /** the i-th path parameter (after the registered "path/*") */
    private String arg(StubServer.Req r, int i) throws Exception {
        String[] parts = r.param("*").split("/");
        return i < parts.length ? java.net.URLDecoder.decode(parts[i], "UTF-8") : "";
    }

    private List<JsonObject> loansOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list("loans")) {
            if (str(e.getAsJsonObject(), "owner").equals(str(u, "userName"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject loan(String id) {
        JsonObject u = user();
        JsonObject l = find("loans", "id", id);
        return u != null && l != null && str(l, "owner").equals(str(u, "userName")) ? l : null;
    }

    /** the user's loans of a list of ids "a,b" */
    private List<JsonObject> loans(String ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids.split(",")) {
            JsonObject l = loan(id.trim());
            if (l != null) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonObject card(JsonObject u, String id) {
        JsonObject c = find("cards", "id", id);
        return c != null && str(c, "owner").equals(str(u, "userName")) ? c : null;
    }

    private JsonObject term(JsonObject product, String id) {
        if (product != null) {
            for (JsonElement e : product.getAsJsonArray("terms")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Object terms(StubServer.Req r, String field) throws Exception {
        JsonObject p = find("products", "loanProductId", arg(r, 0));
        if (p == null) {
            return fail("借款产品不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("terms")) {
            if (str(e.getAsJsonObject(), field).equals(arg(r, 1))) {
                out.add(e);
            }
        }
        return ok(out);
    }

    /** a new SMS code for the phone (the stand-in's "SMS" is its state: smsCodes) */
    private JsonPrimitive sendCode(String phone) {
        JsonObject loan = s.object("loan");
        if (!loan.has("smsCodes")) {
            loan.add("smsCodes", new JsonObject());
        }
        loan.getAsJsonObject("smsCodes").addProperty(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonPrimitive(true);
    }

    private Object cards(StubServer.Req r, String holderIdcard, boolean forRepaying) {
        JsonObject u = user();
        if (u == null) {
            return notLoggedIn();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "owner").equals(str(u, "userName")) || (holderIdcard != null && !holderIdcard.isEmpty()
                    && !str(c, "holderIdcard").equals(holderIdcard))) {
                continue;
            }
            JsonObject x = c.deepCopy();
            boolean usable = !forRepaying || str(c, "issueBankName").matches("农业银行|建设银行");
            x.addProperty("canUse", usable ? 1 : 0);
            x.addProperty("reason", usable ? "" : "该银行暂不支持还款");
            out.add(x);
        }
        return ok(out);
    }

    private Object saveOperator(StubServer.Req r, JsonObject op) {
        JsonObject u = user();
        if (u == null) {
            return notLoggedIn();
        }
        if (r.param("name").isEmpty() || !r.param("phone").matches("1\\d{10}") || !r.param("idcard").matches("\\d{17}[\\dXx]")) {
            return fail("请填写完整的经办人信息");
        }
        if (op == null) {
            op = new JsonObject();
            op.addProperty("id", "OP" + System.nanoTime());
            op.addProperty("owner", str(u, "userName"));
            list("operators").add(op);
        }
        for (String f : new String[] {"name", "phone", "idcard"}) {
            op.addProperty(f, r.param(f));
        }
        return ok(str(op, "id"));
    }

    // ---- money ----

    private BigDecimal money(String v) {
        try {
            return new BigDecimal(v.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** the plan of an amount over a term: 0 all at the end, 1 equal instalments, 2 interest monthly and principal at the end */
    private JsonObject plan(BigDecimal money, JsonObject term, String day, Date from) {
        int type = term.get("repayType").getAsInt();
        boolean months = "0".equals(str(term, "loanLengthType"));
        int length = term.get("loanLengthRecord").getAsInt();
        BigDecimal rate = new BigDecimal(str(term, "annualRate")).divide(new BigDecimal("1200"), 10, RoundingMode.HALF_UP);
        int periods = months && type != 0 ? length : 1;
        Calendar due = Calendar.getInstance();
        due.setTime(from);
        due.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(day.isEmpty() ? "20" : day), 28));
        JsonArray list = new JsonArray();
        BigDecimal left = money;
        BigDecimal interestSum = BigDecimal.ZERO;
        BigDecimal instalment = BigDecimal.ZERO;
        if (type == 1) {
            BigDecimal grow = rate.add(BigDecimal.ONE).pow(periods);
            instalment = money.multiply(rate).multiply(grow).divide(grow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        }
        for (int i = 1; i <= periods; i++) {
            due.add(Calendar.MONTH, type == 0 && months ? length : 1);
            BigDecimal interest = type == 0
                    ? money.multiply(rate).multiply(new BigDecimal(months ? length : 1)).setScale(2, RoundingMode.HALF_UP)
                    : left.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal capital = type == 1 ? (i == periods ? left : instalment.subtract(interest)) : i == periods ? left : BigDecimal.ZERO;
            left = left.subtract(capital);
            interestSum = interestSum.add(interest);
            JsonObject p = new JsonObject();
            p.addProperty("period", i);
            p.addProperty("repayDate", new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
            p.addProperty("capital", fmt(capital));
            p.addProperty("interest", fmt(interest));
            p.addProperty("total", fmt(capital.add(interest)));
            list.add(p);
        }
        JsonObject x = new JsonObject();
        x.addProperty("repayInterest", fmt(interestSum));
        x.addProperty("firstPeriodRepayDate", str(list.get(0).getAsJsonObject(), "repayDate"));
        x.addProperty("firstPeriodRepayTotal", str(list.get(0).getAsJsonObject(), "total"));
        x.add("periodList", list);
        return x;
    }

    /** the interest owed (all of it, or this period's: a month of it) and the overdue fee */
    private Object interest(StubServer.Req r, boolean currentPeriod) {
        List<JsonObject> loans = loans(r.param("loanRecordIdList"));
        if (loans.isEmpty()) {
            return fail("借款记录不存在");
        }
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal current = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        for (JsonObject l : loans) {
            JsonObject t = term(find("products", "loanProductId", str(l, "loanProductId")), str(l, "termId"));
            interest = interest.add(money(str(l, "residueInterest")));
            current = current.add(money(str(l, "residueCapital")).multiply(new BigDecimal(str(t, "annualRate")))
                    .divide(new BigDecimal("1200"), 2, RoundingMode.HALF_UP).min(money(str(l, "residueInterest"))));
            overdue = overdue.add(money(str(l, "overdueFee")));
        }
        BigDecimal shown = currentPeriod ? current : interest;
        JsonObject x = new JsonObject();
        x.addProperty("interest", fmt(shown));
        x.addProperty("overdueFee", fmt(overdue));
        x.addProperty("repayTotal", fmt(shown.add(overdue)));
        x.addProperty("curRepayTotal", fmt(current.add(overdue)));
        return ok(x);
    }

    /** the trade password and the loans of a payment (ABC/CCB/wallet bean), else the error to show */
    private String checkPayment(JsonObject u, StubServer.Req r) {
        if (!str(u, "payPwd").equals(str(r.json, "payPwd"))) {
            return "交易密码错误";
        }
        JsonObject info = r.json.has("repayInfoDto") ? r.json.getAsJsonObject("repayInfoDto") : new JsonObject();
        JsonArray ids = info.has("loanRecordIdList") ? info.getAsJsonArray("loanRecordIdList") : new JsonArray();
        for (JsonElement id : ids) {
            if (loan(id.getAsString()) == null) {
                return "借款记录不存在";
            }
        }
        if (ids.size() == 0 || money(str(r.json, "rechargeMoney")).signum() <= 0) {
            return "还款金额应大于0";
        }
        return null;
    }

    /** a payment order (status 0 paying, 1 paid) of what the request repays */
    private JsonObject order(StubServer.Req r, String way) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "PO" + System.nanoTime());
        o.addProperty("way", way);
        o.addProperty("money", fmt(money(str(r.json, "rechargeMoney"))));
        o.addProperty("status", 0);
        o.add("request", r.json.deepCopy());
        list("orders").add(o);
        return o;
    }

    /**
     * Pays an order into its loans: repayType 0 the principal (with its share of interest, the
     * overdue fee and the early fee), else the interest (with the overdue fee) or, repaymentTarget 3,
     * the overdue fee alone. A loan with no principal left is complete; one with no fee, in use.
     */
    private void pay(JsonObject order) {
        order.addProperty("status", 1);
        JsonObject req = order.getAsJsonObject("request");
        JsonObject info = req.getAsJsonObject("repayInfoDto");
        int target = info.has("repaymentTarget") ? info.get("repaymentTarget").getAsInt() : 0;
        boolean principal = req.has("repayType") && req.get("repayType").getAsInt() == 0;
        BigDecimal amount = principal ? money(str(req.getAsJsonObject("repayCapitalDto"), "repayCapital"))
                : target == 3 ? money(str(req, "rechargeMoney")) : money(str(info, "repayInterest"));
        for (JsonElement id : info.getAsJsonArray("loanRecordIdList")) {
            JsonObject l = loan(id.getAsString());
            BigDecimal capital = money(str(l, "residueCapital"));
            BigDecimal interest = money(str(l, "residueInterest"));
            BigDecimal fee = money(str(l, "overdueFee"));
            String what;
            if (principal) {
                BigDecimal part = amount.min(capital);
                interest = interest.subtract(interest.multiply(part).divide(capital, 2, RoundingMode.HALF_UP));
                capital = capital.subtract(part);
                fee = BigDecimal.ZERO;
                amount = amount.subtract(part);
                what = "还本金" + fmt(part) + "元";
            } else if (target == 3) {
                BigDecimal part = amount.min(fee);
                fee = fee.subtract(part);
                amount = amount.subtract(part);
                what = "还逾期费" + fmt(part) + "元";
            } else {
                BigDecimal part = amount.min(interest);
                interest = interest.subtract(part);
                fee = BigDecimal.ZERO;
                amount = amount.subtract(part);
                what = "还利息" + fmt(part) + "元";
            }
            l.addProperty("residueCapital", fmt(capital));
            l.addProperty("residueInterest", fmt(capital.signum() == 0 ? BigDecimal.ZERO : interest));
            l.addProperty("overdueFee", fmt(fee));
            l.addProperty("loanStatus", capital.signum() == 0 ? "complete" : fee.signum() > 0 ? "overdue" : "using");
            if (!l.has("repays")) {
                l.add("repays", new JsonArray());
            }
            step(l.getAsJsonArray("repays"), now(), "还款", what + "（" + str(order, "way") + "）");
        }
    }

    private void step(JsonArray steps, String time, String title, String content) {
        JsonObject x = new JsonObject();
        x.addProperty("time", time);
        x.addProperty("title", title);
        x.addProperty("content", content);
        steps.add(x);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
