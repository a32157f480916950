/*
 * Answers the mobile app's advance, receipt, bank-card, quick-pay and report calls from JSON lists
 * held in the server's hs object. Each handler filters those lists by the request's customer and
 * company, and transfers, card binding and payments only edit the same lists in place, so later
 * queries see the change. No bank or accounting system is ever contacted.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/**
 * com.app.hs (advances, receipts, bank cards, reports): the NC servlet /HSSN/mobile/WAServlet.action by
 * ncmethod ({userQueryResult, mobileUser:{flag "0" ok, des, BILLS...}}; several comma-separated ncmethods in
 * one request get one reply keyed by method), the ABC quick-pay and agreement calls, the reports
 * /HSSCMETL/mobile/*Detail.do ({flag "YES", desc, rows, total}), and the main app's contract list. The
 * customer is named by cubasdocid (custbasid56) and pk_corp; state is the seed's "hs" object. The home
 * screen's survey answer (addImpactGoodBill with rgmid) is kept in hs.impactBills by B2bHandlers.
 */
final class HsHandlers {

    static final String WA = "/HSSN/mobile/WAServlet.action";
    static final String TEMP_TYPE = "0001AA100000001AE97A";

    private final StubServer s;
    private final Map<String, StubServer.Handler> nc = new HashMap<String, StubServer.Handler>();
    private int seq = 1;

    private HsHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        final HsHandlers h = new HsHandlers(s);

        h.nc("getCurReceiptInfos", r -> {
            JsonObject bal = h.balance(r);
            if (bal == null) {
                return h.no(h.custError(r));
            }
            BigDecimal adv = BigDecimal.ZERO;
            for (JsonObject a : h.accounts(r)) {
                adv = adv.add(num(str(a, "nbalancemny")));
            }
            JsonObject mu = bal.deepCopy();
            mu.remove("cust");
            mu.remove("pk_corp");
            mu.addProperty("totalrecbalmny", money(adv));
            return StubServer.hs("OK", "0", "", mu);
        });
        h.nc("getMaxCementMny", r -> {
            JsonObject bal = h.balance(r);
            if (bal == null) {
                return h.no(h.custError(r));
            }
            JsonObject mu = new JsonObject();
            mu.addProperty("maxcementmny", str(bal, "cementbalmny"));
            mu.addProperty("cementbalmny", str(bal, "cementbalmny"));
            mu.addProperty("cemmny", str(bal, "cementbalmny"));
            return StubServer.hs("OK", "0", "", mu);
        });
        StubServer.Handler accounts = r -> {
            if (h.balance(r) == null) {
                return h.no(h.custError(r));
            }
            JsonArray bills = new JsonArray();
            for (JsonObject a : h.accounts(r)) {
                bills.add(a);
            }
            return h.bills(bills);
        };
        h.nc("getAllAccountInfo", accounts);
        h.nc("getFixAccountInfo", accounts);
        StubServer.Handler types = r -> h.bills(h.arr("receiptTypes"));
        h.nc("getReceiptType", types);
        h.nc("getReceiptTypeInfo", types);

        // my income: by product (typename) and month, rows startNo.. (1-based), maxCount at a time
        h.nc("getReceiptDetail", r -> h.pageOf(r, "receipts", "dreceiptdate", new String[]{"vtypename"}));
        // fund movements: by product (either side of the movement) and month
        h.nc("getAccountAppDetail", r -> h.pageOf(r, "apps", "dapplydate", new String[]{"intype", "outtype"}));

        h.nc("transferAccount", h::transfer);

        // freight-subsidy rows still refundable; discount is the refundable percent
        h.nc("getArsubacctData", r -> {
            r.params.put("cubasdocid", r.param("pk_cubasdoc"));
            if (h.balance(r) == null) {
                return h.no(h.custError(r));
            }
            JsonArray rows = new JsonArray();
            for (JsonObject f : h.mine(r, "freight")) {
                if (num(str(f, "balance")).signum() > 0) {
                    rows.add(f);
                }
            }
            JsonObject more = new JsonObject();
            more.add("BILLS", rows);
            more.addProperty("discount", str(s.object("hs"), "freightDiscount"));
            return StubServer.hs("OK", "0", "success", more);
        });

