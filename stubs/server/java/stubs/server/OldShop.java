// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older API's mall orders (OldApi hands it the goods detail, the cart, ImmediatePay, the delivery addresses,
 * placing orders and the goods reviews). Goods and shops are OldMall's (data/life.json); their stock, attributes,
 * pictures and the shops' discounts come from data/shop.json. Each user's cart, addresses and orders are kept
 * here; prices and totals are computed from the goods held, never taken from the request. Order statuses:
 * 1 unpaid, 2 paid (its goods lines "1", refundable; or cash on delivery) waiting for the shop, 5 delivered (StubServer.shopDeliver plays the shop),
 * 6 received (its goods lines "1", each then reviewed once), 8 refunded (OldDeals' UpdateOrdersStatus; the pay centre
 * lists it), 9 every line reviewed, 11 cancelled (the app then offers
 * to delete it). Runs under StubServer's lock.
 */
final class OldShop {
    private final StubServer s;
    private final OldMall mall;
    private final Map<String, Set<String>> favourites; // OldClassmates': userId -> "15:goodsId" for goods
    private final JsonObject seed;
    private final Map<Integer, JsonObject> photos; // OldQuality's UserUploadPhoto: id -> {id, path, userId}
    final Map<String, List<JsonObject>> carts = new HashMap<>(), addresses = new HashMap<>(), orders = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Map<String, Integer> stock = new HashMap<>(); // goodsId -> inventory
    private int seq = 1000;

