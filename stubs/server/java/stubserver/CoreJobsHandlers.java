package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/**
 * The account and the user's own data: passwords (initial, forgotten, pay password), registration,
 * verification codes (SMS and e-mail: the code "sent" is printed and kept in core.codes), binding
 * phone and e-mail, regions, dealer and personal profiles, role applications, messages, shipping
 * addresses, feedback, customer-service phones, the B2C home, browse history and salesperson
 * evaluations. State is the seed's "core" object plus the users list.
 */
final class CoreJobsHandlers {

    static final int PAGE_SIZE = 10;
    private final StubServer s;
    private final Random random = new Random();

    private CoreJobsHandlers(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        final CoreJobsHandlers h = new CoreJobsHandlers(s);
        h.account();
        h.security();
        h.regions();
        h.profiles();
        h.messages();
        h.addresses();
        h.feedback();
        h.shop();
    }

    // ---- passwords, registration, codes ----

    private void account() {
        // the forced change after login answered 2001 (the login bound the token)
        s.on("/app/user/editInitPassword.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (r.param("newpassword").length() < 6) {
                return fail(300, "请输入6-16位字母与数字组合的密码");
            }
            u.addProperty("password", r.param("newpassword"));
            u.remove("initPassword");
            return state("success");
        });

        s.on("/app/user/findUserByName.do", r -> {
            if (!s.tokenIssued(r.token())) {
                return relogin();
            }
            JsonObject u = s.find("users", "username", r.param("username"));
            if (u == null) {
                return fail(300, "用户不存在");
            }
            JsonObject info = u.getAsJsonObject("info");
            JsonObject o = new JsonObject();
            o.addProperty("verifymobile", str(info, "mobile").isEmpty() ? "0" : "1");
            o.addProperty("mobile", str(info, "mobile"));
            o.addProperty("verifyemail", str(info, "email").isEmpty() ? "0" : "1");
            o.addProperty("email", str(info, "email"));
            return ok(o);
        });

        // a code to a phone (telnum) or mailbox (email); with a user name it must be that user's
        s.on("/app/user/sendVerifyTelcode.do", r -> sendCode(r, "telnum", "mobile"));
        s.on("/app/user/sendVerifyEmail.do", r -> sendCode(r, "email", "email"));

        s.on("/app/user/verifyTelCode.do", r -> {
            if (!codeMatches(r.param("telnum"), r.param("verCode"))) {
                return fail(300, "验证码错误");
            }
            verified().addProperty(r.token(), r.param("username"));
            return state("success");
        });

        // forgotten password: verifies; logged in (no user name): binds the address to the user
        s.on("/app/user/verifyEmail.do", r -> {
            if (!codeMatches(r.param("email"), r.param("code"))) {
                return fail(300, "验证码错误");
            }
            JsonObject u = r.user();
            if (r.param("username").isEmpty() && u != null) {
                u.getAsJsonObject("info").addProperty("email", r.param("email"));
            } else {
                verified().addProperty(r.token(), r.param("username"));
            }
            return state("success");
        });

        // the user's own (logged in) or one whose code was just verified with this token
        s.on("/app/user/editpassword.do", r -> {
            String name = r.param("username");
            JsonObject u = s.find("users", "username", name);
            JsonObject me = r.user();
            if (u == null || !(name.equals(str(verified(), r.token())) || (me != null && me == u))) {
                return fail(300, "请先验证身份");
            }
            if (r.param("newpassword").length() < 6) {
                return fail(300, "请输入6-16位字母与数字组合的密码");
            }
            u.addProperty("password", r.param("newpassword"));
            verified().remove(r.token());
            return state("success");
        });

        s.on("/app/user/doRegister.do", r -> {
            String name = r.param("username").trim();
            if (name.length() < 4 || r.param("password").length() < 6) {
                return fail(300, "请输入用户名和6-16位密码");
            }
            if (s.find("users", "username", name) != null) {
                return fail(300, "用户名已存在");
            }
            s.list("users").add(newUser(name, r.param("password"), "1", name, ""));
            return ok(new JsonObject());
        });

        s.on("/app/user/getSalerType.do", r -> {
            JsonObject o = new JsonObject();
            o.add("salerTypeList", s.list("core.salerTypes"));
            o.add("userList", new JsonArray());
            return ok(o);
        });

        // a dealer's own registration: a role-2 user and its dealer data
        s.on("/app/user/registerCustomer.do", r -> {
            String name = r.param("username").trim();
            for (String f : new String[]{"username", "password", "mobile", "name", "regionid", "address", "contacts"}) {
                if (r.param(f).trim().isEmpty()) {
                    return fail(300, "请填写完整的注册信息");
                }
            }
            if (s.find("users", "username", name) != null) {
                return fail(300, "用户名已存在");
            }
            s.list("users").add(newUser(name, r.param("password"), "2", r.param("name"), r.param("mobile")));
            JsonObject d = new JsonObject();
            for (String f : new String[]{"name", "contacts", "tel", "mobile", "address", "salerType"}) {
                d.addProperty(f, r.param(f));
            }
            d.addProperty("region_id", r.param("regionid"));
            d.addProperty("region_name", regionInfo(r.param("regionid"), " "));
            d.addProperty("order_expire_days", "3");
            s.object("core.dealers").add(name, d);
            return state("success");
        });
    }

    private JsonObject newUser(String name, String password, String role, String realName, String mobile) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", String.valueOf(2000 + s.list("users").size()));
        info.addProperty("name", realName);
        info.addProperty("account", name);
        info.addProperty("role", role);
        JsonArray roles = new JsonArray();
        roles.add(role);
        info.add("roles", roles);
        info.addProperty("mobile", mobile);
        info.addProperty("email", "");
        info.addProperty("edit_state", "Y");
        info.addProperty("is_agent_user", "N");
        JsonObject cust = new JsonObject();
        cust.addProperty("custname", realName);
        cust.add("corps", new JsonArray());
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", password);
        u.addProperty("isBulkCust", "N");
        u.add("info", info);
        u.add("cust", cust);
        return u;
    }

    private Object sendCode(StubServer.Req r, String param, String field) {
        if (!s.tokenIssued(r.token())) {
            return relogin();
        }
        String to = r.param(param).trim();
        if (to.isEmpty()) {
            return fail(300, "mobile".equals(field) ? "请填写手机号" : "请填写邮箱");
        }
        if (!r.param("username").isEmpty()) {
            JsonObject u = s.find("users", "username", r.param("username"));
            if (u == null || !to.equals(str(u.getAsJsonObject("info"), field))) {
                return fail(300, "与账户绑定的信息不符");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.object("core.codes").addProperty(to, code);
        s.object("core.lastTarget").addProperty(r.token(), to);
        System.out.println("stub: 验证码 " + code + " -> " + to);
        return state("success");
    }

    private boolean codeMatches(String to, String code) {
        return !code.isEmpty() && code.equals(str(s.object("core.codes"), to));
    }

    private JsonObject verified() {
        return s.object("core.verified");
    }

    private static JsonObject state(Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Boolean) {
            o.addProperty("state", (Boolean) value);
        } else {
            o.addProperty("state", String.valueOf(value));
        }
        return ok(o);
    }

    // ---- security centre: pay password, phone ----

    private void security() {
        s.on("/app/checkPW.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            String mobile = str(u.getAsJsonObject("info"), "mobile");
            JsonObject o = new JsonObject();
            o.addProperty("have_pw", str(u, "payPassword").isEmpty() ? "0" : "1");
            o.addProperty("have_mobile", mobile.isEmpty() ? "0" : "1");
            o.addProperty("mobile", mobile);
            return ok(o);
        });

        // pay_pw = MD5(pay password + "_" + token)
        s.on("/app/checkPayPwd.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = new JsonObject();
            if (str(u, "payPassword").isEmpty()) {
                o.addProperty("stateCode", "00002");
                o.addProperty("stateMsg", "未设置支付密码");
            } else if (!StubServer.md5(str(u, "payPassword") + "_" + r.token()).equalsIgnoreCase(r.param("pay_pw"))) {
                o.addProperty("stateCode", "00001");
                o.addProperty("stateMsg", "支付密码错误");
            } else {
                o.addProperty("stateCode", "");
                o.addProperty("stateMsg", "");
            }
            return ok(o);
        });

        // find_pw 1: by the old pay password; 2: by the code sent to the bound phone
        s.on("/app/addUpPayPW.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if ("1".equals(r.param("find_pw")) && !r.param("old_pw").equals(str(u, "payPassword"))) {
                return fail(300, "原支付密码错误");
            }
            if ("2".equals(r.param("find_pw"))
                    && !codeMatches(str(u.getAsJsonObject("info"), "mobile"), r.param("verCode"))) {
                return fail(300, "验证码错误");
            }
            if (!r.param("pay_pw").matches("\\d{6}")) {
                return fail(300, "请设置6位数字支付密码");
            }
            u.addProperty("payPassword", r.param("pay_pw"));
            return state("success");
        });

        // checks the code last sent with this token (to the bound phone)
        s.on("/app/updateMobile.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            return state(codeMatches(str(s.object("core.lastTarget"), r.token()), r.param("verCode")));
        });

        // bindType 1: a first phone; 2: a new one, old_verCode the code of the current phone
        s.on("/app/user/bindTelnum.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject info = u.getAsJsonObject("info");
            if (!codeMatches(r.param("telnum"), r.param("verCode"))) {
                return fail(300, "验证码错误");
            }
            if ("2".equals(r.param("bindType")) && !codeMatches(str(info, "mobile"), r.param("old_verCode"))) {
                return fail(300, "原手机号验证失败");
            }
            info.addProperty("mobile", r.param("telnum"));
            return state("success");
        });
    }

    // ---- regions: a tree of id, name, parent ----

    private void regions() {
        s.on("/tool/province.do", r -> regionList(""));
        s.on("/tool/city.do", r -> regionList(r.param("provinceId")));

        // the region and its ancestors, the province first
        s.on("/app/getUpperRegionInfo.do", r -> {
            JsonArray up = new JsonArray();
            for (JsonObject reg : chain(r.param("regionid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("regionid", str(reg, "id"));
                o.addProperty("regionname", str(reg, "name"));
                up.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("up_region_list", up);
            return ok(o);
        });
    }

    private JsonObject regionList(String parent) {
        JsonArray content = new JsonArray();
        for (JsonElement e : s.list("core.regions")) {
            if (str(e.getAsJsonObject(), "parent").equals(parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(e.getAsJsonObject(), "id"));
                o.addProperty("name", str(e.getAsJsonObject(), "name"));
                content.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "success");
        o.add("content", content);
        return ok(o);
    }

    private List<JsonObject> chain(String id) {
        List<JsonObject> up = new ArrayList<JsonObject>();
        for (JsonObject reg = s.find("core.regions", "id", id); reg != null; reg = s.find("core.regions", "id", str(reg, "parent"))) {
            up.add(0, reg);
        }
        return up;
    }

    private String regionInfo(String id, String sep) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject reg : chain(id)) {
            sb.append(sb.length() == 0 ? "" : sep).append(str(reg, "name"));
        }
        return sb.toString();
    }

    // ---- dealer and personal profiles, role applications ----

    private void profiles() {
        s.on("/app/salerBaseData.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject d = dealer(u);
            JsonObject o = d.deepCopy();
            o.addProperty("region_name", regionInfo(str(d, "region_id"), " "));
            o.addProperty("wk_str", str(d, "wk_week_begin").isEmpty() ? ""
                    : str(d, "wk_week_begin") + "至" + str(d, "wk_week_end") + " " + str(d, "wk_time_begin") + "-" + str(d, "wk_time_end"));
            o.addProperty("has_sup_flag", "0");
            return ok(o);
        });

        // the fields sent are changed (one row of the profile, or the opening hours)
        s.on("/app/salerBaseDataEdit.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject d = dealer(u);
            for (String f : new String[]{"name", "contacts", "tel", "mobile", "address", "order_expire_days", "region_id",
                    "wk_week_begin", "wk_week_end", "wk_time_begin", "wk_time_end"}) {
                if (r.params.containsKey(f)) {
                    if (r.param(f).trim().isEmpty() && !f.startsWith("wk_")) {
                        return fail(300, "修改内容不能为空");
                    }
                    d.addProperty(f, r.param(f).trim());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("res", "Y");
            return ok(o);
        });

        s.on("/app/b2c/userInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = person(u).deepCopy();
            String[] genders = {"男", "女", "保密"};
            int g = Integer.parseInt(str(p, "genderflag").isEmpty() ? "2" : str(p, "genderflag"));
            p.addProperty("gender", genders[g]);
            p.addProperty("regionInfo", regionInfo(str(p, "regionId"), " "));
            return ok(p);
        });

        s.on("/app/b2c/editUserInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject p = person(u);
            for (String f : new String[]{"userName", "realName", "genderflag", "birthday", "mobile", "idCard", "email", "regionId", "address"}) {
                if (r.params.containsKey(f)) {
                    if (r.param(f).trim().isEmpty()) {
                        return fail(300, "修改内容不能为空");
                    }
                    p.addProperty(f, r.param(f).trim());
                }
            }
            return state("success");
        });

        // apply_type 1: as a dealer, 2: as a factory
        s.on("/app/userApplyData.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = s.object("core.applications").getAsJsonObject(str(u, "username") + ":" + r.param("apply_type"));
            JsonObject o = a == null ? new JsonObject() : a.deepCopy();
            o.addProperty("has_applyed", a == null ? "0" : "1");
            return ok(o);
        });

        s.on("/app/userApplyOper.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = new JsonObject();
            for (String f : new String[]{"name", "address", "tel", "contacts"}) {
                if (r.param(f).trim().isEmpty()) {
                    return fail(300, "请填写完整的申请信息");
                }
                a.addProperty(f, r.param(f).trim());
            }
            String key = str(u, "username") + ":" + r.param("apply_type");
            JsonObject o = new JsonObject();
            o.addProperty("res", s.object("core.applications").has(key) ? "U" : "A");
            s.object("core.applications").add(key, a);
            return ok(o);
        });
    }

    private JsonObject dealer(JsonObject u) {
        JsonObject all = s.object("core.dealers");
        if (!all.has(str(u, "username"))) {
            JsonObject info = u.getAsJsonObject("info");
            JsonObject d = new JsonObject();
            d.addProperty("name", str(info, "name"));
            d.addProperty("mobile", str(info, "mobile"));
            d.addProperty("region_id", str(info, "regionid"));
            all.add(str(u, "username"), d);
        }
        return all.getAsJsonObject(str(u, "username"));
    }

    private JsonObject person(JsonObject u) {
        JsonObject all = s.object("core.persons");
        if (!all.has(str(u, "username"))) {
            JsonObject info = u.getAsJsonObject("info");
            JsonObject p = new JsonObject();
            p.addProperty("userName", str(u, "username"));
            p.addProperty("realName", str(info, "name"));
            p.addProperty("mobile", str(info, "mobile"));
            p.addProperty("email", str(info, "email"));
            p.addProperty("regionId", str(info, "regionid"));
            all.add(str(u, "username"), p);
        }
        return all.getAsJsonObject(str(u, "username"));
    }

    // ---- messages: core.messages of each user, by type ----

    private void messages() {
        s.on("/app/messageCenter.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray mts = new JsonArray();
            int total = 0;
            int unread = 0;
            for (JsonElement e : s.list("core.messageTypes")) {
                JsonObject mt = e.getAsJsonObject().deepCopy();
                int cnt = 0;
                int noread = 0;
                String last = "";
                for (JsonObject m : myMessages(u)) {
                    if (str(m, "msg_type_code").equals(str(mt, "mt_code"))) {
                        cnt++;
                        noread += "0".equals(str(m, "read_cnt")) ? 1 : 0;
                        last = str(m, "msg_time").compareTo(last) > 0 ? str(m, "msg_time") : last;
                    }
                }
                mt.addProperty("mt_cnt", String.valueOf(cnt));
                mt.addProperty("mt_noread_cnt", String.valueOf(noread));
                mt.addProperty("mt_last_time", last);
                mts.add(mt);
                total += cnt;
                unread += noread;
            }
            JsonObject o = new JsonObject();
            o.addProperty("total_cnt", String.valueOf(total));
            o.addProperty("total_noread_cnt", String.valueOf(unread));
            o.add("mt_list", mts);
            return ok(o);
        });

        s.on("/app/readAllMessage.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            for (JsonObject m : myMessages(u)) {
                m.addProperty("read_cnt", "1");
            }
            return ok(new JsonObject());
        });

        // one type, newest first, page_num from 1
        s.on("/app/messageList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonObject m : myMessages(u)) {
                if (str(m, "msg_type_code").equals(r.param("type_code"))) {
                    hits.add(m);
                }
            }
            hits.sort((a, b) -> str(b.getAsJsonObject(), "msg_time").compareTo(str(a.getAsJsonObject(), "msg_time")));
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("record_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        // oper_type Q: read it (now marked read), D: delete it
        s.on("/app/messageInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            for (JsonObject m : myMessages(u)) {
                if (str(m, "msg_id").equals(r.param("msg_id"))) {
                    if ("D".equals(r.param("oper_type"))) {
                        s.list("core.messages").remove(m);
                    } else {
                        m.addProperty("read_cnt", "1");
                    }
                    return ok(m);
                }
            }
            return fail(300, "消息不存在");
        });
    }

    private List<JsonObject> myMessages(JsonObject u) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("core.messages")) {
            if (str(e.getAsJsonObject(), "username").equals(str(u, "username"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    // ---- shipping addresses: core.addresses of each user ----

    private void addresses() {
        s.on("/app/b2c/receivingAddressList.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : myAddresses(u)) {
                JsonObject o = a.deepCopy();
                o.addProperty("regionInfo", regionInfo(str(a, "regionId"), " "));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("record_list", list);
            o.addProperty("edit_state", str(u.getAsJsonObject("info"), "edit_state"));
            return ok(o);
        });

        s.on("/app/b2c/addshipaddress.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject a = new JsonObject();
            a.addProperty("username", str(u, "username"));
            a.addProperty("saId", "SA" + System.nanoTime());
            a.addProperty("isdefault", myAddresses(u).isEmpty() ? "1" : "0");
            String error = fillAddress(a, r);
            if (error != null) {
                return fail(300, error);
            }
            s.list("core.addresses").add(a);
            return state("success");
        });

        s.on("/app/b2c/editshipaddress.do", r -> {
            JsonObject a = myAddress(r);
            if (a == null) {
                return r.user() == null ? relogin() : fail(300, "地址不存在");
            }
            String error = fillAddress(a, r);
            return error != null ? fail(300, error) : state("success");
        });

        s.on("/app/b2c/delShipaddress.do", r -> {
            JsonObject a = myAddress(r);
            if (a == null) {
                return r.user() == null ? relogin() : fail(300, "地址不存在");
            }
            s.list("core.addresses").remove(a);
            return state("success");
        });

        s.on("/app/b2c/setDefaultAddress.do", r -> {
            JsonObject a = myAddress(r);
            if (a == null) {
                return r.user() == null ? relogin() : fail(300, "地址不存在");
            }
            for (JsonObject other : myAddresses(r.user())) {
                other.addProperty("isdefault", other == a ? "1" : "0");
            }
            return state("success");
        });
    }

    private String fillAddress(JsonObject a, StubServer.Req r) {
        if (r.param("consignee").trim().isEmpty() || !r.param("mobile").matches("1\\d{10}")
                || s.find("core.regions", "id", r.param("regionId")) == null || r.param("address").trim().isEmpty()) {
            return "请填写完整的收货地址";
        }
        a.addProperty("consignee", r.param("consignee").trim());
        a.addProperty("mobile", r.param("mobile"));
        a.addProperty("zipcode", r.param("zipcode"));
        a.addProperty("regionId", r.param("regionId"));
        a.addProperty("detailAddress", r.param("address").trim());
        return null;
    }

    private List<JsonObject> myAddresses(JsonObject u) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("core.addresses")) {
            if (str(e.getAsJsonObject(), "username").equals(str(u, "username"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    private JsonObject myAddress(StubServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return null;
        }
        for (JsonObject a : myAddresses(u)) {
            if (str(a, "saId").equals(r.param("saId"))) {
                return a;
            }
        }
        return null;
    }

    // ---- feedback: core.feedbacks of each user; the customer-service phones: core.phoneSets ----

    private void feedback() {
        // CustomerServiceActivity and ContactUsActivity (com.app.hs's answer shape)
        s.on("/HSSN/mobile/queryPhoneSet.action", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("queryResult", "YES");
            o.add("queryList", s.list("core.phoneSets"));
            return o;
        });

        // pics: the uploaded pictures' urls joined by "|*|"
        s.on("/app/feedback/add.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            if (r.param("content").trim().isEmpty()) {
                return fail(300, "反馈信息不能为空");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", "F" + System.nanoTime());
            f.addProperty("username", str(u, "username"));
            f.addProperty("type", r.param("feedbackType"));
            f.addProperty("content", r.param("content").trim());
            f.addProperty("contactInfo", r.param("contactInfo"));
            f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            f.addProperty("answers", "");
            f.addProperty("solveTime", "");
            JsonArray pics = new JsonArray();
            for (String url : r.param("pics").split("\\|\\*\\|")) {
                if (!url.isEmpty()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("url", url);
                    pics.add(p);
                }
            }
            f.add("pics", pics);
            s.list("core.feedbacks").add(f);
            return ok(new JsonObject());
        });

        // newest first
        s.on("/app/feedback/historyFeedback.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("core.feedbacks")) {
                if (str(e.getAsJsonObject(), "username").equals(str(u, "username"))) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(f, "id"));
                    o.addProperty("content", str(f, "content"));
                    o.addProperty("answers", str(f, "answers"));
                    list.add(o);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("feedbackList", newest);
            return ok(o);
        });

        s.on("/app/feedback/feedbackDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject f = s.find("core.feedbacks", "id", r.param("feedbackId"));
            if (f == null || !str(f, "username").equals(str(u, "username"))) {
                return fail(300, "反馈不存在");
            }
            JsonObject o = new JsonObject();
            o.add("feedback", f);
            return ok(o);
        });
    }

    // ---- the B2C home, browse history, evaluations ----

    private void shop() {
        s.on("/app/b2c/b2cindex.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            JsonArray banners = new JsonArray();
            int order = 1;
            for (JsonElement e : s.list("adverts")) {
                JsonObject b = new JsonObject();
                b.addProperty("bannerorder", String.valueOf(order++));
                b.addProperty("bannerurl", str(e.getAsJsonObject(), "picurl"));
                banners.add(b);
            }
            JsonObject o = new JsonObject();
            o.add("banner_list", banners);
            o.add("record_list", s.list("core.b2cRecommend"));
            return ok(o);
        });

        // the products the user looked at, newest first, filtered by keyword
        s.on("/app/b2bVisitRecord.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement v : s.list("core.visits")) {
                JsonObject visit = v.getAsJsonObject();
                JsonObject p = s.find("products", "pid", str(visit, "pid"));
                if (str(visit, "username").equals(str(u, "username")) && p != null
                        && str(p, "name").contains(r.param("keyword").trim())) {
                    hits.add(p);
                }
            }
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("product_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        s.on("/app/cust/serving/historyEvaluate.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            List<JsonElement> mine = new ArrayList<JsonElement>();
            for (JsonElement e : s.list("core.evaluations")) {
                if (str(e.getAsJsonObject(), "username").equals(str(u, "username"))) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"rpcid", "MONTH", "psnname", "ext1", "url"}) {
                        o.addProperty(f, str(e.getAsJsonObject(), f));
                    }
                    mine.add(o);
                }
            }
            int page = r.intParam("pageNum", 1);
            JsonObject o = new JsonObject();
            o.add("historyEval", StubServer.page(mine, page, PAGE_SIZE));
            o.addProperty("isLastPage", StubServer.lastPage(mine, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });

        s.on("/app/cust/serving/historyEvalDetail.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject e = s.find("core.evaluations", "rpcid", r.param("rpcid"));
            if (e == null || !str(e, "username").equals(str(u, "username"))) {
                return fail(300, "评价不存在");
            }
            JsonObject head = new JsonObject();
            for (String f : new String[]{"psnname", "corpName", "areaclName", "remark"}) {
                head.addProperty(f, str(e, f));
            }
            head.addProperty("month", str(e, "MONTH"));
            JsonObject o = new JsonObject();
            o.add("corpAndAreacl", head);
            o.add("detilList", e.get("items"));
            return ok(o);
        });
    }
}
