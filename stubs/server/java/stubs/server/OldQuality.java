// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.BarcodeFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The older API's quality credits (OldApi hands it the Quality* and Declaration* paths and
 * UserUploadPhoto): activities with an organiser ("manager"), the users signed in to each, the
 * declaration types with their score ranges and each user's declarations, seeded from
 * data/quality.json. A user's credits are those of the activities they signed in to plus the
 * agreed scores of their approved declarations. Each activity has a sign-in code; QualityQRCode
 * issues a new one (the one before stays valid) and serves it as a QR image of
 * "zc_szxf://hdid=...&code=...". Runs under StubServer's lock.
 */
final class OldQuality {
    private static final int REFRESH_SECONDS = 60;
    private static final String[] STATUS_NAMES = {"", "暂存", "通过", "不通过", "提交"};

    private final StubServer s;
    private int totalCredits;
    private List<JsonObject> activities, types, declarations;
    private final Map<String, List<String>> signIns = new HashMap<>(); // hdid -> userIds in order
    private final Map<String, List<String>> codes = new HashMap<>(); // hdid -> valid codes, newest last
    final Map<Integer, JsonObject> images = new LinkedHashMap<>(); // id -> {id, path, userId}; also the second-hand photos (OldDeals)
    private int seq;

    OldQuality(StubServer s) {
        this.s = s;
        reset();
    }

