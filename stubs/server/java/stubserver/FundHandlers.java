package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.finFail;
import static stubserver.StubServer.finOk;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/**
 * Part fund: account statements (/app/international/bill), freight bills (/app/wl/bill), freight
 * e-bills (/app/bill), reconciliation statements, the fund overview, payments online (UnionPay, ABC
 * bank with an SMS code) and in cash with their records, ABC bank cards, deposit and loan refunds,
 * my agency; and the wallet's finance-module calls (under /mobile). State is the seed's "fund"
 * object; rows belong to a user by "owner" (user name) or to a customer by "custcode". Monthly
 * bills are dated by "monthsAgo" (0 = this month), so the seed stays recent.
 */
final class FundHandlers {

    static final int PAGE_SIZE = 10;

    private final StubServer s;

    private FundHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        FundHandlers h = new FundHandlers(s);
        h.statements();
        h.freightBills();
        h.eBills();
        h.reconciliation();
        h.payments();
        h.bankCards();
        h.refunds();
        h.agency();
        h.wallet();
    }

    // ---- helpers ----

    private JsonArray list(String name) {
        return s.list("fund." + name);
    }

    private JsonObject obj(String name) {
        return s.object("fund." + name);
    }

    private static String custcode(JsonObject u) {
        return str(u.getAsJsonObject("cust"), "custcode");
    }

    private List<JsonObject> owned(String name, JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(name)) {
            if (str(e.getAsJsonObject(), "owner").equals(str(u, "username"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject ownedBy(String name, JsonObject u, String field, String value) {
        for (JsonObject o : owned(name, u)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A copy without the server's own fields (owner, custcode of the row's keeper, nested state). */
    private static JsonObject view(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        c.remove("owner");
        for (String d : drop) {
            c.remove(d);
        }
        return c;
    }

    /** The date of "2024-3-5", "2024-03-05" or "2024-03-05 10:12:00" as "2024-03-05"; "" stays "". */
    static String day(String d) {
        String[] p = d.trim().split(" ")[0].split("-");
        if (p.length != 3) {
            return d.trim();
        }
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static boolean inRange(String date, String begin, String end) {
        String d = day(date);
        return (begin.isEmpty() || d.compareTo(day(begin)) >= 0) && (end.isEmpty() || d.compareTo(day(end)) <= 0);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Calendar monthsAgo(JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -(o.has("monthsAgo") ? o.get("monthsAgo").getAsInt() : 0));
        return c;
    }

    private static String month(JsonObject o, String pattern) {
        return new SimpleDateFormat(pattern).format(monthsAgo(o).getTime());
    }

    /** Millis (as text) of the given day of the row's month. */
    private static String dayMillis(JsonObject o, int dayOfMonth) {
        Calendar c = monthsAgo(o);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return String.valueOf(c.getTimeInMillis());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String nextId(String counter) {
        JsonObject c = obj("counters");
        int n = c.has(counter) ? c.get(counter).getAsInt() + 1 : 1;
        c.addProperty(counter, n);
        return String.valueOf(n);
    }

    /** The user's pay password (set on the safety screens) check: pay_pw = MD5(pay password + "_" + token). */
    private boolean payPasswordOk(JsonObject u, StubServer.Req r, String field) throws Exception {
        String pw = str(u, "payPassword");
        return !pw.isEmpty() && StubServer.md5(pw + "_" + r.token()).equalsIgnoreCase(r.param(field));
    }

    // ---- account statements: invoices, deliveries, discounts, payments, awards ----

    private void statements() {
        s.on("/app/international/bill/getCustCorps.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject cust = u.getAsJsonObject("cust");
            JsonArray corps = new JsonArray();
            for (JsonElement pk : cust.getAsJsonArray("corps")) {
                JsonObject c = s.find("companies", "pk_corp", pk.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("pk_corp", str(c, "pk_corp"));
                o.addProperty("corp_name", str(c, "unitname"));
                corps.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("custcode", str(cust, "custcode"));
            o.addProperty("custname", str(cust, "custname"));
            o.add("corps", corps);
            return ok(o);
        });
        statement("/app/international/bill/invoiceDetail.do", "invoices", "ntotalsummny", "sumnum");
        statement("/app/international/bill/consignmentDetail.do", "consignments", "noutnum", null);
        statement("/app/international/bill/benefitDetail.do", "benefits", "nsubmny", "ntotal", "ntotalsubmny");
        statement("/app/international/bill/PaymentsDetail.do", "paymentsDetail", "mny", null);
        statement("/app/international/bill/BounsAndClaimDetail.do", "awards", "ntotalgetmny", "count");
    }

    /**
     * One statement list: the customer's rows, by company (pk_corp) and date (tjdate) when given, a
     * page of them, with the sum of the amount field and the count over all that match.
     */
    private void statement(String path, final String name, final String amountField, final String countKey) {
        statement(path, name, amountField, countKey, null);
    }

    /** As above; with sumField, countKey answers the sum of that field (what was given) instead of the count. */
    private void statement(String path, final String name, final String amountField, final String countKey,
            final String sumField) {
        s.on(path, r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (!r.param("custcode").equals(custcode(u))) {
                return fail(300, "客户编码错误");
            }
            String type = r.param("type");
            List<JsonElement> hits = new ArrayList<JsonElement>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal given = BigDecimal.ZERO;
            for (JsonElement e : list("statements." + name)) {
                JsonObject row = e.getAsJsonObject();
                boolean typeOk = type.isEmpty() || type.equals("0") || ("1".equals(type) == "Y".equals(str(row, "ifFreight")));
                if (str(row, "custcode").equals(custcode(u)) && typeOk
                        && (r.param("pk_corp").isEmpty() || r.param("pk_corp").equals(str(row, "pk_corp")))
                        && inRange(str(row, "tjdate"), r.param("begin_date"), r.param("end_date"))) {
                    hits.add(row);
                    BigDecimal a = dec(str(row, amountField));
                    total = a == null ? total : total.add(a);
                    BigDecimal g = sumField == null ? null : dec(str(row, sumField));
                    given = g == null ? given : given.add(g);
                }
            }
            int page = r.intParam("page_num", 1);
            boolean last = StubServer.lastPage(hits, page, PAGE_SIZE);
            JsonObject o = new JsonObject();
            o.add("bills", StubServer.page(hits, page, PAGE_SIZE));
            if ("awards".equals(name)) {
                o.addProperty("isLastPage", last ? 1 : 0);
            } else {
                o.addProperty("isLastPage", last ? "1" : "0");
            }
            o.addProperty("total", money(total));
            if (countKey != null) {
                o.addProperty(countKey, sumField == null ? String.valueOf(hits.size()) : money(given));
            }
            return ok(o);
        });
    }

    // ---- freight bills (物流对账单): list, waybills, agree/reject, invoice details ----

    private void freightBills() {
        s.on("/app/wl/bill/list.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonObject b : owned("wlBills", u)) {
                if (r.param("reconDetailId").isEmpty() || r.param("reconDetailId").equals(str(b, "id"))) {
                    hits.add(view(b, "waybills", "invoice"));
                }
            }
            return ok(pages(hits, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
        });

        s.on("/app/wl/bill/deail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = ownedBy("wlBills", u, "reconciliationId", r.param("reconciliationId"));
            if (b == null || !str(b, "userId").equals(r.param("shipperUserId"))) {
                return fail(300, "账单不存在");
            }
            return ok(pages(StubServer.asList(b.getAsJsonArray("waybills")), r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
        });

        // flag "1" agree, "0" reject with a reason (remake)
        s.on("/app/wl/bill/receipt.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = ownedBy("wlBills", u, "id", r.param("reconDetailId"));
            if (b == null) {
                return fail(300, "账单不存在");
            }
            if (!"0".equals(str(b, "comfirmStatus"))) {
                return fail(300, "该账单已确认，不能重复操作");
            }
            if ("1".equals(r.param("flag"))) {
                b.addProperty("comfirmStatus", "1");
                b.addProperty("comfirmStatusText", "已同意");
            } else if ("0".equals(r.param("flag"))) {
                if (r.param("remake").trim().isEmpty()) {
                    return fail(300, "请填写拒绝理由");
                }
                b.addProperty("comfirmStatus", "2");
                b.addProperty("comfirmStatusText", "已拒绝");
                b.addProperty("remake", r.param("remake").trim());
            } else {
                return fail(300, "参数错误");
            }
            return ok(new JsonObject());
        });

        // the invoice sent for the bill (read-only then), else the dealer's last one to fill in
        s.on("/app/wl/bill/queryInvoiceInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = ownedBy("wlBills", u, "id", r.param("reconDetailId"));
            if (b == null) {
                return fail(300, "账单不存在");
            }
            if (b.has("invoice")) {
                return ok(b.get("invoice"));
            }
            JsonObject last = obj("invoiceInfo").has(str(u, "username"))
                    ? obj("invoiceInfo").getAsJsonObject(str(u, "username")).deepCopy() : new JsonObject();
            last.addProperty("source", "1");
            return ok(last);
        });

        StubServer.Handler addInvoice = r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = ownedBy("wlBills", u, "id", r.param("reconDetailId"));
            if (b == null) {
                return fail(300, "账单不存在");
            }
            String[][] fields = {{"name", "单位名称"}, {"taxId", "纳税人识别码"}, {"address", "注册地址"},
                    {"phone", "注册电话"}, {"depositBank", "开户银行"}, {"account", "银行账户"}};
            JsonObject inv = new JsonObject();
            for (String[] f : fields) {
                if (r.param(f[0]).trim().isEmpty()) {
                    return fail(300, "请填写" + f[1]);
                }
                inv.addProperty(f[0], r.param(f[0]).trim());
            }
            obj("invoiceInfo").add(str(u, "username"), inv.deepCopy());
            inv.addProperty("reconDetailId", str(b, "id"));
            inv.addProperty("source", "0");
            b.add("invoice", inv);
            return ok(new JsonObject());
        };
        // the app asks for ".../bill//addReconInvoice.do"; a servlet container reads it as the single-slash path
        s.on("/app/wl/bill//addReconInvoice.do", addInvoice);
        s.on("/app/wl/bill/addReconInvoice.do", addInvoice);
    }

    private static JsonObject pages(List<JsonElement> all, int page, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("pages", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        o.addProperty("total", String.valueOf(all.size()));
        o.add("list", StubServer.page(all, page, size));
        return o;
    }

    // ---- freight e-bills by month and period (活塑绩差账单) ----

    private void eBills() {
        // yearMonth "yyyyMM"
        s.on("/app/bill/listMonthBill.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray items = new JsonArray();
            BigDecimal money = BigDecimal.ZERO;
            BigDecimal amount = BigDecimal.ZERO;
            int count = 0;
            for (JsonObject p : owned("eBills", u)) {
                if (month(p, "yyyyMM").equals(r.param("yearMonth"))) {
                    items.add(periodItem(p));
                    money = money.add(dec(str(p, "money")));
                    amount = amount.add(dec(str(p, "amount")));
                    count += Integer.parseInt(str(p, "count"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalMoney", money(money));
            data.addProperty("moneyUnit", "元");
            data.addProperty("totalAmount", money(amount));
            data.addProperty("weightUnit", "吨");
            data.addProperty("totalCount", String.valueOf(count));
            data.add("list", items);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ok(o);
        });

        // goodCategory: a category's code or name; "" is the first category
        s.on("/app/bill/listPeriodBill.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = ownedBy("eBills", u, "billCycleId", r.param("billCycleId"));
            if (p == null) {
                return fail(300, "账单不存在");
            }
            JsonArray cats = p.getAsJsonArray("categories");
            JsonObject cat = category(p, r.param("goodCategory"));
            if (cat == null) {
                cat = cats.get(0).getAsJsonObject();
            }
            JsonArray days = new JsonArray();
            BigDecimal money = BigDecimal.ZERO, amount = BigDecimal.ZERO, loss = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : cat.getAsJsonArray("days")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject vo = view(d, "details", "day");
                vo.addProperty("date", dayMillis(p, d.get("day").getAsInt()));
                vo.addProperty("moneyUnit", "元");
                vo.addProperty("weightUnit", "吨");
                days.add(vo);
                money = money.add(dec(str(d, "money")));
                amount = amount.add(dec(str(d, "amount")));
                loss = loss.add(dec(str(d, "loss")));
                count += Integer.parseInt(str(d, "count"));
            }
            JsonObject bill = new JsonObject();
            bill.add("categoryDayBillVOList", days);
            bill.addProperty("moneyUnit", "元");
            bill.addProperty("weightUnit", "吨");
            bill.addProperty("totalMoney", money(money));
            bill.addProperty("totalAmount", money(amount));
            bill.addProperty("totalLoss", money(loss));
            bill.addProperty("totalCount", String.valueOf(count));
            JsonArray rates = new JsonArray();
            for (JsonElement e : cats) {
                rates.add(view(e.getAsJsonObject(), "days"));
            }
            JsonObject data = new JsonObject();
            data.add("periodGoodsBillVO", bill);
            data.add("periodGoodsRateVOList", rates);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ok(o);
        });

        s.on("/app/bill/dayBillDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = ownedBy("eBills", u, "billCycleId", r.param("billCycleId"));
            JsonObject cat = p == null ? null : category(p, r.param("goodCategory"));
            if (cat == null) {
                return fail(300, "账单不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : cat.getAsJsonArray("days")) {
                JsonObject d = e.getAsJsonObject();
                if (dayMillis(p, d.get("day").getAsInt()).equals(r.param("date"))) {
                    for (JsonElement x : d.getAsJsonArray("details")) {
                        JsonObject row = x.getAsJsonObject().deepCopy();
                        row.addProperty("weightUnit", "吨");
                        row.addProperty("moneyUnit", "元");
                        rows.add(row);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", rows);
            return ok(o);
        });

        // agree "true" accepts the period's bill, "false" disputes it with a note
        s.on("/app/bill/billReceipt.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = ownedBy("eBills", u, "billCycleId", r.param("billId"));
            if (p == null) {
                return fail(300, "账单不存在");
            }
            if (!"0".equals(str(p, "status"))) {
                return fail(300, "该账单已处理");
            }
            if ("true".equals(r.param("agree"))) {
                p.addProperty("status", "1");
                p.addProperty("statusTxt", "已确认");
            } else {
                if (r.param("note").trim().isEmpty()) {
                    return fail(300, "请填写异议原因");
                }
                p.addProperty("status", "2");
                p.addProperty("statusTxt", "有异议");
                p.addProperty("note", r.param("note").trim());
            }
            JsonObject o = new JsonObject();
            o.addProperty("data", str(p, "status"));
            return ok(o);
        });
    }

    private JsonObject periodItem(JsonObject p) {
        JsonObject i = view(p, "categories", "monthsAgo", "beginDay", "endDay", "note");
        i.addProperty("beginDate", dayMillis(p, p.get("beginDay").getAsInt()));
        i.addProperty("endDate", dayMillis(p, p.get("endDay").getAsInt()));
        i.addProperty("weightUnit", "吨");
        i.addProperty("moneyUnit", "元");
        return i;
    }

    private static JsonObject category(JsonObject p, String key) {
        for (JsonElement e : p.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "goodCategory").equals(key) || str(c, "goodCategoryTxt").equals(key)) {
                return c;
            }
        }
        return null;
    }

    // ---- reconciliation statements: the sales one (对账单) and the truck-hiring one (红狮叫车) ----

    private void reconciliation() {
        // vmonth "yyyy-MM"; data state "failure" with a msg when there is no statement that month
        s.on("/app/queryDZD.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject none = new JsonObject();
            none.addProperty("state", "failure");
            none.addProperty("msg", "该月暂无对账单");
            JsonObject o = new JsonObject();
            o.add("data", none);
            for (JsonElement e : list("dzd")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "custcode").equals(custcode(u)) && str(d, "pk_corp").equals(r.param("pk_corp"))
                        && month(d, "yyyy-MM").equals(r.param("vmonth"))) {
                    JsonObject data = view(d, "custcode", "pk_corp", "monthsAgo", "reason");
                    electronicStatement(d, data);
                    o.add("data", data);
                }
            }
            return ok(o);
        });

        s.on("/app/dealDZD.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject d = s.find("fund.dzd", "pk_xsdzd", r.param("pk_xsdzd"));
            if (d == null || !str(d, "custcode").equals(custcode(u))) {
                return fail(300, "对账单不存在");
            }
            if (!"1".equals(str(d, "is_show_button"))) {
                return fail(300, "该对账单已处理");
            }
            if ("disagree".equals(r.param("result")) && r.param("reason").trim().isEmpty()) {
                return fail(300, "请填写反馈意见");
            }
            if (!"agree".equals(r.param("result")) && !"disagree".equals(r.param("result"))) {
                return fail(300, "参数错误");
            }
            d.addProperty("is_show_button", "agree".equals(r.param("result")) ? "2" : "3");
            d.addProperty("reason", r.param("reason").trim());
            JsonObject o = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("state", "success");
            o.add("data", data);
            return ok(o);
        });

        // buttonType 0: both buttons, 1: disputed, 2: agreed
        s.on("/app/queryLogiDZD.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            for (JsonObject d : owned("logiDzd", u)) {
                if (month(d, "yyyy-MM").equals(r.param("vmonth"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("buttonType", str(d, "buttonType"));
                    o.add("logiData", view(d, "buttonType", "monthsAgo", "note"));
                    return ok(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("buttonType", "");
            return ok(o);
        });

        s.on("/app/dealLogiDZD.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject d = ownedBy("logiDzd", u, "billCycleId", r.param("billCycleId"));
            if (d == null) {
                return fail(300, "对账单不存在");
            }
            if (!"0".equals(str(d, "buttonType"))) {
                return fail(300, "该对账单已处理");
            }
            if ("true".equals(r.param("agree"))) {
                d.addProperty("buttonType", "2");
            } else {
                if (r.param("note").trim().isEmpty()) {
                    return fail(300, "请填写反馈意见");
                }
                d.addProperty("buttonType", "1");
                d.addProperty("note", r.param("note").trim());
            }
            return ok(new JsonObject());
        });
    }

    /**
     * The same statement as DZDZDActivity reads it: state, biaotou (totals and status), bzj
     * (deposit), ysk (discount rows after a header row), jkmx (payments) and fh (deliveries with
     * their not yet invoiced part).
     */
    private static void electronicStatement(JsonObject d, JsonObject data) {
        data.addProperty("state", "success");
        JsonObject ys = d.getAsJsonObject("yingshouzhangkuan");
        String done = str(d, "is_show_button");
        JsonObject head = new JsonObject();
        head.addProperty("pk_xsdzd", str(d, "pk_xsdzd"));
        head.addProperty("vdef1", "1".equals(done) ? "" : done);
        head.addProperty("dzdzt", "2".equals(done) ? "同意" : "3".equals(done) ? "拒绝" : "");
        head.addProperty("sydjcjeq", str(ys, "shangyuejiecun"));
        head.addProperty("bysdhk", str(ys, "benyueshoukuan"));
        head.addProperty("byydjcjeq", str(ys, "benyuejiecun"));
        head.addProperty("bycfsnk", str(ys, "benyuefahuo"));
        data.add("biaotou", head);

        JsonObject dep = d.getAsJsonObject("cedianbaozhengjin");
        BigDecimal total = new BigDecimal(str(dep, "zonge"));
        JsonObject bzj = new JsonObject();
        bzj.addProperty("zl", "保证金总额：" + str(dep, "zonge"));
        bzj.addProperty("bzjjc", "保证金结存：" + str(dep, "yuezhongcedian"));
        bzj.addProperty("sl1", "月中测点是否到达：" + (new BigDecimal(str(dep, "yuezhongcedian")).compareTo(total) >= 0 ? "是" : "否"));
        bzj.addProperty("sl2", "月初测点是否到达：" + (new BigDecimal(str(dep, "yuechucedian")).compareTo(total) >= 0 ? "是" : "否"));
        data.add("bzj", bzj);

        JsonArray ysk = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("yhlx", "优惠类型");
        ysk.add(header);
        for (JsonElement e : d.getAsJsonArray("youhuimingxi")) {
            JsonObject y = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("yhlx", str(y, "leixing"));
            row.addProperty("syzr", str(y, "shangyuezhuanru"));
            row.addProperty("byyh", str(y, "benyueyouhui"));
            row.addProperty("合计".equals(str(y, "leixing")) ? "byyc" : "ybyc", str(y, "benyueyichong"));
            row.addProperty("zrxy", str(y, "zhuanruxiayue"));
            row.addProperty("byyt", "合计".equals(str(y, "leixing")) ? str(d, "benyueyitui") : "0.00");
            ysk.add(row);
        }
        JsonObject pre = d.getAsJsonObject("yushoukuanshouyi");
        JsonObject preRow = new JsonObject();
        preRow.addProperty("yhlx", "");
        preRow.addProperty("syzr", str(pre, "shangyuezhuanru"));
        preRow.addProperty("byyh", str(pre, "benyueyouhui"));
        preRow.addProperty("byyc", str(pre, "benyueyichong"));
        preRow.addProperty("zrxy", str(pre, "zhuanruxiayue"));
        preRow.addProperty("byyt", str(d, "benyueyitui"));
        ysk.add(preRow);
        data.add("ysk", ysk);

        JsonArray jkmx = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("jiaokuanmingxi")) {
            JsonObject j = e.getAsJsonObject();
            String date = str(j, "riqi");
            JsonObject row = new JsonObject();
            row.addProperty("lx", date.contains("-") ? "" : date);
            row.addProperty("day", date.contains("-") ? String.valueOf(Integer.parseInt(date.substring(date.indexOf('-') + 1))) : "");
            row.addProperty("xj", str(j, "xianjin"));
            row.addProperty("cd", str(j, "chengdui"));
            row.addProperty("zzje", str(j, "zhuanzhangjine"));
            // the screen reads every cell as an amount; the way of transfer (网银) is none
            row.addProperty("zzfs", "");
            jkmx.add(row);
        }
        data.add("jkmx", jkmx);

        // delivered rows, then the not yet invoiced ones under the same names with "_wkp"
        JsonArray fh = new JsonArray();
        String[][] parts = {{"fahuomingxi", ""}, {"weikaipiaomingxi", "_wkp"}};
        for (String[] part : parts) {
            for (JsonElement e : d.getAsJsonArray(part[0])) {
                JsonObject f = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("fhmx", str(f, "huowumingcheng"));
                row.addProperty("sl" + part[1], str(f, "shuliang"));
                row.addProperty("dj" + part[1], str(f, "danjia"));
                row.addProperty("je" + part[1], str(f, "jine"));
                fh.add(row);
            }
        }
        data.add("fh", fh);
    }

    // ---- fund overview, payments and their records ----

    private void payments() {
        s.on("/app/salerNcBalance.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = obj("balances").getAsJsonObject(str(u, "username"));
            return ok(b == null ? new JsonObject() : b);
        });

        s.on("/app/salerPaymentPage.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray corps = new JsonArray();
            for (JsonElement pk : u.getAsJsonObject("cust").getAsJsonArray("corps")) {
                JsonObject c = s.find("companies", "pk_corp", pk.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("corp_id", str(c, "pk_corp"));
                o.addProperty("corp_name", str(c, "unitname"));
                corps.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("corp_list", corps);
            o.add("paytype_list", list("payTypes"));
            return ok(o);
        });

        // a payment waiting to be paid: online (pay_type "2")
        s.on("/app/salerPaymentSubmit.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject type = s.find("fund.payTypes", "pay_type_id", r.param("paytype_id"));
            if (type == null) {
                return fail(300, "请选择收款方式");
            }
            JsonObject corp = s.find("companies", "pk_corp", r.param("corp_id"));
            if (corp == null && !"物流运费".equals(str(type, "pay_type_name"))) {
                return fail(300, "请选择销售方");
            }
            BigDecimal m = dec(r.param("money"));
            if (m == null || m.signum() <= 0) {
                return fail(300, "请输入正确的收款金额");
            }
            JsonObject p = payment(u, "2", "在线交款", type, corp == null ? "示例承运方" : str(corp, "unitname"), m, r.param("note"));
            JsonObject o = new JsonObject();
            o.addProperty("osn", str(p, "pay_osn"));
            return ok(o);
        });

        // UnionPay's transaction number for a payment or (biz_type 1) a B2B order; the payment control (a stand-in) leaves it unpaid
        s.on("/app/pay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = ownedBy("payments", u, "pay_osn", r.param("osn"));
            if (p == null && "1".equals(r.param("biz_type"))) {
                p = B2bHandlers.order(s, u, r.param("osn"));
            }
            if (p == null) {
                return fail(300, "交款单不存在");
            }
            if (!"0".equals(str(p, "pay_state"))) {
                return fail(300, "该交款单已支付");
            }
            JsonObject o = new JsonObject();
            o.addProperty("tn", "UP" + r.param("osn"));
            return ok(o);
        });

        // ABC bank: without merchseq sends the SMS code; with it pays the payment or the B2B order (osn)
        s.on("/app/abcPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject card = ownedBy("bankCards", u, "card_no", r.param("card_no"));
            if (card == null || !"1".equals(str(card, "usable_state"))) {
                return fail(300, "请选择可用的银行卡");
            }
            JsonObject p = ownedBy("payments", u, "pay_osn", r.param("osn"));
            if (p == null) {
                p = B2bHandlers.order(s, u, r.param("osn"));
            }
            if (p == null) {
                return fail(300, "交款单不存在");
            }
            if (r.param("merchseq").isEmpty()) {
                p.addProperty("merchseq", "MS" + nextId("merchseq"));
                JsonObject o = new JsonObject();
                o.addProperty("merchseq", str(p, "merchseq"));
                return ok(o);
            }
            if (!r.param("merchseq").equals(str(p, "merchseq"))) {
                return fail(300, "请重新获取验证码");
            }
            if (!r.param("cert_code").equals(str(obj("settings"), "smsCode"))) {
                return fail(300, "短信验证码错误");
            }
            if (!payPasswordOk(u, r, "pay_pw")) {
                return fail(300, "支付密码错误");
            }
            if (!"0".equals(str(p, "pay_state"))) {
                return fail(300, "该交款单已支付");
            }
            p.addProperty("pay_state", "1");
            p.addProperty("card_no", str(card, "card_no"));
            return ok(new JsonObject());
        });

        // ABC bank for freight (物流运费): SMS code with a tradeId, confirm, then the result
        s.on("/app/getABCPayConfirmCode.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject card = ownedBy("bankCards", u, "card_no", r.param("bankCardNo"));
            if (card == null || !"1".equals(str(card, "usable_state"))) {
                return fail(300, "请选择可用的银行卡");
            }
            BigDecimal m = dec(r.param("amount"));
            if (m == null || m.signum() <= 0) {
                return fail(300, "金额错误");
            }
            JsonObject t = new JsonObject();
            t.addProperty("owner", str(u, "username"));
            t.addProperty("tradeId", "T" + nextId("trade"));
            t.addProperty("amount", money(m));
            t.addProperty("card_no", str(card, "card_no"));
            t.addProperty("value", "WAIT_CONFIRM");
            list("trades").add(t);
            JsonObject o = new JsonObject();
            o.addProperty("tradeId", str(t, "tradeId"));
            return ok(o);
        });

        s.on("/app/confirmABCPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject t = ownedBy("trades", u, "tradeId", r.param("tradeId"));
            if (t == null || !"WAIT_CONFIRM".equals(str(t, "value"))) {
                return fail(300, "请重新获取验证码");
            }
            if (!r.param("mobileCode").equals(str(obj("settings"), "smsCode"))) {
                return fail(300, "短信验证码错误");
            }
            if (!payPasswordOk(u, r, "pay_pw")) {
                return fail(300, "支付密码错误");
            }
            t.addProperty("value", "CONFIRM_PAYED");
            JsonObject type = s.find("fund.payTypes", "pay_type_name", "物流运费");
            JsonObject p = payment(u, "2", "在线交款", type, "示例承运方", dec(str(t, "amount")), "");
            p.addProperty("pay_state", "1");
            return ok(new JsonObject());
        });

        s.on("/app/queryABCIfSuccessPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject t = ownedBy("trades", u, "tradeId", r.param("tradeId"));
            if (t == null) {
                return fail(300, "交易不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("value", str(t, "value"));
            o.addProperty("text", "CONFIRM_PAYED".equals(str(t, "value")) ? "支付成功" : "等待支付");
            return ok(o);
        });

        s.on("/app/toMoneyPay.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject o = new JsonObject();
            o.add("s_list", list("sellers"));
            return ok(o);
        });

        // a cash payment at the factory, recorded for the seller to confirm (pay_type "3")
        s.on("/app/moneyPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject seller = s.find("fund.sellers", "s_id", r.param("s_id"));
            if (seller == null) {
                return fail(300, "请选择销售方");
            }
            BigDecimal m = dec(r.param("pay_amount"));
            if (m == null || m.signum() <= 0) {
                return fail(300, "请输入正确的收款金额");
            }
            JsonObject type = list("payTypes").get(0).getAsJsonObject();
            payment(u, "3", "现金交款", type, str(seller, "s_name"), m, r.param("description"));
            return ok(new JsonObject());
        });

        // pay_state "" all, "0" unpaid, "1" paid; pay_type "" all, "2" online, "3" cash
        s.on("/app/salerPaymentRecord.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> mine = owned("payments", u);
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject p = mine.get(i);
                if ((r.param("pay_state").isEmpty() || r.param("pay_state").equals(str(p, "pay_state")))
                        && (r.param("pay_type").isEmpty() || r.param("pay_type").equals(str(p, "pay_type")))
                        && inRange(str(p, "create_date"), r.param("date_begin"), r.param("date_end"))) {
                    hits.add(view(p, "merchseq", "card_no", "note", "paytype_id", "paytype_name", "corp_id"));
                    total = total.add(dec(str(p, "pay_money")));
                }
            }
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("record_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            o.addProperty("total_num", String.valueOf(hits.size()));
            o.addProperty("totalMoney", money(total));
            return ok(o);
        });

        s.on("/app/salerPaymentInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = ownedBy("payments", u, "pay_osn", r.param("osn"));
            if (p == null) {
                return fail(300, "交款单不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("osn", str(p, "pay_osn"));
            o.addProperty("paytype_id", str(p, "paytype_id"));
            o.addProperty("paytype_name", str(p, "paytype_name"));
            o.addProperty("money", str(p, "pay_money"));
            o.addProperty("pay_state", str(p, "pay_state"));
            o.addProperty("corp_name", str(p, "corp_name"));
            o.addProperty("create_time", str(p, "create_date"));
            o.addProperty("note", str(p, "note"));
            return ok(o);
        });
    }

    private JsonObject payment(JsonObject u, String payType, String payTypeName, JsonObject type, String corpName,
            BigDecimal m, String note) {
        JsonObject p = new JsonObject();
        p.addProperty("owner", str(u, "username"));
        p.addProperty("pay_osn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(nextId("payment"))));
        p.addProperty("pay_type", payType);
        p.addProperty("pay_type_name", payTypeName);
        p.addProperty("paytype_id", str(type, "pay_type_id"));
        p.addProperty("paytype_name", str(type, "pay_type_name"));
        p.addProperty("corp_name", corpName);
        p.addProperty("pay_money", money(m));
        p.addProperty("pay_state", "0");
        p.addProperty("create_date", now());
        p.addProperty("note", note.trim());
        list("payments").add(p);
        return p;
    }

    // ---- ABC bank cards ----

    private void bankCards() {
        // payType "1": only the cards for freight
        s.on("/app/bankCardList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray cards = new JsonArray();
            for (JsonObject c : owned("bankCards", u)) {
                if (!"1".equals(r.param("payType")) || "1".equals(str(c, "payType"))) {
                    cards.add(view(c, "payType", "mobile"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("bank_list", cards);
            return ok(o);
        });

        s.on("/app/addbankCard.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String err = cardError(r.param("card_no"), r.param("card_username"), r.param("usercard"), r.param("user_tel"));
            if (err != null) {
                return fail(300, err);
            }
            String no = r.param("card_no").replace(" ", "");
            if (ownedBy("bankCards", u, "card_no", no) != null) {
                return fail(300, "该银行卡已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("owner", str(u, "username"));
            c.addProperty("card_no", no);
            c.addProperty("bank_name", r.param("bank_name").isEmpty() ? "中国农业银行" : r.param("bank_name"));
            c.addProperty("card_type", "借记卡");
            c.addProperty("card_username", r.param("card_username").trim());
            c.addProperty("usable_state", "1");
            c.addProperty("sign_state_text", "已签约");
            c.addProperty("payType", "0");
            c.addProperty("mobile", r.param("user_tel").trim());
            list("bankCards").add(c);
            return ok(new JsonObject());
        });

        // up_flag "1" unbinds the card
        s.on("/app/updateBankCard.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject c = ownedBy("bankCards", u, "card_no", r.param("card_no"));
            if (c == null) {
                return fail(300, "银行卡不存在");
            }
            if (!"1".equals(r.param("up_flag"))) {
                return fail(300, "参数错误");
            }
            list("bankCards").remove(c);
            return ok(new JsonObject());
        });
    }

    // ---- deposit and loan refunds ----

    private void refunds() {
        // businessType 1 goods payment, 2 deposit, 3 deposit to goods payment
        s.on("/app/refund/getCustAbleMoney.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject m = account(u, r.param("unitcode"));
            if (m == null) {
                return fail(300, "无账户信息");
            }
            return ok(ableMoney(m, r.param("businessType")));
        });

        // 1 goods payment, 2 deposit, 3 deposit to goods payment; from the goods-payment screen also
        // 4 the deposit (bzj) alone, 5 the payment (money) and the deposit together
        s.on("/app/refund/apply.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject m = account(u, r.param("unitcode"));
            if (m == null) {
                return fail(300, "无账户信息");
            }
            String type = r.param("businessType");
            if (!"12345".contains(type) || type.length() != 1) {
                return fail(300, "业务类型错误");
            }
            BigDecimal money = "4".equals(type) ? BigDecimal.ZERO : dec(r.param("money"));
            BigDecimal bzj = "4".equals(type) || "5".equals(type) ? dec(r.param("bzj")) : BigDecimal.ZERO;
            if (money == null || bzj == null || money.signum() < 0 || bzj.signum() < 0 || money.add(bzj).signum() == 0) {
                return fail(300, "请输入正确的金额");
            }
            JsonObject able = ableMoney(m, "3".equals(type) || "2".equals(type) ? type : "1");
            BigDecimal ablePayment = "2".equals(type) || "3".equals(type) ? BigDecimal.ZERO : dec(str(able, "ableMoney"));
            BigDecimal ableDeposit = "2".equals(type) || "3".equals(type) ? dec(str(able, "ableMoney")) : dec(str(able, "securityMoney"));
            if ("2".equals(type) || "3".equals(type)) {
                bzj = money;
                money = BigDecimal.ZERO;
            }
            if (money.compareTo(ablePayment) > 0 || bzj.compareTo(ableDeposit) > 0) {
                return fail(300, "退款金额不能超过可退款金额");
            }
            m.addProperty("paymentMoney", money(dec(str(m, "paymentMoney")).subtract(money).add("3".equals(type) ? bzj : BigDecimal.ZERO)));
            m.addProperty("securityMoney", money(dec(str(m, "securityMoney")).subtract(bzj)));
            if (money.signum() > 0) {
                apply(u, m, 1, money, r.param("applyDate"));
            }
            if (bzj.signum() > 0) {
                apply(u, m, "3".equals(type) ? 3 : 2, bzj, r.param("applyDate"));
            }
            return ok(new JsonObject());
        });

        s.on("/app/refund/applyList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray out = new JsonArray();
            JsonArray all = list("refundApplies");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (str(a, "custcode").equals(custcode(u))
                        && (r.param("unitcode").isEmpty() || r.param("unitcode").equals(str(a, "unitcode")))) {
                    out.add(view(a, "custcode", "unitcode"));
                }
            }
            return ok(out);
        });
    }

    /** The customer's money at a unit; "" is the customer's first unit. */
    private JsonObject account(JsonObject u, String unitcode) {
        for (JsonElement e : list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "custcode").equals(custcode(u)) && (unitcode.isEmpty() || unitcode.equals(str(a, "unitcode")))) {
                return a;
            }
        }
        return null;
    }

    private void apply(JsonObject u, JsonObject m, int businessType, BigDecimal money, String applyDate) {
        JsonObject a = new JsonObject();
        a.addProperty("custcode", custcode(u));
        a.addProperty("unitcode", str(m, "unitcode"));
        a.addProperty("billNo", "TK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", Integer.parseInt(nextId("refund"))));
        a.addProperty("businessType", businessType);
        a.addProperty("billStatus", 1);
        a.addProperty("money", money(money));
        a.addProperty("applyDate", applyDate);
        a.addProperty("applyTime", now());
        a.addProperty("needDayText", "3个工作日内");
        list("refundApplies").add(a);
    }

    /**
     * Goods payment can be refunded down to nothing, the deposit only above the contract deposit.
     * For a goods-payment refund (1) securityMoney is the deposit that may go with it.
     */
    private static JsonObject ableMoney(JsonObject m, String businessType) {
        BigDecimal security = dec(str(m, "securityMoney"));
        BigDecimal contract = dec(str(m, "contractMoney"));
        BigDecimal payment = dec(str(m, "paymentMoney"));
        BigDecimal freeDeposit = security.subtract(contract).max(BigDecimal.ZERO);
        BigDecimal able = "1".equals(businessType) ? payment : freeDeposit;
        JsonObject o = new JsonObject();
        o.addProperty("securityMoney", money("1".equals(businessType) ? freeDeposit : security));
        o.addProperty("contractMoney", money(contract));
        o.addProperty("paymentMoney", money(payment));
        o.addProperty("discountMoney", str(m, "discountMoney"));
        o.addProperty("ableMoney", money(able));
        return o;
    }

    // ---- my agency: sub-agents, their credit and orders, loan records, rewards ----

    private void agency() {
        s.on("/app/agentDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = agent(u);
            if (a == null) {
                return fail(300, "您还不是代理商");
            }
            BigDecimal given = BigDecimal.ZERO;
            for (JsonElement e : a.getAsJsonArray("subs")) {
                given = given.add(dec(str(e.getAsJsonObject(), "loan_amount")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("loan_amount", str(a, "loan_amount"));
            o.addProperty("avail_loan_amount", money(dec(str(a, "loan_amount")).subtract(given)));
            return ok(o);
        });

        s.on("/app/agentSubList.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            JsonArray subs = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("subs")) {
                subs.add(view(e.getAsJsonObject(), "orders", "reg_phone", "ext1"));
            }
            JsonObject o = new JsonObject();
            o.add("agentSubList", subs);
            return ok(o);
        });

        s.on("/app/agentOrderList.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            List<JsonElement> orders = new ArrayList<JsonElement>();
            for (JsonElement e : a.getAsJsonArray("subs")) {
                for (JsonElement o : e.getAsJsonObject().getAsJsonArray("orders")) {
                    orders.add(o);
                }
            }
            return ok(orderPage(orders, r.intParam("page_num", 1)));
        });

        s.on("/app/addAgent.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            if (r.param("sname").trim().isEmpty() || !r.param("reg_phone").trim().matches("1\\d{10}")) {
                return fail(300, "请输入正确的代理用户名和手机号");
            }
            for (JsonElement e : a.getAsJsonArray("subs")) {
                if (str(e.getAsJsonObject(), "reg_phone").equals(r.param("reg_phone").trim())) {
                    return fail(300, "该手机号已是您的代理");
                }
            }
            String sid = "S" + nextId("agent");
            while (sub(a, sid) != null) {
                sid = "S" + nextId("agent");
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("sub_sid", sid);
            sub.addProperty("sub_sname", r.param("sname").trim());
            sub.addProperty("reg_phone", r.param("reg_phone").trim());
            sub.addProperty("loan_amount", "0.00");
            sub.addProperty("use_amount", "0.00");
            sub.addProperty("ext1", "Y");
            sub.add("orders", new JsonArray());
            a.getAsJsonArray("subs").add(sub);
            return ok(new JsonObject());
        });

        s.on("/app/goUpdateLoanamount.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            JsonObject sub = a == null ? null : sub(a, r.param("sub_sid"));
            if (sub == null) {
                return u == null ? relogin() : fail(300, "代理不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("loan_amount", str(sub, "loan_amount"));
            o.addProperty("max_loan_amount", money(maxLoan(a, sub)));
            return ok(o);
        });

        // the new credit: no less than what the sub-agent has used, no more than the agency has free
        s.on("/app/updateLoanamount.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            JsonObject sub = a == null ? null : sub(a, r.param("sub_sid"));
            if (sub == null) {
                return u == null ? relogin() : fail(300, "代理不存在");
            }
            BigDecimal amount = dec(r.param("loan_amount"));
            if (amount == null || amount.signum() < 0) {
                return fail(300, "请填写正确的授信额度");
            }
            if (amount.compareTo(maxLoan(a, sub)) > 0) {
                return fail(300, "授信额度不能超过最大可授信额度");
            }
            if (amount.compareTo(dec(str(sub, "use_amount"))) < 0) {
                return fail(300, "授信额度不能低于已使用额度");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("create_time", now());
            rec.addProperty("loan_deal_mon", money(amount.subtract(dec(str(sub, "loan_amount")))));
            rec.addProperty("loan_money", money(amount));
            rec.addProperty("record_msg", "调整" + str(sub, "sub_sname") + "的授信额度");
            a.getAsJsonArray("loanRecords").add(rec);
            sub.addProperty("loan_amount", money(amount));
            return ok(new JsonObject());
        });

        // ext1 "Y" enable, "N" disable
        s.on("/app/updSubAgent.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            JsonObject sub = a == null ? null : sub(a, r.param("sub_sid"));
            if (sub == null) {
                return u == null ? relogin() : fail(300, "代理不存在");
            }
            if (!"Y".equals(r.param("ext1")) && !"N".equals(r.param("ext1"))) {
                return fail(300, "参数错误");
            }
            sub.addProperty("ext1", r.param("ext1"));
            return ok(new JsonObject());
        });

        s.on("/app/agentSubDetail.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            JsonObject sub = a == null ? null : sub(a, r.param("sub_sid"));
            if (sub == null) {
                return u == null ? relogin() : fail(300, "代理不存在");
            }
            int page = r.intParam("page_num", 1);
            List<JsonElement> orders = StubServer.asList(sub.getAsJsonArray("orders"));
            JsonObject o = view(sub, "orders", "sub_sid");
            o.addProperty("used_loan_amount", str(sub, "use_amount"));
            o.addProperty("rest_loan_amount", money(dec(str(sub, "loan_amount")).subtract(dec(str(sub, "use_amount")))));
            o.add("agentOrderList", StubServer.page(orders, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(orders, page, PAGE_SIZE) ? 1 : 0);
            return ok(o);
        });

        s.on("/app/loanRecordList.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            List<JsonElement> recs = StubServer.asList(a.getAsJsonArray("loanRecords"));
            java.util.Collections.reverse(recs);
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("loanList1", StubServer.page(recs, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(recs, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        s.on("/app/agentRewardList.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            BigDecimal total = BigDecimal.ZERO, used = BigDecimal.ZERO;
            for (JsonElement e : a.getAsJsonArray("rewards")) {
                total = total.add(dec(str(e.getAsJsonObject(), "reward_money")));
            }
            for (JsonElement e : a.getAsJsonArray("rewardOrders")) {
                used = used.add(dec(str(e.getAsJsonObject(), "use_amount")));
            }
            int page = r.intParam("page_num", 1);
            List<JsonElement> rewards = StubServer.asList(a.getAsJsonArray("rewards"));
            JsonObject o = new JsonObject();
            o.addProperty("reward_amount", money(total));
            o.addProperty("used_reward_amount", money(used));
            o.addProperty("rest_reward_amount", money(total.subtract(used)));
            o.add("detailList", StubServer.page(rewards, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(rewards, page, PAGE_SIZE) ? 1 : 0);
            return ok(o);
        });

        s.on("/app/agentRewardUseList.do", r -> {
            JsonObject u = r.user();
            JsonObject a = u == null ? null : agent(u);
            if (a == null) {
                return u == null ? relogin() : fail(300, "您还不是代理商");
            }
            return ok(orderPage(StubServer.asList(a.getAsJsonArray("rewardOrders")), r.intParam("page_num", 1)));
        });
    }

    private JsonObject agent(JsonObject u) {
        return s.find("fund.agents", "owner", str(u, "username"));
    }

    private static JsonObject sub(JsonObject agent, String sid) {
        for (JsonElement e : agent.getAsJsonArray("subs")) {
            if (str(e.getAsJsonObject(), "sub_sid").equals(sid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the agency has not given to the other sub-agents. */
    private static BigDecimal maxLoan(JsonObject agent, JsonObject sub) {
        BigDecimal free = dec(str(agent, "loan_amount"));
        for (JsonElement e : agent.getAsJsonArray("subs")) {
            if (e.getAsJsonObject() != sub) {
                free = free.subtract(dec(str(e.getAsJsonObject(), "loan_amount")));
            }
        }
        return free;
    }

    private static JsonObject orderPage(List<JsonElement> orders, int page) {
        JsonObject o = new JsonObject();
        o.add("agentOrderList", StubServer.page(orders, page, PAGE_SIZE));
        o.addProperty("is_last_page", StubServer.lastPage(orders, page, PAGE_SIZE) ? "1" : "0");
        return o;
    }

    // ---- the wallet (finance module, {state, message, body}) ----

    /**
     * The wallet screens of the main app call the finance module with its session: the finance
     * user (FinanceHandlers' session), whose login name is the dealer's customer code. Balances,
     * investments and cards are the finance part's state; the old fixed advance payments (NC56)
     * are this part's, by customer code.
     */
    private void wallet() {
        s.on("/mobile/app/dealer/homePage", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            BigDecimal balance = FinanceHandlers.total(s, f, "balance");
            BigDecimal frozen = BigDecimal.ZERO, held = BigDecimal.ZERO;
            for (JsonElement e : FinanceHandlers.invests(s, f, "")) {
                JsonObject i = e.getAsJsonObject();
                if ("raising".equals(str(i, "status"))) {
                    frozen = frozen.add(dec(str(i, "investMoney")));
                } else if (!"complete".equals(str(i, "status"))) {
                    held = held.add(dec(str(i, "investMoney")));
                }
            }
            BigDecimal nc56 = BigDecimal.ZERO;
            for (JsonObject n : nc56(f)) {
                nc56 = nc56.add(dec(str(n, "mny")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("nickName", str(f, "name"));
            o.addProperty("totalBalance", money(balance));
            o.addProperty("totalFrozenMoney", money(frozen));
            o.addProperty("nc56TotalInvest", money(nc56));
            o.addProperty("totalMoney", money(balance.add(frozen).add(held).add(nc56)));
            o.addProperty("totalProfit", money(FinanceHandlers.total(s, f, "profit")));
            o.addProperty("yesterdayProfit", str(obj("yesterdayProfit"), str(f, "loginName")));
            return finOk(o);
        });

        s.on("/mobile/app/helpPage", r -> "<html><head><meta charset=\"utf-8\"></head><body><h3>钱包帮助</h3>"
                + "<p>钱包余额可转出至银行卡或水泥款；预收款到期后自动转入钱包。</p>"
                + "<p>退运费补贴按补贴比例到账至所选银行卡。</p></body></html>");

        // the fixed (定期, type 0) and current (活期, type 1) investments held
        s.on("/mobile/app/dealer/investPage", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            BigDecimal fixed = BigDecimal.ZERO, current = BigDecimal.ZERO;
            for (JsonElement e : FinanceHandlers.invests(s, f, "")) {
                JsonObject i = e.getAsJsonObject();
                if (!"complete".equals(str(i, "status"))) {
                    if ("0".equals(str(i, "type"))) {
                        fixed = fixed.add(dec(str(i, "investMoney")));
                    } else {
                        current = current.add(dec(str(i, "investMoney")));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("regularInterval", money(fixed));
            o.addProperty("currentDeposit", money(current));
            return finOk(o);
        });

        // old fixed advance payments (NC56): their companies, the payments, moving one out early
        s.on("/mobile/app/dealer/getNC56Subcompanys", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            JsonObject u = f == null ? null : byCustCode(str(f, "loginName"));
            if (u == null) {
                return FinanceHandlers.relogin();
            }
            JsonArray corps = new JsonArray();
            for (JsonElement pk : u.getAsJsonObject("cust").getAsJsonArray("corps")) {
                JsonObject c = s.find("companies", "pk_corp", pk.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("pk", str(c, "pk_corp"));
                o.addProperty("name", str(c, "unitname"));
                corps.add(o);
            }
            return finOk(corps);
        });

        s.on("/mobile/app/dealer/getNC56FixedInvest", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            JsonArray out = new JsonArray();
            for (JsonObject n : nc56(f)) {
                if (r.param("corpPk").isEmpty() || r.param("corpPk").equals(str(n, "corpPk"))) {
                    out.add(view(n, "custcode"));
                }
            }
            return finOk(out);
        });

        // JSON body; an approved payment (coutreceiptbalid) moves whole to the temporary advance payment
        s.on("/mobile/app/dealer/advanceNC56FixedInvest", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            JsonObject fee = null;
            for (JsonObject n : nc56(f)) {
                if (str(n, "feePk").equals(r.param("coutreceiptbalid"))) {
                    fee = n;
                }
            }
            if (fee == null) {
                return finFail("200001", "预收款不存在");
            }
            if (!"已审核".equals(str(fee, "status"))) {
                return finFail("200002", "该预收款未审核，不能转出");
            }
            if (!r.param("mny").equals(str(fee, "mny"))) {
                return finFail("200003", "转出金额不符");
            }
            list("nc56").remove(fee);
            return finOk("");
        });

        // an investment moved out before it ends earns half of what it was expected to
        s.on("/mobile/app/getLessProfit", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            JsonObject inv = FinanceHandlers.own(s, "finance.invests", "investId", r.param("investId"), f);
            if (inv == null || "complete".equals(str(inv, "status"))) {
                return finFail("200001", "投资记录不存在");
            }
            BigDecimal profit = earlyProfit(inv);
            JsonObject o = new JsonObject();
            o.addProperty("lessInterest", money(dec(str(inv, "expected")).subtract(profit)));
            o.addProperty("profit", money(profit));
            return finOk(o);
        });

        s.on("/mobile/app/fixedPreWithdraw", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            JsonObject inv = FinanceHandlers.own(s, "finance.invests", "investId", r.param("investId"), f);
            if (inv == null || "complete".equals(str(inv, "status"))) {
                return finFail("200001", "投资记录不存在");
            }
            if (!FinanceHandlers.payPwdOk(f, r.param("payPwd"))) {
                return finFail("100301", "交易密码错误");
            }
            BigDecimal back = dec(str(inv, "investMoney")).add(earlyProfit(inv));
            JsonObject w = FinanceHandlers.wallet(s, f, str(inv, "companyId"), BigDecimal.ZERO);
            w.addProperty("balance", money(dec(str(w, "balance")).add(back)));
            inv.addProperty("status", "complete");
            inv.addProperty("realIncome", money(earlyProfit(inv)));
            FinanceHandlers.bill(s, f, w, "403", "定期提前转出", "+", back);
            return finOk("");
        });

        // the return-shipping-fee allowance, by the dealer's customer code (loginname)
        s.on("/mobile/backshipfee/getAvaliableMoneyList", r -> {
            JsonObject u = byCustCode(r.param("loginname"));
            if (u == null) {
                return finFail("200001", "未找到经销商");
            }
            JsonArray companies = new JsonArray();
            for (JsonElement e : backFees(u)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("companycode", str(c, "companycode"));
                o.addProperty("companyname", str(c, "companyname"));
                o.addProperty("maxmoney", money(maxBackFee(c)));
                companies.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", companies);
            o.addProperty("backRate", obj("backShipFee").get("backRate").getAsDouble());
            o.addProperty("frontUserId", str(u, "username"));
            return finOk(o);
        });

        s.on("/mobile/backshipfee/getAvaliableMoneyListByCompanyCode", r -> {
            JsonObject u = byCustCode(r.param("loginname"));
            if (u == null) {
                return finFail("200001", "未找到经销商");
            }
            JsonObject c = backFeeCompany(u, r.param("companycode"));
            if (c == null) {
                return finFail("200002", "请先选择公司");
            }
            JsonObject fee = new JsonObject();
            fee.add("detail_list", c.getAsJsonArray("items"));
            JsonArray out = new JsonArray();
            out.add(fee);
            return finOk(out);
        });

        // JSON body: arsubid = [{"pk": item}], applyAmt = their amounts; refused or applied items fail
        s.on("/mobile/backshipfee/backShippingFee", r -> {
            JsonObject u = byCustCode(r.param("loginName"));
            if (u == null || !str(u, "username").equals(r.param("frontUserId"))) {
                return finFail("200001", "未找到经销商");
            }
            JsonObject c = backFeeCompany(u, r.param("companyId"));
            if (c == null) {
                return finFail("200002", "请先选择公司");
            }
            if (r.param("bankCard").isEmpty()) {
                return finFail("200003", "请选择到账银行卡");
            }
            JsonArray picked = com.google.gson.JsonParser.parseString(r.param("arsubid").isEmpty() ? "[]" : r.param("arsubid")).getAsJsonArray();
            if (picked.size() == 0) {
                return finFail("200004", "请选择退运费明细");
            }
            List<JsonObject> items = new ArrayList<JsonObject>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : picked) {
                JsonObject item = null;
                for (JsonElement x : c.getAsJsonArray("items")) {
                    if (str(x.getAsJsonObject(), "arsubid").equals(str(e.getAsJsonObject(), "pk"))) {
                        item = x.getAsJsonObject();
                    }
                }
                if (item == null || str(item, "type").contains("2")) {
                    return finFail("200005", item == null ? "明细不存在" : str(item, "errorMes"));
                }
                items.add(item);
                sum = sum.add(dec(str(item, "ye")));
            }
            BigDecimal asked = BigDecimal.ZERO;
            for (String a : r.param("applyAmt").split(",")) {
                BigDecimal v = dec(a);
                asked = v == null ? asked : asked.add(v);
            }
            if (asked.compareTo(sum) != 0) {
                return finFail("200006", "申请金额与所选明细不符");
            }
            for (JsonObject item : items) {
                c.getAsJsonArray("items").remove(item);
            }
            JsonObject a = new JsonObject();
            a.addProperty("companyId", str(c, "companycode"));
            a.addProperty("applyAmt", money(sum));
            a.addProperty("arrival", money(sum.multiply(new BigDecimal(r.param("backRate")))));
            a.addProperty("bank", r.param("bank"));
            a.addProperty("bankCard", r.param("bankCard"));
            a.addProperty("time", now());
            backShipFee(u).getAsJsonArray("applies").add(a);
            return finOk(new JsonObject());
        });

        // the finance module's bank (dealerBankCard): an ABC card is signed through the main app instead
        s.on("/mobile/dealerBankCard/judgeBankByCardNum", r -> {
            String n = r.param("cardNum").replace(" ", "");
            return finOk(n.startsWith("622848") || n.startsWith("95599"));
        });

        s.on("/mobile/dealerBankCard/oplogAddBankCard", r -> {
            JsonObject f = FinanceHandlers.me(s, r);
            if (f == null) {
                return FinanceHandlers.relogin();
            }
            // the id number and the branch are sent only from the card form of the wallet's page
            String err = cardError(r.param("bankNo"), r.param("cardholderName"),
                    r.params.containsKey("IDNumber") ? r.param("IDNumber") : null, r.param("phoneNum"));
            if (err != null) {
                return finFail("200001", err);
            }
            String no = r.param("bankNo").replace(" ", "");
            if (s.find("finance.cards", "bankNo", no) != null) {
                return finFail("100702", "该银行卡已添加");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(5000 + s.list("finance.cards").size()));
            c.addProperty("userId", str(f, "id"));
            c.addProperty("bankName", "");
            c.addProperty("bankNo", no);
            c.addProperty("phone", r.param("phoneNum").trim());
            c.addProperty("phoneNum", r.param("phoneNum").trim());
            c.addProperty("name", r.param("cardholderName").trim());
            c.addProperty("openName", r.param("openName").trim().isEmpty() ? r.param("cardholderName").trim() : r.param("openName").trim());
            c.addProperty("type", "");
            c.addProperty("signed", false);
            s.list("finance.cards").add(c);
            return finOk("");
        });
    }

    /** The dealer's old fixed advance payments (NC56), by the finance user's login name (the customer code). */
    private List<JsonObject> nc56(JsonObject f) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list("nc56")) {
            if (str(e.getAsJsonObject(), "custcode").equals(str(f, "loginName"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static BigDecimal earlyProfit(JsonObject inv) {
        return dec(str(inv, "expected")).divide(new BigDecimal(2), 2, java.math.RoundingMode.DOWN);
    }

    private JsonObject byCustCode(String custCode) {
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!custCode.isEmpty() && str(u.getAsJsonObject("info"), "cust_code").equals(custCode)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject backShipFee(JsonObject u) {
        return obj("backShipFee").getAsJsonObject(str(u, "username"));
    }

    private JsonArray backFees(JsonObject u) {
        JsonObject b = backShipFee(u);
        return b == null ? new JsonArray() : b.getAsJsonArray("companies");
    }

    private JsonObject backFeeCompany(JsonObject u, String code) {
        for (JsonElement e : backFees(u)) {
            if (str(e.getAsJsonObject(), "companycode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** What may still be refunded at a company: its items that are not refused. */
    private static BigDecimal maxBackFee(JsonObject company) {
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement e : company.getAsJsonArray("items")) {
            if (!str(e.getAsJsonObject(), "type").contains("2")) {
                max = max.add(dec(str(e.getAsJsonObject(), "ye")));
            }
        }
        return max;
    }

    /** A bank card's fields: 16-19 digits, a name, an 18-character id (when given), an 11-digit phone; null when all are fine. */
    static String cardError(String cardNo, String name, String idNo, String phone) {
        if (!cardNo.replace(" ", "").matches("\\d{16,19}")) {
            return "银行卡号格式错误";
        }
        if (name.trim().isEmpty()) {
            return "请输入开户姓名";
        }
        if (idNo != null && !idNo.trim().matches("\\d{17}[\\dXx]")) {
            return "身份证号格式错误";
        }
        if (!phone.trim().matches("1\\d{10}")) {
            return "手机号码格式错误";
        }
        return null;
    }
}