    OldShop(StubServer s, OldMall mall, Map<String, Set<String>> favourites, Map<Integer, JsonObject> photos) {
        this.s = s;
        this.photos = photos;
        this.mall = mall;
        this.favourites = favourites;
        try {
            seed = StubServer.read("shop.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    /** Back to the seed: no carts, addresses or orders, the seed's reviews and stock. */
    void reset() {
        carts.clear();
        addresses.clear();
        orders.clear();
        reviews.clear();
        reviews.addAll(StubServer.list(seed.get("reviews")));
        stock.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("goods").entrySet()) {
            stock.put(e.getKey(), e.getValue().getAsJsonObject().get("inventory").getAsInt());
        }
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        if (name.equals("GoodsGoodsData")) return StubServer.ok(goodsData(p, user));
        if (name.equals("Goods_GoodsEvaluate")) return StubServer.ok(reviewsOf(p));
        if (name.equals("UserAddressGetBuildingList")) {
            JsonObject d = new JsonObject();
            d.add("list", seed.get("buildings"));
            return StubServer.ok(d);
        }
        String me = StubServer.str(StubServer.need(user), "userId");
        switch (name) {
            case "ShoppingCarListShoppingCar":
                return StubServer.ok(cart(me));
            case "ShoppingCarSaveShoppingCar":
                return StubServer.ok(saveCart(me, p));
            case "ShoppingCarDelShoppingCar": {
                List<String> ids = List.of(StubServer.required(StubServer.str(p, "ids"), "请选择要删除的商品").split(","));
                mine(carts, me).removeIf(c -> ids.contains(StubServer.str(c, "id")));
                return StubServer.ok(cart(me));
            }
            case "ImmediatePay": {
                JsonObject g = goods(StubServer.str(p, "goodsId"));
                JsonObject line = new JsonObject();
                line.addProperty("id", 0);
                line.add("goodsId", g.get("goodId"));
                line.addProperty("number", Math.max(1, StubServer.num(p, "number", 1)));
                line.addProperty("newClasses", StubServer.str(p, "newClasses"));
                JsonObject d = new JsonObject();
                d.add("items", shopOf(g, List.of(line), me));
                return StubServer.ok(d);
            }
            case "UserAddressListUserAddress": {
                JsonObject d = new JsonObject();
                JsonArray items = new JsonArray();
                mine(addresses, me).forEach(items::add);
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "UserAddressSaveUserAddress":
            case "UserAddressUpdateUserAddress":
                return StubServer.ok(saveAddress(me, p, name.equals("UserAddressUpdateUserAddress")));
            case "UserAddressDelUserAddress": {
                if (!mine(addresses, me).removeIf(a -> StubServer.str(a, "id").equals(StubServer.str(p, "id")))) {
                    throw new StubServer.Fail("NOT_FOUND", "地址不存在");
                }
                return StubServer.ok(new JsonObject());
            }
            case "OrdersListOrders":
                return StubServer.ok(listOrders(me, p));
            case "ShopAndOrdersRemindOrders": {
                JsonObject o = order(me, p, "2,3", "只有待接单的订单可以催单");
                o.addProperty("remindDate", StubServer.now());
                o.addProperty("remindRemark", StubServer.str(p, "remark"));
                return StubServer.ok(msg("已提醒商家"));
            }
            case "CancelOrders": {
                JsonObject o = order(me, p, "1", "只有待付款的订单可以取消");
                o.addProperty("status", 11);
                o.addProperty("cancelReason", StubServer.required(StubServer.str(p, "reason"), "请选择取消原因"));
                track(o, "订单已取消：" + StubServer.str(p, "reason"));
                return StubServer.ok(msg("订单已取消"));
            }
            case "DeleteOrders":
                mine(orders, me).remove(order(me, p, "10,11", "只有已取消的订单可以删除"));
                return StubServer.ok(msg("订单已删除"));
            case "OrdersUpdateOrderStatus": {
                if (!"6".equals(StubServer.str(p, "status"))) throw new StubServer.Fail("PARAM_ERROR", "不能改成这个状态");
                JsonObject o = order(me, p, "5", "订单还未送达");
                o.addProperty("status", 6);
                for (JsonObject l : StubServer.list(o.get("orderGoods"))) l.addProperty("status", "1");
                track(o, "已确认收货");
                JsonObject d = new JsonObject();
                d.addProperty("result", 1);
                return StubServer.ok(d);
            }
            case "OrdersEvaluateOrders":
                return StubServer.ok(evaluate(me, user, p));
            case "OrderTracking": {
                JsonObject o = StubServer.find(mine(orders, me), "id", StubServer.str(p, "orderId"));
                if (o == null) throw new StubServer.Fail("NOT_FOUND", "订单不存在");
                JsonArray item = new JsonArray();
                for (JsonObject step : StubServer.list(o.get("path"))) {
                    JsonObject i = new JsonObject();
                    i.add("trackName", step.get("content"));
                    i.addProperty("trackTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(step.get("time").getAsLong())));
                    item.add(i);
                }
                JsonObject d = new JsonObject();
                d.add("item", item);
                return StubServer.ok(d);
            }
            case "OrdersSaveNewOrders":
                return StubServer.ok(saveOrders(me, user, JsonParser.parseString(StubServer.required(StubServer.str(p, "content"), "缺少订单")).getAsJsonObject()));
            default:
                return null;
        }
    }

    // ---- goods ----

    private JsonObject goods(String goodsId) {
        JsonObject g = StubServer.find(mall.goods, "goodId", goodsId);
        if (g == null) throw new StubServer.Fail("GOODS_NOT_FOUND", "商品不存在");
        return g;
    }

    private JsonObject detail(JsonObject g) {
        return seed.getAsJsonObject("goods").getAsJsonObject(StubServer.str(g, "goodId"));
    }

    private JsonObject shop(String shopId) {
        return StubServer.find(mall.shops, "id", shopId);
    }

    /** "0" only the shop delivers, "1" only pickup, else both: as the checkout's list "0,1". */
    private static String deliverTypes(JsonObject shop) {
        String d = StubServer.str(shop, "deliver");
        return "0".equals(d) || "1".equals(d) ? d : "0,1";
    }

    private JsonObject goodsData(JsonObject p, JsonObject user) {
        JsonObject g = goods(StubServer.str(p, "goodsId"));
        JsonObject more = detail(g), shop = shop(StubServer.str(g, "shopId"));
        String id = StubServer.str(g, "goodId");
        JsonObject items = new JsonObject();
        items.add("id", g.get("goodId"));
        items.add("shopId", g.get("shopId"));
        items.add("name", g.get("goodName"));
        items.addProperty("image", s.url(StubServer.str(g, "image")));
        items.add("price", g.get("price"));
        items.add("money", g.get("money"));
        items.add("sales", g.get("sales"));
        items.addProperty("inventory", stock.get(id));
        items.add("status", more.get("status"));
        items.add("newClasses", more.get("newClasses"));
        items.add("content", more.get("content"));
        Set<String> fav = user == null ? null : favourites.get(StubServer.str(user, "userId"));
        items.addProperty("favoriteStatus", fav != null && fav.contains("15:" + id) ? "0" : "1");
        JsonObject sv = new JsonObject();
        for (String k : new String[]{"id", "name", "deliver", "isBusiness"}) sv.add(k, shop.get(k));
        sv.addProperty("logo", s.url(StubServer.str(shop, "logo")));
        sv.addProperty("reserveStatus", StubServer.str(seed.getAsJsonObject("shops").getAsJsonObject(StubServer.str(shop, "id")), "reserveStatus"));
        items.add("shop", sv);
        JsonArray images = new JsonArray();
        for (JsonElement e : more.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            i.addProperty("path", s.url(e.getAsString()));
            images.add(i);
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.add("imageList", images);
        d.addProperty("total", reviews.stream().filter(r -> id.equals(StubServer.str(r, "goodsId"))).count());
        return d;
    }

    // ---- cart ----

    private static List<JsonObject> mine(Map<String, List<JsonObject>> all, String me) {
        return all.computeIfAbsent(me, k -> new ArrayList<>());
    }

    /** Adds number to the line of this goods with these attributes, or (isUpdate "1") sets it; stock caps it. */
    private JsonObject saveCart(String me, JsonObject p) {
        JsonObject g = goods(StubServer.str(p, "goodsId"));
        String id = StubServer.str(g, "goodId");
        if ("0".equals(StubServer.str(detail(g), "status"))) throw new StubServer.Fail("GOODS_OFF", "商品已下架");
        String classes = String.valueOf(StubServer.str(p, "newClasses"));
        int number = StubServer.num(p, "number", 1);
        JsonObject line = null;
        for (JsonObject c : mine(carts, me)) {
            if (id.equals(StubServer.str(c, "goodsId")) && classes.equals(StubServer.str(c, "newClasses"))) line = c;
        }
        int total = "1".equals(StubServer.str(p, "isUpdate")) || line == null ? number : line.get("number").getAsInt() + number;
        if (total < 1) throw new StubServer.Fail("PARAM_ERROR", "数量不能少于1");
        if (total > stock.get(id)) throw new StubServer.Fail("INVENTORY", "库存不足");
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", ++seq);
            line.add("goodsId", g.get("goodId"));
            line.addProperty("newClasses", classes);
            mine(carts, me).add(line);
        }
        line.addProperty("number", total);
        JsonObject d = new JsonObject();
        d.addProperty("count", count(me));
        return d;
    }

    private int count(String me) {
        return mine(carts, me).stream().mapToInt(c -> c.get("number").getAsInt()).sum();
    }

    private JsonObject cart(String me) {
        Map<String, List<JsonObject>> byShop = new java.util.LinkedHashMap<>();
        for (JsonObject c : mine(carts, me)) {
            JsonObject g = goods(StubServer.str(c, "goodsId"));
            byShop.computeIfAbsent(StubServer.str(g, "shopId"), k -> new ArrayList<>()).add(c);
        }
        JsonArray items = new JsonArray();
        for (List<JsonObject> lines : byShop.values()) items.add(shopOf(goods(StubServer.str(lines.get(0), "goodsId")), lines, me));
        JsonObject d = new JsonObject();
        d.addProperty("count", count(me));
        d.add("payType", seed.get("payType"));
        d.add("items", items);
        return d;
    }

    /** A shop with the given cart lines, as the cart and the checkout read it (ShopInfo with GoodsInfo). */
    private JsonObject shopOf(JsonObject anyGoods, List<JsonObject> lines, String me) {
        JsonObject shop = shop(StubServer.str(anyGoods, "shopId"));
        JsonObject more = seed.getAsJsonObject("shops").getAsJsonObject(StubServer.str(shop, "id"));
        JsonObject v = more.deepCopy();
        v.add("shopId", shop.get("id"));
        v.add("shopName", shop.get("name"));
        v.addProperty("deliver", deliverTypes(shop));
        v.add("isBusiness", shop.get("isBusiness"));
        for (String k : new String[]{"sendingFee", "deliverFee", "fullReduction"}) v.add(k, shop.get(k));
        v.addProperty("isFirst", mine(orders, me).stream().anyMatch(o -> StubServer.str(o, "shopId").equals(StubServer.str(shop, "id"))) ? "0" : "1");
        JsonArray goods = new JsonArray();
        for (JsonObject c : lines) {
            JsonObject g = goods(StubServer.str(c, "goodsId"));
            JsonObject gi = new JsonObject();
            gi.add("shoppingCarId", c.get("id"));
            gi.add("goodsId", g.get("goodId"));
            gi.add("shopId", g.get("shopId"));
            gi.add("goodsName", g.get("goodName"));
            gi.addProperty("image", s.url(StubServer.str(g, "image")));
            gi.add("price", g.get("price"));
            gi.add("money", g.get("money"));
            gi.add("number", c.get("number"));
            gi.addProperty("inventory", stock.get(StubServer.str(g, "goodId")));
            gi.add("newClasses", c.get("newClasses"));
            goods.add(gi);
        }
        v.add("goods", goods);
        return v;
    }

    // ---- addresses ----

    private JsonObject saveAddress(String me, JsonObject p, boolean update) {
        List<JsonObject> list = mine(addresses, me);
        JsonObject a = update ? StubServer.find(list, "id", StubServer.str(p, "id")) : new JsonObject();
        if (a == null) throw new StubServer.Fail("NOT_FOUND", "地址不存在");
        for (String k : new String[]{"name", "phone", "address", "building"}) {
            a.addProperty(k, StubServer.required(StubServer.str(p, k), "收货地址信息不完整"));
        }
        int mark = StubServer.num(p, "mark", 0);
        if (mark == 1) list.forEach(o -> o.addProperty("mark", 0));
        a.addProperty("mark", mark);
        if (!update) {
            a.addProperty("id", ++seq);
            list.add(0, a);
        }
        JsonObject d = new JsonObject();
        d.add("items", a);
        return d;
    }

    // ---- orders ----

    private static BigDecimal dec(double v) {
        return BigDecimal.valueOf(v);
    }

    /**
     * Each shop of the content becomes an order: its goods are priced from the goods held, stock and the
     * shop's sending fee checked, the discount (2 the shop's rate, 3 the new-customer amount) and the delivery
     * fee (means 0, waived by the full-reduction rule of the checkout that sent it) applied; the total must be what
     * the app showed. Online orders are registered with the pay pages under one deal number; cash orders wait for the shop.
     */
    private JsonObject saveOrders(String me, JsonObject user, JsonObject content) {
        String payType = StubServer.str(content, "payType");
        List<JsonObject> made = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        Map<String, Integer> taken = new HashMap<>();
        for (JsonObject d : StubServer.list(content.get("data"))) {
            JsonObject shop = shop(StubServer.str(d, "shopId"));
            if (shop == null) throw new StubServer.Fail("SHOP_NOT_FOUND", "店铺不存在");
            JsonObject more = seed.getAsJsonObject("shops").getAsJsonObject(StubServer.str(shop, "id"));
            BigDecimal money = BigDecimal.ZERO;
            JsonArray lines = new JsonArray();
            for (JsonObject item : StubServer.list(d.get("goods"))) {
                JsonObject g = goods(StubServer.str(item, "goodsId"));
                String gid = StubServer.str(g, "goodId");
                int n = StubServer.num(item, "number", 0);
                taken.merge(gid, n, Integer::sum);
                if (n < 1 || taken.get(gid) > stock.get(gid)) throw new StubServer.Fail("INVENTORY", StubServer.str(g, "goodName") + "库存不足");
                money = money.add(dec(g.get("price").getAsDouble()).multiply(BigDecimal.valueOf(n)));
                JsonObject line = new JsonObject();
                line.addProperty("id", ++seq);
                line.add("goodsId", g.get("goodId"));
                line.add("goodsName", g.get("goodName"));
                line.addProperty("goodsImage", s.url(StubServer.str(g, "image")));
                line.add("price", g.get("price"));
                line.addProperty("number", n);
                line.addProperty("newClasses", StubServer.str(item, "newClasses"));
                line.addProperty("shoppingCarId", StubServer.str(item, "shoppingCarId"));
                line.addProperty("status", "0");
                line.addProperty("isEvaluate", false);
                lines.add(line);
            }
            if (money.compareTo(dec(shop.get("sendingFee").getAsDouble())) < 0) {
                throw new StubServer.Fail("SENDING_FEE", StubServer.str(shop, "name") + "需要" + shop.get("sendingFee").getAsString() + "元起送");
            }
            int discountType = StubServer.num(d, "discountType", 0);
            BigDecimal discount = BigDecimal.ZERO;
            double rate = more.get("discount").getAsDouble();
            boolean first = mine(orders, me).stream().noneMatch(o -> StubServer.str(o, "shopId").equals(StubServer.str(shop, "id")));
            if (discountType == 2 && rate > 0 && rate < 10) {
                discount = money.multiply(BigDecimal.ONE.subtract(dec(rate).multiply(new BigDecimal("0.1"))));
            } else if (discountType == 3 && first && money.compareTo(dec(more.get("newCustomerLimit").getAsDouble())) >= 0) {
                discount = dec(more.get("newCustomerDiscount").getAsDouble());
            } else if (discountType != 0) {
                throw new StubServer.Fail("DISCOUNT", "优惠不可用");
            }
            int means = StubServer.num(d, "means", 0);
            // the newer checkout (DeliveryType) waives the fee above the full-reduction amount; the older one
            // (store/StoreCheckOrderActivity, which sends fullDiscountMoney) from that amount on, when it is above 0
            BigDecimal reduction = dec(shop.get("fullReduction").getAsDouble());
            boolean waived = d.has("fullDiscountMoney") ? reduction.signum() > 0 && money.compareTo(reduction) >= 0 : money.compareTo(reduction) > 0;
            BigDecimal fee = means == 0 && !waived ? dec(shop.get("deliverFee").getAsDouble()) : BigDecimal.ZERO;
            BigDecimal real = money.subtract(discount).add(fee);
            total = total.add(real);
            JsonObject o = new JsonObject();
            o.addProperty("id", ++seq);
            o.addProperty("orderNum", "D" + seq);
            o.add("shopId", shop.get("id"));
            o.add("shopName", shop.get("name"));
            o.addProperty("status", "2".equals(payType) ? 2 : 1);
            o.addProperty("payType", payType);
            o.addProperty("means", String.valueOf(means));
            o.addProperty("money", real.setScale(2, RoundingMode.HALF_UP).doubleValue());
            o.addProperty("deliverFee", fee.doubleValue());
            o.addProperty(discountType == 2 ? "discountMoney" : "firstDiscountMoney", discount.setScale(2, RoundingMode.HALF_UP).doubleValue());
            o.addProperty("fullDiscountMoney", 0);
            o.addProperty("mealTime", StubServer.str(d, "mealTime"));
            o.addProperty("address", means == 0 ? null : more.get("address").getAsString());
            o.addProperty("userRemark", StubServer.str(d, "userRemark"));
            o.add("orderDeliver", d.get("deliver"));
            o.addProperty("createDate", StubServer.now());
            o.add("orderGoods", lines);
            JsonArray path = new JsonArray();
            o.add("path", path);
            track(o, "订单已提交");
            made.add(o);
        }
        if (made.isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "缺少订单");
        if (total.setScale(2, RoundingMode.HALF_UP).compareTo(dec(content.get("money").getAsDouble()).setScale(2, RoundingMode.HALF_UP)) != 0) {
            throw new StubServer.Fail("MONEY", "订单金额有误，请重新下单");
        }
        String deal = "P" + (++seq);
        List<String> bought = new ArrayList<>();
        for (JsonObject o : made) {
            o.addProperty("dealNumber", deal);
            mine(orders, me).add(0, o);
            for (JsonObject l : StubServer.list(o.get("orderGoods"))) {
                stock.merge(StubServer.str(l, "goodsId"), -l.get("number").getAsInt(), Integer::sum);
                bought.add(StubServer.str(l, "shoppingCarId"));
            }
        }
        mine(carts, me).removeIf(c -> bought.contains(StubServer.str(c, "id")));
        if (!"2".equals(payType)) {
            String name = StubServer.str(StubServer.list(made.get(0).get("orderGoods")).get(0), "goodsName");
            s.pay.register(deal, name, total.setScale(2, RoundingMode.HALF_UP).doubleValue(), () -> {
                for (JsonObject o : made) {
                    if (o.get("status").getAsInt() == 1) {
                        o.addProperty("status", 2);
                        for (JsonObject l : StubServer.list(o.get("orderGoods"))) l.addProperty("status", "1"); // paid: refundable
                        track(o, "订单已支付");
                    }
                }
            });
        }
        JsonObject r = new JsonObject();
        r.addProperty("result", "1");
        r.addProperty("dealNumber", deal);
        r.add("payTools", seed.get("payTools"));
        return r;
    }

    private static JsonObject msg(String m) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", m);
        return d;
    }

    /** The user's order of the request's orderNum, which must be in one of these statuses. */
    private JsonObject order(String me, JsonObject p, String statuses, String refused) {
        JsonObject o = StubServer.find(mine(orders, me), "orderNum", StubServer.str(p, "orderNum"));
        if (o == null) throw new StubServer.Fail("NOT_FOUND", "订单不存在");
        if (!in(o, statuses)) throw new StubServer.Fail("STATUS", refused);
        return o;
    }

    /** Whether the order's status is one of these (comma-separated). */
    private static boolean in(JsonObject o, String statuses) {
        return List.of(statuses.split(",")).contains(o.get("status").getAsString());
    }

    /** My orders, newest first: those in one of the statuses asked (all if none), matching the key, one page. */
    private JsonObject listOrders(String me, JsonObject p) {
        String status = StubServer.str(p, "status"), key = StubServer.str(p, "key"), num = StubServer.str(p, "orderNum");
        int page = Math.max(1, StubServer.num(p, "pageNo", 1)), size = Math.max(1, StubServer.num(p, "pageSize", 20));
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject o : mine(orders, me)) {
            if (num != null && !num.equals(StubServer.str(o, "orderNum"))) continue;
            if (status != null && !status.isEmpty() && !in(o, status)) continue;
            StringBuilder text = new StringBuilder(StubServer.str(o, "orderNum") + " " + StubServer.str(o, "shopName"));
            for (JsonObject l : StubServer.list(o.get("orderGoods"))) text.append(" ").append(StubServer.str(l, "goodsName"));
            if (key != null && !key.isEmpty() && !text.toString().contains(key)) continue;
            of.add(o);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(of.size(), page * size); i++) {
            JsonObject v = of.get(i).deepCopy();
            v.remove("path");
            // the refund entry: where a refund is allowed (UpdateOrdersStatus), an order paid online the shop has not taken yet
            v.addProperty("is_show", !"2".equals(StubServer.str(v, "payType")) && v.get("status").getAsInt() == 2);
            items.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.add("payTools", seed.get("payTools"));
        d.add("reasonList", seed.get("cancelReasons"));
        return d;
    }

    /** The user's refunded orders (status 8), as the pay centre's refund list shows them. */
    List<JsonObject> refunded(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(orders, StubServer.str(StubServer.need(user), "userId"))) {
            if (o.get("status").getAsInt() != 8) continue;
            JsonObject r = new JsonObject();
            r.add("orderNum", o.get("orderNum"));
            r.add("name", StubServer.list(o.get("orderGoods")).get(0).get("goodsName"));
            r.add("money", o.get("money"));
            r.addProperty("type", "");
            out.add(r);
        }
        return out;
    }

    private static void track(JsonObject order, String what) {
        JsonObject step = new JsonObject();
        step.addProperty("content", what);
        step.addProperty("time", StubServer.now());
        order.getAsJsonArray("path").add(step);
    }

    // ---- reviews ----

    /** The shop delivers a paid order (status 5), as the shop's own app would; for tests. */
    void deliver(String me, String orderNum) {
        JsonObject o = StubServer.find(mine(orders, me), "orderNum", orderNum);
        o.addProperty("status", 5);
        track(o, "商家已送达");
    }

    /** Reviews one goods line of a received order, once: stars 1 to 5, text, the user's uploaded photos. */
    private JsonObject evaluate(String me, JsonObject user, JsonObject p) {
        String lineId = StubServer.str(p, "id");
        for (JsonObject o : mine(orders, me)) {
            for (JsonObject l : StubServer.list(o.get("orderGoods"))) {
                if (!StubServer.str(l, "id").equals(lineId)) continue;
                if (o.get("status").getAsInt() != 6 || l.get("isEvaluate").getAsBoolean()) throw new StubServer.Fail("STATUS", "该商品不能评价");
                int score = StubServer.num(p, "score", 0);
                if (score < 1 || score > 5) throw new StubServer.Fail("PARAM_ERROR", "请给商品打分");
                JsonObject r = new JsonObject();
                r.add("goodsId", l.get("goodsId"));
                r.addProperty("nickName", StubServer.str(user, "nickname"));
                r.addProperty("content", StubServer.required(StubServer.str(p, "content"), "请填写评价内容"));
                r.addProperty("evaluate", score);
                r.addProperty("createDate", StubServer.now());
                JsonArray images = new JsonArray();
                String ids = StubServer.str(p, "images");
                for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                    JsonObject photo = photos.get(Integer.valueOf(id));
                    if (photo == null || !me.equals(StubServer.str(photo, "userId"))) throw new StubServer.Fail("NOT_FOUND", "图片不存在");
                    images.add(photo.get("path"));
                }
                r.add("images", images);
                reviews.add(r);
                l.addProperty("isEvaluate", true);
                if (StubServer.list(o.get("orderGoods")).stream().allMatch(g -> g.get("isEvaluate").getAsBoolean())) o.addProperty("status", 9);
                return msg("评价成功");
            }
        }
        throw new StubServer.Fail("NOT_FOUND", "订单商品不存在");
    }

    private JsonObject reviewsOf(JsonObject p) {
        String id = StubServer.str(p, "goodsId");
        int page = Math.max(1, StubServer.num(p, "pageNo", 1)), size = Math.max(1, StubServer.num(p, "pageSize", 20));
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject r : reviews) if (StubServer.str(r, "goodsId").equals(id)) of.add(r);
        of.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(of.size(), page * size); i++) {
            JsonObject v = of.get(i).deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement e : of.get(i).getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.addProperty("path", e.getAsString().startsWith("http") ? e.getAsString() : s.url(e.getAsString()));
                images.add(img);
            }
            v.add("images", images);
            items.add(v);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", of.size());
        d.add("items", items);
        return d;
    }
}
