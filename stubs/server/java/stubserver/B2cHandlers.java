/*
 * Each endpoint is registered on the shared StubServer as a lambda that reads the request's string
 * parameters, checks the caller with r.user(), and changes JSON arrays kept in the server's seed.
 * Prices, freight and handling are worked out again from the product records on each read through
 * priced(), and receiving addresses come from the core seed's address book. Order numbers, record
 * ids and payment transaction numbers are built from the clock. Paying only records a transaction
 * number: no handler here ever marks an order paid or shipped.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/**
 * The B2C shop (/app/b2c/...): categories, product lists and details by region and saler, favourites,
 * reviews, the cart, order confirmation and submission, invoices, the electronic contract, and the
 * buyer's orders (list, details, trace, pay, receipt, cancel). State is the seed's "b2c" object.
 */
final class B2cHandlers {

    static final int PAGE_SIZE = 10;
    /** order states (the app's table): 0 待确认, 6 待发货, 7 已发货, 9 已收货, 10 待评价, 11 已评价, 14 已取消, 16 待付款 */
    static final String[] PAY_MODES = {"", "到店支付", "到厂支付", "货到付款", "在线支付", "垫付"};
    static final String[] PICK_WAYS = {"", "门店自提", "工厂自提", "门店配送"};

    private final StubServer s;

    private B2cHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        final B2cHandlers h = new B2cHandlers(s);

        s.on("/app/b2c/b2cProductCategoryList.do", r -> {
            JsonObject o = new JsonObject();
            o.add("category_list", h.list("category_list"));
            o.add("stregth_list", h.list("stregth_list"));
            return ok(o);
        });

