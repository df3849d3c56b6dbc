/*
 * Serves HTTP on a loopback port: each exchange becomes a Req, is routed by path while holding the
 * server's own lock, and goes back as a Reply's status, content type and body, with any exception
 * turned into a 500 carrying its text. Paths under /zgptsq/ go to AppCalls and the collect-task
 * paths to CollectCalls; the update, online-config, notice, analytics and geocoding paths are
 * answered here from smg.json and addresses.json, read once in the constructor. Update, config and
 * notice requests carry an AESCrypt-encrypted JSON body; one that cannot be decrypted yields an
 * error reply instead of an exception, and config and notice data are returned encrypted under the
 * same key. Code outside HTTP reads the collected analytics, the current SMS code and the QR
 * payload through public methods, and smsCode takes the same lock as routing.
 */
package stubserver;

import com.app.baseframework.net.crypt.AESCrypt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the servers the app talks to (app server, config / update / notice server,
 * analytics collector, collect-task server, map geocoding), all on one loopback address.
 * Answers from its own state, loaded from the data files in stubs/server-data (system property
 * stubserver.data, else stubs/server-data or ../stubs/server-data from the working directory).
 * Encrypted bodies use the project's own AESCrypt with the key the callers use.
 * Settings (system properties, seconds): stubserver.codeTtl (SMS code, 300), stubserver.qrTtl
 * (empower QR code, 120), stubserver.tokenTtl (login token, 7200).
 */
public class StubServer {

    /** Key of AESCrypt bodies (NetMethods, OnlineConfigUtils, NoticeManager). */
    static final String AES_KEY = "YOUR_AES_KEY_16B";

