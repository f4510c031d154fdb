// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The older API's web container paths (OldApi hands it OpenBox, AdvertRecord and the SaveNewOrders of a
 * third-party page, resourceType 3): the box page of a registered phone, the clicks on adverts (each click
 * kept with its user), and a third-party page's order (its data 3DES-encrypted with the app's key, signed
 * with the upper-case md5 of description, feetype, money, uniqueid, thirdordernum and clienturl), registered
 * with the pay pages (OldPay); once paid, its third-party number counts as paid. Runs under StubServer's lock.
 */
public final class OldWeb {
    private final StubServer s;
    private final List<JsonObject> clicks = new ArrayList<>();
    private final Set<String> thirdPaid = new HashSet<>();
    private int orderSeq;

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
            case "SaveNewOrders": {
                StubServer.need(user);
                JsonObject o = decrypt(StubServer.required(StubServer.str(p, "data"), "缺少订单信息"));
                String signed = "";
                for (String k : new String[]{"description", "feetype", "money", "uniqueid", "thirdordernum", "clienturl"}) {
                    signed += StubServer.required(StubServer.str(o, k), "订单信息不全");
                }
                if (!OldApi.md5(signed).toUpperCase().equals(StubServer.str(o, "sign"))) throw new StubServer.Fail("SIGN_ERROR", "订单签名错误");
                String third = StubServer.str(o, "thirdordernum");
                if (thirdPaid.contains(third)) throw new StubServer.Fail("ORDER_PAID", "订单已支付");
                JsonObject order = new JsonObject();
                order.addProperty("orderNum", "DS" + (System.currentTimeMillis() / 1000) + (++orderSeq));
                order.add("description", o.get("description"));
                order.addProperty("money", Double.parseDouble(StubServer.str(o, "money")));
                s.pay.register(StubServer.str(order, "orderNum"), StubServer.str(o, "description"),
                        order.get("money").getAsDouble(), () -> thirdPaid.add(third));
                JsonObject d = new JsonObject();
                d.add("item", order);
                d.addProperty("payTools", "9");
                return StubServer.ok(d);
            }
            default:
                return null;
        }
    }

    /** Whether the third-party page's order with this number has been paid. */
    public synchronized boolean thirdPaid(String thirdOrderNum) {
        return thirdPaid.contains(thirdOrderNum);
    }

    /** The app's com.util.Des3Utils, backwards. */
    private static JsonObject decrypt(String data) {
        try {
            Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(
                    new DESedeKeySpec("zcApplicationHsejPay2017".getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec("01234567".getBytes(StandardCharsets.UTF_8)));
            return JsonParser.parseString(new String(c.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new StubServer.Fail("PARAM_ERROR", "订单信息无法解密");
        }
    }

    /** The recorded clicks on one advert, oldest first. */
    public synchronized List<JsonObject> clicks(String advertId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clicks) if (advertId.equals(StubServer.str(c, "advertId"))) out.add(c);
        return out;
    }
}