        s.on("/app/b2c/b2cProductListByAttr.do", r -> {
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : h.list("products")) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement id : p.getAsJsonArray("attrValueIds")) {
                    if (id.getAsString().equals(r.param("attrValueId"))) {
                        hits.add(h.record(p));
                    }
                }
            }
            return ok(h.productPage(hits, r.intParam("pagenumber", 1)));
        });

        // keyword in the name; only products that a saler of the region sells
        s.on("/app/b2c/b2cProductList.do", r -> {
            String region = r.param("regionid");
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : h.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "pname").contains(r.param("keyword").trim())
                        && (region.isEmpty() || !h.salers(region).isEmpty())) {
                    hits.add(h.record(p));
                }
            }
            return ok(h.productPage(hits, r.intParam("pagenumber", 1)));
        });

        // without a salerid param: which salers serve the region; with it: the detail as that saler sells it
        s.on("/app/b2c/b2cProductDetail.do", r -> {
            JsonObject p = h.find("products", "pid", r.param("pid"));
            if (p == null) {
                return fail(300, "商品不存在");
            }
            List<JsonObject> salers = h.salers(r.param("regionid"));
            if (!r.params.containsKey("salerid")) {
                JsonObject o = new JsonObject();
                if (salers.size() > 1) {
                    o.addProperty("showsalers", "1");
                    JsonArray list = new JsonArray();
                    for (JsonObject sl : salers) {
                        JsonObject x = new JsonObject();
                        x.addProperty("salerid", str(sl, "salerid"));
                        x.addProperty("salername", str(sl, "salername"));
                        list.add(x);
                    }
                    o.add("saler_list", list);
                } else {
                    o.addProperty("showsalers", "0");
                    o.addProperty("salerid", salers.isEmpty() ? "" : str(salers.get(0), "salerid"));
                }
                return ok(o);
            }
            JsonObject saler = null;
            for (JsonObject sl : salers) {
                if (saler == null || str(sl, "salerid").equals(r.param("salerid"))) {
                    saler = sl;
                }
            }
            return ok(h.detail(p, saler, r.user(), r.param("regionid")));
        });

        s.on("/app/b2c/productComment.do", r -> {
            int etype = r.intParam("etype", 1);
            List<JsonElement> all = new ArrayList<JsonElement>();
            List<JsonElement> hits = new ArrayList<JsonElement>();
            int good = 0;
            int middle = 0;
            int bad = 0;
            for (JsonElement e : h.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "pid").equals(r.param("pid"))) {
                    continue;
                }
                all.add(c);
                int kind = h.kind(c);
                good += kind == 2 ? 1 : 0;
                bad += kind == 3 ? 1 : 0;
                middle += kind == 4 ? 1 : 0;
                if (etype == 1 || etype == kind) {
                    JsonObject x = new JsonObject();
                    for (String f : new String[] {"evaluatecomment", "evaluatescore", "evaluatetime", "usernick", "isanonymous"}) {
                        x.addProperty(f, str(c, f));
                    }
                    hits.add(x);
                }
            }
            int page = r.intParam("pagenumber", 1);
            JsonObject o = new JsonObject();
            o.addProperty("ecount", String.valueOf(all.size()));
            o.addProperty("goodnum", String.valueOf(good));
            o.addProperty("middlenum", String.valueOf(middle));
            o.addProperty("badnum", String.valueOf(bad));
            o.addProperty("islastpage", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            o.add("comment_list", StubServer.page(hits, page, PAGE_SIZE));
            return ok(o);
        });

        // ---- favourites ----

        s.on("/app/b2c/addFavorite.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (h.find("products", "pid", r.param("pid")) == null && s.find("products", "pid", r.param("pid")) == null) {
                return fail(300, "商品不存在");
            }
            JsonObject o = new JsonObject();
            if (h.favorite(str(u, "username"), r.param("pid")) != null) {
                o.addProperty("state", "fail");
                o.addProperty("msg", "该商品已收藏");
                return ok(o);
            }
            JsonObject f = new JsonObject();
            f.addProperty("favoriteid", "F" + System.nanoTime());
            f.addProperty("username", str(u, "username"));
            f.addProperty("pid", r.param("pid"));
            f.addProperty("addtime", now());
            h.list("favorites").add(f);
            o.addProperty("state", "success");
            o.addProperty("favoriteid", str(f, "favoriteid"));
            return ok(o);
        });

        s.on("/app/b2c/b2cCancelMyFavorite.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject f = h.find("favorites", "favoriteid", r.param("favoriteid"));
            JsonObject o = new JsonObject();
            if (f == null || !str(f, "username").equals(str(u, "username"))) {
                o.addProperty("state", "fail");
                o.addProperty("msg", "收藏不存在");
                return ok(o);
            }
            h.list("favorites").remove(f);
            o.addProperty("state", "success");
            return ok(o);
        });

        s.on("/app/b2c/b2cMyFavoriteList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : h.list("favorites")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject p = h.find("products", "pid", str(f, "pid"));
                if (p != null && str(f, "username").equals(str(u, "username"))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("favoriteid", str(f, "favoriteid"));
                    x.addProperty("addtime", str(f, "addtime"));
                    x.addProperty("pid", str(p, "pid"));
                    x.addProperty("pname", str(p, "pname"));
                    x.addProperty("showimg", str(p, "showimg"));
                    x.addProperty("price", str(p, "price"));
                    x.addProperty("unit", str(p, "unitdesc"));
                    x.addProperty("state", "0");
                    hits.add(x);
                }
            }
            int page = r.intParam("pagenumber", 1);
            JsonObject o = new JsonObject();
            o.add("favorites_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("isLastPage", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        // ---- cart ----

        s.on("/app/b2c/b2cAddToCart.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = h.find("products", "pid", r.param("pid"));
            if (p == null) {
                return fail(300, "商品不存在");
            }
            double count = h.number(r.param("buyCount"));
            if (count <= 0) {
                return fail(300, "购买数量必须大于零");
            }
            List<JsonObject> salers = h.salers(r.param("regionid"));
            if (salers.isEmpty()) {
                return fail(300, "该区域暂时无法购买该商品");
            }
            JsonObject line = h.cartLine(str(u, "username"), str(p, "pid"));
            if (line == null) {
                line = new JsonObject();
                line.addProperty("username", str(u, "username"));
                line.addProperty("pid", str(p, "pid"));
                line.addProperty("pcount", "0");
                line.addProperty("salerid", str(salers.get(0), "salerid"));
                h.list("carts").add(line);
            }
            line.addProperty("pcount", trim(h.number(str(line, "pcount")) + count));
            return ok(new JsonObject());
        });

        // a pid deletes that product from the cart; without one, the cart
        s.on("/app/b2c/b2cCartList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String user = str(u, "username");
            if (!r.param("pid").isEmpty()) {
                JsonObject line = h.cartLine(user, r.param("pid"));
                if (line == null) {
                    return fail(300, "购物车中没有该商品");
                }
                h.list("carts").remove(line);
                return ok(new JsonObject());
            }
            boolean served = !h.salers(r.param("regionid")).isEmpty();
            JsonArray list = new JsonArray();
            double total = 0;
            String salerid = "";
            for (JsonElement e : h.list("carts")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = h.find("products", "pid", str(line, "pid"));
                if (p == null || !str(line, "username").equals(user)) {
                    continue;
                }
                salerid = str(line, "salerid");
                double count = h.number(str(line, "pcount"));
                double unit = h.unitPrice(p, count);
                total += unit * count;
                JsonObject x = new JsonObject();
                x.addProperty("pid", str(p, "pid"));
                x.addProperty("pname", str(p, "pname"));
                x.addProperty("pcount", str(line, "pcount"));
                x.addProperty("showimg", str(p, "showimg"));
                x.addProperty("itemunitdesc", str(p, "unitdesc"));
                x.addProperty("itemMarketprice", str(p, "price"));
                x.addProperty("itemMarketpriceA", money(unit));
                x.addProperty("prototalprice", money(unit * count));
                x.addProperty("iscanbuy", served ? "0" : "1");
                x.add("price_list", p.get("price_list"));
                list.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("salerid", salerid);
            o.addProperty("totalprice", money(total));
            o.addProperty("totalcount", String.valueOf(list.size()));
            o.add("cart_list", list);
            return ok(o);
        });

        // ---- ordering ----

        s.on("/app/b2c/orderConfirm.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            Object lines = h.lines(r.param("productids"), r.param("buyCount"));
            if (lines instanceof String) {
                return fail(300, (String) lines);
            }
            JsonObject saler = h.saler(r.param("salerid"), r.param("regionid"));
            if (saler == null) {
                return fail(300, "该区域没有经销商，无法添加或购买");
            }
            JsonObject o = h.priced(castLines(lines), r.param("pickway"));
            JsonObject address = h.address(str(u, "username"), r.param("regionid"));
            o.addProperty("saId", str(address, "saId"));
            o.addProperty("consignee", str(address, "consignee"));
            o.addProperty("mobile", str(address, "mobile"));
            o.addProperty("regionId", str(address, "regionId"));
            o.addProperty("regionInfo", str(address, "regionInfo"));
            o.addProperty("detailAddress", str(address, "detailAddress"));
            o.addProperty("salerid", str(saler, "salerid"));
            o.addProperty("salername", str(saler, "salername"));
            boolean factory = "2".equals(r.param("pickway"));
            o.addProperty("saleraddress", str(saler, factory ? "factoryaddress" : "storeaddress"));
            o.addProperty("salercontacts", str(saler, factory ? "factorycontacts" : "storecontacts"));
            o.addProperty("salercontacts_begin", str(saler, factory ? "factorytel" : "storetel"));
            o.addProperty("salerworktime_end", str(saler, factory ? "factoryworktime" : "storeworktime"));
            o.addProperty("ship_ways", "2,1,3");
            return ok(o);
        });

        s.on("/app/b2c/appb2cEleContract.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            Object lines = h.lines(r.param("productids"), r.param("buyCount"));
            if (lines instanceof String) {
                return fail(300, (String) lines);
            }
            JsonObject saler = h.saler(r.param("salerid"), r.param("regionid"));
            if (saler == null) {
                return fail(300, "该区域没有经销商，无法添加或购买");
            }
            JsonObject priced = h.priced(castLines(lines), r.param("pickway"));
            StringBuilder info = new StringBuilder();
            for (JsonElement e : priced.getAsJsonArray("product_list")) {
                JsonObject p = e.getAsJsonObject();
                info.append(str(p, "pname")).append("，").append(str(p, "itemcount")).append(str(p, "itemunitdesc"))
                        .append("，单价￥").append(str(p, "itemprice")).append("，金额￥").append(str(p, "itemcost")).append("；");
            }
            JsonObject address = h.address(str(u, "username"), r.param("regionid"));
            JsonObject buyer = u.getAsJsonObject("info");
            JsonObject o = new JsonObject();
            o.addProperty("jafang_name", str(saler, "salername"));
            o.addProperty("jafang_tel", str(saler, "storetel"));
            o.addProperty("jafang_address", str(saler, "storeaddress"));
            o.addProperty("yifang_name", str(buyer, "name"));
            o.addProperty("yifang_tel", str(buyer, "mobile"));
            o.addProperty("yifang_address", str(address, "regionInfo") + str(address, "detailAddress"));
            o.addProperty("product_info", info.toString());
            o.addProperty("shipAndHand_info", "运费￥" + str(priced, "shipcost") + "，装卸费￥" + str(priced, "handcost"));
            o.addProperty("ship_address", str(address, "regionInfo") + str(address, "detailAddress"));
            return ok(o);
        });

        s.on("/app/b2c/appB2CSubmitOrder.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String user = str(u, "username");
            Object lines = h.lines(r.param("productids"), r.param("buyCount"));
            if (lines instanceof String) {
                return fail(300, (String) lines);
            }
            String pickway = r.param("picktype");
            JsonObject saler = h.saler(r.param("salerid"), r.param("regionid"));
            JsonObject o = new JsonObject();
            String error = null;
            if (!pickway.matches("[123]")) {
                error = "请选择配送方式";
            } else if (saler == null) {
                error = "该区域没有经销商，无法添加或购买";
            } else if (r.param("pickdate").isEmpty() || r.param("begintime").isEmpty() || r.param("endtime").isEmpty()) {
                error = "请选择时间";
            } else if (!pickway.equals("3") && (r.param("carnumber").isEmpty() || r.param("certificatenumber").isEmpty())) {
                error = "请选输入车辆信息和证件号";
            } else if (pickway.equals("3") && h.addressById(user, r.param("saId")) == null) {
                error = "请选择收货地址";
            } else if (!r.param("paymode").matches("[1245]")) {
                error = "请选择支付方式";
            } else if (!r.param("invtype").equals("0") && h.invoice(user, r.param("invoiceid")) == null) {
                error = "请输入或选择发票信息";
            }
            if (error != null) {
                o.addProperty("state", "fail");
                o.addProperty("msg", error);
                return ok(o);
            }
            JsonObject priced = h.priced(castLines(lines), pickway);
            JsonObject order = new JsonObject();
            String osn = "B2C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (h.list("orders").size() + 1);
            order.addProperty("osn", osn);
            order.addProperty("username", user);
            order.addProperty("orderstate", r.param("paymode").equals("4") ? "16" : "0");
            order.addProperty("paystate", "0");
            order.addProperty("pickway", pickway);
            order.addProperty("pay_mode", r.param("paymode"));
            order.addProperty("salerid", str(saler, "salerid"));
            order.addProperty("saId", r.param("saId"));
            JsonArray items = new JsonArray();
            for (JsonObject[] line : castLines(lines)) {
                JsonObject it = new JsonObject();
                it.addProperty("pid", str(line[0], "pid"));
                it.addProperty("count", str(line[1], "count"));
                items.add(it);
            }
            order.add("items", items);
            order.addProperty("regionid", r.param("regionid"));
            for (String f : new String[] {"carnumber", "certificatenumber", "certificate_type", "pickdate", "begintime", "endtime",
                    "buyerremark", "invtype", "invoiceid"}) {
                order.addProperty(f, r.param(f));
            }
            order.addProperty("order_createtime", now());
            order.addProperty("pay_time", "");
            order.addProperty("send_time", "");
            JsonObject address = h.addressById(user, r.param("saId"));
            if (address == null) {
                address = h.address(user, r.param("regionid"));
            }
            order.addProperty("consignee", str(address, "consignee"));
            order.addProperty("mobile", str(address, "mobile"));
            order.addProperty("detailAddress", str(address, "regionInfo") + str(address, "detailAddress"));
            h.action(order, "订单已提交，等待" + (order.get("orderstate").getAsString().equals("16") ? "付款" : "确认"));
            h.list("orders").add(order);
            if (r.param("isDirect").isEmpty()) {
                for (JsonElement it : items) {
                    h.list("carts").remove(h.cartLine(user, str(it.getAsJsonObject(), "pid")));
                }
            }
            o.addProperty("state", "success");
            o.addProperty("osn", osn);
            o.addProperty("pickTypeName", PICK_WAYS[Integer.parseInt(pickway)]);
            o.addProperty("payTypeName", PAY_MODES[Integer.parseInt(r.param("paymode"))]);
            o.addProperty("orderTotalPrice", str(priced, "orderTotalPrice"));
            return ok(o);
        });

        // ---- invoices ----

        s.on("/app/b2c/appB2CInvoice.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : h.list("invoices")) {
                JsonObject inv = e.getAsJsonObject();
                if (str(inv, "username").equals(str(u, "username")) && str(inv, "invtype").equals(r.param("invtype"))) {
                    list.add(inv);
                }
            }
            JsonObject o = new JsonObject();
            o.add("invoice_list", list);
            return ok(o);
        });

        // opertype 1 add, 2 change, 3 delete
        s.on("/app/b2c/appB2COperInvoice.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String op = r.param("opertype");
            JsonObject inv = h.invoice(str(u, "username"), r.param("invoiceid"));
            if (op.equals("3")) {
                if (inv == null) {
                    return fail(300, "发票信息不存在");
                }
                h.list("invoices").remove(inv);
                return ok(new JsonObject());
            }
            String type = r.param("invtype");
            String error = null;
            if (!type.equals("1") && !type.equals("2")) {
                error = "请选择发票类型";
            } else if (type.equals("1") && r.param("invtitle").isEmpty()) {
                error = "请输入发票抬头";
            } else if (type.equals("2") && (r.param("invcomname").isEmpty() || r.param("invtaxnum").isEmpty())) {
                error = r.param("invcomname").isEmpty() ? "请输入单位名称" : "请输入纳税人识别码";
            } else if (!r.param("invrectype").equals("2") && !r.param("invrectype").equals("3")) {
                error = "请选择配送地址";
            } else if (r.param("invrectype").equals("3") && (r.param("invrecname").isEmpty() || r.param("invrectel").isEmpty()
                    || r.param("invdetailaddr").isEmpty())) {
                error = "请填写收票人信息";
            } else if (op.equals("2") && inv == null) {
                error = "发票信息不存在";
            } else if (!op.equals("1") && !op.equals("2")) {
                error = "操作类型错误";
            }
            if (error != null) {
                return fail(300, error);
            }
            if (inv == null) {
                inv = new JsonObject();
                inv.addProperty("invoiceid", "INV" + System.nanoTime());
                inv.addProperty("username", str(u, "username"));
                h.list("invoices").add(inv);
            }
            for (String f : new String[] {"invtype", "invtitle", "invcontent", "invrectype", "invcomname", "invtaxnum", "invaddress", "invtel",
                    "invbankname", "invbankno", "invrecname", "invrectel", "invrecregionid", "invrecregioninfo", "invdetailaddr",
                    "inv_pic01", "inv_pic02", "inv_pic03", "inv_pic04"}) {
                inv.addProperty(f, r.param(f));
            }
            inv.addProperty("invrecregionname", r.param("invrecregioninfo"));
            JsonObject o = new JsonObject();
            o.addProperty("invoiceid", str(inv, "invoiceid"));
            return ok(o);
        });

        // ---- my orders ----

        // orderstate filters by state; keyword matches the order number or a product name
        s.on("/app/b2c/appB2COrderList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String state = r.param("orderstate");
            String key = r.param("keyword").trim();
            List<JsonElement> hits = new ArrayList<JsonElement>();
            List<JsonElement> orders = StubServer.asList(h.list("orders"));
            orders.sort((a, b) -> str(b.getAsJsonObject(), "order_createtime").compareTo(str(a.getAsJsonObject(), "order_createtime")));
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "username").equals(str(u, "username")) || (!state.isEmpty() && !state.equals(str(o, "orderstate")))) {
                    continue;
                }
                JsonObject priced = h.priced(h.orderLines(o), str(o, "pickway"));
                boolean match = key.isEmpty() || str(o, "osn").contains(key);
                for (JsonElement p : priced.getAsJsonArray("product_list")) {
                    match |= str(p.getAsJsonObject(), "pname").contains(key);
                }
                if (match) {
                    JsonObject x = new JsonObject();
                    for (String f : new String[] {"osn", "carnumber", "order_createtime", "orderstate", "paystate"}) {
                        x.addProperty(f, str(o, f));
                    }
                    x.addProperty("orderTotalPrice", str(priced, "orderTotalPrice"));
                    x.add("product_list", priced.get("product_list"));
                    hits.add(x);
                }
            }
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("order_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        s.on("/app/b2c/b2cOrderInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            return ok(h.info(o));
        });

        s.on("/app/b2c/b2cOrderActions.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            x.addProperty("orderstate", str(o, "orderstate"));
            x.addProperty("expire_date", str(o, "pickdate"));
            x.add("product_list", h.priced(h.orderLines(o), str(o, "pickway")).get("product_list"));
            x.add("action_list", o.has("actions") ? o.get("actions") : new JsonArray());
            return ok(x);
        });

        // UnionPay: a transaction number for the order; it is paid only when UnionPay says so (never, here)
        s.on("/app/b2c/b2cOrderPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            if (!"1".equals(r.param("pay_way"))) {
                return fail(300, "请选择支付方式");
            }
            if (str(o, "orderstate").equals("14")) {
                return fail(300, "订单已取消，不能支付");
            }
            if (!str(o, "paystate").equals("0")) {
                return fail(300, "订单已支付");
            }
            String tn = String.valueOf(System.currentTimeMillis());
            o.addProperty("tn", tn);
            h.action(o, "发起银联支付，流水号" + tn);
            JsonObject x = new JsonObject();
            x.addProperty("tn", tn);
            return ok(x);
        });

        s.on("/app/b2c/b2cConfirmReGoods.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            if (!str(o, "orderstate").equals("7")) {
                return fail(300, "订单未发货，不能确认收货");
            }
            o.addProperty("orderstate", "9");
            h.action(o, "买家已确认收货");
            return ok(h.info(o));
        });

        s.on("/app/b2c/b2cOrderCancelPage.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            x.add("product_list", h.priced(h.orderLines(o), str(o, "pickway")).get("product_list"));
            x.add("reason_list", h.list("cancel_reasons"));
            return ok(x);
        });

        s.on("/app/b2c/b2cOrderCancel.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            JsonObject reason = h.find("cancel_reasons", "reason_id", r.param("reasonid"));
            if (reason == null) {
                return fail(300, "请选择取消原因");
            }
            if (!str(o, "orderstate").matches("0|6|16")) {
                return fail(300, "该订单当前状态不能取消");
            }
            o.addProperty("orderstate", "14");
            o.addProperty("cancel_oper", str(u.getAsJsonObject("info"), "name"));
            o.addProperty("cancel_time", now());
            o.addProperty("cancel_reason", str(reason, "reason_name"));
            o.addProperty("cancel_note", r.param("note"));
            JsonArray pics = new JsonArray();
            if (!r.param("pics").isEmpty()) {
                for (String url : r.param("pics").split("\\|\\*\\|")) {
                    pics.add(url);
                }
            }
            o.add("cancel_pics", pics);
            h.action(o, "买家取消订单：" + str(reason, "reason_name"));
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            return ok(x);
        });

        // ---- reviews ----

        s.on("/app/b2c/b2cComment.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = h.order(str(u, "username"), r.param("osn"));
            if (o == null) {
                return fail(300, "订单不存在");
            }
            if (!str(o, "orderstate").matches("9|10")) {
                return fail(300, "该订单不能评价");
            }
            if (h.number(r.param("score")) <= 0) {
                return fail(300, "请为商品打分");
            }
            if (r.param("comment").trim().isEmpty()) {
                return fail(300, "请输入评价内容");
            }
            for (JsonObject[] line : h.orderLines(o)) {
                JsonObject c = new JsonObject();
                c.addProperty("commentid", "CM" + System.nanoTime());
                c.addProperty("username", str(u, "username"));
                c.addProperty("usernick", str(u.getAsJsonObject("info"), "name"));
                c.addProperty("osn", str(o, "osn"));
                c.addProperty("pid", str(line[0], "pid"));
                c.addProperty("evaluatescore", trim(h.number(r.param("score"))));
                c.addProperty("evaluatecomment", r.param("comment").trim());
                c.addProperty("evaluatetime", now());
                c.addProperty("isanonymous", r.param("isanonymous").equals("1") ? "1" : "0");
                c.addProperty("order_createtime", str(o, "order_createtime"));
                c.addProperty("itemcount", str(line[1], "count"));
                h.list("comments").add(c);
            }
            o.addProperty("orderstate", "11");
            h.action(o, "买家已评价");
            return ok(new JsonObject());
        });

        s.on("/app/b2c/b2cMyCommentList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            List<JsonElement> all = StubServer.asList(h.list("comments"));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (str(c, "username").equals(str(u, "username"))) {
                    hits.add(h.eva(c));
                }
            }
            int page = r.intParam("pagenumber", 1);
            JsonObject o = new JsonObject();
            o.add("comments_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        s.on("/app/b2c/b2cCommentDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject c = h.find("comments", "commentid", r.param("commentid"));
            if (c == null || !str(c, "username").equals(str(u, "username"))) {
                return fail(300, "评价不存在");
            }
            JsonObject x = h.eva(c);
            JsonArray products = new JsonArray();
            products.add(h.eva(c));
            x.add("product_list", products);
            return ok(x);
        });

        // an uploaded file gets a URL under /upload (the multipart body is not kept)
        s.on("/app/uploadFile.do", r -> {
            JsonObject x = new JsonObject();
            x.addProperty("file_url", s.baseUrl() + "/upload/" + System.nanoTime() + ".jpg");
            return ok(x);
        });
    }

    // ---- state ----

    private JsonArray list(String name) {
        JsonObject b2c = s.object("b2c");
        JsonArray a = b2c.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            b2c.add(name, a);
        }
        return a;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> salers(String regionid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list("salers")) {
            if (str(e.getAsJsonObject(), "regionid").equals(regionid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** the saler of that id serving the region, or the region's first when none is named */
    private JsonObject saler(String salerid, String regionid) {
        List<JsonObject> salers = salers(regionid);
        for (JsonObject sl : salers) {
            if (str(sl, "salerid").equals(salerid)) {
                return sl;
            }
        }
        return salerid.isEmpty() && !salers.isEmpty() ? salers.get(0) : null;
    }

    private JsonObject favorite(String user, String pid) {
        for (JsonElement e : list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "username").equals(user) && str(f, "pid").equals(pid)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject cartLine(String user, String pid) {
        for (JsonElement e : list("carts")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "username").equals(user) && str(l, "pid").equals(pid)) {
                return l;
            }
        }
        return null;
    }

    private JsonObject invoice(String user, String invoiceid) {
        JsonObject inv = find("invoices", "invoiceid", invoiceid);
        return inv != null && str(inv, "username").equals(user) ? inv : null;
    }

    private JsonObject order(String user, String osn) {
        JsonObject o = find("orders", "osn", osn);
        return o != null && str(o, "username").equals(user) ? o : null;
    }

    /** The user's receiving addresses are the address book's (part core's seed, "core.addresses"). */
    private JsonArray addresses() {
        JsonArray a = s.object("core").getAsJsonArray("addresses");
        return a == null ? new JsonArray() : a;
    }

    private JsonObject addressById(String user, String saId) {
        for (JsonElement e : addresses()) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "username").equals(user) && !saId.isEmpty() && str(a, "saId").equals(saId)) {
                return a;
            }
        }
        return null;
    }

    /** the user's address in the region, the default one first; an empty object when there is none */
    private JsonObject address(String user, String regionid) {
        JsonObject found = new JsonObject();
        for (JsonElement e : addresses()) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "username").equals(user) && str(a, "regionId").equals(regionid)
                    && (found.size() == 0 || "1".equals(str(a, "isdefault")))) {
                found = a;
            }
        }
        return found;
    }

    private void action(JsonObject order, String info) {
        if (!order.has("actions")) {
            order.add("actions", new JsonArray());
        }
        JsonArray a = order.getAsJsonArray("actions");
        JsonObject x = new JsonObject();
        x.addProperty("action_order", String.valueOf(a.size() + 1));
        x.addProperty("action_info", info);
        x.addProperty("action_time", now());
        a.add(x);
    }

    // ---- products and prices ----

    private JsonObject record(JsonObject p) {
        JsonObject x = new JsonObject();
        for (String f : new String[] {"pid", "pname", "brandname", "showimg"}) {
            x.addProperty(f, str(p, f));
        }
        return x;
    }

    private JsonObject productPage(List<JsonElement> hits, int page) {
        JsonObject o = new JsonObject();
        o.add("record_list", StubServer.page(hits, page, PAGE_SIZE));
        o.addProperty("count", String.valueOf(hits.size()));
        o.addProperty("isLastPage", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
        return o;
    }

    /** 2 good (4-5), 4 middle (3), 3 bad (1-2), as the review tabs number them */
    private int kind(JsonObject c) {
        double score = number(str(c, "evaluatescore"));
        return score >= 4 ? 2 : score >= 3 ? 4 : 3;
    }

    private JsonObject detail(JsonObject p, JsonObject saler, JsonObject user, String regionid) {
        JsonObject d = new JsonObject();
        for (String f : new String[] {"pname", "unitdesc", "ship_ways", "startShipPrice", "buynumMinFactory", "buynumMaxFactory",
                "buynumMinStore", "buynumMaxStore", "buynumMinStoreSend", "buynumMaxStoreSend"}) {
            d.add(f, p.get(f));
        }
        d.add("price_list", p.get("price_list"));
        d.add("transprice_list", p.get("transprice_list"));
        d.add("attr_list", p.get("attr_list"));
        d.addProperty("price", saler == null ? "" : str(p, "price"));
        d.addProperty("salerid", saler == null ? "" : str(saler, "salerid"));
        d.addProperty("regionid", regionid);
        JsonArray pics = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("picorder", String.valueOf(pics.size() + 1));
            pic.addProperty("showimg", s.baseUrl() + e.getAsString());
            pics.add(pic);
        }
        d.add("pic_list", pics);
        JsonArray factories = new JsonArray();
        JsonArray stores = new JsonArray();
        if (saler != null) {
            JsonObject fi = new JsonObject();
            JsonObject si = new JsonObject();
            for (String f : new String[] {"name", "address", "tel", "contacts", "worktime"}) {
                fi.addProperty("factory" + f, str(saler, "factory" + f));
                si.addProperty("store" + f, str(saler, "store" + f));
            }
            factories.add(fi);
            stores.add(si);
        }
        d.add("factoryinfo_list", factories);
        d.add("storeinfo_list", stores);
        // the same packing in other strengths
        JsonArray values = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject q = e.getAsJsonObject();
            if (q.getAsJsonArray("attrValueIds").get(0).equals(p.getAsJsonArray("attrValueIds").get(0))) {
                JsonObject sku = new JsonObject();
                sku.addProperty("sku_value", str(q.getAsJsonArray("attr_list").get(0).getAsJsonObject(), "attrvalue"));
                sku.addProperty("sku_pid", str(q, "pid"));
                sku.addProperty("sku_url", str(q, "showimg"));
                values.add(sku);
            }
        }
        JsonObject skuinfo = new JsonObject();
        skuinfo.addProperty("skuname", "强度");
        skuinfo.add("skuvalue", values);
        JsonArray skus = new JsonArray();
        skus.add(skuinfo);
        d.add("skuinfo_list", skus);
        String base = s.baseUrl() + "/app/b2c/page/";
        d.addProperty("productdetail_url", base + "productdetail.html?pid=" + str(p, "pid"));
        d.addProperty("factorystore_url", base + "factorystore.html?salerid=" + str(saler, "salerid"));
        d.addProperty("aftersale_url", base + "aftersale.html");
        d.addProperty("favorite", user != null && favorite(str(user, "username"), str(p, "pid")) != null ? "1" : "0");
        int count = 0;
        int good = 0;
        JsonObject last = null;
        for (JsonElement e : list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "pid").equals(str(p, "pid"))) {
                count++;
                good += kind(c) == 2 ? 1 : 0;
                last = c;
            }
        }
        d.addProperty("evaluatecount", String.valueOf(count));
        d.addProperty("goodrate", count == 0 ? "0" : String.valueOf(good * 100 / count));
        for (String f : new String[] {"evaluatescore", "evaluatecomment", "evaluatetime", "usernick", "isanonymous"}) {
            d.addProperty(f, str(last, f));
        }
        return d;
    }

    /** "BP01,BP02" with "20,10": product and count pairs, or the error to show */
    private Object lines(String productids, String buyCount) {
        String[] ids = productids.split(",");
        String[] counts = buyCount.split(",");
        if (productids.isEmpty() || ids.length != counts.length) {
            return "请选择商品";
        }
        List<JsonObject[]> out = new ArrayList<JsonObject[]>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject p = find("products", "pid", ids[i].trim());
            if (p == null) {
                return "商品不存在";
            }
            if (number(counts[i]) <= 0) {
                return "购买数量必须大于零";
            }
            JsonObject c = new JsonObject();
            c.addProperty("count", trim(number(counts[i])));
            out.add(new JsonObject[] {p, c});
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject[]> castLines(Object lines) {
        return (List<JsonObject[]>) lines;
    }

    private List<JsonObject[]> orderLines(JsonObject order) {
        List<JsonObject[]> out = new ArrayList<JsonObject[]>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("count", str(it, "count"));
            out.add(new JsonObject[] {find("products", "pid", str(it, "pid")), c});
        }
        return out;
    }

    /** list price plus the step of the highest quantity tier reached */
    private double unitPrice(JsonObject p, double count) {
        double add = 0;
        for (JsonElement e : p.getAsJsonArray("price_list")) {
            if (number(str(e.getAsJsonObject(), "buyminquan")) <= count) {
                add = number(str(e.getAsJsonObject(), "buyprice"));
            }
        }
        return number(str(p, "price")) + add;
    }

    /** product rows and totals: freight only for store delivery (3), handling for the store ways (1, 3) */
    private JsonObject priced(List<JsonObject[]> lines, String pickway) {
        JsonArray products = new JsonArray();
        double goods = 0;
        double ship = 0;
        double hand = 0;
        for (JsonObject[] line : lines) {
            JsonObject p = line[0];
            double count = number(str(line[1], "count"));
            double unit = unitPrice(p, count);
            double freight = 0;
            if (pickway.equals("3")) {
                for (JsonElement e : p.getAsJsonArray("transprice_list")) {
                    if (e.getAsJsonObject().get("buyminquan_tran").getAsDouble() <= count) {
                        freight = number(str(e.getAsJsonObject(), "buyprice_tran"));
                    }
                }
            }
            double handling = pickway.equals("2") ? 0 : number(str(p, "handprice"));
            String way = pickway.equals("2") ? "Factory" : pickway.equals("3") ? "StoreSend" : "Store";
            JsonObject x = new JsonObject();
            x.addProperty("pid", str(p, "pid"));
            x.addProperty("pname", str(p, "pname"));
            x.addProperty("brandname", str(p, "brandname"));
            x.addProperty("showimg", str(p, "showimg"));
            x.addProperty("itemcount", str(line[1], "count"));
            x.addProperty("itemprice", money(unit));
            x.addProperty("itemMarketprice", money(unit));
            x.addProperty("itemunitdesc", str(p, "unitdesc"));
            x.addProperty("itemunitflag", "1");
            x.addProperty("itemcost", money(unit * count));
            x.addProperty("shipprice", money(freight * count));
            x.addProperty("handprice", money(handling * count));
            x.add("buynumMin", p.get("buynumMin" + way));
            x.add("buynumMax", p.get("buynumMax" + way));
            products.add(x);
            goods += unit * count;
            ship += freight * count;
            hand += handling * count;
        }
        JsonObject o = new JsonObject();
        o.add("product_list", products);
        o.addProperty("buycount", String.valueOf(lines.size()));
        o.addProperty("productTotalPrice", money(goods));
        o.addProperty("shipcost", money(ship));
        o.addProperty("handcost", money(hand));
        o.addProperty("orderTotalPrice", money(goods + ship + hand));
        return o;
    }

    /** an order as the details screen reads it (OrderInfoB2C) */
    private JsonObject info(JsonObject o) {
        JsonObject priced = priced(orderLines(o), str(o, "pickway"));
        JsonObject x = priced.deepCopy();
        for (String f : new String[] {"osn", "orderstate", "paystate", "pickway", "pay_mode", "carnumber", "certificatenumber", "pickdate",
                "begintime", "endtime", "buyerremark", "invtype", "order_createtime", "pay_time", "send_time", "consignee", "mobile",
                "detailAddress", "send_batch_no", "send_num", "send_note", "cancel_oper", "cancel_time", "cancel_reason", "cancel_note"}) {
            x.addProperty(f, str(o, f));
        }
        x.addProperty("username", str(o, "username"));
        x.addProperty("expire_date", str(o, "pickdate"));
        x.add("send_pic_list", pics(o, "send_pics"));
        x.add("cancel_pic_list", pics(o, "cancel_pics"));
        JsonObject saler = find("salers", "salerid", str(o, "salerid"));
        x.addProperty("factoryaddress", str(saler, "factoryaddress"));
        x.addProperty("storeaddress", str(saler, "storeaddress"));
        x.addProperty("tel", str(saler, "storetel"));
        JsonObject inv = invoice(str(o, "username"), str(o, "invoiceid"));
        for (String f : new String[] {"invrectype", "invcontent", "invcomname", "invtaxnum", "invaddress", "invtel", "invbankname", "invbankno",
                "invrecname", "invrectel", "invrecregionid", "invrecregioninfo", "invdetailaddr", "invtitle", "inv_pic01", "inv_pic02",
                "inv_pic03", "inv_pic04"}) {
            x.addProperty(f, str(inv, f));
        }
        return x;
    }

    private JsonArray pics(JsonObject o, String field) {
        JsonArray out = new JsonArray();
        if (o.has(field)) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_order", String.valueOf(out.size() + 1));
                String url = e.getAsString();
                pic.addProperty("pic_url", url.startsWith("http") ? url : s.baseUrl() + url);
                out.add(pic);
            }
        }
        return out;
    }

    /** a review as my-reviews lists it (ProductEva) */
    private JsonObject eva(JsonObject c) {
        JsonObject p = find("products", "pid", str(c, "pid"));
        JsonObject order = find("orders", "osn", str(c, "osn"));
        JsonObject x = new JsonObject();
        for (String f : new String[] {"commentid", "pid", "osn", "evaluatescore", "evaluatecomment", "evaluatetime", "order_createtime",
                "itemcount"}) {
            x.addProperty(f, str(c, f));
        }
        x.addProperty("pname", str(p, "pname"));
        x.addProperty("brandname", str(p, "brandname"));
        x.addProperty("showimg", str(p, "showimg"));
        x.addProperty("itemMarketprice", str(p, "price"));
        x.addProperty("itemunitflag", "1");
        x.addProperty("be_evaluatedname", str(p, "brandname"));
        x.addProperty("orderstate", order == null ? "11" : str(order, "orderstate"));
        return x;
    }

    // ---- numbers ----

    private double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** 20.0 -> "20", 2.5 -> "2.5" */
    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
