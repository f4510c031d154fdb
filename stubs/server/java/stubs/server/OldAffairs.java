// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older API's unified online affairs (OldApi hands it the CommonWork* paths and SaveNewOrders):
 * the affairs with their questions and fees, seeded from data/affairs.json, and each user's
 * applications. An application's auditStatus: 0 waiting for review, 2 waiting for payment, 3 passed,
 * 1 refused (may be submitted again); an affair the user has not applied to shows 5. The review is
 * the school's (StubServer.auditAffair); an order is paid on the pay pages (OldPay), and the paid
 * application then waits for review (2 to 0).
 * Runs under StubServer's lock.
 */
final class OldAffairs {
    private final StubServer s;
    private final JsonObject seed;
    private final List<JsonObject> affairs;
    // userId -> affair id -> {affairId, auditStatus, answers {itemId: value}, costItems, cost, opinion, orderNum, submitTime}
    final Map<String, Map<String, JsonObject>> applications = new HashMap<>();
    private int orderSeq;

    OldAffairs(StubServer s) {
        this.s = s;
        try {
            seed = StubServer.read("affairs.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        affairs = StubServer.list(seed.get("affairs"));
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        switch (name) {
            case "CommonWorkGetCommonWork": {
                JsonObject d = new JsonObject();
                d.add("item", view(affair(p), user));
                return StubServer.ok(d);
            }
            case "CommonWorkSubmitCommonWork":
                return StubServer.ok(submit(StubServer.need(user), StubServer.str(p, "items")));
            case "CommonWorkCancelCommonWork": {
                JsonObject a = affair(p);
                JsonObject app = application(StubServer.need(user), StubServer.str(a, "id"));
                int status = app == null ? 5 : app.get("auditStatus").getAsInt();
                if (status != 0 && status != 2) throw new StubServer.Fail("STATUS_ERROR", "当前状态不能取消申请");
                applications.get(StubServer.str(user, "userId")).remove(StubServer.str(a, "id"));
                return StubServer.ok(new JsonObject());
            }
            case "CommonWorkListMyCommonWork": {
                // type 1: 办理中 (waiting for review or payment); type 2: 已办结 (passed or refused)
                List<Integer> shown = "2".equals(StubServer.str(p, "type")) ? Arrays.asList(1, 3) : Arrays.asList(0, 2);
                JsonArray out = new JsonArray();
                for (JsonObject app : applications.getOrDefault(StubServer.str(StubServer.need(user), "userId"), Map.of()).values()) {
                    if (!shown.contains(app.get("auditStatus").getAsInt())) continue;
                    JsonObject a = StubServer.find(affairs, "id", StubServer.str(app, "affairId"));
                    JsonObject row = app.deepCopy();
                    row.remove("answers");
                    row.add("id", a.get("id"));
                    row.add("name", a.get("name"));
                    row.addProperty("image", s.url(StubServer.str(a, "image")));
                    out.add(row);
                }
                JsonObject d = new JsonObject();
                d.add("items", out);
                return StubServer.ok(d);
            }
            case "SaveNewOrders":
                return StubServer.ok(order(StubServer.need(user), p));
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    /** By id, else by orderNum. */
    private JsonObject affair(JsonObject p) {
        String id = StubServer.str(p, "id");
        JsonObject a = id != null ? StubServer.find(affairs, "id", id) : StubServer.find(affairs, "orderNum", StubServer.str(p, "orderNum"));
        if (a == null) throw new StubServer.Fail("NOT_FOUND", "事项不存在");
        return a;
    }

    private JsonObject application(JsonObject user, String affairId) {
        return user == null ? null : applications.getOrDefault(StubServer.str(user, "userId"), Map.of()).get(affairId);
    }

    /** The affair as the user sees it: the application's state, each answer as its item's result, chosen options checked. */
    private JsonObject view(JsonObject a, JsonObject user) {
        JsonObject v = a.deepCopy();
        v.addProperty("image", s.url(StubServer.str(a, "image")));
        JsonObject app = application(user, StubServer.str(a, "id"));
        v.addProperty("auditStatus", app == null ? 5 : app.get("auditStatus").getAsInt());
        if (app == null) return v;
        for (String k : new String[]{"costItems", "cost", "opinion", "orderNum"}) v.add(k, app.get(k));
        JsonObject answers = app.getAsJsonObject("answers");
        for (JsonObject item : StubServer.list(v.get("items"))) {
            String value = StubServer.str(answers, StubServer.str(item, "id"));
            if (value == null) continue;
            item.addProperty("result", value);
            List<String> chosen = Arrays.asList(value.split(","));
            for (JsonObject option : StubServer.list(item.get("items"))) {
                option.addProperty("checked", chosen.contains(StubServer.str(option, "id")));
            }
        }
        return v;
    }

    /**
     * form: a JSON string {id, auditStatus, costItems, cost, items: [{id, value}]}. A free affair then
     * waits for review, a paid one for payment; the cost is counted from the chosen fees, not taken
     * from the request.
     */
    private JsonObject submit(JsonObject user, String form) {
        JsonObject f;
        try {
            f = JsonParser.parseString(StubServer.required(form, "缺少办理内容")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubServer.Fail("PARAM_ERROR", "办理内容格式错误");
        }
        JsonObject a = affair(f);
        if (a.get("commonStatus").getAsInt() != 2 || !a.get("way").getAsBoolean() || a.get("isUnit").getAsInt() == 0) {
            throw new StubServer.Fail("STATUS_ERROR", "该事项当前不能在线办理");
        }
        String id = StubServer.str(a, "id");
        JsonObject old = application(user, id);
        if (old != null && old.get("auditStatus").getAsInt() != 1) throw new StubServer.Fail("STATUS_ERROR", "已提交申请，请勿重复提交");
        JsonObject answers = new JsonObject();
        for (JsonObject it : StubServer.list(f.get("items"))) answers.addProperty(StubServer.str(it, "id"), StubServer.str(it, "value"));
        for (JsonObject item : StubServer.list(a.get("items"))) {
            String value = StubServer.str(answers, StubServer.str(item, "id"));
            if (item.get("isRequired").getAsBoolean() && (value == null || value.isEmpty())) {
                throw new StubServer.Fail("PARAM_ERROR", "请填写" + StubServer.str(item, "name"));
            }
            for (String chosen : value == null || !item.has("items") ? new String[0] : value.split(",")) {
                if (StubServer.find(StubServer.list(item.get("items")), "id", chosen) == null) {
                    throw new StubServer.Fail("PARAM_ERROR", StubServer.str(item, "name") + "的选项无效");
                }
            }
        }
        double cost = a.get("cost").getAsDouble();
        String costItems = "";
        if (a.get("isfree").getAsInt() == 2) {
            costItems = StubServer.required(StubServer.str(f, "costItems"), "请选择" + StubServer.str(a, "moreCostTitle"));
            cost = 0;
            for (String c : costItems.split(",")) {
                JsonObject fee = StubServer.find(StubServer.list(a.get("moreCost")), "id", c);
                if (fee == null) throw new StubServer.Fail("PARAM_ERROR", "费用项无效");
                cost += fee.get("value").getAsDouble();
            }
        }
        JsonObject app = new JsonObject();
        app.addProperty("affairId", id);
        app.addProperty("auditStatus", cost > 0 ? 2 : 0);
        app.add("answers", answers);
        app.addProperty("costItems", costItems);
        app.addProperty("cost", cost);
        app.addProperty("opinion", "");
        app.addProperty("orderNum", "");
        app.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        Map<String, JsonObject> mine = applications.computeIfAbsent(StubServer.str(user, "userId"), k -> new LinkedHashMap<>());
        mine.remove(id);
        mine.put(id, app);
        JsonObject d = new JsonObject();
        d.add("item", view(a, user));
        return d;
    }

    /** An order for a resource: only an affair (resourceType 19) waiting for payment is sold here; the pay pages pay it. */
    private JsonObject order(JsonObject user, JsonObject p) {
        if (!"19".equals(StubServer.str(p, "resourceType"))) throw new StubServer.Fail("PARAM_ERROR", "不支持的订单类型");
        JsonObject a = StubServer.find(affairs, "id", StubServer.str(p, "resourceId"));
        JsonObject app = a == null ? null : application(user, StubServer.str(a, "id"));
        if (app == null || app.get("auditStatus").getAsInt() != 2) throw new StubServer.Fail("STATUS_ERROR", "该申请无需支付");
        if (StubServer.str(app, "orderNum").isEmpty()) app.addProperty("orderNum", "TY" + (System.currentTimeMillis() / 1000) + (++orderSeq));
        s.pay.register(StubServer.str(app, "orderNum"), StubServer.str(a, "name"), app.get("cost").getAsDouble(), () -> {
            if (app.get("auditStatus").getAsInt() == 2) app.addProperty("auditStatus", 0);
        });
        JsonObject order = new JsonObject();
        order.add("orderNum", app.get("orderNum"));
        order.add("description", a.get("name"));
        order.add("money", app.get("cost"));
        order.addProperty("payStatus", 0);
        JsonObject d = new JsonObject();
        d.add("item", order);
        d.add("payTools", seed.get("payTools"));
        return d;
    }
}