    /** Back to the seed data. */
    void reset() {
        JsonObject d;
        try {
            d = StubServer.read("quality.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        totalCredits = d.get("totalCredits").getAsInt();
        activities = StubServer.list(d.get("activities"));
        types = StubServer.list(d.get("types"));
        declarations = StubServer.list(d.get("declarations"));
        long now = System.currentTimeMillis();
        for (JsonObject a : activities) {
            a.addProperty("startTime", now + a.remove("startMinutes").getAsLong() * 60_000);
            a.addProperty("endTime", now + a.remove("endMinutes").getAsLong() * 60_000);
        }
        signIns.clear();
        for (JsonObject i : StubServer.list(d.get("signIns"))) {
            signIns.computeIfAbsent(StubServer.str(i, "hdid"), k -> new ArrayList<>()).add(StubServer.str(i, "userId"));
        }
        codes.clear();
        for (JsonObject a : activities) newCode(StubServer.str(a, "hdid"));
        images.clear();
        seq = 100;
    }

    /** The newest sign-in code of the activity, or null. */
    String code(String hdid) {
        List<String> l = codes.get(hdid);
        return l == null ? null : l.get(l.size() - 1);
    }

    boolean signedIn(String hdid, String userId) {
        return signIns.getOrDefault(hdid, List.of()).contains(userId);
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        String uid = StubServer.str(StubServer.need(user), "userId");
        switch (name) {
            case "QualityCountCredits": {
                JsonObject item = new JsonObject();
                item.addProperty("totalCredits", totalCredits);
                item.addProperty("credits", credits(uid));
                boolean manager = false;
                for (JsonObject a : activities) manager |= uid.equals(StubServer.str(a, "manager"));
                item.addProperty("isManager", manager);
                return item("item", item);
            }
            case "QualityDetailedCredits": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject a : activities) {
                    if (signedIn(StubServer.str(a, "hdid"), uid)) groups.computeIfAbsent(StubServer.str(a, "activityType"), k -> new JsonArray()).add(activityView(a, uid));
                }
                for (JsonObject d : declarations) {
                    if (uid.equals(StubServer.str(d, "userId")) && "2".equals(StubServer.str(d, "status"))) {
                        JsonObject v = new JsonObject();
                        v.addProperty("name", StubServer.str(d, "title"));
                        v.addProperty("credits", d.get("agreeScore").getAsInt());
                        groups.computeIfAbsent("自主申报", k -> new JsonArray()).add(v);
                    }
                }
                return item("items", groups(groups));
            }
            case "QualityActivityList": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject a : activities) groups.computeIfAbsent(StubServer.str(a, "activityType"), k -> new JsonArray()).add(activityView(a, uid));
                return item("items", groups(groups));
            }
            case "QualityGetActivity":
                return item("item", activityView(activity(p), uid));
            case "QualityCheckActivity": {
                JsonObject a = activity(p);
                String hdid = StubServer.str(a, "hdid");
                if (status(a) != 2) throw new StubServer.Fail("NOT_IN_TIME", "不在活动签到时间内");
                if (signedIn(hdid, uid)) throw new StubServer.Fail("SIGNED", "您已签到过该活动");
                if (!codes.get(hdid).contains(StubServer.str(p, "code"))) throw new StubServer.Fail("CODE_ERROR", "签到码错误");
                signIns.computeIfAbsent(hdid, k -> new ArrayList<>()).add(uid);
                JsonObject r = new JsonObject();
                r.addProperty("state", true);
                r.addProperty("message", "签到成功");
                r.addProperty("name", StubServer.str(a, "name"));
                r.add("credits", a.get("credits"));
                return StubServer.ok(r);
            }
            case "QualitySignMananger": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject a : activities) if (uid.equals(StubServer.str(a, "manager"))) mine.add(activityView(a, uid));
                int page = Math.max(1, StubServer.num(p, "pageNumber", 1)), size = Math.max(1, StubServer.num(p, "pageSize", 10));
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) out.add(mine.get(i));
                return item("items", out);
            }
            case "QualityQRCode": {
                JsonObject a = managed(p, uid);
                String hdid = StubServer.str(a, "hdid");
                String code = newCode(hdid);
                String url = s.url(s.storeFile("qrcode-" + hdid + "-" + code + ".png", "image/png", qr("zc_szxf://hdid=" + hdid + "&code=" + code)));
                JsonObject r = new JsonObject();
                r.addProperty("QRUrl", url);
                r.addProperty("refreshTime", REFRESH_SECONDS);
                return StubServer.ok(r);
            }
            case "QualitySchedule": {
                JsonObject a = managed(p, uid);
                JsonObject r = new JsonObject();
                r.addProperty("manager", StubServer.str(StubServer.find(s.users, "userId", StubServer.str(a, "manager")), "name"));
                r.add("sum", a.get("sum"));
                r.addProperty("signNum", signIns.getOrDefault(StubServer.str(a, "hdid"), List.of()).size());
                return StubServer.ok(r);
            }
            case "DeclarationList": {
                JsonArray out = new JsonArray();
                for (int i = declarations.size() - 1; i >= 0; i--) {
                    JsonObject d = declarations.get(i);
                    if (!uid.equals(StubServer.str(d, "userId"))) continue;
                    JsonObject v = new JsonObject();
                    for (String k : new String[]{"id", "title", "semester", "status"}) v.add(k, d.get(k));
                    v.addProperty("grade", StubServer.str(d, "year"));
                    out.add(v);
                }
                return item("items", out);
            }
            case "DeclarationDetails":
                return result(declarationView(declaration(p, uid)));
            case "DeclarationDelete": {
                JsonObject d = declaration(p, uid);
                String st = StubServer.str(d, "status");
                if (!"1".equals(st) && !"3".equals(st)) throw new StubServer.Fail("NOT_DELETABLE", "已" + STATUS_NAMES[Integer.parseInt(st)] + "的申报不能删除");
                declarations.remove(d);
                return StubServer.ok(new JsonObject());
            }
            case "DeclarationAdd": {
                JsonObject r = new JsonObject();
                r.addProperty("result", "1");
                JsonArray years = new JsonArray();
                Calendar c = Calendar.getInstance();
                int first = c.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? c.get(Calendar.YEAR) : c.get(Calendar.YEAR) - 1;
                for (int y = first; y > first - 4; y--) {
                    JsonObject v = new JsonObject();
                    v.addProperty("year", String.valueOf(y));
                    v.addProperty("name", y + "-" + (y + 1) + "学年");
                    years.add(v);
                }
                r.add("years", years);
                JsonArray items = new JsonArray();
                for (JsonObject t : types) items.add(t.deepCopy());
                r.add("items", items);
                return StubServer.ok(r);
            }
            case "DeclarationSave": {
                JsonObject d = new JsonObject();
                d.addProperty("id", ++seq);
                d.addProperty("userId", uid);
                d.addProperty("agreeScore", 0);
                d.addProperty("suggestion", "");
                fill(d, p, uid);
                declarations.add(d);
                JsonObject r = new JsonObject();
                r.add("id", d.get("id"));
                return StubServer.ok(r);
            }
            case "DeclarationUpdate": {
                JsonObject d = declaration(p, uid);
                String st = StubServer.str(d, "status");
                if (!"1".equals(st) && !"3".equals(st)) throw new StubServer.Fail("NOT_EDITABLE", "已" + STATUS_NAMES[Integer.parseInt(st)] + "的申报不能修改");
                fill(d, p, uid);
                JsonObject r = new JsonObject();
                r.add("id", d.get("id"));
                return StubServer.ok(r);
            }
            case "UserUploadPhoto": {
                String b64 = StubServer.required(StubServer.str(p, "imgStr"), "缺少图片");
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(b64.contains(",") ? b64.substring(b64.indexOf(',') + 1) : b64);
                    if (ImageIO.read(new ByteArrayInputStream(img)) == null) throw new IOException("not an image");
                } catch (IOException | IllegalArgumentException e) {
                    throw new StubServer.Fail("IMAGE_INVALID", "图片格式不正确");
                }
                int id = ++seq;
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("path", s.url(s.storeFile("photo-" + StubServer.str(p, "resourceType") + "-" + id + ".jpg", "image/jpeg", img)));
                JsonObject owned = v.deepCopy();
                owned.addProperty("userId", uid);
                images.put(id, owned);
                return item("item", v);
            }
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    /** Year, semester, type, score, title, remark, images and status of a saved declaration, checked. */
    private void fill(JsonObject d, JsonObject p, String uid) {
        JsonObject type = StubServer.find(types, "id", StubServer.str(p, "typeId"));
        if (type == null) throw new StubServer.Fail("PARAM_ERROR", "请选择申报类型");
        int year = StubServer.num(p, "year", 0), semester = StubServer.num(p, "semester", 0), status = StubServer.num(p, "status", 0);
        if (year <= 0) throw new StubServer.Fail("PARAM_ERROR", "请选择学年");
        if (semester != 1 && semester != 2) throw new StubServer.Fail("PARAM_ERROR", "请选择学期");
        if (status != 1 && status != 3 && status != 4) throw new StubServer.Fail("PARAM_ERROR", "申报状态不正确");
        int score;
        String label = StubServer.str(p, "scoresStatus");
        if (label != null) {
            List<String> labels = List.of(StubServer.str(type, "scoresStatus").split(","));
            int i = labels.indexOf(label);
            if (i < 0) throw new StubServer.Fail("SCORE_INVALID", "“" + label + "”不是" + StubServer.str(type, "name") + "的学分档次");
            score = Integer.parseInt(StubServer.str(type, "scores").split(",")[i].trim());
        } else {
            score = StubServer.num(p, "declarationScore", 0);
        }
        int min = type.get("minScore").getAsInt(), max = type.get("maxScore").getAsInt();
        if (score < min || score > max) throw new StubServer.Fail("SCORE_OUT_OF_RANGE", StubServer.str(type, "name") + "的申报学分应在" + min + "到" + max + "之间");
        JsonArray ids = new JsonArray();
        String idParam = StubServer.str(p, "imageIdParam");
        for (String id : idParam == null || idParam.isEmpty() ? new String[0] : idParam.split(",")) {
            JsonObject img = id.trim().matches("\\d+") ? images.get(Integer.parseInt(id.trim())) : null;
            if (img == null || !uid.equals(StubServer.str(img, "userId"))) throw new StubServer.Fail("IMAGE_INVALID", "证明图片未上传成功，请重新提交");
            ids.add(img.get("id"));
        }
        d.addProperty("year", year);
        d.addProperty("semester", semester);
        d.addProperty("typeId", type.get("id").getAsInt());
        d.addProperty("declarationScore", score);
        d.addProperty("title", StubServer.required(StubServer.str(p, "title"), "请输入标题"));
        d.addProperty("remark", StubServer.required(StubServer.str(p, "remark"), "请输入备注"));
        d.addProperty("status", String.valueOf(status));
        d.add("imageIds", ids);
    }

    private double credits(String uid) {
        double c = 0;
        for (JsonObject a : activities) if (signedIn(StubServer.str(a, "hdid"), uid)) c += a.get("credits").getAsDouble();
        for (JsonObject d : declarations) {
            if (uid.equals(StubServer.str(d, "userId")) && "2".equals(StubServer.str(d, "status"))) c += d.get("agreeScore").getAsInt();
        }
        return c;
    }

    /** 1 not started, 2 under way, 3 over. */
    private static int status(JsonObject a) {
        long now = System.currentTimeMillis();
        return now < a.get("startTime").getAsLong() ? 1 : now <= a.get("endTime").getAsLong() ? 2 : 3;
    }

    /**
     * The activity as the older screens read it; checkStatus is the user's sign-in state:
     * 4 signed in (credits earned), else 1 not started, 2 open for sign-in, 3 over.
     */
    private JsonObject activityView(JsonObject a, String uid) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"hdid", "name", "activityType", "unit", "credits", "sum", "startTime", "endTime", "introduction"}) v.add(k, a.get(k));
        String hdid = StubServer.str(a, "hdid");
        int signed = signIns.getOrDefault(hdid, List.of()).size();
        v.addProperty("title", StubServer.str(a, "name"));
        v.addProperty("icon", s.url(StubServer.str(a, "icon")));
        v.addProperty("activityStatus", status(a));
        v.addProperty("cyrs", signed);
        v.addProperty("signNum", signed);
        v.addProperty("checkStatus", signedIn(hdid, uid) ? 4 : status(a));
        return v;
    }

    private JsonObject activity(JsonObject p) {
        JsonObject a = StubServer.find(activities, "hdid", StubServer.str(p, "hdid"));
        if (a == null) throw new StubServer.Fail("NOT_FOUND", "活动不存在");
        return a;
    }

    /** The activity, when the user organises it. */
    private JsonObject managed(JsonObject p, String uid) {
        JsonObject a = activity(p);
        if (!uid.equals(StubServer.str(a, "manager"))) throw new StubServer.Fail("FORBIDDEN", "您不是该活动的签到负责人");
        return a;
    }

    private JsonObject declaration(JsonObject p, String uid) {
        JsonObject d = StubServer.find(declarations, "id", StubServer.str(p, "id"));
        if (d == null || !uid.equals(StubServer.str(d, "userId"))) throw new StubServer.Fail("NOT_FOUND", "申报不存在");
        return d;
    }

    private JsonObject declarationView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("userId");
        v.remove("imageIds");
        v.addProperty("typeName", StubServer.str(StubServer.find(types, "id", StubServer.str(d, "typeId")), "name"));
        JsonArray imgs = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("imageIds")) {
            JsonObject img = images.get(id.getAsInt()).deepCopy();
            img.remove("userId");
            imgs.add(img);
        }
        v.add("images", imgs);
        return v;
    }

    private String newCode(String hdid) {
        List<String> l = codes.computeIfAbsent(hdid, k -> new ArrayList<>());
        l.add(StubServer.randomToken().substring(0, 6));
        while (l.size() > 2) l.remove(0);
        return l.get(l.size() - 1);
    }

    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray groups(Map<String, JsonArray> groups) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", e.getKey());
            g.add("items", e.getValue());
            out.add(g);
        }
        return out;
    }

    private static JsonObject item(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return StubServer.ok(r);
    }

    private static JsonObject result(JsonObject items) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "1");
        r.add("items", items);
        return StubServer.ok(r);
    }
}
