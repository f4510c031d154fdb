// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer, OldApi).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The classmates area of the older API (hobby square and groups, posts, clubs, alumni centre,
 * personal pages), seeded from data/classmates.json. Paging is pageNo/pageSize; a user follows a
 * group or favourites a resource with FavoriteApply (statuses 0 = on, 1 = off); a friend request
 * (UserApply status 2) to a user who needs approval waits as a request, else they become friends.
 * Runs under StubServer's lock (OldApi calls it) and on its users.
 */
public final class OldClassmates {
    private final StubServer s;
    private final List<JsonObject> types, groups, posts, square, communities;
    private final JsonArray squareBanner;
    private final JsonObject alumni;
    private final Map<String, Set<String>> friends = new HashMap<>(); // userId -> friends' ids
    private final Map<String, Set<String>> requests = new HashMap<>(); // userId -> ids asking to be friends
    private final Map<String, Set<String>> follows = new HashMap<>(); // userId -> followed users' ids
    final Map<String, Set<String>> favourites = new HashMap<>(); // userId -> "resourceType:id" (OldMall reads shops' "16:id")
    private final List<JsonObject> sent = new ArrayList<>(); // FeedbackSend: messages to users and feedback
    private final List<JsonObject> reports = new ArrayList<>(); // ReportSave
    private int seq;

