// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The older start's paths (OldApi hands it UserLoginCompat, AppmenubarColumnOneClick and
 * AppmenubarGetAppMenuBar): the start's login with the login the app keeps (its access token) or with
 * an account and password, the clicks on the main frame's tabs, and the older home's menu bar (seed
 * data/start.json). SettingsGet fails as often as a test asks (StubServer.failSettings). Runs under
 * StubServer's lock.
 */
final class OldStart {
    private final StubServer s;
    private final JsonObject menu;
    final Map<Integer, Integer> columnClicks = new HashMap<>(); // tab index (1-based) -> clicks
    int settingsFailures;

    OldStart(StubServer s) {
        this.s = s;
        try {
            menu = StubServer.read("start.json").getAsJsonObject().getAsJsonObject("menu");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** SettingsGet's reply with the main frame's tab images as addresses; fails while a test's failures are left. */
    JsonObject settings(JsonObject d) {
        if (settingsFailures > 0) {
            settingsFailures--;
            throw new StubServer.Fail("SERVER_BUSY", "服务器繁忙，请稍后重试");
        }
        for (JsonElement e : d.getAsJsonArray("bottomImage")) {
            for (String k : new String[]{"imageOne", "imageTwo"}) {
                e.getAsJsonObject().addProperty(k, s.url(StubServer.str(e.getAsJsonObject(), k)));
            }
        }
        return d;
    }

    /** UserLoginCompat: the user of the login the app keeps (its access token), or of the account and password given. */
    JsonObject loginCompat(JsonObject p, JsonObject user) {
        JsonObject u = user;
        if (p.has("account")) {
            u = s.userByPhone(StubServer.str(p, "account"));
            if (u == null || !OldApi.passwordMatches(u, StubServer.str(p, "password"))) throw new StubServer.Fail("BAD_CREDENTIALS", "用户名或密码错误");
        }
        if (u == null) throw new StubServer.Fail("NOT_LOGIN", "登录已失效，请重新登录");
        String id = StubServer.str(p, "id");
        if (id != null && !id.isEmpty() && !"0".equals(id) && !id.equals(StubServer.str(u, "userId"))) {
            throw new StubServer.Fail("USER_MISMATCH", "所选学校没有该账号");
        }
        return u;
    }

    JsonObject answer(String name, JsonObject p) {
        switch (name) {
            case "AppmenubarColumnOneClick": {
                int index = Integer.parseInt(StubServer.required(StubServer.str(p, "index"), "缺少栏目序号"));
                columnClicks.merge(index, 1, Integer::sum);
                JsonObject d = new JsonObject();
                d.addProperty("index", index);
                d.addProperty("clicks", columnClicks.get(index));
                return StubServer.ok(d);
            }
            default: // AppmenubarGetAppMenuBar
                return StubServer.ok(menu.deepCopy());
        }
    }
}