        // bank cards: list, bind, unbind (others=CANCEL)
        h.nc("getCustAccounts", r -> {
            r.params.put("cubasdocid", r.param("cubasdoc56"));
            if (h.balance(r) == null) {
                return h.no(h.custError(r));
            }
            JsonArray bills = new JsonArray();
            for (JsonObject c : h.cards(r.param("cubasdoc56"))) {
                JsonObject o = c.deepCopy();
                for (String f : new String[]{"accountcode", "vpassword", "vcardidenti"}) {
                    o.addProperty(f, b64(str(c, f)));
                }
                o.remove("signed");
                o.remove("cust");
                o.addProperty("cubasdoc56", str(c, "cust"));
                bills.add(o);
            }
            return h.bills(bills);
        });
        h.nc("FixBankAccount", h::fixBankAccount);

        s.on(WA, r -> {
            JsonObject all = new JsonObject();
            for (String m : r.param("ncmethod").split(",")) {
                StubServer.Handler one = h.nc.get(m);
                all.add(m, one == null ? h.no("不支持的接口：" + m) : (JsonElement) one.handle(r));
            }
            return all;
        });

        s.on("/HSSN/mobile/queryAPPinstrutionSet.action", r -> {
            JsonObject o = new JsonObject();
            JsonObject protocols = s.object("hs").getAsJsonObject("protocols");
            String name = r.param("instruction_name");
            if (protocols.has(name)) {
                JsonObject ins = new JsonObject();
                ins.addProperty("instruction_content", str(protocols, name));
                o.addProperty("queryResult", "YES");
                o.add("mobileInstruction", ins);
            } else {
                o.addProperty("queryResult", "NO");
                o.addProperty("error", "没有找到《" + name + "》");
            }
            return o;
        });

        s.on("/HSSN/mobile/ABCMsgPayment.action", h::abcPay);
        s.on("/HSSN/mobile/ABCBankSign.action", h::abcSign);

        for (final String kind : new String[]{"JK", "FH", "FP", "YH", "CDJP", "BZJ"}) {
            s.on("/HSSCMETL/mobile/" + kind + "Detail.do", r -> h.report(r, kind));
        }

        s.on("/app/contract/searchList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : h.arr("contracts")) {
                if (str(e.getAsJsonObject(), "customerCode").equals(r.param("customerCode"))) {
                    list.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.on("/app/contract/toDetails.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            for (JsonElement e : h.arr("contracts")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "contractDocumentAddress").equals(r.param("ContractDocumentAddress"))
                        && str(c, "customerCode").equals(r.param("customerCode"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("customerStr", r.param("customerCode"));
                    o.addProperty("name", str(c, "imageFileName"));
                    o.addProperty("address", r.param("domainName") + "/contract/" + str(c, "contractDocumentAddress"));
                    return ok(o);
                }
            }
            return StubServer.fail(300, "未查询到合同文件");
        });
    }

    // ---- NC servlet ----

    private void nc(String method, StubServer.Handler handler) {
        nc.put(method, handler);
        s.on(WA + "?ncmethod=" + method, handler);
    }

    JsonArray arr(String name) {
        JsonObject hs = s.object("hs");
        if (!hs.has(name)) {
            hs.add(name, new JsonArray());
        }
        return hs.getAsJsonArray(name);
    }

