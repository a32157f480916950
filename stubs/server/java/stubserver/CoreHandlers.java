package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;
import static stubserver.StubServer.str;

/** The start path: token, login, customer info, update check and the dealer's first tab. */
final class CoreHandlers {

    static final int PAGE_SIZE = 10;

    static void register(final StubServer s) {
        s.on("/upload/*", r -> StubServer.picture(r.param("*")));
        // a release's file (its downloadLink): a small zip, as an apk is, naming the release
        s.on("/download/*", r -> {
            JsonObject rel = s.find("releases", "downloadLink", r.path);
            if (rel == null) {
                throw new java.io.FileNotFoundException(r.path);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
                zip.write((str(rel, "applicationCode") + " " + str(rel, "latestVersion") + "\n" + str(rel, "updateInfo"))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        });
        s.on("/app/getToken.do", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", s.newToken());
            return ok(o);
        });

        // password = MD5(password + "_" + token), token = one this server issued
        s.on("/app/login.do", r -> {
            String token = r.param("token");
            if (!s.tokenIssued(token)) {
                return fail(100, "令牌无效，请重新登录");
            }
            if (r.param("username").isEmpty() || r.param("password").isEmpty()) {
                return fail(300, "请输入用户名和密码");
            }
            JsonObject u = s.find("users", "username", r.param("username"));
            if (u == null || !StubServer.md5(str(u, "password") + "_" + token).equalsIgnoreCase(r.param("password"))) {
                return fail(300, "用户名或密码错误");
            }
            s.bind(token, r.param("username"));
            if (u.has("initPassword") && u.get("initPassword").getAsBoolean()) {
                return fail(2001, "首次登录请修改初始密码");
            }
            return ok(u.get("info"));
        });

        s.on("/app/getNcCust.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject cust = u.getAsJsonObject("cust").deepCopy();
            JsonArray corps = new JsonArray();
            for (JsonElement pk : cust.getAsJsonArray("corps")) {
                corps.add(s.find("companies", "pk_corp", pk.getAsString()));
            }
            cust.remove("corps");
            cust.addProperty("username", str(u, "username"));
            cust.add("corpList", corps);
            return ok(cust);
        });

        s.on("/app/getUserExternalInfo.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject o = new JsonObject();
            o.addProperty("isBulkCust", str(u, "isBulkCust"));
            return ok(o);
        });

        // the update service answers {code, msg, data}, not the main envelope
        s.on("/api/release/releaseRecord/userCheckUpdate", r -> {
            JsonObject o = new JsonObject();
            for (JsonElement e : s.list("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (str(rel, "applicationCode").equals(r.param("applicationCode"))
                        && str(rel, "platform").equals(r.param("platform"))) {
                    o.addProperty("code", "200");
                    o.addProperty("msg", "success");
                    JsonObject data = rel.deepCopy();
                    if (!str(rel, "downloadLink").isEmpty()) {
                        data.addProperty("downloadLink", r.base() + str(rel, "downloadLink"));
                    }
                    o.add("data", data);
                    return o;
                }
            }
            o.addProperty("code", "404");
            o.addProperty("msg", "no release for " + r.param("applicationCode"));
            o.add("data", new JsonObject());
            return o;
        });

        s.on("/app/b2bIndex.do", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return relogin();
            }
            JsonObject idx = s.object("indexSettings").deepCopy();
            // the adverts' pictures as full URLs (the app hands them straight to Glide), also as HomeActivity's banner_list
            JsonArray adverts = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.list("adverts")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("picurl", r.base() + str(ad, "picurl"));
                adverts.add(ad);
                JsonObject b = new JsonObject();
                b.addProperty("pic_order", String.valueOf(banners.size() + 1));
                b.addProperty("pic_url", str(ad, "picurl"));
                banners.add(b);
            }
            idx.add("advert_list", adverts);
            idx.add("banner_list", banners);
            idx.add("brand_list", s.list("brands"));
            JsonArray recommended = new JsonArray();
            for (JsonElement p : s.list("products")) {
                if (p.getAsJsonObject().has("recommend") && p.getAsJsonObject().get("recommend").getAsBoolean()) {
                    recommended.add(p);
                }
            }
            idx.add("product_list", recommended);
            idx.add("message_list", s.list("notices"));
            int waiting = 0;
            // orders waiting for the dealer's comment: the B2B part's orders (b2b.orders: username, comment_state)
            for (JsonElement o : s.list("b2b.orders")) {
                if (str(o.getAsJsonObject(), "username").equals(str(u, "username"))
                        && "0".equals(str(o.getAsJsonObject(), "comment_state"))) {
                    waiting++;
                }
            }
            idx.addProperty("number", String.valueOf(waiting));
            return ok(idx);
        });

        // products whose name holds the keyword, page_num from 1
        s.on("/app/b2bsaleProductList.do", r -> {
            if (r.user() == null) {
                return relogin();
            }
            String key = r.param("keyword").trim();
            List<JsonElement> hits = new ArrayList<JsonElement>();
            for (JsonElement p : s.list("products")) {
                if (str(p.getAsJsonObject(), "name").contains(key)) {
                    hits.add(p);
                }
            }
            int page = r.intParam("page_num", 1);
            JsonObject o = new JsonObject();
            o.add("product_list", StubServer.page(hits, page, PAGE_SIZE));
            o.addProperty("is_last_page", StubServer.lastPage(hits, page, PAGE_SIZE) ? "1" : "0");
            return ok(o);
        });
    }
}
