package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.json;
import static stubserver.StubServer.str;
import static stubserver.StubServer.toInt;

/**
 * The collect-task server part of the stand-in (/swsxservice..., /dcjgtjservice/...): task lists
 * with paging, signing and returning, file and task-data upload, month-complete and history
 * lists, household search and attachment download. Replies use the plug-in's envelope
 * {result:{code, message}, fwlx, time} with code "1" for success.
 */
class CollectCalls {

    private final StubServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> templates = new HashMap<>();
    private final List<JsonObject> tasks = new ArrayList<>();
    private final List<JsonObject> households = new ArrayList<>();
    /** wjId -> {name, bytes} */
    private final Map<String, Object[]> files = new LinkedHashMap<>();

    CollectCalls(StubServer server) {
        this.server = server;
        data = server.load("tasks.json");
        for (JsonElement e : data.getAsJsonArray("templates")) {
            templates.put(str(e.getAsJsonObject(), "rwmbId"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("tasks")) tasks.add(e.getAsJsonObject());
        for (JsonElement e : server.load("households.json").getAsJsonArray("households")) {
            households.add(e.getAsJsonObject());
        }
    }

    StubServer.Reply handle(String path, StubServer.Req req) {
        if (path.equals("/dcjgtjservice/dnfile")) return download(req);
        if (path.equals("/dcjgtjservice/tpsc")) return upload(req);
        JsonObject p = params(req.text(), req);
        String fwlx = str(p, "fwlx");
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        if (p.entrySet().isEmpty()) return fail(fwlx, "请求参数错误");
        if (rydm.isEmpty() && !fwlx.equals("16") && !fwlx.equals("18")) return fail(fwlx, "税务人员代码为空");
        switch (path + "#" + fwlx) {
            case "/swsxservice/djsrw#10": return taskList(p, "pending");
            case "/swsxservice/yqsrw#11": return taskList(p, "signed");
            case "/swsxservice/rwqs#02": return sign(p);
            case "/swsxservice/rwth#03": return giveBack(p);
            case "/swsxservice/tpxx#04": return collected(p);
            case "/swsxservice#13": return done(p, true);
            case "/swsxservice#14": return done(p, false);
            case "/swsxservice/dqs#18": return done(p, false);
            case "/swsxservice/cxnsrxx#16": return householdQuery(p);
            default: return fail(fwlx, "不支持的服务类型");
        }
    }

    // ---------------------------------------------------------------- request and envelope

    /** params=<JSON> of a form (raw or URL-encoded), or the multipart's params, read leniently. */
    private static JsonObject params(String form, StubServer.Req req) {
        String raw = null;
        int at = form.indexOf("params=");
        if (at >= 0) raw = form.substring(at + "params=".length());
        else if (req.query.containsKey("params")) raw = req.query.get("params");
        else if (form.trim().startsWith("{")) raw = form;
        if (raw == null) return new JsonObject();
        raw = raw.trim();
        if (!raw.startsWith("{")) raw = StubServer.decode(raw, true);
        try {
            JsonObject o = JsonParser.parseString(raw).getAsJsonObject();
            if (!o.has("swry") || !o.get("swry").isJsonObject()) o.add("swry", new JsonObject());
            return o;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject envelope(String fwlx, String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("fwlx", fwlx);
        o.addProperty("time", now());
        return o;
    }

    private static StubServer.Reply fail(String fwlx, String message) {
        return json(envelope(fwlx, "0", message));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JsonObject task(String rwxh) {
        for (JsonObject t : tasks) if (rwxh.equals(str(t, "rwxh"))) return t;
        return null;
    }

    // ---------------------------------------------------------------- task beans

    /** A task as TaskBean: rwmb {rwmbId, dcxms} from its template, status, and results if collected. */
    private JsonObject taskBean(JsonObject t, boolean withResults) {
        JsonObject b = t.deepCopy();
        for (String k : new String[]{"state", "results", "collectedAt", "signedAt", "rwmbId", "thyy"}) b.remove(k);
        String state = str(t, "state");
        b.addProperty("status", state.equals("collected") ? "1" : "0");
        // rwzt is the state's index in this list: pending "0", signed "1", collected "2", returned
        // "3". A state outside the list gives "-1".
        b.addProperty("rwzt", String.valueOf(Arrays.asList("pending", "signed", "collected", "returned").indexOf(state)));
        JsonObject template = templates.get(str(t, "rwmbId"));
        JsonObject rwmb = new JsonObject();
        rwmb.addProperty("rwmbId", str(t, "rwmbId"));
        JsonArray dcxms = new JsonArray();
        for (JsonElement x : template.getAsJsonArray("rwxmList")) {
            JsonObject dcxm = new JsonObject();
            dcxm.addProperty("rwxmId", str(x.getAsJsonObject(), "rwxmId"));
            dcxm.addProperty("fzxx", str(x.getAsJsonObject(), "fzxxMs"));
            dcxms.add(dcxm);
        }
        rwmb.add("dcxms", dcxms);
        b.add("rwmb", rwmb);
        if (withResults) b.add("rwxmjgList", results(t, template));
        return b;
    }

    /** The received rwxmjgList filled out with the template's names and options (TaskDetailItemBean). */
    private static JsonArray results(JsonObject t, JsonObject template) {
        JsonArray out = new JsonArray();
        if (!t.has("results")) return out;
        for (JsonElement r : t.getAsJsonArray("results")) {
            JsonObject got = r.getAsJsonObject();
            JsonObject item = item(template, str(got, "rwxmId"));
            JsonObject x = new JsonObject();
            x.addProperty("rwxh", str(t, "rwxh"));
            x.addProperty("rwmbId", str(template, "rwmbId"));
            x.addProperty("rwxmId", str(got, "rwxmId"));
            x.addProperty("rwxmMc", str(item, "rwxmMc"));
            x.addProperty("fzxx", str(item, "fzxxMs"));
            x.addProperty("yxts", item == null ? 0 : item.get("yxts").getAsInt());
            x.addProperty("status", "1");
            JsonArray zls = new JsonArray();
            for (JsonElement z : got.getAsJsonArray("xmzlList")) {
                JsonObject v = z.getAsJsonObject();
                JsonObject zl = child(item, str(v, "xmzlId"));
                JsonObject c = new JsonObject();
                c.addProperty("rwxh", str(t, "rwxh"));
                c.addProperty("rwmbId", str(template, "rwmbId"));
                c.addProperty("rwxmId", str(got, "rwxmId"));
                c.addProperty("xmzlId", str(v, "xmzlId"));
                c.addProperty("xmzlLx", str(v, "xmzlLx"));
                c.addProperty("xmzlMc", str(zl, "xmzlMc"));
                c.addProperty("xmzlsrxx", str(zl, "xmzlsrxx"));
                c.addProperty("xmzlsm", str(zl, "xmzlsm"));
                c.addProperty("sfbt", str(zl, "sfbt"));
                c.addProperty("xmzlVal", str(v, "xmzlVal"));
                c.addProperty("xmzlData", str(v, "xmzlVal"));
                c.addProperty("gpszb", str(v, "gpszb"));
                c.addProperty("glzl", str(v, "glzl"));
                zls.add(c);
            }
            x.add("xmzlList", zls);
            out.add(x);
        }
        return out;
    }

    private static JsonObject item(JsonObject template, String rwxmId) {
        for (JsonElement x : template.getAsJsonArray("rwxmList")) {
            if (rwxmId.equals(str(x.getAsJsonObject(), "rwxmId"))) return x.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject child(JsonObject item, String xmzlId) {
        if (item == null) return null;
        for (JsonElement z : item.getAsJsonArray("xmzlList")) {
            if (xmzlId.equals(str(z.getAsJsonObject(), "xmzlId"))) return z.getAsJsonObject();
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        if (size <= 0) size = 10;
        from = Math.max(0, from);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private List<JsonObject> mine(String rydm, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (rydm.equals(str(t, "blrydm")) && state.equals(str(t, "state"))) out.add(t);
        }
        out.sort((a, b) -> str(b, "fbrq").compareTo(str(a, "fbrq")));
        return out;
    }

    // ---------------------------------------------------------------- calls

    /** Pending (10) or signed (11) tasks from offest, with the task types and their templates. */
    private StubServer.Reply taskList(JsonObject p, String state) {
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        List<JsonObject> shown = page(mine(rydm, state), toInt(str(p, "offest"), 0), toInt(str(p, "pageSize"), 10));
        JsonObject o = envelope(str(p, "fwlx"), "1", "成功");
        JsonArray dcrws = new JsonArray();
        JsonArray rwmbs = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject t : shown) {
            dcrws.add(taskBean(t, false));
            if (!seen.contains(str(t, "rwmbId"))) {
                seen.add(str(t, "rwmbId"));
                rwmbs.add(templates.get(str(t, "rwmbId")));
            }
        }
        o.add("dcrws", dcrws);
        o.add("swsxs", data.get("taskTypes"));
        o.add("rwmbs", rwmbs);
        return json(o);
    }

    private static JsonObject failed(String rwxh, String message) {
        JsonObject f = new JsonObject();
        f.addProperty("rwxh", rwxh);
        f.addProperty("code", "0");
        f.addProperty("message", message);
        return f;
    }

    /** Signs the sendable tasks; a batch with refused ones answers failure (code "0") with failList. */
    private StubServer.Reply sign(JsonObject p) {
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        JsonArray failList = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("rwList")) {
            String rwxh = e.getAsString();
            JsonObject t = task(rwxh);
            if (t == null || !rydm.equals(str(t, "blrydm"))) failList.add(failed(rwxh, "任务不存在"));
            else if (!str(t, "state").equals("pending")) failList.add(failed(rwxh, "任务已签收或已办结"));
            else {
                t.addProperty("state", "signed");
                t.addProperty("signedAt", now());
            }
        }
        JsonObject o = failList.size() == 0 ? envelope("02", "1", "成功") : envelope("02", "0", "部分任务签收失败");
        o.add("failList", failList);
        return json(o);
    }

    private StubServer.Reply giveBack(JsonObject p) {
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        JsonArray failList = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("rwList")) {
            JsonObject r = e.getAsJsonObject();
            String rwxh = str(r, "rwbh");
            JsonObject t = task(rwxh);
            String state = t == null ? "" : str(t, "state");
            if (t == null || !rydm.equals(str(t, "blrydm"))) failList.add(failed(rwxh, "任务不存在"));
            else if (!state.equals("pending") && !state.equals("signed")) failList.add(failed(rwxh, "任务已办结，不能退回"));
            else if (str(r, "thyy").isEmpty()) failList.add(failed(rwxh, "退回原因不能为空"));
            else {
                t.addProperty("state", "returned");
                t.addProperty("thyy", str(r, "thyy"));
            }
        }
        JsonObject o = failList.size() == 0 ? envelope("03", "1", "成功") : envelope("03", "0", "任务退回失败");
        o.add("failList", failList);
        return json(o);
    }

    /** Task data (04): every required value present and every file sent before; the task is collected. */
    private StubServer.Reply collected(JsonObject p) {
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        JsonArray list = p.has("rwdcjgList") ? p.getAsJsonArray("rwdcjgList") : new JsonArray();
        if (list.size() == 0) return fail("04", "没有任务数据");
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject t = task(str(r, "rwxh"));
            if (t == null || !rydm.equals(str(t, "blrydm"))) return fail("04", "任务不存在：" + str(r, "rwxh"));
            if (!str(t, "state").equals("signed")) return fail("04", "任务未签收或已办结：" + str(r, "rwxh"));
            Map<String, String> values = new HashMap<>();
            for (JsonElement x : r.getAsJsonArray("rwxmjgList")) {
                for (JsonElement z : x.getAsJsonObject().getAsJsonArray("xmzlList")) {
                    JsonObject v = z.getAsJsonObject();
                    values.put(str(x.getAsJsonObject(), "rwxmId") + "/" + str(v, "xmzlId"), str(v, "xmzlVal"));
                    boolean file = str(v, "xmzlLx").equals("i") || str(v, "xmzlLx").equals("v");
                    if (file && !str(v, "xmzlVal").isEmpty() && !files.containsKey(str(v, "xmzlVal"))) {
                        return fail("04", "文件未上传：" + str(v, "xmzlVal"));
                    }
                }
            }
            for (JsonElement x : templates.get(str(t, "rwmbId")).getAsJsonArray("rwxmList")) {
                for (JsonElement z : x.getAsJsonObject().getAsJsonArray("xmzlList")) {
                    JsonObject zl = z.getAsJsonObject();
                    String value = values.get(str(x.getAsJsonObject(), "rwxmId") + "/" + str(zl, "xmzlId"));
                    if ("Y".equals(str(zl, "sfbt")) && (value == null || value.isEmpty())) {
                        return fail("04", "必填项未填写：" + str(zl, "xmzlMc"));
                    }
                }
            }
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject t = task(str(r, "rwxh"));
            t.addProperty("state", "collected");
            t.addProperty("collectedAt", now());
            t.add("results", r.get("rwxmjgList"));
            if (!str(r, "nsrzbmc").isEmpty()) t.addProperty("address", str(r, "nsrzbmc"));
            if (!str(r, "nsrzb").isEmpty()) t.addProperty("gps", str(r, "nsrzb"));
        }
        return json(envelope("04", "1", "成功"));
    }

    /** Collected tasks: this month's (13), all of the taxer's (14) or all of one taxpayer's (18). */
    private StubServer.Reply done(JsonObject p, boolean thisMonth) {
        String fwlx = str(p, "fwlx");
        JsonObject swry = p.getAsJsonObject("swry");
        String month = now().substring(0, 7);
        if (fwlx.equals("18") && str(swry, "nsrDzDah").isEmpty()) return fail(fwlx, "纳税人档案号为空");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (!str(t, "state").equals("collected")) continue;
            if (fwlx.equals("18") ? !str(swry, "nsrDzDah").equals(str(t, "nsrdzdah"))
                    : !str(swry, "rydm").equals(str(t, "blrydm"))) continue;
            if (thisMonth && !str(t, "collectedAt").startsWith(month)) continue;
            all.add(t);
        }
        all.sort((a, b) -> str(b, "collectedAt").compareTo(str(a, "collectedAt")));
        int size = toInt(str(p, "pageSize"), 10);
        JsonArray list = new JsonArray();
        // currPage counts from 1. For example, currPage 2 with pageSize 10 starts at index 10, and
        // a missing currPage starts at 0.
        for (JsonObject t : page(all, (toInt(str(p, "currPage"), 1) - 1) * size, size)) list.add(taskBean(t, true));
        JsonObject o = envelope(fwlx, "1", "成功");
        o.add("rwdcjgList", list);
        o.add("swsxs", data.get("taskTypes"));
        return json(o);
    }

    private StubServer.Reply householdQuery(JsonObject p) {
        String djxh = str(p, "djxh"), key = str(p, "searchKey").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : households) {
            if (!djxh.isEmpty() ? djxh.equals(str(h, "djxh"))
                    : !key.isEmpty() && (str(h, "nsrmc").contains(key) || str(h, "nsrsbh").contains(key)
                    || str(h, "shxydm").contains(key) || str(h, "djxh").contains(key))) {
                found.add(h);
            }
        }
        if (djxh.isEmpty() && key.isEmpty()) return fail("16", "查询条件不能为空");
        int size = toInt(str(p, "pageSize"), 10);
        JsonArray list = new JsonArray();
        for (JsonObject h : page(found, (toInt(str(p, "currPage"), 1) - 1) * size, size)) list.add(h);
        JsonObject o = envelope("16", "1", found.isEmpty() ? "未查询到纳税人" : "成功");
        o.add("nsrList", list);
        return json(o);
    }

    // ---------------------------------------------------------------- files

    /** Multipart upload (041 picture, 042 recording): ids from <rwxh>-<rwxmId>-<xmzlId>[-<glid>]-<millis>.ext */
    private StubServer.Reply upload(StubServer.Req req) {
        Map<String, String> fields = new HashMap<>();
        List<Object[]> parts = multipart(req, fields);
        JsonObject p = params(fields.containsKey("params") ? "params=" + fields.get("params") : "", req);
        String fwlx = str(p, "fwlx");
        String rydm = str(p.getAsJsonObject("swry"), "rydm");
        if (!fwlx.equals("041") && !fwlx.equals("042")) return fail(fwlx, "不支持的服务类型");
        if (parts.isEmpty()) return fail(fwlx, "没有上传文件");
        JsonArray succ = new JsonArray();
        for (Object[] part : parts) {
            String name = (String) part[0];
            // Only the last extension is stripped before splitting on "-". For example,
            // "T1-X1-Z1-1700.jpg" gives four ids, so there is no glid and the type check below
            // applies. "T1-X1-Z1-G1-1700.jpg" gives five ids, with G1 as the glid, and skips that
            // check.
            String[] ids = name.replaceAll("\\.[^.]*$", "").split("-");
            JsonObject t = ids.length >= 4 ? task(ids[0]) : null;
            if (t == null || !rydm.equals(str(t, "blrydm"))) return fail(fwlx, "文件名不对应任务：" + name);
            JsonObject zl = child(item(templates.get(str(t, "rwmbId")), ids[1]), ids[2]);
            if (zl == null) return fail(fwlx, "文件名不对应采集项：" + name);
            if (ids.length == 4 && !str(zl, "xmzlLx").equals(fwlx.equals("041") ? "i" : "v")) {
                return fail(fwlx, "文件类型与采集项不符：" + name);
            }
            // Ids count up from the map's size, starting at WJ000001. Entries are never removed
            // here, so each id stays unique for this object's life.
            String wjId = String.format("WJ%06d", files.size() + 1);
            files.put(wjId, new Object[]{name, part[1]});
            JsonObject s = new JsonObject();
            s.addProperty("rwbh", ids[0]);
            s.addProperty("rwxmId", ids[1]);
            s.addProperty("xmzlId", ids[2]);
            s.addProperty("glid", ids.length > 4 ? ids[3] : "");
            s.addProperty("wjId", wjId);
            s.addProperty("wjmc", name);
            succ.add(s);
        }
        JsonObject o = envelope(fwlx, "1", "成功");
        o.add("succList", succ);
        return json(o);
    }

    private StubServer.Reply download(StubServer.Req req) {
        Object[] f = files.get(req.query.getOrDefault("params", ""));
        if (f == null) return StubServer.notFound();
        String name = ((String) f[0]).toLowerCase(Locale.ROOT);
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
        return new StubServer.Reply(200, type, (byte[]) f[1]);
    }

    /** The file parts {file name, bytes} of a multipart body; its plain fields go into fields. */
    private static List<Object[]> multipart(StubServer.Req req, Map<String, String> fields) {
        List<Object[]> parts = new ArrayList<>();
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] body = req.body;
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // next - 2 drops the CRLF that precedes the next boundary. Math.max keeps the range
            // non-negative when a part's content is empty.
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (file != null) parts.add(new Object[]{file, content});
            else if (name != null) fields.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
