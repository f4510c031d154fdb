// Stand-in for the backend's older API, not the real server: part of the stub server (see OldApi).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older API's campus services (seed: data/campus.json): service types and services (code: the
 * native screen, DefineHandler's names; url: the web page), the campus home page, each user's common
 * services and favourites, services by classification, the leave-school procedures and the one-card
 * records. Paths answered through OldApi.app; runs under StubServer's lock.
 */
final class OldCampus {
    private final StubServer s;
    private final List<JsonObject> types = new ArrayList<>(), servers = new ArrayList<>(), banners = new ArrayList<>();
    private final Map<String, List<String>> common = new HashMap<>(), favourites = new HashMap<>(); // userId -> server ids
    private final JsonObject classify, leaveSchool, oneCard;

    OldCampus(StubServer s, JsonObject seed) {
        this.s = s;
        for (JsonElement e : seed.getAsJsonArray("types")) types.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("servers")) servers.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (String k : new String[]{"common", "favorites"}) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(k).entrySet()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
                (k.equals("common") ? common : favourites).put(e.getKey(), ids);
            }
        }
        classify = seed.getAsJsonObject("classify");
        leaveSchool = seed.getAsJsonObject("leaveSchool");
        oneCard = seed.getAsJsonObject("oneCard");
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : oneCard.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                o.addProperty("createDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
            }
        }
    }

    List<String> common(String userId) {
        return new ArrayList<>(common.getOrDefault(userId, new ArrayList<>()));
    }

    List<String> favourites(String userId) {
        return new ArrayList<>(favourites.getOrDefault(userId, new ArrayList<>()));
    }

    /** The answer to an older path of the campus services, or null when the path is not one of them. */
    JsonObject app(String name, JsonObject p, JsonObject user) {
        String uid = user == null ? null : StubServer.str(user, "userId");
        JsonObject d = new JsonObject();
        switch (name) {
            case "CampusGetHomePage": {
                JsonArray banner = new JsonArray();
                for (JsonObject b : banners) {
                    JsonObject o = view(server(StubServer.str(b, "server")), null);
                    o.add("resource", o.deepCopy());
                    o.addProperty("image", s.url(StubServer.str(b, "image")));
                    o.addProperty("ownerResource", 5);
                    banner.add(o);
                }
                d.add("banner", banner);
                d.add("hotServerType", typeViews());
                d.add("hotServer", views(hot("server"), uid));
                d.add("hotWork", views(hot("work"), uid));
                d.add("hotVideo", views(hot("video"), uid));
                return StubServer.ok(d);
            }
            case "CampusGetListTypes": {
                // type 1: every service, 2: the hot services, 3: the hot work, by service type
                String type = StubServer.str(p, "type");
                List<JsonObject> list = "2".equals(type) ? hot("server") : "3".equals(type) ? hot("work") : servers;
                d.add("items", byType(list, uid));
                return StubServer.ok(d);
            }
            case "CAMPUSCOMMON_LIST":
                d.add("items", views(servers(common(uid)), uid));
                return StubServer.ok(d);
            case "CAMPUSCOMMON_TOADD":
                StubServer.need(user);
                d.add("items", byType(servers, uid));
                return StubServer.ok(d);
            case "CAMPUSCOMMON_ADD": {
                StubServer.need(user);
                List<String> ids = ids(StubServer.str(p, "newIds"));
                common.put(uid, ids);
                d.add("items", views(servers(ids), uid));
                return StubServer.ok(d);
            }
            case "CampusGetServer": {
                JsonObject server = server(StubServer.str(p, "serverId"));
                if (server == null) throw new StubServer.Fail("NOT_FOUND", "服务不存在");
                d.add("item", view(server, uid));
                return StubServer.ok(d);
            }
            case "CampusFavorites": {
                StubServer.need(user);
                JsonArray banner = new JsonArray();
                for (JsonObject b : banners) {
                    JsonObject o = new JsonObject();
                    o.addProperty("image", s.url(StubServer.str(b, "image")));
                    o.addProperty("ownerResource", 5);
                    o.add("resource", view(server(StubServer.str(b, "server")), uid));
                    banner.add(o);
                }
                d.add("banner", banner);
                d.add("items", page(views(servers(favourites(uid)), uid), p));
                return StubServer.ok(d);
            }
            case "CampusListTypes":
                d.add("items", typeViews());
                return StubServer.ok(d);
            case "CampusListServers": {
                // contains "0": leave out the user's favourites
                String typeId = StubServer.str(p, "typeId");
                boolean contains = !"0".equals(StubServer.str(p, "contains"));
                List<String> fav = favourites(uid);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : servers) {
                    boolean ofType = typeId == null || typeId.isEmpty() || typeId.equals(StubServer.str(o, "typeId"));
                    if (ofType && (contains || !fav.contains(StubServer.str(o, "id")))) list.add(o);
                }
                d.add("items", page(views(list, uid), p));
                return StubServer.ok(d);
            }
            case "FavoriteApply": {
                // statuses: "0" adds the resource to the favourites, "1" takes it out; resourceType 5 is a service
                StubServer.need(user);
                if (!"5".equals(StubServer.str(p, "resourceType"))) throw new StubServer.Fail("PARAM_ERROR", "不支持的收藏类型");
                List<String> ids = ids(StubServer.str(p, "resourceIds")), statuses = ids(StubServer.str(p, "statuses"));
                if (ids.size() != statuses.size()) throw new StubServer.Fail("PARAM_ERROR", "参数错误");
                List<String> fav = favourites(uid);
                for (int i = 0; i < ids.size(); i++) {
                    fav.remove(ids.get(i));
                    if ("0".equals(statuses.get(i))) fav.add(ids.get(i));
                }
                favourites.put(uid, fav);
                return StubServer.ok(d);
            }
            case "FindServiceByClassify": {
                JsonArray items = classify.getAsJsonArray(StubServer.str(p, "campusServersId"));
                List<JsonObject> list = new ArrayList<>();
                if (items != null) for (JsonElement e : items) list.add(e.getAsJsonObject());
                d.add("items", page(list, p));
                return StubServer.ok(d);
            }
            case "LeaveSchoolActivity": {
                // a user with no leave-school record gets no procedures
                StubServer.need(user);
                JsonArray students = leaveSchool.getAsJsonObject("students").getAsJsonArray(uid);
                List<String> done = new ArrayList<>();
                if (students != null) for (JsonElement e : students) done.add(e.getAsString());
                JsonArray items = new JsonArray();
                for (JsonElement e : students == null ? new JsonArray() : leaveSchool.getAsJsonArray("procedures")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("logoimg", s.url(StubServer.str(o, "logoimg")));
                    o.addProperty("bgimg", s.url(StubServer.str(o, "bgimg")));
                    int status = 1;
                    for (JsonElement c : o.getAsJsonArray("childNode")) {
                        int childStatus = done.contains(StubServer.str(c.getAsJsonObject(), "id")) ? 1 : 0;
                        c.getAsJsonObject().addProperty("childStatus", childStatus);
                        status &= childStatus;
                    }
                    o.addProperty("status", status);
                    items.add(o);
                }
                d.addProperty("leaveSchoolDate", students == null ? "" : StubServer.str(leaveSchool, "date"));
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "OneCardSolutionList": {
                // code 0: every record, else the records of that code (1 spending, 2 top-up)
                StubServer.need(user);
                String code = StubServer.str(p, "code");
                List<JsonObject> list = new ArrayList<>();
                JsonArray records = oneCard.getAsJsonArray(uid);
                for (JsonElement e : records == null ? new JsonArray() : records) {
                    JsonObject o = e.getAsJsonObject();
                    if (code == null || "0".equals(code) || code.equals(StubServer.str(o, "code"))) list.add(o);
                }
                list.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
                d.add("items", page(list, p));
                return StubServer.ok(d);
            }
            default:
                return null;
        }
    }

    private JsonObject server(String id) {
        return StubServer.find(servers, "id", id);
    }

    private List<JsonObject> servers(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = server(id);
            if (o == null) throw new StubServer.Fail("NOT_FOUND", "服务不存在");
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> hot(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : servers) if (kind.equals(StubServer.str(o, "hot"))) out.add(o);
        return out;
    }

    /** A service as the older API shows it; favoriteStatus "0" when it is one of the user's favourites. */
    private JsonObject view(JsonObject o, String uid) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "typeId", "name", "code", "description"}) v.add(k, o.get(k));
        v.addProperty("image", s.url("img/s" + StubServer.str(o, "id") + ".png"));
        v.addProperty("url", s.url("h5/oldserv/" + StubServer.str(o, "id")));
        v.addProperty("favoriteStatus", favourites(uid).contains(StubServer.str(o, "id")) ? "0" : "1");
        return v;
    }

    private JsonArray views(List<JsonObject> list, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(view(o, uid));
        return a;
    }

    private JsonArray typeViews() {
        JsonArray a = new JsonArray();
        for (JsonObject t : types) {
            JsonObject o = t.deepCopy();
            o.addProperty("image", s.url(StubServer.str(t, "image")));
            a.add(o);
        }
        return a;
    }

    /** The service types, each with its services of the list (campusServer). */
    private JsonArray byType(List<JsonObject> list, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject t : types) {
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("name", t.get("name"));
            JsonArray campusServer = new JsonArray();
            for (JsonObject srv : list) {
                if (StubServer.str(t, "id").equals(StubServer.str(srv, "typeId"))) campusServer.add(view(srv, uid));
            }
            o.add("campusServer", campusServer);
            a.add(o);
        }
        return a;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String id : joined.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static JsonArray page(List<?> list, JsonObject p) {
        JsonArray all = new JsonArray();
        for (Object o : list) all.add((JsonElement) o);
        return page(all, p);
    }

    /** Page pageNo (from 1) of pageSize items; without pageNo, every item. */
    private static JsonArray page(JsonArray all, JsonObject p) {
        String no = StubServer.str(p, "pageNo"), size = StubServer.str(p, "pageSize");
        if (no == null || size == null) return all;
        int n = Math.max(1, Integer.parseInt(no)), sz = Math.max(1, Integer.parseInt(size));
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * sz; i < Math.min(all.size(), n * sz); i++) out.add(all.get(i));
        return out;
    }
}