    OldClassmates(StubServer s) {
        this.s = s;
        JsonObject d;
        try {
            d = StubServer.read("classmates.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        types = StubServer.list(d.get("hobbyTypes"));
        groups = StubServer.list(d.get("hobbyGroups"));
        posts = StubServer.list(d.get("posts"));
        square = StubServer.list(d.get("square"));
        communities = StubServer.list(d.get("communities"));
        squareBanner = d.getAsJsonArray("squareBanner");
        alumni = d.getAsJsonObject("alumniCentre");
        long now = System.currentTimeMillis();
        for (List<JsonObject> l : List.of(posts, square, StubServer.list(alumni.get("headlines")))) {
            for (JsonObject o : l) o.addProperty("createDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
        }
        for (JsonObject o : square) {
            if (o.has("startInMinutes")) o.addProperty("startDate", now + o.remove("startInMinutes").getAsLong() * 60_000);
        }
        for (JsonObject c : communities) c.addProperty("establishDate", now - c.remove("establishDays").getAsLong() * 86_400_000L);
        // The profile fields of the older API (visibility flags, gender, ...) live on the users themselves.
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("profiles").entrySet()) {
            JsonObject u = StubServer.find(s.users, "userId", e.getKey());
            if (u == null) continue;
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                if (!u.has(f.getKey())) u.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        for (JsonObject g : groups) {
            for (String uid : StubServer.strings(g.get("followers"))) set(favourites, uid).add("8:" + StubServer.str(g, "id"));
            g.remove("followers");
        }
    }

    /** The answer to one of this area's older paths. */
    JsonObject answer(String name, JsonObject p, JsonObject user) {
        String me = user == null ? null : StubServer.str(user, "userId");
        switch (name) {
            case "StumessageGetHomePage": {
                List<JsonObject> items = new ArrayList<>(square);
                for (JsonObject post : posts) items.add(squarePost(post));
                items.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).reversed());
                JsonObject d = new JsonObject();
                d.add("banner", urls(squareBanner.deepCopy(), "image"));
                d.add("items", page(items, p, o -> urls(o.deepCopy(), "logos")));
                return StubServer.ok(d);
            }
            case "StumessageGetCommunityList": {
                JsonObject r = items(page(communities, p, c -> {
                    JsonObject v = urls(c.deepCopy(), "logos");
                    v.remove("members");
                    v.addProperty("ownerResource", 2);
                    return v;
                }));
                r.getAsJsonObject("data").addProperty("pageSize", StubServer.num(p, "pageSize", 20));
                return r;
            }
            case "CommunityListCommunities":
                return items(page(communities, p, c -> {
                    JsonObject v = new JsonObject();
                    v.add("id", c.get("id"));
                    v.add("name", c.get("name"));
                    JsonArray logos = c.getAsJsonArray("logos");
                    v.addProperty("image", logos.size() == 0 ? "" : s.url(logos.get(0).getAsString()));
                    v.addProperty("applicants", c.get("memberNumber").getAsInt());
                    return v;
                }));
            case "CommunityGetCommunity": {
                JsonObject d = new JsonObject();
                d.add("item", communityView(community(StubServer.str(p, "communityId")), me));
                return StubServer.ok(d);
            }
            case "CommunityApply": {
                StubServer.need(user);
                JsonObject c = community(StubServer.str(p, "communityId"));
                JsonArray members = c.getAsJsonArray("members");
                if (members.contains(new JsonPrimitive(me))) throw new StubServer.Fail("ALREADY_MEMBER", "你已经是该社团成员");
                members.add(me);
                c.addProperty("memberNumber", c.get("memberNumber").getAsInt() + 1);
                JsonObject d = new JsonObject();
                d.add("item", communityView(c, me));
                return StubServer.ok(d);
            }
            case "SchoolMateCenter_Home": {
                JsonObject d = new JsonObject();
                d.add("banner", urls(alumni.getAsJsonArray("banner").deepCopy(), "image"));
                d.add("serverList", urls(alumni.getAsJsonArray("serverList").deepCopy(), "img", "serverUrl"));
                d.add("informationHeadlineVo", page(StubServer.list(alumni.get("headlines")), p, o -> {
                    // image: one picture or several (the square's styles); logos: the same as a list
                    JsonObject v = urls(o.deepCopy(), "image");
                    JsonArray logos = new JsonArray();
                    if (v.get("image").isJsonArray()) logos.addAll(v.getAsJsonArray("image")); else logos.add(v.get("image"));
                    v.add("logos", logos);
                    return v;
                }));
                d.addProperty("pageSize", StubServer.num(p, "pageSize", 20));
                return StubServer.ok(d);
            }
            case "HobbygroupListTypes": {
                JsonArray out = new JsonArray();
                for (JsonObject t : types) {
                    JsonObject v = t.deepCopy();
                    JsonArray list = new JsonArray();
                    for (JsonObject g : groups) if (t.get("id").equals(g.get("typeId"))) list.add(groupView(g, me));
                    v.add("hobbyGroups", list);
                    out.add(v);
                }
                return items(out);
            }
            case "HobbygroupGetHobbyGroup": {
                JsonObject d = new JsonObject();
                d.add("item", groupView(group(StubServer.str(p, "hobbyGroupId")), me));
                return StubServer.ok(d);
            }
            case "HobbygroupListPosts": {
                String gid = StubServer.str(group(StubServer.str(p, "hobbyGroupId")), "id");
                String from = StubServer.str(p, "fromId");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject post : posts) {
                    if (gid.equals(StubServer.str(post, "hobbyGroupId")) && (from == null || from.equals(StubServer.str(post, "fromId")))) list.add(post);
                }
                // Pinned posts (with a sequence) first, then the newest.
                list.sort(Comparator.comparing((JsonObject o) -> !o.has("sequence"))
                        .thenComparing(o -> -o.get("createDate").getAsLong()));
                return items(page(list, p, this::postView));
            }
            case "HobbygroupRepliedPosts": {
                // The group's posts with comments (by replierId when given), the latest comment first.
                String gid = StubServer.str(group(StubServer.str(p, "hobbyGroupId")), "id");
                String replier = StubServer.str(p, "replierId");
                Map<JsonObject, Long> last = new HashMap<>();
                for (JsonObject post : posts) {
                    if (!gid.equals(StubServer.str(post, "hobbyGroupId"))) continue;
                    for (JsonObject c : comments(post)) {
                        if (replier != null && !replier.equals(StubServer.str(c, "userId"))) continue;
                        last.merge(post, c.get("createDate").getAsLong(), Math::max);
                    }
                }
                List<JsonObject> list = new ArrayList<>(last.keySet());
                list.sort(Comparator.comparingLong((JsonObject o) -> last.get(o)).reversed());
                return items(page(list, p, this::postView));
            }
            case "hobbygroupGetPost": {
                JsonObject post = post(StubServer.str(p, "postId"));
                post.addProperty("clickAmount", post.get("clickAmount").getAsInt() + 1);
                JsonObject v = postView(post);
                v.addProperty("content", StubServer.str(post, "content"));
                v.addProperty("type", 2);
                v.addProperty("allowComment", true);
                v.addProperty("favoriteStatus", favourite(me, "9", StubServer.str(post, "id")) ? "0" : "1");
                JsonObject author = StubServer.find(s.users, "userId", StubServer.str(post, "fromId"));
                JsonObject u = new JsonObject();
                u.addProperty("id", StubServer.str(author, "userId"));
                u.addProperty("nickName", StubServer.str(author, "nickname"));
                u.addProperty("headImage", s.url(StubServer.str(author, "avatarUrl")));
                v.add("user", u);
                JsonObject d = new JsonObject();
                d.add("item", v);
                return StubServer.ok(d);
            }
            case "HobbygroupAgrenPosts":
                StubServer.need(user).addProperty("postAgree", true);
                return StubServer.ok(new JsonObject());
            case "HobbygroupPublishPost": {
                StubServer.need(user);
                if (!user.has("postAgree") || !user.get("postAgree").getAsBoolean()) {
                    throw new StubServer.Fail("POST_NOT_AGREED", "请先阅读并同意发帖条款");
                }
                String gid = StubServer.str(group(StubServer.str(p, "hobbyGroupId")), "id");
                String title = StubServer.required(StubServer.str(p, "name"), "请输入标题").trim();
                if (title.isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "请输入标题");
                JsonObject post = new JsonObject();
                post.addProperty("id", "p-new-" + (++seq));
                post.addProperty("hobbyGroupId", gid);
                post.addProperty("fromId", me);
                post.addProperty("name", title);
                String content = StubServer.str(p, "content");
                post.addProperty("content", content == null ? "" : content);
                post.add("images", new JsonArray());
                post.addProperty("clickAmount", 0);
                post.addProperty("createDate", System.currentTimeMillis());
                posts.add(post);
                JsonObject d = new JsonObject();
                d.add("item", postView(post));
                return StubServer.ok(d);
            }
            case "FavoriteApply": {
                StubServer.need(user);
                String type = StubServer.required(StubServer.str(p, "resourceType"), "缺少资源类型");
                boolean on = "0".equals(StubServer.str(p, "statuses"));
                for (String id : StubServer.required(StubServer.str(p, "resourceIds"), "缺少资源").split(",")) {
                    if ("8".equals(type)) group(id);
                    if ("9".equals(type)) post(id);
                    if (on) set(favourites, me).add(type + ":" + id);
                    else set(favourites, me).remove(type + ":" + id);
                }
                return StubServer.ok(new JsonObject());
            }
            case "UserGetPhoto": {
                JsonObject other = other(StubServer.str(p, "otherId"));
                String oid = StubServer.str(other, "userId");
                if (!oid.equals(me) && !other.get("imagesVisible").getAsBoolean()) throw new StubServer.Fail("PRIVATE", "对方未公开相册");
                JsonArray out = new JsonArray();
                int i = 0;
                for (String path : StubServer.strings(other.get("photos"))) {
                    JsonObject ph = new JsonObject();
                    ph.addProperty("id", oid + "-" + (++i));
                    ph.addProperty("path", s.url(path));
                    out.add(ph);
                }
                return items(out);
            }
            case "UserApply":
                return apply(StubServer.need(user), p);
            case "ReportSave": {
                StubServer.need(user);
                String id = StubServer.str(post(StubServer.str(p, "resourceId")), "id");
                JsonObject r = new JsonObject();
                r.addProperty("fromId", me);
                r.addProperty("resourceId", id);
                r.addProperty("reason", StubServer.required(StubServer.str(p, "reason"), "请选择举报理由"));
                reports.add(r);
                return StubServer.ok(new JsonObject());
            }
            case "FeedbackSend": {
                StubServer.need(user);
                String to = StubServer.str(p, "toUserId");
                if (to != null) other(to);
                String content = StubServer.required(StubServer.str(p, "content"), "内容不能为空").trim();
                if (content.isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "内容不能为空");
                JsonObject m = new JsonObject();
                m.addProperty("id", "m-" + (++seq));
                m.addProperty("fromId", me);
                m.addProperty("toUserId", to);
                m.addProperty("content", content);
                m.addProperty("createDate", System.currentTimeMillis());
                sent.add(m);
                JsonObject d = new JsonObject();
                d.add("item", m);
                return StubServer.ok(d);
            }
            default:
                return null;
        }
    }