    /** Entries of the list that belong to the request's customer and company. */
    List<JsonObject> mine(StubServer.Req r, String list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "cust").equals(r.param("cubasdocid")) && str(o, "pk_corp").equals(r.param("pk_corp"))) {
                out.add(o);
            }
        }
        return out;
    }

    List<JsonObject> accounts(StubServer.Req r) {
        return mine(r, "accounts");
    }

    /** The customer's balances at the company, or null when either is unknown. */
    JsonObject balance(StubServer.Req r) {
        List<JsonObject> b = mine(r, "balances");
        return b.isEmpty() ? null : b.get(0);
    }

    String custError(StubServer.Req r) {
        return r.param("cubasdocid").isEmpty() ? "客户信息不能为空" : r.param("pk_corp").isEmpty() ? "公司不能为空" : "没有查询到该客户在此公司的账户";
    }

    JsonObject bills(JsonArray bills) {
        JsonObject more = new JsonObject();
        more.add("BILLS", bills);
        return StubServer.hs("OK", "0", "", more);
    }

    JsonObject no(String des) {
        return StubServer.hs("OK", "1", des, null);
    }

    JsonObject pageOf(StubServer.Req r, String list, String dateField, String[] typeFields) {
        if (balance(r) == null) {
            return no(custError(r));
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject row : mine(r, list)) {
            // seed dates "@-N" are N days before today
            JsonObject o = row.deepCopy();
            if (str(o, dateField).startsWith("@")) {
                o.addProperty(dateField, tomorrow(Integer.parseInt(str(o, dateField).substring(1)) - 1));
            }
            boolean type = r.param("typename").isEmpty();
            for (String f : typeFields) {
                type |= str(o, f).equals(r.param("typename"));
            }
            if (type && str(o, dateField).startsWith(r.param("month"))) {
                hits.add(o);
            }
        }
        hits.sort((a, b) -> str(b, dateField).compareTo(str(a, dateField)));
        int start = Math.max(r.intParam("startNo", 1), 1);
        int count = r.intParam("maxCount", 10);
        if (hits.isEmpty()) {
            return no("没有查询到相关数据");
        }
        JsonArray page = new JsonArray();
        for (int i = start - 1; i < hits.size() && page.size() < count; i++) {
            page.add(hits.get(i));
        }
        return bills(page);
    }

    /**
     * One movement of money. Out of: an advance account (coutreceiptbalid), the cement payment
     * (voutitem 水泥款) or, for a freight-subsidy refund, the chosen freight rows (BackYFBTS "id|id_one,").
     * Into: the cement payment (vinitem 水泥款), a bank account (退预收款 / 退运费补贴: payee, payaccount, paybank
     * unless isEntrust=1) or an advance product (cintypeid). Answers the movement record.
     */
    JsonObject transfer(StubServer.Req r) {
        JsonObject bal = balance(r);
        if (bal == null) {
            return no(custError(r));
        }
        BigDecimal mny;
        try {
            mny = new BigDecimal(r.param("mny").trim());
        } catch (NumberFormatException e) {
            return no("转账金额不能为空");
        }
        if (mny.signum() <= 0) {
            return no("转账金额必须大于0");
        }
        String vinitem = r.param("vinitem");
        boolean toBank = vinitem.equals("退预收款") || vinitem.equals("退运费补贴");
        if (toBank && !"1".equals(r.param("isEntrust"))
                && (r.param("payee").trim().isEmpty() || r.param("payaccount").trim().isEmpty() || r.param("paybank").trim().isEmpty())) {
            return no("收款人、收款账户和开户银行不能为空");
        }
        JsonObject inType = null;
        if (!toBank && !vinitem.equals("水泥款")) {
            inType = find(arr("receiptTypes"), "creceipttypeid", r.param("cintypeid"));
            if (inType == null) {
                return no("转入类型不存在");
            }
        }
        // take the money out
        JsonObject out = null;
        String outtype;
        BigDecimal refundable = mny;
        if (vinitem.equals("退运费补贴")) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            BigDecimal sum = BigDecimal.ZERO;
            for (String pair : r.param("BackYFBTS").split(",")) {
                JsonObject f = pair.isEmpty() ? null : find(arr("freight"), "carsubacctid", pair.split("\\|")[0]);
                if (f != null && str(f, "cust").equals(r.param("cubasdocid"))) {
                    rows.add(f);
                    sum = sum.add(num(str(f, "balance")));
                }
            }
            if (rows.isEmpty()) {
                return no("请选择要退的运费补贴");
            }
            if (mny.compareTo(sum) > 0) {
                return no("超过最大可退金额");
            }
            for (JsonObject f : rows) {
                f.addProperty("balance", "0.00");
            }
            refundable = mny.multiply(num(str(s.object("hs"), "freightDiscount"))).divide(new BigDecimal(100), 2, RoundingMode.FLOOR);
            outtype = "运费补贴";
        } else if (r.param("voutitem").equals("水泥款")) {
            BigDecimal cem = num(str(bal, "cementbalmny"));
            if (mny.compareTo(cem) > 0) {
                return no("超过最大可转金额");
            }
            bal.addProperty("cementbalmny", money(cem.subtract(mny)));
            outtype = "水泥款";
        } else {
            out = find(arr("accounts"), "creceiptbalid", r.param("coutreceiptbalid"));
            if (out == null || !str(out, "cust").equals(r.param("cubasdocid"))) {
                return no("没有匹配到相应的账户");
            }
            if (inType != null && str(inType, "vtypeitem").equals(str(out, "vtypeitem"))) {
                return no("相同类型账户不能互转");
            }
            BigDecimal left = num(str(out, "nbalancemny")).subtract(mny);
            if (left.signum() < 0) {
                return no("超过最大可转金额");
            }
            out.addProperty("nbalancemny", money(left));
            out.addProperty("nmaxmny", money(left));
            if (left.signum() == 0 && !str(out, "ctypeid").equals(TEMP_TYPE)) {
                arr("accounts").remove(out);
            }
            outtype = str(out, "vtypename");
        }
        // put it in
        String intype = vinitem;
        if (vinitem.equals("水泥款")) {
            bal.addProperty("cementbalmny", money(num(str(bal, "cementbalmny")).add(mny)));
        } else if (inType != null) {
            credit(r.param("cubasdocid"), r.param("pk_corp"), inType, mny);
            intype = str(inType, "vtypename");
        }
        JsonObject app = movement(r, out == null ? outtype : str(out, "vbillno"), r.param("voutitem"), outtype, vinitem, intype,
                inType != null ? str(inType, "nrate") : out != null ? str(out, "nrate") : "0", mny, toBank ? "审批中" : "审批通过",
                toBank ? "退款" : "转账");
        if (vinitem.equals("退运费补贴")) {
            app.addProperty("vdef11", money(refundable));
        }
        JsonArray one = new JsonArray();
        one.add(app);
        JsonObject reply = bills(one);
        reply.getAsJsonObject("mobileUser").addProperty("des", toBank ? "退款申请已提交" : "转账成功");
        return reply;
    }

    /** Adds money to the customer's account of that advance product (a fixed-term one opens a new account). */
    void credit(String cust, String pkCorp, JsonObject type, BigDecimal mny) {
        boolean temp = str(type, "creceipttypeid").equals(TEMP_TYPE);
        if (temp) {
            for (JsonElement e : arr("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "cust").equals(cust) && str(a, "pk_corp").equals(pkCorp) && str(a, "ctypeid").equals(TEMP_TYPE)) {
                    BigDecimal b = num(str(a, "nbalancemny")).add(mny);
                    a.addProperty("nbalancemny", money(b));
                    a.addProperty("nmaxmny", money(b));
                    return;
                }
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("cust", cust);
        a.addProperty("pk_corp", pkCorp);
        a.addProperty("vbillno", temp ? "临时预收款" : "YS" + today().replace("-", "") + String.format("%03d", seq++));
        a.addProperty("deffdate", tomorrow(0));
        a.addProperty("dexpiredate", temp ? "" : tomorrow(Integer.parseInt(str(type, "ntypedays"))));
        a.addProperty("creceiptbalid", "RB" + System.nanoTime());
        a.addProperty("ctypeid", str(type, "creceipttypeid"));
        a.addProperty("ndays", str(type, "ntypedays"));
        a.addProperty("nrate", str(type, "nrate"));
        a.addProperty("nbalancemny", money(mny));
        a.addProperty("vtypename", str(type, "vtypename"));
        a.addProperty("nmaxmny", money(mny));
        a.addProperty("nauditmny", money(mny));
        a.addProperty("vbillstatus", "审批通过");
        a.addProperty("ndayrecmny", "0.00");
        a.addProperty("ntotalrecmny", "0.00");
        a.addProperty("vtypeitem", str(type, "vtypeitem"));
        a.addProperty("naheadmny", "0.00");
        a.addProperty("accstatus", "待审核");
        arr("accounts").add(a);
    }

    JsonObject movement(StubServer.Req r, String vbillno, String voutitem, String outtype, String vinitem, String intype,
                        String nrate, BigDecimal mny, String status, String transtype) {
        JsonObject app = new JsonObject();
        app.addProperty("cust", r.param("cubasdocid"));
        app.addProperty("pk_corp", r.param("pk_corp"));
        app.addProperty("creceiptappid", "RA" + System.nanoTime());
        app.addProperty("vbillno", vbillno);
        app.addProperty("dapplydate", today());
        app.addProperty("dmakedate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        app.addProperty("voutitem", voutitem);
        app.addProperty("outtype", outtype);
        app.addProperty("vinitem", vinitem);
        app.addProperty("intype", intype);
        app.addProperty("nrate", nrate);
        app.addProperty("dexpiredate", "");
        app.addProperty("vbillstatus", status);
        app.addProperty("nmaxmny", money(mny));
        app.addProperty("napplymny", money(mny));
        app.addProperty("vtranstype", transtype);
        app.addProperty("receiptinfo", "");
        app.addProperty("vdef11", "");
        arr("apps").add(app);
        return app;
    }

    JsonObject fixBankAccount(StubServer.Req r) {
        String cust = r.param("cubasdoc56");
        r.params.put("cubasdocid", cust);
        if (balance(r) == null) {
            return no(custError(r));
        }
        String code = unb64(r.param("accountcode"));
        JsonObject card = null;
        for (JsonObject c : cards(cust)) {
            if (str(c, "accountcode").equals(code)) {
                card = c;
            }
        }
        if ("CANCEL".equals(r.param("others"))) {
            if (card == null) {
                return no("该银行卡未绑定");
            }
            arr("cards").remove(card);
            return StubServer.hs("OK", "0", "解除绑定成功", null);
        }
        if (code.isEmpty() || r.param("vcarduser").trim().isEmpty() || r.param("vcardphone").trim().isEmpty()
                || r.param("vcardidenti").isEmpty() || r.param("vpassword").isEmpty()) {
            return no("银行卡信息不完整");
        }
        if (card != null) {
            return no("该银行卡已绑定");
        }
        // Binding a card here checks only that the fields are filled in and that the number is not
        // already bound for this customer; the card is stored as given and never verified with a
        // bank.
        JsonObject c = new JsonObject();
        c.addProperty("cust", cust);
        c.addProperty("accountcode", code);
        c.addProperty("vpassword", unb64(r.param("vpassword")));
        c.addProperty("vcardidenti", unb64(r.param("vcardidenti")));
        c.addProperty("banktypename", r.param("banktypename").isEmpty() ? "中国农业银行" : r.param("banktypename"));
        c.addProperty("khbankname", "中国农业银行");
        c.addProperty("curtypename", "人民币");
        c.addProperty("accountproperty", "个人");
        c.addProperty("bankflag", "CUST");
        c.addProperty("vcarduser", r.param("vcarduser"));
        c.addProperty("vcardphone", r.param("vcardphone"));
        c.addProperty("isWhiteNumber", false);
        c.addProperty("signed", false);
        arr("cards").add(c);
        return StubServer.hs("OK", "0", "绑定成功", null);
    }

    List<JsonObject> cards(String cust) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr("cards")) {
            if (str(e.getAsJsonObject(), "cust").equals(cust)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- ABC quick pay: an order gets an SMS code (kept in hs.sms); the code confirms it ----

    Object abcPay(StubServer.Req r) {
        JsonObject o = new JsonObject();
        JsonObject card = null;
        for (JsonObject c : cards(r.param("cubasdocid"))) {
            if (str(c, "accountcode").equals(r.param("bankno"))) {
                card = c;
            }
        }
        BigDecimal amt = null;
        try {
            amt = new BigDecimal(r.param("Amt").trim());
        } catch (NumberFormatException e) {
            // reported below
        }
        if (card == null) {
            return abc(o, "NO", "", "银行卡不存在，请重新选择");
        }
        if (amt == null || amt.signum() <= 0) {
            return abc(o, "NO", "", "金额不正确");
        }
        if (!card.get("signed").getAsBoolean()) {
            return abc(o, "NO", "1022", "该银行卡尚未签约农行快捷支付，请先签约");
        }
        String merch = r.param("MerchSeq");
        if (r.param("CertCode").isEmpty() || merch.isEmpty()) {
            String seqNo = "M" + System.nanoTime();
            JsonObject sms = new JsonObject();
            sms.addProperty("merchSeq", seqNo);
            sms.addProperty("mobile", str(card, "vcardphone"));
            sms.addProperty("code", String.format("%06d", (int) (Math.random() * 1000000)));
            sms.addProperty("amt", money(amt));
            sms.addProperty("cust", r.param("cubasdocid"));
            sms.addProperty("pk_corp", r.param("pk_corp"));
            sms.addProperty("vinitem", r.param("vinitem"));
            sms.addProperty("paid", false);
            arr("sms").add(sms);
            // The code is only printed to the server's standard output in this stub, and nothing
            // is sent to the card's phone, so whoever tests the payment reads the code from the
            // console.
            System.out.println("stub bank SMS to " + str(card, "vcardphone") + ": 验证码 " + str(sms, "code"));
            return abc(o, "YES", seqNo, "银行发送短信中...");
        }
        JsonObject sms = find(arr("sms"), "merchSeq", merch);
        if (sms == null || sms.get("paid").getAsBoolean()) {
            return abc(o, "NO", merch, "订单不存在或已支付");
        }
        if (!str(sms, "code").equals(r.param("CertCode"))) {
            return abc(o, "NO", merch, "验证码输入错误,已重新发送!");
        }
        sms.addProperty("paid", true);
        r.params.put("cubasdocid", str(sms, "cust"));
        r.params.put("pk_corp", str(sms, "pk_corp"));
        JsonObject bal = balance(r);
        if ("水泥款".equals(str(sms, "vinitem"))) {
            bal.addProperty("cementbalmny", money(num(str(bal, "cementbalmny")).add(amt)));
        } else {
            credit(str(sms, "cust"), str(sms, "pk_corp"), find(arr("receiptTypes"), "creceipttypeid", TEMP_TYPE), amt);
        }
        movement(r, str(card, "banktypename"), "银行", "银行", str(sms, "vinitem"), str(sms, "vinitem"), "0", amt, "审批通过", "购买");
        return abc(o, "YES", merch, "支付成功");
    }

    static JsonObject abc(JsonObject o, String payResult, String merchSeq, String error) {
        o.addProperty("payResult", payResult);
        o.addProperty("merchSeq", merchSeq);
        o.addProperty("error", error);
        return o;
    }

    /** Quick-pay agreement for a bound card: Bankcardno, Name, Tel, Cardno must match the card. */
    Object abcSign(StubServer.Req r) {
        JsonObject o = new JsonObject();
        for (JsonElement e : arr("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "accountcode").equals(r.param("Bankcardno"))) {
                if (!str(c, "vcarduser").equals(r.param("Name")) || !str(c, "vcardphone").equals(r.param("Tel"))
                        || !str(c, "vcardidenti").equals(r.param("Cardno"))) {
                    o.addProperty("error", "持卡人信息与银行预留信息不一致");
                } else {
                    // Signing here only compares name, phone and ID with the values stored when
                    // the card was bound, then marks the card signed; no bank takes part in the
                    // agreement.
                    c.addProperty("signed", true);
                    o.addProperty("error", "签约成功，请重新支付");
                }
                return o;
            }
        }
        o.addProperty("error", "银行卡不存在");
        return o;
    }

    // ---- reports ----

    /** Rows of the customer (custid) at the company with tjdate in [startDate, endDate], page pageNum of pageSize. */
    Object report(StubServer.Req r, String kind) {
        JsonObject o = new JsonObject();
        String start = r.param("startDate");
        String end = r.param("endDate");
        if (start.isEmpty() || end.isEmpty() || r.param("pk_corp").isEmpty()) {
            o.addProperty("flag", "NO");
            o.addProperty("desc", "查询条件不完整");
            return o;
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        JsonObject spec = s.object("hs").getAsJsonObject("reports").getAsJsonObject(kind);
        for (JsonElement e : spec.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            String d = str(row, "tjdate").isEmpty() ? str(row, "TJDATE") : str(row, "tjdate");
            if (str(row, "custid").equals(r.param("custid")) && str(row, "pk_corp").equals(r.param("pk_corp"))
                    && d.compareTo(start) >= 0 && d.substring(0, Math.min(10, d.length())).compareTo(end) <= 0) {
                hits.add(row);
            }
        }
        if (hits.isEmpty()) {
            o.addProperty("flag", "NO");
            o.addProperty("desc", "没有查询到相关数据");
            return o;
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal num = BigDecimal.ZERO;
        for (JsonObject row : hits) {
            total = total.add(num(str(row, str(spec, "moneyField"))));
            num = num.add(num(str(row, str(spec, "numField"))));
        }
        int page = Math.max(r.intParam("pageNum", 1), 1);
        int size = r.intParam("pageSize", 25);
        List<JsonElement> all = new ArrayList<JsonElement>(hits);
        o.addProperty("flag", "YES");
        o.addProperty("desc", "");
        o.add("rows", StubServer.page(all, page, size));
        o.addProperty("total", money(total));
        o.addProperty("ntotal", money(total));
        o.addProperty("num", money(num));
        return o;
    }

    // ---- helpers ----

    static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static BigDecimal num(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String tomorrow(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (1L + plusDays) * 86400000L));
    }

    static String b64(String v) {
        return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String v) {
        try {
            return new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
