// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The older API's personal area (OldApi hands it these paths): the privacy switches kept on the
 * users themselves (UserSetProperties; the classmates area reads them too), the older messages with
 * read flags and parents' binding requests (message type 26, answered once by UserVerifyPatriarch:
 * 2 approves, 3 refuses), seeded from data/personal.json, and the favourites by resource type
 * (FavoriteListFavorites) from the areas that keep them: news and activities the feed's, the others
 * the classmates'. Runs under StubServer's lock.
 */
final class OldPersonal {
    private static final String[] PROPERTIES = {"needApproval", "findable", "phoneVisible", "classVisible", "imagesVisible", "attentionable"};
    private final StubServer s;
    private final OldFeed feed;
    private final OldClassmates classmates;
    private JsonArray messages;
    private JsonObject patriarchs; // userId -> ids of the parents bound to the user

    OldPersonal(StubServer s, OldFeed feed, OldClassmates classmates) {
        this.s = s;
        this.feed = feed;
        this.classmates = classmates;
        reset();
    }

    /** The older messages as personal.json seeds them (times counted from now), no parent bound. */
    void reset() {
        try {
            messages = StubServer.read("personal.json").getAsJsonObject().getAsJsonArray("messages");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        for (JsonElement m : messages) {
            JsonObject o = m.getAsJsonObject();
            o.addProperty("createDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
        }
        patriarchs = new JsonObject();
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        String uid = StubServer.str(StubServer.need(user), "userId");
        switch (name) {
            case "UserSetProperties":
                for (String k : PROPERTIES) {
                    if (p.has(k)) user.addProperty(k, p.get(k).getAsBoolean());
                }
                return result1();
            case "MessageClassifiedMsgs": {
                JsonArray items = new JsonArray();
                for (JsonElement m : messages) {
                    if (uid.equals(StubServer.str(m.getAsJsonObject(), "userId"))) items.add(messageView(m.getAsJsonObject()));
                }
                return page(items, p);
            }
            case "MessageUpdateMsgStatus": {
                // The update's status 11 marks the message read; the list shows a read one with status "10".
                JsonObject m = message(uid, StubServer.str(p, "messageId"));
                if (!"11".equals(StubServer.str(p, "status"))) throw new StubServer.Fail("PARAM_ERROR", "消息状态不正确");
                m.addProperty("read", true);
                return result1();
            }
            case "UserVerifyPatriarch": {
                JsonObject m = message(uid, StubServer.str(p, "id"));
                String parent = StubServer.str(m, "fromId");
                if (m.get("fromResource").getAsInt() != 26 || !parent.equals(StubServer.str(p, "fromId"))) {
                    throw new StubServer.Fail("NOT_FOUND", "验证请求不存在");
                }
                int status = p.has("verifyStatus") ? p.get("verifyStatus").getAsInt() : 0;
                if (status != 2 && status != 3) throw new StubServer.Fail("PARAM_ERROR", "请选择同意或忽略");
                if (m.get("verifyStatus").getAsInt() != 1) throw new StubServer.Fail("ALREADY_VERIFIED", "该请求已处理");
                m.addProperty("verifyStatus", status);
                m.addProperty("read", true);
                if (status == 2) patriarchs(uid).add(parent);
                return result1();
            }
            case "FavoriteListFavorites": {
                String type = StubServer.required(StubServer.str(p, "resourceType"), "资源类型不能为空");
                JsonArray views = "3".equals(type) || "4".equals(type) ? feed.favouriteViews(uid, type) : classmates.favouriteViews(uid, type);
                JsonArray items = new JsonArray();
                for (JsonElement v : views) items.add(listed(v.getAsJsonObject()));
                return page(items, p);
            }
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    /** The user's switches and bound parents, as UserGetUser shows them. */
    void userFields(JsonObject u, JsonObject v) {
        for (String k : PROPERTIES) {
            if (u.has(k)) v.add(k, u.get(k));
        }
        v.add("patriarchs", patriarchs(StubServer.str(u, "userId")).deepCopy());
    }

    static JsonObject result1() {
        JsonObject d = new JsonObject();
        d.addProperty("result", "1");
        return StubServer.ok(d);
    }

    /** Page pageNo (from 1) of pageSize (default 20) of the items: {"items":[...],"total":n}. */
    private static JsonObject page(JsonArray all, JsonObject p) {
        int size = p.has("pageSize") ? Math.max(1, p.get("pageSize").getAsInt()) : 20;
        int from = ((p.has("pageNo") ? Math.max(1, p.get("pageNo").getAsInt()) : 1) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) items.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.addProperty("total", all.size());
        return StubServer.ok(d);
    }

    /** A favourite as the favourites list shows every type: id, name and one image. */
    private static JsonObject listed(JsonObject v) {
        JsonObject r = new JsonObject();
        r.add("id", v.get("id"));
        r.addProperty("name", StubServer.str(v, v.has("name") ? "name" : "digest"));
        JsonArray logos = v.getAsJsonArray("logos");
        JsonArray images = v.getAsJsonArray("images");
        r.addProperty("image", v.has("image") ? StubServer.str(v, "image")
                : logos != null && logos.size() > 0 ? logos.get(0).getAsString()
                : images != null && images.size() > 0 ? StubServer.str(images.get(0).getAsJsonObject(), "path") : "");
        return r;
    }

    private JsonArray patriarchs(String uid) {
        if (!patriarchs.has(uid)) patriarchs.add(uid, new JsonArray());
        return patriarchs.getAsJsonArray(uid);
    }

    /** The user's older message with this id; refused when there is none. */
    private JsonObject message(String uid, String id) {
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (uid.equals(StubServer.str(m, "userId")) && StubServer.str(m, "id").equals(id)) return m;
        }
        throw new StubServer.Fail("NOT_FOUND", "消息不存在");
    }

    /** A message as MessageClassifiedMsgs lists it: status "10" when read, its sender when a user sent it. */
    private JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("userId");
        v.addProperty("status", v.remove("read").getAsBoolean() ? "10" : "0");
        if (m.get("fromResource").getAsInt() == 1) {
            JsonObject from = StubServer.find(s.users, "userId", StubServer.str(m, "fromId"));
            JsonObject u = new JsonObject();
            u.addProperty("id", StubServer.str(from, "userId"));
            u.addProperty("nickName", StubServer.str(from, "nickname"));
            u.addProperty("headImage", s.url(StubServer.str(from, "avatarUrl")));
            v.add("fromUser", u);
        }
        return v;
    }
}