    /** UserGetUser for another user (otherUserId): the profile as its owner lets others see it. */
    JsonObject otherUser(JsonObject p, JsonObject user) {
        JsonObject u = other(StubServer.str(p, "otherUserId"));
        String me = user == null ? null : StubServer.str(user, "userId");
        String oid = StubServer.str(u, "userId");
        JsonObject item = new JsonObject();
        item.addProperty("id", oid);
        item.addProperty("nickName", StubServer.str(u, "nickname"));
        item.addProperty("headImage", s.url(StubServer.str(u, "avatarUrl")));
        String identity = StubServer.str(StubServer.defaultIdentity(u), "identity");
        item.addProperty("userType", "STUDENT".equals(identity) ? 1 : "STAFF".equals(identity) ? 2 : "PARENTS".equals(identity) ? 3 : 0);
        String intro = StubServer.str(u, "selfIntroduction");
        item.addProperty("selfIntroduction", intro == null ? "" : intro);
        for (String k : new String[]{"xb", "honoraryTitle", "lydqm"}) item.addProperty(k, StubServer.str(u, k));
        for (String k : new String[]{"phoneVisible", "classVisible", "emailVisible", "imagesVisible", "needApproval", "attentionable"}) {
            item.addProperty(k, u.get(k).getAsBoolean());
        }
        if (u.get("phoneVisible").getAsBoolean()) item.addProperty("phone", StubServer.str(u, "phone"));
        if (u.get("classVisible").getAsBoolean()) item.addProperty("bjmc", StubServer.str(u, "bjmc"));
        if (u.get("emailVisible").getAsBoolean()) item.addProperty("email", StubServer.str(u, "email"));
        JsonObject d = new JsonObject();
        d.add("item", item);
        d.addProperty("isFriend", me != null && set(friends, me).contains(oid));
        d.addProperty("favoriteStatus", me != null && set(follows, me).contains(oid) ? "0" : "1");
        return StubServer.ok(d);
    }

