package stubserver;

import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.json;
import static stubserver.StubServer.str;

/**
 * The app server part of the stand-in (/zgptsq/...): users, SMS codes, device binding, tokens,
 * empowered login, home data, red points, dynamic layouts, pages and images.
 * Replies use the app's envelope {code, msg, data}: "0" success, "1" token no longer valid,
 * "2" any other failure.
 */
class AppCalls {

    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final int POLL_SECONDS = 3;

    private final StubServer server;
    private final List<JsonObject> users = new ArrayList<>();
    private final JsonObject home;
    private final JsonObject layouts;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {code, expiry} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** token -> {account, expiry} */
    private final Map<String, String[]> tokens = new HashMap<>();
    /** phone -> expiry of the right to bind a device, given by a passed checkMacByPhone */
    private final Map<String, Long> bindRights = new HashMap<>();
    /** "account|subAccount" -> empowered login */
    private final Map<String, Empower> empowers = new HashMap<>();

    /** One empowered login: a sub account asking its main account to let it in. */
    private static final class Empower {
        JsonObject main;
        JsonObject sub;
        String asked;
        String qrId;
        long expiry;
        boolean scanned, confirmed, cancelled;
        JsonObject childData;
    }

    AppCalls(StubServer server) {
        this.server = server;
        for (JsonElement e : server.load("users.json").getAsJsonArray("users")) users.add(e.getAsJsonObject());
        home = server.load("home.json");
        layouts = server.load("layouts.json");
    }

    StubServer.Reply handle(String path, StubServer.Req req) {
        JsonObject d = req.data();
        switch (path) {
            case "/zgptsq/user/vercode.spring": return sendCode(d);
            case "/zgptsq/user/vercodedl.spring": return login(d, false, true, "2");
            case "/zgptsq/user/zhdl.spring": return login(d, true, false, "1");
            case "/zgptsq/user/sjhmmdl.spring": return login(d, true, true, "3");
            case "/zgptsq/user/checkMacByPhone.spring": return checkMac(d);
            case "/zgptsq/user/bindMacByPhone.spring": return bindMac(d);
            case "/zgptsq/user/checkvercode.spring": return checkCodeCall(d);
            case "/zgptsq/user/loginout.spring": return logout(req, d);
            case "/zgptsq/user/sqdlCheck.spring": return empowerApply(d);
            case "/zgptsq/user/qrCode.spring": return empowerQr(d);
            case "/zgptsq/user/checkQrCode.spring": return empowerPoll(d);
            case "/zgptsq/center/updateQrCodeSfsm.spring":
            case "/zgptsq/center/updateQrCodeSfsq.spring":
            case "/zgptsq/center/qxsq.spring": return empowerMain(path, req, d);
            case "/zgptsq/app/sk.spring": return cards(req, d);
            case "/zgptsq/app/tzgg.spring": return list(req, d, "notices", "noticesMore");
            case "/zgptsq/app/zczx.spring": return list(req, d, "news", "newsMore");
            case "/zgptsq/app/dbsx.spring": return todo(req, d);
            case "/zgptsq/sqgl/dspcnt.spring": return redPoints(req, d);
            case "/zgptsq/center/getSjx.spring": return dynamicLayouts(req);
            default:
                if (path.startsWith("/zgptsq/qrimg/")) return qrImage(path);
                if (path.startsWith("/zgptsq/icon/")) return icon(path);
                if (path.startsWith("/zgptsq/page/")) return page(path);
                return StubServer.notFound();
        }
    }

    // ---------------------------------------------------------------- users, codes, tokens

    private JsonObject user(String key) {
        if (key == null || key.isEmpty()) return null;
        for (JsonObject u : users) {
            JsonObject p = u.getAsJsonObject("profile");
            if (key.equals(str(p, "account")) || key.equals(str(p, "phoneNum"))) return u;
        }
        return null;
    }

    private static String account(JsonObject user) {
        return str(user.getAsJsonObject("profile"), "account");
    }

