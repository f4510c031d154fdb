// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The older API's group buys (OldApi hands it the GroupBuying* paths): deals with their combos and evaluations
 * seeded from data/deals.json; the orders users make (stock taken at order time; a free order is paid at once,
 * the others are registered with the pay pages, OldPay, and paid only there); a paid order's consumer codes
 * (one a unit bought), which the merchant confirms once each. Order status: 1 unpaid, 2 paid, 3 every code
 * used (may be evaluated), 4 evaluated. Runs under StubServer's lock.
 */
final class OldDeals {
    private final StubServer s;
    private JsonObject seed;
    private List<JsonObject> goods;
    final List<JsonObject> orders = new ArrayList<>();
    private int seq;

    OldDeals(StubServer s) {
        this.s = s;
        reset();
    }

    /** The deals as the seed has them, no orders. */
    void reset() {
        try {
            seed = StubServer.read("deals.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        goods = StubServer.list(seed.get("goods"));
        long now = StubServer.now();
        for (JsonObject g : goods) {
            g.addProperty("startTime", now + g.remove("startMinutes").getAsLong() * 60_000);
            g.addProperty("endTime", now + g.remove("endMinutes").getAsLong() * 60_000);
        }
        orders.clear();
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        switch (name) {
            case "GroupBuyingSaveNewOrder":
                return StubServer.ok(item(newOrder(StubServer.need(user), p), true));
            case "GroupBuyingOrderIsExist": {
                // the order about to be paid: the user's own, still unpaid
                JsonObject o = StubServer.find(orders, "orderNum", StubServer.str(p, "orderNum"));
                if (o == null || !StubServer.str(o, "userId").equals(StubServer.str(StubServer.need(user), "userId"))) {
                    throw new StubServer.Fail("ORDER_NOT_FOUND", "订单不存在");
                }
                if (o.get("status").getAsInt() != 1) throw new StubServer.Fail("ORDER_PAID", "订单已支付");
                return StubServer.ok(item(o, false));
            }
            case "GroupBuyingGetBuyingCode": {
                // the paid order's codes not used yet
                JsonObject o = mine(user, StubServer.str(p, "id"));
                if (o.get("status").getAsInt() == 1) throw new StubServer.Fail("STATUS_ERROR", "订单未支付");
                JsonArray items = new JsonArray();
                for (JsonObject c : StubServer.list(o.get("verifyList"))) {
                    if (!c.get("used").getAsBoolean()) items.add(c);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    /** The user's order with this id. */
    private JsonObject mine(JsonObject user, String id) {
        JsonObject o = StubServer.find(orders, "id", id);
        if (o == null || !StubServer.str(o, "userId").equals(StubServer.str(StubServer.need(user), "userId"))) {
            throw new StubServer.Fail("ORDER_NOT_FOUND", "订单不存在");
        }
        return o;
    }

    /** GroupBuyingSaveNewOrder{goodsId,count,money,detailId,timeId}: checks the deal, the combo's stock and the amount. */
    private JsonObject newOrder(JsonObject user, JsonObject p) {
        JsonObject g = StubServer.find(goods, "id", StubServer.str(p, "goodsId"));
        if (g == null) throw new StubServer.Fail("NOT_FOUND", "团购不存在");
        long now = StubServer.now();
        if (!StubServer.str(g, "timeId").equals(StubServer.str(p, "timeId")) || now < g.get("startTime").getAsLong()
                || now > g.get("endTime").getAsLong()) {
            throw new StubServer.Fail("STATUS_ERROR", "团购活动不在进行中");
        }
        JsonObject d = StubServer.find(StubServer.list(g.get("detailList")), "id", StubServer.str(p, "detailId"));
        if (d == null) throw new StubServer.Fail("PARAM_ERROR", "请选择套餐");
        int count = StubServer.num(p, "count", 0);
        if (count < 1 || count > g.get("maxBuyNumber").getAsInt()) throw new StubServer.Fail("PARAM_ERROR", "购买数量有误");
        int stock = d.get("stock").getAsInt();
        if (stock == 0) throw new StubServer.Fail("SOLD_OUT", "该套餐已售罄");
        if (stock < count) throw new StubServer.Fail("SOLD_OUT", "库存不足，仅剩" + stock + "份");
        long cents = Math.round(d.get("price").getAsDouble() * 100) * count;
        if (!p.has("money") || Math.round(p.get("money").getAsDouble() * 100) != cents) {
            throw new StubServer.Fail("PARAM_ERROR", "订单金额有误");
        }
        d.addProperty("stock", stock - count);
        JsonObject o = new JsonObject();
        o.addProperty("id", ++seq);
        o.addProperty("orderNum", "TG" + now + seq);
        o.addProperty("userId", StubServer.str(user, "userId"));
        o.add("goodsId", g.get("id"));
        o.add("detailId", d.get("id"));
        o.addProperty("count", count);
        o.addProperty("money", cents / 100.0);
        o.addProperty("createDate", now);
        o.addProperty("status", 1);
        orders.add(o);
        if (cents == 0) {
            paid(o);
        } else {
            s.pay.register(StubServer.str(o, "orderNum"), StubServer.str(g, "name"), cents / 100.0, () -> paid(o))
                    .add("orderId", o.get("id"));
        }
        return o;
    }

    /** The order paid: its codes, one a unit bought, valid until the deal ends. */
    private void paid(JsonObject o) {
        JsonObject g = StubServer.find(goods, "id", StubServer.str(o, "goodsId"));
        o.addProperty("status", 2);
        o.addProperty("paymentDate", StubServer.now());
        JsonArray codes = new JsonArray();
        for (int i = 0; i < o.get("count").getAsInt(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("verifyCode", StubServer.digits(12));
            c.add("expireTime", g.get("endTime"));
            c.addProperty("used", false);
            codes.add(c);
        }
        o.add("verifyList", codes);
    }

    /** An order as the screens read it: {item:{...}} with the payment type (1 to pay, 2 paid already) and the deal's pay tools. */
    private JsonObject item(JsonObject o, boolean withPayTools) {
        JsonObject it = o.deepCopy();
        it.remove("userId");
        it.addProperty("paymentType", o.get("status").getAsInt() == 1 ? 1 : 2);
        JsonObject d = new JsonObject();
        d.add("item", it);
        if (withPayTools) d.add("payTools", seed.get("payTools"));
        return d;
    }
}
