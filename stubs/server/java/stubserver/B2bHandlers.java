/*
 * Serves the B2B paths of the local test server: B2B products and freight quotes, order entry,
 * trucks, the dealer's orders, delivery tracking, complaints, cross-region selling reports,
 * penalties and appeals. Each handler is registered with StubServer.on and turns request
 * parameters into a JSON envelope. Most handlers first check the logged-in user and answer with
 * relogin when there is none. State lives in JSON lists that StubServer holds under "b2b." keys,
 * read alongside "core.addresses", "core.regions", "products", "companies" and "b2c.favorites".
 * These objects are changed in place, so an order appended by b2bOrderSubmitNew has its
 * order_state moved by later calls: cancel sets 14, arrival moves 7 to 9, and rating moves 9 to
 * 11. Goods money is worked out on each read as the catalogue price × buynum. Freight comes from
 * the first freight entry whose regionid is a prefix of the address region, using the last tier
 * whose buynumStart is at or below the quantity.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/**
 * B2B ordering, orders and delivery, complaints and penalties: state under the seed's "b2b" key.
 * Orders move through the states the app names (OrderDetialActivity.getType): 1 已确认, 7 已发货,
 * 9 已收货, 11 已评价, 14 已取消; each state offers the buttons OrderListAdapter acts on.
 */
final class B2bHandlers {

    static final int PAGE_SIZE = 10;
    private final StubServer s;

