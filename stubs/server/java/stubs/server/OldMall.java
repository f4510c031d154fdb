// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older API's life mall (OldApi hands it MallHomeNewHome, MallHomeFoodArea, ShopShopData, GetHotShopTypeList and
 * CustomgoodsGoodsList): shops, goods, goods types and group buys seeded from data/life.json.
 * A shop's isBusiness: "7" open, "8" closed for the night, "9" closed; a goods item shows its
 * shop's status. Runs under StubServer's lock.
 */
final class OldMall {
    private final StubServer s;
    private final JsonObject seed;
    final List<JsonObject> shops, goods; // OldShop reads them too
    private final Map<String, Set<String>> favourites; // userId -> "resourceType:id", kept by FavoriteApply (OldClassmates)

    OldMall(StubServer s, Map<String, Set<String>> favourites) {
        this.s = s;
        this.favourites = favourites;
        try {
            seed = StubServer.read("life.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shops = StubServer.list(seed.get("shops"));
        goods = StubServer.list(seed.get("goods"));
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        switch (name) {
            case "MallHomeNewHome": {
                JsonObject d = new JsonObject();
                d.add("banner", banners());
                d.add("goodType", goodTypes());
                JsonArray hot = new JsonArray(), all = new JsonArray();
                for (JsonObject shop : shops) {
                    JsonObject item = new JsonObject();
                    item.add("shop", shopView(shop));
                    all.add(item);
                    if (!shop.get("hot").getAsBoolean()) continue;
                    JsonObject h = new JsonObject();
                    h.add("advertId", shop.get("advertId"));
                    h.add("shopId", shopView(shop));
                    hot.add(h);
                }
                d.add("hotShopList", hot);
                d.add("shopList", all);
                d.add("customGoodsList", goodsList(1));
                JsonArray art = new JsonArray();
                for (JsonObject g : goods) {
                    if (g.has("art")) art.add(goodsView(g));
                }
                d.add("artGoodsList", art);
                d.add("artModule", new JsonArray());
                JsonArray buys = new JsonArray();
                for (JsonObject b : StubServer.list(seed.get("groupBuys"))) buys.add(withImage(b, "image"));
                d.add("groupBuying", buys);
                d.add("overheadPosition", seed.get("overheadPosition"));
                d.addProperty("isMealTime", mealTime());
                return StubServer.ok(d);
            }
            case "MallHomeFoodArea": {
                JsonObject d = new JsonObject();
                d.add("banner", banners());
                d.add("goodType", goodTypes());
                JsonArray types = new JsonArray();
                for (JsonObject t : StubServer.list(seed.get("shopTypes"))) types.add(withImage(t, "image"));
                d.add("hotShopType", types);
                return StubServer.ok(d);
            }
            case "GetHotShopTypeList": {
                JsonArray items = new JsonArray();
                for (JsonObject t : StubServer.list(seed.get("shopTypes"))) {
                    JsonObject item = t.deepCopy();
                    JsonArray list = new JsonArray();
                    for (JsonObject shop : shops) {
                        if (shop.get("shopType").getAsInt() == t.get("id").getAsInt()) list.add(shopView(shop));
                    }
                    item.add("shop", list);
                    items.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "ShopShopData": {
                JsonObject shop = StubServer.find(shops, "id", StubServer.str(p, "shopId"));
                if (shop == null) throw new StubServer.Fail("SHOP_NOT_FOUND", "店铺不存在");
                String id = StubServer.str(shop, "id");
                JsonObject items = shopView(shop);
                items.addProperty("image", items.get("logo").getAsString());
                Set<String> mine = user == null ? null : favourites.get(StubServer.str(user, "userId"));
                items.addProperty("favoriteStatus", mine != null && mine.contains("16:" + id) ? "1" : "0");
                JsonObject d = new JsonObject();
                d.add("items", items);
                d.add("evaluate", shop.get("evaluate"));
                JsonArray focus = new JsonArray(), own = new JsonArray(), shopTypes = new JsonArray();
                for (JsonObject g : goods) {
                    if (!id.equals(StubServer.str(g, "shopId"))) continue;
                    JsonObject f = new JsonObject();
                    f.add("goodsId", g.get("goodId"));
                    f.addProperty("image", s.url(StubServer.str(g, "image")));
                    focus.add(f);
                    JsonObject type = StubServer.find(StubServer.list(seed.get("goodTypes")), "id", StubServer.str(g, "goodType"));
                    if (type != null && !own.contains(type)) {
                        own.add(type);
                        shopTypes.add(type);
                    }
                }
                d.add("focus", focus);
                d.add("dynamic", shop.has("dynamic") ? shop.get("dynamic") : new JsonArray());
                d.add("goodsType", goodTypes());
                d.add("shopGoodsType", shopTypes);
                return StubServer.ok(d);
            }
            case "CustomgoodsGoodsList": {
                JsonObject d = new JsonObject();
                d.add("item", goodsList(StubServer.num(p, "showType", 1)));
                return StubServer.ok(d);
            }
            default:
                return null;
        }
    }

    private JsonArray banners() {
        JsonArray r = new JsonArray();
        for (JsonObject b : StubServer.list(seed.get("banners"))) r.add(withImage(b, "image"));
        return r;
    }

    /** The goods types in two levels, each with its count of goods (a parent's own and its children's). */
    private JsonArray goodTypes() {
        List<JsonObject> all = StubServer.list(seed.get("goodTypes"));
        JsonArray r = new JsonArray();
        for (JsonObject t : all) {
            if (t.get("parentId").getAsInt() != 0) continue;
            JsonObject parent = t.deepCopy();
            JsonArray children = new JsonArray();
            int sum = goodsOfType(t);
            for (JsonObject c : all) {
                if (c.get("parentId").getAsInt() != t.get("id").getAsInt()) continue;
                JsonObject child = c.deepCopy();
                child.addProperty("goodsSum", goodsOfType(c));
                sum += goodsOfType(c);
                children.add(child);
            }
            parent.addProperty("goodsSum", sum);
            parent.add("children", children);
            r.add(parent);
        }
        return r;
    }

    private int goodsOfType(JsonObject type) {
        return (int) goods.stream().filter(g -> g.get("goodType").getAsInt() == type.get("id").getAsInt()).count();
    }

    /** The goods recommended under showType, best sellers first. */
    private JsonArray goodsList(int showType) {
        JsonArray r = new JsonArray();
        goods.stream().filter(g -> g.get("recommend").getAsInt() == showType)
                .sorted((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt())
                .forEach(g -> r.add(goodsView(g)));
        return r;
    }

    private JsonObject goodsView(JsonObject g) {
        JsonObject v = withImage(g, "image");
        JsonObject shop = StubServer.find(shops, "id", StubServer.str(g, "shopId"));
        v.addProperty("shopStatus", shop == null ? "9" : StubServer.str(shop, "isBusiness"));
        return v;
    }

    private JsonObject shopView(JsonObject shop) {
        return withImage(shop, "logo");
    }

    private JsonObject withImage(JsonObject o, String key) {
        JsonObject v = o.deepCopy();
        JsonElement img = o.get(key);
        if (img != null) v.addProperty(key, s.url(img.getAsString()));
        return v;
    }

    /** Whether the current hour falls in one of the seed's meal hours [from, to). */
    private boolean mealTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (JsonElement e : seed.getAsJsonArray("mealHours")) {
            JsonArray h = e.getAsJsonArray();
            if (hour >= h.get(0).getAsInt() && hour < h.get(1).getAsInt()) return true;
        }
        return false;
    }
}