    private JsonObject apply(JsonObject user, JsonObject p) {
        String me = StubServer.str(user, "userId");
        String status = StubServer.str(p, "status");
        for (String id : StubServer.required(StubServer.str(p, "toUserIds"), "请选择用户").split(",")) {
            JsonObject other = other(id);
            if (id.equals(me)) throw new StubServer.Fail("PARAM_ERROR", "不能对自己操作");
            switch (status == null ? "" : status) {
                case "0":
                    if (!other.get("attentionable").getAsBoolean()) throw new StubServer.Fail("NOT_ALLOWED", "对方不允许陌生人关注");
                    set(follows, me).add(id);
                    break;
                case "1":
                    set(follows, me).remove(id);
                    break;
                case "2":
                    if (set(friends, me).contains(id)) throw new StubServer.Fail("ALREADY_FRIEND", "你们已经是好友了");
                    if (other.get("needApproval").getAsBoolean()) {
                        set(requests, id).add(me);
                    } else {
                        set(friends, me).add(id);
                        set(friends, id).add(me);
                    }
                    break;
                case "3":
                    if (!set(friends, me).remove(id)) throw new StubServer.Fail("NOT_FRIEND", "对方不是你的好友");
                    set(friends, id).remove(me);
                    break;
                default:
                    throw new StubServer.Fail("PARAM_ERROR", "未知的操作");
            }
        }
        return StubServer.ok(new JsonObject());
    }

