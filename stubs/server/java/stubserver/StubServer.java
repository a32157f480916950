package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's back ends, on 127.0.0.1 only. State lives in memory, loaded from the seed
 * file (system property seed.file, default stubs/server/seed.json). Each part of the app registers
 * its endpoints from its own handler file in {@link #registerAll()}.
 */
public class StubServer {

    /** Answers one request; returns a JsonElement (sent as JSON) or a String (sent as it is). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** token -> user name ("" until a login binds it) */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.nanoTime();
    private JsonObject state;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        reset();
        registerAll();
    }

    /** One line per part: each handler file registers its own paths. */
    private void registerAll() {
        CoreHandlers.register(this);
        B2cHandlers.register(this);
        LoanHandlers.register(this);
        HsHandlers.register(this);
        B2bHandlers.register(this);
        FundHandlers.register(this);
        FinanceHandlers.register(this);
        CoreJobsHandlers.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the seed: state reloaded, all tokens dropped. */
    public synchronized void reset() {
        String file = System.getProperty("seed.file", "stubs/server/seed.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + file, e);
        }
        tokens.clear();
    }

    /** True when no request is being answered and none was for the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return inFlight.get() == 0 && System.nanoTime() - lastActivity >= ms * 1000000L;
    }

    // ---- routing ----

    /** Registers a handler for a path; "path?ncmethod=X" routes com.app.hs's servlet by its ncmethod. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.nanoTime();
        try {
            int code = 200;
            String body;
            byte[] raw = null;
            try {
                Req r = new Req(this, ex);
                Handler h = r.params.containsKey("ncmethod") ? routes.get(r.path + "?ncmethod=" + r.param("ncmethod")) : null;
                if (h == null) {
                    h = routes.get(r.path);
                }
                // "/a/b/*" answers /a/b/x/y too, param "*" = "x/y" (path parameters, as the loan library's REST calls send)
                for (String p = r.path; h == null && p.lastIndexOf('/') > 0; ) {
                    p = p.substring(0, p.lastIndexOf('/'));
                    h = routes.get(p + "/*");
                    if (h != null) {
                        r.params.put("*", r.path.substring(p.length() + 1));
                    }
                }
                if (Boolean.getBoolean("stub.log")) {
                    System.out.println("stub " + r.method + " " + r.path + " " + r.params);
                }
                if (h == null) {
                    code = 404;
                    body = "no such path: " + r.path;
                } else {
                    Object out;
                    synchronized (this) {
                        out = h.handle(r);
                    }
                    raw = out instanceof byte[] ? (byte[]) out : null;
                    body = out instanceof String ? (String) out : raw != null ? "" : GSON.toJson((JsonElement) out);
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                body = String.valueOf(e);
            }
            byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", raw != null ? "image/png"
                    : code == 200 ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            lastActivity = System.nanoTime();
            inFlight.decrementAndGet();
        }
    }

    /** One request: its params from the query string, a form body and a JSON body, all as strings. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        /** the JSON body, or an empty object */
        public final JsonObject json;
        private final StubServer server;
        private final HttpExchange ex;

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject j = new JsonObject();
            if (type.contains("json") || body.trim().startsWith("{")) {
                j = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (type.contains("multipart")) {
                parseParts(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(body);
            }
            json = j;
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        /** The text fields of a multipart form (file parts are skipped). */
        private void parseParts(String body, String boundary) {
            for (String part : body.split("--" + boundary.replace("\"", ""))) {
                int gap = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (gap > 0 && m.find() && !part.substring(0, gap).contains("filename=")) {
                    params.put(m.group(1), part.substring(gap + 4).replaceAll("\r\n$", ""));
                }
            }
        }

        /** the param's value, "" when absent */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** This server's base address as the client reached it ("http://" + the Host header), for full URLs. */
        public String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        /** The token sent as a param (or header "token"). */
        public String token() {
            String t = param("token");
            return t.isEmpty() ? String.valueOf(ex.getRequestHeaders().getFirst("token")) : t;
        }

        /** The logged-in user the token belongs to, or null (answer {@link #relogin()} then). */
        public JsonObject user() {
            String name = server.tokens.get(token());
            return name == null || name.isEmpty() ? null : server.find("users", "username", name);
        }
    }

    // ---- state ----

    /** The state's list at a path such as "products" or "b2c.orders" (a part's own key); changes stay until reset. */
    public JsonArray list(String path) {
        int dot = path.lastIndexOf('.');
        JsonObject parent = dot < 0 ? state : object(path.substring(0, dot));
        String name = path.substring(dot + 1);
        if (!parent.has(name)) {
            parent.add(name, new JsonArray());
        }
        return parent.getAsJsonArray(name);
    }

    /** The state's object at a path such as "indexSettings" or "b2c.settings". */
    public JsonObject object(String path) {
        JsonObject o = state;
        for (String key : path.split("\\.")) {
            if (!o.has(key)) {
                o.add(key, new JsonObject());
            }
            o = o.getAsJsonObject(key);
        }
        return o;
    }

    /** First entry of the list whose field equals value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public String newToken() {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, "");
        return t;
    }

    public boolean tokenIssued(String token) {
        return tokens.containsKey(token);
    }

    public void bind(String token, String username) {
        tokens.put(token, username);
    }

    // ---- helpers ----

    /** A field as a string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Items of page (1-based) of the given size. */
    public static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static boolean lastPage(List<JsonElement> all, int page, int size) {
        return page * size >= all.size();
    }

    public static List<JsonElement> asList(JsonArray a) {
        List<JsonElement> l = new ArrayList<JsonElement>();
        for (JsonElement e : a) {
            l.add(e);
        }
        return l;
    }

    // ---- envelopes ----

    /** An uploaded picture: a small PNG of one colour, taken from its name (a handler may return these bytes). */
    public static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** main app: {flag:200, msg, rsObj} */
    public static JsonObject ok(Object rsObj) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", 200);
        o.addProperty("msg", "success");
        o.add("rsObj", GSON.toJsonTree(rsObj));
        return o;
    }

    /** main app error: flag 100/400 = log in again, 2001 = change the initial password, else a message */
    public static JsonObject fail(int flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject relogin() {
        return fail(100, "登录信息失效，请重新登录");
    }

    /** finance module: {state:"000000", message, body} */
    public static JsonObject finOk(Object body) {
        JsonObject o = finFail("000000", "成功");
        o.add("body", GSON.toJsonTree(body));
        return o;
    }

    public static JsonObject finFail(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    /** com.app.hs: {userQueryResult, mobileUser:{flag, des, ...more}}; flag "0" is success there. */
    public static JsonObject hs(Object userQueryResult, String flag, String des, JsonObject more) {
        JsonObject mu = more == null ? new JsonObject() : more.deepCopy();
        mu.addProperty("flag", flag);
        mu.addProperty("des", des);
        JsonObject o = new JsonObject();
        o.add("userQueryResult", GSON.toJsonTree(userQueryResult));
        o.add("mobileUser", mu);
        return o;
    }
}
