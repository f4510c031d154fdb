// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older API's web container paths (OldApi hands it OpenBox and AdvertRecord): the box page of a
 * registered phone, and the clicks on adverts (each click kept with its user). Runs under StubServer's lock.
 */
public final class OldWeb {
    private final StubServer s;
    private final List<JsonObject> clicks = new ArrayList<>();

    OldWeb(StubServer s) {
        this.s = s;
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        switch (name) {
            case "OpenBox": {
                String phone = StubServer.required(StubServer.str(p, "phone"), "缺少手机号");
                JsonObject owner = StubServer.find(s.users, "phone", phone);
                if (owner == null) throw new StubServer.Fail("USER_NOT_FOUND", "该手机号未注册");
                JsonObject d = new JsonObject();
                d.addProperty("url", s.url("h5/box?userId=" + StubServer.str(owner, "userId")));
                return StubServer.ok(d);
            }
            case "AdvertRecord": {
                String advert = StubServer.str(p, "advertId");
                if (advert == null || Double.parseDouble(advert) <= 0) throw new StubServer.Fail("NOT_FOUND", "广告不存在");
                JsonObject click = new JsonObject();
                click.addProperty("advertId", String.valueOf((long) Double.parseDouble(advert)));
                click.addProperty("userId", user == null ? null : StubServer.str(user, "userId"));
                clicks.add(click);
                JsonObject d = new JsonObject();
                d.addProperty("count", clicks(click.get("advertId").getAsString()).size());
                return StubServer.ok(d);
            }
            default:
                return null;
        }
    }

    /** The recorded clicks on one advert, oldest first. */
    public synchronized List<JsonObject> clicks(String advertId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clicks) if (advertId.equals(StubServer.str(c, "advertId"))) out.add(c);
        return out;
    }
}