    // ---- what the tests read and put back ----

    public boolean friends(String userId, String otherId) {
        synchronized (s) {
            return set(friends, userId).contains(otherId);
        }
    }

    /** The ids of the users asking userId to be friends, oldest first. */
    public List<String> friendRequests(String userId) {
        synchronized (s) {
            return new ArrayList<>(set(requests, userId));
        }
    }

    /** Ends a friendship and drops the requests between the two users. */
    public void unfriend(String userId, String otherId) {
        synchronized (s) {
            set(friends, userId).remove(otherId);
            set(friends, otherId).remove(userId);
            set(requests, userId).remove(otherId);
            set(requests, otherId).remove(userId);
        }
    }

    public boolean follows(String userId, String groupId) {
        synchronized (s) {
            return favourite(userId, "8", groupId);
        }
    }

    public void setFollows(String userId, String groupId, boolean follows) {
        synchronized (s) {
            if (follows) set(favourites, userId).add("8:" + groupId);
            else set(favourites, userId).remove("8:" + groupId);
        }
    }

    /** The titles of a group's posts, oldest first. */
    public List<String> postTitles(String groupId) {
        synchronized (s) {
            List<String> out = new ArrayList<>();
            for (JsonObject post : posts) if (groupId.equals(StubServer.str(post, "hobbyGroupId"))) out.add(StubServer.str(post, "name"));
            return out;
        }
    }

    public boolean postAgreed(String userId) {
        synchronized (s) {
            JsonObject u = StubServer.find(s.users, "userId", userId);
            return u.has("postAgree") && u.get("postAgree").getAsBoolean();
        }
    }

    /** Whether the user has agreed to the posting terms (HobbygroupAgrenPosts). */
    public void setPostAgree(String userId, boolean agreed) {
        synchronized (s) {
            StubServer.find(s.users, "userId", userId).addProperty("postAgree", agreed);
        }
    }

    /** Takes the user out of the club (as the seed has it: the count goes down with them). */
    public void leaveCommunity(String userId, String communityId) {
        synchronized (s) {
            JsonObject c = community(communityId);
            if (c.getAsJsonArray("members").remove(new JsonPrimitive(userId))) {
                c.addProperty("memberNumber", c.get("memberNumber").getAsInt() - 1);
            }
        }
    }

    /** Removes the posts published while the stand-in runs. */
    public void removeNewPosts() {
        synchronized (s) {
            posts.removeIf(post -> StubServer.str(post, "id").startsWith("p-new-"));
        }
    }

    // ---- helpers ----

    /** The user's favourite clubs (2), groups (8) or posts (9), the last favourited first, as their lists show them. */
    JsonArray favouriteViews(String userId, String type) {
        List<String> keys = new ArrayList<>(set(favourites, userId));
        java.util.Collections.reverse(keys);
        JsonArray out = new JsonArray();
        for (String key : keys) {
            String id = key.substring(key.indexOf(':') + 1);
            if (!key.startsWith(type + ":")) continue;
            JsonObject r = StubServer.find("2".equals(type) ? communities : "8".equals(type) ? groups : "9".equals(type) ? posts : List.of(), "id", id);
            if (r != null) out.add("2".equals(type) ? communityView(r, userId) : "8".equals(type) ? groupView(r, userId) : postView(r));
        }
        return out;
    }

    private JsonObject group(String id) {
        JsonObject g = StubServer.find(groups, "id", id);
        if (g == null) throw new StubServer.Fail("NOT_FOUND", "兴趣圈不存在");
        return g;
    }

    private JsonObject community(String id) {
        JsonObject c = StubServer.find(communities, "id", id);
        if (c == null) throw new StubServer.Fail("NOT_FOUND", "社团不存在");
        return c;
    }