    private B2bHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        B2bHandlers h = new B2bHandlers(s);
        h.products();
        h.ordering();
        h.cars();
        h.orders();
        h.delivery();
        h.complaints();
        h.penalties();
    }

    // ---- a B2B product, its freight quote ----

    private void products() {
        s.on("/app/b2bProductDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = product(r.param("pid"));
            if (p == null) {
                return fail(300, "商品不存在或已下架");
            }
            JsonObject a = address(name(u), "");
            JsonObject addr = new JsonObject();
            for (String f : new String[]{"saId", "regionId", "detailAddress", "mobile"}) {
                addr.addProperty(f, a == null ? ("saId".equals(f) ? "0" : "") : str(a, f));
            }
            addr.addProperty("regionInfo", a == null ? "" : regionInfo(str(a, "regionId")));
            p.add("address", addr);
            JsonObject fav = favorite(name(u), r.param("pid"));
            p.addProperty("favorite_id", fav == null ? "" : str(fav, "favoriteid"));
            return ok(p);
        });

        // the tiers of the product for the region; none: "该区域配送暂未开通"
        s.on("/app/queryShipPrice.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String rid = r.param("rid");
            JsonObject a = address(name(u), r.param("said"));
            if (a != null) {
                rid = str(a, "regionId");
            }
            JsonObject f = freight(r.param("pid"), rid);
            JsonObject o = new JsonObject();
            o.addProperty("ship_fee_msg", f == null ? "该区域配送暂未开通" : str(f, "ship_fee_msg"));
            o.addProperty("start_money", f == null ? "0" : str(f, "start_money"));
            o.addProperty("preferential", f == null ? "" : str(f, "preferential"));
            o.addProperty("discount_price", f == null ? "0" : str(f, "discount_price"));
            o.add("ship_price_list", f == null ? new JsonArray() : f.get("tiers"));
            o.add("is_hand_list", list("unloadWays"));
            return ok(o);
        });
    }

    // ---- fill in and submit an order ----

    private void ordering() {
        s.on("/app/b2bOrderconfirm.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = product(r.param("pid"));
            if (p == null) {
                return fail(300, "商品不存在或已下架");
            }
            double num = number(r.param("buynum"));
            if (num <= 0) {
                return fail(300, "购买数量必须大于零");
            }
            JsonObject info = u.getAsJsonObject("info");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"pid", "name", "price", "unit", "packing"}) {
                o.add(f, p.get(f));
            }
            o.addProperty("pro_url", str(p, "pic_url"));
            o.addProperty("buynum", r.param("buynum"));
            o.addProperty("is_monitor", "N");
            o.addProperty("order_money_remark", "货款须在有效期内付清，逾期订单自动失效");
            JsonObject car = new JsonObject();
            car.addProperty("storeId", "S" + str(p, "corp"));
            car.addProperty("pkcorp", str(p, "corp"));
            o.add("queryCarParams", car);
            o.addProperty("username", str(info, "name"));
            o.addProperty("tel", str(info, "mobile"));
            o.addProperty("pick_up_bag_str", "袋装".equals(str(p, "packing")) ? "自提价：" + str(p, "price") + "元/" + str(p, "unit") : "");
            o.addProperty("pick_up_bulk_str", "散装".equals(str(p, "packing")) ? "散装水泥请自备罐车到厂提货" : "");
            o.addProperty("is_open_sale", true);
            o.addProperty("expire_date", LocalDate.now().plusDays(7).toString());
            o.add("car_list", mine(list("cars"), name(u)));
            o.add("pickway_list", p.get("pickway_list"));
            o.addProperty("wl_ship_money", str(credit(name(u)), "money"));
            o.addProperty("is_show_loan", "N");
            o.addProperty("loan_amount", "0");
            o.addProperty("loan_total_amount", "0");
            o.addProperty("loan_price", "0");
            o.addProperty("is_show_reward", "N");
            o.addProperty("reward_total_amount", "0");
            o.addProperty("reward_price", "0");
            o.add("ship_payway_list", list("freightPayWays"));
            o.add("is_hand_list", list("unloadWays"));
            return ok(o);
        });

        s.on("/app/b2bCreditBalance.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject c = credit(name(u));
            JsonObject o = new JsonObject();
            o.addProperty("money", str(c, "money"));
            o.addProperty("max_buynum", str(c, "max_buynum"));
            return ok(o);
        });

        // today's and tomorrow's slots for a (space-free) address
        s.on("/app/selectDeliveryTimeOrder.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            if (r.param("address").isEmpty()) {
                return fail(300, "请先选择收货地址");
            }
            JsonArray days = new JsonArray();
            for (int d = 0; d < 2; d++) {
                LocalDate date = LocalDate.now().plusDays(d);
                JsonArray day = new JsonArray();
                for (JsonElement slot : list("deliverySlots")) {
                    String[] t = slot.getAsString().split("-");
                    JsonObject b = new JsonObject();
                    b.addProperty("date", date.format(DateTimeFormatter.ofPattern("MM月dd日")));
                    b.addProperty("name", " " + t[0] + " 至 " + t[1]);
                    b.addProperty("beginTime", t[0]);
                    b.addProperty("endTime", t[1]);
                    day.add(b);
                }
                days.add(day);
            }
            JsonObject o = new JsonObject();
            o.add("list", days);
            return ok(o);
        });

        // may this product and quantity go to this address
        s.on("/app/checkExitInFreight.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = address(name(u), r.param("said"));
            if (a == null) {
                return fail(301, "收货地址不规范");
            }
            if (freight(r.param("pid"), str(a, "regionId")) == null) {
                return fail(300, "该区域配送暂未开通");
            }
            return checkQuantity(u, r.param("buynum"));
        });

        s.on("/app/b2bOrderSubmitNew.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = product(r.param("pid"));
            if (p == null) {
                return fail(300, "商品不存在或已下架");
            }
            JsonObject bad = checkQuantity(u, r.param("buynum"));
            if (bad != null && !"success".equals(str(bad, "msg"))) {
                return bad;
            }
            boolean delivery = "4".equals(r.param("ship_type"));
            JsonObject a = address(name(u), r.param("said"));
            if (delivery && a == null) {
                return fail(301, "收货地址不规范");
            }
            if (!delivery && r.param("car_id").isEmpty()) {
                return fail(300, "请选择提货车辆");
            }
            if (r.param("expire_date").isEmpty()) {
                return fail(300, "请输入有效期");
            }
            JsonObject o = new JsonObject();
            o.addProperty("osn", "B2B" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")));
            o.addProperty("username", name(u));
            o.addProperty("pid", r.param("pid"));
            o.addProperty("buynum", r.param("buynum"));
            o.addProperty("order_state", 1);
            o.addProperty("pay_state", 0);
            o.addProperty("pay_mode", "4");
            o.addProperty("state", delivery ? "1" : "0");
            o.addProperty("ship_type", delivery ? "蓝鹰配送" : "工厂自提");
            o.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.addProperty("expire_date", r.param("expire_date"));
            o.addProperty("said", delivery ? str(a, "saId") : "");
            o.addProperty("car_no", delivery ? "" : r.param("carNum"));
            o.addProperty("customCar", delivery ? r.param("wl_car") : "");
            o.addProperty("note", r.param("note"));
            o.addProperty("unload_flag", r.param("unload_flag"));
            o.addProperty("pay_type", r.param("pay_type"));
            o.addProperty("ship_time", (r.param("order_ship_date") + " " + r.param("ship_begin_time") + "-" + r.param("ship_end_time")).trim());
            o.addProperty("comment_state", "");
            o.addProperty("receipt_pic", "");
            list("orders").add(o);
            JsonObject out = new JsonObject();
            out.addProperty("osn", str(o, "osn"));
            out.addProperty("order_state", "1");
            out.addProperty("money", money(o));
            out.addProperty("corp_id", str(p, "corp"));
            JsonObject corp = s.find("companies", "pk_corp", str(p, "corp"));
            out.addProperty("corp_name", str(corp, "unitname"));
            // 1: the order's money is more than the balance the order form showed (b2bCreditBalance)
            out.addProperty("is_show_money", number(money(o)) > number(str(credit(name(u)), "money")) ? "1" : "0");
            return ok(out);
        });

        // 到厂支付 in the submit dialog: the order's money is paid at the factory (pay_mode 2)
        onOrder("/app/addOrderpricemny.do", (r, u, o) -> {
            o.addProperty("pay_mode", "2");
            return ok(new JsonObject());
        });

        s.on("/app/queryShipFee.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = address(name(u), r.param("said"));
            JsonObject f = a == null ? null : freight(r.param("pid"), str(a, "regionId"));
            if (f == null) {
                return fail(300, "该区域配送暂未开通");
            }
            JsonObject o = new JsonObject();
            o.addProperty("inquiry_id", "Q" + System.nanoTime());
            o.addProperty("back_info", "运费 " + String.format("%.2f", tier(f, number(r.param("buynum"))) * number(r.param("buynum"))) + " 元");
            return ok(o);
        });
    }

    /** the dealer's credit allows this quantity (a success envelope when it does) */
    private JsonObject checkQuantity(JsonObject u, String buynum) {
        double num = number(buynum);
        if (num <= 0) {
            return fail(300, "购买数量必须大于零");
        }
        if (num > number(str(credit(name(u)), "max_buynum"))) {
            return fail(300, "购买数量超过最大可购买量" + str(credit(name(u)), "max_buynum"));
        }
        return ok(new JsonObject());
    }

    // ---- trucks: the carrier list of a delivery, the dealer's cars of a pickup ----

    private void cars() {
        s.on("/app/getWLCarListNew.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray cars = new JsonArray();
            for (JsonElement c : mine(list("transCars"), name(u))) {
                JsonObject x = new JsonObject();
                x.add("car", c.getAsJsonObject().get("car"));
                x.add("type", c.getAsJsonObject().get("type"));
                cars.add(x);
            }
            JsonObject o = new JsonObject();
            o.add("carList", cars);
            o.addProperty("isInvMonitor", false);
            return ok(o);
        });

        // adds a truck by plate to the dealer's carrier list
        s.on("/app/checkWLCarNew.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String car = r.param("car").trim().toUpperCase();
            if (!car.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                return fail(300, "车牌号不正确");
            }
            for (JsonElement c : mine(list("transCars"), name(u))) {
                if (car.equals(str(c.getAsJsonObject(), "car"))) {
                    return fail(301, "该车辆已添加");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("username", name(u));
            c.addProperty("car", car);
            c.addProperty("type", "1");
            list("transCars").add(c);
            return ok(new JsonObject());
        });

        s.on("/app/b2b/queryCars.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray cars = new JsonArray();
            for (JsonElement c : mine(list("cars"), name(u))) {
                if (str(c.getAsJsonObject(), "car_no").contains(r.param("carNum"))) {
                    JsonObject x = c.getAsJsonObject().deepCopy();
                    x.remove("username");
                    cars.add(x);
                }
            }
            JsonObject o = new JsonObject();
            o.add("car_list", cars);
            o.addProperty("edit_state", "Y".equals(r.param("is_monitor")) ? "N" : "Y");
            return ok(o);
        });

        // A adds, U changes, D deletes one of the dealer's cars
        s.on("/app/b2bOrderCarOper.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String type = r.param("oper_type");
            JsonObject car = null;
            for (JsonElement c : mine(list("cars"), name(u))) {
                if (str(c.getAsJsonObject(), "car_id").equals(r.param("car_id"))) {
                    car = c.getAsJsonObject();
                }
            }
            if (!"A".equals(type) && car == null) {
                return fail(300, "车辆不存在");
            }
            if ("D".equals(type)) {
                list("cars").remove(car);
                return ok(new JsonObject());
            }
            String no = r.param("car_no").trim().toUpperCase();
            if (no.isEmpty() || r.param("mobile_no").trim().isEmpty()) {
                return fail(300, "请填写车牌号和司机手机号");
            }
            if ("A".equals(type)) {
                car = new JsonObject();
                car.addProperty("username", name(u));
                car.addProperty("car_id", "C" + System.nanoTime());
                car.addProperty("engine_no", "");
                car.addProperty("tel_no", "");
                car.addProperty("zip_no", "");
                car.addProperty("delete_state", "2");
                car.addProperty("tips", "");
                list("cars").add(car);
            }
            car.addProperty("car_no", no);
            car.addProperty("mobile_no", r.param("mobile_no").trim());
            return ok(new JsonObject());
        });

        // the dealer's cars kept in the ERP (NC) join the list
        s.on("/app/synNcCarinfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            for (JsonElement e : mine(list("ncCars"), name(u))) {
                String no = str(e.getAsJsonObject(), "car_no");
                boolean known = false;
                for (JsonElement c : mine(list("cars"), name(u))) {
                    known |= no.equals(str(c.getAsJsonObject(), "car_no"));
                }
                if (!known) {
                    JsonObject car = e.getAsJsonObject().deepCopy();
                    car.addProperty("car_id", "C" + System.nanoTime());
                    car.addProperty("delete_state", "2");
                    car.addProperty("tips", "");
                    list("cars").add(car);
                }
            }
            return ok(new JsonObject());
        });

        // the yearly fee for the weighing devices of the dealer's cars, and where to pay it
        s.on("/app/b2b/equipmentPay.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject pay = find("payAccounts", "corp", r.param("pkcorp"));
            if (pay == null) {
                return fail(300, "该公司暂未开通设备付款");
            }
            JsonArray cars = mine(list("cars"), name(u));
            JsonObject o = pay.deepCopy();
            o.addProperty("paymentCode", s.baseUrl() + "/upload/paycode_" + r.param("pkcorp") + ".png");
            o.addProperty("countCarNumber", String.valueOf(cars.size()));
            o.addProperty("totalCost", String.valueOf(cars.size() * number(str(pay, "fee"))));
            o.addProperty("corpName", str(s.find("companies", "pk_corp", r.param("pkcorp")), "unitname"));
            o.add("car_list", cars);
            return ok(o);
        });

        // a whitelisted truck (not the dealer's own) by plate
        s.on("/app/takeEffectWhiteListTruck.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject truck = find("whiteList", "car", r.param("car").trim().toUpperCase());
            return truck == null ? fail(300, "该车辆不在白名单中") : ok(truck);
        });

        // cars with GPS whose plate holds the typed characters
        s.on("/app/b2b/selectGpsCars.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonArray hits = new JsonArray();
            for (JsonElement c : list("gpsCars")) {
                if (str(c.getAsJsonObject(), "carNum").contains(r.param("carNum").toUpperCase())) {
                    hits.add(c);
                }
            }
            JsonObject o = new JsonObject();
            o.add("carList", hits);
            return ok(o);
        });
    }

    // ---- my orders: list, detail, cancel, arrival, receipt, payment, rating ----

    private void orders() {
        s.on("/app/b2bOrderList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            List<JsonElement> all = StubServer.asList(list("orders"));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (!str(o, "username").equals(name(u)) || !inTab(o, r.param("order_state"))) {
                    continue;
                }
                String ship = r.param("shipsystemname");
                if (!ship.isEmpty() && !ship.equals("1".equals(str(o, "state")) ? "4" : "2")) {
                    continue;
                }
                String key = r.param("carNum") + r.param("keyword");
                String day = str(o, "create_time").substring(0, 10);
                if (!(str(o, "car_no") + str(o, "customCar") + str(o, "osn") + str(product(str(o, "pid")), "name")).contains(key)
                        || (!r.param("expireBeginDate").isEmpty() && day.compareTo(r.param("expireBeginDate")) < 0)
                        || (!r.param("expireEndDate").isEmpty() && day.compareTo(r.param("expireEndDate")) > 0)) {
                    continue;
                }
                hits.add(row(o));
            }
            int page = r.intParam("page_num", 1);
            JsonObject out = new JsonObject();
            out.add("order_list", StubServer.page(hits, page, PAGE_SIZE));
            String last = StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0";
            out.addProperty("isLastPage", last);
            out.addProperty("is_last_page", last);
            return ok(out);
        });

        // the dealer sells to no one here: the seller's list is empty
        s.on("/app/b2bSaleOrderList.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject out = new JsonObject();
            out.add("order_list", new JsonArray());
            out.addProperty("is_last_page", "1");
            return ok(out);
        });

        onOrder("/app/b2bOrderInfo.do", (r, u, o) -> ok(info(o)));

        onOrder("/app/b2bOrderCancelPage.do", (r, u, o) -> {
            JsonObject p = product(str(o, "pid"));
            JsonObject x = new JsonObject();
            for (String f : new String[]{"name", "price", "unit", "pic_url"}) {
                x.add(f, p.get(f));
            }
            x.addProperty("buynum", str(o, "buynum"));
            x.addProperty("ship_fee_msg", "");
            x.addProperty("pick_up_bag_str", "");
            x.addProperty("pick_up_bulk_str", "");
            x.addProperty("ifSendCar", str(o, "car_no").isEmpty() && str(o, "customCar").isEmpty() ? "N" : "Y");
            x.addProperty("confirmMsg", "该订单已安排车辆，取消后车辆将返回，是否继续？");
            x.add("reason_list", list("cancelReasons"));
            return ok(x);
        });

        onOrder("/app/b2bOrderCancel.do", (r, u, o) -> {
            if (state(o) > 1) {
                return fail(300, "订单已发货，不能取消");
            }
            JsonObject reason = find("cancelReasons", "reason_id", r.param("reasonid"));
            if (reason == null) {
                return fail(300, "请选择取消原因");
            }
            o.addProperty("order_state", 14);
            o.addProperty("cancel_oper", str(u.getAsJsonObject("info"), "name"));
            o.addProperty("cancel_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.addProperty("cancel_reason", str(reason, "reason_name"));
            o.addProperty("cancel_note", r.param("note"));
            o.addProperty("cancel_pics", r.param("pics"));
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            x.addProperty("order_state", "14");
            return ok(x);
        });

        s.on("/app/b2b/confirmArrivalGoods.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            if (o == null || state(o) != 7) {
                return fail(300, "订单未发货，不能确认到货");
            }
            o.addProperty("order_state", 9);
            o.addProperty("comment_state", "0");
            return ok(new JsonObject());
        });

        s.on("/app/b2b/uploadReceipt.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            if (o == null || state(o) < 9 || state(o) == 14) {
                return fail(300, "订单未到货，不能上传回单");
            }
            if (r.param("pics").isEmpty()) {
                return fail(300, "请上传回单");
            }
            o.addProperty("receipt_pic", r.param("pics"));
            return ok(new JsonObject());
        });

        // what ConfirmPaymentActivity needs to pay the order
        s.on("/app/payInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            if (o == null || "1".equals(str(o, "pay_state")) || state(o) == 14) {
                return fail(300, "订单无需支付");
            }
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            x.addProperty("payMoney", money(o));
            JsonObject corp = new JsonObject();
            corp.addProperty("corp_name", str(s.find("companies", "pk_corp", str(product(str(o, "pid")), "corp")), "unitname"));
            x.add("corp_list", corp);
            JsonObject type = new JsonObject();
            type.addProperty("pay_type_name", "在线支付");
            x.add("paytype_list", type);
            return ok(x);
        });

        // scores 0/5/8/10; the delivery score and reasons only for delivered orders
        s.on("/app/b2bOrderComment.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            if (o == null || state(o) != 9) {
                return fail(300, "该订单暂不能评价");
            }
            JsonObject c = new JsonObject();
            for (String f : new String[]{"security", "turnTicket", "loadingService", "uniformity", "freightService"}) {
                c.addProperty(f, r.params.containsKey(f) ? r.intParam(f, -1) : -1);
            }
            c.addProperty("def", r.param("def"));
            c.addProperty("commentContent", r.param("contentContent"));
            o.add("comment", c);
            o.addProperty("comment_state", "1");
            o.addProperty("order_state", 11);
            return ok(new JsonObject());
        });

        s.on("/app/b2bCommentDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            return o == null || !o.has("comment") ? fail(300, "该订单尚未评价") : ok(o.get("comment"));
        });
    }

    private static boolean inTab(JsonObject o, String tab) {
        int st = state(o);
        switch (tab) {
            case "":
                return true;
            case "1":
                return st <= 1;
            case "6":
                return st >= 4 && st <= 6;
            case "8":
                return st >= 8 && st <= 11;
            default:
                return String.valueOf(st).equals(tab);
        }
    }

    /** a row of the order lists (OrderB2B) with the buttons its state offers */
    private JsonObject row(JsonObject o) {
        JsonObject p = product(str(o, "pid"));
        JsonObject x = new JsonObject();
        for (String f : new String[]{"osn", "pid", "buynum", "order_state", "pay_state", "pay_mode", "state", "create_time", "car_no", "customCar"}) {
            x.add(f, o.get(f));
        }
        for (String f : new String[]{"name", "price", "unit", "pic_url", "invType"}) {
            x.add(f, p.get(f));
        }
        x.addProperty("order_state_desc", STATES[state(o)]);
        x.addProperty("money", money(o));
        x.addProperty("freight", String.valueOf(freightPerUnit(o)));
        x.addProperty("pro_state", 0);
        JsonArray buttons = new JsonArray();
        int st = state(o);
        if (st <= 1) {
            button(buttons, "1", "取消订单");
            if ("0".equals(str(o, "pay_state"))) {
                button(buttons, "2", "立即支付");
            }
        } else if (st == 7) {
            button(buttons, "4", "查看物流");
            button(buttons, "5", "到货确认");
        } else if (st == 9) {
            if (str(o, "receipt_pic").isEmpty()) {
                button(buttons, "6", "上传回单");
            }
            button(buttons, "7", "评价");
        } else if (st == 11) {
            button(buttons, "8", "查看评价");
            button(buttons, "3", "再次购买");
        } else if (st == 14) {
            button(buttons, "3", "再次购买");
        }
        x.add("buttons", buttons);
        return x;
    }

    private static void button(JsonArray a, String code, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("code", code);
        b.addProperty("name", name);
        a.add(b);
    }

    /** the order detail (B2bOrderInfo) */
    private JsonObject info(JsonObject o) {
        JsonObject x = row(o);
        x.remove("buttons");
        boolean delivery = "1".equals(str(o, "state"));
        int st = state(o);
        JsonObject a = address(str(o, "username"), str(o, "said"));
        JsonObject info = s.find("users", "username", str(o, "username")).getAsJsonObject("info");
        x.addProperty("order_state", String.valueOf(st));
        x.addProperty("pay_state", str(o, "pay_state"));
        x.addProperty("username", a == null ? str(info, "name") : str(a, "consignee"));
        x.addProperty("tel", a == null ? str(info, "mobile") : str(a, "mobile"));
        x.addProperty("ship_type", str(o, "ship_type"));
        x.addProperty("ship_address", a == null ? "" : regionInfo(str(a, "regionId")) + " " + str(a, "detailAddress"));
        x.addProperty("expire_date", str(o, "expire_date"));
        x.addProperty("note", str(o, "note"));
        x.addProperty("product_money", money(o));
        x.addProperty("fac_price", x.get("price").getAsString());
        x.addProperty("fac_money", money(o));
        x.addProperty("ship_price", delivery ? String.valueOf(freightPerUnit(o)) : "");
        x.addProperty("ship_start_money", "");
        x.addProperty("ship_time", str(o, "ship_time"));
        x.addProperty("car_tel", "");
        x.addProperty("car_mobile", "");
        x.addProperty("receipt_pic", str(o, "receipt_pic"));
        x.addProperty("receipt_remark", "");
        x.addProperty("pay_type_desc", "运费随货款支付");
        x.addProperty("bottomBtnCode", st < 7 ? "" : delivery ? "1" : "3");
        x.addProperty("query_gps_start_time", str(o, "gps_start"));
        x.addProperty("query_gps_end_time", str(o, "gps_end"));
        x.addProperty("send_batch_no", st >= 7 ? "SN" + str(o, "osn").substring(3) : "");
        x.addProperty("send_num", str(o, "buynum"));
        x.addProperty("send_time", str(o, "send_time"));
        x.addProperty("send_car_no", str(o, "car_no"));
        x.addProperty("send_max_load", "40");
        x.add("send_pic_list", new JsonArray());
        x.addProperty("cancel_oper", str(o, "cancel_oper"));
        x.addProperty("cancel_time", str(o, "cancel_time"));
        x.addProperty("cancel_reason", str(o, "cancel_reason"));
        x.addProperty("cancel_note", str(o, "cancel_note"));
        JsonArray pics = new JsonArray();
        for (String url : str(o, "cancel_pics").split("\\|\\*\\|")) {
            if (!url.isEmpty()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_url", url);
                pics.add(pic);
            }
        }
        x.add("cancel_pic_list", pics);
        return x;
    }

    // ---- delivery tracking ----

    private void delivery() {
        // the steps of the order so far: placed, shipped, arrived, rated
        onOrder("/app/queryWLState.do", (r, u, o) -> {
            JsonObject x = new JsonObject();
            x.add("action_list", steps(o, false, false));
            return ok(x);
        });

        // a factory pickup: the product, the truck and the steps
        onOrder("/app/getWLState.do", (r, u, o) -> {
            JsonObject p = product(str(o, "pid"));
            JsonObject x = new JsonObject();
            for (String f : new String[]{"name", "price", "pic_url"}) {
                x.add(f, p.get(f));
            }
            x.addProperty("buynum", str(o, "buynum"));
            x.addProperty("bulk", "散装".equals(str(p, "packing")) ? "0" : str(o, "gps_end").isEmpty() ? "2" : "1");
            x.addProperty("carno", str(o, "car_no"));
            x.addProperty("start_time", str(o, "gps_start"));
            x.addProperty("end_time", str(o, "gps_end"));
            x.addProperty("overweightPhoto", str(o, "unload_pic").isEmpty() ? "" : r.base() + str(o, "unload_pic"));
            x.add("action_list", steps(o, false, true));
            return ok(x);
        });

        // a delivery: driver, factory and receiving place ("lng,lat"), the truck's track, the steps
        onOrder("/app/getWLStateNewest.do", (r, u, o) -> {
            JsonObject factory = find("factories", "corp", str(product(str(o, "pid")), "corp"));
            JsonObject trail = find("trails", "truckNo", str(o, "car_no"));
            JsonArray points = trail == null ? new JsonArray() : trail.getAsJsonArray("points");
            JsonObject x = new JsonObject();
            x.addProperty("osn", str(o, "osn"));
            x.addProperty("orderDate", str(o, "create_time"));
            x.addProperty("arrivalDate", state(o) == 7 ? str(o, "send_time").substring(0, 10) + " 18:00" : "");
            x.addProperty("carName", str(o, "car_no").isEmpty() ? "" : "陈师傅");
            x.addProperty("carNum", str(o, "car_no"));
            x.addProperty("carTel", str(o, "car_no").isEmpty() ? "" : "13900000001");
            x.addProperty("corpCoordinate", str(factory, "coordinate"));
            JsonObject last = points.size() == 0 ? null : points.get(points.size() - 1).getAsJsonObject();
            x.addProperty("villageCoordinate", last == null ? str(factory, "coordinate") : str(last, "lng") + "," + str(last, "lat"));
            x.addProperty("ifTravel", 0);
            x.add("car_locus", points);
            x.add("action_list", steps(o, true, false));
            return ok(x);
        });

        // the GPS provider's history trail (GPSActivity posts to its own host): {body:[{lat,lng,diming}]}
        s.on("/gwthirdpt/openApi/gps/queryHistoryTrail.do", r -> {
            JsonObject trail = find("trails", "truckNo", r.param("truckNo"));
            JsonObject x = new JsonObject();
            x.add("body", trail == null ? new JsonArray() : trail.get("points"));
            return x;
        });
    }

    /** StatusModel (name, desc, newTime, flag) or, for getWLStateNewest, ActionListBean items; unload: a pickup's 司机卸货 once its trip ended */
    private JsonArray steps(JsonObject o, boolean newest, boolean unload) {
        JsonArray a = new JsonArray();
        int st = state(o);
        step(a, newest, "已下单", "订单已提交", str(o, "create_time"), true, false);
        step(a, newest, "已发货", "车辆 " + str(o, "car_no") + " 已出厂", str(o, "send_time"), st >= 7 && st != 14, st == 7);
        if (unload && !str(o, "gps_end").isEmpty() && st != 14) {
            step(a, newest, "司机卸货", "车辆 " + str(o, "car_no") + " 已卸货", str(o, "gps_end"), true, false);
        }
        step(a, newest, "已到货", "货物已送达", str(o, "send_time"), st >= 9 && st != 14, st >= 9 && st != 14);
        return a;
    }

    private static void step(JsonArray a, boolean newest, String name, String desc, String time, boolean reached, boolean cur) {
        if (newest && !reached) {
            return;
        }
        JsonObject x = new JsonObject();
        if (newest) {
            x.addProperty("statusDes", name);
            x.addProperty("msg", desc);
            x.addProperty("time", time);
            x.addProperty("receiptPic", "");
            x.addProperty("cur", cur);
        } else {
            x.addProperty("name", name);
            x.addProperty("desc", desc);
            x.addProperty("newTime", time.isEmpty() ? 0 : LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            x.addProperty("flag", reached);
        }
        a.add(x);
    }

    // ---- complaints, cross-region selling ----

    private void complaints() {
        s.on("/app/complaint/listComplaint.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> mine = StubServer.asList(mine(list("complaints"), name(u)));
            java.util.Collections.reverse(mine);
            JsonObject x = new JsonObject();
            x.add("vos", StubServer.page(mine, r.intParam("page_num", 1), PAGE_SIZE));
            x.addProperty("cnt", mine.size());
            return ok(x);
        });

        s.on("/app/complaint/toComplaintPage.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject x = new JsonObject();
            x.add("types", list("complaintTypes"));
            JsonObject vo = new JsonObject();
            JsonObject a = address(name(u), "");
            vo.addProperty("vdef1", a == null ? str(u.getAsJsonObject("info"), "name") : str(a, "consignee"));
            vo.addProperty("vdef2", str(u.getAsJsonObject("info"), "mobile"));
            x.add("vo", vo);
            return ok(x);
        });

        s.on("/app/complaint/commitComplaint.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (find("complaintTypes", "typeName", r.param("complaintType")) == null) {
                return fail(300, "请选择投诉类型");
            }
            if (r.param("complaintTitle").trim().isEmpty() || r.param("complaintContent").trim().isEmpty()) {
                return fail(300, "请填写投诉标题和内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "CP" + System.nanoTime());
            c.addProperty("username", name(u));
            for (String f : new String[]{"complaintType", "complaintTitle", "complaintContent"}) {
                c.addProperty(f, r.param(f));
            }
            c.addProperty("complaintTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            c.addProperty("process", "0");
            c.addProperty("processDesc", "待处理");
            c.addProperty("dealResult", "");
            c.addProperty("dealTime", "");
            c.addProperty("vdef1", r.param("custname"));
            c.addProperty("vdef2", r.param("custTel"));
            JsonArray pics = new JsonArray();
            for (String url : r.param("pics").split("\\|\\*\\|")) {
                if (!url.isEmpty()) {
                    pics.add(url);
                }
            }
            c.add("pics", pics);
            list("complaints").add(c);
            return ok(new JsonObject());
        });

        s.on("/app/complaint/complaintDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject c = find("complaints", "id", r.param("id"));
            if (c == null || !str(c, "username").equals(name(u))) {
                return fail(300, "投诉不存在");
            }
            JsonArray pics = new JsonArray();
            for (JsonElement url : c.getAsJsonArray("pics")) {
                JsonObject p = new JsonObject();
                p.add("enclosureUrl", url);
                pics.add(p);
            }
            JsonObject x = new JsonObject();
            x.add("vo", c);
            x.add("pics", pics);
            return ok(x);
        });

        // the dealer's suppliers (with their region and manager) and the cement kinds
        s.on("/app/cust/serving/toAddImpactGoodBill.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject x = new JsonObject();
            x.add("salerInfos", list("salers"));
            x.add("specifications", list("specifications"));
            return ok(x);
        });

        s.on("/app/cust/serving/listImpactGoodsBill.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : mine(list("impactBills"), name(u))) {
                String day = str(e.getAsJsonObject(), "makeDate").substring(0, 10);
                if ((r.param("beginDate").isEmpty() || day.compareTo(r.param("beginDate")) >= 0)
                        && (r.param("endDate").isEmpty() || day.compareTo(r.param("endDate")) <= 0)) {
                    hits.add(0, e);
                }
            }
            int page = r.intParam("pageNum", 1);
            JsonObject x = new JsonObject();
            x.add("bills", StubServer.page(hits, page, PAGE_SIZE));
            x.addProperty("isLastPage", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(x);
        });

        // a report of cross-region selling; billFlag "0" only asks whether the supplier takes one. The same path
        // takes the home screen's cross-region survey answer (rgmid, part hs): kept in hs's list as hs keeps it.
        s.on("/app/cust/serving/addImpactGoodBill.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (r.params.containsKey("rgmid")) {
                if (r.param("rgmid").isEmpty() || "null".equals(r.param("rgmid"))) {
                    return fail(300, "调查活动不存在");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("username", name(u));
                answer.addProperty("rgmid", r.param("rgmid"));
                answer.addProperty("billFlag", r.param("billFlag"));
                answer.addProperty("date", LocalDate.now().toString());
                s.list("hs.impactBills").add(answer);
                return ok(new JsonObject());
            }
            JsonObject saler = find("salers", "pkCorp", r.param("pkCorp"));
            if (saler == null) {
                return fail(300, "请选择所属公司");
            }
            if ("0".equals(r.param("billFlag"))) {
                return ok(new JsonObject());
            }
            if (r.param("impactGoodsDate").isEmpty() || r.param("impactGoodsLocation").trim().isEmpty() || r.param("specification").isEmpty()) {
                return fail(300, "请填写冲货时间、地点和规格品种");
            }
            int id = 1;
            for (JsonElement e : list("impactBills")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", id);
            b.addProperty("uid", r.intParam("uid", 0));
            b.addProperty("username", name(u));
            b.addProperty("billType", r.intParam("billType", 0));
            b.addProperty("vbillstatus", 0);
            b.addProperty("flag", 0);
            b.addProperty("custname", str(u.getAsJsonObject("info"), "name"));
            b.addProperty("makeDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            for (String f : new String[]{"pkCorp", "corpName", "areaclName", "psnName", "impactGoodsDate", "impactGoodsLocation", "specification",
                    "carNum", "impactGoodsCust", "cementNumber", "impactGoodsNum", "vnote"}) {
                b.addProperty(f, r.param(f));
            }
            b.addProperty("dealer", "");
            b.addProperty("dealTime", "");
            b.addProperty("dealResults", "");
            JsonArray pics = new JsonArray();
            for (String url : r.param("pics").split("\\|\\*\\|")) {
                if (!url.isEmpty()) {
                    pics.add(url);
                }
            }
            b.add("pics", pics);
            list("impactBills").add(b);
            return ok(new JsonObject());
        });

        s.on("/app/cust/serving/impactGoodsBillDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject b = find("impactBills", "id", r.param("id"));
            if (b == null || !str(b, "username").equals(name(u))) {
                return fail(300, "单据不存在");
            }
            JsonObject bill = b.deepCopy();
            bill.remove("pics");
            JsonArray pics = new JsonArray();
            int i = 0;
            for (JsonElement url : b.getAsJsonArray("pics")) {
                JsonObject p = new JsonObject();
                p.addProperty("id", ++i);
                p.add("url", url);
                p.addProperty("tableDataId", bill.get("id").getAsInt());
                p.addProperty("addTime", str(bill, "makeDate"));
                pics.add(p);
            }
            JsonObject x = new JsonObject();
            x.add("bill", bill);
            x.add("pics", pics);
            return ok(x);
        });
    }

    // ---- penalties and appeals ----

    private void penalties() {
        s.on("/app/international/bill/penaltySheet.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : list("penalties")) {
                if (str(e.getAsJsonObject(), "customerId").equals(r.param("customerId"))) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    x.remove("detail");
                    hits.add(x);
                }
            }
            int page = r.intParam("pageNum", 1), size = r.intParam("pageSize", PAGE_SIZE);
            JsonObject sheet = new JsonObject();
            sheet.add("records", StubServer.page(hits, page, size));
            sheet.addProperty("isLastPage", String.valueOf(StubServer.lastPage(hits, page, size)));
            JsonObject x = new JsonObject();
            x.add("penaltySheet", sheet);
            return ok(x);
        });

        s.on("/app/international/bill/penaltySheetDetail.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject p = find("penalties", "id", r.param("penaltySheetId"));
            if (p == null) {
                return fail(300, "处罚单不存在");
            }
            JsonObject d = p.getAsJsonObject("detail").deepCopy();
            for (String f : new String[]{"id", "penaltyType", "penaltyTypeDesc"}) {
                d.add(f, p.get(f));
            }
            d.add("penaltyId", p.get("id")); // what an appeal names
            JsonObject x = new JsonObject();
            x.add("penaltySheetDetail", d);
            return ok(x);
        });

        // MyAppealActivity's picture upload: {uploadImageAppeal: "{fileName, fileUrl}"}
        s.on("/app/international/bill/uploadImageAppeal.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject img = new JsonObject();
            img.addProperty("fileName", "appeal_" + System.nanoTime() + ".jpg");
            img.addProperty("fileUrl", s.baseUrl() + "/upload/" + str(img, "fileName"));
            JsonObject x = new JsonObject();
            x.addProperty("uploadImageAppeal", img.toString());
            return ok(x);
        });

        // an appeal of an appealable penalty (JSON body: penaltySheetId, appealInfo, attachmentFileDtoList)
        s.on("/app/international/bill/submitAppeal.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonObject p = find("penalties", "id", r.param("penaltySheetId"));
            if (p == null) {
                return fail(300, "处罚单不存在");
            }
            JsonObject d = p.getAsJsonObject("detail");
            if (!"1".equals(str(d, "hasAppealable"))) {
                return fail(300, "该处罚单已申诉或已过申诉期");
            }
            if (r.param("appealInfo").trim().isEmpty()) {
                return fail(300, "请填写申诉理由");
            }
            JsonObject appeal = new JsonObject();
            appeal.addProperty("appealRemark", r.param("appealInfo"));
            appeal.addProperty("appealStatus", "1");
            appeal.addProperty("appealStatusDesc", "申诉中");
            appeal.addProperty("appealTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            String files = r.param("attachmentFileDtoList");
            appeal.add("attachmentFileVoList", files.startsWith("[") ? JsonParser.parseString(files) : new JsonArray());
            d.add("penaltyAppealInfoVo", appeal);
            d.addProperty("hasPenaltyAppealInfoVo", "1");
            d.addProperty("hasAppealable", "0");
            p.addProperty("status", "1");
            return ok(new JsonObject());
        });

        s.on("/app/international/bill/listPunishment.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement e : list("punishments")) {
                if (str(e.getAsJsonObject(), "custcode").equals(r.param("custcode"))) {
                    hits.add(e);
                }
            }
            int page = r.intParam("page_num", 1);
            JsonObject x = new JsonObject();
            x.add("bills", StubServer.page(hits, page, PAGE_SIZE));
            x.addProperty("isLastPage", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(x);
        });
    }

    // ---- state ----

    private static final String[] STATES = {"待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货",
            "已收货", "待评价", "已评价", "锁定", "已失效", "已取消"};

    private JsonArray list(String name) {
        return s.list("b2b." + name);
    }

    private JsonObject find(String list, String field, String value) {
        return s.find("b2b." + list, field, value);
    }

    private static String name(JsonObject user) {
        return str(user, "username");
    }

    /** the entries of the list that belong to the user */
    private static JsonArray mine(JsonArray all, String username) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), "username").equals(username)) {
                out.add(e);
            }
        }
        return out;
    }

    /** the catalogue product (name, price, unit, picture, state) with its B2B detail, or null */
    private JsonObject product(String pid) {
        JsonObject base = s.find("products", "pid", pid);
        JsonObject detail = find("productDetails", "pid", pid);
        if (base == null || detail == null) {
            return null;
        }
        JsonObject p = detail.deepCopy();
        for (String f : new String[]{"name", "price", "unit", "pic_url", "state"}) {
            p.add(f, base.get(f));
        }
        return p;
    }

    /** the dealer's shipping address (the addresses part "core" keeps) with that id, or the default one when said is empty */
    private JsonObject address(String username, String said) {
        for (JsonElement e : mine(s.list("core.addresses"), username)) {
            JsonObject a = e.getAsJsonObject();
            if (said.isEmpty() ? "1".equals(str(a, "isdefault")) : said.equals(str(a, "saId"))) {
                return a;
            }
        }
        return null;
    }

    /** "浙江省 金华市 兰溪市 …" for a region id, from the region tree */
    private String regionInfo(String id) {
        String info = "";
        for (JsonObject r = s.find("core.regions", "id", id); r != null; r = s.find("core.regions", "id", str(r, "parent"))) {
            info = str(r, "name") + (info.isEmpty() ? "" : " " + info);
        }
        return info;
    }

    /** the favourite the dealer keeps of this product (the shop's favourites list), or null */
    private JsonObject favorite(String username, String pid) {
        for (JsonElement e : s.list("b2c.favorites")) {
            if (str(e.getAsJsonObject(), "username").equals(username) && str(e.getAsJsonObject(), "pid").equals(pid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the freight of the product for the county (or wider region) the region id lies in */
    private JsonObject freight(String pid, String regionid) {
        for (JsonElement e : list("freight")) {
            String region = str(e.getAsJsonObject(), "regionid");
            if (str(e.getAsJsonObject(), "pid").equals(pid) && !regionid.isEmpty() && regionid.startsWith(region)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the per-unit price of the last tier starting at or below the quantity */
    private static double tier(JsonObject freight, double num) {
        double price = 0;
        for (JsonElement t : freight.getAsJsonArray("tiers")) {
            if (num >= t.getAsJsonObject().get("buynumStart").getAsDouble()) {
                price = t.getAsJsonObject().get("price").getAsDouble();
            }
        }
        return price;
    }

    private double freightPerUnit(JsonObject o) {
        JsonObject a = address(str(o, "username"), str(o, "said"));
        JsonObject f = a == null || !"1".equals(str(o, "state")) ? null : freight(str(o, "pid"), str(a, "regionId"));
        return f == null ? 0 : tier(f, number(str(o, "buynum"))) - number(str(f, "preferential"));
    }

    private JsonObject credit(String username) {
        JsonObject c = find("credit", "username", username);
        return c == null ? new JsonObject() : c;
    }

    interface OrderHandler {
        Object handle(StubServer.Req r, JsonObject u, JsonObject order) throws Exception;
    }

    /** Registers a path on one of the logged-in user's orders, named by its osn. */
    private void onOrder(String path, OrderHandler h) {
        s.on(path, r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = order(s, u, r.param("osn"));
            return o == null ? fail(300, "订单不存在") : h.handle(r, u, o);
        });
    }

    /** The user's order (b2b.orders) by its osn; the fund part pays it. */
    static JsonObject order(StubServer s, JsonObject user, String osn) {
        JsonObject o = s.find("b2b.orders", "osn", osn);
        return o == null || !str(o, "username").equals(name(user)) ? null : o;
    }

    private static int state(JsonObject o) {
        return o.get("order_state").getAsInt();
    }

    /** goods money: price × quantity */
    private String money(JsonObject o) {
        return String.format("%.2f", number(str(product(str(o, "pid")), "price")) * number(str(o, "buynum")));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
