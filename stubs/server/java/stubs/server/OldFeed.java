// Stand-in for the backend's older API, not the real server: part of the stub server (see OldApi).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older API's home feed, news, comments, search, campus activities and timetable (seed:
 * data/feed.json): the home page (banners, services, today's courses, news pages), the scan menu,
 * news lists (by type; a column's with the banner) and details, comments (a comment of resource type 6 replies to a comment), favourites
 * and activity sign-ups (FavoriteApply), shares, search over news, services and activities, the
 * activity list and details, and the week's timetable. Paths answered through OldApi.app; runs
 * under StubServer's lock.
 */
public final class OldFeed {
    private static final String INFO = "4", ACTIVITY = "3", SERVICE = "5", REPLY = "6";
    private final StubServer s;
    private final JsonObject seed, term;
    private final List<JsonObject> infos = new ArrayList<>(), activities = new ArrayList<>(), discussions = new ArrayList<>(),
            services = new ArrayList<>(), timetable = new ArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>(); // userId -> "type:id"
    private final Map<String, Map<String, Integer>> applications = new HashMap<>(); // userId -> activityId -> applyStatus
    private final List<JsonObject> shares = new ArrayList<>();
    private int seq;

    OldFeed(StubServer s, JsonObject seed) {
        this.s = s;
        this.seed = seed;
        term = seed.getAsJsonObject("term");
        long now = System.currentTimeMillis();
        for (String k : new String[]{"informations", "activities", "discussions", "services", "timetable"}) {
            for (JsonElement e : seed.getAsJsonArray(k)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("minutesAgo")) o.addProperty("createDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
                if (o.has("startsIn")) o.addProperty("startTime", now + o.remove("startsIn").getAsLong() * 60_000);
                if (o.has("endsIn")) o.addProperty("endTime", now + o.remove("endsIn").getAsLong() * 60_000);
                (k.equals("informations") ? infos : k.equals("activities") ? activities : k.equals("discussions") ? discussions
                        : k.equals("services") ? services : timetable).add(o);
            }
        }
    }

    /** The answer to one of this area's paths, or null when the name is not one of them. */
    JsonObject app(String name, JsonObject p, JsonObject user) {
        switch (name) {
            case "HomepageGethomelist": {
                JsonObject d = new JsonObject();
                d.addProperty("result", "SUCCESS");
                JsonArray banners = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("banners")) banners.add(withUrls(b.getAsJsonObject(), "image", "url"));
                d.add("banner", banners);
                JsonArray servs = new JsonArray();
                for (JsonObject o : services) servs.add(withUrls(o, "image", "url"));
                d.add("campusServer", servs);
                d.add("campusMore", withUrls(seed.getAsJsonObject("campusMore"), "image"));
                int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 ... Sunday 7
                d.add("courseList", user == null ? new JsonArray() : courses(week(), today));
                d.add("items", page(newestFirst(infos), p, 10, this::infoView));
                return StubServer.ok(d);
            }
            case "ScanMenu_List": {
                JsonArray menu = new JsonArray();
                for (JsonElement m : seed.getAsJsonArray("scanMenu")) menu.add(withUrls(m.getAsJsonObject(), "url"));
                return StubServer.ok(obj("list", menu));
            }
            case "InformationListInformations":
                return StubServer.ok(obj("items", page(typed(StubServer.str(p, "typeId")), p, 20, this::infoView)));
            case "InformationGetInformationList": { // a column: its code is a news type or a menu bar column; with the headline banner
                JsonObject d = obj("items", page(typed(StubServer.str(p, "code")), p, 20, this::infoView));
                JsonArray banners = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("banners")) banners.add(withUrls(b.getAsJsonObject(), "image", "url"));
                d.add("banner", banners);
                return StubServer.ok(d);
            }
            case "InformationGetInformation":
                return StubServer.ok(obj("item", infoDetail(info(StubServer.str(p, "informationId")), user)));
            case "DiscussListDiscussions": {
                String type = StubServer.str(p, "resourceType"), id = StubServer.str(p, "resourceId");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject d : newestFirst(discussions)) if (type != null && type.equals(StubServer.str(d, "resourceType")) && id != null && id.equals(StubServer.str(d, "resourceId"))) list.add(d);
                return StubServer.ok(obj("items", page(list, p, 20, this::discussionView)));
            }
            case "DiscussSendDiscussion":
                return StubServer.ok(obj("item", discussionView(send(StubServer.need(user), p))));
            case "DiscussDeleteDiscussion": {
                JsonObject d = StubServer.find(discussions, "id", StubServer.str(p, "discussionId"));
                if (d == null) throw new StubServer.Fail("NOT_FOUND", "评论不存在或已删除");
                if (!StubServer.str(d, "userId").equals(StubServer.str(StubServer.need(user), "userId"))) {
                    throw new StubServer.Fail("FORBIDDEN", "只能删除自己的评论");
                }
                discussions.remove(d);
                return StubServer.ok(new JsonObject());
            }
            case "FavoriteApply":
                return StubServer.ok(favoriteApply(StubServer.str(StubServer.need(user), "userId"), p));
            case "UserShare": {
                JsonObject share = new JsonObject();
                share.addProperty("userId", user == null ? null : StubServer.str(user, "userId"));
                for (String k : new String[]{"operation", "resourceType", "resourceId", "xps_clientcode"}) share.addProperty(k, StubServer.str(p, k));
                if ("4".equals(StubServer.str(p, "operation"))) { // to a friend, by the friend's phone
                    StubServer.required(StubServer.str(p, "resourceId"), "缺少分享的内容");
                    JsonObject to = StubServer.find(s.users, "phone", StubServer.str(p, "toPhone"));
                    if (to == null || to == StubServer.need(user)) throw new StubServer.Fail("USER_NOT_FOUND", "没有这个好友");
                    share.addProperty("toUserId", StubServer.str(to, "userId"));
                }
                shares.add(share);
                return StubServer.ok(obj("count", new JsonPrimitive(shares.size())));
            }
            case "SearchSearch":
                return StubServer.ok(search(p, user));
            case "StumessageGetActivityList":
                return StubServer.ok(obj("items", page(newestFirst(activities), p, 20, a -> activityView(a, null))));
            case "ActivityGetActivity":
                return StubServer.ok(obj("item", activityDetail(activity(StubServer.str(p, "activityId")), user)));
            case "CourseListCourse": {
                StubServer.need(user);
                int week = (int) Double.parseDouble(StubServer.required(StubServer.str(p, "qsz"), "缺少周次"));
                JsonObject days = new JsonObject();
                for (int day = 1; day <= 5; day++) days.add(String.valueOf(day), courses(week, day));
                return StubServer.ok(obj("items", days));
            }
            default:
                return null;
        }
    }

    /** SettingsGet's term keys: the week count, the term's first Monday, the school year and term. */
    void term(JsonObject config) {
        Calendar c = monday();
        c.add(Calendar.WEEK_OF_YEAR, -term.get("weeksAgo").getAsInt());
        config.addProperty("xqsum", term.get("xqsum").getAsString());
        config.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        config.addProperty("xn", term.get("xn").getAsString());
        config.addProperty("xq", term.get("xq").getAsString());
    }

    // ---- accessors for tests (StubServer.oldFeed()) ----

    public boolean favourite(String userId, String type, String id) {
        synchronized (s) {
            return favourites.getOrDefault(userId, Set.of()).contains(type + ":" + id);
        }
    }

    /** The user's favourite news (4) or activities (3), the last favourited first, as their lists show them. */
    JsonArray favouriteViews(String userId, String type) {
        List<String> keys = new ArrayList<>(favourites.getOrDefault(userId, Set.of()));
        java.util.Collections.reverse(keys);
        JsonArray out = new JsonArray();
        for (String key : keys) {
            if (key.startsWith(type + ":")) {
                String id = key.substring(type.length() + 1);
                out.add(INFO.equals(type) ? infoView(info(id)) : activityView(activity(id), null));
            }
        }
        return out;
    }

    /** The user's sign-up status for the activity (2 in review), or null. */
    public Integer applyStatus(String userId, String activityId) {
        synchronized (s) {
            return applications.getOrDefault(userId, Map.of()).get(activityId);
        }
    }

    /** Withdraws every sign-up and favourite of the user. */
    public void clear(String userId) {
        synchronized (s) {
            for (Map.Entry<String, Integer> e : applications.getOrDefault(userId, Map.of()).entrySet()) {
                JsonObject a = activity(e.getKey());
                a.addProperty("applicants", a.get("applicants").getAsInt() - 1);
            }
            applications.remove(userId);
            favourites.remove(userId);
        }
    }

    /** The comments on the resource (copies), replies included. */
    public List<JsonObject> discussions(String type, String id) {
        synchronized (s) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : discussions) if (type.equals(StubServer.str(d, "resourceType")) && id.equals(StubServer.str(d, "resourceId"))) out.add(d.deepCopy());
            return out;
        }
    }

    /** Removes the comments added through the API. */
    public void removeAddedDiscussions() {
        synchronized (s) {
            discussions.removeIf(d -> StubServer.str(d, "id").startsWith("d-added-"));
        }
    }

    public List<JsonObject> shares() {
        synchronized (s) {
            return new ArrayList<>(shares);
        }
    }

    // ---- requests ----

    private JsonObject send(JsonObject user, JsonObject p) {
        String content = StubServer.str(p, "content");
        if (content == null || content.trim().isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "评论内容不能为空");
        if (content.length() > 300) throw new StubServer.Fail("PARAM_ERROR", "评论内容不能超过300字");
        String type = StubServer.str(p, "resourceType"), id = StubServer.str(p, "resourceId");
        JsonObject d = new JsonObject();
        d.addProperty("id", "d-added-" + (++seq));
        if (REPLY.equals(type)) {
            JsonObject replied = StubServer.find(discussions, "id", id);
            if (replied == null) throw new StubServer.Fail("NOT_FOUND", "评论不存在或已删除");
            type = StubServer.str(replied, "resourceType");
            id = StubServer.str(replied, "resourceId");
            d.addProperty("toUserId", StubServer.str(p, "toUserId") != null ? StubServer.str(p, "toUserId") : StubServer.str(replied, "userId"));
        } else {
            JsonObject resource = INFO.equals(type) ? info(id) : ACTIVITY.equals(type) ? activity(id) : "9".equals(type) ? s.classmates().post(id) : null;
            if (resource == null) throw new StubServer.Fail("NOT_FOUND", "资源不存在");
            if (resource.has("allowComment") && !resource.get("allowComment").getAsBoolean()) throw new StubServer.Fail("FORBIDDEN", "该内容不允许评论");
        }
        d.addProperty("resourceType", type);
        d.addProperty("resourceId", id);
        d.addProperty("userId", StubServer.str(user, "userId"));
        d.addProperty("content", content);
        d.addProperty("createDate", System.currentTimeMillis());
        discussions.add(d);
        return d;
    }

    /**
     * statuses (one for all the resources, or one each): 0 favourite the resource; 1 take it out of the
     * favourites; 2 sign up for the activity; 3 withdraw a sign-up still in review.
     */
    private JsonObject favoriteApply(String userId, JsonObject p) {
        String type = StubServer.required(StubServer.str(p, "resourceType"), "缺少资源类型");
        String[] statuses = StubServer.required(StubServer.str(p, "statuses"), "缺少操作").split(",");
        String[] ids = StubServer.required(StubServer.str(p, "resourceIds"), "缺少资源").split(",");
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            String status = statuses[Math.min(i, statuses.length - 1)];
            switch (status) {
                case "0":
                    if (INFO.equals(type)) info(id);
                    else if (ACTIVITY.equals(type)) activity(id);
                    favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(type + ":" + id);
                    break;
                case "1":
                    favourites.getOrDefault(userId, new LinkedHashSet<>()).remove(type + ":" + id);
                    break;
                case "2":
                case "3": {
                    if (!ACTIVITY.equals(type)) throw new StubServer.Fail("PARAM_ERROR", "只能报名活动");
                    JsonObject a = activity(id);
                    Map<String, Integer> mine = applications.computeIfAbsent(userId, k -> new HashMap<>());
                    if (status.equals("3")) {
                        if (!Integer.valueOf(2).equals(mine.get(id))) throw new StubServer.Fail("NOT_APPLIED", "没有待审核的报名");
                        mine.remove(id);
                        a.addProperty("applicants", a.get("applicants").getAsInt() - 1);
                        break;
                    }
                    if (mine.containsKey(id)) throw new StubServer.Fail("APPLIED", "已报名该活动");
                    if (startStatus(a) != 0) throw new StubServer.Fail("CLOSED", "活动已开始或已结束，不能报名");
                    if (a.get("applicants").getAsInt() >= a.get("maxNumber").getAsInt()) throw new StubServer.Fail("FULL", "报名人数已满");
                    mine.put(id, 2);
                    a.addProperty("applicants", a.get("applicants").getAsInt() + 1);
                    break;
                }
                default:
                    throw new StubServer.Fail("PARAM_ERROR", "未知操作: " + status);
            }
        }
        return new JsonObject();
    }

    /** Groups by type (news, services, activities): a page of each with its total; with resourceType, only that type's. */
    private JsonObject search(JsonObject p, JsonObject user) {
        String key = StubServer.str(p, "key");
        if (key == null || key.trim().isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "搜索内容不能为空");
        String type = StubServer.str(p, "resourceType");
        JsonArray groups = new JsonArray();
        for (String t : new String[]{INFO, SERVICE, ACTIVITY}) {
            if (type != null && !type.equals(t)) continue;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : t.equals(SERVICE) ? services : newestFirst(t.equals(INFO) ? infos : activities)) {
                if (StubServer.str(o, "name").contains(key.trim())) found.add(o);
            }
            JsonObject g = new JsonObject();
            g.addProperty("resourceType", t);
            g.addProperty("total", found.size());
            g.addProperty("pageSize", pageSize(p, 10));
            g.add("items", page(found, p, 10, o -> t.equals(INFO) ? infoView(o) : t.equals(SERVICE) ? serviceView(o) : activityView(o, user)));
            groups.add(g);
        }
        return obj("items", groups);
    }

    // ---- views ----

    /** The news of a type (or listed under the menu bar's column of that code), newest first. */
    private List<JsonObject> typed(String typeId) {
        List<JsonObject> typed = new ArrayList<>();
        for (JsonObject o : newestFirst(infos)) if (StubServer.str(o, "typeId").equals(typeId) || StubServer.strings(o.get("columns")).contains(typeId)) typed.add(o);
        return typed;
    }

    private JsonObject infoView(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "typeId", "typeName", "showType", "introStyleCode", "intro", "pageView", "createDate", "isUrgent"}) {
            if (o.has(k)) v.add(k, o.get(k));
        }
        v.add("logos", urls(o.getAsJsonArray("logos")));
        v.addProperty("content", StubServer.str(o, "intro"));
        v.addProperty("ownerResource", 4);
        v.addProperty("ownerResourceName", "资讯");
        v.addProperty("discussionNum", discussions(INFO, StubServer.str(o, "id")).size());
        // The older lists' styles: 1 small picture, 2 one big picture, 3 three pictures (from showType 1, 3, 2).
        int show = o.get("showType").getAsInt();
        v.addProperty("styleCode", show == 3 ? 2 : show == 2 ? 3 : 1);
        v.addProperty("digest", StubServer.str(o, "intro"));
        if (o.has("isUrgent") && o.get("isUrgent").getAsBoolean()) v.addProperty("hotUrgent", 1);
        return v;
    }

    private JsonObject infoDetail(JsonObject o, JsonObject user) {
        JsonObject v = infoView(o);
        v.addProperty("content", StubServer.str(o, "content"));
        v.addProperty("allowComment", o.get("allowComment").getAsBoolean());
        v.addProperty("image", v.getAsJsonArray("logos").size() == 0 ? "" : v.getAsJsonArray("logos").get(0).getAsString());
        JsonArray images = new JsonArray();
        if (o.has("images")) {
            for (JsonElement e : o.getAsJsonArray("images")) images.add(withUrls(e.getAsJsonObject(), "path"));
            v.add("images", images);
        }
        v.addProperty("favoriteStatus", user != null && favourite(StubServer.str(user, "userId"), INFO, StubServer.str(o, "id")) ? "0" : "1");
        return v;
    }

    private JsonObject activityView(JsonObject a, JsonObject user) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "address", "maxNumber", "applicants"}) v.add(k, a.get(k));
        v.add("logos", urls(a.getAsJsonArray("logos")));
        v.addProperty("startDate", a.get("startTime").getAsLong());
        v.addProperty("endDate", a.get("endTime").getAsLong());
        v.addProperty("createDate", a.get("startTime").getAsLong());
        v.addProperty("activityStatus", startStatus(a));
        v.addProperty("ownerResource", 3);
        return v;
    }

    private JsonObject activityDetail(JsonObject a, JsonObject user) {
        JsonObject v = activityView(a, user);
        for (String k : new String[]{"startTime", "endTime", "introduction", "allowComment"}) v.add(k, a.get(k));
        v.addProperty("startStatus", startStatus(a));
        v.addProperty("image", v.getAsJsonArray("logos").get(0).getAsString());
        v.addProperty("discussionNum", discussions(ACTIVITY, StubServer.str(a, "id")).size());
        if (user != null) {
            String uid = StubServer.str(user, "userId");
            Integer apply = applyStatus(uid, StubServer.str(a, "id"));
            if (apply != null) v.addProperty("applyStatus", apply);
            v.addProperty("favoriteStatus", favourite(uid, ACTIVITY, StubServer.str(a, "id")) ? "0" : "1");
        }
        return v;
    }

    private JsonObject serviceView(JsonObject o) {
        JsonObject v = withUrls(o, "image", "url");
        JsonArray logos = new JsonArray();
        logos.add(v.get("image"));
        v.add("logos", logos);
        return v;
    }

    private JsonObject discussionView(JsonObject d) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "content", "createDate"}) v.add(k, d.get(k));
        v.add("fromUser", userView(StubServer.str(d, "userId")));
        if (d.has("toUserId")) v.add("toUser", userView(StubServer.str(d, "toUserId")));
        return v;
    }

    private JsonObject userView(String userId) {
        JsonObject u = StubServer.find(s.users, "userId", userId);
        JsonObject v = new JsonObject();
        v.addProperty("id", userId);
        v.addProperty("nickName", u == null ? "" : StubServer.str(u, "nickname"));
        v.addProperty("headImage", u == null ? "" : s.url(StubServer.str(u, "avatarUrl")));
        return v;
    }

    // ---- helpers ----

    /** 0 not started, 1 going on, 2 over. */
    private static int startStatus(JsonObject a) {
        long now = System.currentTimeMillis();
        return now < a.get("startTime").getAsLong() ? 0 : now < a.get("endTime").getAsLong() ? 1 : 2;
    }

    /** This week of the term, counted from 1 (the term starts weeksAgo weeks before this Monday). */
    private int week() {
        return term.get("weeksAgo").getAsInt() + 1;
    }

    /** The courses of the week on a weekday (Monday 1 ... Sunday 7). */
    private JsonArray courses(int week, int weekday) {
        JsonArray out = new JsonArray();
        for (JsonObject c : timetable) {
            JsonArray weeks = c.getAsJsonArray("weeks");
            if (c.get("weekday").getAsInt() == weekday && week >= weeks.get(0).getAsInt() && week <= weeks.get(1).getAsInt()) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"djj", "kcmc", "rkls", "skdd"}) v.add(k, c.get(k));
                out.add(v);
            }
        }
        return out;
    }

    private static Calendar monday() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 ... Sunday 6
        c.add(Calendar.DATE, -back);
        return c;
    }

    private JsonObject info(String id) {
        return existing(infos, id, "资讯");
    }

    private JsonObject activity(String id) {
        return existing(activities, id, "活动");
    }

    private static JsonObject existing(List<JsonObject> l, String id, String what) {
        JsonObject o = StubServer.find(l, "id", id);
        if (o == null) throw new StubServer.Fail("NOT_FOUND", what + "不存在或已删除");
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    private static long time(JsonObject o) {
        return o.has("createDate") ? o.get("createDate").getAsLong() : o.has("startTime") ? o.get("startTime").getAsLong() : 0;
    }

    private static int pageSize(JsonObject p, int dflt) {
        String v = StubServer.str(p, "pageSize");
        return v == null ? dflt : (int) Double.parseDouble(v);
    }

    /** Page pageNo (from 1) of pageSize items, through the view. */
    private static JsonArray page(List<JsonObject> l, JsonObject p, int dfltSize, java.util.function.Function<JsonObject, JsonObject> view) {
        String no = StubServer.str(p, "pageNo");
        int pageNo = no == null ? 1 : Math.max(1, (int) Double.parseDouble(no)), size = pageSize(p, dfltSize);
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < l.size() && i < pageNo * size; i++) out.add(view.apply(l.get(i)));
        return out;
    }

    private JsonArray urls(JsonArray a) {
        JsonArray out = new JsonArray();
        if (a != null) for (JsonElement e : a) out.add(s.url(e.getAsString()));
        return out;
    }

    /** A copy with the stand-in's address before the given relative paths. */
    private JsonObject withUrls(JsonObject o, String... keys) {
        JsonObject v = o.deepCopy();
        for (String k : keys) if (v.has(k)) v.addProperty(k, s.url(StubServer.str(v, k)));
        return v;
    }

    private static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }
}