    private static boolean passwordOk(JsonObject user, String sentPwd) {
        return !sentPwd.isEmpty() && str(user, "password").equals(EncryptUtils.decrypt(sentPwd));
    }

    String validCode(String phone) {
        String[] c = codes.get(phone);
        return c != null && Long.parseLong(c[1]) > System.currentTimeMillis() ? c[0] : null;
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(validCode(phone));
    }

    private static StubServer.Reply fail(String msg) {
        return json(envelope("2", msg, null));
    }

    private static StubServer.Reply ok(JsonElement data) {
        return json(envelope("0", "成功", data));
    }

    private static JsonObject result(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", value);
        return o;
    }

    /** The logged-in user of the token (header, else data.token), null when it is no longer valid. */
    private JsonObject session(StubServer.Req req, JsonObject d) {
        String token = req.header("token");
        if (token == null || token.isEmpty()) token = str(d, "token");
        String[] t = tokens.get(token);
        if (t == null) return null;
        if (Long.parseLong(t[1]) < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return user(t[0]);
    }

    private static StubServer.Reply expired() {
        return json(envelope("1", EXPIRED, null));
    }

    /** A new token for the user (ending the user's earlier ones) and its UserCommonBean. */
    private JsonObject loginData(JsonObject user, String mac, String loginType) {
        String acc = account(user);
        for (Iterator<String[]> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(acc)) it.remove();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long ttl = StubServer.seconds("stubserver.tokenTtl", 7200);
        tokens.put(token, new String[]{acc, String.valueOf(System.currentTimeMillis() + ttl)});
        JsonObject p = user.getAsJsonObject("profile").deepCopy();
        p.addProperty("token", token);
        p.addProperty("mac", mac);
        p.addProperty("loginstate", "1");
        p.addProperty("pwd", "");
        p.addProperty("currentGroupName", groupName(p, str(p, "currentGroupId")));
        if (p.has("ssoLoginInfo") && p.get("ssoLoginInfo").isJsonObject()) {
            p.getAsJsonObject("ssoLoginInfo").addProperty("loginType", loginType);
        }
        StubServer.log("login " + acc + " (type " + loginType + ") token " + token);
        return p;
    }

    private static String groupName(JsonObject profile, String groupId) {
        for (JsonElement g : profile.getAsJsonArray("groupList")) {
            if (groupId.equals(str(g.getAsJsonObject(), "groupId"))) return str(g.getAsJsonObject(), "groupName");
        }
        return null;
    }

    private StubServer.Reply sendCode(JsonObject d) {
        String phone = str(d, "phoneNum");
        if (user(phone) == null || !phone.equals(str(user(phone).getAsJsonObject("profile"), "phoneNum"))) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        long ttl = StubServer.seconds("stubserver.codeTtl", 300);
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl)});
        // The code is only written to the stub's log and no SMS is sent, unlike a real
        // verification service, so read it from the log to log in with it.
        StubServer.log("SMS code for " + phone + ": " + code + " (valid " + ttl / 1000 + " s)");
        return ok(result(true));
    }

    /** Login by password (account or phone), by SMS code (phone) or by both (phone, bound device). */
    private StubServer.Reply login(JsonObject d, boolean byPwd, boolean byCode, String loginType) {
        String phone = str(d, "phoneNum");
        JsonObject user = user(byCode ? phone : str(d, "account"));
        String mac = str(d, "mac");
        if (user == null) return fail(byCode ? "该手机号未注册" : "账号或密码错误");
        if (byPwd && !passwordOk(user, str(d, "pwd"))) return fail("账号或密码错误");
        if (byCode && !codeOk(phone, str(d, "verCode"))) return fail("验证码错误或已失效");
        String bound = str(user, "boundMac");
        if (byPwd && byCode ? !bound.equals(mac) : !bound.isEmpty() && !bound.equals(mac)) {
            return fail(bound.isEmpty() ? "该账号未绑定设备" : "该账号已绑定其他设备");
        }
        if (byCode) codes.remove(phone);
        return ok(loginData(user, mac, loginType));
    }

    private StubServer.Reply checkMac(JsonObject d) {
        String phone = str(d, "phoneNum");
        JsonObject user = user(phone);
        if (user == null || !passwordOk(user, str(d, "pwd"))) return fail("手机号或密码错误");
        if (!codeOk(phone, str(d, "verCode"))) return fail("验证码错误或已失效");
        bindRights.put(phone, System.currentTimeMillis() + 300000L);
        return ok(result(str(user, "boundMac").equals(str(d, "mac"))));
    }

    private StubServer.Reply bindMac(JsonObject d) {
        String phone = str(d, "phoneNum");
        Long right = bindRights.remove(phone);
        JsonObject user = user(phone);
        if (user == null || right == null || right < System.currentTimeMillis()) return fail("请先验证手机号、密码和验证码");
        if (str(d, "mac").isEmpty()) return fail("设备标识为空");
        user.addProperty("boundMac", str(d, "mac"));
        StubServer.log("device " + str(d, "mac") + " bound to " + phone);
        return ok(result(true));
    }

    private StubServer.Reply checkCodeCall(JsonObject d) {
        String phone = str(d, "phoneNum");
        if (!codeOk(phone, str(d, "verCode"))) return fail("验证码错误或已失效");
        codes.remove(phone);
        return ok(result(true));
    }

    private StubServer.Reply logout(StubServer.Req req, JsonObject d) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        String acc = account(user);
        for (Iterator<String[]> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(acc)) it.remove();
        }
        StubServer.log("logout " + acc);
        return ok(result(true));
    }

    // ---------------------------------------------------------------- empowered login

    private Empower empower(JsonObject d) {
        JsonObject main = user(str(d, "account")), sub = user(str(d, "subAccount"));
        return main == null || sub == null ? null : empowers.get(account(main) + "|" + account(sub));
    }

    String qrPayload(String account, String subAccount) {
        JsonObject data = new JsonObject();
        data.addProperty("subAccount", subAccount);
        data.addProperty("subAccountMc", str(user(subAccount).getAsJsonObject("profile"), "ryMc"));
        data.addProperty("account", account);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return "smgxjinner://authorizelogin/" + EncryptUtils.encrypt(o.toString());
    }

    private StubServer.Reply empowerApply(JsonObject d) {
        JsonObject sub = user(str(d, "subAccount")), main = user(str(d, "account"));
        if (sub == null || !passwordOk(sub, str(d, "pwd"))) return fail("子账号或密码错误");
        if (main == null) return fail("主账号不存在");
        if (!account(main).equals(str(sub, "parent"))) return fail("该账号不是主账号的子账号");
        Empower e = new Empower();
        e.main = main;
        e.sub = sub;
        e.asked = str(d, "account") + "|" + str(d, "subAccount");
        e.expiry = System.currentTimeMillis() + StubServer.seconds("stubserver.qrTtl", 120);
        empowers.put(account(main) + "|" + account(sub), e);
        return ok(result(true));
    }

    /** A new QR code (a fresh validity period) for an applied empowered login. */
    private StubServer.Reply empowerQr(JsonObject d) {
        Empower e = empower(d);
        if (e == null || e.cancelled || e.confirmed) return fail("请先申请授权登录");
        e.qrId = UUID.randomUUID().toString().replace("-", "");
        e.expiry = System.currentTimeMillis() + StubServer.seconds("stubserver.qrTtl", 120);
        e.scanned = false;
        JsonObject v = new JsonObject();
        v.addProperty("value", "zgptsq/qrimg/" + e.qrId + ".png");
        return ok(v);
    }

    private StubServer.Reply empowerPoll(JsonObject d) {
        Empower e = empower(d);
        if (e == null) return fail("授权申请不存在");
        boolean overdue = !e.confirmed && e.expiry < System.currentTimeMillis();
        if (e.confirmed && e.childData == null) e.childData = loginData(e.sub, str(d, "mac"), "4");
        JsonObject s = new JsonObject();
        s.addProperty("gqbz", overdue ? "Y" : "N");
        s.addProperty("sfsm", e.scanned ? "Y" : "N");
        s.addProperty("sfsq", e.confirmed ? "Y" : "N");
        s.addProperty("sfqx", e.cancelled ? "Y" : "N");
        s.addProperty("lxzq", POLL_SECONDS);
        s.add("childAccountData", e.childData);
        return ok(s);
    }

    /** The main user's steps: scanned, confirmed, cancelled. */
    private StubServer.Reply empowerMain(String path, StubServer.Req req, JsonObject d) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        Empower e = empower(d);
        if (e == null || e.main != user) return fail("授权申请不存在");
        if (path.endsWith("qxsq.spring")) {
            if (e.confirmed) return fail("已授权，无法取消");
            e.cancelled = true;
            return ok(result(true));
        }
        if (e.cancelled) return fail("授权申请已取消");
        if (e.expiry < System.currentTimeMillis() && !e.confirmed) return fail("二维码已过期");
        if (path.endsWith("Sfsm.spring")) {
            e.scanned = true;
        } else {
            if (!e.scanned) return fail("二维码未扫描");
            e.confirmed = true;
        }
        return ok(result(true));
    }

    private StubServer.Reply qrImage(String path) {
        String id = path.substring("/zgptsq/qrimg/".length()).replace(".png", "");
        for (Empower e : empowers.values()) {
            if (!id.equals(e.qrId)) continue;
            String payload = qrPayload(e.asked.split("\\|")[0], e.asked.split("\\|")[1]);
            // 25 x 25 modules drawn from the payload's hash, 8 pixels each, payload in a text chunk
            int n = 25, scale = 8, size = n * scale;
            int[] px = new int[size * size];
            byte[] h = payload.getBytes(StandardCharsets.UTF_8);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int m = (y / scale) * n + x / scale;
                    // This pattern does not follow the QR code standard, so a scanner cannot
                    // decode it as it could a real QR code image.
                    int bit = (h[m % h.length] * 31 + m * 17) >> (m % 5) & 1;
                    px[y * size + x] = bit == 1 ? 0x000000 : 0xFFFFFF;
                }
            }
            return new StubServer.Reply(200, "image/png", StubServer.png(size, size, px, payload));
        }
        return StubServer.notFound();
    }

    private StubServer.Reply icon(String path) {
        String id = path.substring("/zgptsq/icon/".length());
        // A plain 48 x 48 square of one colour, taken from the id's hash, takes the place of an
        // icon picture, and the same id always gives the same colour.
        int colour = 0x3F51B5 + (id.hashCode() & 0x7F7F7F) & 0xFFFFFF;
        int[] px = new int[48 * 48];
        java.util.Arrays.fill(px, colour);
        return new StubServer.Reply(200, "image/png", StubServer.png(48, 48, px, null));
    }

    /** The web pages the data links to: the title of the notice, news or to-do it belongs to. */
    StubServer.Reply page(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String title = id;
        for (String list : new String[]{"notices", "news", "todos"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) title = str(e.getAsJsonObject(), "title");
            }
        }
        // The page holds only the entry's title, or the id itself when no notice, news or to-do
        // matches, and has no body text.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        return new StubServer.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- home

    private StubServer.Reply cards(StubServer.Req req, JsonObject d) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        String jg = str(user.getAsJsonObject("profile"), "jgDm");
        JsonObject cards = home.getAsJsonObject("cards");
        return cards.has(jg) ? ok(cards.get(jg)) : fail("暂无本机构数据");
    }

    /** Notices or news the user's organisation may see, newest first. */
    private StubServer.Reply list(StubServer.Req req, JsonObject d, String name, String more) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        String jg = str(user.getAsJsonObject("profile"), "jgDm");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray(name)) {
            if (jg.startsWith(str(e.getAsJsonObject(), "scope"))) items.add(e.getAsJsonObject());
        }
        items.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject o : items.subList(0, Math.min(items.size(), home.get("listSize").getAsInt()))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"imageUrl", "title", "time", "docPubUrl"}) item.addProperty(k, str(o, k));
            out.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        data.addProperty("morePath", str(home, more));
        return ok(data);
    }

    private StubServer.Reply todo(StubServer.Req req, JsonObject d) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        JsonObject newest = null;
        int open = 0;
        for (JsonElement e : home.getAsJsonArray("todos")) {
            JsonObject t = e.getAsJsonObject();
            if (!account(user).equals(str(t, "account")) || t.get("done").getAsBoolean()) continue;
            open++;
            if (newest == null || str(t, "time").compareTo(str(newest, "time")) > 0) newest = t;
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", newest == null ? "暂无待办事项" : "(" + open + ") " + str(newest, "title"));
        data.addProperty("docPubUrl", newest == null ? "" : str(newest, "docPubUrl"));
        return ok(data);
    }

    private StubServer.Reply redPoints(StubServer.Req req, JsonObject d) {
        JsonObject user = session(req, d);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        JsonObject all = home.getAsJsonObject("redPoints");
        if (all.has(account(user))) out.addAll(all.getAsJsonArray(account(user)));
        long now = System.currentTimeMillis();
        for (Empower e : empowers.values()) {
            if (e.main == user && !e.confirmed && !e.cancelled && e.expiry > now) {
                out.add(home.get("authItem"));
                break;
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- dynamic layouts

    /**
     * Layouts for the role asked (tags.roleType / loginType in the decrypted body), else for the
     * logged-in user's current role, else for "unlogin". No dataList when the timestamp sent is
     * the current one.
     */
    private StubServer.Reply dynamicLayouts(StubServer.Req req) {
        JsonObject body = server.decryptBody(req);
        if (body == null) return fail("请求数据无法解密");
        JsonObject asked = body.has("tags") && body.get("tags").isJsonObject() ? body.getAsJsonObject("tags") : body;
        JsonObject user = session(req, new JsonObject());
        String role;
        JsonObject tags = new JsonObject();
        if (user == null || "unlogin".equals(str(asked, "loginType"))) {
            role = "unlogin";
            tags.addProperty("loginType", role);
        } else {
            JsonObject p = user.getAsJsonObject("profile");
            role = str(asked, "roleType");
            if (groupName(p, role) == null) role = str(p, "currentGroupId");
            tags.addProperty("roleType", role);
        }
        JsonObject data = new JsonObject();
        // the tag is the tags written as the app stores them ("key-value-"), e.g. "roleType-1001-"
        Map.Entry<String, JsonElement> t = tags.entrySet().iterator().next();
        data.addProperty("tag", t.getKey() + "-" + t.getValue().getAsString() + "-");
        data.add("tags", tags);
        data.addProperty("timestamp", str(layouts, "timestamp"));
        if (!str(layouts, "timestamp").equals(str(body, "timestamp"))) {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.withBase(layouts.get("layouts")).getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (!forRole(l, role, !"unlogin".equals(role))) continue;
                JsonArray items = new JsonArray();
                for (JsonElement i : l.getAsJsonArray("items")) {
                    if (forRole(i.getAsJsonObject(), role, true)) items.add(i);
                }
                l.add("items", items);
                list.add(l);
            }
            data.add("dataList", list);
        }
        return ok(data);
    }

    /**
     * Whether an entry is for the role; without roles: a layout is for every logged-in role, an
     * item for everybody who sees its layout. The roles are removed from the entry.
     */
    private static boolean forRole(JsonObject o, String role, boolean withoutRoles) {
        JsonElement roles = o.remove("roles");
        if (roles == null) return withoutRoles;
        for (JsonElement r : roles.getAsJsonArray()) if (role.equals(r.getAsString())) return true;
        return false;
    }
}