    private JsonObject communityView(JsonObject c, String me) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "digest", "establishDate"}) v.add(k, c.get(k));
        JsonArray logos = c.getAsJsonArray("logos");
        v.addProperty("image", logos.size() == 0 ? "" : s.url(logos.get(0).getAsString()));
        v.addProperty("applicants", c.get("memberNumber").getAsInt());
        v.addProperty("joined", me != null && StubServer.strings(c.get("members")).contains(me));
        return v;
    }

    /** A hobby group's post (resource type 9; OldFeed's comments are on it too). */
    JsonObject post(String id) {
        JsonObject post = StubServer.find(posts, "id", id);
        if (post == null) throw new StubServer.Fail("NOT_FOUND", "帖子不存在或已删除");
        return post;
    }

    private JsonObject other(String id) {
        JsonObject u = StubServer.find(s.users, "userId", id);
        if (u == null) throw new StubServer.Fail("USER_NOT_FOUND", "用户不存在");
        return u;
    }

    private JsonObject groupView(JsonObject g, String me) {
        JsonObject v = g.deepCopy();
        v.addProperty("image", s.url(StubServer.str(g, "image")));
        int n = 0;
        for (Set<String> f : favourites.values()) if (f.contains("8:" + StubServer.str(g, "id"))) n++;
        v.addProperty("applicants", n);
        v.addProperty("favoriteStatus", favourite(me, "8", StubServer.str(g, "id")) ? "0" : "1");
        return v;
    }

    private JsonObject postView(JsonObject post) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "hobbyGroupId", "name", "clickAmount", "createDate", "sequence"}) {
            if (post.has(k)) v.add(k, post.get(k));
        }
        String content = StubServer.str(post, "content");
        v.addProperty("digest", content.length() > 40 ? content.substring(0, 40) : content);
        JsonArray images = new JsonArray();
        for (String path : StubServer.strings(post.get("images"))) {
            JsonObject img = new JsonObject();
            img.addProperty("path", s.url(path));
            images.add(img);
        }
        if (images.size() > 0) v.add("images", images); // a post without pictures has no "images"
        v.addProperty("discussionNum", comments(post).size());
        return v;
    }

    /** A post as the square lists it: resource 9, its pictures as logos, styled by their count. */
    private JsonObject squarePost(JsonObject post) {
        JsonObject v = new JsonObject();
        v.add("id", post.get("id"));
        v.addProperty("ownerResource", 9);
        v.add("name", post.get("name"));
        v.add("logos", post.get("images"));
        int n = post.getAsJsonArray("images").size();
        v.addProperty("styleCode", n >= 3 ? 3 : n >= 1 ? 2 : 1);
        v.add("pageView", post.get("clickAmount"));
        v.addProperty("discussionNum", comments(post).size());
        v.add("createDate", post.get("createDate"));
        return v;
    }

    /** The post's comments (OldFeed keeps them, as for the other resources), replies included. */
    private List<JsonObject> comments(JsonObject post) {
        return s.oldFeed().discussions("9", StubServer.str(post, "id"));
    }

    private boolean favourite(String userId, String type, String id) {
        return userId != null && set(favourites, userId).contains(type + ":" + id);
    }

    private static Set<String> set(Map<String, Set<String>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** The page pageNo (from 1) of pageSize (default 20) items, each shown through view. */
    private static JsonArray page(List<JsonObject> items, JsonObject p, java.util.function.Function<JsonObject, JsonObject> view) {
        int pageNo = Math.max(1, StubServer.num(p, "pageNo", 1)), size = Math.max(1, StubServer.num(p, "pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) out.add(view.apply(items.get(i)));
        return out;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject d = new JsonObject();
        d.add("items", items);
        return StubServer.ok(d);
    }

    /** The members named (texts or arrays of texts) become full addresses on the stand-in. */
    private <T extends JsonElement> T urls(T e, String... keys) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) urls(x, keys);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : keys) {
                JsonElement v = o.get(k);
                if (v == null || v.isJsonNull()) continue;
                if (v.isJsonArray()) {
                    JsonArray a = new JsonArray();
                    for (JsonElement x : v.getAsJsonArray()) a.add(s.url(x.getAsString()));
                    o.add(k, a);
                } else {
                    o.addProperty(k, s.url(v.getAsString()));
                }
            }
        }
        return e;
    }
}
