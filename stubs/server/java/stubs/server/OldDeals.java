// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older API's group buys (OldApi hands it the GroupBuying* paths): deals with their combos and evaluations
 * seeded from data/deals.json; the orders users make (stock taken at order time; a free order is paid at once,
 * the others are registered with the pay pages, OldPay, and paid only there); a paid order's consumer codes
 * (one a unit bought), which the merchant confirms once each. Order status: 1 unpaid, 2 paid, 3 every code
 * used (may be evaluated), 4 evaluated. Also the banks and the bank cards users bind (PayCost*), and the second-hand
 * items, lost-and-found notices and job posts (SecondHand*, PublishRecruitDetails) users publish and search.
 * Runs under StubServer's lock.
 */
final class OldDeals {
    private final StubServer s;
    private JsonObject seed;
    private List<JsonObject> goods;
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, List<JsonObject>> bankCards = new HashMap<>(); // userId -> the cards bound
    private final Map<Integer, JsonObject> photos; // the photos users uploaded (UserUploadPhoto, OldQuality's)
    List<JsonObject> secondHand;
    private List<JsonObject> recruits;
    private int seq;

    OldDeals(StubServer s, Map<Integer, JsonObject> photos) {
        this.s = s;
        this.photos = photos;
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
            for (JsonObject e : StubServer.list(g.get("evaluateList"))) {
                e.addProperty("createDate", now - e.remove("minutesAgo").getAsLong() * 60_000);
                e.addProperty("image", s.url(StubServer.str(e, "image")));
            }
        }
        orders.clear();
        bankCards.clear();
        secondHand = StubServer.list(seed.get("secondHand"));
        recruits = StubServer.list(seed.get("recruits"));
        for (JsonObject it : secondHand) it.addProperty("createDate", now - it.remove("minutesAgo").getAsLong() * 60_000);
        for (JsonObject it : recruits) it.addProperty("createDate", now - it.remove("minutesAgo").getAsLong() * 60_000);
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
                    if (c.get("verifyStatus").getAsInt() == 2) items.add(c);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "GroupBuyingGetActivityList": {
                // the deals not ended yet, a page of them
                JsonArray items = new JsonArray();
                for (JsonObject g : goods) {
                    if (g.get("endTime").getAsLong() <= StubServer.now()) continue;
                    JsonObject it = new JsonObject();
                    for (String k : new String[]{"id", "name", "digest"}) it.add(k, g.get(k));
                    it.addProperty("image", s.url(StubServer.str(g, "image")));
                    it.addProperty("minPrice", minPrice(g));
                    it.addProperty("detailNumber", g.getAsJsonArray("detailList").size());
                    items.add(it);
                }
                return StubServer.ok(page(items, p));
            }
            case "GroupBuyingGetGoodsInfo": {
                JsonObject g = StubServer.find(goods, "id", StubServer.str(p, "id"));
                if (g == null) throw new StubServer.Fail("NOT_FOUND", "团购不存在");
                JsonObject it = g.deepCopy();
                it.remove("evaluateList");
                it.addProperty("image", s.url(StubServer.str(g, "image")));
                JsonArray images = new JsonArray();
                for (JsonElement path : g.getAsJsonArray("imageList")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("path", s.url(path.getAsString()));
                    images.add(img);
                }
                it.add("imageList", images);
                for (JsonElement d : it.getAsJsonArray("detailList")) d.getAsJsonObject().remove("stock");
                it.addProperty("nowTime", StubServer.now());
                it.addProperty("minPrice", minPrice(g));
                it.addProperty("detailNumber", g.getAsJsonArray("detailList").size());
                it.addProperty("totalEvaluate", g.getAsJsonArray("evaluateList").size());
                JsonObject d = new JsonObject();
                d.add("item", it);
                return StubServer.ok(d);
            }
            case "GroupBuyingGetOrderInfo": {
                JsonObject o = mine(user, StubServer.str(p, "id"));
                JsonObject g = StubServer.find(goods, "id", StubServer.str(o, "goodsId"));
                JsonObject it = item(o, false).getAsJsonObject("item");
                for (String k : new String[]{"name", "digest", "labelList"}) it.add(k, g.get(k));
                it.addProperty("image", s.url(StubServer.str(g, "image")));
                it.add("payTools", seed.get("payTools"));
                it.addProperty("minPrice", minPrice(g));
                it.addProperty("detailNumber", g.getAsJsonArray("detailList").size());
                it.add("expireTime", g.get("endTime"));
                JsonObject d = new JsonObject();
                d.add("item", it);
                return StubServer.ok(d);
            }
            case "GroupBuyingConfirmOrder": {
                // the merchant scans a code: each code is used once, before its deal ends
                StubServer.need(user);
                String code = StubServer.str(p, "verifyCode");
                for (JsonObject o : orders) {
                    for (JsonObject c : StubServer.list(o.get("verifyList"))) {
                        if (!StubServer.str(c, "verifyCode").equals(code)) continue;
                        if (c.get("verifyStatus").getAsInt() != 2) throw new StubServer.Fail("CODE_USED", "该消费码已使用");
                        if (c.get("expireTime").getAsLong() < StubServer.now()) throw new StubServer.Fail("CODE_EXPIRED", "该消费码已过期");
                        c.addProperty("verifyStatus", 3);
                        boolean all = true;
                        for (JsonObject other : StubServer.list(o.get("verifyList"))) all &= other.get("verifyStatus").getAsInt() == 3;
                        if (all) o.addProperty("status", 3);
                        JsonObject it = new JsonObject();
                        it.add("orderId", o.get("id"));
                        it.addProperty("verifyCode", code);
                        JsonObject d = new JsonObject();
                        d.addProperty("result", 1);
                        d.add("item", it);
                        return StubServer.ok(d);
                    }
                }
                throw new StubServer.Fail("CODE_NOT_FOUND", "消费码无效");
            }
            case "GroupBuyingGoodsEvaluate": {
                JsonObject g = StubServer.find(goods, "id", StubServer.str(p, "goodsId"));
                if (g == null) throw new StubServer.Fail("NOT_FOUND", "团购不存在");
                return StubServer.ok(page(g.getAsJsonArray("evaluateList"), p));
            }
            case "GroupBuyingSaveEvaluate": {
                // an order whose codes are all used is evaluated once
                JsonObject o = mine(user, StubServer.str(p, "orderId"));
                if (o.get("status").getAsInt() != 3) throw new StubServer.Fail("STATUS_ERROR", "消费后才能评价");
                String content = StubServer.required(StubServer.str(p, "content"), "请填写评价内容");
                int score = StubServer.num(p, "evaluate", 0);
                if (score < 1 || score > 5) throw new StubServer.Fail("PARAM_ERROR", "请选择评分");
                JsonObject e = new JsonObject();
                e.addProperty("nickName", StubServer.str(user, "nickname"));
                e.addProperty("image", s.url("img/deals/u" + StubServer.str(user, "userId") + ".png"));
                e.addProperty("evaluate", score);
                e.addProperty("content", content);
                e.addProperty("createDate", StubServer.now());
                e.add("images", new JsonArray());
                JsonObject g = StubServer.find(goods, "id", StubServer.str(o, "goodsId"));
                JsonArray list = new JsonArray();
                list.add(e);
                list.addAll(g.getAsJsonArray("evaluateList"));
                g.add("evaluateList", list);
                o.addProperty("status", 4);
                for (JsonObject c : StubServer.list(o.get("verifyList"))) c.addProperty("verifyStatus", 5);
                JsonObject d = new JsonObject();
                d.addProperty("result", 1);
                return StubServer.ok(d);
            }
            case "PayCostBankList": {
                JsonArray items = new JsonArray();
                for (JsonObject b : StubServer.list(seed.get("banks"))) {
                    JsonObject it = b.deepCopy();
                    it.addProperty("image", s.url(StubServer.str(b, "image")));
                    items.add(it);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "PayCostAddBankCard": {
                // a card of a listed bank, 16 to 21 digits, bound once
                String uid = StubServer.str(StubServer.need(user), "userId");
                JsonObject bank = StubServer.find(StubServer.list(seed.get("banks")), "id", StubServer.str(p, "id"));
                if (bank == null) throw new StubServer.Fail("PARAM_ERROR", "请选择银行");
                String holder = StubServer.required(StubServer.str(p, "name"), "姓名不能为空");
                String num = String.valueOf(StubServer.str(p, "cardNum"));
                if (!num.matches("\\d{16,21}")) throw new StubServer.Fail("PARAM_ERROR", "请输入正确卡号");
                List<JsonObject> cards = bankCards.computeIfAbsent(uid, k -> new ArrayList<>());
                if (StubServer.find(cards, "cardNum", num) != null) throw new StubServer.Fail("CARD_BOUND", "该银行卡已绑定");
                JsonObject card = new JsonObject();
                card.add("bankId", bank.get("id"));
                card.add("bankName", bank.get("name"));
                card.addProperty("name", holder);
                card.addProperty("cardNum", num);
                cards.add(card);
                JsonObject d = new JsonObject();
                d.addProperty("result", 1);
                return StubServer.ok(d);
            }
            case "SecondHandandLostPublish":
                return StubServer.ok(wrap(view(publish(StubServer.need(user), p))));
            case "SecondHandSerach": {
                // resourceType 17: second-hand (type 1) or lost (type 2) items, 21: job posts; by key in the name or text
                String key = String.valueOf(StubServer.str(p, "key")).toLowerCase();
                boolean jobs = "21".equals(StubServer.str(p, "resourceType"));
                JsonArray found = new JsonArray();
                for (JsonObject it : jobs ? recruits : secondHand) {
                    if (!jobs && !StubServer.str(it, "type").equals(StubServer.str(p, "type"))) continue;
                    String text = (StubServer.str(it, "name") + " " + StubServer.str(it, jobs ? "jobContent" : "content")).toLowerCase();
                    if (text.contains(key)) found.add(jobs ? it : view(it));
                }
                // the rows come one level down: items[0].items
                JsonArray outer = new JsonArray();
                outer.add(page(found, p));
                JsonObject d = new JsonObject();
                d.add("items", outer);
                return StubServer.ok(d);
            }
            case "SecondHandandLostDetails":
            case "PublishRecruitDetails": {
                JsonObject it = StubServer.find(name.startsWith("Second") ? secondHand : recruits, "id", StubServer.str(p, "id"));
                if (it == null) throw new StubServer.Fail("NOT_FOUND", "内容不存在或已删除");
                it.addProperty("pageView", it.get("pageView").getAsInt() + 1);
                return StubServer.ok(wrap(name.startsWith("Second") ? view(it) : it));
            }
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    private static double minPrice(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement d : g.getAsJsonArray("detailList")) min = Math.min(min, d.getAsJsonObject().get("price").getAsDouble());
        return min;
    }

    /** One page ({pageNo, pageSize}) of the list, as {items}. */
    private static JsonObject page(JsonArray all, JsonObject p) {
        int size = StubServer.num(p, "pageSize", 20), from = (StubServer.num(p, "pageNo", 1) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) items.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("items", items);
        return d;
    }

    /** SecondHandandLostPublish: a new item of the user, or (with "id") the user's item edited; photos uploaded first. */
    private JsonObject publish(JsonObject user, JsonObject p) {
        String uid = StubServer.str(user, "userId");
        String title = StubServer.required(StubServer.str(p, "name"), "请输入标题");
        String content = StubServer.required(StubServer.str(p, "content"), "请输入详细描述");
        String linkMan = StubServer.required(StubServer.str(p, "linkMan"), "请输入联系人");
        String phone = String.valueOf(StubServer.str(p, "phone"));
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("PARAM_ERROR", "请输入正确的手机号码");
        JsonArray images = new JsonArray();
        for (String id : String.valueOf(StubServer.str(p, "imageIds")).split(",")) {
            JsonObject img = id.trim().matches("\\d+") ? photos.get(Integer.parseInt(id.trim())) : null;
            if (img == null || !uid.equals(StubServer.str(img, "userId"))) throw new StubServer.Fail("PARAM_ERROR", "请至少选择一张图片");
            images.add(StubServer.str(img, "path"));
        }
        JsonObject it;
        if (p.has("id")) {
            it = StubServer.find(secondHand, "id", StubServer.str(p, "id"));
            if (it == null || !uid.equals(StubServer.str(it, "userId"))) throw new StubServer.Fail("NOT_FOUND", "只能编辑自己的发布");
        } else {
            it = new JsonObject();
            it.addProperty("id", secondHand.size() + 1);
            it.addProperty("userId", uid);
            it.addProperty("createDate", StubServer.now());
            it.addProperty("pageView", 0);
            it.addProperty("status", 1);
            secondHand.add(0, it);
        }
        it.addProperty("type", StubServer.num(p, "type", 1));
        it.addProperty("name", title);
        it.addProperty("price", String.valueOf(StubServer.str(p, "price")));
        it.addProperty("content", content);
        it.addProperty("linkMan", linkMan);
        it.addProperty("phone", phone);
        it.addProperty("tradingType", StubServer.num(p, "tradingType", 0));
        it.add("images", images);
        return it;
    }

    /** The second-hand market's items (type 1), a newly published one first, for the life street's section. */
    JsonArray market() {
        JsonArray r = new JsonArray();
        for (JsonObject it : secondHand) if (StubServer.str(it, "type").equals("1")) r.add(view(it));
        return r;
    }

    /** A second-hand item as the screens read it: its images as {id, path}, an uploaded one with its upload's id (as publish takes it). */
    private JsonObject view(JsonObject it) {
        JsonObject v = it.deepCopy();
        v.remove("userId");
        JsonArray images = new JsonArray();
        int n = 0;
        for (JsonElement path : it.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            ++n;
            img.addProperty("id", photos.values().stream().filter(ph -> path.getAsString().equals(StubServer.str(ph, "path")))
                    .map(ph -> ph.get("id").getAsInt()).findFirst().orElse(n));
            img.addProperty("path", path.getAsString().startsWith("http") ? path.getAsString() : s.url(path.getAsString()));
            images.add(img);
        }
        v.add("images", images);
        return v;
    }

    private static JsonObject wrap(JsonObject item) {
        JsonObject d = new JsonObject();
        d.add("item", item);
        return d;
    }

    /**
     * A mall order's refund (OldShop's orders): GetOrderRefundMoney, the amount due back (an order paid online, the
     * whole of it with its delivery fee); UpdateOrdersStatus, the refund asked for with that amount and a reason,
     * after which the order (and its goods) waits in refund (status 8).
     */
    JsonObject refund(String name, JsonObject p, JsonObject user, Map<String, List<JsonObject>> shopOrders) {
        String uid = StubServer.str(StubServer.need(user), "userId");
        JsonObject o = StubServer.find(shopOrders.getOrDefault(uid, List.of()), "orderNum", StubServer.str(p, "orderNum"));
        if (o == null) throw new StubServer.Fail("ORDER_NOT_FOUND", "订单不存在");
        if ("2".equals(StubServer.str(o, "payType"))) throw new StubServer.Fail("STATUS_ERROR", "货到付款的订单无需退款");
        if (o.get("status").getAsInt() != 2) throw new StubServer.Fail("STATUS_ERROR", o.get("status").getAsInt() == 8 ? "退款已在处理中" : "订单未支付，无需退款");
        double money = o.get("money").getAsDouble(), fee = o.get("deliverFee").getAsDouble();
        JsonObject d = new JsonObject();
        if ("GetOrderRefundMoney".equals(name)) {
            d.addProperty("info", fee > 0 ? String.format("整单退款，含配送费%.2f元，原路退回", fee) : "整单退款，原路退回");
            d.addProperty("needRefundMoney", String.format("%.2f", money));
            d.addProperty("isRefundDeliverFee", fee > 0);
            return StubServer.ok(d);
        }
        StubServer.required(StubServer.str(p, "reason"), "请填写退款原因");
        if (!p.has("money") || Math.round(p.get("money").getAsDouble() * 100) != Math.round(money * 100)) {
            throw new StubServer.Fail("PARAM_ERROR", "退款金额有误");
        }
        o.addProperty("status", 8);
        o.addProperty("refundReason", StubServer.str(p, "reason"));
        for (JsonObject line : StubServer.list(o.get("orderGoods"))) line.addProperty("status", "8");
        d.addProperty("orderStatus", "8");
        d.addProperty("status", "8");
        return StubServer.ok(d);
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
            JsonObject payable = s.pay.register(StubServer.str(o, "orderNum"), StubServer.str(g, "name"), cents / 100.0, () -> paid(o));
            payable.add("orderId", o.get("id"));
            payable.add("userId", o.get("userId"));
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
            c.addProperty("verifyStatus", 2);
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
