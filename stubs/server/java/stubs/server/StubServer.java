// Stand-in for the app's backend, not the real server: a small in-memory HTTP server for tests and the start command.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves the paths of HttpHelper.getMethod under its base URL (no prefix path), the course catalogue
 * GET that CourseListFragment makes, images it draws itself (img/NAME.png), uploaded files (files/),
 * small H5 pages (h5/, and the property page app/pages/zhxy/html/zcgl.html) and the update package (download/app.apk). Every JSON reply has HTTP status 200
 * and is {"code":"SUCCESS","data":...} or {"code":"FAIL","error":...,"message":...}, as HttpTask reads it.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long ACCESS_TTL = 7200_000L, REFRESH_TTL = 30L * 24 * 3600_000L, SMS_TTL = 300_000L;
    private static final String[] MESSAGE_TYPES = {"OA", "ORDER", "MAIL", "SYSTEM"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final OldApi oldApi;
    /** The pay pages: where every owner of an older order registers it and learns that it was paid (OldPay). */
    final OldPay pay = new OldPay(this);
    private final ExecutorService pool;
    private final String base;

    // State, seeded from the data files; guarded by this.
    private final JsonObject app;
    final List<JsonObject> users, articles, articleCategories, comments, services, serviceCategories,
            topics, banners, messages, courses;
    private final Map<String, List<String>> serviceFavourites = new HashMap<>(); // userId -> servIds in order
    private final Map<String, List<String>> articleFavourites = new HashMap<>(); // userId -> articleIds, newest first
    private final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, sentAtMillis}
    private final Map<String, String> captchas = new HashMap<>(), passedCaptchas = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int seq;

    private static final class Token {
        final String value, userId;
        long expiresAt;
        Token pair;

        Token(String value, String userId, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** A refusal: answered as {"code":"FAIL","error":error,"message":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String error;

        Fail(String error, String message) {
            super(message);
            this.error = error;
        }
    }

    private StubServer() throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        app = read("app.json").getAsJsonObject();
        app.remove("_about");
        users = list(read("users.json").getAsJsonObject().get("users"));
        JsonObject a = read("articles.json").getAsJsonObject();
        articles = list(a.get("articles"));
        articleCategories = list(a.get("categories"));
        comments = list(a.get("comments"));
        JsonObject s = read("services.json").getAsJsonObject();
        services = list(s.get("services"));
        serviceCategories = list(s.get("categories"));
        topics = list(s.get("topics"));
        banners = list(s.get("banners"));
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("favorites").entrySet()) {
            serviceFavourites.put(e.getKey(), strings(e.getValue()));
        }
        messages = list(read("messages.json").getAsJsonObject().get("messages"));
        courses = list(read("courses.json").getAsJsonObject().get("courses"));
        oldApi = new OldApi(this, read("old.json").getAsJsonObject().getAsJsonObject("settings"));
        // Seed times are given in minutes before now, so "today", "this week" and "older" stay true.
        long now = System.currentTimeMillis();
        for (JsonObject o : articles) o.addProperty("publishDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
        for (JsonObject o : comments) o.addProperty("commentDate", now - o.remove("minutesAgo").getAsLong() * 60_000);
        for (JsonObject o : messages) {
            long t = now - o.remove("minutesAgo").getAsLong() * 60_000;
            o.addProperty("receiptDate", t);
            o.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a fresh server, seeded from the data files, on a free port of 127.0.0.1. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private static StubServer shared;

    /**
     * The one server of this JVM, started on first use; points the app's address setting
     * (system property zhhs.server) at it.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("zhhs.server", shared.baseUrl());
        }
        return shared;
    }

    /** For a run by hand: prints the base URL and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stub server at " + start().baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- accessors for tests ----

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** The digits of the last image captcha drawn for phone (CodeDialog sends the phone as "token"), or null. */
    public synchronized String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** Whether the pay page of this older order was submitted (OldPay). */
    public synchronized boolean paid(String orderNum) {
        return pay.paid(orderNum);
    }

    /** The consumer codes of a group buy order (none before it is paid). */
    public synchronized List<String> groupBuyCodes(String orderNum) {
        List<String> codes = new ArrayList<>();
        JsonObject o = find(oldApi.deals.orders, "orderNum", orderNum);
        if (o != null && o.has("verifyList")) for (JsonObject c : list(o.get("verifyList"))) codes.add(str(c, "verifyCode"));
        return codes;
    }

    /** The card numbers the user with this phone bound (PayCostAddBankCard). */
    public synchronized List<String> bankCards(String phone) {
        List<String> nums = new ArrayList<>();
        for (JsonObject c : oldApi.deals.bankCards.getOrDefault(idOf(phone), List.of())) nums.add(str(c, "bankName") + " " + str(c, "cardNum"));
        return nums;
    }

    /** The second-hand items and lost-and-found notices the user with this phone published (titles, newest first). */
    public synchronized List<String> secondHandOf(String phone) {
        List<String> titles = new ArrayList<>();
        for (JsonObject it : oldApi.deals.secondHand) if (idOf(phone).equals(str(it, "userId"))) titles.add(str(it, "name"));
        return titles;
    }

    /** Puts the group buys back as their seed has them, with no orders, no bank cards and the seed's second-hand items. */
    public synchronized void resetDeals() {
        oldApi.deals.reset();
    }

    /** Puts the mall's carts, addresses, orders, reviews and stock back to the seed (OldShop). */
    public synchronized void resetShop() {
        oldApi.shop.reset();
    }

    /** A copy of one user's mall cart lines, delivery addresses or orders ("carts", "addresses", "orders"). */
    public synchronized JsonArray shopState(String phone, String what) {
        Map<String, List<JsonObject>> all = what.equals("carts") ? oldApi.shop.carts : what.equals("addresses") ? oldApi.shop.addresses : oldApi.shop.orders;
        JsonArray r = new JsonArray();
        for (JsonObject o : all.getOrDefault(idOf(phone), new ArrayList<>())) r.add(o.deepCopy());
        return r;
    }

    /** The shop delivers this user's paid mall order (the older API's status 5), as the shop's own app would. */
    public synchronized void shopDeliver(String phone, String orderNum) {
        oldApi.shop.deliver(idOf(phone), orderNum);
    }

    /** Puts the older API's personal area back as its seed has it (older messages, parent bindings). */
    public synchronized void resetPersonal() {
        oldApi.personal.reset();
    }

    /** Gives the user with this phone another phone (tests put a changed phone back with it). */
    public synchronized void setPhone(String phone, String newPhone) {
        JsonObject u = userByPhone(phone);
        if (u != null) u.addProperty("phone", newPhone);
    }

    /** The new-student enrolment record of the user with this phone (a copy), or null. */
    public synchronized JsonObject enrolRecord(String phone) {
        return oldApi.enrolment.record(idOf(phone));
    }

    /** Gives the dormitory bed to another student, as if they had chosen it first. */
    public synchronized void occupyBed(String bedId) {
        oldApi.enrolment.occupy(bedId, "another-student");
    }

    /** Makes today the new students' report day: check-in is open (resetEnrol puts the seed's days back). */
    public synchronized void openCheckIn() {
        oldApi.enrolment.reportDays(0, 0);
    }

    /** Puts the new-student enrolment back to its seed data. */
    public synchronized void resetEnrol() {
        oldApi.enrolment.reset();
    }

    /** The newest access token of the user with this phone that is still valid, or null. */
    public synchronized String accessToken(String phone) {
        JsonObject u = userByPhone(phone);
        Token best = null;
        for (Token t : accessTokens.values()) {
            if (u != null && t.userId.equals(str(u, "userId")) && t.expiresAt > now() && (best == null || t.expiresAt > best.expiresAt)) best = t;
        }
        return best == null ? null : best.value;
    }

    /** Expires every access token of the user: the next call with one answers INVALID_TOKEN. */
    public synchronized void expireAccessToken(String phone) {
        expire(accessTokens, phone);
    }

    /** Expires every refresh token of the user: refreshing answers TOKEN_IS_EXPIRED. */
    public synchronized void expireRefreshToken(String phone) {
        expire(refreshTokens, phone);
    }

    /** The user as account/profile shows it (a copy), or null. */
    /** The older API's classmates area (hobby groups, posts, friends): what tests read and put back. */
    public OldClassmates classmates() {
        return oldApi.classmates;
    }

    public synchronized JsonObject user(String phone) {
        JsonObject u = userByPhone(phone);
        return u == null ? null : userView(u);
    }

    public synchronized List<String> articleFavourites(String phone) {
        return new ArrayList<>(articleFavourites.getOrDefault(idOf(phone), List.of()));
    }

    public synchronized List<String> serviceFavourites(String phone) {
        return new ArrayList<>(serviceFavourites.getOrDefault(idOf(phone), List.of()));
    }

    /** Comments on the article (copies, oldest first), replies included. */
    /** The ids of the user's common services in the older API's campus services. */
    public synchronized List<String> oldCommonServices(String phone) {
        return oldApi.campus.common(idOf(phone));
    }

    /** The ids of the user's favourite services in the older API's campus services. */
    public synchronized List<String> oldServiceFavourites(String phone) {
        return oldApi.campus.favourites(idOf(phone));
    }

    public synchronized List<JsonObject> comments(String articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (articleId.equals(str(c, "articleId"))) out.add(c.deepCopy());
        return out;
    }

    public synchronized boolean messageRead(String recId) {
        JsonObject m = find(messages, "recId", recId);
        return m != null && m.get("read").getAsBoolean();
    }

    public synchronized int unreadCount(String phone) {
        return unread(idOf(phone), null);
    }

    /** Sends the user count new unread messages of the type, received now; their recIds. */
    public synchronized List<String> addMessages(String phone, String typeId, int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("recId", "msg-added-" + (++seq));
            m.addProperty("userId", idOf(phone));
            m.addProperty("typeId", typeId);
            m.addProperty("subject", "通知 " + seq);
            m.addProperty("content", "新的通知。");
            m.addProperty("redirect", "");
            m.addProperty("redirectType", "MESSAGE");
            m.addProperty("loginType", "NONE");
            m.addProperty("autoRedirect", false);
            m.addProperty("read", false);
            m.addProperty("receiptDate", now());
            m.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now())));
            messages.add(m);
            ids.add(str(m, "recId"));
        }
        return ids;
    }

    /** Deletes the messages with these recIds. */
    public synchronized void removeMessages(List<String> recIds) {
        messages.removeIf(m -> recIds.contains(str(m, "recId")));
    }

    /** Adds an article like the seed article a1 under a new id and title, published now, with the content if not null; returns the id. */
    public synchronized String addArticle(String title, String content) {
        JsonObject a = find(articles, "articleId", "a1").deepCopy();
        a.addProperty("articleId", "t" + (++seq));
        a.addProperty("title", title);
        if (content != null) a.addProperty("content", content);
        a.addProperty("publishDate", now());
        articles.add(a);
        return str(a, "articleId");
    }

    /** Removes the article with its comments and from every favourites list. */
    public synchronized void removeArticle(String articleId) {
        articles.removeIf(a -> articleId.equals(str(a, "articleId")));
        comments.removeIf(c -> articleId.equals(str(c, "articleId")));
        for (List<String> fav : articleFavourites.values()) fav.remove(articleId);
    }

    public synchronized int articleViews(String articleId) {
        return find(articles, "articleId", articleId).get("views").getAsInt();
    }

    public synchronized int serviceHits(String servId) {
        return find(services, "servId", servId).get("hits").getAsInt();
    }

    /** The bytes stored at a URL that minio/upload answered, or null. */
    public synchronized byte[] uploaded(String url) {
        return url.startsWith(base) ? files.get(url.substring(base.length())) : null;
    }

    /** The older API's home feed, news, activities and timetable (its state and test accessors). */
    public OldFeed oldFeed() {
        return oldApi.feed;
    }

    private volatile String slowPath;

    /** Answers this path (e.g. "app/EnrolConfig") half a second late, so replies come back out of order (null puts it back). */
    public void delay(String path) {
        slowPath = path;
    }

    /** Makes the older API's next SettingsGet calls fail, this many of them (0 puts it back). */
    public synchronized void failSettings(int times) {
        oldApi.start.settingsFailures = times;
    }

    /** How often the older main frame's tab with this 1-based index was chosen (AppmenubarColumnOneClick). */
    public synchronized int columnClicks(int index) {
        return oldApi.start.columnClicks.getOrDefault(index, 0);
    }

    /** The older API's web container paths (the adverts' clicks). */
    public OldWeb oldWeb() {
        return oldApi.web;
    }

    /** The newest sign-in code of the older API's quality-credit activity, as its QR image holds it. */
    public synchronized String signInCode(String hdid) {
        return oldApi.quality.code(hdid);
    }

    /** Whether the user with this phone is signed in to the quality-credit activity. */
    public synchronized boolean signedIn(String phone, String hdid) {
        return oldApi.quality.signedIn(hdid, idOf(phone));
    }

    /** Puts the quality credits (activities, sign-ins, declarations, uploaded photos) back to the seed data. */
    public synchronized void resetQuality() {
        oldApi.quality.reset();
    }

    /** The user's application to the older API's affair (CommonWork) with this id (a copy), or null. */
    public synchronized JsonObject affairApplication(String phone, String affairId) {
        JsonObject a = oldApi.affairs.applications.getOrDefault(idOf(phone), Map.of()).get(affairId);
        return a == null ? null : a.deepCopy();
    }

    /** The school's review of the user's application: auditStatus 3 (passed) or 1 (refused, with the opinion). */
    public synchronized void auditAffair(String phone, String affairId, int auditStatus, String opinion) {
        JsonObject a = oldApi.affairs.applications.get(idOf(phone)).get(affairId);
        a.addProperty("auditStatus", auditStatus);
        a.addProperty("opinion", opinion);
    }

    /** Forgets the user's affair applications. */
    public synchronized void clearAffairs(String phone) {
        oldApi.affairs.applications.remove(idOf(phone));
    }

    /** Sets the version that app/profile announces (MainActivity shows the update dialog when it is newer). */
    public synchronized void setVersion(int buildVersion, int minVersion) {
        app.getAsJsonObject("version").addProperty("buildVersion", buildVersion);
        app.getAsJsonObject("version").addProperty("minVersion", minVersion);
    }

    /** The text of the last image captcha that CAS (kaptcha/render) drew, or null when it is used up or has run out. */
    public synchronized String lastKaptcha() {
        return oldApi.lastCaptcha(true);
    }

    /** The text of the last image captcha that the older API (UserVerifyimage) drew, or null when it is used up or has run out. */
    public synchronized String lastVerifyImage() {
        return oldApi.lastCaptcha(false);
    }

    /** Lets every image captcha drawn so far run out. */
    public synchronized void expireCaptchas() {
        oldApi.expireCaptchas();
    }

    /** Adds an account with no identity checked yet (a visitor), as registering through CAS makes it, with this ID card number. */
    public synchronized void addUser(String phone, String password, String name, String credentialNo) {
        JsonObject u = oldApi.newUser(phone, password, name, name);
        u.addProperty("credentialNo", credentialNo);
        users.add(u);
    }

    /** Deletes the account of this phone (if any) with what the stand-in keeps for it. */
    public synchronized void removeUser(String phone) {
        JsonObject u = userByPhone(phone);
        if (u != null) {
            dropUser(u);
            oldApi.forget(str(u, "userId"));
        }
    }

    /** The phone-number retrieval requests (CAS account/pm/retrieval) of the user with this name, copies. */
    public synchronized List<JsonObject> retrievals(String name) {
        return oldApi.retrievals(name);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", Images.picture(path.substring(4, path.length() - 4)));
            } else if (path.startsWith("files/")) {
                byte[] f;
                String type;
                synchronized (this) {
                    f = files.get(path);
                    type = fileTypes.get(path);
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, f);
            } else if (path.equals("pay/submit")) {
                // the pay page's form: the order is paid, then the page goes on to zc_pay: (the pay screen's sign)
                String next;
                try {
                    synchronized (this) {
                        next = pay.submit(query(new String(body, StandardCharsets.UTF_8)));
                    }
                } catch (Fail f) {
                    send(ex, 200, "text/html;charset=utf-8", ("<html><body><p>" + f.getMessage() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                ex.getResponseHeaders().set("Location", next);
                send(ex, 302, "text/html;charset=utf-8", new byte[0]);
            } else if (path.equals("kaptcha/render") || path.equals("app/UserVerifyimage")) {
                byte[] png;
                synchronized (this) {
                    png = oldApi.captchaImage(path, query(ex.getRequestURI().getRawQuery()).get("key"), ex);
                }
                send(ex, 200, "image/png", png);
            } else if (path.equals("download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("app/pages/zhxy/html/zcgl.html")) {
                // the property management page that PropertyManagerActivity opens after a scan
                String html = "<html><head><meta charset=\"utf-8\"><title>资产管理</title></head><body><h3>资产管理</h3>"
                        + "<p>扫描资产标签上的二维码，查看资产信息。</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("h5/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                        + path.substring(3) + "</h3><p>示例页面（后端替身）</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("course/app/a/pageCourse")) {
                JsonObject reply;
                synchronized (this) {
                    reply = courses(query(ex.getRequestURI().getRawQuery()).get("categoryId2"));
                }
                sendJson(ex, 200, reply);
            } else {
                JsonObject reply;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (path.equals(slowPath)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                try {
                    synchronized (this) {
                        reply = api(path, ex, type != null && (type.startsWith("multipart/") || type.startsWith("application/x-www-form-urlencoded")) ? new JsonObject() : json(body), body, type);
                    }
                } catch (Fail f) {
                    reply = fail(f.error, f.getMessage());
                }
                sendJson(ex, reply == null ? 404 : 200, reply == null ? fail("NOT_FOUND", "接口不存在: " + path) : reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("SERVER_ERROR", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Answers one API path, or null for an unknown path. */
    private JsonObject api(String path, HttpExchange ex, JsonObject p, byte[] body, String contentType) {
        JsonObject user = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        // account/token ignores the header (the app sends it with the sms/password grants too).
        if (bearer != null && !bearer.isEmpty() && !path.equals("account/token")) {
            Token t = accessTokens.get(bearer);
            if (t == null || t.expiresAt <= now()) throw new Fail("INVALID_TOKEN", "登录已过期");
            user = find(users, "userId", t.userId);
        }
        JsonObject older = oldApi.answer(path, p, user, ex);
        if (older != null) return older;
        switch (path) {
            // ---- accounts and tokens ----
            case "account/token":
                return token(p);
            case "account/token/check":
                need(user);
                return ok(new JsonPrimitive(true));
            case "account/logout": {
                need(user);
                Token r = refreshTokens.get(str(p, "refresh_token"));
                if (r != null && r.userId.equals(str(user, "userId"))) revoke(r);
                revoke(accessTokens.get(bearer));
                return ok(new JsonPrimitive(true));
            }
            case "account/verification/sms": {
                String phone = phone(str(p, "to"));
                String captcha = str(p, "captcha");
                if (captcha != null) {
                    // The captcha step already sent the code; this confirms it and keeps that code.
                    if (!captcha.equalsIgnoreCase(passedCaptchas.getOrDefault(phone, ""))) throw new Fail("CAPTCHA_ERROR", "图形验证码错误");
                    passedCaptchas.remove(phone);
                } else {
                    sendSms(phone);
                }
                return ok(new JsonPrimitive(true), "验证码已发送");
            }
            case "account/captcha/sms": {
                String phone = str(p, "token");
                if (phone == null || phone.isEmpty()) throw new Fail("PARAM_ERROR", "缺少手机号");
                String digits = digits(4);
                captchas.put(phone, digits);
                return ok(new JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(Images.captcha(digits))));
            }
            case "account/captcha/validate": {
                String phone = phone(str(p, "token"));
                String typed = str(p, "captcha");
                String want = captchas.get(phone);
                if (want == null) throw new Fail("CAPTCHA_EXPIRED", "图形验证码已失效，请刷新");
                if (typed == null || !typed.trim().equalsIgnoreCase(want)) throw new Fail("CAPTCHA_ERROR", "图形验证码错误");
                captchas.remove(phone);
                passedCaptchas.put(phone, want);
                sendSms(phone);
                return ok(new JsonPrimitive(true), "验证码已发送");
            }
            case "account/profile":
                return ok(userView(need(user)));
            case "account/change/avatar": {
                String url = required(str(p, "param"), "头像地址不能为空");
                need(user).addProperty("avatarUrl", url);
                return ok(new JsonPrimitive(url));
            }
            case "account/change/nickname": {
                String name = required(str(p, "param"), "昵称不能为空").trim();
                if (name.isEmpty() || name.length() > 16) throw new Fail("NICKNAME_INVALID", "昵称长度应为1到16个字");
                need(user).addProperty("nickname", name);
                return ok(new JsonPrimitive(name));
            }
            case "account/mgmt/identity":
                return ok(need(user).get("identities").deepCopy());
            case "account/change/identity": {
                need(user);
                JsonObject d = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
                JsonObject chosen = null;
                for (JsonObject i : list(user.get("identities"))) {
                    if (eq(str(i, "partyId"), str(d, "partyId")) && eq(str(i, "identity"), str(d, "identity"))) chosen = i;
                }
                if (chosen == null) throw new Fail("IDENTITY_NOT_FOUND", "该身份不存在");
                for (JsonObject i : list(user.get("identities"))) i.addProperty("defaultIdentity", i == chosen);
                return ok(userView(user));
            }
            case "account/wechat/bind": {
                need(user);
                String code = required(str(p, "code"), "微信授权失败");
                JsonObject owner = find(users, "wechatCode", code);
                if (owner != null && owner != user) throw new Fail("WECHAT_ALREADY_BIND", "该微信已绑定其他账号");
                user.addProperty("wechatCode", code);
                return ok(new JsonPrimitive(true), "微信绑定成功");
            }
            case "account/wechat/unbind":
                if (str(need(user), "wechatCode") == null) throw new Fail("WECHAT_NOT_BIND", "未绑定微信");
                user.add("wechatCode", JsonNull.INSTANCE);
                return ok(new JsonPrimitive(true), "微信解绑成功");

            // ---- content ----
            case "app/profile": {
                JsonObject d = app.deepCopy();
                d.addProperty("startup", url(str(app, "startup")));
                JsonObject v = d.getAsJsonObject("version");
                v.addProperty("link", url(str(v, "link")));
                for (JsonObject m : list(d.get("menu"))) {
                    if (!"LOCAL".equals(str(m, "linkType"))) m.addProperty("link", url(str(m, "link")));
                }
                return ok(d);
            }
            case "app/home": {
                JsonObject d = new JsonObject();
                d.add("banner", bannerList());
                List<String> fav = user == null ? List.of() : serviceFavourites.getOrDefault(str(user, "userId"), List.of());
                JsonArray serv = new JsonArray();
                if (!fav.isEmpty()) {
                    for (String id : fav) serv.add(serviceView(find(services, "servId", id)));
                } else {
                    for (JsonObject s : services) if (s.get("home").getAsBoolean()) serv.add(serviceView(s));
                }
                d.add("serv", serv);
                List<JsonObject> news = new ArrayList<>(articles);
                news.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishDate").getAsLong()).reversed());
                JsonObject page = page(news, p, this::newsView);
                d.add("news", page.get("data"));
                d.add("hasNext", page.get("hasNext"));
                page.add("data", d);
                return page;
            }
            case "app/article": {
                JsonObject a = article(str(p, "param"));
                a.addProperty("views", a.get("views").getAsInt() + 1);
                JsonObject d = newsView(a);
                d.addProperty("content", str(a, "content"));
                d.add("comment", a.get("comment"));
                d.addProperty("collected", user != null && articleFavourites.getOrDefault(str(user, "userId"), List.of()).contains(str(a, "articleId")));
                return ok(d);
            }
            case "app/article/categories": {
                String parent = str(p, "param");
                JsonArray out = new JsonArray();
                for (JsonObject c : articleCategories) {
                    if (parent == null || parent.isEmpty() || parent.equals(str(c, "parentId"))) out.add(c.deepCopy());
                }
                return ok(out);
            }
            case "app/article/list": {
                String cat = str(p, "param");
                if (cat != null && !cat.isEmpty() && find(articleCategories, "categoryId", cat) == null) throw new Fail("NOT_FOUND", "栏目不存在");
                List<JsonObject> news = new ArrayList<>();
                for (JsonObject a : articles) if (cat == null || cat.isEmpty() || cat.equals(str(a, "categoryId"))) news.add(a);
                news.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishDate").getAsLong()).reversed());
                return page(news, p, this::newsView);
            }
            case "app/article/comment/list": {
                JsonObject a = article(str(obj(p), "articleId"));
                List<JsonObject> top = new ArrayList<>();
                for (JsonObject c : comments) {
                    if (str(a, "articleId").equals(str(c, "articleId")) && str(c, "parentId") == null) top.add(c);
                }
                top.sort(Comparator.comparingLong((JsonObject o) -> o.get("commentDate").getAsLong()).reversed());
                final JsonObject me = user;
                return page(top, p, c -> commentView(c, me));
            }
            case "app/article/comment": {
                need(user);
                JsonObject a = article(str(obj(p), "articleId"));
                if (!a.get("comment").getAsBoolean()) throw new Fail("COMMENT_CLOSED", "该资讯暂不支持评论");
                String content = required(str(obj(p), "content"), "评论内容不能为空").trim();
                if (content.isEmpty()) throw new Fail("PARAM_ERROR", "评论内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("recId", "m" + (100 + ++seq));
                c.addProperty("articleId", str(a, "articleId"));
                c.addProperty("authorId", str(user, "userId"));
                c.addProperty("content", content);
                c.addProperty("commentDate", now());
                c.add("parentId", JsonNull.INSTANCE);
                comments.add(c);
                return ok(commentView(c, user));
            }
            case "app/article/comment/withdraw": {
                need(user);
                JsonObject c = find(comments, "recId", str(p, "param"));
                if (c == null) throw new Fail("NOT_FOUND", "评论不存在");
                if (!str(user, "userId").equals(str(c, "authorId"))) throw new Fail("FORBIDDEN", "只能删除自己的评论");
                comments.removeIf(o -> o == c || str(c, "recId").equals(str(o, "parentId")));
                return ok(new JsonPrimitive(true));
            }
            case "app/article/collect": {
                need(user);
                JsonObject a = article(str(obj(p), "articleId"));
                boolean collect = !"false".equals(str(obj(p), "collect"));
                List<String> fav = articleFavourites.computeIfAbsent(str(user, "userId"), k -> new ArrayList<>());
                fav.remove(str(a, "articleId"));
                if (collect) fav.add(0, str(a, "articleId"));
                JsonObject d = newsView(a);
                d.addProperty("collected", collect);
                return ok(d);
            }
            case "app/article/favorites": {
                JsonArray out = new JsonArray();
                for (String id : articleFavourites.getOrDefault(str(need(user), "userId"), List.of())) out.add(newsView(find(articles, "articleId", id)));
                return ok(out);
            }
            case "app/search": {
                String key = str(p, "param") == null ? "" : str(p, "param").trim().toLowerCase();
                JsonObject d = new JsonObject();
                JsonArray news = new JsonArray(), serv = new JsonArray();
                if (!key.isEmpty()) {
                    for (JsonObject a : articles) if (has(a, key, "title", "summary")) news.add(newsView(a));
                    for (JsonObject s : services) if (has(s, key, "name", "introduction")) serv.add(serviceView(s));
                }
                d.add("news", news);
                d.add("serv", serv);
                return ok(d);
            }

            // ---- messages ----
            case "app/message/list": {
                String uid = str(need(user), "userId");
                String type = str(obj(p), "type");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : messages) {
                    if (uid.equals(str(m, "userId")) && (type == null || type.equals(str(m, "typeId")))) mine.add(m);
                }
                mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("receiptDate").getAsLong()).reversed());
                return page(mine, p, this::messageView);
            }
            case "app/message/read": {
                String uid = str(need(user), "userId");
                int n = 0;
                for (String id : strings(p.get("param"))) {
                    JsonObject m = find(messages, "recId", id);
                    if (m != null && uid.equals(str(m, "userId")) && !m.get("read").getAsBoolean()) {
                        m.addProperty("read", true);
                        n++;
                    }
                }
                return ok(new JsonPrimitive(n));
            }
            case "app/message/readall": {
                String uid = str(need(user), "userId");
                String type = str(obj(p), "type");
                int n = 0;
                for (JsonObject m : messages) {
                    if (uid.equals(str(m, "userId")) && (type == null || type.equals(str(m, "typeId"))) && !m.get("read").getAsBoolean()) {
                        m.addProperty("read", true);
                        n++;
                    }
                }
                return ok(new JsonPrimitive(n));
            }
            case "app/message/unread":
                return ok(new JsonPrimitive(unread(str(need(user), "userId"), null)));
            case "app/message/unread/count": {
                String uid = str(need(user), "userId");
                JsonObject d = new JsonObject();
                for (String t : MESSAGE_TYPES) d.addProperty(t, unread(uid, t));
                return ok(d);
            }

            // ---- services ----
            case "app/serv":
                return ok(campus(user));
            case "app/serv/home": {
                JsonObject d = new JsonObject();
                d.addProperty("identity", user == null ? "NORMAL" : defaultIdentity(user).get("identity").getAsString());
                d.add("favorites", favourites(user));
                JsonArray cats = new JsonArray();
                for (JsonObject c : serviceCategories) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("imgUrl", url(str(c, "imgUrl")));
                    cats.add(o);
                }
                d.add("categories", cats);
                JsonArray tops = new JsonArray();
                for (JsonObject t : topics) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("imgUrl", url(str(t, "imgUrl")));
                    o.addProperty("thumbnailUrl", url(str(t, "thumbnailUrl")));
                    tops.add(o);
                }
                d.add("topics", tops);
                List<JsonObject> hot = new ArrayList<>(services);
                hot.sort(Comparator.comparingInt((JsonObject o) -> o.get("hits").getAsInt()).reversed());
                JsonArray hots = new JsonArray();
                for (JsonObject s : hot.subList(0, Math.min(4, hot.size()))) hots.add(serviceView(s));
                d.add("hots", hots);
                return ok(d);
            }
            case "app/serv/list": {
                String cat = str(p, "param");
                if (find(serviceCategories, "recId", cat) == null) throw new Fail("NOT_FOUND", "服务分类不存在");
                JsonArray out = new JsonArray();
                for (JsonObject s : services) if (cat.equals(str(s, "categoryId"))) out.add(serviceView(s));
                return ok(out);
            }
            case "app/serv/collect": {
                need(user);
                List<String> ids = new ArrayList<>();
                for (String id : strings(p.get("param"))) {
                    if (find(services, "servId", id) == null) throw new Fail("NOT_FOUND", "服务不存在: " + id);
                    if (!ids.contains(id)) ids.add(id);
                }
                serviceFavourites.put(str(user, "userId"), ids);
                return ok(campus(user));
            }
            case "app/serv/hit": {
                for (String id : strings(p.get("param"))) {
                    JsonObject s = find(services, "servId", id);
                    if (s != null) s.addProperty("hits", s.get("hits").getAsInt() + 1);
                }
                return ok(JsonNull.INSTANCE);
            }

            // ---- files and face ----
            case "minio/upload": {
                need(user);
                String[] part = filePart(body, contentType);
                if (part == null) throw new Fail("PARAM_ERROR", "缺少上传文件");
                return ok(new JsonPrimitive(base + storeFile(part[0], part[1], Base64.getDecoder().decode(part[2]))));
            }
            case "extend/face/validate": {
                need(user);
                JsonObject q = obj(p);
                String card = str(user, "cardNo");
                if (card == null || card.isEmpty() || !card.equals(str(q, "cardNo"))) throw new Fail("CARD_MISMATCH", "卡号与当前账号不符");
                // The stand-in cannot compare faces: it accepts any readable picture.
                byte[] img;
                try {
                    String b64 = required(str(q, "img"), "缺少人脸照片");
                    img = Base64.getMimeDecoder().decode(b64.contains(",") ? b64.substring(b64.indexOf(',') + 1) : b64);
                    if (ImageIO.read(new ByteArrayInputStream(img)) == null) throw new IOException("not an image");
                } catch (IOException | IllegalArgumentException e) {
                    throw new Fail("FACE_INVALID", "未检测到人脸，请重试");
                }
                return ok(new JsonPrimitive("face-" + randomToken().substring(0, 16)));
            }
            default:
                return null;
        }
    }

    private JsonObject token(JsonObject p) {
        String grant = str(p, "grant_type");
        JsonObject user;
        if ("refresh_token".equals(grant)) {
            Token r = refreshTokens.get(str(p, "refresh_token"));
            if (r == null || r.expiresAt <= now()) throw new Fail("TOKEN_IS_EXPIRED", "登录已失效，请重新登录");
            revoke(r);
            user = find(users, "userId", r.userId);
        } else if ("sms".equals(grant)) {
            String phone = str(p, "to");
            checkSms(phone, str(p, "verification"), false);
            user = userByPhone(phone);
            if (user == null) throw new Fail("USER_NOT_FOUND", "该手机号尚未注册");
            smsCodes.remove(phone);
        } else if ("wechat".equals(grant)) {
            // The stand-in takes the WeChat code as the WeChat account itself.
            String code = str(p, "code");
            user = code == null ? null : find(users, "wechatCode", code);
            if (user == null) throw new Fail("WECHAT_NOT_BIND", "该微信尚未绑定账号，请先使用手机号登录后在设置中绑定");
        } else {
            user = userByPhone(str(p, "username"));
            if (user == null || !OldApi.passwordMatches(user, str(p, "password"))) throw new Fail("BAD_CREDENTIALS", "用户名或密码错误");
        }
        String uid = str(user, "userId");
        Token a = new Token(randomToken(), uid, now() + ACCESS_TTL), r = new Token(randomToken(), uid, now() + REFRESH_TTL);
        a.pair = r;
        r.pair = a;
        accessTokens.put(a.value, a);
        refreshTokens.put(r.value, r);
        JsonObject d = new JsonObject();
        d.addProperty("access_token", a.value);
        d.addProperty("refresh_token", r.value);
        d.addProperty("token_type", "bearer");
        d.addProperty("expires_in", ACCESS_TTL / 1000);
        d.addProperty("cookies", oldApi.casLogin(uid));
        d.addProperty("userId", uid);
        return ok(d);
    }

    // ---- views: the shapes the app's beans read ----

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("passwordHash");
        v.remove("wechatCode");
        v.remove("identities");
        JsonObject id = defaultIdentity(u);
        v.addProperty("identity", str(id, "identity"));
        v.addProperty("partyId", str(id, "partyId"));
        v.addProperty("party", str(id, "partyPath"));
        v.addProperty("wechat", str(u, "wechatCode") != null);
        v.addProperty("avatarUrl", url(str(u, "avatarUrl")));
        return v;
    }

    private JsonObject newsView(JsonObject a) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"articleId", "categoryId", "title", "summary", "layout", "publishDate", "views"}) v.add(k, a.get(k));
        v.addProperty("categoryName", str(find(articleCategories, "categoryId", str(a, "categoryId")), "name"));
        JsonArray thumbs = new JsonArray();
        for (String t : strings(a.get("thumbnails"))) {
            JsonObject o = new JsonObject();
            o.addProperty("url", url(t));
            thumbs.add(o);
        }
        v.add("thumbnails", thumbs);
        int n = 0;
        for (JsonObject c : comments) if (str(a, "articleId").equals(str(c, "articleId"))) n++;
        v.addProperty("commentCount", n);
        return v;
    }

    private JsonObject commentView(JsonObject c, JsonObject me) {
        JsonObject v = c.deepCopy();
        JsonObject author = find(users, "userId", str(c, "authorId"));
        String nick = author == null ? "" : str(author, "nickname");
        v.addProperty("author", nick == null || nick.isEmpty() ? (author == null ? "匿名用户" : str(author, "name")) : nick);
        v.addProperty("avatarUrl", author == null ? "" : url(str(author, "avatarUrl")));
        v.addProperty("writer", me != null && str(me, "userId").equals(str(c, "authorId")));
        JsonArray children = new JsonArray();
        for (JsonObject o : comments) if (str(c, "recId").equals(str(o, "parentId"))) children.add(commentView(o, me));
        v.add("children", children);
        v.addProperty("reply", children.size());
        return v;
    }

    private JsonObject serviceView(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.remove("home");
        v.addProperty("imgUrl", url(str(s, "imgUrl")));
        if ("H5".equals(str(s, "servType"))) v.addProperty("servUrl", url(str(s, "servUrl")));
        return v;
    }

    private JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("userId");
        String r = str(m, "redirect");
        if (r != null && !r.isEmpty()) v.addProperty("redirect", url(r));
        return v;
    }

    private JsonArray bannerList() {
        JsonArray out = new JsonArray();
        for (JsonObject b : banners) {
            JsonObject o = b.deepCopy();
            o.addProperty("image", url(str(b, "image")));
            if ("WEB".equals(str(b, "linkType"))) o.addProperty("link", url(str(b, "link")));
            out.add(o);
        }
        return out;
    }

    private JsonArray favourites(JsonObject user) {
        JsonArray out = new JsonArray();
        if (user != null) {
            for (String id : serviceFavourites.getOrDefault(str(user, "userId"), List.of())) out.add(serviceView(find(services, "servId", id)));
        }
        return out;
    }

    /** The services page: banners, services grouped by category, and the user's favourites. */
    private JsonObject campus(JsonObject user) {
        JsonObject d = new JsonObject();
        d.add("banner", bannerList());
        JsonArray groups = new JsonArray();
        for (JsonObject c : serviceCategories) {
            JsonObject g = new JsonObject();
            g.addProperty("categoryId", str(c, "recId"));
            g.addProperty("name", str(c, "name"));
            JsonArray l = new JsonArray();
            for (JsonObject s : services) if (str(c, "recId").equals(str(s, "categoryId"))) l.add(serviceView(s));
            g.add("list", l);
            groups.add(g);
        }
        d.add("serv", groups);
        d.add("favorites", favourites(user));
        return d;
    }

    private JsonObject courses(String categoryId2) {
        JsonArray records = new JsonArray();
        for (JsonObject c : courses) {
            if (categoryId2 == null || categoryId2.isEmpty() || categoryId2.equals(str(c, "categoryId2"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("courseLogo", url(str(c, "courseLogo")));
                records.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("records", records);
        d.addProperty("total", records.size());
        d.addProperty("size", 10);
        d.addProperty("current", 1);
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "操作成功");
        r.add("data", d);
        return r;
    }

    // ---- helpers ----

    /** One page of items: data is the page, with hasNext, count (all items), thisPage and pageSize beside it. */
    private JsonObject page(List<JsonObject> items, JsonObject p, java.util.function.Function<JsonObject, JsonObject> view) {
        int pageNo = Math.max(1, num(p, "thisPage", 1)), size = Math.max(1, num(p, "pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) out.add(view.apply(items.get(i)));
        JsonObject r = ok(out);
        r.addProperty("hasNext", pageNo * size < items.size());
        r.addProperty("count", items.size());
        r.addProperty("thisPage", pageNo);
        r.addProperty("pageSize", size);
        return r;
    }

    /** Refuses a code that is not the last one sent to phone within SMS_TTL; consume: a right code is used up. */
    void checkSms(String phone, String code, boolean consume) {
        String[] sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || now() - Long.parseLong(sent[1]) > SMS_TTL) throw new Fail("VERIFICATION_EXPIRED", "验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw new Fail("VERIFICATION_ERROR", "验证码错误");
        if (consume) smsCodes.remove(phone);
    }

    /** Keeps an uploaded file, served back at files/N/NAME; returns that path. */
    String storeFile(String name, String type, byte[] bytes) {
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "files/" + (++seq) + "/" + (name.isEmpty() ? "file" : name);
        files.put(key, bytes);
        fileTypes.put(key, type);
        return key;
    }

    /** Deletes the account with its tokens and favourites. */
    void dropUser(JsonObject u) {
        String uid = str(u, "userId");
        users.remove(u);
        accessTokens.values().removeIf(t -> t.userId.equals(uid));
        refreshTokens.values().removeIf(t -> t.userId.equals(uid));
        serviceFavourites.remove(uid);
        articleFavourites.remove(uid);
    }

    void sendSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, new String[]{code, String.valueOf(now())});
        // The code is only printed to standard output and is never sent to the phone as a text
        // message, unlike an SMS verification step on a real backend. Tests read it back through
        // lastSmsCode instead.
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
    }

    static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("PHONE_INVALID", "请输入正确的手机号码");
        return phone;
    }

    int unread(String uid, String type) {
        int n = 0;
        for (JsonObject m : messages) {
            if (eq(uid, str(m, "userId")) && (type == null || type.equals(str(m, "typeId"))) && !m.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    private JsonObject article(String id) {
        JsonObject a = find(articles, "articleId", id);
        if (a == null) throw new Fail("NOT_FOUND", "资讯不存在或已删除");
        return a;
    }

    static JsonObject defaultIdentity(JsonObject u) {
        List<JsonObject> ids = list(u.get("identities"));
        for (JsonObject i : ids) if (i.get("defaultIdentity").getAsBoolean()) return i;
        return ids.get(0);
    }

    static JsonObject need(JsonObject user) {
        if (user == null) throw new Fail("UNAUTHORIZED", "请先登录");
        return user;
    }

    static String required(String v, String message) {
        if (v == null || v.isEmpty()) throw new Fail("PARAM_ERROR", message);
        return v;
    }

    /** Ends the login of this access token (and its refresh token). */
    void revokeAccess(String bearer) {
        revoke(accessTokens.get(bearer));
    }

    private void revoke(Token t) {
        if (t == null) return;
        accessTokens.remove(t.value);
        refreshTokens.remove(t.value);
        if (t.pair != null) {
            accessTokens.remove(t.pair.value);
            refreshTokens.remove(t.pair.value);
        }
    }

    private void expire(Map<String, Token> tokens, String phone) {
        String uid = idOf(phone);
        for (Token t : tokens.values()) if (t.userId.equals(uid)) t.expiresAt = 0;
    }

    JsonObject userByPhone(String phone) {
        return phone == null ? null : find(users, "phone", phone);
    }

    private String idOf(String phone) {
        JsonObject u = userByPhone(phone);
        return u == null ? "" : str(u, "userId");
    }

    String url(String s) {
        return s == null || s.isEmpty() || s.startsWith("http") ? s : base + s;
    }

    static JsonObject ok(JsonElement data) {
        return ok(data, null);
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "SUCCESS");
        if (message != null) r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String error, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "FAIL");
        r.addProperty("error", error);
        r.addProperty("message", message);
        return r;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean has(JsonObject o, String key, String... fields) {
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase().contains(key)) return true;
        }
        return false;
    }

    /** A member as text (numbers and booleans too), or null when absent or JSON null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k, int dflt) {
        try {
            String s = str(o, k);
            return s == null ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The "param" member when it is an object, else an empty object. */
    private static JsonObject obj(JsonObject p) {
        JsonElement e = p.get("param");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        if (v == null) return null;
        for (JsonObject o : l) if (v.equals(str(o, k))) return o;
        return null;
    }

    static List<JsonObject> list(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    /** A JSON array of values, a single value, or a JSON array sent as a string, as a list of texts. */
    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) e = JsonParser.parseString(e.getAsString());
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail("PARAM_ERROR", "请求体不是JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The multipart part named "file": {file name, content type, bytes as Base64}, or null. */
    private static String[] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replaceAll("[\";].*$", "").replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.matches("(?is).*content-disposition:[^\\r\\n]*name=\"file\".*")) {
                String name = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
                String type = head.matches("(?is).*content-type:\\s*([^\\r\\n]+).*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                return new String[]{name.equals(head) ? "file" : name, type, Base64.getEncoder().encodeToString(data)};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Update package served by the backend stand-in; not an installable app.\n".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Reads a seed file from the directory in -Dstub.data (default stubs/server/data), else from the classpath. */
    public static JsonElement read(String name) throws IOException {
        Path p = Paths.get(System.getProperty("stub.data", "stubs/server/data"), name);
        if (Files.isRegularFile(p)) return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8));
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/data/" + name)) {
            if (in == null) throw new IOException("seed file not found: " + p.toAbsolutePath());
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