    final Gson gson = new Gson();
    final File dataDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final AppCalls app;
    private final CollectCalls collect;
    private final JsonObject smg;
    private final JsonObject addresses;
    private final List<String> analytics = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(int port) throws IOException {
        dataDir = findDataDir();
        smg = load("smg.json");
        addresses = load("addresses.json");
        app = new AppCalls(this);
        collect = new CollectCalls(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() {
        try {
            return new StubServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The analytics records received on /mars/general/collect (decoded JSON), oldest first. */
    public List<String> analyticsReceived() {
        synchronized (analytics) {
            return new ArrayList<>(analytics);
        }
    }

    /** The SMS code last sent to this phone number and still valid, else null (the "SMS"). */
    public String smsCode(String phoneNum) {
        synchronized (this) {
            return app.validCode(phoneNum);
        }
    }

    /** The text a main user scans for the empowered login of subAccount (the QR code content). */
    public String empowerPayload(String account, String subAccount) {
        return app.qrPayload(account, subAccount);
    }

    /** Runs the server alone: optional argument the port (default: a free one). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + server.baseUrl() + " (data " + server.dataDir + ")");
        System.out.println("use: -Dxj.server=" + server.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                reply = route(req);
            }
            log(req.method + " " + req.path + " -> " + reply.status);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req req) {
        String p = req.path;
        // the config / notice addresses may carry the /serviceApi prefix
        if (p.startsWith("/serviceApi/")) p = p.substring("/serviceApi".length());
        if (p.startsWith("/zgptsq/")) return app.handle(p, req);
        if (p.equals("/swsxservice") || p.startsWith("/swsxservice/") || p.startsWith("/dcjgtjservice/")) {
            return collect.handle(p, req);
        }
        switch (p) {
            case "/api/v1/dynamic/layout/upgrade": return upgrade(req);
            case "/api/v1/config/version/list": return onlineConfig(req);
            case "/api/v1/information/get": return notices(req);
            case "/mars/general/collect": return analyticsCollect(req);
            case "/reverse_geocoding/v3": case "/reverse_geocoding/v3/": return reverseGeocode(req);
            case "/geocoding/v3": case "/geocoding/v3/": return geocode(req);
            default:
                if (p.startsWith("/api/v1/download/")) return apk(p.substring("/api/v1/download/".length()));
                // the update library's demo (UpdateDemoActivity) downloads this path: the app's update
                if (p.equals("/less/1.2.1/app_test.apk")) return apk(str(appConfig(new JsonObject()).getAsJsonObject("update"), "apkName"));
                // the web pages the data and the app link to (#serveraddress#/...)
                if (req.method.equals("GET") && (p.endsWith("/") || p.endsWith(".html"))) return app.page(p);
                return notFound();
        }
    }

    // ---------------------------------------------------------------- update, config, notices, analytics

    private JsonObject appConfig(JsonObject body) {
        JsonObject apps = smg.getAsJsonObject("apps");
        String appId = str(body, "appId");
        return apps.has(appId) ? apps.getAsJsonObject(appId) : apps.getAsJsonObject("*");
    }

    private Reply upgrade(Req req) {
        JsonObject body = decryptBody(req);
        JsonObject result = new JsonObject();
        if (body == null) {
            result.addProperty("success", false);
            result.addProperty("message", "请求数据无法解密");
            return json(result);
        }
        JsonObject up = appConfig(body).getAsJsonObject("update");
        int sent = toInt(str(body, "versionCode"), 0);
        JsonObject data = new JsonObject();
        data.addProperty("update", up.get("versionCode").getAsInt() > sent);
        data.addProperty("force", sent < up.get("minVersionCode").getAsInt());
        data.addProperty("downloadUrl", baseUrl() + "/api/v1/download/" + str(up, "apkName"));
        data.addProperty("updateInstructions", str(up, "instructions"));
        data.addProperty("updateVersion", str(up, "versionName"));
        result.addProperty("success", true);
        result.add("data", data);
        return json(result);
    }

    /** The APK behind downloadUrl: a zip made here, naming the version it stands for. */
    private Reply apk(String name) {
        for (Map.Entry<String, JsonElement> e : smg.getAsJsonObject("apps").entrySet()) {
            JsonObject up = e.getValue().getAsJsonObject().getAsJsonObject("update");
            if (!name.equals(str(up, "apkName"))) continue;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion-Name: " + str(up, "versionName") + "\nVersion-Code: "
                        + up.get("versionCode").getAsInt() + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException ignored) {
                // in memory
            }
            return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
        }
        return notFound();
    }

    private Reply onlineConfig(Req req) {
        JsonObject body = decryptBody(req);
        if (body == null) return json(envelope("2", "请求数据无法解密", null));
        JsonObject cfg = appConfig(body).getAsJsonObject("config");
        JsonObject inner = new JsonObject();
        inner.addProperty("timestamp", str(cfg, "timestamp"));
        // only a client with another timestamp gets the records
        if (!str(cfg, "timestamp").equals(str(body, "timestamp"))) {
            JsonObject list = new JsonObject();
            list.add("records", withBase(cfg.get("records")));
            inner.add("configItemList", list);
        }
        JsonObject result = envelope("0", "成功", null);
        result.addProperty("data", encrypt(inner.toString()));
        return json(result);
    }

    private Reply notices(Req req) {
        JsonObject body = decryptBody(req);
        if (body == null) return json(envelope("2", "请求数据无法解密", null));
        String appId = str(body, "appId");
        JsonArray list = new JsonArray();
        for (JsonElement e : smg.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            String project = str(n, "projectId");
            if (n.get("enable").getAsInt() != 0 || !(project.equals("*") || project.equals(appId))) continue;
            JsonObject notice = withBase(n).getAsJsonObject();
            notice.addProperty("projectId", appId);
            list.add(notice);
        }
        JsonObject result = envelope("0", "成功", null);
        if (body.has("encrypt") && !body.get("encrypt").getAsBoolean()) result.add("data", list);
        else result.addProperty("data", encrypt(list.toString()));
        return json(result);
    }

    private Reply analyticsCollect(Req req) {
        String data = req.query.get("data");
        try {
            String text = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
            JsonParser.parseString(text).getAsJsonObject();
            analytics.add(text);
            return json(envelope("0", "ok", null));
        } catch (RuntimeException e) {
            return new Reply(400, "application/json;charset=UTF-8", envelope("2", "data is not Base64 JSON", null)
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- geocoding

    private Reply reverseGeocode(Req req) {
        JsonObject result = new JsonObject();
        String[] ll = req.query.getOrDefault("location", "").split(",");
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        if (ll.length == 2) {
            double lat = toDouble(ll[0]), lng = toDouble(ll[1]);
            for (JsonElement e : addresses.getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject();
                double d = distance(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
                if (d < bestD) {
                    bestD = d;
                    best = a;
                }
            }
        }
        // Only the entries of addresses.json are known here, unlike the public reverse-geocoding
        // service this path copies, which answers for any valid point: the nearest entry by
        // great-circle distance is used, and a point farther than maxDistanceMeters from every
        // entry gets status 3.
        if (best == null || bestD > addresses.get("maxDistanceMeters").getAsDouble()) {
            result.addProperty("status", ll.length == 2 && !Double.isNaN(toDouble(ll[0])) ? 3 : 2);
            result.addProperty("message", ll.length == 2 ? "无相关结果" : "location 参数错误");
            return json(result);
        }
        JsonObject r = new JsonObject();
        r.add("location", location(best));
        r.addProperty("formatted_address", str(best, "address"));
        r.addProperty("sematic_description", str(best, "sematic_description"));
        result.addProperty("status", 0);
        result.add("result", r);
        return json(result);
    }

    private Reply geocode(Req req) {
        JsonObject result = new JsonObject();
        String asked = req.query.getOrDefault("address", "").replace(" ", "").trim();
        for (JsonElement e : addresses.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            String addr = str(a, "address");
            // Matching is plain substring containment in either direction against the listed
            // addresses after spaces are removed, not real address parsing; the first entry that
            // matches wins, and only an exact string match reports precise 1 and confidence 80.
            if (!asked.isEmpty() && (addr.contains(asked) || asked.contains(addr))) {
                JsonObject r = new JsonObject();
                r.add("location", location(a));
                r.addProperty("precise", addr.equals(asked) ? 1 : 0);
                r.addProperty("confidence", addr.equals(asked) ? 80 : 50);
                result.addProperty("status", 0);
                result.add("result", r);
                return json(result);
            }
        }
        result.addProperty("status", asked.isEmpty() ? 2 : 1);
        result.addProperty("msg", asked.isEmpty() ? "address 参数错误" : "无相关结果");
        return json(result);
    }

    private static JsonObject location(JsonObject a) {
        JsonObject l = new JsonObject();
        l.addProperty("lng", a.get("lng").getAsDouble());
        l.addProperty("lat", a.get("lat").getAsDouble());
        return l;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(1), dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- helpers shared with the calls

    JsonObject load(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server data file missing: " + name, e);
        }
    }

    private static File findDataDir() {
        String set = System.getProperty("stubserver.data");
        if (set != null) return new File(set);
        for (String p : new String[]{"stubs/server-data", "../stubs/server-data"}) {
            if (new File(p, "users.json").isFile()) return new File(p).getAbsoluteFile();
        }
        throw new IllegalStateException("stand-in server data not found: set -Dstubserver.data");
    }

    static long seconds(String property, long def) {
        return Long.getLong(property, def) * 1000L;
    }

    static void log(String text) {
        System.out.println("[stubserver] " + text);
    }

    /** A copy with {base} in every string replaced by this server's address. */
    JsonElement withBase(JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{base}", baseUrl()));
    }

    String encrypt(String text) {
        try {
            return AESCrypt.getInstance().encrypt(AES_KEY, text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AESCrypt body (raw, or as a JSON string) decrypted to an object, null when it is not one. */
    JsonObject decryptBody(Req req) {
        String body = req.text().trim();
        try {
            if (body.startsWith("\"")) body = JsonParser.parseString(body).getAsString();
            return JsonParser.parseString(AESCrypt.getInstance().decrypt(AES_KEY, body)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static Reply json(JsonElement o) {
        return new Reply(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of w x h pixels (rgb per pixel), with an optional tEXt "payload" chunk. */
    static byte[] png(int w, int h, int[] rgb, String payload) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        if (payload != null) chunk(out, "tEXt", ("payload\0" + payload).getBytes(StandardCharsets.ISO_8859_1));
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ---------------------------------------------------------------- request / reply

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            parsePairs(ex.getRequestURI().getRawQuery(), query, false);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                body = b.toByteArray();
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The app server's {"data":{...}} body: the data object, empty when there is none. */
        JsonObject data() {
            try {
                JsonObject o = JsonParser.parseString(text()).getAsJsonObject();
                return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    /**
     * key=value pairs of a query or form, read leniently: a raw request line is taken as UTF-8,
     * %XX is decoded, and '+' stays '+' in queries (Base64 data) but is a space in forms.
     */
    static void parsePairs(String raw, Map<String, String> into, boolean form) {
        if (raw == null || raw.isEmpty()) return;
        boolean latin = true;
        for (char c : raw.toCharArray()) if (c > 255) latin = false;
        if (latin) raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(k, decode(v, form));
        }
    }

    static String decode(String v, boolean form) {
        if (!form) v = v.replace("+", "%2B");
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }
}
