// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older API's life mall (OldApi hands it the Mall*, Shop*, Goods* and CustomgoodsGoodsList paths): shops, goods, goods types and group buys seeded from data/life.json.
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
                JsonArray all = new JsonArray();
                for (JsonObject shop : shops) {
                    JsonObject item = new JsonObject();
                    item.add("shop", shopView(shop));
                    all.add(item);
                }
                d.add("hotShopList", hotShops());
                d.add("shopList", all);
                d.add("customGoodsList", goodsList(1));
                d.add("HotShopList", hotShops()); // the older life home (mall/FragmentNewLife) reads these keys
                d.add("CustomGoodsList", goodsList(1));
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
                d.add("hotShopList", hotShops());
                d.add("customGoodsList", goodsList(1));
                d.add("HotShopList", hotShops()); // the older takeaway home (mall/TakeawayHomeActivity) reads these keys
                d.add("CustomGoodsList", goodsList(1));
                return StubServer.ok(d);
            }
            case "MallHomeHome": {
                // the older life home: banners, modules, the shops and the goods (each under its key), goods types
                JsonObject d = new JsonObject();
                d.add("banner", banners());
                d.add("goodsType", goodTypes());
                JsonArray modules = new JsonArray(), shopList = new JsonArray(), goodsList = new JsonArray();
                for (JsonObject m : StubServer.list(seed.get("cultureModules"))) modules.add(withImage(m, "image"));
                d.add("module", modules);
                for (JsonObject shop : shops) {
                    JsonObject item = new JsonObject(), v = shopView(shop);
                    v.add("image", v.get("logo"));
                    item.add("shop", v);
                    shopList.add(item);
                }
                d.add("shopList", shopList);
                for (JsonObject g : goods) {
                    JsonObject item = new JsonObject();
                    item.add("goods", listItem(g));
                    goodsList.add(item);
                }
                d.add("goodsList", goodsList);
                d.add("HotShopList", hotShops());
                d.add("CustomGoodsList", goodsList(1));
                JsonArray buys = new JsonArray(); // the older life street's group buying (phaset_unlinkage/FragmentLife)
                for (JsonObject b : StubServer.list(seed.get("groupBuys"))) buys.add(withImage(b, "image"));
                d.add("groupBuying", buys);
                return StubServer.ok(d);
            }
            case "MallHomeCulture": {
                // the cultural fair: its modules, the shops selling art goods and the art goods
                JsonObject d = new JsonObject();
                d.add("banner", banners());
                d.add("goodType", goodTypes());
                JsonArray modules = new JsonArray();
                for (JsonObject m : StubServer.list(seed.get("cultureModules"))) modules.add(withImage(m, "image"));
                d.add("module", modules);
                JsonArray fine = new JsonArray(), art = new JsonArray();
                for (JsonObject g : goods) {
                    if (!g.has("art")) continue;
                    art.add(goodsView(g));
                    JsonObject shop = StubServer.find(shops, "id", StubServer.str(g, "shopId"));
                    JsonObject f = new JsonObject();
                    f.add("shopId", shopView(shop));
                    if (shop != null && !fine.contains(f)) fine.add(f);
                }
                d.add("HotShopList", fine);
                d.add("CustomGoodsList", art);
                return StubServer.ok(d);
            }
            case "GoodsTypeListGoodsType": {
                // the sub types of the type with this id after the "all" entry, each with the parentId the list shows
                int id = StubServer.num(p, "id", 0);
                JsonArray items = new JsonArray();
                JsonObject all = new JsonObject();
                all.addProperty("id", 0);
                all.addProperty("name", "全部");
                all.addProperty("parentId", id);
                items.add(all);
                for (JsonObject t : StubServer.list(seed.get("goodTypes"))) if (t.get("parentId").getAsInt() == id) items.add(t.deepCopy());
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "GoodsListShopGoods": {
                // one shop's goods, of one type when subType is a type id (-1 or empty: all)
                String shopId = StubServer.str(p, "shopId"), sub = StubServer.str(p, "subType");
                JsonArray items = new JsonArray();
                for (JsonObject g : goods) {
                    if (!StubServer.str(g, "shopId").equals(shopId)) continue;
                    if (sub != null && !sub.isEmpty() && !"-1".equals(sub) && !ofType(g, sub)) continue;
                    items.add(listItem(g));
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "GoodsListGoods": {
                // goods by keyword, shop, top type and sub type, sorted (all, sales, newGoods, priceAsc, priceDesc), a page at a time
                String key = StubServer.str(p, "name"), shopId = StubServer.str(p, "shopId");
                String parent = StubServer.str(p, "parentType"), sub = StubServer.str(p, "subType");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : goods) {
                    if (key != null && !StubServer.str(g, "goodName").contains(key)) continue;
                    if (shopId != null && !StubServer.str(g, "shopId").equals(shopId)) continue;
                    if (parent != null && !ofType(g, parent)) continue;
                    if (sub != null && !StubServer.str(g, "goodType").equals(sub)) continue;
                    found.add(g);
                }
                String sort = String.valueOf(StubServer.str(p, "sort"));
                Comparator<JsonObject> by = null;
                if (sort.equals("sales")) by = Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed();
                if (sort.equals("newGoods")) by = Comparator.comparingInt((JsonObject g) -> g.get("goodId").getAsInt()).reversed();
                if (sort.equals("priceAsc")) by = Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble());
                if (sort.equals("priceDesc")) by = Comparator.comparingDouble((JsonObject g) -> -g.get("price").getAsDouble());
                if (by != null) found.sort(by);
                int size = StubServer.num(p, "pageSize", 10), from = (StubServer.num(p, "pageNo", 1) - 1) * size;
                JsonArray items = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
                    JsonObject item = listItem(found.get(i));
                    item.add("shop", shopView(StubServer.find(shops, "id", StubServer.str(found.get(i), "shopId"))));
                    items.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
                return StubServer.ok(d);
            }
            case "ShopListShop": {
                // shops whose name has the keyword, each with its goods count and first goods
                String key = StubServer.str(p, "name");
                JsonArray items = new JsonArray();
                for (JsonObject shop : shops) {
                    if (key != null && !StubServer.str(shop, "name").contains(key)) continue;
                    JsonObject item = shopView(shop);
                    JsonArray list = new JsonArray();
                    for (JsonObject g : goods) {
                        if (StubServer.str(g, "shopId").equals(StubServer.str(shop, "id"))) list.add(listItem(g));
                    }
                    item.addProperty("goodsSum", list.size());
                    item.add("goodsList", list);
                    items.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("items", items);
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
                items.addProperty("favoriteStatus", mine != null && mine.contains("16:" + id) ? "0" : "1"); // "0": favourited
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
            case "CustomGoodsList": {
                // one shop's goods, best sellers first
                String shopId = StubServer.str(p, "shopId");
                JsonArray items = new JsonArray();
                goods.stream().filter(g -> StubServer.str(g, "shopId").equals(shopId))
                        .sorted((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt())
                        .forEach(g -> items.add(goodsView(g)));
                JsonObject d = new JsonObject();
                d.add("item", items);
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

    /** The hot shops, each with its advert id. */
    private JsonArray hotShops() {
        JsonArray hot = new JsonArray();
        for (JsonObject shop : shops) {
            if (!shop.get("hot").getAsBoolean()) continue;
            JsonObject h = new JsonObject();
            h.add("advertId", shop.get("advertId"));
            h.add("shopId", shopView(shop));
            hot.add(h);
        }
        return hot;
    }

    /** Whether a goods item is of the type with this id or of one of its sub types. */
    private boolean ofType(JsonObject g, String typeId) {
        String own = StubServer.str(g, "goodType");
        if (own.equals(typeId)) return true;
        JsonObject type = StubServer.find(StubServer.list(seed.get("goodTypes")), "id", own);
        return type != null && typeId.equals(StubServer.str(type, "parentId"));
    }

    /** A goods item as the goods lists show it. */
    private JsonObject listItem(JsonObject g) {
        JsonObject v = new JsonObject();
        v.add("id", g.get("goodId"));
        v.add("name", g.get("goodName"));
        v.addProperty("image", s.url(StubServer.str(g, "image")));
        for (String k : new String[]{"price", "money", "sales"}) v.add(k, g.get(k));
        return v;
    }

    private JsonArray banners() {
        JsonArray r = new JsonArray();
        for (JsonObject b : StubServer.list(seed.get("banners"))) r.add(withImage(b, "image"));
        return r;
    }

    /**
     * The goods types in two levels, each with its count of goods (a parent's own and its children's); each
     * level begins with the entry the type picker takes as "all" (no id: no condition).
     */
    private JsonArray goodTypes() {
        List<JsonObject> all = StubServer.list(seed.get("goodTypes"));
        JsonArray r = new JsonArray();
        r.add(allEntry(goods.size()));
        for (JsonObject t : all) {
            if (t.get("parentId").getAsInt() != 0) continue;
            JsonObject parent = t.deepCopy();
            JsonArray children = new JsonArray();
            children.add(allEntry(0)); // its count is the parent's, set below
            int sum = goodsOfType(t);
            for (JsonObject c : all) {
                if (c.get("parentId").getAsInt() != t.get("id").getAsInt()) continue;
                JsonObject child = c.deepCopy();
                child.addProperty("goodsSum", goodsOfType(c));
                sum += goodsOfType(c);
                children.add(child);
            }
            children.get(0).getAsJsonObject().addProperty("goodsSum", sum);
            parent.addProperty("goodsSum", sum);
            parent.add("children", children);
            r.add(parent);
        }
        return r;
    }

    private static JsonObject allEntry(int goodsSum) {
        JsonObject e = new JsonObject();
        e.addProperty("id", "");
        e.addProperty("name", "全部");
        e.addProperty("goodsSum", goodsSum);
        return e;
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
